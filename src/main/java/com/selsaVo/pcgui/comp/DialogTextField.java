/*
 * Provides a 15-column text field backed either by a TL1StringDocument or by a PlainDocument; the
 * no-argument constructor uses the TL1 document. When supportType is 1, the field is painted as a
 * flat area of the dialog background colour. Enabling follows the same MLSupportUtil routing as
 * the other dialog components.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DialogTextField extends JTextField implements MLSupportable {

	public DialogTextField(boolean isTL1) {
		// The casts give both branches of the conditional the type Document, so that the private
		// constructor can be called with either.
		this(isTL1 ? (Document) new TL1StringDocument() : (Document) new PlainDocument());
	}

	public DialogTextField() {
		this(new TL1StringDocument());
	}
	
	private DialogTextField(Document doc){
		// Starts with empty text.
		super(doc,"",15);
	}

	public void setText(String t) {
		if (t != null && t.length() == 0) {
			setCaretPosition(0);
		}
		super.setText(t);
	}

	private int supportType=3;

	public void setSupport(int supportType){
		this.supportType  = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}


	public void paint(Graphics g) {
		if (supportType != 1) {
			super.paint(g);
		}
		else {
	            // The field is covered in the dialog background colour instead of being left
	            // unpainted, so it looks blank but keeps its size.
	            g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
			g.fillRect(0,0,getSize().width,getSize().height);
		}
	}

	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType ,enabled);
	}

	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
}

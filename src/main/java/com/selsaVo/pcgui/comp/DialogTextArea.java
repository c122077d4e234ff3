/*
 * Provides a white text area with a lowered bevel border and the plain label font, storing its
 * text in a TL1StringDocument. Enabling goes through MLSupportUtil, and doEnable sets the Swing
 * state directly. Painting is skipped when supportType is 1.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public class DialogTextArea extends JTextArea implements MLSupportable {

	public DialogTextArea() {
		super();
        setFont (UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setBackground(Color.white);	
		setBorder(BorderFactory.createLoweredBevelBorder());
    }

	protected Document createDefaultModel() {
		return new TL1StringDocument();
	}

	public void setText(String t) {
		if (t != null && t.length() == 0) {
			// For empty text, the caret is moved to 0 before the content is replaced.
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
		// With supportType 1 nothing is painted, not even the white background or the bevel
		// border.
		if (supportType != 1) {
			super.paint(g);
		}
	}
	
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType,enabled);
	}
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
}

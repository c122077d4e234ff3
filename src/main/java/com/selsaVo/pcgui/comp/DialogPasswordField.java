/*
 * Provides a password field that stores its text in a TL1StringDocument and is 15 columns wide.
 * setEnabled sends the state to MLSupportUtil and also swaps the foreground between the normal
 * colour and the disabled text colour, both captured at construction. Painting is skipped when
 * supportType is 1.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class DialogPasswordField extends JPasswordField implements MLSupportable {

	public DialogPasswordField() {
		super();
		setColumns(15);
		// Both colours are captured once, before any caller can change them, so later changes to
		// these properties are undone by the next setEnabled.
		disable_foreground = getDisabledTextColor();
		foreground = getForeground();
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


	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType,enabled);
	    setForeground(enabled ? foreground : disable_foreground);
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
	}

	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}


	Color disable_foreground;
	Color foreground;

}

/*
 * Provides a plain dialog label that never shows empty text. Null or "" becomes a single space.
 * setText(Object) formats Integers as locale-aware numbers and uses toString for anything else.
 * Painting and enabling follow the supportType routing of the other dialog components.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class DialogPlainLabel extends JLabel implements MLSupportable {
	public DialogPlainLabel(String text){
		super(text);
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setFont (UIResources.getFontResource("Dialog.PlainLabel.FONT"));
	}

	public DialogPlainLabel(){
		this(null);
	}

	private int supportType=3;

	public void setSupport(int supportType){
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}
	public void paint(Graphics g) {
		if (supportType != 1) {
			super.paint(g);
		}
	}

	public void setText(String text) {
		if (text == null || text.length() == 0) {
			// A single space keeps the label's text height in the layout, while "" would let it
			// shrink to zero.
			super.setText(" ");
		}
		else {
			super.setText(text);
		}
	}
	/**
	 * Static and shared by all instances, so format calls are not isolated from each other.
	 */
	static private MessageFormat integerFormat=new MessageFormat("{0, number}");

	public void setText(Object o){
		if (o == null) setText("");
		else
		if (o instanceof Integer){
			// Uses the default locale's number format, so 12345 becomes "12,345" in an English
			// locale.
			setText(integerFormat.format(new Object[] { (Integer) o }));
		}
		else setText(o.toString());
	}

	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType,enabled);
	}
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
}

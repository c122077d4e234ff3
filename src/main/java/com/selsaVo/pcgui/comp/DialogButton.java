/*
 * Builds a dialog button with a fixed look. Every constructor hands its argument to the matching
 * JButton constructor and then runs the same styling step. Painting and enabling follow the same
 * supportType routing as the other dialog components: setEnabled goes through MLSupportUtil, while
 * doEnable sets the Swing state directly.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class DialogButton extends JButton implements MLSupportable {

	public DialogButton(Action act) {
		super(act);
		initialize();
	}
	public DialogButton(String text) {
		super(text);
		initialize();
	}
	public DialogButton(Icon icon) {
		super(icon);
		initialize();
	}
	public DialogButton(String text, Icon icon) {
		super(text,icon);
		initialize();
	}

	public DialogButton() {
		super();
		initialize();
	}

	private void initialize() {
		// The 9999 width leaves layouts free to stretch the button sideways, but its height is
		// capped at 19 pixels.
		setMaximumSize(new Dimension (9999, 19));
		setFocusPainted(false);
		setForeground(UIResources.getColorResource("Dialog.Button.FG"));
		setBackground(UIResources.getColorResource("Dialog.Button.BG"));
		setFont(UIResources.getFontResource("Dialog.Button.FONT"));
		// The -2 top and bottom insets pull the text closer to the edges so it fits the 19-pixel
		// height cap; 14 pixels of padding are kept on each side.
		setMargin(new Insets(-2,14,-2,14 ));
	}

	private int supportType=3;

	public void setSupport(int supportType){
		this.supportType  = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}

	public void paint(Graphics g) {
		// With supportType 1 nothing is drawn at all, and the button keeps its place in the
		// layout.
		if (supportType != 1) {
			super.paint(g);
		}
	}

	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType,enabled);
	}
	public void doEnable(boolean enabled){
		super.setEnabled(enabled);
	}
}

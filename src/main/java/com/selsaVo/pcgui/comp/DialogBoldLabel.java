package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Label in the dialog bold font and colour. With supportType 1 it paints nothing; enabling goes
 * through MLSupportUtil.
 */
public class DialogBoldLabel extends JLabel implements MLSupportable {

	/**
	 * super(text) already calls the overridden setText, so a null or empty text starts as " ".
	 */
	public DialogBoldLabel(String text){
		super(text);
		setFont (UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	}
	public DialogBoldLabel(){
		this(null);
	}

	/**
	 * Starts at 3; only the value 1 changes painting here.
	 */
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

	public void setText(String text) {
		//DialogBoldLabel label does not tolerate "" string
		//but rather uses " " string for an invisble label
		if (text == null || text.length() == 0) {
			super.setText(" ");
		}
		else {
			super.setText(text);
		}
	}

	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType,enabled);
	}
	/**
	 * Direct path to the Swing enabled state, bypassing MLSupportUtil.
	 */
	public void doEnable(boolean enabled){
		super.setEnabled(enabled);
	}

	public int getSupport(){
		return supportType;
	}

	/** List-cell content types: CURRENT = highlighted row, NEW = the chosen value, BOTH = both. */
	public static final int TYPE_NONE = 0, TYPE_CURRENT = 1, TYPE_NEW = 2, TYPE_BOTH = 3;

	/**
	 * A highlighted row gets the selection background; only the chosen value stays bold.
	 */
	public void setContentType(int type) {
		setOpaque((type & TYPE_CURRENT) != 0);
		setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		setFont(getFont().deriveFont((type & TYPE_NEW) != 0 ? Font.BOLD : Font.PLAIN));
	}
}

/*
 * Turns a JTextArea into a word-wrapping, read-only, non-focusable label without border or text
 * cursor, whose font and color come from the subclass hook setLabelFontAndForeground, run each
 * time addNotify is called.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Cursor;

import javax.swing.JTextArea;

public abstract class MultiLineLabel extends JTextArea implements MLSupportable {
	private int supportType = 3;
	
	public MultiLineLabel() {
		this(null, 0, 0);
	}
	
	public MultiLineLabel(String text) {
		this(text, 0, 0);
	}
	
	public MultiLineLabel(int rows, int columns) {
		this(null, rows, columns);
	}
	
	public MultiLineLabel(String text, int rows, int columns) {
		super(text, rows, columns);
		setLineWrap(true);
		setRequestFocusEnabled(false);
		setWrapStyleWord(true);
		setEditable(false);
		setCursor(Cursor.getDefaultCursor());
		setBorder(null);
	}
	
	public void addNotify() {
		super.addNotify();
		setLabelFontAndForeground();
		setOpaque(false);
		// Selection colors equal the normal colors, so selected text looks unselected.
		setSelectionColor(getBackground());
		setSelectedTextColor(getForeground());
	}
	
	public boolean isFocusTraversable() {
		return false;
	}
	
	public abstract void setLabelFontAndForeground();
	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	
	/**
	 * Enabling is routed through MLSupportUtil with the stored supportType; doEnable reaches
	 * JTextArea's own setEnabled directly.
	 */
	public void setEnabled(boolean b) {
		MLSupportUtil.setEnabled(this, supportType, b);
	}
	
	public void doEnable(boolean b) {
		super.setEnabled(b);
	}
}

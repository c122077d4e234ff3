/*
 * Multi-line read-only label styled with the object area's note font and foreground color, applied
 * by MultiLineLabel when added to a displayable hierarchy.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

public class NoteLabel extends MultiLineLabel {
	public NoteLabel() {
		super(null, 0, 0);
	}
	
	public NoteLabel(String text) {
		super(text, 0, 0);
	}
	
	public NoteLabel(int rows, int columns) {
		super(null, rows, columns);
	}
	
	public NoteLabel(String text, int rows, int columns) {
		super(text, rows, columns);
	}
	
	public void setLabelFontAndForeground() {
		setFont(UIResources.getFontResource("ObjectArea.NoteLabel.FONT"));
		setForeground(UIResources.getColorResource("ObjectArea.NoteLabel.FG"));
	}
}

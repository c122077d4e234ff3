/*
 * Provides a multi-line note label for dialogs. All its constructors end in the (text, rows, cols)
 * form, with 0 rows and columns by default. setLabelFontAndForeground applies the note font and
 * colour from UIResources.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

public class DialogNoteLabel extends MultiLineLabel {

	public DialogNoteLabel(){
		this(null,0,0);
	}
	public DialogNoteLabel(String text){
		this(text,0,0);
	}
	public DialogNoteLabel(int rows,int cols){
		this(null,rows,cols);
	}
	public DialogNoteLabel(String text,int rows,int cols){
		super(text,rows,cols);
	}

  public void setLabelFontAndForeground() {
	setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
	setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
  }

}

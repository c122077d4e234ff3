package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	
	private final PMViewDialogContent content;
	
	 CloseAction(PMViewDialogContent content,String title) {
	       super(title); 
	       this.content = content;
   }

    /**
     * Releases the filter dialog and clears showDialog before disposing the current control
     * dialog.
     */
    public void actionPerformed(ActionEvent e){
        content.destroy();
        ControlDialog.getCurrentInstance().dispose();
    }
}

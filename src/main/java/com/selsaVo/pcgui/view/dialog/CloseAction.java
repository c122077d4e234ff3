package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	private final BWMonitorDialogContent content;

	private final PMViewDialogContent pmContent;

	CloseAction(BWMonitorDialogContent content, String text) {
		super(text);
		this.content = content;
		this.pmContent = null;
	}

	 CloseAction(PMViewDialogContent content,String title) {
	       super(title); 
	       this.content = null;
	       this.pmContent = content;
   }

	/**
	 * BW monitor: this only hides the frame. Stopping the chart is left to setModelObject(null).
	 * PM view: releases the filter dialog and clears showDialog before disposing the current
	 * control dialog.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (pmContent != null) {
	        pmContent.destroy();
	        ControlDialog.getCurrentInstance().dispose();
	        return;
		}
		content.setVisible(false);
	}
}

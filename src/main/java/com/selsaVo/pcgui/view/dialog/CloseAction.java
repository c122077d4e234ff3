package com.selsaVo.pcgui.view.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	private final BWMonitorDialogContent content;

	CloseAction(BWMonitorDialogContent content, String text) {
		super(text);
		this.content = content;
	}

	/**
	 * This only hides the frame. Stopping the chart is left to setModelObject(null).
	 */
	public void actionPerformed(ActionEvent evt) {
		content.setVisible(false);
	}
}

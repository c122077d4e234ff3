/*
 * Hands a ZoomInUpdater to TL1Worker.invokeLater when clicked on the Swing event thread. It keeps
 * both zoom buttons so the updater can re-enable zoom out and disable zoom in at the smallest
 * window.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.comp.DialogButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class ZoomInAction extends AbstractAction {
	final BWMonitorDialogContent content;
	final DialogButton b_zoomIn, b_zoomOut;

	ZoomInAction(BWMonitorDialogContent content, String text, DialogButton b_zoomOut, DialogButton b_zoomIn) {
		super(text);
		this.content = content;
		this.b_zoomOut = b_zoomOut;
		this.b_zoomIn = b_zoomIn;
	} 

	public void actionPerformed(ActionEvent evt) {
		if (SwingUtilities.isEventDispatchThread())
		      TL1Worker.invokeLater(new ZoomInUpdater(this)); 
	} 
}

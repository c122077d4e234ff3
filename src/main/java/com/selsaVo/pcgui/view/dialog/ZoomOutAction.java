/*
 * Hands a ZoomOutUpdater to TL1Worker.invokeLater when clicked on the Swing event thread. Its
 * button pair lets the updater re-enable zoom in and disable zoom out once the largest window is
 * reached.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.comp.DialogButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class ZoomOutAction extends AbstractAction {
	final BWMonitorDialogContent content;
	final DialogButton b_zoomIn, b_zoomOut;

	ZoomOutAction(BWMonitorDialogContent content, String text, DialogButton b_zoomIn, DialogButton b_zoomOut) {
		super(text);
		this.content = content;
		this.b_zoomIn = b_zoomIn;
		this.b_zoomOut = b_zoomOut;
	} 

	public void actionPerformed(ActionEvent evt) {
		if (SwingUtilities.isEventDispatchThread())
		      TL1Worker.invokeLater(new ZoomOutUpdater(this)); 
	} 
}

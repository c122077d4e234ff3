/*
 * Queues a SeriesUpdater through TL1Worker.invokeLater when a series selection event arrives on
 * the Swing event thread; events on other threads do nothing.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.TL1Worker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class SeriesAction extends AbstractAction {
	final BWMonitorDialogContent content;

	SeriesAction(BWMonitorDialogContent content) {
		super();
		this.content = content;
	} 

	public void actionPerformed(ActionEvent evt) {
		if (SwingUtilities.isEventDispatchThread())
			TL1Worker.invokeLater(new SeriesUpdater(this));
	} 
}

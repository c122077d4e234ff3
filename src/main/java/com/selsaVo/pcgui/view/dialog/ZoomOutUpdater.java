/*
 * Widens the chart window one rung and updates the label and buttons. Example: at 5760 points (8
 * hours) getNextWinSize gives 17280, which passes the limit, so the chart is set to 17280 and zoom
 * in is enabled. The next rung is Integer.MAX_VALUE, so zoom out is disabled.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.util.DebugUtil;

import java.text.MessageFormat;

class ZoomOutUpdater implements Runnable {
	private final ZoomOutAction action;

	ZoomOutUpdater(ZoomOutAction action) {
		this.action = action;
	} 

	public void run() {
    		int nextSize = action.content.getNextWinSize(action.content.chart.getNumberOfGraphPoints());
		int numberOfSamplesPoints = action.content.chart.getNumberOfSamplesPoints()/2;

		// 17280 points is the largest window size (24 hours)
		if (nextSize <= 17280) {
			action.content.chart.setNumberOfGraphPoints(nextSize);
			action.content.l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString
			("BWMonitorDialogContent.WinSize"), 
			action.content.getWinSizeString(nextSize)));
			DebugUtil.println("ZoomOut x"+nextSize, 4);
			action.b_zoomIn.setEnabled(true);
			nextSize = action.content.getNextWinSize(nextSize);
			
			if (nextSize > 17280)
				action.b_zoomOut.setEnabled(false);
		} 
	} 
}

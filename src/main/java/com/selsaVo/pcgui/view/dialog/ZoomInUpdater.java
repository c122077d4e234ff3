/*
 * Shrinks the chart window one rung and updates the label and buttons. Example: at 12 points
 * getPrevWinSize gives 6, so the chart is set to 6, the label reads 30 seconds and zoom out is
 * enabled; since 6 steps down to 0, zoom in is then disabled.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.util.DebugUtil;

import java.text.MessageFormat;

class ZoomInUpdater implements Runnable {
	private final ZoomInAction action;

	ZoomInUpdater(ZoomInAction action) {
		this.action = action;
	} 

	public void run() {
    		int prevSize = action.content.getPrevWinSize(action.content.chart.getNumberOfGraphPoints());

		// 6 points is the smallest window size (30 seconds)
		if (prevSize >= 6) {
			action.content.chart.setNumberOfGraphPoints(prevSize);
			action.content.l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString
			("BWMonitorDialogContent.WinSize"), 
			action.content.getWinSizeString(prevSize)));
			DebugUtil.println("ZoomIn x"+prevSize, 4);
			action.b_zoomOut.setEnabled(true);
			prevSize = action.content.getPrevWinSize(prevSize);
			
			if (prevSize < 6)
				action.b_zoomIn.setEnabled(false);
		} 
	} 
}

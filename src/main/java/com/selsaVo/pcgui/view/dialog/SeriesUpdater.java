/*
 * Reads the selected series code and sets chart trace visibility: TX_ONLY shows Tx and hides Rx,
 * RX_ONLY does the reverse, and BOTH shows both. Codes match by Long equals, and any other value
 * leaves visibility unchanged.
 */
package com.selsaVo.pcgui.view.dialog;

class SeriesUpdater implements Runnable {
	private final SeriesAction action;

	SeriesUpdater(SeriesAction action) {
		this.action = action;
	} 

	public void run() {
		Long series = (Long)action.content.cb_series.getSelectedItem();

		if (series.equals(BWMonitorDialogContent.SERIES_TX_ONLY)) {
			action.content.chart.setTxVisible(true);
			action.content.chart.setRxVisible(false);
		} else if (series.equals(BWMonitorDialogContent.SERIES_RX_ONLY)) {
			action.content.chart.setTxVisible(false);
			action.content.chart.setRxVisible(true);
		} else if (series.equals(BWMonitorDialogContent.SERIES_BOTH)) {
			action.content.chart.setTxVisible(true);
			action.content.chart.setRxVisible(true);
		} 
	} 
}

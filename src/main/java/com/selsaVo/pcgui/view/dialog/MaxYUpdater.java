/*
 * Copies the selected max-Y Long to the chart as a double, so 10000 becomes 10000.0.
 */
package com.selsaVo.pcgui.view.dialog;

class MaxYUpdater implements Runnable {
	private final MaxYAction action;

	MaxYUpdater(MaxYAction action) {
		this.action = action;
	}

	public void run() {
		action.content.chart.setMaxY(((Long)action.content.cb_maxY.getSelectedItem()).doubleValue());
	}
}

package com.klg.jclass.chart.data;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small stand-in for the JClass chart data source of the same name, written for this program:
 * the x and y arrays of the series, their labels and the value that marks a missing point.
 * Charts showing it repaint on fireChartDataEvent.
 */
public class JCDefaultDataSource {
	protected double[][] xvalues;

	protected double[][] yvalues;

	protected String[] pointLabels;

	protected String[] seriesLabels;

	protected double holeValue = Double.MAX_VALUE;

	private final List<Component> charts = new CopyOnWriteArrayList<Component>();

	/**
	 * name is not stored here, whereas JClass keeps it as the name of the data source.
	 */
	public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels, String[] seriesLabels, String name) {
		this.xvalues = xvalues;
		this.yvalues = yvalues;
		this.pointLabels = pointLabels;
		this.seriesLabels = seriesLabels;
	}

	public double[][] getXValues() {
		return xvalues;
	}

	public double[][] getYValues() {
		return yvalues;
	}

	public String[] getSeriesLabels() {
		return seriesLabels;
	}

	public void addChartDataListener(Component chart) {
		charts.add(chart);
	}

	/**
	 * Tells the charts that the data changed; they repaint. The type, series and point of the
	 * change are not needed for that.
	 */
	public void fireChartDataEvent(int type, int series, int point) {
		for (Component chart : charts)
			chart.repaint();
	}
}

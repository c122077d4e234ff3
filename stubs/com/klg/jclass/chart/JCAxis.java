/*
 * JCChart reads the package fields directly when painting. Range and spacing go through getters,
 * so an axis with an originator reports only the originator's values times the multiplier (default
 * 1.0), ignoring its own settings.
 */
package com.klg.jclass.chart;

/**
 * Small stand-in for the JClass class of the same name, written for this program: the range,
 * tick spacing, grid, title and labels of a chart axis. An axis whose formula has an originator
 * shows the originator's range times the multiplier.
 */
public class JCAxis {
	private double min;

	private double max;

	private double numSpacing;

	boolean gridVisible;

	private final JCChartStyle gridStyle = new JCChartStyle();

	private final Formula formula = new Formula();

	int placement;

	JCAxisTitle title;

	JCLabelGenerator labelGenerator;

	boolean visible = true;

	public void setMin(double min) {
		this.min = min;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getMin() {
		return formula.originator != null ? formula.originator.getMin() * formula.multiplier : min;
	}

	public double getMax() {
		return formula.originator != null ? formula.originator.getMax() * formula.multiplier : max;
	}

	public void setNumSpacing(double numSpacing) {
		this.numSpacing = numSpacing;
	}

	/**
	 * @return the tick spacing; a sixth of the range when none was set.
	 */
	double getNumSpacing() {
		if (formula.originator != null)
			return formula.originator.getNumSpacing() * formula.multiplier;
		return numSpacing > 0 ? numSpacing : (getMax() - getMin()) / 6;
	}

	public void setGridVisible(boolean gridVisible) {
		this.gridVisible = gridVisible;
	}

	public JCChartStyle getGridStyle() {
		return gridStyle;
	}

	public Formula getFormula() {
		return formula;
	}

	/**
	 * 2 puts a y axis on the right hand side of the plot, any other value on the left. The x axis
	 * is always drawn at the bottom.
	 */
	public void setPlacement(int placement) {
		this.placement = placement;
	}

	/**
	 * Axes given to the chart area as y axes are drawn upright, so this is not needed.
	 */
	public void setVertical(boolean vertical) {
	}

	public void setTitle(JCAxisTitle title) {
		this.title = title;
	}

	/**
	 * Time labels come from the label generator, so the time unit is not needed.
	 */
	public void setTimeUnit(long timeUnit) {
	}

	/**
	 * Labels come from the label generator when there is one, otherwise they are the values.
	 */
	public void setAnnotationMethod(int method) {
	}

	public void setLabelGenerator(JCLabelGenerator labelGenerator) {
		this.labelGenerator = labelGenerator;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the text shown at the tick for value.
	 */
	String makeLabel(double value) {
		if (labelGenerator != null)
			return String.valueOf(labelGenerator.makeLabel(value, 0));
		return value == Math.rint(value) ? Long.toString((long) value) : String.format("%.2f", value);
	}

	public static class Formula {
		private double multiplier = 1.0;

		private JCAxis originator;

		public void setMultiplier(double multiplier) {
			this.multiplier = multiplier;
		}

		public void setOriginator(JCAxis originator) {
			this.originator = originator;
		}
	}
}

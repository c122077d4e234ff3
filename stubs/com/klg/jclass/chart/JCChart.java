/*
 * ChartArea.paintComponent draws everything in one pass. It first sizes the margins from the
 * labels and titles of the y axes on each side. It then fills the plot rectangle and draws the y
 * grid, the series, the optional bounding box, each y axis with its ticks and rotated title, and
 * last the x axis, skipping labels that would overlap. ticks gives the tick values, and toX and
 * toY map values linearly into the plot rectangle. Series use only the data view's own y axis;
 * axes added through setYAxis only add ticks, labels and grid. Series k takes row k of the x
 * values, or the last row when there are fewer, so a single x row serves all. Series are created
 * on first request by index, so the legend and the plot share colours. setBatched(false) repaints
 * once.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Small stand-in for the JClass chart component, written for this program. It draws the series of
 * its data view as lines over the plot area, with the axes, their ticks, labels, titles and grid,
 * any extra y axes of the chart area and a legend of the series labels, all with Swing. Points
 * equal to the hole value are gaps in the lines. While batched, repaints wait until batching ends.
 */
public class JCChart extends JPanel {
	private final DataView dataView = new DataView();

	private final ChartArea chartArea = new ChartArea();

	private final Legend legend = new Legend();

	private final JLabel header = new JLabel();

	private boolean batched;

	/**
	 * @param type the chart type; series are always drawn as lines, the plot this program uses.
	 */
	public JCChart(int type) {
		super(new BorderLayout());
		legend.setOpaque(false);
		add(header, BorderLayout.NORTH);
		add(chartArea, BorderLayout.CENTER);
		add(legend, BorderLayout.EAST);
	}

	/**
	 * @return the data view; the chart has just the one.
	 */
	public DataView getDataView(int index) {
		return dataView;
	}

	public ChartArea getChartArea() {
		return chartArea;
	}

	public JComponent getLegend() {
		return legend;
	}

	public JComponent getHeader() {
		return header;
	}

	public void setBatched(boolean batched) {
		this.batched = batched;
		if (!batched)
			repaint();
	}

	public void repaint(long tm, int x, int y, int width, int height) {
		if (!batched)
			super.repaint(tm, x, y, width, height);
	}

	public class DataView {
		private JCDefaultDataSource source;

		private double holeValue = Double.MAX_VALUE;

		private final JCAxis xAxis = new JCAxis();

		private final JCAxis yAxis = new JCAxis();

		private final List<Series> series = new ArrayList<Series>();

		public void setDataSource(JCDefaultDataSource source) {
			this.source = source;
			source.addChartDataListener(JCChart.this);
		}

		public void setHoleValue(double holeValue) {
			this.holeValue = holeValue;
		}

		public JCAxis getXAxis() {
			return xAxis;
		}

		public JCAxis getYAxis() {
			return yAxis;
		}

		public synchronized Series getSeries(int index) {
			while (series.size() <= index)
				series.add(new Series());
			return series.get(index);
		}
	}

	public class Series {
		private final JCChartStyle style = new JCChartStyle();

		private boolean visible = true;

		public JCChartStyle getStyle() {
			return style;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
			JCChart.this.repaint();
		}
	}

	public static class PlotArea {
		private Color background = Color.white;

		public void setBackground(Color background) {
			this.background = background;
		}
	}

	public class ChartArea extends JPanel {
		private final List<JCAxis> yAxes = new ArrayList<JCAxis>();

		private final PlotArea plotArea = new PlotArea();

		private boolean axisBoundingBox;

		/**
		 * Sets a y axis besides the data view's own, which is index 0.
		 */
		public void setYAxis(int index, JCAxis axis) {
			while (yAxes.size() <= index)
				yAxes.add(null);
			yAxes.set(index, axis);
		}

		public PlotArea getPlotArea() {
			return plotArea;
		}

		public void setAxisBoundingBox(boolean axisBoundingBox) {
			this.axisBoundingBox = axisBoundingBox;
		}

		protected void paintComponent(Graphics graphics) {
			super.paintComponent(graphics);
			Graphics2D g = (Graphics2D) graphics.create();
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics();
			List<JCAxis> axes = new ArrayList<JCAxis>();
			axes.add(dataView.yAxis);
			for (int i = 1; i < yAxes.size(); i++)
				if (yAxes.get(i) != null)
					axes.add(yAxes.get(i));
			JCAxis x = dataView.xAxis;
			Insets in = getInsets();
			int left = in.left + 6 + sideWidth(axes, false, fm);
			int right = getWidth() - in.right - 6 - sideWidth(axes, true, fm);
			int top = in.top + fm.getHeight();
			int bottom = getHeight() - in.bottom - 6 - fm.getHeight() - titleHeight(x);
			if (right <= left || bottom <= top)
				return;
			g.setColor(plotArea.background);
			g.fillRect(left, top, right - left, bottom - top);

			// grid lines of the y axes
			for (JCAxis a : axes)
				if (a.gridVisible)
					for (double v : ticks(a)) {
						g.setColor(a.getGridStyle().getLineStyle().color);
						int py = toY(a, v, top, bottom);
						g.drawLine(left, py, right, py);
					}

			// series, as lines broken at holes
			JCDefaultDataSource source = dataView.source;
			double[][] xv = source != null ? source.getXValues() : null;
			double[][] yv = source != null ? source.getYValues() : null;
			if (xv != null && yv != null) {
				Graphics2D plot = (Graphics2D) g.create(left, top, right - left + 1, bottom - top + 1);
				plot.translate(-left, -top);
				for (int s = 0; s < yv.length; s++) {
					Series series = dataView.getSeries(s);
					if (!series.visible)
						continue;
					plot.setColor(series.style.getLineStyle().color);
					double[] xs = xv[Math.min(s, xv.length - 1)];
					double[] ys = yv[s];
					int n = Math.min(xs.length, ys.length);
					int lastX = 0, lastY = 0;
					boolean hasLast = false;
					for (int i = 0; i < n; i++) {
						if (ys[i] == dataView.holeValue) {
							hasLast = false;
							continue;
						}
						int px = toX(x, xs[i], left, right);
						int py = toY(dataView.yAxis, ys[i], top, bottom);
						if (hasLast)
							plot.drawLine(lastX, lastY, px, py);
						else
							plot.drawLine(px, py, px, py);
						lastX = px;
						lastY = py;
						hasLast = true;
					}
				}
				plot.dispose();
			}

			g.setColor(getForeground());
			if (axisBoundingBox)
				g.drawRect(left, top, right - left, bottom - top);

			// y axes: ticks, labels and the title, on their side of the plot
			for (JCAxis a : axes) {
				if (!a.visible)
					continue;
				boolean onRight = a.placement == 2;
				int edge = onRight ? right : left;
				int dir = onRight ? 1 : -1;
				g.setColor(getForeground());
				g.drawLine(edge, top, edge, bottom);
				for (double v : ticks(a)) {
					int py = toY(a, v, top, bottom);
					String label = a.makeLabel(v);
					g.drawLine(edge, py, edge + 4 * dir, py);
					int lx = onRight ? edge + 6 : edge - 6 - fm.stringWidth(label);
					g.drawString(label, lx, py + fm.getAscent() / 2);
				}
				if (a.title != null) {
					Graphics2D t = (Graphics2D) g.create();
					t.setFont(a.title.font != null ? a.title.font : getFont());
					FontMetrics tfm = t.getFontMetrics();
					int tx = onRight ? getWidth() - in.right - 4 - tfm.getDescent() : in.left + 4 + tfm.getAscent();
					t.translate(tx, (top + bottom) / 2);
					t.rotate(onRight ? Math.PI / 2 : -Math.PI / 2);
					t.drawString(a.title.text, -tfm.stringWidth(a.title.text) / 2, 0);
					t.dispose();
				}
			}

			// x axis below the plot
			if (x.visible) {
				int labelEnd = Integer.MIN_VALUE;
				for (double v : ticks(x)) {
					int px = toX(x, v, left, right);
					String label = x.makeLabel(v);
					g.drawLine(px, bottom, px, bottom + 4);
					// a label that would run into the one before it is left out
					if (px - fm.stringWidth(label) / 2 < labelEnd + 4)
						continue;
					g.drawString(label, px - fm.stringWidth(label) / 2, bottom + 4 + fm.getAscent());
					labelEnd = px - fm.stringWidth(label) / 2 + fm.stringWidth(label);
				}
				if (x.title != null) {
					g.setFont(x.title.font != null ? x.title.font : getFont());
					g.drawString(x.title.text, (left + right - g.getFontMetrics().stringWidth(x.title.text)) / 2,
							getHeight() - in.bottom - 4 - g.getFontMetrics().getDescent());
				}
			}
			g.dispose();
		}

		/**
		 * @return the room the axes on one side need for their labels and titles.
		 */
		private int sideWidth(List<JCAxis> axes, boolean rightSide, FontMetrics fm) {
			int width = 0;
			for (JCAxis a : axes)
				if (a.visible && (a.placement == 2) == rightSide) {
					for (double v : ticks(a))
						width = Math.max(width, fm.stringWidth(a.makeLabel(v)) + 8);
					width = Math.max(width, 8) + titleHeight(a);
				}
			return width;
		}

		private int titleHeight(JCAxis a) {
			if (a.title == null)
				return 0;
			return getFontMetrics(a.title.font != null ? a.title.font : getFont()).getHeight() + 4;
		}
	}

	/**
	 * Shows a line of each series' colour with its label.
	 */
	class Legend extends JPanel {
		public Dimension getPreferredSize() {
			String[] labels = dataView.source != null ? dataView.source.getSeriesLabels() : null;
			FontMetrics fm = getFontMetrics(JCChart.this.getFont());
			int width = 0;
			int count = labels != null ? labels.length : 0;
			for (int i = 0; i < count; i++)
				width = Math.max(width, fm.stringWidth(labels[i]));
			return new Dimension(width + 40, count * (fm.getHeight() + 4) + 8);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			String[] labels = dataView.source != null ? dataView.source.getSeriesLabels() : null;
			if (labels == null)
				return;
			g.setFont(JCChart.this.getFont());
			FontMetrics fm = g.getFontMetrics();
			int y = (getHeight() - labels.length * (fm.getHeight() + 4)) / 2;
			for (int i = 0; i < labels.length; i++) {
				int baseline = y + i * (fm.getHeight() + 4) + fm.getAscent();
				g.setColor(dataView.getSeries(i).style.getLineStyle().color);
				g.fillRect(8, baseline - fm.getAscent() / 2 - 1, 16, 3);
				g.setColor(JCChart.this.getForeground());
				g.drawString(labels[i], 30, baseline);
			}
		}
	}

	/**
	 * @return the tick values from the first multiple of the spacing at or above the minimum up to
	 *         the maximum.
	 */
	static List<Double> ticks(JCAxis a) {
		List<Double> ticks = new ArrayList<Double>();
		double min = a.getMin(), max = a.getMax(), step = a.getNumSpacing();
		if (!(step > 0) || !(max > min))
			return ticks;
		for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-9; v += step)
			ticks.add(v);
		return ticks;
	}

	static int toX(JCAxis a, double v, int left, int right) {
		return left + (int) Math.round((v - a.getMin()) / (a.getMax() - a.getMin()) * (right - left));
	}

	static int toY(JCAxis a, double v, int top, int bottom) {
		return bottom - (int) Math.round((v - a.getMin()) / (a.getMax() - a.getMin()) * (bottom - top));
	}
}

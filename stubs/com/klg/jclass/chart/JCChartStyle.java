package com.klg.jclass.chart;

import java.awt.Color;

/**
 * Small stand-in for the JClass class of the same name, written for this program: the colour a
 * series (or an axis grid) is drawn in. Series are drawn as lines through their points, so the
 * symbol shape and colour and the fill pattern are kept out of the drawing.
 */
public class JCChartStyle {
	private final LineStyle lineStyle = new LineStyle();

	private final SymbolStyle symbolStyle = new SymbolStyle();

	public LineStyle getLineStyle() {
		return lineStyle;
	}

	public SymbolStyle getSymbolStyle() {
		return symbolStyle;
	}

	/**
	 * No effect here; in JClass it sets the point symbols' colour.
	 */
	public void setSymbolColor(Color color) {
	}

	public void setFillPattern(int pattern) {
	}

	public static class LineStyle {
		Color color = Color.black;

		public void setColor(Color color) {
			this.color = color;
		}
	}

	public static class SymbolStyle {
		public void setShape(int shape) {
		}
	}
}

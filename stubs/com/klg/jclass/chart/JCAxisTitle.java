/*
 * JCChart reads both fields directly when drawing titles.
 */
package com.klg.jclass.chart;

import java.awt.Font;

/**
 * Small stand-in for the JClass class of the same name, written for this program: the text and
 * font of an axis title. The chart draws it beside its axis.
 */
public class JCAxisTitle {
	final String text;

	Font font;

	public JCAxisTitle(String text) {
		this.text = text;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * The title always goes beside its own axis, so the placement is not needed.
	 */
	public void setPlacement(int placement) {
	}
}

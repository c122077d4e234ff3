/*
 * Paints solid bars of one colour along the sides switched on with drawLine, and reports insets
 * equal to the thickness on exactly those sides, so the content is laid out inside the painted
 * lines.
 */
package com.selsaVo.pcgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that paints only the sides chosen with drawLine, in one colour and thickness. Sides:
 * 0 = top, 1 = bottom, 2 = left, 3 = right. A new border draws no side.
 */
public class LinesBorder extends AbstractBorder {

	private Color color;
	private int thickness;
	private boolean[] sides = new boolean[4];

	public LinesBorder(Color color, int thickness) {
		this.color = color;
		this.thickness = thickness;
	}

	/**
	 * Adds a side to the painted ones. The border's insets grow by the thickness on that side.
	 */
	public void drawLine(int side) {
		// A side outside 0–3 throws ArrayIndexOutOfBoundsException. Setting a side twice changes
		// nothing, and no method turns a side off again.
		sides[side] = true;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// The colour is restored so the Graphics is handed back as it was received.
		Color oldColor = g.getColor();
		g.setColor(color);
		if (sides[0]) g.fillRect(x, y, width, thickness);
		// With a height of 20 and a thickness of 2, the bottom bar covers rows 18 and 19. Where
		// two sides meet, their bars overlap in the corner.
		if (sides[1]) g.fillRect(x, y + height - thickness, width, thickness);
		if (sides[2]) g.fillRect(x, y, thickness, height);
		if (sides[3]) g.fillRect(x + width - thickness, y, thickness, height);
		g.setColor(oldColor);
	}

	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		// Fills the Insets passed in instead of allocating one; an unpainted side gets 0.
		insets.top = sides[0] ? thickness : 0;
		insets.bottom = sides[1] ? thickness : 0;
		insets.left = sides[2] ? thickness : 0;
		insets.right = sides[3] ? thickness : 0;
		return insets;
	}
}

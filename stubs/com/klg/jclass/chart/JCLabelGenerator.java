package com.klg.jclass.chart;

/**
 * Small stand-in for the JClass interface of the same name, written for this program: makes the
 * text shown at an axis tick.
 */
public interface JCLabelGenerator {
	Object makeLabel(double value, int precision);
}

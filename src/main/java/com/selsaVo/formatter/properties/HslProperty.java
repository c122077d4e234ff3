/*
 * Declares fixed HslProperty constants, each paired with the Java class of its value, Integer or
 * String. Most are located by a TL1Position built from a row number and a keyword string rather
 * than a column index. The first four have both a command position in row 6 and a response
 * position in row 1 under the same keyword; the rest give only a response position. Type classes
 * are cached in two static fields that loadClass fills during class initialization, as in
 * FaultProperty.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class HslProperty
	extends Property
{
	/**
	 * Each of these four constants repeats its keyword in both positions, so changing one string
	 * without the other makes the command and response positions name different keywords.
	 */
	public static final HslProperty	BWTARGET = new HslProperty(
			new TL1Position(6, "BWTARGET"), new TL1Position(1,
					"BWTARGET"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	LINESREQ = new HslProperty(
			new TL1Position(6, "LINESREQ"), new TL1Position(1,
					"LINESREQ"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	LINESPROTREQ = new HslProperty(
			new TL1Position(6, "LINESPROTREQ"), new TL1Position(
					1, "LINESPROTREQ"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	BWPROTREQ = new HslProperty(
			new TL1Position(6, "BWPROTREQ"), new TL1Position(1,
					"BWPROTREQ"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	/**
	 * From here on the constants are response-only. The keyword string, not the constant name,
	 * goes into the position; LINESPROTAVAIL, for instance, is built with "LINESPROTAV".
	 */
	public static final HslProperty	BWCALIB = new HslProperty(
			new TL1Position(1, "BWCALIB"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	LINESQUAL = new HslProperty(
			new TL1Position(1, "LINESQUAL"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	CALIBPROG = new HslProperty(
			new TL1Position(1, "CALIBPROG"), HslProperty.stringClass == null ? HslProperty.stringClass = loadClass("java.lang.String") : HslProperty.stringClass);
	public static final HslProperty	CALIBDATE = new HslProperty(
			new TL1Position(1, "CALIBDATE"), HslProperty.stringClass == null ? HslProperty.stringClass = loadClass("java.lang.String") : HslProperty.stringClass);
	public static final HslProperty	CALIBTIME = new HslProperty(
			new TL1Position(1, "CALIBTIME"), HslProperty.stringClass == null ? HslProperty.stringClass = loadClass("java.lang.String") : HslProperty.stringClass);
	public static final HslProperty	LINESSYNC = new HslProperty(
			new TL1Position(1, "LINESSYNC"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	LINESLOWRATE = new HslProperty(
			new TL1Position(1, "LINESLOWRATE"),
			HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	LINESPROTAVAIL = new HslProperty(
			new TL1Position(1, "LINESPROTAV"),
			HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	BWAV = new HslProperty(
			new TL1Position(1, "BWAV"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	BWCONNS = new HslProperty(
			new TL1Position(1, "BWCONNS"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	BWPROTAV = new HslProperty(
			new TL1Position(1, "BWPROTAV"), HslProperty.integerClass == null ? HslProperty.integerClass = loadClass("java.lang.Integer") : HslProperty.integerClass);
	public static final HslProperty	PEERREV = new HslProperty(
			new TL1Position(1, "PEERREV"), HslProperty.stringClass == null ? HslProperty.stringClass = loadClass("java.lang.String") : HslProperty.stringClass);
	/**
	 * REPT_SST is the only constant here built from a row and a column index instead of a keyword,
	 * placing it at row 2 column 0.
	 */
	public static final HslProperty	REPT_SST = new HslProperty(
			new TL1Position(2, 0), HslProperty.stringClass == null ? HslProperty.stringClass = loadClass("java.lang.String") : HslProperty.stringClass);

	// Class variables
	static Class	integerClass, stringClass;

	// Constructor
	private HslProperty(
						TL1Position commandPosition,
						TL1Position responsePosition,
						Class type)
	{
		// The constructors are private, so the constants declared above are the only HslProperty
		// instances.
		super(commandPosition, responsePosition, type);
	}

	// Constructor
	private HslProperty(
						TL1Position responsePosition,
						Class type)
	{
		super(responsePosition, type);
	}

	// Loads a class by name; a missing class is reported as an error
	static Class loadClass(
							String className)
	{
		// Same conversion as in FaultProperty: a ClassNotFoundException from Class.forName is
		// rethrown as NoClassDefFoundError so it can leave the static initializers, which makes
		// initialization of HslProperty fail.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException reason) {
			throw new NoClassDefFoundError(reason.getMessage());
		}
	}

}

/*
 * Closed set of eleven HSL mode constants, three EU and eight US variants, each created once and
 * found again from its text through valueOf.
 */
package com.selsaVo.mlenum;

public class HSLMode extends StringEnumeration {
	public final static HSLMode EU1 = new HSLMode("EU1");
	public final static HSLMode EU2 = new HSLMode("EU2");
	public final static HSLMode EU3 = new HSLMode("EU3");
	public final static HSLMode US1 = new HSLMode("US1");
	public final static HSLMode US2 = new HSLMode("US2");
	public final static HSLMode US3 = new HSLMode("US3");
	public final static HSLMode US4 = new HSLMode("US4");
	public final static HSLMode US5 = new HSLMode("US5");
	public final static HSLMode US6 = new HSLMode("US6");
	public final static HSLMode US7 = new HSLMode("US7");
	public final static HSLMode US8 = new HSLMode("US8");
	
	private HSLMode(String value){
		super(value);
	}

	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static HSLMode valueOf(String value) {
		// Casts the inherited getByValue result keyed by HSLMode.class; the text given is matched
		// against the constants' values, such as "US4".
		return (HSLMode) getByValue(value,HSLMode.class);
	}

}

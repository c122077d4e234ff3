/*
 * Closed set of facility constants, each created through the private constructor, that valueOf
 * resolves from their text.
 */
package com.selsaVo.mlenum;

public class Facility extends StringEnumeration {
	
	public static final Facility COLAN = new Facility("COLAN");
	/**
	 * The stored value is hyphenated, "ETH-1", unlike the field name ETH_1.
	 */
	public static final Facility ETH_1 = new Facility("ETH-1");
	public static final Facility ETH_2 = new Facility("ETH-2");
	public static final Facility HSL = new Facility("HSL");
	public static final Facility ALL = new Facility("ALL");


	private Facility(String value) {
		super(value);
	}

	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static Facility valueOf(String value) {
		return (Facility) getByValue(value,Facility.class);
	}
	
}

/*
 * Single-member enumeration holding SSH, resolved from text through the inherited getByValue
 * lookup keyed by Feature.class.
 */
package com.selsaVo.mlenum;

public class Feature extends StringEnumeration {
	
	public static final Feature SSH = new Feature("SSH");

	private Feature(String value) {
		super(value);
	}

	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static Feature valueOf(String value) {
		return (Feature) getByValue(value,Feature.class);
	}
}

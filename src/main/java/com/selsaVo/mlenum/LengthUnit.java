/*
 * Length units METER and FOOT as shared string constants, with a text lookup and a default.
 */
package com.selsaVo.mlenum;

public class LengthUnit extends StringEnumeration {
	
	public static final LengthUnit METER = new LengthUnit("METER");
	public static final LengthUnit FOOT = new LengthUnit("FOOT");
	
	private LengthUnit(String value) {
		super(value);
	}

	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static LengthUnit valueOf(String value) {
		return (LengthUnit) getByValue(value,LengthUnit.class);
	}
	
	/**
	 * Default is FOOT, not METER; the base return type means a cast is needed.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return FOOT;
	}

}

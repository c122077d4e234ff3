/*
 * Lists every GMT offset from -12 to +12 hours in half-hour steps as 49 string constants, and
 * resolves text back to them through the inherited lookup keyed by GMTOffset.class. Each value is
 * hours, a hyphen, then two-digit minutes, and the sign applies to the whole offset, so "-5-30"
 * reads as minus five and a half hours.
 */
package com.selsaVo.mlenum;

public class GMTOffset extends StringEnumeration {
	
	/**
	 * Most negative offset; the constants run in ascending order down to GMT_POS_12.
	 */
	public static final GMTOffset GMT_MIN_12 = new GMTOffset("-12-00");
	public static final GMTOffset GMT_MIN_11_30 = new GMTOffset("-11-30");
	public static final GMTOffset GMT_MIN_11 = new GMTOffset("-11-00");
	public static final GMTOffset GMT_MIN_10_30 = new GMTOffset("-10-30");
	public static final GMTOffset GMT_MIN_10 = new GMTOffset("-10-00");
	/**
	 * Hours carry no leading zero, so single-digit offsets read "-9-30", not "-09-30".
	 */
	public static final GMTOffset GMT_MIN_9_30 = new GMTOffset("-9-30");
	public static final GMTOffset GMT_MIN_9 = new GMTOffset("-9-00");
	public static final GMTOffset GMT_MIN_8_30 = new GMTOffset("-8-30");
	public static final GMTOffset GMT_MIN_8 = new GMTOffset("-8-00");
	public static final GMTOffset GMT_MIN_7_30 = new GMTOffset("-7-30");
	public static final GMTOffset GMT_MIN_7 = new GMTOffset("-7-00");
	public static final GMTOffset GMT_MIN_6_30 = new GMTOffset("-6-30");
	public static final GMTOffset GMT_MIN_6 = new GMTOffset("-6-00");
	public static final GMTOffset GMT_MIN_5_30 = new GMTOffset("-5-30");
	public static final GMTOffset GMT_MIN_5 = new GMTOffset("-5-00");
	public static final GMTOffset GMT_MIN_4_30 = new GMTOffset("-4-30");
	public static final GMTOffset GMT_MIN_4 = new GMTOffset("-4-00");
	public static final GMTOffset GMT_MIN_3_30 = new GMTOffset("-3-30");
	public static final GMTOffset GMT_MIN_3 = new GMTOffset("-3-00");
	public static final GMTOffset GMT_MIN_2_30 = new GMTOffset("-2-30");
	public static final GMTOffset GMT_MIN_2 = new GMTOffset("-2-00");
	public static final GMTOffset GMT_MIN_1_30 = new GMTOffset("-1-30");
	public static final GMTOffset GMT_MIN_1 = new GMTOffset("-1-00");
	/**
	 * Minus half an hour keeps the sign on a zero hour part, "-0-30", because the hour digits
	 * alone could not show it.
	 */
	public static final GMTOffset GMT_MIN_0_30 = new GMTOffset("-0-30");
	/**
	 * Zero has no sign at all, and positive offsets never carry a plus, e.g. "5-30" for plus five
	 * and a half hours.
	 */
	public static final GMTOffset GMT_POS_0 = new GMTOffset("0-00");
	public static final GMTOffset GMT_POS_0_30 = new GMTOffset("0-30");
	public static final GMTOffset GMT_POS_1 = new GMTOffset("1-00");
	public static final GMTOffset GMT_POS_1_30 = new GMTOffset("1-30");
	public static final GMTOffset GMT_POS_2 = new GMTOffset("2-00");
	public static final GMTOffset GMT_POS_2_30 = new GMTOffset("2-30");
	public static final GMTOffset GMT_POS_3 = new GMTOffset("3-00");
	public static final GMTOffset GMT_POS_3_30 = new GMTOffset("3-30");
	public static final GMTOffset GMT_POS_4 = new GMTOffset("4-00");
	public static final GMTOffset GMT_POS_4_30 = new GMTOffset("4-30");
	public static final GMTOffset GMT_POS_5 = new GMTOffset("5-00");
	public static final GMTOffset GMT_POS_5_30 = new GMTOffset("5-30");
	public static final GMTOffset GMT_POS_6 = new GMTOffset("6-00");
	public static final GMTOffset GMT_POS_6_30 = new GMTOffset("6-30");
	public static final GMTOffset GMT_POS_7 = new GMTOffset("7-00");
	public static final GMTOffset GMT_POS_7_30 = new GMTOffset("7-30");
	public static final GMTOffset GMT_POS_8 = new GMTOffset("8-00");
	public static final GMTOffset GMT_POS_8_30 = new GMTOffset("8-30");
	public static final GMTOffset GMT_POS_9 = new GMTOffset("9-00");
	public static final GMTOffset GMT_POS_9_30 = new GMTOffset("9-30");
	public static final GMTOffset GMT_POS_10 = new GMTOffset("10-00");
	public static final GMTOffset GMT_POS_10_30 = new GMTOffset("10-30");
	public static final GMTOffset GMT_POS_11 = new GMTOffset("11-00");
	public static final GMTOffset GMT_POS_11_30 = new GMTOffset("11-30");
	public static final GMTOffset GMT_POS_12 = new GMTOffset("12-00");

	private GMTOffset(String description) { 
		// String.valueOf of a String gives back the same text; a null argument would become the
		// text "null".
		super(String.valueOf(description));
	}

	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static GMTOffset valueOf(String value) {
		// Text must have exactly the form of one of the values above, such as "-9-30"; variants
		// like "+5-30" or "05-30" are not among them.
		return (GMTOffset) getByValue(value,GMTOffset.class);
	}
	
}

/*
 * Defines six fixed serial line rates, from 4800 to 115200 bits per second. Each keeps its numeric
 * rate in a field alongside the StringEnumeration text built from that rate.
 */
package com.selsaVo.mlenum;

/**
 * Craft Access Line Rate:
 */
@SuppressWarnings("serial")
public class CraftRate extends StringEnumeration {

	private int rate;

	public final static CraftRate BitPS_115200 = new CraftRate(115200, "115200 Bit/Sec");
	public final static CraftRate BitPS_57600 = new CraftRate(57600, "57600 Bit/Sec");
	public final static CraftRate BitPS_38400 = new CraftRate(38400, "38400 Bit/Sec");
	public final static CraftRate BitPS_19200 = new CraftRate(19200, "19200 Bit/Sec");
	public final static CraftRate BitPS_9600 = new CraftRate(9600, "9600 Bit/Sec");
	public final static CraftRate BitPS_4800 = new CraftRate(4800, "4800 Bit/Sec");

	/**
	 * Constructor - required to disable public access.
	 */
	private CraftRate(int rate, String dsc) {
		// The value text is the rate printed as a plain number: 9600 gives "9600", while "9600
		// Bit/Sec" goes in as the separate dsc argument. As a result, the value text and the
		// readable label always differ.
		super(String.valueOf(rate), dsc);
	    this.rate = rate;
	}


	public int getRate() {
	    return rate;
	}


	/**
	 * Generates an instance of the class from the supplied String.
	 */
	public static CraftRate valueOf(String val) {
	    return (CraftRate) getByValue(val, craftRateClass != null ? craftRateClass : (craftRateClass = classForName("com.selsaVo.mlenum.CraftRate")));
	}


	static Class craftRateClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

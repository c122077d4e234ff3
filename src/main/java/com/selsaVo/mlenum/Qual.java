package com.selsaVo.mlenum;

public class Qual extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** no calibration has been done.*/
	public static final Qual NONE = new Qual("NONE", "No calibration done");
	
	/** Executing calibration */
	public static final Qual EXEC = new Qual("EXEC", "Executing calibration");
	
	/** calibration failed,the data rate is too low */
	public static final Qual FLTLOWRATE = new Qual("FLTLOWRATE", "Calibration failed - low SNR");
	
	/** no synchronization.*/
	public static final Qual FLTNOSYNC = new Qual("FLTNOSYNC", "No synchronization");
	
	/** excessive cross talk.*/
	public static final Qual FLTEXCT = new Qual("FLTEXCT", "Excessive Crass Talk");
	
	/** calibration succeeded.*/
	public static final Qual OK = new Qual("OK", "Calibration succeeded");
	

	/**
	 * Constructor
	 */
	private Qual(String value, String desc) {
		super(value, desc);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static Qual valueOf(String value) {
		// Matches codes like "FLTLOWRATE", not descriptions. Qual.OK is distinct from
		// PingStatus.OK, since each class keeps its own list.
		return (Qual) getByValue(value, (qualClass == null ? (qualClass = classForName("com.selsaVo.mlenum.Qual")) : qualClass));
	}

	/* Java lingo */
	static Class qualClass;

	/**
	 * Rethrows as an unchecked error so valueOf need not declare ClassNotFoundException.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

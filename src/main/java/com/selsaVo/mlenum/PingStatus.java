/*
 * Enumerates the two ping outcomes OK and TIMEOUT, and valueOf maps either string back to its
 * constant.
 */
package com.selsaVo.mlenum;

/**
 * PingStatus enumeration.
 */
public class PingStatus extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** OK */
	public static final PingStatus OK = new PingStatus("OK");

	/** TIMEOUT */
	public static final PingStatus TIMEOUT = new PingStatus("TIMEOUT");
		
	
	/**
	 * Constructor
	 */
	private PingStatus(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static PingStatus valueOf(String value) {
		// The cached Class is set on the first call, so later calls skip Class.forName and go
		// straight to getByValue. getByValue raises InternalSoftwareException for a string that is
		// neither value.
		return (PingStatus) getByValue(value, (pingStatusClass == null ? (pingStatusClass = classForName("com.selsaVo.mlenum.PingStatus")) : pingStatusClass));
	}

	/* Java lingo */
	static Class pingStatusClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

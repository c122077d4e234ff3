/*
 * Enumerates program progress statuses in two spellings: COMPLETED, FAILED and IN_PROGRESS
 * alongside PASS, FAIL and IPRG. All six are distinct constants that valueOf looks up by value.
 */
package com.selsaVo.mlenum;

public class ProgStatus extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	/** COMPLETED */
	public static final ProgStatus COMPLETED = new ProgStatus("COMPLETED");

	/** FAILED */
	public static final ProgStatus FAILED = new ProgStatus("FAILED");

	/** IN_PROGRESS */
	public static final ProgStatus IN_PROGRESS = new ProgStatus("IN_PROGRESS");
	
	/** FAIL */
	public static final ProgStatus FAIL = new ProgStatus("FAIL");
	
	/** IPRG */
	public static final ProgStatus IPRG = new ProgStatus("IPRG");
	
	/** PASS */
	public static final ProgStatus PASS = new ProgStatus("PASS");

	/**
	 * Constructor
	 */
	private ProgStatus(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static ProgStatus valueOf(String value) {
		// Each spelling is its own constant, so valueOf("FAIL") returns FAIL, not FAILED, and the
		// two never match by reference. Unknown strings raise InternalSoftwareException.
		return (ProgStatus) getByValue(value, (progStatusClass == null ? (progStatusClass = classForName("com.selsaVo.mlenum.ProgStatus")) : progStatusClass));
	}

	/* Java lingo */
	static Class progStatusClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

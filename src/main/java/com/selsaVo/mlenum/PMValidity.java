/*
 * Enumerates six performance monitoring validity flags, ADJ, COMPL, LONG, NA, OFF and PRTL, as
 * StringEnumeration constants. valueOf maps a flag string back to its shared constant.
 */
package com.selsaVo.mlenum;

public class PMValidity extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** ADJ */
	public static final PMValidity ADJ = new PMValidity("ADJ");

	/** COMPL */
	public static final PMValidity COMPL = new PMValidity("COMPL");

	/** LONG */
	public static final PMValidity LONG = new PMValidity("LONG");
		
	/** NA */
	public static final PMValidity NA = new PMValidity("NA");
		
	/** OFF */
	public static final PMValidity OFF = new PMValidity("OFF");
		
	/** PRTL */
	public static final PMValidity PRTL = new PMValidity("PRTL");

	
	/**
	 * Constructor
	 */
	private PMValidity(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static PMValidity valueOf(String value) {
		// Loads the class through classForName only while the cached field is null, then scans the
		// registered instances. valueOf("PRTL") returns PRTL, and an unknown flag raises
		// InternalSoftwareException.
		return (PMValidity) getByValue(value, (pmValidityClass == null ? (pmValidityClass = classForName("com.selsaVo.mlenum.PMValidity")) : pmValidityClass));
	}

	/* Java lingo */
	static Class pmValidityClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

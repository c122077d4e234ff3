/*
 * Enumerates the protection switch modes FRCD and NORM as StringEnumeration constants. valueOf
 * maps the abbreviated string back to its constant.
 */
package com.selsaVo.mlenum;

public class ProtSwitchMode extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** FORCED */
	public static final ProtSwitchMode FRCD = new ProtSwitchMode("FRCD");

	/** NORMAL */
	public static final ProtSwitchMode NORM = new ProtSwitchMode("NORM");

	/**
	 * Constructor
	 */
	private ProtSwitchMode(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static ProtSwitchMode valueOf(String value) {
		// Matches the stored abbreviation, so valueOf("FRCD") returns FRCD while a spelled-out
		// "FORCED" raises InternalSoftwareException.
		return (ProtSwitchMode) getByValue(value, (protSwitchModeClass == null ? (protSwitchModeClass = classForName("com.selsaVo.mlenum.ProtSwitchMode")) : protSwitchModeClass));
	}

	/* Java lingo */
	static Class protSwitchModeClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

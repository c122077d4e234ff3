/*
 * Enumerates the two performance monitoring states ON and OFF as StringEnumeration constants.
 * valueOf maps either string back to its shared constant through a lazily cached Class.
 */
package com.selsaVo.mlenum;

public class PMState extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** ON */
	public static final PMState ON = new PMState("ON");

	/** OFF */
	public static final PMState OFF = new PMState("OFF");

	/**
	 * Constructor
	 */
	private PMState(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static PMState valueOf(String value) {
		// Resolves the class once, then returns the constant whose stored value equals the
		// argument; a string matching neither raises InternalSoftwareException.
		return (PMState) getByValue(value, (pmStateClass == null ? (pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass));
	}

	/* Java lingo */
	static Class pmStateClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

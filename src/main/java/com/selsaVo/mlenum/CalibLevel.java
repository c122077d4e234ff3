/*
 * Offers three calibration levels, each with a text description passed to the superclass, names
 * DIAG as the default, and resolves strings to constants through getByValue using a cached Class
 * object.
 */
package com.selsaVo.mlenum;

/**
 *  Pre-Qualification values. These values are to be used with SET-ATTR-EQPT
 */
public class
CalibLevel extends StringEnumeration {
	public static final CalibLevel  DIAG = new CalibLevel  ("DIAG" , "Bring up HSL as quick as possible with all modems on minRate");
	public static final CalibLevel  FULL = new CalibLevel  ("FULL" , "Execute pre-qualification and extensive modem lines calibration");
	public static final CalibLevel  FORCE= new CalibLevel  ("FORCE", "Bring up HSL as quick as possible with all modems on requested Rate");
    
    private CalibLevel(String value, String desc) {
    	super(value, desc);
    }
	static Class calibLevelClass;
	public static CalibLevel valueOf(String s) {
		// The class name string must match this class's package and name, or the first lookup
		// throws NoClassDefFoundError.
		return (CalibLevel) getByValue(s, calibLevelClass==null ? (calibLevelClass = loadClass("com.selsaVo.mlenum.CalibLevel")) : calibLevelClass);
	}
	public static ObjectEnumerationType getDefaultValue() {
		return DIAG;
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Enumerates the LAN and WAN port types as StringEnumeration constants, looked up by value through
 * valueOf.
 */
package com.selsaVo.mlenum;

public class PortType extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** LAN */
	public static final PortType LAN = new PortType("LAN");

	/** WAN */
	public static final PortType WAN = new PortType("WAN");
	
	/**
	 * Constructor
	 */
	private PortType(String value) {
		super(value);
	}

	/*============*/
	/* Public API */
	/*============*/

	public static PortType valueOf(String value) {
		// Lazily caches the class, then returns LAN or WAN by matching the value; anything else
		// raises InternalSoftwareException from getByValue.
		return (PortType) getByValue(value, (portTypeClass == null ? (portTypeClass = classForName("com.selsaVo.mlenum.PortType")) : portTypeClass));
	}

	/* Java lingo */
	static Class portTypeClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			// ClassNotFoundException becomes NoClassDefFoundError, an unchecked error, so callers
			// of valueOf declare nothing.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

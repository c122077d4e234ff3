/*
 * Enumerates the protocols FTP, TFTP, HTTP, TELNET, SNMP and SSH as StringEnumeration constants.
 * valueOf looks them up by value, and FTP is supplied as the default.
 */
package com.selsaVo.mlenum;

/**
 * Enumeration representing possible protocols. 
 */
public class Protocol extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** FTP */
	public static final Protocol FTP = new Protocol("FTP");

	/** TFTP */
	public static final Protocol TFTP = new Protocol("TFTP");

	/** HTTP */
	public static final Protocol HTTP = new Protocol("HTTP");
	
	/** TELNET */
	public static final Protocol TELNET = new Protocol("TELNET");
	
	/** SNMP */
	public static final Protocol SNMP = new Protocol("SNMP");
	
	/** SSH */
	public static final Protocol SSH = new Protocol("SSH");

	/**
	 * Constructor
	 */
	private Protocol(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static Protocol valueOf(String value) {
		// Resolves and caches the class on the first call, then returns the constant whose value
		// equals the argument, such as SSH for "SSH"; other strings raise
		// InternalSoftwareException.
		return (Protocol) getByValue(value, (protocolClass == null ? (protocolClass = classForName("com.selsaVo.mlenum.Protocol")) : protocolClass));
	}
	
	/**
	 * Override to provide default values 
	 */
	public static ObjectEnumerationType getDefaultValue() {
		// Being static, this hides the ObjectEnumerationType method that returns null, so only a
		// call made through Protocol yields FTP.
		return FTP;
	}


	/* Java lingo */
	static Class protocolClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
}

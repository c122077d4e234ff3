/*
 * Enumerates the QoS layers L2 and L3 as StringEnumeration constants, with L2 as the default.
 * valueOf looks them up by value through a lazily cached Class.
 */
package com.selsaVo.mlenum;

public class QoSType extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** L2  */
	public static final QoSType L2 = new QoSType("L2");

	/** L3 */
	public static final QoSType L3 = new QoSType("L3");
	
	/**
	 * Constructor
	 */
	private QoSType(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	/**
	 * Override to provide default values 
	 */
	public static ObjectEnumerationType getDefaultValue() {
		// This is static hiding, not overriding, so QoSType.getDefaultValue() gives L2 while the
		// superclass method still gives null.
		return L2;
	}

	public static QoSType valueOf(String value) {
		// Returns L2 or L3 for "L2" or "L3"; other strings raise InternalSoftwareException from
		// getByValue.
		return (QoSType) getByValue(value, (qoSTypeClass == null ? (qoSTypeClass = classForName("com.selsaVo.mlenum.QoSType")) : qoSTypeClass));
	}

	 private int level;
   
	/* Java lingo */
	static Class qoSTypeClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

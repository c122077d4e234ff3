/*
 * Holds the security event constants LOCKED and INTRUSION; valueOf turns event text into one of
 * them through StringEnumeration.getByValue, using a cached class reference.
 */
package com.selsaVo.mlenum;

/**
 * This class is the security event enumerated type.
 */
public class SecuEvent extends StringEnumeration {
	public static final SecuEvent LOCKED = new SecuEvent("LOCKED");
	public static final SecuEvent INTRUSION = new SecuEvent( "INTRUSION");

	public static SecuEvent valueOf(String s) {
		return (SecuEvent) getByValue(s, (secuEventClass == null)
			? (secuEventClass = classForName("com.selsaVo.mlenum.SecuEvent"))
			: secuEventClass);
	}

	private SecuEvent(String Type) {
		super(Type);
	}

	static Class secuEventClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turns the checked lookup failure into an unchecked error, so valueOf needs no throws
			// clause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

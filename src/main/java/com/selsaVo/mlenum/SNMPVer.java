/*
 * Maps the SNMP version strings "1" and "2" to shared constants. valueOf loads this class by name
 * on first use, caches it and asks StringEnumeration.getByValue for the case-insensitive match.
 */
package com.selsaVo.mlenum;

/**
 * This class is the SNMP Version Type. <P>
 */
public class SNMPVer	extends StringEnumeration
{
	public static final SNMPVer SNMPv1 =
			new SNMPVer("1");
	public static final SNMPVer SNMPv2 =
			new SNMPVer("2");

	public static SNMPVer valueOf(String s)
	{
		return (SNMPVer) getByValue(s, (snmpVerClass == null)
									 ? (snmpVerClass = classForName("com.selsaVo.mlenum.SNMPVer"))
									 : snmpVerClass);
	}

	private SNMPVer(String Type)
	{
		super(Type);
	}

	/**
	 * Null until the first valueOf call fills it.
	 */
	static Class snmpVerClass;
	static Class classForName(String className)
	{
		try { return Class.forName(className); }
		catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
}

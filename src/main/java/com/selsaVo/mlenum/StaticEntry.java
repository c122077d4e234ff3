/*
 * Marks a table entry as STATIC or DYNAMIC. valueOf resolves text to one of these two constants,
 * ignoring case, through StringEnumeration.getByValue with a class reference cached after the
 * first call.
 */
package com.selsaVo.mlenum;

/**
 * This class is the static entry in the table enumerated type
 */
public class StaticEntry extends StringEnumeration
{
	public final static StaticEntry STATIC = new StaticEntry("STATIC");
	public final static StaticEntry DYNAMIC = new StaticEntry("DYNAMIC");

	public static StaticEntry valueOf(String s)
	{
		// Unknown text throws InternalSoftwareException.
		return (StaticEntry) getByValue(s, (staticEntryClass == null)
									 ? (staticEntryClass = classForName("com.selsaVo.mlenum.StaticEntry"))
									 : staticEntryClass);
	}

	private StaticEntry(String Type)
	{
		super(Type);
	}

	static Class staticEntryClass;
	static Class classForName(String className)
	{
		try { return Class.forName(className); }
		catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
}

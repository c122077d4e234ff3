/*
 * Defines the two time period values "1-DAY" and "15-MIN". valueOf maps such text, ignoring case,
 * to the matching constant and throws InternalSoftwareException when none matches.
 */
package com.selsaVo.mlenum;

/**
 * This class is the TimePer type Enumerated type
 */
public class TimePer
		extends com.selsaVo.mlenum.StringEnumeration
{
	/**
	 * Field names differ from the values: look up "1-DAY", not "DAY_1".
	 */
	public static final TimePer DAY_1  =  new TimePer("1-DAY");
	public static final TimePer MIN_15 =  new TimePer("15-MIN");

	public static TimePer valueOf(String s)
	{
		return (TimePer) getByValue(s, (timePerClass == null)
									? (timePerClass = classForName("com.selsaVo.mlenum.TimePer"))
									: timePerClass);
	}

	private TimePer(String Type)
	{
		super(Type);
	}

	static Class timePerClass;
	static Class classForName(String className)
	{
		try { return Class.forName(className); }
		catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
}

/*
 * Defines timing references that can be looked up by text and also ordered by a private level.
 * valueOf finds a reference by case-insensitive value, while compareTo ranks references by level
 * alone.
 */
package com.selsaVo.mlenum;

/*
 * This class is the Timing Reference enumerated type.
 * <p>For each enumerated value the Timing Reference string is saved and comparable.
 */
public class TimingReference
		extends com.selsaVo.mlenum.StringEnumeration
		implements Comparable
{
	/**
	 * Levels are INT 0, SEC 1 and PRI 2, so an ascending sort gives INT, SEC, PRI, not the
	 * declaration order.
	 */
	public final static TimingReference INT = new TimingReference(0,"INT");
	public final static TimingReference PRI = new TimingReference(2,"PRI");
	public final static TimingReference SEC = new TimingReference(1,"SEC");
	private int level;

	public static TimingReference valueOf(String s)
	{
		return (TimingReference) getByValue(s, (timingReferenceClass == null)
					? (timingReferenceClass = classForName("com.selsaVo.mlenum.TimingReference"))
					: timingReferenceClass);
	}

	private TimingReference(int level, String Type)
	{
		super(Type);
		this.level = level;
	}

	public int compareTo (Object o)
	{
		// A null argument ranks below any reference, and a non-TimingReference throws;
		// PRI.compareTo(INT) returns 2 - 0 = 2.
		if(o == null) return 1;
		if(!(o instanceof TimingReference)) throw new IllegalArgumentException();
		return (level - ((TimingReference)o).level);
	}

	static Class timingReferenceClass;
	static Class classForName(String className)
	{
		try { return Class.forName(className); }
		catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
}

/*
 * Declares the three string constants VLAN, MACSA and MACDA and maps a string back to one of them
 * through the inherited getByValue, passing the class object that valueOf loads by name on first
 * use.
 */
package com.selsaVo.mlenum;

public class TraceTriggerType extends StringEnumeration
{
	public static final TraceTriggerType VLAN = 
	                                      new TraceTriggerType("VLAN");

	public static final TraceTriggerType MACSA = 
	                                      new TraceTriggerType("MACSA");

	public static final TraceTriggerType MACDA = 
	                                      new TraceTriggerType("MACDA");

	private TraceTriggerType(String str) 
	{
		super(str);
	}


	public static TraceTriggerType valueOf(String val) 
	{ 
		return (TraceTriggerType)getByValue(val, 
		                                      (traceTriggerTypeClass == null) ? 
		                                       (traceTriggerTypeClass = loadClass("com.selsaVo.mlenum.TraceTriggerType")) : 
		                                        traceTriggerTypeClass);
	}


	static Class traceTriggerTypeClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an unchecked Error, so
	 * valueOf needs no throws clause.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}

/*
 * Defines the two fixed string constants VALID and INVALID. valueOf resolves a string back to one
 * of them through the inherited getByValue, passing a class object that it loads once and caches.
 */
package com.selsaVo.mlenum;

public class TraceTriggerStatus extends StringEnumeration
{
	public static final TraceTriggerStatus VALID = 
	                                      new TraceTriggerStatus("VALID");

	public static final TraceTriggerStatus INVALID = 
	                                      new TraceTriggerStatus("INVALID");

	private TraceTriggerStatus(String str) 
	{
		super(str);
	}


	public static TraceTriggerStatus valueOf(String val) 
	{ 
		return (TraceTriggerStatus)getByValue(val, 
		                                      (traceTriggerStatusClass == null) ? 
		                                       (traceTriggerStatusClass = loadClass("com.selsaVo.mlenum.TraceTriggerStatus")) : 
		                                        traceTriggerStatusClass);
	}


	/**
	 * Starts null and is filled by the first valueOf call, so later lookups skip Class.forName.
	 */
	static Class traceTriggerStatusClass;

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

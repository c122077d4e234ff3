/*
 * Declares the five string constants TRANSP, USER, UREST, DTAG and HUB and maps a string back to
 * one of them through the inherited getByValue.
 */
package com.selsaVo.mlenum;

public class VlanMode extends StringEnumeration
{
	public static final VlanMode TRANSP = 
	                                      new VlanMode("TRANSP");

	public static final VlanMode USER = 
	                                      new VlanMode("USER");

	public static final VlanMode UREST = 
	                                      new VlanMode("UREST");

	public static final VlanMode DTAG = 
	                                      new VlanMode("DTAG");

	public static final VlanMode HUB = 
	                                      new VlanMode("HUB");

	private VlanMode(String str) 
	{
		super(str);
	}


	/**
	 * Passes the class object to getByValue, loading it with Class.forName on the first call and
	 * reusing the cached vlanModeClass after that; the cast relies on getByValue returning an
	 * instance of this class.
	 */
	public static VlanMode valueOf(String val) 
	{ 
		return (VlanMode)getByValue(val, 
		                                      (vlanModeClass == null) ? 
		                                       (vlanModeClass = loadClass("com.selsaVo.mlenum.VlanMode")) : 
		                                        vlanModeClass);
	}


	static Class vlanModeClass;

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

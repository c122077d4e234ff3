/*
 * Declares seven VLANType string constants and resolves a string to one of them through the
 * inherited getByValue, loading the class object once and caching it in vlanTypeClass.
 */
package com.selsaVo.mlenum;

public class VLANType extends StringEnumeration
{
	public static final VLANType MGMT = 
	                                      new VLANType("MGMT");

	public static final VLANType M = 
	                                      new VLANType("M");

	public static final VLANType MGMTVMAN = 
	                                      new VLANType("MGMTVMAN");

	/**
	 * The stored text is "TRFC&MGMT" with an ampersand, so a lookup must pass that exact string
	 * rather than the field name TRFC_MGMT.
	 */
	public static final VLANType TRFC_MGMT = 
	                                      new VLANType("TRFC&MGMT");

	public static final VLANType TRFC = 
	                                      new VLANType("TRFC");

	public static final VLANType T = 
	                                      new VLANType("T");

	public static final VLANType TRFCVMAN = 
	                                      new VLANType("TRFCVMAN");

	private VLANType(String str) 
	{
		super(str);
	}


	public static VLANType valueOf(String val) 
	{ 
		return (VLANType)getByValue(val, 
		                                      (vlanTypeClass == null) ? 
		                                       (vlanTypeClass = loadClass("com.selsaVo.mlenum.VLANType")) : 
		                                        vlanTypeClass);
	}


	static Class vlanTypeClass;

	/**
	 * Rethrows a ClassNotFoundException as a NoClassDefFoundError that carries the same message,
	 * so callers need no catch.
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

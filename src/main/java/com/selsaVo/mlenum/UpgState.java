/*
 * Lists ten string constants and resolves a string to one of them through the inherited
 * getByValue, loading and caching the class object on the first valueOf call. Several field names
 * differ from the strings they carry, so a lookup must use the stored text, not the field name.
 */
package com.selsaVo.mlenum;

public class UpgState extends StringEnumeration
{
	/**
	 * Stored as "CANCELLING-INVOKE" with a hyphen, so valueOf("CANC_INVOKE") passes a string that
	 * matches none of the values declared here.
	 */
	public static final UpgState CANC_INVOKE = 
	                                      new UpgState("CANCELLING-INVOKE");

	public static final UpgState CANC_LOAD = 
	                                      new UpgState("CANCELLING-LOAD");

	public static final UpgState COMMITED = 
	                                      new UpgState("COMMITED");

	public static final UpgState COMMITING = 
	                                      new UpgState("COMMITING");

	public static final UpgState INVOKE_FAILED = 
	                                      new UpgState("INVOKE-FAILED");

	public static final UpgState INVOKED = 
	                                      new UpgState("INVOKED");

	public static final UpgState INVOKING = 
	                                      new UpgState("INVOKING");

	public static final UpgState LOAD_FAILED = 
	                                      new UpgState("LOAD-FAILED");

	public static final UpgState LOADED = 
	                                      new UpgState("LOADED");

	public static final UpgState LOADING = 
	                                      new UpgState("LOADING");

	private UpgState(String str) 
	{
		super(str);
	}


	/**
	 * On the first call upgStateClass is null, so the assignment inside the ternary loads and
	 * stores it; each later call reuses the stored object.
	 */
	public static UpgState valueOf(String val) 
	{ 
		return (UpgState)getByValue(val, 
		                                      (upgStateClass == null) ? 
		                                       (upgStateClass = loadClass("com.selsaVo.mlenum.UpgState")) : 
		                                        upgStateClass);
	}


	static Class upgStateClass;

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

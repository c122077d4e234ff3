/*
 * Declares the two string constants LOCKED and INHIBITED and resolves a string to one of them
 * through the inherited getByValue, passing a class object loaded by name and cached on first use.
 */
package com.selsaVo.mlenum;

public class UserStatus extends StringEnumeration
{
	public static final UserStatus LOCKED = 
	                                      new UserStatus("LOCKED");

	public static final UserStatus INHIBITED = 
	                                      new UserStatus("INHIBITED");

	private UserStatus(String str) 
	{
		super(str);
	}


	public static UserStatus valueOf(String val) 
	{ 
		return (UserStatus)getByValue(val, 
		                                      (userStatusClass == null) ? 
		                                       (userStatusClass = loadClass("com.selsaVo.mlenum.UserStatus")) : 
		                                        userStatusClass);
	}


	/**
	 * Shared by every valueOf call; null until the first one.
	 */
	static Class userStatusClass;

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

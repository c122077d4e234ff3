/*
 * Holds the four string constants LOGIN, LOGOUT, FRCDLOGOUT and TIMEOUT and maps a string back to
 * one of them through the inherited getByValue.
 */
package com.selsaVo.mlenum;

public class UserLogStatus extends StringEnumeration
{
	public static final UserLogStatus LOGIN = 
	                                      new UserLogStatus("LOGIN");

	public static final UserLogStatus LOGOUT = 
	                                      new UserLogStatus("LOGOUT");

	public static final UserLogStatus FRCDLOGOUT = 
	                                      new UserLogStatus("FRCDLOGOUT");

	public static final UserLogStatus TIMEOUT = 
	                                      new UserLogStatus("TIMEOUT");

	/**
	 * Private, so the four constants above are the only instances of this class.
	 */
	private UserLogStatus(String str) 
	{
		super(str);
	}


	/**
	 * Loads the class object by name on the first call, caches it in userLogStatusClass and casts
	 * the getByValue result to UserLogStatus.
	 */
	public static UserLogStatus valueOf(String val) 
	{ 
		return (UserLogStatus)getByValue(val, 
		                                      (userLogStatusClass == null) ? 
		                                       (userLogStatusClass = loadClass("com.selsaVo.mlenum.UserLogStatus")) : 
		                                        userLogStatusClass);
	}


	static Class userLogStatusClass;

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

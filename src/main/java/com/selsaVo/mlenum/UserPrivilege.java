/*
 * Defines the three string constants R, RW and RWA and resolves a string to one of them through
 * getByValue. It also ranks them, so that highrOrEqual can compare two of them through the private
 * getInt mapping.
 */
package com.selsaVo.mlenum;

public class UserPrivilege extends StringEnumeration
{
	public static final UserPrivilege R = 
	                                      new UserPrivilege("R");

	public static final UserPrivilege RW = 
	                                      new UserPrivilege("RW");

	public static final UserPrivilege RWA = 
	                                      new UserPrivilege("RWA");

	private UserPrivilege(String str) 
	{
		super(str);
	}


	public static UserPrivilege valueOf(String val) 
	{ 
		return (UserPrivilege)getByValue(val, 
		                                      (userPrivilegeClass == null) ? 
		                                       (userPrivilegeClass = loadClass("com.selsaVo.mlenum.UserPrivilege")) : 
		                                        userPrivilegeClass);
	}

	
	/**
	 * Returns the numeric value of a UserPrivilege object.
	 */
	private static int getInt(UserPrivilege x) {
		
		if (x == R) return 1;
		if (x == RW) return 2;
		
		// Reached by RWA and by any other argument, null included, so both rank highest.
		return 3;
		
	}
	
	
	/**
	 * Returns true if x >= y.
	 */
	public static boolean highrOrEqual(UserPrivilege x, UserPrivilege y) {
		
		// Example: x = RW and y = R give 2 and 1, so the result is true; x = R and y = RWA give 1
		// and 3, so it is false. Equal privileges return true.
		int first = getInt(x);
		int sec = getInt(y);
		
		if (first >= sec)
			return true;
				
		return false;
		
	}


	static Class userPrivilegeClass;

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

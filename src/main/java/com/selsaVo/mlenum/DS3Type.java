/*
 * Defines the four DS facility types as value-only constants without descriptions and maps a
 * string back to one through getByValue with this class; unlike the port setting enumerations it
 * offers no default.
 */
package com.selsaVo.mlenum;

/**
 * DS1/3 Facility Type (including portSettings).
 */

public class DS3Type extends StringEnumeration {

    public static final DS3Type CHANN = new DS3Type("CHANN");
    public static final DS3Type UNCHANN = new DS3Type("UNCHANN");
    public static final DS3Type ATM = new DS3Type("ATM");
    public static final DS3Type NONE = new DS3Type("NONE");
 
    static Class enumClass;
    /**
     * Passes only the value, so the single-argument StringEnumeration constructor is used.
     */
    private DS3Type(final String value) {
        super(value);
    }

    public static DS3Type valueOf(final String s) {
    	
    	 DS3Type retValue=null;
    	    	
        retValue=(DS3Type) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DS3Type"))):enumClass);
        return retValue;
    }
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}

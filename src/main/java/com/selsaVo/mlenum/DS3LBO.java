/*
 * Lists the two DS3 line build out choices as shared constants, with LBO_100 as the default, and
 * resolves a string to one of them through getByValue with this class.
 */
package com.selsaVo.mlenum;

/**
 * 
 *T3 Line build out Type for DS3 portSettings.
 */
public class DS3LBO extends StringEnumeration {

    /**
     * As the descriptions show, each value string is the upper end of its range, so "450" covers
     * 101 - 450.
     */
    public static final DS3LBO LBO_100 = new DS3LBO("100", "T3 Line build Out value 0 - 100");
    public static final DS3LBO LBO_450 = new DS3LBO("450", "T3 Line build Out value 101 - 450");
    static Class enumClass;
 
    private DS3LBO(final String value, final String desc) {
        super(value, desc);
    }

    public static DS3LBO valueOf(final String s) {
    	
    	DS3LBO retValue=null;
    	
        retValue=(DS3LBO) getByValue(s, 
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DS3LBO"))):enumClass);
        return retValue;
    }
    public static ObjectEnumerationType getDefaultValue(){
    	return LBO_100;
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}

/*
 * Declares the fixed set of DS1 line build out choices as shared constants, each pairing a value
 * string with a description, and maps a string back to one through valueOf, which hands the lookup
 * to getByValue in StringEnumeration along with this class.
 */
package com.selsaVo.mlenum;

/**
 * 
 *T1 Line build out Type for DS1 portSettings.
 */
public class DS1LBO extends StringEnumeration {

    /**
     * Each value string is the top of the range in its description; for example "266" stands for
     * 134 - 266.
     */
    public static final DS1LBO LBO_133 = new DS1LBO("133", "T1 Line build Out value 0 - 133");
    public static final DS1LBO LBO_266 = new DS1LBO("266", "T1 Line build Out value 134 - 266");
    public static final DS1LBO LBO_399 = new DS1LBO("399", "T1 Line build Out value 267 - 399");
    public static final DS1LBO LBO_533 = new DS1LBO("533", "T1 Line build Out value 400 - 533");
    public static final DS1LBO LBO_655 = new DS1LBO("655", "T1 Line build Out value 534 - 655");
    
    static Class enumClass;
    private DS1LBO(final String value, final String desc) {
        super(value, desc);
    }

    public static DS1LBO valueOf(final String s) {
    	
    	DS1LBO retValue=null;
    	
        retValue= (DS1LBO) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DS1LBO"))):enumClass);
        return retValue;
    }
    public static ObjectEnumerationType getDefaultValue(){
    	return LBO_133;
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}

/*
 * Declares the two T1 line codes as shared constants, with B8ZS as the default, and resolves a
 * string to one of them by passing it and this class to getByValue in StringEnumeration.
 */
package com.selsaVo.mlenum;

/**
 * 
 *T1 Line code Type for DS1 portSettings.
 */
public class DS1LineCode extends StringEnumeration {

    public static final DS1LineCode AMI = new DS1LineCode("AMI", "Alternate mark inversionn (bipolar). Applicable for T1");
    public static final DS1LineCode B8ZS = new DS1LineCode("B8ZS", "Bipolar with 8 zero substitution. Applicable for T1");

    /**
     * Stays null until the first valueOf call loads the class by name, then is reused; that name
     * must match this class or loading throws NoClassDefFoundError.
     */
    static Class enumClass;
    private DS1LineCode(final String value, final String desc) {
        super(value, desc);
    }

    public static DS1LineCode valueOf(final String s) {
    	
    	DS1LineCode retValue=null;
    	
        retValue=(DS1LineCode) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DS1LineCode"))):enumClass);
        return retValue;       
    }
    
    public static ObjectEnumerationType getDefaultValue(){
    	return B8ZS;
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

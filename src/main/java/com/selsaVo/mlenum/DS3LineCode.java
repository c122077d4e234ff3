/*
 * Offers a single DS3 line code, B3ZS, which is also the default, and looks a string up through
 * getByValue with this class.
 */
package com.selsaVo.mlenum;

/**
 * 
 * T3 Line code  for DS3 portSettings.
 */
public class DS3LineCode extends StringEnumeration {

    public static final DS3LineCode B3ZS = new DS3LineCode("B3ZS", "Bipolar with 3 zero substitution. Applicable for T3");
    static Class enumClass;

 
    private DS3LineCode(final String value, final String desc) {
        super(value, desc);
    }

    public static DS3LineCode valueOf(final String s) {
    	
    	DS3LineCode retValue=null;
    	
        // The class is loaded by name on the first call only; later calls reuse the cached
        // enumClass.
        retValue= (DS3LineCode) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DS3LineCode"))):enumClass);
        return retValue;
    }
    
    public static ObjectEnumerationType getDefaultValue(){
    	return B3ZS;
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

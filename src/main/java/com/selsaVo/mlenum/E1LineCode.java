/*
 * Offers HDB3 as the single E1 line code and the default, and maps a string back to it through
 * getByValue with this class.
 */
package com.selsaVo.mlenum;

/**
 * 
 *E1 Line code Type for E1 portSettings.
 */
public class E1LineCode extends StringEnumeration {

    public static final E1LineCode HDB3 = new E1LineCode("HDB3", "High Density Bipolar - Three zeros. Applicable for E1");
  
    static Class enumClass;

    
   private E1LineCode(final String value, final String desc) {
        super(value, desc);
    }

    public static E1LineCode valueOf(final String s) {
    	
    	E1LineCode retValue=null;
    	
        // On first use the class is loaded by its full name and stored in enumClass; that name
        // must stay in step with the package and class name or the call throws
        // NoClassDefFoundError.
        retValue=(E1LineCode) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.E1LineCode"))):enumClass);
        return retValue;
    }
    public static ObjectEnumerationType getDefaultValue(){
    	return HDB3;
    }
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}

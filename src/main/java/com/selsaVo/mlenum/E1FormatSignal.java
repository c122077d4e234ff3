/*
 * Offers UNFR as the only E1 signal format, which getDefaultValue also returns, and resolves a
 * string to it through getByValue with this class.
 */
package com.selsaVo.mlenum;

/**
 *
 * E1FormatSignal Type.
 */
public class E1FormatSignal extends StringEnumeration {

    public static final E1FormatSignal UNFR = new E1FormatSignal("UNFR", "Unframed - Transparent signal format (applicable for T3 and E1)");
   
   
    static Class enumClass;
    private E1FormatSignal(final String value, final String desc) {
        super(value, desc);
    }

    public static E1FormatSignal valueOf(final String s) {
    	
    	E1FormatSignal retValue=null;
    	
        retValue=(E1FormatSignal) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.E1FormatSignal"))):enumClass);
        		return retValue;
    }
    /**
     * Static and typed as ObjectEnumerationType, so a caller needing an E1FormatSignal must cast
     * the result.
     */
    public static ObjectEnumerationType getDefaultValue(){
    	return UNFR;
    }
    /**
     * Class.forName failures surface as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

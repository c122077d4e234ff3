/*
 * Holds the three DS3 signal formats as shared constants, lets valueOf turn a string back into one
 * through getByValue with this class, and names M13 as the default.
 */
package com.selsaVo.mlenum;

/**
 * 
 *T3 Format Signal  for DS3 portSettings.
 */
public class DS3FormatSignal extends StringEnumeration {

    public static final DS3FormatSignal CBIT = new DS3FormatSignal("CBIT", "T3 framed channelized (28 T1 channels) format with C-bit parity check support");
    public static final DS3FormatSignal M13 = new DS3FormatSignal("M13", "T3 framed channelized (28 T1 channels) format");
    public static final DS3FormatSignal UNFR = new DS3FormatSignal("UNFR", "Unframed - Transparent signal format (applicable for T1 and T3)");
    
    static Class enumClass;
    private DS3FormatSignal(final String value, final String desc) {
        super(value, desc);
    }

    public static DS3FormatSignal valueOf(final String s) {
    	
    	DS3FormatSignal retValue=null;
    	
        retValue= (DS3FormatSignal) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DS3FormatSignal"))):enumClass);
        return retValue;
    }
    /**
     * Being static, it is picked by the class written at the call, not by an instance; the
     * declared type is ObjectEnumerationType, so callers cast to DS3FormatSignal to use it as one.
     */
    public static ObjectEnumerationType getDefaultValue(){
    	return M13;
    }
    /**
     * Wraps the checked ClassNotFoundException in an error so that valueOf needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}

/*
 * Names the four direction settings BTH, NA, RCV and TRMT as shared constants and turns a string
 * into one through getByValue with this class; no default is defined.
 */
package com.selsaVo.mlenum;

/**
 * 
 * Direction  Type.
 */
public class Direction extends StringEnumeration {

    public static final Direction BTH = new Direction("BTH");
    public static final Direction NA = new Direction("NA");
    public static final Direction RCV = new Direction("RCV");
    public static final Direction TRMT = new Direction("TRMT");
    static Class enumClass;

   private Direction(final String value) {
        super(value);
    }

    public static Direction valueOf(final String s) {
    	Direction retValue=null;
    	
        // The class is fetched by name on the first call and cached in enumClass, so later lookups
        // skip Class.forName.
        retValue=(Direction) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.Direction"))):enumClass);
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

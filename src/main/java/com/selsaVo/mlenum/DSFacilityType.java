/*
 * Names the DS facility kinds T1 and T3 plus ALL, whose description covers both, as described
 * constants; valueOf resolves a string to one through getByValue with this class, and no default
 * is defined.
 */
package com.selsaVo.mlenum;

/**
 * DS3/1 Facility Type.
 */

public class DSFacilityType extends StringEnumeration {

    public static final DSFacilityType ALL = new DSFacilityType("ALL", "All MetaLIGHT DS Facilities (T1 & T3)");
    public static final DSFacilityType T1 = new DSFacilityType("T1", "T1 (DS1) Facility");
    public static final DSFacilityType T3 = new DSFacilityType("T3", "T3 (DS3) Facility");
    
    /**
     * Set from the class name on the first valueOf call and kept for later ones.
     */
    static Class enumClass;
    private DSFacilityType(final String value, final String desc) {
        super(value, desc);
    }

    public static DSFacilityType valueOf(final String s) {
    	
    	DSFacilityType retValue=null;
    	
        retValue=(DSFacilityType) getByValue(s,
        		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DSFacilityType"))):enumClass);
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

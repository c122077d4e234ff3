/*
 * Provides the seven three-letter weekday names, SUN first, as shared constants and turns a string
 * back into one through getByValue with this class.
 */
package com.selsaVo.mlenum;

/**
 * day of week
 *
 */
public class DSTDay extends StringEnumeration {

    public static final DSTDay SUN = new DSTDay("SUN");
    public static final DSTDay MON = new DSTDay("MON");
    public static final DSTDay TUE = new DSTDay("TUE");
    public static final DSTDay WED = new DSTDay("WED");
    public static final DSTDay THU = new DSTDay("THU");
    public static final DSTDay FRI = new DSTDay("FRI");
    public static final DSTDay SAT = new DSTDay("SAT");

    
    /**
     * Null until the first valueOf call loads the class by name.
     */
    static Class enumClass;

   private DSTDay(final String value) {
       // String.valueOf returns a non-null string unchanged, so each constant's value is exactly
       // the literal it was given.
       super(String.valueOf(value));
   }
   
   public static DSTDay valueOf(final String s) {
   	
       DSTDay retValue=null;
       retValue=(DSTDay) getByValue(s, 
       		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DSTDay")))
       				:enumClass);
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

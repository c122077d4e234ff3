/*
 * Provides the twelve three-letter month names, JAN through DEC in calendar order, as shared
 * constants, and converts a string back into one by passing it and this class to getByValue in
 * StringEnumeration.
 */
package com.selsaVo.mlenum;

/**
 * month
 *
 */
public class DSTMonth extends StringEnumeration {

    public static final DSTMonth JAN = new DSTMonth("JAN");
    public static final DSTMonth FEB = new DSTMonth("FEB");
    public static final DSTMonth MAR = new DSTMonth("MAR");
    public static final DSTMonth APR = new DSTMonth("APR");
    public static final DSTMonth MAY = new DSTMonth("MAY");
    public static final DSTMonth JUN = new DSTMonth("JUN");
    public static final DSTMonth JUL = new DSTMonth("JUL");
    public static final DSTMonth AUG = new DSTMonth("AUG");
    public static final DSTMonth SEP = new DSTMonth("SEP");
    public static final DSTMonth OCT = new DSTMonth("OCT");
    public static final DSTMonth NOV = new DSTMonth("NOV");
    public static final DSTMonth DEC = new DSTMonth("DEC");
   
    static Class enumClass;

   private DSTMonth(final String value) {
       // Wrapping in String.valueOf leaves any non-null value as it is, so the value of each
       // constant is its literal, such as "SEP".
       super(String.valueOf(value));
   }
   
   public static DSTMonth valueOf(final String s) {
   	
   	DSTMonth retValue=null;
   	
      retValue=(DSTMonth) getByValue(s, 
      		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DSTMonth")))
      				:enumClass);
      return retValue;
	}
   
   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked error, so valueOf declares no
    * checked exception.
    */
   static Class classForName(String className) {
       try {
           return Class.forName(className);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
   
}

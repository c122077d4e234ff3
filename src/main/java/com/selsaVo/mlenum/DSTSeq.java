/*
 * Lists the ordinals FIRST to FOURTH plus LAST as shared constants and resolves a string back to
 * one through getByValue with this class.
 */
package com.selsaVo.mlenum;

/**
 * sequences
 *
 */
public class DSTSeq extends StringEnumeration {

    public static final DSTSeq FIRST = new DSTSeq("FIRST");
    public static final DSTSeq SECOND = new DSTSeq("SECOND");
    public static final DSTSeq THIRD = new DSTSeq("THIRD");
    public static final DSTSeq FOURTH = new DSTSeq("FOURTH");
    public static final DSTSeq LAST = new DSTSeq("LAST");
   private int rate; 

    static Class enumClass;
   
   private DSTSeq(final String desc) {
       // Though named desc, the argument goes to the one-argument super constructor as the
       // constant's value, for example "LAST"; no separate description is given.
       super(String.valueOf(desc));
   }
   
   public static DSTSeq valueOf(final String s) {
   	
   	DSTSeq retValue=null;
   	
      retValue=(DSTSeq) getByValue(s, 
      		(enumClass == null)?((enumClass = classForName("com.selsaVo.mlenum.DSTSeq")))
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

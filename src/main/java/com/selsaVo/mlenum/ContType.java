/*
 * Lists eight contact closure service types as fixed StringEnumeration constants that carry only
 * their text, with valueOf mapping a text back to a constant.
 */
package com.selsaVo.mlenum;

/**
 * The contact closure service type.
 */
@SuppressWarnings("serial")
public class ContType extends StringEnumeration {

   public final static ContType AIRCOND = new ContType("AIRCOND");

   public final static ContType ENGINE = new ContType("ENGINE");

   public final static ContType FAN = new ContType("FAN");

   public final static ContType GEN = new ContType("GEN");

   public final static ContType HEAT = new ContType("HEAT");

   public final static ContType LIGHT = new ContType("LIGHT");
   
   public final static ContType MISC = new ContType("MISC");
   
   public final static ContType SPKLR = new ContType("SPKLR");

      
   /**
    * Constructor - required to disable public access.
    */
   private ContType(String val) {
      super(val);
   }

   
   /**
    * Generates an instance of the class from the supplied String.
    */
   public static ContType valueOf(String val) {
      // The ContType Class is loaded by name on the first call and kept in contTypeClass, so later
      // calls skip Class.forName. If loading fails, classForName rethrows the
      // ClassNotFoundException as NoClassDefFoundError.
      return (ContType) getByValue(val, contTypeClass != null ? contTypeClass 
            : (contTypeClass = classForName("com.selsaVo.mlenum.ContType")));
   }
      
   static Class contTypeClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
}

package com.selsaVo.mlenum;

/**
 * The duration mode of the contact closure. 
 */
@SuppressWarnings("serial")
public class ContDuration extends StringEnumeration {


   /**
    * CONTS is the only duration mode, so valueOf can return a constant only for its text.
    */
   public final static ContDuration CONTS = new ContDuration("CONTS");

   /**
    * Constructor - required to disable public access.
    */
   private ContDuration(String val) {
      super(val);
   }

   
   /**
    * Generates an instance of the class from the supplied String.
    */
   public static ContDuration valueOf(String val) {
      // Class.forName initialises the class first, so CONTS exists before the lookup. The Class is
      // cached after the first call.
      return (ContDuration) getByValue(val, contDurationClass != null ? contDurationClass 
            : (contDurationClass = classForName("com.selsaVo.mlenum.ContDuration")));
   }
      	
   static Class contDurationClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
}

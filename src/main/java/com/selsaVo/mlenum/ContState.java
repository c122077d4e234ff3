package com.selsaVo.mlenum;

/**
 * The state of the contact closure.
 */
@SuppressWarnings("serial")
public class ContState extends StringEnumeration {


   /**
    * OPER and RLS are the only two contact states.
    */
   public final static ContState OPER = new ContState("OPER");

   public final static ContState RLS = new ContState("RLS");

   /**
    * Constructor - required to disable public access.
    */
   private ContState(String val) {
      super(val);
   }

   
   /**
    * Generates an instance of the class from the supplied String.
    */
   public static ContState valueOf(String val) {
      // Class.forName initialises this class so both constants exist before the lookup. The
      // resolved Class is cached in contStateClass.
      return (ContState) getByValue(val, contStateClass != null ? contStateClass 
            : (contStateClass = classForName("com.selsaVo.mlenum.ContState")));
   }
      	
   static Class contStateClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
}

package com.selsaVo.mlenum;

/**
 * Flags indicating the type of operation to be performed when copying a log to the host
 */
@SuppressWarnings("serial")
public class CopyLogOperation extends StringEnumeration {

   /**
    * The four values cover local or peer, active or standby, with the host as the destination in
    * every case.
    */
   public final static CopyLogOperation LOCALTOHOST = new CopyLogOperation("LOCALTOHOST");

   public final static CopyLogOperation PEERTOHOST = new CopyLogOperation("PEERTOHOST");
   
   public final static CopyLogOperation LOCALSTBYTOHOST = new CopyLogOperation("LOCALSTBYTOHOST");
   
   public final static CopyLogOperation PEERSTBYTOHOST = new CopyLogOperation("PEERSTBYTOHOST");
   
   /**
    * Constructor - required to disable public access.
    */
   private CopyLogOperation(String val) {
      super(val);
   }
	

   /**
    * Looks up the supplied String among the CopyLogOperation values.
    */
   public static CopyLogOperation valueOf(String val) {
      return (CopyLogOperation) getByValue(val, copyLogOperationClass != null ? copyLogOperationClass 
            : (copyLogOperationClass = classForName("com.selsaVo.mlenum.CopyLogOperation")));
   }

	
   /**
    * Returns default value for this class.
    */
   public static ObjectEnumerationType getDefaultValue() {
      	// LOCALTOHOST is the default when no operation is specified.
      	return LOCALTOHOST;
   }
   

   /**
    * This field caches the CopyLogOperation Class used by valueOf above.
    */
   static Class copyLogOperationClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}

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
    * Looks up the supplied String among the CopyRevOperation values.
    */
   public static CopyRevOperation valueOf(String val) {
      // The lookup is scoped to CopyRevOperation, not this class, and the result is cast to
      // CopyRevOperation.
      return (CopyRevOperation) getByValue(val, copyRevOperationClass != null ? copyRevOperationClass 
            : (copyRevOperationClass = classForName("com.selsaVo.mlenum.CopyRevOperation")));
   }

	
   /**
    * Returns default value for this class.
    */
   public static ObjectEnumerationType getDefaultValue() {
      	// LOCALTOHOST is the default when no operation is specified.
      	return LOCALTOHOST;
   }
   

   /**
    * This field caches the CopyRevOperation Class used by valueOf above, not the CopyLogOperation
    * class.
    */
   static Class copyRevOperationClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}

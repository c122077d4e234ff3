package com.selsaVo.mlenum;

/**
 * Flags indicating the type of operation to be performed when copying an apllication SW revision
 */
@SuppressWarnings("serial")
public class CopyRevOperation extends StringEnumeration {

   /**
    * The description text is carried alongside the value. Only the value is the flag text itself.
    */
   public final static CopyRevOperation HOSTTOLOCAL = new CopyRevOperation("HOSTTOLOCAL", 
         "Download SW revision from external host to local SDU");

   public final static CopyRevOperation PEERTOLOCAL = new CopyRevOperation("PEERTOLOCAL", 
         "Download SW revision from peer SDU to local SDU");
   
   /**
    * Constructor - required to disable public access.
    */
   private CopyRevOperation(String val, String dsc) {
      super(val, dsc);
   }
	

   /**
    * Generates an instance of the class from the supplied String.
    */
   public static CopyRevOperation valueOf(String val) {
      // Class.forName initialises this class so both constants exist before the lookup. The Class
      // is cached after the first call.
      return (CopyRevOperation) getByValue(val, copyRevOperationClass != null ? copyRevOperationClass 
            : (copyRevOperationClass = classForName("com.selsaVo.mlenum.CopyRevOperation")));
   }

	
   /**
    * Returns default value for this class.
    */
   public static ObjectEnumerationType getDefaultValue() {
      	// HOSTTOLOCAL, a download from an external host, is the default operation.
      	return HOSTTOLOCAL;
   }
   

   static Class copyRevOperationClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}

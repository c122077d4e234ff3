/*
 * Defines three DS1 framing formats, ESF, SF and UNFR, as StringEnumeration constants that each
 * carry a short value text and a readable label. UNFR is offered as the default, and valueOf maps
 * text back to a constant.
 */
package com.selsaVo.mlenum;

/**
 * DS1FormatSignal:
 */
@SuppressWarnings("serial")
public class DS1FormatSignal extends StringEnumeration {

	public final static DS1FormatSignal ESF = new DS1FormatSignal("ESF", "Extended superframe format (applicable for T1)");
	public final static DS1FormatSignal SF = new DS1FormatSignal("SF", "Superframe format - D4 (applicable for T1)");
	public final static DS1FormatSignal UNFR = new DS1FormatSignal("UNFR", "Unframed - Transparent signal format (applicable for T1 and T3)");


   /**
    * Constructor - required to disable public access.
    */
   private DS1FormatSignal(String val, String dsc) {
      super(val, dsc);
   }
	

   /**
    * Generates an instance of the class from the supplied String.
    */
   public static DS1FormatSignal valueOf(String val) {
      // The Class is resolved by name only on the first call and then cached in
      // ds1FormatSignalClass.
      return (DS1FormatSignal) getByValue(val, ds1FormatSignalClass != null ? ds1FormatSignalClass 
            : (ds1FormatSignalClass = classForName("com.selsaVo.mlenum.DS1FormatSignal")));
   }

	
   /**
    * Returns default value for this class.
    */
   public static ObjectEnumerationType getDefaultValue() {
      	// The return type is ObjectEnumerationType, so callers need a cast to use the result as a
      	// DS1FormatSignal.
      	return UNFR;
   }
   

   static Class ds1FormatSignalClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}

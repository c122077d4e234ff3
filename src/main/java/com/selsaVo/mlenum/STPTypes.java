/*
 * Names the two spanning tree kinds, RSTP and STP, as shared string constants. valueOf finds one
 * by case-insensitive text, and getDefaultValue hands back RSTP for callers needing a starting
 * choice.
 */
package com.selsaVo.mlenum;

/**
 * This class is the STPTypes enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class STPTypes extends com.selsaVo.mlenum.StringEnumeration {
  public static final STPTypes RSTP       = new STPTypes("RSTP");
  public static final STPTypes STP        = new STPTypes("STP");
  
  public static STPTypes valueOf(String s) {
    // Input such as "stp" matches STP; text matching neither throws InternalSoftwareException.
    return (STPTypes)getByValue(s,
        (stpTypesClass == null) ?
        (stpTypesClass = classForName("com.selsaVo.mlenum.STPTypes")) :
        stpTypesClass);
  }
  private STPTypes(String val) {
    super(val);
  }

  public static com.selsaVo.mlenum.ObjectEnumerationType getDefaultValue() {
	  return STPTypes.RSTP;
  }

  static Class stpTypesClass;

  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }

}

/*
 * Enumerates the categories an Aid can belong to. Each Aid holds one, and aidRangeToArray checks
 * it to choose how to expand a range. valueOf looks a category up by text through getByValue,
 * lazily caching this class first.
 */
package com.selsaVo.mlenum;

public class AIDType
    extends StringEnumeration {
  public static final AIDType ALL = new AIDType("ALL");
  public static final AIDType EQPT = new AIDType("EQPT");
  public static final AIDType HSL = new AIDType("HSL");
  public static final AIDType LOG = new AIDType("LOG");
  public static final AIDType MLP = new AIDType("MLP");
  public static final AIDType T1 = new AIDType("T1");
  public static final AIDType T3 = new AIDType("T3");
  public static final AIDType ENV = new AIDType("ENV");
  public static final AIDType COM = new AIDType("COM");
  public static final AIDType ETH = new AIDType("ETH");
  public static final AIDType CONT = new AIDType("CONT");
  public static final AIDType EXTCLK = new AIDType("EXTCLK");
  public static final AIDType E1 = new AIDType("E1");
  public static final AIDType CPE = new AIDType("CPE");

  static Class aidTypeClass;

  /**
   * The constructor is protected, unlike the private constructors of the sibling enumerations, so
   * subclasses can add further categories.
   */
  protected AIDType(String value) {
    super(value);
  }

  public static AIDType valueOf(String source) {
    return (AIDType) getByValue(source, aidTypeClass == null ?
                                (aidTypeClass = loadClass(
        "com.selsaVo.mlenum.AIDType")) : aidTypeClass);
  }

  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

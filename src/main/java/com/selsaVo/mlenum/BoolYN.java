/*
 * Represents a yes/no flag as the text values Y and N, with conversions to and from Java booleans.
 */
package com.selsaVo.mlenum;

public class BoolYN extends StringEnumeration {

  public static final BoolYN YES = new BoolYN("Y", "Yes");
  public static final BoolYN NO = new BoolYN("N", "No");

  static Class boolYNClass;

  private BoolYN(String s, String summary) {
    super(s, summary);
  }

  public static BoolYN valueOf(String s) {
    return (BoolYN)getByValue(s, boolYNClass == null ? (boolYNClass = loadClass(
        "com.selsaVo.mlenum.BoolYN")) : boolYNClass);
  }

  /**
   * True only for the YES singleton.
   */
  public boolean booleanValue() {
    return this == YES;
  }

  public Boolean toBoolean() {
    return this==YES?Boolean.TRUE:Boolean.FALSE;
  }

  /**
   * This overload never returns null, unlike the text lookup.
   */
  public static BoolYN valueOf(boolean b) {
    return b?YES:NO;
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

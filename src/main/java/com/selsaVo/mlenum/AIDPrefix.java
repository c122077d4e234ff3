/*
 * Defines the fixed set of prefixes that begin an AID's text form as singleton constants.
 * Aid.setPrefix attaches one of these to an Aid, and the prefix text then becomes the start of the
 * key under which that Aid is registered. valueOf maps text back to a constant through the
 * inherited getByValue. On its first call it lazily caches this class in a package-visible static
 * field.
 */
package com.selsaVo.mlenum;

public class AIDPrefix
    extends StringEnumeration {
  private AIDPrefix(String value) {
    super(value);
  }

  public static final AIDPrefix MLP = new AIDPrefix("MLP");
  public static final AIDPrefix COMMAND = new AIDPrefix("COMMAND");
  public static final AIDPrefix INFO = new AIDPrefix("INFO");
  public static final AIDPrefix AUDIT = new AIDPrefix("AUDIT");
  public static final AIDPrefix BLACKBOX = new AIDPrefix("BLACKBOX");
  public static final AIDPrefix INSTALL = new AIDPrefix("INSTALL");
  public static final AIDPrefix SFP = new AIDPrefix("SFP");
  public static final AIDPrefix FCM = new AIDPrefix("FCM");
  /**
   * The constant named BPL is built with the value CHS, not BPL. Text that carries this prefix
   * therefore uses CHS.
   */
  public static final AIDPrefix BPL = new AIDPrefix("CHS");
  public static final AIDPrefix PFM = new AIDPrefix("PFM");
  public static final AIDPrefix RLM = new AIDPrefix("RLM");
  public static final AIDPrefix SCM = new AIDPrefix("SCM");
  public static final AIDPrefix MLU = new AIDPrefix("MLU");
  public static final AIDPrefix SDU = new AIDPrefix("SDU");
  public static final AIDPrefix T3 = new AIDPrefix("T3");
  public static final AIDPrefix T1 = new AIDPrefix("T1");
  public static final AIDPrefix HSL = new AIDPrefix("HSL");
  public static final AIDPrefix CC = new AIDPrefix("CC");
  public static final AIDPrefix EC = new AIDPrefix("EC");
  public static final AIDPrefix ETH = new AIDPrefix("ETH");
  public static final AIDPrefix COLAN = new AIDPrefix("COLAN");
  public static final AIDPrefix COM = new AIDPrefix("COM");
  public static final AIDPrefix EXTCLKIN = new AIDPrefix("EXTCLKIN");
  public static final AIDPrefix E1 = new AIDPrefix("E1");
  public static final AIDPrefix ML50 = new AIDPrefix("ML50");
  public static final AIDPrefix CPE = new AIDPrefix("CPE");

  /**
   * NONE and ALL are kept apart from the equipment and facility prefixes above.
   */
  public static final AIDPrefix NONE = new AIDPrefix("NONE");
  public static final AIDPrefix ALL = new AIDPrefix("ALL");

  public static final AIDPrefix GBE = new AIDPrefix("GBE");
  public static final AIDPrefix ECCPE = new AIDPrefix("ECCPE");
  public static final AIDPrefix ETHCPE = new AIDPrefix("ETHCPE");

  static Class aidPrefixClass;

  /**
   * Loads and caches the class on the first call only. Later calls reuse aidPrefixClass.
   */
  public static AIDPrefix valueOf(String source) {
    return (AIDPrefix) getByValue(source, aidPrefixClass == null ?
                                  (aidPrefixClass = loadClass(
        "com.selsaVo.mlenum.AIDPrefix")) : aidPrefixClass);
  }

  /**
   * A missing class surfaces as NoClassDefFoundError, an Error rather than a checked exception.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

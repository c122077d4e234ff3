/*
 * Lists the report kinds that can appear in autonomous messages as singleton string constants.
 * Several values contain a space while their field names use an underscore, so text handed to
 * valueOf must carry the spaced form. valueOf lazily resolves and caches this class, then
 * delegates to the inherited getByValue.
 */
package com.selsaVo.mlenum;

public class AutonomousReport
    extends StringEnumeration {
  private AutonomousReport(String value) {
    super(value);
  }

  public static final AutonomousReport ALM = new AutonomousReport("ALM");
  public static final AutonomousReport BRIDGE = new AutonomousReport("BRIDGE");
  /**
   * COPY_REV, COPY_LOG and COPY_SETUP share the word COPY followed by a space. "COPY_REV" with an
   * underscore is not this constant's value.
   */
  public static final AutonomousReport COPY_REV = new AutonomousReport(
      "COPY REV");
  public static final AutonomousReport COPY_LOG = new AutonomousReport(
      "COPY LOG");
  public static final AutonomousReport COPY_SETUP = new AutonomousReport(
      "COPY SETUP");
  /**
   * CONN_ETH's value is "CONN ETH" and is separate from the single-word CONN further down.
   */
  public static final AutonomousReport CONN_ETH = new AutonomousReport(
      "CONN ETH");
  public static final AutonomousReport HSL = new AutonomousReport("HSL");
  public static final AutonomousReport DBCHG = new AutonomousReport("DBCHG");
  public static final AutonomousReport DST = new AutonomousReport("DST");
  public static final AutonomousReport SWUPG = new AutonomousReport("SWUPG");
  public static final AutonomousReport SW = new AutonomousReport("SW");
  public static final AutonomousReport ETH = new AutonomousReport("ETH");
  public static final AutonomousReport EQPT = new AutonomousReport("EQPT");
  /**
   * The EVT constants pair EVT with a second word, often one that also exists alone here (ETH,
   * EQPT, HSL, COM). The single word and the EVT form are distinct values.
   */
  public static final AutonomousReport EVT_COM = new AutonomousReport(
      "EVT COM");
  public static final AutonomousReport EVT_EQPT = new AutonomousReport(
      "EVT EQPT");
  public static final AutonomousReport EVT_ETH = new AutonomousReport(
      "EVT ETH");

  public static final AutonomousReport EVT_HSL = new AutonomousReport(
      "EVT HSL");
  public static final AutonomousReport EVT_MLP = new AutonomousReport(
      "EVT MLP");
  public static final AutonomousReport EVT_FXFR = new AutonomousReport(
      "EVT FXFR");
  public static final AutonomousReport EVT_T1 = new AutonomousReport("EVT T1");
  public static final AutonomousReport EVT_T3 = new AutonomousReport("EVT T3");
  public static final AutonomousReport EVT_EXTCLK = new AutonomousReport(
      "EVT EXTCLK");
  public static final AutonomousReport EVT_SESSION = new AutonomousReport(
      "EVT SESSION");
  public static final AutonomousReport USER = new AutonomousReport("USER");
  public static final AutonomousReport CONN = new AutonomousReport("CONN");
  public static final AutonomousReport CLKSW = new AutonomousReport("CLKSW");
  public static final AutonomousReport PING = new AutonomousReport("PING");
  public static final AutonomousReport COM = new AutonomousReport("COM");
  public static final AutonomousReport SSH = new AutonomousReport("SSH");
  /**
   * SSH_KEYGEN is distinct from SSH. Its value carries a space.
   */
  public static final AutonomousReport SSH_KEYGEN = new AutonomousReport(
      "SSH KEYGEN");
  public static final AutonomousReport SECU = new AutonomousReport("SECU");
  public static final AutonomousReport MACSPOOF = new AutonomousReport(
      "MACSPOOF");
  public static final AutonomousReport SNTP = new AutonomousReport("SNTP");
  public static final AutonomousReport TRIGGER = new AutonomousReport("TRIGGER");
  /**
   * EVT_E1 and STP_INSTPORT follow the same space-for-underscore rule as the constants above.
   */
  public static final AutonomousReport EVT_E1 = new AutonomousReport("EVT E1");
  public static final AutonomousReport STP_INSTPORT = new AutonomousReport("STP INSTPORT");

  /**
   * Holds the resolved class once valueOf has run.
   */
  static Class autonomousReportClass;

  /**
   * The first call resolves the class through loadClass, and later calls reuse the cached field.
   */
  public static AutonomousReport valueOf(String source) {
    return (AutonomousReport) getByValue(source, autonomousReportClass == null ?
                                         (autonomousReportClass = loadClass(
        "com.selsaVo.mlenum.AutonomousReport")) : autonomousReportClass);
  }

  /**
   * Rethrows a missing class as NoClassDefFoundError.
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

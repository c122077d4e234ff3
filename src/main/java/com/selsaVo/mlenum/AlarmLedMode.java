/*
 * Enumerates the two alarm LED modes, each with a text value and a description. FULL is the
 * default. valueOf lazily caches this class before looking a mode up by text through getByValue.
 */
package com.selsaVo.mlenum;

public class AlarmLedMode
    extends StringEnumeration {
  private AlarmLedMode(String value, String description) {
    super(value, description);
  }

  public static final AlarmLedMode FULL = new AlarmLedMode("FULL",
      "Normal alarm LED behavior - alarm LED works according to raised alarms");
  public static final AlarmLedMode PARTIAL = new AlarmLedMode("PARTIAL",
      "Limited alarm LED behavior - alarm LED is on only when limited of alarms is raised");

  static Class alarmLedModeClass;

  public static AlarmLedMode valueOf(String source) {
    return (AlarmLedMode) getByValue(source, alarmLedModeClass == null ?
                                     (alarmLedModeClass = loadClass(
        "com.selsaVo.mlenum.AlarmLedMode")) : alarmLedModeClass);
  }

  /**
   * The declared return type is the broader ObjectEnumerationType, but the method always yields
   * FULL.
   */
  public static ObjectEnumerationType getDefaultValue() {
    return FULL;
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

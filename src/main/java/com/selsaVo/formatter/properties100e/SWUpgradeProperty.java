package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 *
 * This class is used by the Formatter when parsing input and
 * when preparing output.
 * See the superclass documentation for details.
 *
 */

public class SWUpgradeProperty extends Property {
  /**
   * These are type caches, each set by the first constant that needs it. They have no
   * initializers, so the stored class survives while the remaining constants are built.
   */
  static Class aidClass;
  static Class copyRevOperationClass;
  /**
   * Shared by COPYSTAT and REPT_STATUS.
   */
  static Class progStatusClass;
  static Class protocolClass;
  static Class revTypeClass;
  static Class ipAddressClass;
  /**
   * Shared by many constants. Only FILENAME, UID_FTP and PID_FTP pass quotation as true. PROGRESS,
   * COPYDATE, COPYTIME, SWVER and REPT_PROG use the response-only form.
   */
  static Class stringClass;

  /**
   * Start a Software Download or Upgrade session or Cancel an already started session.
   */
  public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"), new TL1Position(1, "OPERATION"), copyRevOperationClass == null ? copyRevOperationClass = SWUpgradeProperty.loadClass("com.selsaVo.mlenum.CopyRevOperation") : copyRevOperationClass);
  /**
   * The address of the host sending/receiving the image.
   */
  public static final SWUpgradeProperty HOST = new SWUpgradeProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), ipAddressClass == null ? ipAddressClass = SWUpgradeProperty.loadClass("com.selsaVo.util.IPAddress") : ipAddressClass);
  /**
   * The name of the file downloaded or uploaded.
   */
  public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6, "FILENAME"), new TL1Position(1, "FILENAME"), stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass, true);
  /**
   * The file transfer protocol.
   */
  public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"), new TL1Position(0, 0), protocolClass == null ? protocolClass = SWUpgradeProperty.loadClass("com.selsaVo.mlenum.Protocol") : protocolClass);
  /**
   * FTP user name.
   */
  public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6, "UID"), null, stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass, true);
  /**
   * The FTP user password.
   */
  public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6, "PID"), null, stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass, true);
  /**
   * the file download or upload progress.
   */
  public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(1, "PROGRESS"), stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass);
  /**
   * Status of file copy.
   */
  public static final SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"), progStatusClass == null ? progStatusClass = SWUpgradeProperty.loadClass("com.selsaVo.mlenum.ProgStatus") : progStatusClass);
  /**
   * The date when download ended.
   */
  public static final SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1, "COPYDATE"), stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass);
  /**
   * The time download was completed.
   */
  public static final SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1, "COPYTIME"), stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass);
  /* Equipment AID */
  public static final SWUpgradeProperty EQPT_AID = new SWUpgradeProperty(new TL1Position(0, 0), aidClass == null ? aidClass = SWUpgradeProperty.loadClass("com.selsaVo.mlenum.Aid") : aidClass);
  /* revision type */
  public static final SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0, 1), revTypeClass == null ? revTypeClass = SWUpgradeProperty.loadClass("com.selsaVo.mlenum.RevType") : revTypeClass);
  /* Software version number */
  public static final SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1, "SWVER"), stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass);
  /* Reported progress */
  public static final SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1, 0), stringClass == null ? stringClass = SWUpgradeProperty.loadClass("java.lang.String") : stringClass);
  /* Reported status */
  public static final SWUpgradeProperty REPT_STATUS = new SWUpgradeProperty(new TL1Position(1, 1), progStatusClass == null ? progStatusClass = SWUpgradeProperty.loadClass("com.selsaVo.mlenum.ProgStatus") : progStatusClass);

  /**
   * Private constructor used by the constants of this class.
   */

  private SWUpgradeProperty(TL1Position response, Class type) {
    // Used by the progress, status, date, time, AID and revision constants, none of which has a
    // command position.
    super(response, type);
  }

  /**
   * Private constructor used by the constants of this class.
   */

  private SWUpgradeProperty(TL1Position command, TL1Position response, Class type) {
    // The command position comes first. OPERATION, HOST and PROTOCOL set both positions. PROTOCOL
    // is written by keyword but read at position (0, 0).
    super(command, response, type);
  }

  /**
   * Private constructor used by the constants of this class.
   */

  private SWUpgradeProperty(TL1Position command, TL1Position response, Class type, boolean quotation) {
    // UID_FTP and PID_FTP use this form with a null response, so they appear only in the command.
    // They also pass quotation as true.
    super(command, response, type, quotation);
  }

  /**
   * Load a class by name.
   */

  static Class loadClass(String name) {
    // Each named class must be loadable when SWUpgradeProperty initialises. A failure here leaves
    // the class and all its constants unusable.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // Unchecked, so it can be thrown from field initializers. The cause is not chained; only the
      // message is carried over.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

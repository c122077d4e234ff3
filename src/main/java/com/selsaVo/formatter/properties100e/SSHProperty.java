package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This class is used by the formatter for parsing the command and the response of the device.
 * Contains the SSH properties.
 */
public class SSHProperty extends Property {
  /**
   * These are type caches, each set by the first constant that needs it. They have no
   * initializers, so later constants reuse the stored class instead of loading it again.
   */
  static Class boolYNClass;
  static Class integerClass;
  static Class keyTypeClass;
  static Class stringClass;
  /**
   * Shared by KEY_GEN_STATUS and REPT_STATUS.
   */
  static Class progStatusClass;

  /**
   * Allow SSH authentication.
   */
  public static final SSHProperty AUTHEN_ENABLED = new SSHProperty(new TL1Position(0, "AUTHCTRL"), boolYNClass == null ? boolYNClass = SSHProperty.loadClass("com.selsaVo.mlenum.BoolYN") : boolYNClass);
  /**
   * SSH port number
   */
  public static final SSHProperty PORT = new SSHProperty(new TL1Position(0, "PORT"), integerClass == null ? integerClass = SSHProperty.loadClass("java.lang.Integer") : integerClass);
  /**
   * The type of the SSH key.
   */
  public static final SSHProperty KEY_TYPE = new SSHProperty(new TL1Position(5, "KEYTYPE"), new TL1Position(0, "KEYTYPE"), keyTypeClass == null ? keyTypeClass = SSHProperty.loadClass("com.selsaVo.mlenum.KeyType") : keyTypeClass);
  /**
   * SSH key size in bits.
   */
  public static final SSHProperty KEY_SIZE = new SSHProperty(new TL1Position(5, "KEYSIZE"), new TL1Position(0, "KEYSIZE"), integerClass == null ? integerClass = SSHProperty.loadClass("java.lang.Integer") : integerClass);
  /**
   * The SSH host key fingerprint.
   */
  public static final SSHProperty KEY_SIGN = new SSHProperty(new TL1Position(0, "FINGERPRINT"), stringClass == null ? stringClass = SSHProperty.loadClass("java.lang.String") : stringClass);
  /**
   * The SSH host key generation program string.
   */
  public static final SSHProperty KEY_GEN_PROG = new SSHProperty(new TL1Position(0, "KEYGENPROG"), stringClass == null ? stringClass = SSHProperty.loadClass("java.lang.String") : stringClass);
  /**
   * The SSH host key generation status.
   */
  public static final SSHProperty KEY_GEN_STATUS = new SSHProperty(new TL1Position(0, "KEYGENSTAT"), progStatusClass == null ? progStatusClass = SSHProperty.loadClass("com.selsaVo.mlenum.ProgStatus") : progStatusClass);
  /**
   * The SSH public key.
   */
  public static final SSHProperty PUBLIC_KEY = new SSHProperty(new TL1Position(5, 0), new TL1Position(0, 0), stringClass == null ? stringClass = SSHProperty.loadClass("java.lang.String") : stringClass);
  /* SSH edit authentication enabled */
  public static final SSHProperty EDIT_AUTHEN_ENABLED = new SSHProperty(new TL1Position(5, "AUTHCTRL"), null, boolYNClass == null ? boolYNClass = SSHProperty.loadClass("com.selsaVo.mlenum.BoolYN") : boolYNClass);
  /**
   *  Identifier of an SSH public key.
   */
  public static final SSHProperty KEYID = new SSHProperty(new TL1Position(2, 0), new TL1Position(0, 0), stringClass == null ? stringClass = SSHProperty.loadClass("java.lang.String") : stringClass);
  /**
   * User's SSH public key.
   */
  public static final SSHProperty AUTHKEY = new SSHProperty(new TL1Position(5, 0), new TL1Position(1, 0), stringClass == null ? stringClass = SSHProperty.loadClass("java.lang.String") : stringClass, true);
  /* SSH host key generation progress report */
  public static final SSHProperty REPT_PROG = new SSHProperty(new TL1Position(0, 0), stringClass == null ? stringClass = SSHProperty.loadClass("java.lang.String") : stringClass);
  /* SSH host key generation status */
  public static final SSHProperty REPT_STATUS = new SSHProperty(new TL1Position(1, 0), progStatusClass == null ? progStatusClass = SSHProperty.loadClass("com.selsaVo.mlenum.ProgStatus") : progStatusClass);

  /**
   * Private constructor used by the constants of this class.
   */

  private SSHProperty(TL1Position response, Class type) {
    // Response-only form, used by the status and report constants.
    super(response, type);
  }

  /**
   * Private constructor used by the constants of this class.
   */

  private SSHProperty(TL1Position command, TL1Position response, Class type) {
    // The command position comes first. The response may be null, as in EDIT_AUTHEN_ENABLED.
    super(command, response, type);
  }

  /**
   * Private constructor used by the constants of this class.
   */

  private SSHProperty(TL1Position command, TL1Position response, Class type, boolean quotation) {
    // Among these constants, only AUTHKEY passes true. The other String constants use the forms
    // without the flag.
    super(command, response, type, quotation);
  }

  /**
   * Load a class by name.
   */

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // Unchecked, so it can be thrown from field initializers. Only the message of the
      // ClassNotFoundException is kept.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

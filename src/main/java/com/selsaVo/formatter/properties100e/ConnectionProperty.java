/*
 * Declares the connection properties as static constants, each tying a TL1 position in a command,
 * a response or both to the Java type of its value. The static initializer builds them in order.
 * It loads Integer and String by name through classForName, once each, and keeps them in the
 * shared integerClass and stringClass fields for reuse.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class ConnectionProperty extends Property {


  public static final ConnectionProperty BWREQ;

  /**
   * Null until BWREQ loads Integer; BWAV and REPT_BWAV then reuse it.
   */
  static Class integerClass;

  public static final ConnectionProperty BWAV;

  public static final ConnectionProperty STATUS;

  static Class stringClass;

  public static final ConnectionProperty REPT_BWAV;

  public static final ConnectionProperty REPT_STATUS;

  private ConnectionProperty(TL1Position position_in_command, TL1Position
                              position_in_response, Class valueType) {
    super(position_in_command, position_in_response, valueType);
  }

  /**
   * Response-only form, used by every constant except BWREQ.
   */
  private ConnectionProperty(TL1Position position_in_response, Class valueType)
  {
    super(position_in_response, valueType);
  }

  // Loads a class by name, rethrowing a missing class as an error.
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Converts the checked exception, which a static initializer cannot throw, into an Error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static {
    // BWREQ is the only constant here with both positions, and it uses the same name in the
    // command and the response.
    BWREQ = new ConnectionProperty(new TL1Position(6, "BWREQ"), new
        TL1Position(1, "BWREQ"), integerClass == null ? (integerClass =
                                                         classForName(
        "java.lang.Integer")) : integerClass);
    BWAV = new ConnectionProperty(new TL1Position(1, "BWAV"),
                                  integerClass == null ? (integerClass =
                                                          classForName(
        "java.lang.Integer")) : integerClass);

    STATUS = new ConnectionProperty(new TL1Position(2, 0), stringClass == null ? (stringClass =
        classForName(
        "java.lang.String")) : stringClass);
    REPT_BWAV = new ConnectionProperty(new TL1Position(1, 1), integerClass == null ? (integerClass =
        classForName(
        "java.lang.Integer")) : integerClass);

    REPT_STATUS = new ConnectionProperty(new TL1Position(1, 0), stringClass == null ? (stringClass =
        classForName(
        "java.lang.String")) : stringClass);

  }
}

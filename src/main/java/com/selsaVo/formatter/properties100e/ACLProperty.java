/*
 * Defines a fixed set of ACL properties as static constants, each binding a TL1 position in a
 * command, a response or both to the Java type of its value. The static initializer builds the
 * constants once. It loads each value type by name through classForName and caches it in a shared
 * static Class field, so that later constants reuse it.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class ACLProperty extends Property {

    public static final ACLProperty HOST_IPADDR;

    /**
     * Stays null until the first constant that needs String loads it, and is then reused.
     */
    static Class stringClass;

    public static final ACLProperty HOST_PROTO;

    public static final ACLProperty ENABLED;

    static Class boolYNClass;

    public static final ACLProperty COUNT;

    static Class integerClass;

    /**
     * The constructors are private, so the only instances are the constants below. This form also
     * passes place_in_quotes on to Property.
     */
    private ACLProperty(TL1Position position_in_command, TL1Position
                       position_in_response, Class valueType,
                       boolean place_in_quotes) {
         super(position_in_command, position_in_response, valueType,
               place_in_quotes);
    }

    private ACLProperty(TL1Position position_in_command, TL1Position
                       position_in_response, Class valueType) {
      super(position_in_command, position_in_response, valueType);
    }

    /**
     * Response-only form with no command position, used here by COUNT.
     */
    private ACLProperty(TL1Position position_in_response, Class valueType) {
      super(position_in_response, valueType);
    }

    // Loads a class by name, rethrowing a missing class as an error.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A static initializer may not throw a checked exception, so a missing class is
            // rethrown as an Error. Thrown here, it stops ACLProperty from initializing.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {

        // HOST_IPADDR finds stringClass null and loads String. HOST_PROTO then finds it set and
        // reuses the same Class.
        HOST_IPADDR = new ACLProperty(new TL1Position(2, 0), new TL1Position(0,
                        0), stringClass == null ? (stringClass = classForName(
                "java.lang.String"))
                : stringClass);

        HOST_PROTO = new ACLProperty(new TL1Position(6, "PROTOCOLS"), new TL1Position(1,
                        "PROTOCOLS"), stringClass == null ? (stringClass = classForName(
                "java.lang.String"))
                : stringClass);

        // The BoolYN type is resolved by name, so that class must be on the classpath when
        // ACLProperty initializes.
        ENABLED = new ACLProperty(
                new TL1Position(5, "ENABLE"), new TL1Position(0,
                        "ENABLE"), boolYNClass == null ? (boolYNClass = classForName("com.selsaVo.mlenum.BoolYN"))
                : boolYNClass);

        COUNT = new ACLProperty(new TL1Position(1, "COUNT"), integerClass == null?
                (integerClass = classForName("java.lang.Integer"))
                :integerClass);

    }
}

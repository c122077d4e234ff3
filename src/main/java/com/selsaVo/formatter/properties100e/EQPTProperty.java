/*
 * Defines the equipment inventory properties as static constants, each pairing a TL1 position with
 * the Java type its value takes. Only CTYPE has a command position; the others are response-only.
 * The static initializer creates the constants in declaration order and loads each value type by
 * name through classForName. Each type is stored in one of three shared Class caches
 * (cardTypeClass, stringClass, macAddressClass), so it is looked up at most once.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class EQPTProperty extends Property {

    public static final EQPTProperty CTYPE;

    /**
     * Loaded when CTYPE is built; no other constant uses it.
     */
    static Class cardTypeClass;

    public static final EQPTProperty DESCRIPTION;

    /**
     * Shared by all String-typed constants. DESCRIPTION is the first to find it null and load it,
     * and every later constant reuses the cached Class.
     */
    static Class stringClass;

    public static final EQPTProperty PN;

    public static final EQPTProperty HWVER;

    public static final EQPTProperty SN;

    public static final EQPTProperty CLEI;

    public static final EQPTProperty MAC;

    /**
     * Set only when MAC is built, which is when the MACAddress class is resolved by name.
     */
    static Class macAddressClass;

    public static final EQPTProperty MDATE;

    public static final EQPTProperty CDATE;

    public static final EQPTProperty SWVER;

    public static final EQPTProperty BOOTVER;

    public static final EQPTProperty VENDOR;

    public static final EQPTProperty MPN;

    public static final EQPTProperty REPT_SST;

    /**
     * Response-only form, used by every constant except CTYPE.
     */
    private EQPTProperty(TL1Position position_in_response, Class valueType) {
        super(position_in_response, valueType);
    }

    /**
     * Form that also takes a command position, used here only by CTYPE.
     */
    private EQPTProperty(
            TL1Position position_in_command,
            TL1Position position_in_response, Class valueType
    ) {
        super(position_in_command, position_in_response, valueType
        );
    }

    // Loads a class by name, rethrowing a missing class as an error.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Static initializers cannot throw checked exceptions, so ClassNotFoundException is
            // rethrown as NoClassDefFoundError, which stops EQPTProperty from initializing.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {

        // CTYPE uses the name CTYPE in both its command and response positions, with a different
        // leading number in each.
        CTYPE = new EQPTProperty(new TL1Position(6, "CTYPE"), new TL1Position(
                1, "CTYPE"), cardTypeClass == null ? (cardTypeClass = classForName(
                "com.selsaVo.mlenum.CardType")
        )
                : cardTypeClass);
        // DESCRIPTION and REPT_SST are located by a pair of numbers rather than a name, unlike the
        // named inventory fields between them.
        DESCRIPTION = new EQPTProperty(new TL1Position(1, 1), stringClass == null ? (stringClass =
                classForName(
                        "java.lang.String")) : stringClass);
        PN = new EQPTProperty(new TL1Position(1, "PN"),
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass
        );
        HWVER = new EQPTProperty(new TL1Position(1, "HWVER"), stringClass == null ? (stringClass = classForName(
                "java.lang.String")
        )
                : stringClass);
        SN = new EQPTProperty(new TL1Position(1, "SN"),
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass
        );
        CLEI = new EQPTProperty(new TL1Position(1, "CLEI"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);
        MAC = new EQPTProperty(new TL1Position(1, "MAC"),
                macAddressClass == null ? (macAddressClass = classForName("com.selsaVo.util.MACAddress")
        )
                        : macAddressClass);

        MDATE = new EQPTProperty(new TL1Position(1, "MDATE"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )

                : stringClass);

        CDATE = new EQPTProperty(new TL1Position(1, "CDATE"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);

        SWVER = new EQPTProperty(new TL1Position(1, "SWVER"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);

        BOOTVER = new EQPTProperty(new TL1Position(1, "BOOTVER"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);

        VENDOR = new EQPTProperty(new TL1Position(1, "VENDOR"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);

        MPN = new EQPTProperty(new TL1Position(1, "MPN"), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);

        // This is the last assignment. If any earlier classForName call failed, initialization
        // stopped before it and none of the later constants were set.
        REPT_SST = new EQPTProperty(new TL1Position(1, 0), stringClass == null ? (stringClass =
                classForName("java.lang.String")
        )
                : stringClass);
    }


}

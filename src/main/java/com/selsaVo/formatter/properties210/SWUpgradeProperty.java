/*
 * Defines the software-upgrade property constants, each tying up to two positions and a value
 * Class, and for some a quoted flag, to Property. Most positions are keyed by a name string, such
 * as (0, "STATE"), while REPT_DESCRIPTION uses the index pair (1, 0). Constants with only a
 * response position use the two-argument constructor. Those with a command position use the three-
 * or four-argument form and pass null where no response position exists, as PROTOCOL, UID_FTP,
 * PID_FTP and INVK_MODE do. LOADFLT instead passes null for the command position. Value classes
 * are found once by name and cached in static fields, which the initializers write before the
 * fields are declared.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * SWUpgradeProperty contains static instances of properties that are specific
 * to SWUpgrade management
 */
public class SWUpgradeProperty extends Property {

    // STATE
    public static final SWUpgradeProperty STATE = new SWUpgradeProperty(
        new TL1Position(0, "STATE"),
        (SWUpgradeProperty.upgStateClass == null) ? (SWUpgradeProperty.upgStateClass = classForName("com.selsaVo.mlenum.UpgState")) : SWUpgradeProperty.upgStateClass);

    // PROGRESS
    public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(
        new TL1Position(0, "PROGRESS"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // DATE
    public static final SWUpgradeProperty UPG_DATE = new SWUpgradeProperty(
        new TL1Position(0, "DATE"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // TIME
    public static final SWUpgradeProperty UPG_TIME = new SWUpgradeProperty(
        new TL1Position(0, "TIME"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // OPERATION
    public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(
        new TL1Position(6, "OPERATION"),
        new TL1Position(0, "OPERATION"),
        (SWUpgradeProperty.copyRevOperationClass == null) ? (SWUpgradeProperty.copyRevOperationClass = classForName("com.selsaVo.mlenum.CopyRevOperation")) : SWUpgradeProperty.copyRevOperationClass);

    // IPADDR
    public static final SWUpgradeProperty IPADDR = new SWUpgradeProperty(
        new TL1Position(6, "IPADDR"),
        new TL1Position(0, "IPADDR"),
        (SWUpgradeProperty.ipAddressClass == null) ? (SWUpgradeProperty.ipAddressClass = classForName("com.selsaVo.util.IPAddress")) : SWUpgradeProperty.ipAddressClass);

    // FILENAME
    public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(
        new TL1Position(6, "FILENAME"),
        new TL1Position(0, "FILENAME"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);

    // CURRENTSW
    public static final SWUpgradeProperty CURRENTSW = new SWUpgradeProperty(
        new TL1Position(0, "CURRENTSW"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // CURRENTDATE
    public static final SWUpgradeProperty CURRENTDATE = new SWUpgradeProperty(
        new TL1Position(0, "CURRENTDATE"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // NEWSW
    public static final SWUpgradeProperty NEWSW = new SWUpgradeProperty(
        new TL1Position(0, "NEWSW"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // NEWDATE
    public static final SWUpgradeProperty NEWDATE = new SWUpgradeProperty(
        new TL1Position(0, "NEWDATE"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // BACKUPSW
    public static final SWUpgradeProperty BACKUPSW = new SWUpgradeProperty(
        new TL1Position(0, "BACKUPSW"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // BACKUPDATE
    public static final SWUpgradeProperty BACKUPDATE = new SWUpgradeProperty(
        new TL1Position(0, "BACKUPDATE"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // PEERSW
    public static final SWUpgradeProperty PEERSW = new SWUpgradeProperty(
        new TL1Position(0, "PEERSW"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // TL1VER
    public static final SWUpgradeProperty TL1VER = new SWUpgradeProperty(
        new TL1Position(0, "TL1VER"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // REPT_DESCRIPTION
    public static final SWUpgradeProperty REPT_DESCRIPTION = new SWUpgradeProperty(
        new TL1Position(1, 0),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    // PROTOCOL
    public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(
        new TL1Position(6, "PROTOCOL"),
        null,
        (SWUpgradeProperty.protocolClass == null) ? (SWUpgradeProperty.protocolClass = classForName("com.selsaVo.mlenum.Protocol")) : SWUpgradeProperty.protocolClass);

    // UID_FTP
    public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(
        new TL1Position(6, "UID"),
        null,
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);

    // PID_FTP
    public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(
        new TL1Position(6, "PID"),
        null,
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);

    // LOADFLT
    public static final SWUpgradeProperty LOADFLT = new SWUpgradeProperty(
        null,
        new TL1Position(0, "LOADFLT"),
        (SWUpgradeProperty.stringClass == null) ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);

    // Command parameters
    // INVK_MODE
    public static final SWUpgradeProperty INVK_MODE = new SWUpgradeProperty(
        new TL1Position(5, 0),
        null,
        (SWUpgradeProperty.invkModeClass == null) ? (SWUpgradeProperty.invkModeClass = classForName("com.selsaVo.mlenum.InvkMode")) : SWUpgradeProperty.invkModeClass);
    /**
     * copyRevOperationClass, protocolClass, ipAddressClass, upgStateClass and invkModeClass are
     * each read by a single constant: OPERATION, PROTOCOL, IPADDR, STATE and INVK_MODE. Each of
     * these null checks therefore runs once and loads its class. The fields have no initializer,
     * so the values written during the constant initializers are not cleared afterwards.
     */
    static Class copyRevOperationClass;
    static Class protocolClass;
    static Class ipAddressClass;
    static Class upgStateClass;
    static Class invkModeClass;
    /**
     * This field belongs to SWUpgradeProperty and is separate from PMProperty.stringClass, because
     * each class reads its own field by qualified name. PROGRESS sets it first, and UPG_DATE,
     * UPG_TIME, FILENAME, CURRENTSW, the later String-typed constants and finally LOADFLT find it
     * non-null and reuse it.
     */
    static Class stringClass;

    // constructor for constants with command and response positions
    private SWUpgradeProperty(TL1Position commandPosition, TL1Position responsePosition, Class type, boolean quoted) {
        // Forwards the quoted flag to Property's four-argument constructor. FILENAME, UID_FTP,
        // PID_FTP and LOADFLT use this form, and each of them passes true.
        super(commandPosition, responsePosition, type, quoted);
    }

    /**
     * Used by OPERATION, IPADDR, PROTOCOL and INVK_MODE. It calls Property's three-argument
     * constructor, so no quoted value is supplied from here.
     */
    private SWUpgradeProperty(TL1Position commandPosition, TL1Position responsePosition, Class type) {
        super(commandPosition, responsePosition, type);
    }

    // constructor for constants with response-only positions
    private SWUpgradeProperty(TL1Position responsePosition, Class type) {
        // Used by the constants that name one position, such as STATE, PROGRESS, CURRENTSW and
        // REPT_DESCRIPTION. That position goes to Property as the response position.
        super(responsePosition, type);
    }


    /**
     * Get the Class for the specified name.
     * Throws a NoClassDefFoundError if the class is not found.
     */
    static Class classForName(String className) {
        try {
            // Class.forName also initializes the looked-up class, so an enum's static setup runs
            // during this class's initialization. Each of these property classes keeps its own
            // copy of this helper.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrows the failure as an unchecked Error, since a static initializer cannot throw
            // a checked exception. Raised while the constants are built, it leaves
            // SWUpgradeProperty uninitialized, so any later use of the class fails as well.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}

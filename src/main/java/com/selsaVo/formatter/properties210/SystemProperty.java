/*
 * Defines a fixed set of named system properties. Each one ties a TL1 command position and/or a
 * response position to the Java type its value is read as: String or one of several enum classes.
 * Every constant is built in a static initializer that shares lazily loaded Class objects through
 * package-private static fields. The first constant needing a type loads it by name with loadClass
 * and stores it. Later constants reuse the stored Class. A missing type aborts class
 * initialization with an Error.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * The constructors are private, so the constants declared here are the only instances. Callers
 * choose among them rather than creating new ones.
 */
public class SystemProperty extends Property {
    /**
     * The ternary reads stringClass through the class name. That qualified form is legal before
     * the field's declaration, where a bare forward reference would not compile. IPADDR is the
     * first constant to run, so it sees stringClass at its default null. It calls
     * loadClass("java.lang.String") and assigns the result. GATEWAYADDR and every later String
     * constant then take the non-null branch and reuse the same Class.
     */
    public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    /**
     * CraftRate is loaded here by name, and only this constant uses it. A missing class throws
     * during SystemProperty initialization, which makes every constant unusable, not just this
     * one.
     */
    public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), SystemProperty.craftRateClass == null 
            ? (SystemProperty.craftRateClass = loadClass("com.selsaVo.mlenum.CraftRate")) 
            : SystemProperty.craftRateClass);
    public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"), new TL1Position(0, "NODECONFIG"), SystemProperty.nodeConfigClass == null 
            ? (SystemProperty.nodeConfigClass = loadClass("com.selsaVo.mlenum.NodeConfig")) 
            : SystemProperty.nodeConfigClass);
    /**
     * This uses the one-position constructor with the same keyword as NODECONFIG's response
     * position. It gives a response-only variant with no command position. It reuses
     * nodeConfigClass, which NODECONFIG has already filled.
     */
    public static final SystemProperty NODECONFIG_RESP = new SystemProperty(new TL1Position(0, "NODECONFIG"), SystemProperty.nodeConfigClass == null 
            ? (SystemProperty.nodeConfigClass = loadClass("com.selsaVo.mlenum.NodeConfig")) 
            : SystemProperty.nodeConfigClass);
    /**
     * The keyword passed is "DS3MODE", not the constant's own name. Code that looks properties up
     * by keyword must use that text.
     */
    public static final SystemProperty DS3TYPE = new SystemProperty(new TL1Position(6, "DS3MODE"), new TL1Position(0, "DS3MODE"), SystemProperty.ds3TypeClass == null 
            ? (SystemProperty.ds3TypeClass = loadClass("com.selsaVo.mlenum.DS3Type")) 
            : SystemProperty.ds3TypeClass);
    /**
     * This is the first BoolYN constant, so it performs the load. CTC through HRATES, plus PRESET
     * and the revert and upgrade flags, reuse the cached class.
     */
    public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"), new TL1Position(0, "SEALCURR"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty CTC = new SystemProperty(new TL1Position(6, "CTC"), new TL1Position(0, "CTC"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(6, "AUTOPROV"), new TL1Position(0, "AUTOPROV"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty SDUPROT = new SystemProperty(new TL1Position(6, "SDUPROT"), new TL1Position(0, "SDUPROT"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty MLUPROT = new SystemProperty(new TL1Position(6, "MLUPROT"), new TL1Position(0, "MLUPROT"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty EXTCONT = new SystemProperty(new TL1Position(6, "EXTCONT"), new TL1Position(0, "EXTCONT"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    /**
     * LBDATE and LBTIME are given only one position, through the two-argument constructor, unlike
     * IPADDR's pair of command and response positions.
     */
    public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(0, "LBDATE"), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(0, "LBTIME"), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty SDUREVERT = new SystemProperty(new TL1Position(0, "SDUREVERT"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty MLUREVERT = new SystemProperty(new TL1Position(0, "MLUREVERT"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty AUTOUPGRD = new SystemProperty(new TL1Position(0, "AUTOUPGRD"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    /**
     * AlarmLedMode is loaded once here. No other constant in this class uses it.
     */
    public static final SystemProperty ALARMLED = new SystemProperty(new TL1Position(6, "ALARMLED"), new TL1Position(0, "ALARMLED"), SystemProperty.alarmLedModeClass == null 
            ? (SystemProperty.alarmLedModeClass = loadClass("com.selsaVo.mlenum.AlarmLedMode")) 
            : SystemProperty.alarmLedModeClass);
    public static final SystemProperty PRESET = new SystemProperty(new TL1Position(0, "PRESET"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    public static final SystemProperty HRATES = new SystemProperty(new TL1Position(6, "HRATES"), new TL1Position(0, "HRATES"), SystemProperty.boolYNClass == null 
            ? (SystemProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) 
            : SystemProperty.boolYNClass);
    /**
     * BOOT passes null as the response position, so it has a command position only. It uses the
     * same TL1Position(5, 0) as SID and NOTIFICATION_CODE, so the positions in this class are not
     * unique keys.
     */
    public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 0), null, SystemProperty.bootPhaseClass == null 
            ? (SystemProperty.bootPhaseClass = loadClass("com.selsaVo.mlenum.BootPhase")) 
            : SystemProperty.bootPhaseClass);
    /**
     * DATE and TIME address positions by integer index instead of keyword. Their command positions
     * (5, 0) and (5, 1) pair with response positions (0, 0) and (0, 1).
     */
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    /**
     * SID is the only constant built with the four-argument constructor. It passes true for
     * isQuotedString while the others do not pass this flag.
     */
    public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0), null, SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass, true);
    /**
     * VENDOR, DNFIELD, NETYPE and DNFIELD1 take consecutive indices 0 to 3 under the same first
     * argument. Reordering or inserting one means shifting the indices of those after it.
     */
    public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0, 0), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty DNFIELD = new SystemProperty(new TL1Position(0, 1), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0, 2), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty DNFIELD1 = new SystemProperty(new TL1Position(0, 3), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0), null, SystemProperty.notificationCodeClass == null 
            ? (SystemProperty.notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode")) 
            : SystemProperty.notificationCodeClass);
    /**
     * CONDITION_TYPE and TMPER both map to ConditionType at adjacent indices. Whichever
     * initializes first performs the load, and the other reuses the cached class.
     */
    public static final SystemProperty CONDITION_TYPE = new SystemProperty(new TL1Position(5, 1), null, SystemProperty.conditionTypeClass == null 
            ? (SystemProperty.conditionTypeClass = loadClass("com.selsaVo.mlenum.ConditionType")) 
            : SystemProperty.conditionTypeClass);
    public static final SystemProperty TMPER = new SystemProperty(new TL1Position(5, 2), null, SystemProperty.conditionTypeClass == null 
            ? (SystemProperty.conditionTypeClass = loadClass("com.selsaVo.mlenum.ConditionType")) 
            : SystemProperty.conditionTypeClass);
    /**
     * REPT_SST sits last in textual order. By this point stringClass is already set, so it only
     * reads the cache.
     */
    public static final SystemProperty REPT_SST = new SystemProperty(new TL1Position(1, 0), SystemProperty.stringClass == null 
            ? (SystemProperty.stringClass = loadClass("java.lang.String")) 
            : SystemProperty.stringClass);
    // Value types, loaded on first use and shared by the property definitions above
    static Class stringClass;
    /**
     * These fields have no initializer, so declaring them after the constants does not reset the
     * Class objects the constants stored. Adding "= null" here would run after the constants. It
     * would leave the cache empty, although each constant would keep the Class it already
     * captured.
     */
    static Class craftRateClass;
    static Class nodeConfigClass;
    static Class boolYNClass;
    static Class alarmLedModeClass;
    static Class bootPhaseClass;
    static Class conditionTypeClass;
    static Class notificationCodeClass;
    static Class ds3TypeClass;

    /**
     * Forwards a single position and value type to Property. The constants built this way have one
     * position instead of the command and response pair.
     */
    private SystemProperty(final TL1Position tl1Position, final Class enumType) {
        super(tl1Position, enumType);
    }

    /**
     * Separate command and response positions let one property occupy different places in outgoing
     * commands and in parsed replies. A null response position is passed through as is.
     */
    private SystemProperty(final TL1Position tl1CommandPosition, final TL1Position tl1ResponsePosition, final Class enumType) {
        super(tl1CommandPosition, tl1ResponsePosition, enumType);
    }

    /**
     * This form adds the quoting flag for the value; in this class only SID uses it.
     */
    private SystemProperty(final TL1Position tl1CommandPosition, final TL1Position tl1ResponsePosition, final Class enumType, final boolean isQuotedString) {
        super(tl1CommandPosition, tl1ResponsePosition, enumType, isQuotedString);
    }

    /**
     * Class.forName loads and initializes the named class with this class's loader. A failure is
     * turned into an unchecked Error so the static field initializers need no try/catch.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // An Error thrown from a static initializer propagates unwrapped and fails
            // SystemProperty's initialization. Later uses of the class then fail with
            // NoClassDefFoundError as well.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

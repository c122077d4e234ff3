/*
 * Defines fourteen fixed PM property constants, each handing Property a command position, a
 * response position and the Class of its value. Each value Class is looked up by name through
 * classForName while the class initializes, then kept in a package-private static field so that
 * later constants of the same type reuse it instead of loading it again. Some constants pass null
 * for one side, as MONLEVEL does for its response position and PMVALID for its command position.
 * Positions also repeat: MONTYPE, PM_START_TIME and MODE_LOCN all use command position (5, 0), so
 * a position alone does not identify a constant.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * PMProperty contains static instances of properties that are specific to PM
 * management
 */
public class PMProperty extends Property {

    // MONTYPE
    public static final PMProperty MONTYPE = new PMProperty(
        new TL1Position(5, 0),
        new TL1Position(1, 0),
        (PMProperty.monTypeClass == null) ? (PMProperty.monTypeClass = classForName("com.selsaVo.mlenum.MonType")) : PMProperty.monTypeClass);

    // MONLEVEL
    public static final PMProperty MONLEVEL = new PMProperty(
        new TL1Position(5, 1),
        null,
        (PMProperty.stringClass == null) ? (PMProperty.stringClass = classForName("java.lang.String")) : PMProperty.stringClass);

    // MONVAL
    public static final PMProperty MONVAL = new PMProperty(
        new TL1Position(5, 1),
        new TL1Position(1, 1),
        (PMProperty.integerClass == null) ? (PMProperty.integerClass = classForName("java.lang.Integer")) : PMProperty.integerClass);

    // PMVALID
    public static final PMProperty PMVALID = new PMProperty(
        null,
        new TL1Position(1, 2),
        (PMProperty.pmValidityClass == null) ? (PMProperty.pmValidityClass = classForName("com.selsaVo.mlenum.PMValidity")) : PMProperty.pmValidityClass);

    // LOCATION
    public static final PMProperty LOCATION = new PMProperty(
        new TL1Position(5, 2),
        new TL1Position(1, 3),
        (PMProperty.locationClass == null) ? (PMProperty.locationClass = classForName("com.selsaVo.mlenum.Location")) : PMProperty.locationClass);

    // DIRECTION
    public static final PMProperty DIRECTION = new PMProperty(
        new TL1Position(5, 3),
        new TL1Position(1, 4),
        (PMProperty.directionClass == null) ? (PMProperty.directionClass = classForName("com.selsaVo.mlenum.Direction")) : PMProperty.directionClass);

    // TMPER
    public static final PMProperty TMPER = new PMProperty(
        new TL1Position(5, 4),
        new TL1Position(1, 5),
        (PMProperty.timePerClass == null) ? (PMProperty.timePerClass = classForName("com.selsaVo.mlenum.TimePer")) : PMProperty.timePerClass);

    // MONDATE
    public static final PMProperty MONDATE = new PMProperty(
        new TL1Position(5, 5),
        new TL1Position(1, 6),
        (PMProperty.stringClass == null) ? (PMProperty.stringClass = classForName("java.lang.String")) : PMProperty.stringClass);

    // MONTIME
    public static final PMProperty MONTIME = new PMProperty(
        new TL1Position(5, 6),
        new TL1Position(1, 7),
        (PMProperty.stringClass == null) ? (PMProperty.stringClass = classForName("java.lang.String")) : PMProperty.stringClass);

    // PM_START_TIME
    public static final PMProperty PM_START_TIME = new PMProperty(
        new TL1Position(5, 0),
        new TL1Position(0, 0),
        (PMProperty.integerClass == null) ? (PMProperty.integerClass = classForName("java.lang.Integer")) : PMProperty.integerClass);

    // MODE_LOCN
    public static final PMProperty MODE_LOCN = new PMProperty(
        new TL1Position(5, 0),
        new TL1Position(1, 0),
        (PMProperty.locationClass == null) ? (PMProperty.locationClass = classForName("com.selsaVo.mlenum.Location")) : PMProperty.locationClass);

    // MODE_TYPE
    public static final PMProperty MODE_TYPE = new PMProperty(
        new TL1Position(5, 1),
        null,
        (PMProperty.modeTypeClass == null) ? (PMProperty.modeTypeClass = classForName("com.selsaVo.mlenum.ModeType")) : PMProperty.modeTypeClass);

    // MODE_LIST
    public static final PMProperty MODE_LIST = new PMProperty(
        null,
        new TL1Position(1, 1),
        (PMProperty.stringClass == null) ? (PMProperty.stringClass = classForName("java.lang.String")) : PMProperty.stringClass);

    // PM_STATE
    public static final PMProperty PM_STATE = new PMProperty(
        new TL1Position(5, 2),
        null,
        (PMProperty.pmStateClass == null) ? (PMProperty.pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : PMProperty.pmStateClass);


    /**
     * The constant initializers above write these cache fields before their declarations through
     * qualified names like PMProperty.directionClass, which Java permits where a bare name would
     * not compile. The fields have no initializer, so nothing resets them once the constants have
     * run. Each starts null and is set by the first constant that needs it; DIRECTION, for
     * example, sets directionClass.
     */
    static Class directionClass;
    static Class locationClass;
    static Class modeTypeClass;
    static Class pmStateClass;
    static Class monTypeClass;
    static Class pmValidityClass;
    static Class timePerClass;

    // recurring types
    static Class integerClass;
    /**
     * integerClass is loaded by MONVAL and found non-null by PM_START_TIME; stringClass is loaded
     * by MONLEVEL and reused by MONDATE, MONTIME and MODE_LIST.
     */
    static Class stringClass;

    // constructor for constants with command and response positions
    private PMProperty(TL1Position commandPosition, TL1Position responsePosition, Class type) {
        // Being private, it lets only code in this class create instances. Every constant above
        // goes through this form, with null in whichever position it lacks.
        super(commandPosition, responsePosition, type);
    }

    // constructor for constants with response-only positions
    private PMProperty(TL1Position responsePosition, Class type) {
        // The single position reaches Property's two-argument constructor as the response
        // position.
        super(responsePosition, type);
    }


    /**
     * Get the Class for the specified name.
     * Throws a NoClassDefFoundError if the class is not found.
     */
    static Class classForName(String className) {
        try {
            // Class.forName loads and initializes the named class, so an enum class's own static
            // setup runs here, in the middle of PMProperty's initialization.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A static initializer cannot throw a checked exception, so the lookup failure is
            // rethrown as an unchecked Error that keeps only the message. Thrown while the
            // constants initialize, it makes PMProperty fail to initialize, and any later use of
            // the class also fails.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}

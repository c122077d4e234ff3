/*
 * Defines the fixed set of typed threshold fields that are written into a set command and read
 * back from a retrieve response. Each constant pairs a command position and a response position
 * with the Java class of its value. The constants are built in textual order while the class
 * initializes. Each one resolves its value class through classForName and stores it in one of the
 * shared static Class fields below, so a later constant of the same type reuses the stored Class
 * instead of loading it again. A type that cannot be loaded stops class initialization with
 * NoClassDefFoundError.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * Performance monitoring threshold properties for the retrieve and set commands.
 */
public class PMThresholdProperty extends Property {

    //Request / Response
    public final static PMThresholdProperty T_RTRV_MONTYPE = new PMThresholdProperty(new TL1Position(5, 0), new TL1Position(1,0), PMThresholdProperty.monTypeThresholdClass == null ? (PMThresholdProperty.monTypeThresholdClass = classForName("com.selsaVo.mlenum.MonTypeThreshold")) : PMThresholdProperty.monTypeThresholdClass);
    public final static PMThresholdProperty T_RTRV_LOCATION = new PMThresholdProperty(new TL1Position(5, 1), new TL1Position(1,1), PMThresholdProperty.locationClass == null ? (PMThresholdProperty.locationClass = classForName("com.selsaVo.mlenum.Location")) : PMThresholdProperty.locationClass);
    /**
     * Direction gets a null command position, so in the retrieve group it is only read from the
     * response at (1, 2); T_SET_DIRECTION carries the command position for it.
     */
    public final static PMThresholdProperty T_RTRV_DIRECTION = new PMThresholdProperty(null, new TL1Position(1, 2), PMThresholdProperty.directionClass == null ? (PMThresholdProperty.directionClass = classForName("com.selsaVo.mlenum.Direction")) : PMThresholdProperty.directionClass);
    /**
     * integerClass is first assigned here and is reused as it stands by T_SET_THRESHOLD_LEVEL.
     */
    public final static PMThresholdProperty T_RTRV_THRESHOLD_LEVEL = new PMThresholdProperty(null, new TL1Position(1, 3), PMThresholdProperty.integerClass == null ? (PMThresholdProperty.integerClass = classForName("java.lang.Integer")) : PMThresholdProperty.integerClass);
    public final static PMThresholdProperty T_RTRV_TMPER = new PMThresholdProperty(new TL1Position(5, 2), new TL1Position(1, 4), PMThresholdProperty.timePerClass == null ? (PMThresholdProperty.timePerClass = classForName("com.selsaVo.mlenum.TimePer")) : PMThresholdProperty.timePerClass );

    /**
     * The set group has command positions only and keeps its own order: threshold level sits at
     * (5, 1), where the retrieve group puts location, so positions cannot be copied between the
     * groups.
     */
    public final static PMThresholdProperty T_SET_MONTYPE = new PMThresholdProperty(new TL1Position(5, 0), null, PMThresholdProperty.monTypeThresholdClass == null ? (PMThresholdProperty.monTypeThresholdClass = classForName("com.selsaVo.mlenum.MonTypeThreshold")) : PMThresholdProperty.monTypeThresholdClass);
    public final static PMThresholdProperty T_SET_THRESHOLD_LEVEL = new PMThresholdProperty(new TL1Position(5, 1), null, PMThresholdProperty.integerClass == null ? (PMThresholdProperty.integerClass = classForName("java.lang.Integer")) : PMThresholdProperty.integerClass );
    public final static PMThresholdProperty T_SET_LOCATION = new PMThresholdProperty(new TL1Position(5, 2), null, PMThresholdProperty.locationClass == null ? (PMThresholdProperty.locationClass = classForName("com.selsaVo.mlenum.Location")) : PMThresholdProperty.locationClass );
    public final static PMThresholdProperty T_SET_DIRECTION = new PMThresholdProperty(new TL1Position(5, 3), null, PMThresholdProperty.directionClass == null ? (PMThresholdProperty.directionClass = classForName("com.selsaVo.mlenum.Direction")) : PMThresholdProperty.directionClass );
    public final static PMThresholdProperty T_SET_TMPER = new PMThresholdProperty(new TL1Position(5, 4), null, PMThresholdProperty.timePerClass == null ? (PMThresholdProperty.timePerClass = classForName("com.selsaVo.mlenum.TimePer")) : PMThresholdProperty.timePerClass);
    
    /**
     * These cache fields have no initializer, so the values stored while the constants above were
     * built are kept; an explicit "= null" would run after the constants in textual order and
     * clear the cache.
     */
    static Class directionClass;
    static Class locationClass;
    static Class monTypeThresholdClass;
    static Class timePerClass;
    static Class integerClass;
    
    private PMThresholdProperty(TL1Position command, TL1Position response, Class type) {
        super(command, response, type);
    }

    /**
     * Throws NoClassDefFoundError instead of ClassNotFoundException.
     */
    static Class classForName(String className) {
        try {
            // The single-argument Class.forName loads and initializes the named class with the
            // caller's class loader.
            return Class.forName(className);
        }catch(ClassNotFoundException e) {
            // An Error may leave a static field initializer, while the checked
            // ClassNotFoundException may not, which is why the constants can call this directly;
            // only the message is carried over, not the original exception as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   
}

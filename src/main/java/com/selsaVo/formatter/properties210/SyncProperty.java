/*
 * Defines the sync-management property constants, pairing positions with value classes that are
 * loaded by name and cached in static fields. SWITCH_TO, PRI and SEC carry a command position;
 * SWITCH_TO passes null for its response position. All other constants give a single position,
 * which Property receives as the response position. Named positions such as (0, "PRIOK") sit
 * beside REPT_ constants that mostly use index pairs, for example REPT_SWTYPE at (1, 0), though
 * REPT_CLKLOCK is named, at (2, "CLKLOCK"). Each value class is resolved the first time a constant
 * needs it during static initialization and reused after that.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * SyncProperty contains static instances of Properties that are specific
 * to sync management
 */
public class SyncProperty extends Property {

    // SWITCH_TO
    public static final SyncProperty SWITCH_TO =
        new SyncProperty(
            new TL1Position(6, "SWTO"),
            null,
            (SyncProperty.timingReferenceClass == null) ? (SyncProperty.timingReferenceClass = classForName("com.selsaVo.mlenum.TimingReference")) : SyncProperty.timingReferenceClass);

    // PRI
    public static final SyncProperty PRI = new SyncProperty(
        new TL1Position(6, "PRI"),
        new TL1Position(0, "PRI"),
        (SyncProperty.aidClass == null) ? (SyncProperty.aidClass = classForName("com.selsaVo.mlenum.Aid")) : SyncProperty.aidClass);

    // SEC
    public static final SyncProperty SEC = new SyncProperty(
        new TL1Position(6, "SEC"),
        new TL1Position(0, "SEC"),
        (SyncProperty.aidClass == null) ? (SyncProperty.aidClass = classForName("com.selsaVo.mlenum.Aid")) : SyncProperty.aidClass);

    // PRIOK
    public static final SyncProperty PRIOK = new SyncProperty(
        new TL1Position(0, "PRIOK"),
        (SyncProperty.boolYNClass == null) ? (SyncProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : SyncProperty.boolYNClass);

    // SECOK
    public static final SyncProperty SECOK = new SyncProperty(
        new TL1Position(0, "SECOK"),
        (SyncProperty.boolYNClass == null) ? (SyncProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : SyncProperty.boolYNClass);

    // SELECTED
    public static final SyncProperty SELECTED = new SyncProperty(
        new TL1Position(0, "SELECTED"),
        (SyncProperty.timingReferenceClass == null) ? (SyncProperty.timingReferenceClass = classForName("com.selsaVo.mlenum.TimingReference")) : SyncProperty.timingReferenceClass);

    // CLKLOCK
    public static final SyncProperty CLKLOCK = new SyncProperty(
        new TL1Position(0, "CLKLOCK"),
        (SyncProperty.boolYNClass == null) ? (SyncProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : SyncProperty.boolYNClass);

    // SWDATE
    public static final SyncProperty SWDATE = new SyncProperty(
        new TL1Position(0, "SWDAT"),
        (SyncProperty.stringClass == null) ? (SyncProperty.stringClass = classForName("java.lang.String")) : SyncProperty.stringClass);

    // SWTIME
    public static final SyncProperty SWTIME = new SyncProperty(
        new TL1Position(0, "SWTIME"),
        (SyncProperty.stringClass == null) ? (SyncProperty.stringClass = classForName("java.lang.String")) : SyncProperty.stringClass);

    // REPT_SRC
    public static final SyncProperty REPT_SRC = new SyncProperty(
        new TL1Position(0, 0),
        (SyncProperty.timingReferenceClass == null) ? (SyncProperty.timingReferenceClass = classForName("com.selsaVo.mlenum.TimingReference")) : SyncProperty.timingReferenceClass);

    // REPT_SWTYPE
    public static final SyncProperty REPT_SWTYPE = new SyncProperty(
        new TL1Position(1, 0),
        (SyncProperty.switchTypeClass == null) ? (SyncProperty.switchTypeClass = classForName("com.selsaVo.mlenum.SwitchType")) : SyncProperty.switchTypeClass);

    // REPT_SWDATE
    public static final SyncProperty REPT_SWDATE = new SyncProperty(
        new TL1Position(1, 1),
        (SyncProperty.stringClass == null) ? (SyncProperty.stringClass = classForName("java.lang.String")) : SyncProperty.stringClass);

    // REPT_SWTIME
    public static final SyncProperty REPT_SWTIME = new SyncProperty(
        new TL1Position(1, 2),
        (SyncProperty.stringClass == null) ? (SyncProperty.stringClass = classForName("java.lang.String")) : SyncProperty.stringClass);

    // REPT_CLKLOCK
    public static final SyncProperty REPT_CLKLOCK = new SyncProperty(
        new TL1Position(2, "CLKLOCK"),
        (SyncProperty.boolYNClass == null) ? (SyncProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : SyncProperty.boolYNClass);

    // REPT_DESC
    public static final SyncProperty REPT_DESC = new SyncProperty(
        new TL1Position(3, 0),
        (SyncProperty.stringClass == null) ? (SyncProperty.stringClass = classForName("java.lang.String")) : SyncProperty.stringClass);


    // recurring types
    static Class aidClass;
    /**
     * boolYNClass is loaded by PRIOK and reused by SECOK, CLKLOCK and REPT_CLKLOCK. aidClass,
     * declared just above, is loaded by PRI and reused by SEC.
     */
    static Class boolYNClass;
    /**
     * Only REPT_SWTYPE reads switchTypeClass, so its single null check always loads SwitchType.
     */
    static Class switchTypeClass;
    /**
     * SWITCH_TO, the first constant, loads this class, and SELECTED and REPT_SRC reuse it.
     */
    static Class timingReferenceClass;
    /**
     * Loaded by SWDATE and reused by SWTIME, REPT_SWDATE, REPT_SWTIME and REPT_DESC. Like the
     * other cache fields it has no initializer, so the value written by the constants above stays
     * in place.
     */
    static Class stringClass;

    // constructor for constants with command and response positions
    private SyncProperty(TL1Position commandPosition, TL1Position responsePosition, Class type) {
        // Used by SWITCH_TO, PRI and SEC, which pass null straight through to Property when a
        // position is absent.
        super(commandPosition, responsePosition, type);
    }

    // constructor for constants with response-only positions
    private SyncProperty(TL1Position responsePosition, Class type) {
        // Used by every remaining constant, from PRIOK through REPT_DESC, each of which supplies
        // one position.
        super(responsePosition, type);
    }

    /**
     * Get the Class for the specified name.
     * Throws a NoClassDefFoundError if the class is not found.
     */
    static Class classForName(String className) {
        try {
            // Loading here also initializes the named class, in the middle of SyncProperty's own
            // static initialization.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // The checked exception cannot leave a static initializer, so it is rethrown as an
            // Error carrying only the message. When that happens SyncProperty fails to initialize,
            // and any later reference to it fails too.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}

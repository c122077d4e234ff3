/*
 * Defines the spanning tree fields of a command and its response as typed constants. Bridge-level
 * fields come first, then per-instance fields, per-port fields and the response-only fields. Most
 * constants are keyed by a name (for example "MAXAGE") in both the command and the response. A few
 * use plain positional pairs, such as INSTANCE and REPT_INSTANCE. Constants built with the
 * two-argument constructor have only a response position, so they are read but never written. Each
 * value class is loaded once by classForName during class initialization and cached in the shared
 * static Class fields. Later constants of the same type take the cached Class.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * Spanning tree properties.
 */
public class STPProperty extends Property {

    /**
     * boolYNClass is loaded here first and reused by INSTANCE_PORT_ENABLED, EDGEPORT and
     * AEDGEPORT.
     */
    public final static STPProperty STPENABLED =
        new STPProperty(new TL1Position(6, "STPENABLED"), new TL1Position(0, "STPENABLED"), STPProperty.boolYNClass == null ? (STPProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : STPProperty.boolYNClass);
    /**
     * The constant is named STPTYPE, but the keyword in both the command and the response is
     * "PROTVERSION"; APROTVERSION reads the response-only counterpart with the same STPTypes
     * class.
     */
    public final static STPProperty STPTYPE =
        new STPProperty(new TL1Position(6, "PROTVERSION"), new TL1Position(0, "PROTVERSION"), STPProperty.stpTypesClass == null ? (STPProperty.stpTypesClass = classForName("com.selsaVo.mlenum.STPTypes")) : STPProperty.stpTypesClass);

    /**
     * integerClass is loaded here first; every later Integer constant in this class takes the
     * cached value.
     */
    public final static STPProperty MAXAGE =
        new STPProperty(new TL1Position(6, "MAXAGE"), new TL1Position(0, "MAXAGE"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty HELLOTIME =
        new STPProperty(new TL1Position(6, "HELLOTIME"), new TL1Position(0, "HELLOTIME"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty FRWDDELAY =
        new STPProperty(new TL1Position(6, "FRWDDELAY"), new TL1Position(0, "FRWDDELAY"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);

    /**
     * This uses the response-only constructor, so AHOLDCOUNT, like the other A-prefixed constants,
     * has no command position and is never written.
     */
    public final static STPProperty AHOLDCOUNT =
        new STPProperty(new TL1Position(0, "AHOLDCOUNT"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);

    /**
     * Positional rather than keyed: command position (5, 0) and response position (0, 0).
     */
    public final static STPProperty INSTANCE =
        new STPProperty(new TL1Position(5, 0), new TL1Position(0, 0), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    /**
     * MAXAGE, HELLOTIME and FRWDDELAY use 0 as the first value of their response position, but
     * BRIDGEPRIO uses 1.
     */
    public final static STPProperty BRIDGEPRIO =
        new STPProperty(new TL1Position(6, "BRIDGEPRIO"), new TL1Position(1, "BRIDGEPRIO"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    /**
     * stringClass is loaded here first and reused by AROOTPORT, APORTID and the ADESIGNATED*
     * constants.
     */
    public final static STPProperty AROOTID =
        new STPProperty(new TL1Position(1, "AROOTID"), STPProperty.stringClass == null ? (STPProperty.stringClass = classForName("java.lang.String")) : STPProperty.stringClass);
    public final static STPProperty AROOTPORT =
        new STPProperty(new TL1Position(1, "AROOTPORT"), STPProperty.stringClass == null ? (STPProperty.stringClass = classForName("java.lang.String")) : STPProperty.stringClass);
    public final static STPProperty AROOTPATHCOST =
        new STPProperty(new TL1Position(1, "AROOTPATHCOST"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty AMAXAGE =
        new STPProperty(new TL1Position(1, "AMAXAGE"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty AHELLOTIME =
        new STPProperty(new TL1Position(1, "AHELLOTIME"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty AFRWDDELAY =
        new STPProperty(new TL1Position(1, "AFRWDDELAY"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    
    /**
     * This shares command position (5, 0) with INSTANCE but is read from response position (0, 1),
     * so the two are not interchangeable when parsing.
     */
    public final static STPProperty INSTANCE_PORT =
        new STPProperty(new TL1Position(5, 0), new TL1Position(0, 1),STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty PORTPRIO =
        new STPProperty(new TL1Position(6, "PORTPRIO"), new TL1Position(1, "PORTPRIO"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty PORTPATHCOST =
        new STPProperty(new TL1Position(6, "PORTPATHCOST"), new TL1Position(1, "PORTPATHCOST"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);


    public final static STPProperty APORTID =
        new STPProperty(new TL1Position(1, "APORTID"), STPProperty.stringClass == null ? (STPProperty.stringClass = classForName("java.lang.String")) : STPProperty.stringClass);
    /**
     * This is the only StpPortState constant, so stpPortStateClass is loaded and used just here.
     */
    public final static STPProperty ASTATE =
        new STPProperty(new TL1Position(1, "ASTATE"), STPProperty.stpPortStateClass == null ? (STPProperty.stpPortStateClass = classForName("com.selsaVo.mlenum.StpPortState")) : STPProperty.stpPortStateClass);
    public final static STPProperty APORTROLE =
        new STPProperty(new TL1Position(1, "APORTROLE"), STPProperty.stpPortRoleClass == null ? (STPProperty.stpPortRoleClass = classForName("com.selsaVo.mlenum.StpPortRole")) : STPProperty.stpPortRoleClass);
    public final static STPProperty ADESIGNATEDROOTID =
        new STPProperty(new TL1Position(1, "ADESIGNATEDROOTID"), STPProperty.stringClass == null ? (STPProperty.stringClass = classForName("java.lang.String")) : STPProperty.stringClass);
    public final static STPProperty APORTPATHCOST =
        new STPProperty(new TL1Position(1, "APORTPATHCOST"), STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);
    public final static STPProperty ADESIGNATEDBRIDGEID =
        new STPProperty(new TL1Position(1, "ADESIGNATEDBRIDGEID"), STPProperty.stringClass == null ? (STPProperty.stringClass = classForName("java.lang.String")) : STPProperty.stringClass);
    public final static STPProperty ADESIGNATEDPORTID =
        new STPProperty(new TL1Position(1, "ADESIGNATEDPORTID"), STPProperty.stringClass == null ? (STPProperty.stringClass = classForName("java.lang.String")) : STPProperty.stringClass);


    /**
     * This uses the same "STPENABLED" keyword and command position as STPENABLED; the two differ
     * only in the first value of the response position, 1 here and 0 there.
     */
    public final static STPProperty INSTANCE_PORT_ENABLED =
        new STPProperty(new TL1Position(6, "STPENABLED"), new TL1Position(1, "STPENABLED"), STPProperty.boolYNClass == null ? (STPProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : STPProperty.boolYNClass);
    public final static STPProperty EDGEPORT =
        new STPProperty(new TL1Position(6, "EDGEPORT"), new TL1Position(1, "EDGEPORT"), STPProperty.boolYNClass == null ? (STPProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : STPProperty.boolYNClass);
    /**
     * stpLinkTypeClass is loaded here and reused by ALINKTYPE.
     */
    public final static STPProperty LINKTYPE =
        new STPProperty(new TL1Position(6, "LINKTYPE"), new TL1Position(1, "LINKTYPE"), STPProperty.stpLinkTypeClass == null ? (STPProperty.stpLinkTypeClass = classForName("com.selsaVo.mlenum.StpLinkType")) : STPProperty.stpLinkTypeClass);


    public final static STPProperty AEDGEPORT =
        new STPProperty(new TL1Position(1, "AEDGEPORT"), STPProperty.boolYNClass == null ? (STPProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : STPProperty.boolYNClass);
    public final static STPProperty ALINKTYPE =
        new STPProperty(new TL1Position(1, "ALINKTYPE"), STPProperty.stpLinkTypeClass == null ? (STPProperty.stpLinkTypeClass = classForName("com.selsaVo.mlenum.StpLinkType")) : STPProperty.stpLinkTypeClass);
    public final static STPProperty APROTVERSION =
        new STPProperty(new TL1Position(1, "APROTVERSION"), STPProperty.stpTypesClass == null ? (STPProperty.stpTypesClass = classForName("com.selsaVo.mlenum.STPTypes")) : STPProperty.stpTypesClass);

    /**
     * This is response-only at (0, 1), the same response position as INSTANCE_PORT, but without
     * any command position.
     */
    public final static STPProperty REPT_INSTANCE =
        new STPProperty(new TL1Position(0, 1),STPProperty.integerClass == null ? (STPProperty.integerClass = classForName("java.lang.Integer")) : STPProperty.integerClass);


    /**
     * These fields have no initializer on purpose, so values assigned while the constants above
     * were built survive class initialization; adding "= null" would reset them after the
     * constants are created.
     */
    static Class boolYNClass;
    static Class stpTypesClass;
    static Class stpLinkTypeClass;
    static Class stpPortRoleClass;
    static Class stpPortStateClass;
    static Class integerClass;
    static Class stringClass;

    /**
     * Construct Property constant.
     * @param commandPos The position of this field in the tl1 command
     * @param responsePos The position of this field in the tl1 response.
     * @param type The data type of this Property.
     */
    private STPProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        // Both positions and the type go to Property unchanged; a constant that needs both a
        // command and a response position must use this form.
        super(commandPos, responsePos, type);
    }

    /**
     * This response-only form is used by the A-prefixed constants and REPT_INSTANCE.
     */
    private STPProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }


    /**
     * Throws NoClassDefFoundError instead of ClassNotFoundException.
     */
    static Class classForName(String className) {
        try {
            // This loads and initializes the class by name, using the class loader of this class.
            return Class.forName(className);
        }catch(ClassNotFoundException e) {
            // The error is unchecked and may leave a static field initializer, so the constants
            // can call this directly; only the message of the original exception is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   
}

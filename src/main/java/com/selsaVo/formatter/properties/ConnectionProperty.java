/*
 * Defines the fixed set of connection properties, each binding a field position in the TL1 command
 * and in the TL1 response, or only in the response, to the Java type of its value. The static
 * Class fields start null and are filled by the first constant that needs them, since static
 * initializers run in textual order; later constants reuse the loaded class. Ethernet endpoints
 * use the same positions as SOURCE and DESTINATION but an EthAid type.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class ConnectionProperty extends Property {
    static Class connPriorityClass;
    static Class ethAidClass;
    static Class portFacilityAidClass;
    static Class integerClass;
    static Class stringClass;
    
    /**
     * Endpoints are positional: command block 2 index 0 maps to response block 0 index 0.
     */
    public static final ConnectionProperty SOURCE       = new ConnectionProperty(new TL1Position(2,0), new TL1Position(0,0),
            portFacilityAidClass == null ? (portFacilityAidClass = classForName("com.selsaVo.mlenum.PortFacilityAid")): portFacilityAidClass);
    public static final ConnectionProperty DESTINATION  = new ConnectionProperty(new TL1Position(2,1), new TL1Position(0,1),
            portFacilityAidClass == null ? (portFacilityAidClass = classForName("com.selsaVo.mlenum.PortFacilityAid")): portFacilityAidClass);
    public static final ConnectionProperty PRIORITY     = new ConnectionProperty(new TL1Position(6,"PRIO"), new TL1Position(1,"PRIO"),
            connPriorityClass  == null ? (connPriorityClass  = classForName("com.selsaVo.mlenum.ConnPriority" ))   : connPriorityClass);
    public static final ConnectionProperty BWREQ        = new ConnectionProperty(new TL1Position(6,"BWREQ"), new TL1Position(1,"BWREQ"),
            integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
    /**
     * BWAV and STATUS take the response-only constructor, so they have no command position.
     */
    public static final ConnectionProperty BWAV         = new ConnectionProperty( new TL1Position(1,"BWAV"),
            integerClass == null ? (integerClass  = classForName("java.lang.Integer")) : integerClass);
    public static final ConnectionProperty STATUS       = new ConnectionProperty( new TL1Position(2,"STATUS"),
            stringClass  == null ? (stringClass   = classForName("java.lang.String" )) : stringClass);
    /* Ethernet connections
     */
    public static final ConnectionProperty ETH_SOURCE        = new ConnectionProperty(new TL1Position(2,0), new TL1Position(0,0),
            ethAidClass == null ? (ethAidClass = classForName("com.selsaVo.mlenum.EthAid")): ethAidClass);
    public static final ConnectionProperty ETH_DESTINATION   = new ConnectionProperty(new TL1Position(2,1), new TL1Position(0,1),
            ethAidClass == null ? (ethAidClass = classForName("com.selsaVo.mlenum.EthAid")): ethAidClass);
    
    private ConnectionProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
        
        
    }
    
    private ConnectionProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
        
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so it can be thrown from
     * static field initializers; a missing class then makes initialization of this class fail.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

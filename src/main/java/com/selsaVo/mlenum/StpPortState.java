/*
 * Names the spanning tree port states DISCARDING, FORWARDING, LEARNING and ALWAYSFORWARDING as
 * shared constants, and valueOf maps state text back to one of them.
 */
package com.selsaVo.mlenum;

/**
 * This class is the STPPortState enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class StpPortState extends com.selsaVo.mlenum.StringEnumeration {
    public static final StpPortState DISCARDING  	=  	new StpPortState("DISCARDING");
    public static final StpPortState FORWARDING  	=  	new StpPortState("FORWARDING");
    public static final StpPortState LEARNING    	= 	new StpPortState("LEARNING");
    public static final StpPortState ALWAYSFORWARDING 	= 	new StpPortState("ALWAYSFORWARDING");
    
    public static StpPortState valueOf(String s) {
        // Matching is whole-string and case-insensitive, so "Forward" does not match FORWARDING
        // and throws InternalSoftwareException.
        return (StpPortState)getByValue(s,
            (stpPortStateClass == null) ?
            (stpPortStateClass = classForName("com.selsaVo.mlenum.StpPortState")) :
            stpPortStateClass);
    }
    private StpPortState(String val) {
        super(val);
    }

    /**
     * Null until valueOf first runs, then reused for each lookup.
     */
    static Class stpPortStateClass;

    static Class classForName(String className) {
        try { return Class.forName(className); }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}

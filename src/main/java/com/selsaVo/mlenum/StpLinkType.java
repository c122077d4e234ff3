/*
 * Names the spanning tree link types AUTO, P2P and SHARED. valueOf maps text to one of them,
 * ignoring case, and raises InternalSoftwareException when nothing matches.
 */
package com.selsaVo.mlenum;

/**
 * This class is the STP Link type enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class StpLinkType extends com.selsaVo.mlenum.StringEnumeration {
	public static final StpLinkType AUTO = new StpLinkType("AUTO");
    public static final StpLinkType P2P 	= new StpLinkType("P2P");
    public static final StpLinkType SHARED 	= new StpLinkType("SHARED");
    
    public static StpLinkType valueOf(String s) {
        // The first call loads this class by name and stores it in stpLinkTypeClass; later calls
        // reuse the stored reference.
        return (StpLinkType)getByValue(s,
            (stpLinkTypeClass == null) ?
            (stpLinkTypeClass = classForName("com.selsaVo.mlenum.StpLinkType")) :
            stpLinkTypeClass);
    }
    private StpLinkType(String val) {
        super(val);
    }

    static Class stpLinkTypeClass;

    static Class classForName(String className) {
        try { return Class.forName(className); }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}

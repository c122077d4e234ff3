/*
 * Names the five spanning tree port roles as shared constants: ALTERNATE, BACKUP, DESIGNATED,
 * DISABLED and ROOT. valueOf maps text to a role, ignoring case.
 */
package com.selsaVo.mlenum;

/**
 * This class is the STPPortRole enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class StpPortRole extends com.selsaVo.mlenum.StringEnumeration {
	public static final StpPortRole ALTERNATE 	= new StpPortRole("ALTERNATE");
    public static final StpPortRole BACKUP		= new StpPortRole("BACKUP");
    public static final StpPortRole DESIGNATED 	= new StpPortRole("DESIGNATED");
    public static final StpPortRole DISABLED 	= new StpPortRole("DISABLED");
    public static final StpPortRole ROOT 		= new StpPortRole("ROOT");
 
    public static StpPortRole valueOf(String s) {
        // For example "root" returns ROOT, while "MASTER" matches none and throws
        // InternalSoftwareException.
        return (StpPortRole)getByValue(s,
            (stpPortRoleClass == null) ?
            (stpPortRoleClass = classForName("com.selsaVo.mlenum.StpPortRole")) :
            stpPortRoleClass);
    }
    private StpPortRole(String val) {
        super(val);
    }

    static Class stpPortRoleClass;

    static Class classForName(String className) {
        // A missing class surfaces as NoClassDefFoundError carrying the original message.
        try { return Class.forName(className); }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}

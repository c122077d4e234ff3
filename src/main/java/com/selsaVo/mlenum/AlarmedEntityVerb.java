/*
 * Enumerates the command verbs of an alarmed entity, each with a short code and a readable
 * description. valueOf matches by code through getByValue, loading and caching the class on the
 * first call.
 */
package com.selsaVo.mlenum;

public class AlarmedEntityVerb extends StringEnumeration{
	
    private AlarmedEntityVerb(String value, String description) {
        super(value, description);
    }
    
    public static final AlarmedEntityVerb DLT = new AlarmedEntityVerb("DLT", "Delete");
    public static final AlarmedEntityVerb ENT = new AlarmedEntityVerb("ENT", "Enter");
    public static final AlarmedEntityVerb RMV = new AlarmedEntityVerb("RMV", "Remove");
    public static final AlarmedEntityVerb RTRV = new AlarmedEntityVerb("RTRV", "Retreive");
    public static final AlarmedEntityVerb RST = new AlarmedEntityVerb("RST", "Restore");
    public static final AlarmedEntityVerb ED = new AlarmedEntityVerb("ED", "Edit");
    
    static Class alarmedEntityVerbClass;
    
    
    /**
     * Pass the short code, such as DLT or RTRV. On the first call the class is resolved once and
     * kept in alarmedEntityVerbClass.
     */
    public static AlarmedEntityVerb valueOf(String source){
        return (AlarmedEntityVerb)getByValue(source, alarmedEntityVerbClass == null ?
(alarmedEntityVerbClass = loadClass("com.selsaVo.mlenum.AlarmedEntityVerb"))
                                                             : alarmedEntityVerbClass);
    }
    
    
    /**
     * Maps a missing class to NoClassDefFoundError, so callers handle no checked exception.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
}

/*
 * Two-member string enumeration with values "MDI" and "MDIX", created once at class load; valueOf
 * turns a string back into a member through getByValue, caching the class object in mdiTypeClass.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class MDIType extends StringEnumeration
{

    public static MDIType valueOf(String s)
    {
        return (MDIType)getByValue(s, mdiTypeClass != null ? mdiTypeClass : (mdiTypeClass = classForName("com.selsaVo.mlenum.MDIType")));
    }

    private MDIType(String value)
    {
        super(value);
    }

    public static final MDIType MDI = new MDIType("MDI");
    public static final MDIType MDIX = new MDIType("MDIX");
    static Class mdiTypeClass;

    /**
     * Only called with this class's own name; a ClassNotFoundException is rethrown as
     * NoClassDefFoundError with its message kept.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}

/*
 * Four-member string enumeration whose values "L", "NONE", "P" and "SEG" equal the field names;
 * valueOf resolves a string through getByValue, resolving and caching the class object on first
 * use.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class ModeType extends StringEnumeration
{

    public static ModeType valueOf(String s)
    {
        return (ModeType)getByValue(s, modeTypeClass != null ? modeTypeClass : (modeTypeClass = classForName("com.selsaVo.mlenum.ModeType")));
    }

    private ModeType(String value)
    {
        super(value);
    }

    public static final ModeType L = new ModeType("L");
    public static final ModeType NONE = new ModeType("NONE");
    public static final ModeType P = new ModeType("P");
    public static final ModeType SEG = new ModeType("SEG");
    static Class modeTypeClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Keeps the original message while turning the checked exception into an unchecked
            // error.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}

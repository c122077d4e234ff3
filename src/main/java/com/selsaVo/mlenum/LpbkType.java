/*
 * Two loopback types, each built from a value string and a descriptive text passed together to the
 * parent constructor; valueOf looks a type up through getByValue.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class LpbkType extends StringEnumeration
{

    public static LpbkType valueOf(String s)
    {
        return (LpbkType)getByValue(s, lpbkTypeClass != null ? lpbkTypeClass : (lpbkTypeClass = classForName("com.selsaVo.mlenum.LpbkType")));
    }

    private LpbkType(String value, String desc)
    {
        // Unlike the single-argument siblings, a description string travels with the value into
        // the parent.
        super(value, desc);
    }

    public static final LpbkType TERMINAL = new LpbkType("TERMINAL", "Terminal equipment loopback");
    public static final LpbkType FACILITY = new LpbkType("FACILITY", "Facility loopback");
    static Class lpbkTypeClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Rethrows as an unchecked error with the same message, so valueOf declares no checked
            // exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}

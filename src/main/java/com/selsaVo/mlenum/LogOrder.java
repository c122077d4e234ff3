/*
 * Two-member string enumeration, ASCEND and DESCEND, whose value strings equal their names.
 * valueOf resolves a string through getByValue, and getDefaultValue returns ASCEND.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class LogOrder extends StringEnumeration
{

    private LogOrder(String value)
    {
        super(value);
    }

    public static LogOrder valueOf(String s)
    {
        // logOrderClass starts null and is filled by the first call, so later lookups reuse the
        // cached Class.
        return (LogOrder)getByValue(s, logOrderClass != null ? logOrderClass : (logOrderClass = classForName("com.selsaVo.mlenum.LogOrder")));
    }

    /**
     * Declared as ObjectEnumerationType, so a caller must cast to get a LogOrder back.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
        return ASCEND;
    }

    public static final LogOrder ASCEND = new LogOrder("ASCEND");
    public static final LogOrder DESCEND = new LogOrder("DESCEND");
    static Class logOrderClass;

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

package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration, PingStatus

public class Modulation extends StringEnumeration
{

    public static PingStatus valueOf(String s)
    {
        return (PingStatus)getByValue(s, pingStatusClass != null ? pingStatusClass : (pingStatusClass = classForName("com.selsaVo.mlenum.PingStatus")));
    }

    /**
     * The constructor is private, so PAM16 and PAM32 are the only Modulation instances.
     */
    private Modulation(String value)
    {
        super(value);
    }

    public static final Modulation PAM16 = new Modulation("PAM16");
    public static final Modulation PAM32 = new Modulation("PAM32");
    static Class pingStatusClass;

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the class can be
     * resolved inside an expression.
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

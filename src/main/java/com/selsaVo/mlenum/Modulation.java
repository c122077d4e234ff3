/*
 * Two modulation values, PAM16 and PAM32, fixed at class load by the private constructor; valueOf
 * passes a string and the cached Modulation class to getByValue to get one back.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class Modulation extends StringEnumeration
{

    public static Modulation valueOf(String s)
    {
        return (Modulation)getByValue(s, modulationClass != null ? modulationClass : (modulationClass = classForName("com.selsaVo.mlenum.Modulation")));
    }

    private Modulation(String value)
    {
        super(value);
    }

    public static final Modulation PAM16 = new Modulation("PAM16");
    public static final Modulation PAM32 = new Modulation("PAM32");
    /**
     * Null until the first valueOf call assigns it; later calls reuse it.
     */
    static Class modulationClass;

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

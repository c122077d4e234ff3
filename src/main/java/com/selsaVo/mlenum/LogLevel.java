/*
 * Fixed set of three LogLevel instances holding the value strings "1", "2" and "3"; the private
 * constructor keeps the set closed, and valueOf turns a string back into an instance through the
 * shared getByValue lookup.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class LogLevel extends StringEnumeration
{

    public LogLevel valueOf(String s)
    {
        // The class object is resolved by name once, cached in logLevelClass and reused on later
        // calls.
        return (LogLevel)getByValue(s, logLevelClass != null ? logLevelClass : (logLevelClass = classForName("com.selsaVo.mlenum.LogLevel")));
    }

    private LogLevel(String value)
    {
        super(value);
    }

    public static final LogLevel LOW = new LogLevel("1");
    public static final LogLevel MEDIUM = new LogLevel("2");
    public static final LogLevel HIGH = new LogLevel("3");
    static Class logLevelClass;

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

/*
 * Defines a closed set of SecurityProperty constants, each binding one or two TL1Position values
 * to the Java type expected for that value and, for some, a quoted flag. The constants are built
 * in textual order during class initialization. Each one looks up its type through loadClass the
 * first time a given class name is needed and caches the result in a package-private static Class
 * field, so later constants reuse it. Because the constructors are private, these constants are
 * the only instances. A missing type class surfaces as a NoClassDefFoundError from initializing
 * this class.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class SecurityProperty extends Property
{

    /**
     * As the first constant, OLD_PID finds stringClass null, so loadClass("java.lang.String") runs
     * and stores its result; NEW_PID on the next line then finds it set and reuses it. OLD_PID
     * passes command position (5, 0), a null response position and quoted true. It has exactly the
     * same arguments as PID_SECU, SESSION_CANC_UID and LOCK_UID, yet each remains a separate
     * instance.
     */
    public static final SecurityProperty OLD_PID =                  new SecurityProperty(new TL1Position(5, 0), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    public static final SecurityProperty NEW_PID =                  new SecurityProperty(new TL1Position(5, 1), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    /**
     * UID passes distinct command and response positions, (2, 0) and (0, 0), rather than one
     * shared position.
     */
    public static final SecurityProperty UID =                          new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    /**
     * CID uses the single-position constructor, so Property receives one TL1Position and no quoted
     * flag.
     */
    public static final SecurityProperty CID =                          new SecurityProperty(new TL1Position(1, 0), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    /**
     * PRIVILEGE is the first constant to need UserPrivilege; it loads and caches that class, which
     * PRIVILEGE_SECU and ED_PRIVILEGE_SECU then reuse.
     */
    public static final SecurityProperty PRIVILEGE =                new SecurityProperty(new TL1Position(1, 1), SecurityProperty.userPrivilegeClass == null ? (SecurityProperty.userPrivilegeClass = loadClass("com.selsaVo.mlenum.UserPrivilege")) : SecurityProperty.userPrivilegeClass);
    public static final SecurityProperty PID_SECU =             new SecurityProperty(new TL1Position(5, 0), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    public static final SecurityProperty PRIVILEGE_SECU =       new SecurityProperty(new TL1Position(5, 2), new TL1Position(1, 1), SecurityProperty.userPrivilegeClass == null ? (SecurityProperty.userPrivilegeClass = loadClass("com.selsaVo.mlenum.UserPrivilege")) : SecurityProperty.userPrivilegeClass);
    /**
     * Here TL1Position takes a String name, "LOGGED", in place of a second integer. This is also
     * the first BoolYN load, which EXP_SECU, CMPLX and REPT_SESSION_EXP_SECU later reuse.
     */
    public static final SecurityProperty LOGGED_SECU =      new SecurityProperty(new TL1Position(2, "LOGGED"), SecurityProperty.boolYNClass == null ? (SecurityProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) : SecurityProperty.boolYNClass);
    /**
     * TIMEOUT_SECU triggers the first Integer load. Its two positions share the name "TMOUT" but
     * have different leading numbers, 6 and 2.
     */
    public static final SecurityProperty TIMEOUT_SECU =     new SecurityProperty(new TL1Position(6, "TMOUT"), new TL1Position(2, "TMOUT"), SecurityProperty.integerClass == null ? (SecurityProperty.integerClass = loadClass("java.lang.Integer")) : SecurityProperty.integerClass);
    /**
     * STATUS_SECU is the only constant typed as UserStatus, so the cached userStatusClass is never
     * read again inside this class.
     */
    public static final SecurityProperty STATUS_SECU =      new SecurityProperty(new TL1Position(2, "UASTATUS"), SecurityProperty.userStatusClass == null ? (SecurityProperty.userStatusClass = loadClass("com.selsaVo.mlenum.UserStatus")) : SecurityProperty.userStatusClass);
    public static final SecurityProperty EXP_SECU =             new SecurityProperty(new TL1Position(2, "EXP"), SecurityProperty.boolYNClass == null ? (SecurityProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) : SecurityProperty.boolYNClass);
    public static final SecurityProperty APAGE_SECU =       new SecurityProperty(new TL1Position(2, "APAGE"), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty APFLIP_SECU =      new SecurityProperty(new TL1Position(2, "APFLIP"), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty SESSION_TIME =     new SecurityProperty(new TL1Position(0, 0), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty SESSION_CID =      new SecurityProperty(new TL1Position(0, 1), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty SESSION_UID =      new SecurityProperty(new TL1Position(0, 2), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    /**
     * SESSION_CANC_CID uses the three-argument form with a null response position and no quoted
     * flag, unlike SESSION_CANC_UID below, which passes true.
     */
    public static final SecurityProperty SESSION_CANC_CID = new SecurityProperty(new TL1Position(2, 0), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty SESSION_CANC_UID = new SecurityProperty(new TL1Position(5, 0), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    public static final SecurityProperty PAGE_SECU =        new SecurityProperty(new TL1Position(6, "PAGE"), new TL1Position(0, "PAGE"), SecurityProperty.integerClass == null ? (SecurityProperty.integerClass = loadClass("java.lang.Integer")) : SecurityProperty.integerClass);
    public static final SecurityProperty PFLIP_SECU =       new SecurityProperty(new TL1Position(6, "PFLIP"), new TL1Position(0, "PFLIP"), SecurityProperty.integerClass == null ? (SecurityProperty.integerClass = loadClass("java.lang.Integer")) : SecurityProperty.integerClass);
    public static final SecurityProperty MAXINV =       new SecurityProperty(new TL1Position(6, "MAXINV"), new TL1Position(0, "MAXINV"), SecurityProperty.integerClass == null ? (SecurityProperty.integerClass = loadClass("java.lang.Integer")) : SecurityProperty.integerClass);
    public static final SecurityProperty DURAL =            new SecurityProperty(new TL1Position(6, "DURAL"), new TL1Position(0, "DURAL"), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty CMPLX =        new SecurityProperty(new TL1Position(6, "CMPLX"), new TL1Position(0, "CMPLX"), SecurityProperty.boolYNClass == null ? (SecurityProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) : SecurityProperty.boolYNClass);
    public static final SecurityProperty ED_PIDCHECK =          new SecurityProperty(new TL1Position(5, 1), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    public static final SecurityProperty ED_PRIVILEGE_SECU =    new SecurityProperty(new TL1Position(5, 3), null, SecurityProperty.userPrivilegeClass == null ? (SecurityProperty.userPrivilegeClass = loadClass("com.selsaVo.mlenum.UserPrivilege")) : SecurityProperty.userPrivilegeClass);
    public static final SecurityProperty LOCK_UID =         new SecurityProperty(new TL1Position(5, 0), null, SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass, true);
    /**
     * REPT_USER_LOGSTATUS is the only user of userLogStatusClass, just as REPT_SECU_EVENT is the
     * only user of secuEventClass.
     */
    public static final SecurityProperty REPT_USER_LOGSTATUS =  new SecurityProperty(new TL1Position(1, 0), SecurityProperty.userLogStatusClass == null ? (SecurityProperty.userLogStatusClass = loadClass("com.selsaVo.mlenum.UserLogStatus")) : SecurityProperty.userLogStatusClass);
    public static final SecurityProperty REPT_USER_CID =    new SecurityProperty(new TL1Position(1, 1), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty REPT_SESSION_UID =                 new SecurityProperty(new TL1Position(0, 0), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty REPT_SESSION_EXP_SECU =        new SecurityProperty(new TL1Position(1, 0), SecurityProperty.boolYNClass == null ? (SecurityProperty.boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) : SecurityProperty.boolYNClass);
    public static final SecurityProperty REPT_SESSION_APAGE_SECU =      new SecurityProperty(new TL1Position(1, 1), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty REPT_SESSION_APFLIP_SECU =     new SecurityProperty(new TL1Position(1, 2), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty REPT_SECU_UID =            new SecurityProperty(new TL1Position(0, 0), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty REPT_SECU_IP =         new SecurityProperty(new TL1Position(1, 0), SecurityProperty.stringClass == null ? (SecurityProperty.stringClass = loadClass("java.lang.String")) : SecurityProperty.stringClass);
    public static final SecurityProperty REPT_SECU_EVENT =          new SecurityProperty(new TL1Position(1, 1), SecurityProperty.secuEventClass == null ? (SecurityProperty.secuEventClass = loadClass("com.selsaVo.mlenum.SecuEvent")) : SecurityProperty.secuEventClass);

    // Lazily loaded class references used by the constants above
    static Class boolYNClass;
    /**
     * These cache fields have no initializers. Java runs static initializers in textual order, and
     * these fields come after the constants, so an "= null" initializer here would wipe the
     * classes the constants have just loaded.
     */
    static Class secuEventClass;
    static Class userLogStatusClass;
    static Class userPrivilegeClass;
    static Class userStatusClass;
    static Class integerClass;
    static Class stringClass;

    /**
     * Forwards both positions and the type to Property unchanged. Being private, it can only be
     * reached from the constants above.
     */
    private SecurityProperty(TL1Position commandPosition, TL1Position responsePosition, Class type)
    {
        super(commandPosition, responsePosition, type);
    }

    /**
     * Adds the quoted flag; every constant that uses this form passes true.
     */
    private SecurityProperty(TL1Position commandPosition, TL1Position responsePosition, Class type, boolean quoted)
    {
        super(commandPosition, responsePosition, type, quoted);
    }

    /**
     * Takes a single position for properties that give one TL1Position instead of a command and
     * response pair.
     */
    private SecurityProperty(TL1Position position, Class type)
    {
        super(position, type);
    }

    /**
     * Resolves a type by its fully qualified name with Class.forName, which uses this class's
     * defining loader and initializes the class it loads.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e)
        {
            // Static field initializers cannot throw checked exceptions, so ClassNotFoundException
            // is rethrown as an Error carrying only the original message. Because it is an Error,
            // class initialization rethrows it unwrapped, and later uses of SecurityProperty then
            // fail with NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());
        } 
    }
}

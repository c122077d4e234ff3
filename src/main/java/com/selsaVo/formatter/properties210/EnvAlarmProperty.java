package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This is a static class that defines the <code>Property</code>s that belong
 * to an EnvAlarm block in the TL1 Interface.<p>
 * The <code>RTRV-ENVALM</code> command, the block is used to retrieves the state
 * of the external input alarms.  The available fields include:
 * <p>
 * <table border=0 cellspacing=3 cellpadding=0 summary="">
 *      <tr bgcolor="#CCCCFF" class="TableHeadingColor">
 *          <td colspan=2><font size="+1"><b>Block Env Alarm Properties</b></font></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>NOTIFICATION_CODE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/NotificationCode.html">NotificationCode</a></code></td>
 *      </tr>
 *      <tr>
 *          <td align="right"  valign="top"><b><code>ALM_TYPE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/EnvAlmType.html">EnvAlmType</a></code></td>
 *      </tr>
 *      <tr>
 *          <td align="right"  valign="top"><b><code>DESCRIPTION</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_DATE</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_TIME</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_DESCRIPTION</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 * </table>
 * <p>
**/
public class EnvAlarmProperty extends Property
{
// Fields
//---------------------------------------------------------------------
    static  Class  classNotificationCode,
                        classEnvAlmType,
                        classString;
/**
 * NOTIFICATION_CODE is the the severity of the alarm.
**/
public static final EnvAlarmProperty NOTIFICATION_CODE  = new EnvAlarmProperty(
                                      new TL1Position(5, 0),
                                      new TL1Position(1,0),
                                      classNotificationCode==null?(classNotificationCode =
                                        loadClass("com.selsaVo.mlenum.NotificationCode")):classNotificationCode);
/**
 * ALM_TYPE is the EnvAlmType of the EnvAlm
**/
public static final EnvAlarmProperty ALM_TYPE = new EnvAlarmProperty(
                                      new TL1Position(5,1),
                                      new TL1Position(1,1),
                                      classEnvAlmType==null?(classEnvAlmType =
                                        loadClass("com.selsaVo.mlenum.EnvAlmType")):classEnvAlmType);
/**
 * DESCRIPTION is the environmental alarm description
**/
public static final EnvAlarmProperty DESCRIPTION = new EnvAlarmProperty(
                                      new TL1Position(5,2),
                                      new TL1Position(1,2),
                                      classString==null?(classString =
                                        loadClass("java.lang.String")):classString);
/**
 * REPT_DATE is the date that the EnvInput was reported.
**/
public static final EnvAlarmProperty REPT_DATE   = new EnvAlarmProperty(
                                      new TL1Position(1,2),
                                      classString==null?(classString =
                                        loadClass("java.lang.String")):classString);
/**
 * REPT_TIME is the time that the EnvInput was reported.
**/
public static final EnvAlarmProperty REPT_TIME   = new EnvAlarmProperty(
                                      new TL1Position(1,3),
                                      classString==null?(classString =
                                        loadClass("java.lang.String")):classString);
/**
 * REPT_DESCRIPTION is an description of the EnvAlm
**/
public static final EnvAlarmProperty REPT_DESCRIPTION   = new EnvAlarmProperty(
                                      new TL1Position(1,4),
                                      classString==null?(classString =
                                        loadClass("java.lang.String")):classString);

// Constructors
//---------------------------------------------------------------------
/**
 * Creates a property with a request and a response position.
 *
 * @param commandPosition The TL1Position of the parameter on a request
 * @param responsePosition The TL1Position of the parameter on a response
 * @param type The Class of the parameter
**/
private EnvAlarmProperty(TL1Position commandPosition, TL1Position responsePosition,
                           Class type)
{
    // This constructor is used for NOTIFICATION_CODE, ALM_TYPE and DESCRIPTION. Their request
    // positions are (5, 0), (5, 1) and (5, 2), and their response positions are (1, 0), (1, 1) and
    // (1, 2). The second value steps by one in the same order on both sides.
    super(commandPosition, responsePosition, type);
}


/**
 * Creates a property with a response position only.
 *
 * @param responsePosition The TL1Position of the parameter on a response
 * @param type The Class of the parameter
**/
private EnvAlarmProperty(TL1Position responsePosition,
                           Class type)
{
    // This constructor is used for the REPT_ properties, which have only a response position.
    // REPT_DATE uses (1, 2), the same response position as DESCRIPTION, so the position alone does
    // not identify the property.
    super(responsePosition, type);
}


//---------------------------------------------------------------------
/**
 * Loads a class dynamically.
 *
 * @return the Class object of the given class name
 *
 * @exception NoClassDefFoundError If a class cannot be found
**/
static Class loadClass(String className)
{
    // Static field initializers cannot throw checked exceptions, so ClassNotFoundException is
    // turned into an unchecked error here.
    try
    {
        // Class.forName also initializes the named class, using the class loader of this class.
        return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
        // NoClassDefFoundError is an Error, so it leaves the static initializer unwrapped, and
        // EnvAlarmProperty cannot be initialized afterwards. Only the message is kept; the
        // original exception is not attached as the cause.
        throw new NoClassDefFoundError(e.getMessage());
    }
}

//---------------------------------------------------------------------
}

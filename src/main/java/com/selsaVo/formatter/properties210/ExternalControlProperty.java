package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This is a static class that defines the <code>Property</code>s that belong
 * to an ExternalControl block in the TL1 Interface.<p>
 * An External Control block is used to denote the
 * type, the duration, and the state of an alarm contact closure.
 * <p>
 * <table border=0 cellspacing=3 cellpadding=0 summary="">
 *      <tr bgcolor="#CCCCFF" class="TableHeadingColor">
 *          <td colspan=2><font size="+1"><b>Block External Control Properties</b></font></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>CONT_TYPE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/ContType.html">ContType</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>CONT_DUR</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/ContDuration.html">ContDuration</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>CONT_STATE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/ContState.html">ContState</a></code></td>
 *      </tr>
 * </table>
 * <p>
**/
public class ExternalControlProperty extends Property
{
// Fields
//---------------------------------------------------------------------
static  Class  classContDuration,
                    classContState,
                    classContType;

/**
 * CONT_TYPE is used to control the alarm type.
**/
public static final ExternalControlProperty CONT_TYPE  = new ExternalControlProperty(
                                      new TL1Position(5, 0),
                                      new TL1Position(1,0),
                                      classContType==null?(classContType =
                                        loadClass("com.selsaVo.mlenum.ContType")):classContType);
/**
 * CONT_DUR describes the length of time that the alarm will be reported.
**/
public static final ExternalControlProperty CONT_DUR   = new ExternalControlProperty(
                                      new TL1Position(5,1),
                                      new TL1Position(1,1),
                                      classContDuration==null?(classContDuration =
                                        loadClass("com.selsaVo.mlenum.ContDuration")):classContDuration);
/**
 * CONT_STATE is used to denote if the alarm is OPENED(RESET) or CLOSED(SET)
**/
public static final ExternalControlProperty CONT_STATE     = new ExternalControlProperty(
                                      new TL1Position(1,2),
                                      classContState==null?(classContState =
                                        loadClass("com.selsaVo.mlenum.ContState")):classContState);

// Constructors
//---------------------------------------------------------------------
/**
 * Creates a property with a request and a response position.
 *
 * @param commandPosition The TL1Position of the parameter on a request
 * @param responsePosition The TL1Position of the parameter on a response
 * @param type The Class of the parameter
**/
private ExternalControlProperty(TL1Position commandPosition, TL1Position responsePosition,
                           Class type)
{
    // This constructor is used for CONT_TYPE and CONT_DUR, which are set on a request at (5, 0)
    // and (5, 1) and read back at (1, 0) and (1, 1).
    super(commandPosition, responsePosition, type);
}


/**
 * Creates a property with a response position only.
 *
 * @param responsePosition The TL1Position of the parameter on a response
 * @param type The Class of the parameter
**/
private ExternalControlProperty(TL1Position responsePosition,
                           Class type)
{
    // This constructor is used for CONT_STATE, which has only a response position, (1, 2), and no
    // request position.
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
    // The checked ClassNotFoundException is turned into an Error, since the static field
    // initializers that call this cannot throw checked exceptions.
    try
    {
        // Each of the three types here is loaded by exactly one constant, so every type name is
        // looked up once.
        return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
        // A failure here stops ExternalControlProperty from initializing. The message of the
        // original exception is kept, but not the exception itself.
        throw new NoClassDefFoundError(e.getMessage());
    }
}

//---------------------------------------------------------------------
}

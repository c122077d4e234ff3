package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This is a static class that defines the <code>Property</code>s that belong
 * to the EQPT block in the TL1 Interface.<p>
 * For example for the <code>RTRV-EQPT</code> command the <code>PROTSWMODE</code>
 * property belongs to the EQPT block.
 * <p>
 * <table border=0 cellspacing=3 cellpadding=0 summary="">
 *      <tr bgcolor="#CCCCFF" class="TableHeadingColor">
 *          <td colspan=2><font size="+1"><b>Block EQPT Properties</b></font></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>CTYPE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/CardType.html">CardType</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>DESCRIPTION</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>PN</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>HWVER</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>SN</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>CLEI</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>MAC</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/util/MACAddress.html">MACAddress</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>MDATE</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>CDATE</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>SWVER</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>BOOTVER</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_SST</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_ACT_EQPT</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/Aid.html">Aid</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_STBY_EQPT</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/Aid.html">Aid</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_SW_DESC</code></b></td>
 *          <td><code><a href="../../../java/lang/String.html">String</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>REPT_SW_MODE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/SwitchType.html">SwitchType</a></code></td>
 *      </tr>
 *
 *      <tr>
 *          <td align="right"  valign="top"><b><code>PROT_SW_MODE</code></b></td>
 *          <td><code><a href="../../../com/selsaVo/mlenum/ProtSwitchMode.html">ProtSwitchMode</a></code></td>
 *      </tr>
 *  </table>
 * <p>
**/

public class EQPTProperty extends Property
{
// Fields
//---------------------------------------------------------------------
    static Class classCardType,
                    classString,
                    classMacAddress,
                    classAid,
                    classSwitchType,
                    classProtSwitchMode;

/**
 * CTYPE is the Card Type of the EQPT block
**/
public static final EQPTProperty CTYPE = new EQPTProperty(
                                  new TL1Position(6, "CTYPE"),
                                  new TL1Position(1,"CTYPE"),
                                  classCardType==null?(classCardType =
                                    loadClass("com.selsaVo.mlenum.CardType")):classCardType);
/**
 * DESCRIPTION is the description of the EQPT block
**/
public static final EQPTProperty DESCRIPTION = new EQPTProperty(
                                  new TL1Position(1,1),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * PN is Part Number of the hardware item.
**/
public static final EQPTProperty PN          = new EQPTProperty(
                                  new TL1Position(1,"PN"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * HWVER is the hardware version of that item.
**/
public static final EQPTProperty HWVER       = new EQPTProperty(
                                  new TL1Position(1,"HWVER"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * SN is the serial number of that particular item.
**/
public static final EQPTProperty SN          = new EQPTProperty(
                                  new TL1Position(1,"SN"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * CLEI is THE CLEI code of that particular item
**/
public static final EQPTProperty CLEI        = new EQPTProperty(
                                  new TL1Position(1,"CLEI"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * MAC is the MAC address of that item.
**/
public static final EQPTProperty MAC         = new EQPTProperty(
                                  new TL1Position(1,"MAC"),
                                  classMacAddress==null?(classMacAddress =
                                    loadClass("com.selsaVo.util.MACAddress")):classMacAddress);
/**
 * MDATE is the date that the card performed a warm boot.
**/
public static final EQPTProperty MDATE       = new EQPTProperty(
                                  new TL1Position(1,"MDATE"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * CDATE is the day that the card was first booted.  This is the date the card
 * started working or the date after the card was replaced.
**/
public static final EQPTProperty CDATE       = new EQPTProperty(
                                  new TL1Position(1,"CDATE"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * SWVER is the software version running on that particular item.
**/
public static final EQPTProperty SWVER       = new EQPTProperty(
                                  new TL1Position(1,"SWVER"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * BOOTVER is the boot version of that particular item.
**/
public static final EQPTProperty BOOTVER     = new EQPTProperty(
                                  new TL1Position(1,"BOOTVER"),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * REPT_SST is the Card reported state.
**/
public static final EQPTProperty REPT_SST      = new EQPTProperty(
                                  new TL1Position(1,0),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * REPT_ACT_EQPT is the Active Card aid.  Can either be AID_CC1 for controlCard 1
 * or AID_CC2 for controlCard 2.
**/
public static final EQPTProperty REPT_ACT_EQPT = new EQPTProperty(
                                  new TL1Position(0,0),
                                  classAid==null?(classAid =
                                    loadClass("com.selsaVo.mlenum.Aid")):classAid);
/**
 * REPT_STBY_EQPT is the Standby Card aid.  Can either be AID_CC1 for controlCard 1
 * or AID_CC2 for controlCard 2.
**/
public static final EQPTProperty REPT_STBY_EQPT   = new EQPTProperty(
                                  new TL1Position(0,1),
                                  classAid==null?(classAid =
                                    loadClass("com.selsaVo.mlenum.Aid")):classAid);
/**
 * REPT_SW_DESC is the method used to configure the switching on a Redundant
 * System.  COORDINATED means that the Active card toggles the switch to Normal
 * when it goes to Standby.  Uncoordinated means that the software does the
 * switching at the user's request.
**/
public static final EQPTProperty REPT_SW_DESC =    new EQPTProperty(
                                  new TL1Position(2,0),
                                  classString==null?(classString =
                                    loadClass("java.lang.String")):classString);
/**
 * REPT_SW_MODE is the current virtual mode for that particular slot.  The user is
 * allowed to change the virtual mode iff the system allows it.
**/
public static final EQPTProperty REPT_SW_MODE =    new EQPTProperty(
                                  new TL1Position(1,0),
                                  classSwitchType==null?(classSwitchType =
                                    loadClass("com.selsaVo.mlenum.SwitchType")):classSwitchType);
/**
 * PROT_SW_MODE is the switch type used in the EDIT/RTRV/REPT write.
**/
public static final EQPTProperty PROT_SW_MODE = new EQPTProperty(
                                  new TL1Position(5, 0),
                                  // no response position
                                  null,
                                  classProtSwitchMode==null?(classProtSwitchMode =
                                    loadClass("com.selsaVo.mlenum.ProtSwitchMode")):classProtSwitchMode);

// Constructors
//---------------------------------------------------------------------
/**
 * Creates a property with a request and a response position.
 *
 * @param commandPosition The TL1Position of the parameter on a request
 * @param responsePosition The TL1Position of the parameter on a response
 * @param type The Class of the parameter
**/
private EQPTProperty(TL1Position commandPosition, TL1Position responsePosition,
                           Class type)
{
    // Only this class's own static initializers can reach this private constructor, so the
    // constants above are the complete set of EQPT properties. It is used when a property has both
    // a request and a response position. CTYPE, for example, sits at request position (6, "CTYPE")
    // and at response position (1, "CTYPE"). PROT_SW_MODE passes null for responsePosition to mark
    // that it has no response position. Constants are built in the order they are declared. The
    // shared Class fields declared above them start as null. The first constant of each type loads
    // its class through loadClass and stores it, and every later constant of that type reuses the
    // stored value. classString, for instance, is loaded once by DESCRIPTION and reused by the ten
    // other String constants.
    super(commandPosition, responsePosition, type);
}


/**
 * Creates a property with a response position only.
 *
 * @param responsePosition The TL1Position of the parameter on a response
 * @param type The Class of the parameter
**/
private EQPTProperty(TL1Position responsePosition,
                           Class type)
{
    // This constructor is used for properties that have only a response position, such as
    // DESCRIPTION and the REPT_ properties. Positions are not unique within the class. REPT_SST
    // and REPT_SW_MODE both use (1, 0), with different types (String and SwitchType).
    // REPT_ACT_EQPT and REPT_STBY_EQPT differ only in the second value, (0, 0) against (0, 1). The
    // position alone therefore cannot tell REPT_SST from REPT_SW_MODE, so the constant itself, not
    // its position, identifies the property. If loadClass fails in any of these initializers,
    // NoClassDefFoundError is thrown out of class initialization. Because it is an Error it is not
    // wrapped, and EQPTProperty then cannot be initialized for the rest of the run.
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
{   try
    {   return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {   throw new NoClassDefFoundError(e.getMessage());
    }
}

//---------------------------------------------------------------------
}

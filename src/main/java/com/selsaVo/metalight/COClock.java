/*
 * Tracks a network element's clock selection (primary and secondary timing sources, their status,
 * the selected source, lock state and last switch) and keeps it current through TL1. Two static
 * maps bind properties to reflected fields: prop210 is the one getProperties returns, and
 * rept_prop applies clock-switch autonomous reports straight into the fields. The instance
 * registers with the autonomous dispatcher when built and leaves it in destroy. switchTo sends a
 * switch command and then always refreshes.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.OperateSyncSwitch;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties210.SyncProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.SwitchType;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class COClock extends Clock implements AutonomousClient
{
    /**
     * Used only by getSwitchDate, on swdate and swtime joined by a space.
     */
    private final static DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");

    private static HashMap prop210 = new HashMap();
    private static HashMap rept_prop = new HashMap();

    private static HashMap current_prop;


    private SwitchType swtype;
    /**
     * Switch date and time stay as raw strings from reports and responses and are parsed only when
     * getSwitchDate is called.
     */
    private String swdate;
    private String swtime;

    // cached Class objects used for reflective field lookup
    static Class coClockClass;
    static Class clockClass;

    static
    {
        try
        {
            associateProperty(rept_prop, SyncProperty.REPT_SRC, "selected");
            associateProperty(rept_prop, SyncProperty.REPT_SWTYPE, "swtype");
            associateProperty(rept_prop, SyncProperty.REPT_SWDATE, "swdate");
            associateProperty(rept_prop, SyncProperty.REPT_SWTIME, "swtime");
            associateProperty(rept_prop, SyncProperty.REPT_CLKLOCK, "clkLock");

            associateProperty(prop210, SyncProperty.PRI, "primary");
            associateProperty(prop210, SyncProperty.SEC, "secondary");
            associateProperty(prop210, SyncProperty.SELECTED, "selected");
            associateProperty(prop210, SyncProperty.PRIOK, "priOK");
            associateProperty(prop210, SyncProperty.SECOK, "secOK");
            associateProperty(prop210, SyncProperty.SWDATE, "swdate");
            associateProperty(prop210, SyncProperty.SWTIME, "swtime");
            associateProperty(prop210, SyncProperty.CLKLOCK, "clkLock");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException(
                    "One of the Clock fields not found");
        }
    }

    /**
     * Tries COClock's declared fields first; any exception there, including NoSuchFieldException,
     * falls back to Clock, so only a name missing from both escapes as NoSuchFieldException.
     * Fields used in toString but not declared here resolve through that fallback.
     */
    private static void associateProperty(Map properties,
                                          Property prop, String fieldName)
            throws NoSuchFieldException
    {
        Field field;

        try {
            field = (coClockClass != null ? coClockClass :
                    (coClockClass = loadClass("com.selsaVo.metalight.COClock"))).getDeclaredField(fieldName);
        } catch (Exception exc) {

            field =  (clockClass != null ? clockClass :
                (clockClass = loadClass("com.selsaVo.metalight.Clock"))).getDeclaredField(fieldName);

        }


        field.setAccessible(true);


        properties.put(prop, field);
    }


    public COClock(MetaLightNE ne)
    {
        super(ne);

        // Registration follows super(ne), so accept and notifyNewAutonomous work as soon as the
        // constructor returns.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

    }

    public boolean accept(TL1Autonomous msg)
    {
        // Takes only clock-switch reports whose source id equals this element's TID.
        return msg.getReport() == AutonomousReport.CLKSW &&
                msg.getSid().equals(getMetaLightNE().getTID());
    }


    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        // applyValues with rept_prop copies the report straight into the fields; its boolean
        // result is stored in entityChanged before manageEvents runs.
        entityChanged = msg.getLine().applyValues(this, rept_prop);
        manageEvents();
    }


    void handleDBCHG(TL1Autonomous msg) {

            // Every DBCHG routed here triggers a refresh, with no check of the command text.
            refresh();

    }

    public SwitchType getSwitchType()
    {
        return swtype;
    }

    public Date getSwitchDate()
    {
        // Null unless both parts are present; text that does not parse throws
        // InternalSoftwareException rather than returning null.
        if (swdate != null && swtime != null)
        {
            try
            {
                return format.parse(swdate + " " + swtime);
            }
            catch (ParseException exc)
            {
                throw new InternalSoftwareException(
                        "Failed to parse clock switch date: " + swdate + " " + swtime);
            }
        }
        else
        {
            return null;
        }
    }

    public void switchTo(TimingReference ref)
    {
        MetaLightCommand cmd = new OperateSyncSwitch();

        // SWITCH_TO comes from formatter.properties.SyncProperty, not from the properties210 class
        // imported above.
        cmd.setProperty(com.selsaVo.formatter.properties.SyncProperty.SWITCH_TO,
                ref);
        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            // The refresh runs even when the switch command throws, and the exception still
            // propagates afterwards.
            refresh();
        }
    }


    public void setPrimarySource(Aid src)
    {
        // Passes the field looked up by name and the new source to addSetCall instead of assigning
        // primary directly.
        addSetCall(getField("primary"), src);
    }


    public void setSecondarySource(Aid src)
    {
        addSetCall(getField("secondary"), src);
    }


    public Map getProperties()
    {
        return prop210;
    }

    public void destroy()
    {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    public String toString()
    {
        return "COClock: " +
                " pri='" + (primary == null ? "---" : primary.toString()) + "'" +
                " sec='" + (secondary == null ? "---" : secondary.toString()) + "'" +
                " priok='" + priOK + "'" +
                " secok='" + secOK + "'" +
                " selected='" + selected + "'" +
                "lock='" + clkLock + "'";
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns ClassNotFoundException into NoClassDefFoundError, so a failed lookup aborts
            // the static initialiser.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

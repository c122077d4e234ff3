package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ExtClkAid;
import com.selsaVo.tl1.AutonomousClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity Class for holding external clock information
 */
public class ExternalClock
    extends AlarmedAgentEntity
    implements AutonomousClient
{
    /**
     * The Map of Properties.
     * The Properties of this Entity are: SST.
     */
    static HashMap properties = new HashMap();

    /**
     * Map the properties to the data structure
     */
    static
    {
        // Static map, so every clock instance shares the same property-to-field mapping.
        properties.put(Property.SST, sstField);
    }

    /**
     * The clock Index
     */
    private int clockIdx;

    /**
     * Constructor
     * @param clockIdx
     * @param ne
     */
    public ExternalClock(int clockIdx, MetaLightNE ne)
    {
        super(ExtClkAid.EXTCLK(clockIdx), ne);
        this.clockIdx = clockIdx;
        // Registration must be undone in destroy, or the dispatcher keeps referencing this clock.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Called to destroy the external clock.
     */
    public void destroy()
    {
        // Deregisters before the superclass teardown so no autonomous reaches a destroyed entity.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * Called before notifyNewAutonomous to filter the received Autonomous
     * @param message the received Autonomous
     * @return true to be notified
     */
    public boolean accept(TL1Autonomous message)
    {
        // Accepts EVT_EXTCLK reports from this clock's own NE only; the clock index is not
        // checked, so an event for any clock on the NE passes.
        return (message.getSid().equals(getMetaLightNE().getTID()) &&
                message.getReport() == AutonomousReport.EVT_EXTCLK);
    }

    /**
     * Handle the received Autonomous.
     * The autonomous handler executed by the TL1Interface after dispatching
     * The entity executing it should decide if it is interested in this Autonomous according
     * to the Autonomous Filter specified during registration
     * @param message the received Autonomous
     */
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        // The message content is not parsed; any accepted event just triggers a re-read of the
        // alarms.
        refreshAlarms();
    }

    /**
     * Returns the index of the clock
     * @return the index of the clock
     */
    public int getClockIndex()
    {
        return clockIdx;
    }


    /**
     * Returns true if this clock is in looopback mode
     * @return true if this clock is in looopback mode, false if it is not
     */
    public Boolean getIsLoopback()
    {
        // Tri-state: null while SST is unknown, otherwise TRUE when "LPBK" appears anywhere in it,
        // ignoring case; e.g. "IS,lpbk" gives TRUE and "IS" gives FALSE.
        return sst == null ? null :
            sst.toUpperCase().indexOf("LPBK") == -1 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Activate the Loopback mode.
     */
    public void activateLoopback()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR,
                                                    CommandModifier.LPBK,
                                                    getAID());
        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            // Runs in finally so the cached state is re-read even when the command throws; the
            // exception still propagates.
            refresh();
        }
    }

    /**
     * Releases the Loopback mode.
     */
    public void releaseLoopback()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS,
                                                    CommandModifier.LPBK,
                                                    getAID());
        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    /**
     * Returns the Properties of this Entity
     * @return the Properties of this Entity
     */
    public Map getProperties()
    {
        return properties;
    }

    protected void doUpdateAgent()
    {
        System.out.println("doUpdateAgent called");
        super.doUpdateAgent();
    }

    public String toString()
    {
        // A disabled clock shows only its AID and status.
        return getAID() + ": " + (isDisabled() ? "DISABLED" :
           "' Alarm Status='" + getAlarmStatus() + "'" +
           (getAlarmsCount() == 0 ? " No Alarms" :
            "\n" + super.toString()));
    }

    /**
     * The class of SST
     */
    static Class stringClass;

    /**
     * Returns the class of SST
     * @return the class of SST
     */
    public Class getSSTClass()
    {
        // Resolved lazily on first call and cached in the static field for all clocks.
        return stringClass == null ? stringClass = classForName("java.lang.String") :
                                     stringClass;
    }

    /**
     * Class for name
     * @param className the class name
     * @return the corresponding Class
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an error so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

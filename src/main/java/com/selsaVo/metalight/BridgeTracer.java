/*
 * Models a network element's bridge trace trigger and its per-port frame counters, exchanging TL1
 * commands with the element. The trigger settings (type, VID, pattern, status) are filled
 * reflectively from a retrieve response through the static property-to-field map, and are sent
 * back with a SET command. The counter table is read with a retrieve of trigger statistics and
 * cached as TracerEntry objects keyed by port. Each command-issuing method called on the Swing
 * event thread reposts itself to TL1Worker and returns, so the TL1 exchange runs on another
 * thread. The instance registers with the autonomous dispatcher when it is built and must be
 * removed through destroy.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.TraceTriggerStatus;
import com.selsaVo.mlenum.TraceTriggerType;
import com.selsaVo.pcgui.model.dialog.BridgeTracerDialogModel;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BridgeTracer extends ConfigurableAgentEntity
        implements AgentChangeListener, AutonomousClient
{

    /**
     * Timeout array handed to executeCommand only by the counter-table retrieval in getTracerDb;
     * every other command here calls executeCommand without it.
     */
    private static final int[] TIMEOUT = {30000};

    //a collection of TracerEntrys
    private Map tracerEntries = new HashMap();

    private TraceTriggerType triggerType;
    private Integer vid;
    private String pattern;
    private TraceTriggerStatus status;
    /**
     * Comes from the header date and time of the most recent table retrieval; null before any
     * retrieval, or when that header fails to parse.
     */
    private Date timeStamp = null;

    /**
     * Maps each trigger Property to the reflected field it fills; one map shared by every instance
     * and handed to applyProperties through getProperties.
     */
    private static Map prop = new HashMap();
    private BridgeTracerDialogModel bridgeTracerDialogModel;

    // cached Class objects used for reflective field lookup
    static Class bridgeTracerClass;
    static Class tracerEntryClass;

    /**
     * Parses the header date and time joined by a comma: two-digit year, month and day, then
     * hours, minutes and seconds.
     */
    private static SimpleDateFormat all_format =
            new SimpleDateFormat("yy-MM-dd,HH:mm:ss");

    /**
     * A field name that does not match a declared field fails class initialisation with
     * InternalSoftwareException, so the mismatch shows when the class loads rather than on the
     * first response.
     */
    static
    {

        try
        {
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_TRIGGTYPE, "triggerType");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_VID,   "vid");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_PATTERN,  "pattern");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_STATUS, "status");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("one of BridgeTracer fields not found");
        }
    }

    /**
     * Registration happens in the constructor, so accept and notifyNewAutonomous can be called
     * from the moment construction finishes; destroy undoes it.
     */
    public BridgeTracer(MetaLightNE ne)
    {
        super(null, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Loads and caches the BridgeTracer Class on first use, looks up the named declared field,
     * opens it for reflective access and stores it under the property; throws NoSuchFieldException
     * when no declared field has that name.
     */
    static void associatePropertyToField(Map map, Property prop, String fieldName)
            throws NoSuchFieldException {
        AccessibleObject ao = (bridgeTracerClass == null ?
                (bridgeTracerClass = loadClass("com.selsaVo.metalight.BridgeTracer")) :
                bridgeTracerClass).getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop,  ao);
    }

    /**
     * Deregisters from the dispatcher before the superclass teardown runs.
     */
    public void destroy()
    {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    //setters and getters -------------------------------------------------------------------


    public TraceTriggerType getTrigType()
    {
        return triggerType;
    }

    public Integer getVid()
    {
        return vid;
    }

    public String getPattern()
    {
        return pattern;
    }

    public TraceTriggerStatus getStatus()
    {
        return status;
    }

    public Date getTimeStamp()
    {
        return timeStamp;
    }

    public void setTrigType(TraceTriggerType triggerType)
    {
        this.triggerType = triggerType;
    }

    public void setVid(Integer vid)
    {
        this.vid = vid;
    }

    public void setPattern(String pattern)
    {
        this.pattern = pattern;
    }

    /**
     * Returns false; this entity is updated through refresh, autonomous reports and agent changes
     * instead.
     */
    public boolean isPeriodicRefreshNeeded()
    {
        return false;
    }

    /**
     * Reads the trigger settings first, then the counter table; when called from the event thread
     * each step queues separately on TL1Worker.
     */
    public void refresh()
    {
        updateTracerStatus();
        loadTracerEntries();
    }

    public void updateTracerStatus()
    {
        // On the Swing event thread the call is reposted to TL1Worker and this invocation returns
        // at once, so the blocking TL1 exchange stays off that thread; the reposted run re-enters
        // from the worker thread and takes the path below.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    updateTracerStatus();
                }
            });
            return;
        }

        MetaLightCommand cmd = getTracerTl1();
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // applyProperties copies the first response line into the fields named in prop; only a
        // true result sets entityChanged and fires events through manageEvents.
        if (resp.getLines()[0].applyProperties(this, getProperties()))
        {
            entityChanged = true;
            super.manageEvents();
        }
    }

    public void resetTraceCountersTable()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    resetTraceCountersTable();
                }
            });
            return;
        }
        // The finally reloads the table even when the INIT command throws, and the exception still
        // propagates after the reload.
        try
        {
            MetaLightCommand cmd = initTraceCountsTl1();
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            loadTracerEntries();
        }
    }

    public void executeTrigger()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    executeTrigger();
                }
            });
            return;
        }
        // Sends the current trigger type, adding VID and pattern only when they hold values; the
        // finally re-reads status even when the SET throws.
        try
        {
            MetaLightCommand cmd = setTracerTl1();
            cmd.setProperty(EthBridgeProperty.TRIGGER_TRIGGTYPE, triggerType);
            // A null vid leaves the parameter out of the command.
            if (vid != null && !vid.equals(""))
                cmd.setProperty(EthBridgeProperty.TRIGGER_VID, vid);
            // A null or empty pattern is left out rather than sent blank.
            if (pattern != null && !pattern.equals(""))
                cmd.setProperty(EthBridgeProperty.TRIGGER_PATTERN, pattern);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            updateTracerStatus();
        }
    }


    /**
     * With isFromCash true this returns a snapshot of the cache and sends nothing; otherwise it
     * retrieves the statistics table, builds one TracerEntry per response line, replaces the cache
     * and records the header time.
     */
    public TracerEntry[] getTracerDb(boolean isFromCash) {
        if (isFromCash)
            return getTracerEntry();

        MetaLightCommand cmd = getTracerTableTl1();
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT);
        // The cache is cleared only after the retrieval returns. If executeCommand throws, the
        // previous entries are kept. It is rebuilt under this object's lock, as getTracerEntry
        // reads it, so a read never finds it half built.
        TracerEntry[] db = new TracerEntry[resp.getLines().length];
        synchronized (this) {
            tracerEntries.clear();
            for (int i = resp.getLines().length; i-- > 0;) {
                db[i] = new TracerEntry(getMetaLightNE(),
                        (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_PORT),
                        (Long) resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTRIG),
                        (Long) resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTOTAL),
                        (Long) resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTRIG),
                        (Long) resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTOTAL));
                tracerEntries.put(resp.getLines()[i].
                        getPropertyValue(EthBridgeProperty.TRIGGER_PORT), db[i]);
                // Each freshly built entry is marked enabled as soon as it is created.
                db[i].updateEnabledState(true);
            }
        }

        try
        {
            // Date and time are joined with a comma to fit all_format; a ParseException sets
            // timeStamp to null rather than keeping the previous value.
            timeStamp = all_format.
                    parse(new StringBuffer().append(resp.getHeader().getDate()).
                            append(",").append(resp.getHeader().getTime()).toString());
        }
        catch (ParseException exc)
        {
            timeStamp = null;
        }

        return db;
    }

    public void loadTracerEntries()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    loadTracerEntries();
                }
            });
            return;
        }
        // Only the cache refresh matters here; the returned array is ignored, and events fire
        // whether or not any counter changed.
        getTracerDb(false); // real reading
        entityChanged = true;
        super.manageEvents();
    }



    /**
     * Copies the cached values into a new array under the lock, so a caller's array is unaffected
     * by later rebuilds; order follows HashMap iteration, not port order.
     */
    public synchronized TracerEntry[] getTracerEntry(){
        TracerEntry[] e = new TracerEntry[tracerEntries.size()];
        tracerEntries.values().toArray(e);
        return e;
    }


    public void agentChanged(AgentChangeEvent e)
    {
        updateTracerStatus();
    }

    /**
     * Refreshes status and table only when the uppercased command text of the DBCHG message
     * contains the uppercased TRIGGER modifier name past its first character.
     */
    void handleDBCHG(TL1Autonomous msg)
    {
        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
                toString().toUpperCase().indexOf(CommandModifier.TRIGGER.
                toString().toUpperCase()) > 0)
        {
            refresh();
        }
    }

    /**
     * Static so that TracerEntry's getRefreshCommand can use the same statistics retrieval.
     */
    private static MetaLightCommand getTracerTableTl1()
    {
        return new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.TRIGGER,
                CommandModifier.STAT);
    }

    private MetaLightCommand getTracerTl1()
    {
        return new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.TRIGGER);
    }

    private MetaLightCommand initTraceCountsTl1()
    {
        MetaLightCommand cmd;
        cmd = new MetaLightCommand(CommandVerb.INIT,
                CommandModifier.TRIGGER,
                CommandModifier.STAT);
        return cmd;
    }

    private MetaLightCommand setTracerTl1()
    {
        MetaLightCommand cmd;
        cmd = new MetaLightCommand(CommandVerb.SET,
                CommandModifier.TRIGGER);
        return cmd;
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
    public Map getProperties()
    {
        return prop;
    }

    /**
     * The message content is not read; each accepted report triggers a full status read.
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        updateTracerStatus();
    }

    /**
     * Takes only TRIGGER reports whose source id equals this element's TID.
     */
    public boolean accept(TL1Autonomous msg)
    {
        if (msg.getSid().equals(getMetaLightNE().getTID()) &&
                msg.getReport() == AutonomousReport.TRIGGER)
        {
            return true;
        }
        return false;
    }

    protected MetaLightCommand getRefreshCommand()
    {
        return getTracerTableTl1();
    }

    protected MetaLightCommand getUpdateCommand()
    {
        return setTracerTl1();
    }

    public void setBridgeTracerDialogModel(BridgeTracerDialogModel bridgeTracerDialogModel) {
        this.bridgeTracerDialogModel = bridgeTracerDialogModel;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so a failed lookup aborts
     * the static initialiser.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Holds one port's triggered and total transmit and receive frame counts from a statistics
     * retrieval; the fields are set only by the constructor, which getTracerDb calls, and the
     * property map exposes them through the same reflective mechanism as BridgeTracer.
     */
    public static class TracerEntry extends EnabledAgentEntity {
        private static Map prop = new HashMap();

        static
        {
            try
            {
                associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTOTAL, "txfmTotal");
                associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTOTAL, "rxfmTotal");
                associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTRIG, "txfmTrig");
                associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTRIG, "rxfmTrig");
                associateProperty(prop, EthBridgeProperty.TRIGGER_PORT, "port");
            }
            catch (NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the TracerEntry fields not found");
            }
        }


        /**
         * Same lookup as in BridgeTracer, on the nested class, whose binary name uses the $
         * separator.
         */
        private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
            AccessibleObject ao = (tracerEntryClass == null ?
                    (tracerEntryClass = loadClass("com.selsaVo.metalight.BridgeTracer$TracerEntry")) :
                    tracerEntryClass).getDeclaredField(fieldName);
            ao.setAccessible(true);
            map.put(prop,  ao);

        }

        private Aid port;
        private Long txfmTrig;
        private Long txfmTotal;
        private Long rxfmTrig;
        private Long rxfmTotal;

        private TracerEntry(MetaLightNE ne, Aid port, Long txfmTrig, Long txfmTotal, Long rxfmTrig, Long rxfmTotal) {
            super(null, ne);
            this.port = port;
            this.rxfmTrig = rxfmTrig;
            this.rxfmTotal = rxfmTotal;
            this.txfmTrig = txfmTrig;
            this.txfmTotal = txfmTotal;
        }

        public Aid getPort() {
            return port;
        }

        public Long getRxfmTotal() {
            return rxfmTotal;
        }

        public Long getTxfmTotal() {
            return txfmTotal;
        }

        public Long getRxfmTrig() {
            return rxfmTrig;
        }

        public Long getTxfmTrig() {
            return txfmTrig;
        }

        public Integer getRxPrs() {
            return getPrs(rxfmTrig, rxfmTotal);
        }

        public Integer getTxPrs() {
            return getPrs(txfmTrig, txfmTotal);
        }


        public String toString() {
            return new StringBuffer().
                    append("TracerEntry: ").
                    append(" port = ").
                    append(port).
                    append(" rxfmTotal = ").
                    append(rxfmTotal).
                    append(" txfmTotal = ").
                    append(txfmTotal).
                    append(" rxfmTrig = ").
                    append(rxfmTrig).
                    append(" txfmTrig = ").
                    append(txfmTrig).
                    toString();

        }


        public Map getProperties()
        {
            return prop;
        }

        /**
         * Returns null, since entries have no update command.
         */
        protected MetaLightCommand getUpdateCommand() {
            return null;
        }

        protected MetaLightCommand getRefreshCommand() {
            return getTracerTableTl1();
        }

        /**
         * Ignores the response and always marks the entry enabled.
         */
        protected void updateEnabledState(TL1Response response) {
            updateEnabledState(true);
        }

        /**
         * Gives count as a share of total, rounded to the nearest whole percent and capped at 100:
         * 37 of 120 is 30.83, giving 31, and 150 of 100 gives 100. Returns null when either input
         * is null, when total is zero or when a value fails to parse as a double.
         */
        private Integer getPrs(Long count, Long total) {
            try {

                if (count == null || total == null)
                    return null;

                double  dcount =
                        new Double(count.toString()).doubleValue();
                double dtotal =
                        new Double(total.toString()).doubleValue();


                if (dtotal == 0)
                    return null;

                if (dcount > dtotal) {

                    return new Integer(100);
                }
                else {
                    double rate = (dcount / dtotal) * 100;

                    return new Integer((int) Math.round(rate));

                }
            }
            catch (NumberFormatException e) {
                return null;
            }
        }
    }
}

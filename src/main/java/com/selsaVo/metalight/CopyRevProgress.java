/*
 * Tracks the software-copy and upgrade state of one network element and drives its download,
 * invoke, commit, cancel and reset actions. Static maps tie TL1 response properties to private
 * fields through reflection, and the map picked depends on the element's product support, so the
 * same fields serve several response formats. Refreshes and autonomous reports fill the fields,
 * and the status predicates and getResponseData read them back. Commands that block on the element
 * are moved off the Swing event thread before they run. An HTTP upload of a release file runs on
 * its own thread.
 */
package com.selsaVo.metalight;

import com.actelis.upgrade.data.ResponseData;
import com.actelis.upgrade.interfaces.IUpgradeAgent;
import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties210.SWUpgradeProperty;
import com.selsaVo.metalight.logic.CardStatus;
import com.selsaVo.metalight.logic.HSLStatus;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.CopyRevOperation;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.mlenum.InvkMode;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.mlenum.RevType;
import com.selsaVo.mlenum.UpgState;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CopyRevProgress extends ConfigurableAgentEntity implements AutonomousClient, IUpgradeAgent {
    /**
     * Single-element array holding 60000, passed as the second argument to executeCommand by
     * commitSW, cancelSW and invokeSW.
     */
    private static final int[] TIMEOUT_60SECONDS = new int[]{60000};

    /**
     * Each map links a Property key to a reflective Field of this class, so a response line can
     * write its values straight into the matching fields. prop_ maps are used for command
     * responses and rept_ maps for autonomous reports.
     */
    static private Map prop_210 = new HashMap();
    static private Map rept_prop210 = new HashMap();
    static private Map prop_100e = new HashMap();
    static private Map prop_3000 = new HashMap();
    static private Map rept_prop100e = new HashMap();

    /**
     * Parses the date and time joined by getLastCopyDate, e.g. "03-15" and "10-20-30" become
     * "03-15,10-20-30".
     */
    static private DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    static private DateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd");

    static {
        // Runs once at class load. A field name here that is absent from the declarations below
        // makes getDeclaredField fail, and class initialization then aborts with
        // InternalSoftwareException. prop_3000 adds LOADFLT but omits OPERATION. rept_prop210 has
        // no FTP credentials, protocol or TL1VER. The 100e maps fill status rather than state.
        try {
            associatePropertyToField(prop_210, SWUpgradeProperty.STATE, "state");
            associatePropertyToField(prop_210, SWUpgradeProperty.PROGRESS, "progress");
            associatePropertyToField(prop_210, SWUpgradeProperty.OPERATION, "operation");
            associatePropertyToField(prop_210, SWUpgradeProperty.IPADDR, "host");
            associatePropertyToField(prop_210, SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(prop_210, SWUpgradeProperty.UID_FTP, "ftp_user");
            associatePropertyToField(prop_210, SWUpgradeProperty.PID_FTP, "ftp_pwd");
            associatePropertyToField(prop_210, SWUpgradeProperty.PROTOCOL, "protocol");
            associatePropertyToField(prop_210, SWUpgradeProperty.UPG_DATE, "swOperDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.UPG_TIME, "swOperTime");
            associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTSW, "runRev");
            associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTDATE, "runDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.NEWSW, "pendRev");
            associatePropertyToField(prop_210, SWUpgradeProperty.NEWDATE, "pendDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPSW, "bakRev");
            associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPDATE, "bakDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.PEERSW, "peerSw");
            associatePropertyToField(prop_210, SWUpgradeProperty.TL1VER, "tl1Version");

            associatePropertyToField(prop_3000, SWUpgradeProperty.STATE, "state");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PROGRESS, "progress");
            associatePropertyToField(prop_3000, SWUpgradeProperty.IPADDR, "host");
            associatePropertyToField(prop_3000, SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(prop_3000, SWUpgradeProperty.UID_FTP, "ftp_user");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PID_FTP, "ftp_pwd");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PROTOCOL, "protocol");
            associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_DATE, "swOperDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_TIME, "swOperTime");
            associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTSW, "runRev");
            associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTDATE, "runDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.NEWSW, "pendRev");
            associatePropertyToField(prop_3000, SWUpgradeProperty.NEWDATE, "pendDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPSW, "bakRev");
            associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPDATE, "bakDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PEERSW, "peerSw");
            associatePropertyToField(prop_3000, SWUpgradeProperty.TL1VER, "tl1Version");
            associatePropertyToField(prop_3000, SWUpgradeProperty.LOADFLT, "loadflt");

            associatePropertyToField(rept_prop210, SWUpgradeProperty.STATE, "state");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.PROGRESS, "progress");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.OPERATION, "operation");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.IPADDR, "host");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.UPG_DATE, "swOperDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.UPG_TIME, "swOperTime");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.CURRENTSW, "runRev");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.CURRENTDATE, "runDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.NEWSW, "pendRev");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.NEWDATE, "pendDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.BACKUPSW, "bakRev");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.BACKUPDATE, "bakDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.PEERSW, "peerSw");

            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.OPERATION, "operation");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.HOST, "host");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.COPYDATE, "swOperDate");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.COPYTIME, "swOperTime");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.UID_FTP, "ftp_user");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.PID_FTP, "ftp_pwd");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.PROTOCOL, "protocol");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.COPYSTAT, "status");
            associatePropertyToField(prop_100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.PROGRESS, "progress");

            associatePropertyToField(rept_prop100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.REPT_STATUS, "status");
            associatePropertyToField(rept_prop100e, com.selsaVo.formatter.properties100e.SWUpgradeProperty.REPT_PROG, "progress");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
        }
    }

    /**
     * Holds one revision string that a REV response line fills through the SWVER key. refresh
     * keeps one instance for the pending revision and one for the running revision.
     */
    static private class Revision implements EntityWithProperties {
        static Map properties = new HashMap();

        static {
            try {
                Field f = Revision.class.getDeclaredField("rev");
                f.setAccessible(true);
                properties.put(com.selsaVo.formatter.properties.SWUpgradeProperty.SWVER, f);
            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException("one of the CopyRevProgress.Revision fields not found");
            }
        }

        String rev;

        public Map getProperties() {
            return properties;
        }

        private String getRevision() {
            return rev;
        }

        public String toString() {
            return rev;
        }
    }

    /**
     * Looks up the named field declared on this class, makes it accessible so private fields can
     * be written, and stores it under the property key. A duplicate key replaces the earlier
     * field.
     */
    static void associatePropertyToField(Map map, Property prop, String
            fieldName) throws NoSuchFieldException {
        Field f = CopyRevProgress.class.getDeclaredField(fieldName);
        f.setAccessible(true);
        map.put(prop, f);
    }

    /**
     * Written reflectively from response lines through the maps above. The setters below do not
     * assign these directly but queue the Field and value through addSetCall.
     */
    private ProgStatus status;
    private String progress;
    private CopyRevOperation operation;
    private IPAddress host;
    private String file;
    private String ftp_user;
    private String ftp_pwd;
    private Protocol protocol;

    private String swOperDate;
    private String swOperTime;
    private String runRev;
    private String runDate;
    private String pendRev;
    private String pendDate;
    private String bakRev;
    private String bakDate;
    private UpgState state;
    private String peerSw;
    private String tl1Version;
    private String loadflt;

    /**
     * Reused on every refresh, so applyProperties compares against the values from the previous
     * retrieval.
     */
    private Revision pending = new Revision();
    private Revision running = new Revision();

    /**
     * Registers for autonomous reports. destroy removes the registration, so every constructed
     * instance must be destroyed to stop receiving reports.
     */
    public CopyRevProgress(MetaLightNE ne) {
        super(null, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * COPY_REV and EVT_FXFR reports trigger a full refresh. An SWUPG report is applied in place
     * through the event map, and its STATE then decides the follow-up: COMMITED refreshes alarms
     * when the NE and its system parameters exist, and LOAD_FAILED refreshes everything.
     */
    public void notifyNewAutonomous(final TL1Autonomous msg) {
        System.out.println("notifyNewAutonomous...  " + msg.getReport()+ "    "+msg.getTag());
        if (msg.getReport() == AutonomousReport.COPY_REV) {
            refresh();
        } else if (msg.getReport() == AutonomousReport.SWUPG) {
            // The flag returned by applyValues is stored so manageEvents can tell whether any
            // field actually changed.
            entityChanged = msg.getLine().applyValues(this, getEventProperties(), true);
            manageEvents();
            // Reads the state from the report line, not from the field, and this local name hides
            // the state field.
            UpgState state = (UpgState) msg.getLine().getPropertyValue(SWUpgradeProperty.STATE);
            if (state == UpgState.COMMITED && getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null) {
                getMetaLightNE().getSystemParams().refreshAlarms();
            } else if (state == UpgState.LOAD_FAILED) {
                refresh();
            }
        } else if (msg.getReport() == AutonomousReport.EVT_FXFR) {
            refresh();
        }
    }

    public CopyRevOperation getCopyOperation() {
        return operation;
    }

    public void setCopyOperation(CopyRevOperation oper) {
        addSetCall(getField("operation"), oper);
    }

    public IPAddress getSrcHost() {
        return host;
    }

    public void setSrcHost(IPAddress host) {
        addSetCall(getField("host"), host);
    }

    public String getFileName() {
        return file;
    }

    public void setFileName(String file) {
        addSetCall(getField("file"), file);
    }

    /**
     * Returns null when no copy date is known: a null or empty date, the "00-00" placeholder, or
     * text the formatter cannot parse. A null swOperTime gives a string such as "03-15,null",
     * which fails to parse and also yields null.
     */
    public Date getLastCopyDate() {
        try {
            if (swOperDate == null || swOperDate.length() == 0 || swOperDate.equals("00-00")) {
                return null;
            } else {
                return formatter.parse(swOperDate + "," + swOperTime);
            }
        } catch (ParseException exc) {
            return null;
        }
    }

    public String getRunningRelease() {
        return runRev;
    }

    /**
     * Parses runDate as yyyy-MM-dd and returns null for null, empty or unparsable text. The
     * pending and backup date getters below follow the same rule.
     */
    public Date getRunningDate() {
        try {
            if (runDate == null || runDate.length() == 0) {
                return null;
            } else {
                return date_formatter.parse(runDate);
            }
        } catch (ParseException exc) {
            return null;
        }
    }

    public String getPendingRelease() {
        return pendRev;
    }

    public Date getPendingDate() {
        try {
            if (pendDate == null || pendDate.length() == 0) {
                return null;
            } else {
                return date_formatter.parse(pendDate);
            }
        } catch (ParseException exc) {
            return null;
        }
    }

    public String getBackupRelease() {
        return bakRev;
    }

    public Date getBackupDate() {
        try {
            if (bakDate == null || bakDate.length() == 0) {
                return null;
            } else {
                return date_formatter.parse(bakDate);
            }
        } catch (ParseException exc) {
            return null;
        }
    }

    public UpgState getUpgradeState() {
        return state;
    }

    public String getPeerSW() {
        return peerSw;
    }

    /**
     * Only prop_3000 maps LOADFLT, so this stays null for the other formats.
     */
    public String getLaodflt() {
        return loadflt;
    }

    public String getTL1Version() {
        return tl1Version;
    }

    public void setFTPUser(String user) {
        addSetCall(getField("ftp_user"), user);
    }

    public void setFTPPassword(String pwd) {
        addSetCall(getField("ftp_pwd"), pwd);
    }

    public void setProtocol(Protocol protocol) {
        addSetCall(getField("protocol"), protocol);
    }

    /**
     * Chooses the retrieval command from product support: RTRV with COPY and REV when
     * SW_DOWNLOAD_WITH_REV is supported, otherwise RTRV with SW.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.REV);
        } else {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
        }
        return cmd;
    }

    /**
     * Same support check as getRefreshCommand, choosing COPY with REV or LOAD with SW.
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
            cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.REV);
        } else {
            cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW);
        }
        return cmd;
    }

    /**
     * Checks support items in a fixed order and the first match wins, so an element supporting
     * both 2_1 and 100 gets prop_210. FORMATER_PROPERTY_50 and FORMATER_PROPERTY_3000 share
     * prop_3000. Null is returned when no format matches.
     */
    public Map getProperties() {
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
            return prop_210;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            return prop_100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            return prop_3000;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            return prop_3000;
        } else {
            return null;
        }
    }

    /**
     * Picks the map for autonomous reports in the same order as getProperties. Every format except
     * 100 reads reports with rept_prop210, and 100 uses rept_prop100e, which fills only status and
     * progress.
     */
    protected Map getEventProperties() {
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
            return rept_prop210;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            return rept_prop100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            return rept_prop210;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            return rept_prop210;
        } else {
            return null;
        }
    }

    public void applySW() {
    }

    /**
     * On the Swing event thread the call is queued to TL1Worker and re-enters itself, so the
     * blocking executeCommand is not issued from the UI thread. cancelSW, invokeSW, resetTarget
     * and refresh use the same pattern.
     */
    public void commitSW() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    commitSW();
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
        }
    }

    public void cancelSW() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    cancelSW();
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
        }
    }

    public void invokeSW() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    invokeSW();
                }
            });
        } else {
            // INVK_MODE is set to NORM only when the element supports SW_DOWNLOAD_FORCE, otherwise
            // it is set to null.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK, CommandModifier.SW);
            if (getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_FORCE)) {
                cmd.setProperty(SWUpgradeProperty.INVK_MODE, InvkMode.NORM);
            } else {
                cmd.setProperty(SWUpgradeProperty.INVK_MODE, null);
            }

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
        }
    }

    private void resetTarget() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    resetTarget();
                }
            });
        } else {
            // Reinitializes the element's system parameters with a cold boot phase.
            getMetaLightNE().getSystemParams().init(BootPhase.COLD);
        }
    }

    /**
     * Accepts a report only if its SID equals this element's TID and its type is one of the three
     * that notifyNewAutonomous handles. Reports for other elements or of other types never reach
     * this instance.
     */
    public boolean accept(TL1Autonomous message) {
        return message.getSid().equals(getMetaLightNE().getTID()) && ((message.getReport() == AutonomousReport.COPY_REV) || (message.getReport() == AutonomousReport.SWUPG) || (message.getReport() == AutonomousReport.EVT_FXFR));
    }

    public void destroy() {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        super.destroy();
    }

    /**
     * Checks both status, which only the 100e maps fill, and state, which only the other formats
     * fill, so the predicate works for every format. On a 100e element state stays null and status
     * alone decides. isInProgress and isCompleted are built the same way.
     */
    public boolean isFailed() {
        return status == ProgStatus.FAILED || status == ProgStatus.FAIL || state == UpgState.INVOKE_FAILED || state == UpgState.LOAD_FAILED;
    }

    public boolean isInProgress() {
        return status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG || state == UpgState.LOADING || state == UpgState.COMMITING || state == UpgState.INVOKING || state == UpgState.CANC_INVOKE || state == UpgState.CANC_LOAD;
    }

    public boolean isCompleted() {
        return status == ProgStatus.COMPLETED || status == ProgStatus.PASS || state == UpgState.LOADED || state == UpgState.COMMITED || state == UpgState.INVOKED;
    }

    /**
     * Drops the last character of progress before parsing, so a value such as "45%" yields 45. A
     * null progress gives null.
     */
    public Integer percentDone() {
        return progress == null ? null : new Integer(progress.substring(0, progress.length() - 1));
    }

    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        } else {
            // The parent refresh runs first. The REV retrieval below runs only for elements that
            // support SW_DOWNLOAD_WITH_REV.
            super.refresh();

            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
                final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
                final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                try {
                    // The response lines are applied on the event thread, and invokeAndWait blocks
                    // this worker until they are applied. An exception thrown inside arrives
                    // wrapped by invokeAndWait and goes to ExcHandler.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            // Walks the lines from last to first. With two lines, i takes 1 and
                            // then 0, so if two lines share a revision type the first line is
                            // applied last and wins.
                            for (int i = resp.getLines().length; i-- > 0;) {
                                Line line = resp.getLines()[i];
                                RevType type = (RevType) line.getPropertyValue(com.selsaVo.formatter.properties.SWUpgradeProperty.REV_TYPE);
                                Revision rev = null;
                                if (type == RevType.PENDING) {
                                    rev = pending;
                                    if (line.applyProperties(rev, rev.getProperties())) {
                                        entityChanged = true;
                                    }
                                    // Copies the freshly applied revision into pendRev so
                                    // getPendingRelease and getResponseData see it. runRev is
                                    // updated the same way below.
                                    pendRev = rev.getRevision();
                                } else if (type == RevType.RUNNING) {
                                    rev = running;
                                    if (line.applyProperties(rev, rev.getProperties())) {
                                        entityChanged = true;
                                    }
                                    runRev = rev.getRevision();
                                } else {
                                    // A type other than PENDING or RUNNING stops the loop, and
                                    // manageEvents is then skipped for this refresh.
                                    throw new InternalSoftwareException("Invalid Revision Type: " + type);
                                }
                            }
                            manageEvents();
                        }
                    });
                } catch (Exception exc) {
                    new ExcHandler().handle(exc);
                }
            }
        }
    }

    /**
     * Maps action names to operations. "download" expects args[0] to be the release file path, and
     * an unknown name throws InternalSoftwareException.
     */
    public void doAction(String actionName, Object[] args) {
        if (actionName.equals("download")) {
            downloadHttp((String) args[0]);
        } else if (actionName.equals("commit")) {
            commitSW();
        } else if (actionName.equals("invoke")) {
            invokeSW();
        } else if (actionName.equals("reset")) {
            resetTarget();
        } else if (actionName.equals("cancel")) {
            cancelSW();
        } else {
            throw new InternalSoftwareException("Got invalid action name: " + actionName);
        }
    }

    /**
     * Builds the upgrade summary from the running and pending revisions, the converted state,
     * percentDone, whether any CPE is still loading software, and canCommit.
     */
    public ResponseData getResponseData() {
        boolean cpesStillLoading = (getCpeDownloadingNumber() > 0);
        boolean canCommit = canCommit();
        System.out.println("Ver1: cpesStillLoading=" + cpesStillLoading + " canCommit=" + canCommit);
        ResponseData responseData = new ResponseData(runRev, transferToCommonState(state), cpesStillLoading, canCommit, pendRev, percentDone());
        return responseData;
    }

    /**
     * Commit is allowed only when SWStatus reports INVOKED and no HSL is in auto-upgrade.
     */
    private boolean canCommit() {
        boolean isInvoked = SWStatus.getSWStatus(this) == SWStatus.INVOKED;
        return isInvoked && !isAutoUpgrade();
    }

    /**
     * Converts by enum constant name. A name missing from the target enum makes valueOf throw
     * IllegalArgumentException, and a null state gives null.
     */
    private com.actelis.mlenum.UpgState transferToCommonState(UpgState verUpgStat) {
        return verUpgStat == null ? null : com.actelis.mlenum.UpgState.valueOf(verUpgStat.toString());
    }

    /**
     * Visits CPE numbers 1 through getCPECount inclusive. Missing or disabled cards are skipped,
     * and only cards whose status equals SWLOADING are counted.
     */
    public int getCpeDownloadingNumber() {
        int loading = 0;
        for (int cpe = 1; cpe <= getMetaLightNE().getCPECount(); cpe++) {
            CPE cpeCard = getMetaLightNE().getCPE(cpe);
            CardStatus status = null;
            if (cpeCard != null) {
                if (cpeCard.isDisabled()) {
                    continue;
                }
                status = CardStatus.getCardStatus(cpeCard);
            }
            if (status != null && status.equals(CardStatus.SWLOADING)) {
                loading++;
            }
        }
        return loading;
    }

    /**
     * Returns true at the first enabled HSL, numbered 1 through getHSLCount, whose status includes
     * the AUPGRDIP secondary state.
     */
    public boolean isAutoUpgrade() {
        boolean retVal = false;
        for (int i = 1; i <= getMetaLightNE().getHSLCount(); i++) {
            if (
                    (getMetaLightNE() != null)
                            && (getMetaLightNE().getHSL(i) != null)
                            && (getMetaLightNE().getHSL(i).isEnabled())
                            && (HSLStatus.hasStatus(getMetaLightNE().getHSL(i), HSLSecondaryState.AUPGRDIP))
                    ) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    /**
     * Starts the upload thread with the element's IP address and its user and password, then
     * returns at once. Outcomes are reported only through the thread's error dialogs.
     */
    public void downloadHttp(String fileName) {
        Downloader downloader = new Downloader(getMetaLightNE(),
                getMetaLightNE().
                        getCommunication().getIPAddr().toString(),
                new File(fileName),
                getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE())
        );
        downloader.start();
    }

    /**
     * Sends the release file to the element as an HTTP multipart POST over a plain socket on port
     * 80.
     */
    private static class Downloader extends Thread {
        private String host;
        private File release;
        private String user;
        private String passwd;
        private boolean isACLSupport;

        Downloader(MetaLightNE metalightNe, String host, File release, String user, String passwd) {
            this.host = host;
            this.release = release;
            this.user = user;
            this.passwd = passwd;
            // Computed once here to choose which communication error text to show if the upload
            // fails.
            this.isACLSupport = metalightNe.getACL().isEnabled() && metalightNe.isSupported(SupportItem.ACL);
        }

        public void run() {
            Socket sock = null;
            try {
                // The part headers are built in memory first so that their length can be counted
                // for Content-Length before anything is sent.
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);

                // The form fields are username, password, operation set to sw_download, and dnfile
                // carrying the file. The delimiter lines must stay consistent with the boundary
                // declared in the Content-Type header.
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"username\"\n");
                cout.print("\n");
                cout.print(user);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"password\"\n");
                cout.print("\n");
                cout.print(passwd);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"operation\"\n");
                cout.print("\n");
                cout.print("sw_download");
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
                cout.print(release.getAbsoluteFile());
                cout.print("\"\n");
                cout.print("Content-Type: application/octet-stream\n");
                cout.print("\n");
                cout.flush();

                String content = strw.toString();

                sock = new Socket(host, 80);
                ProcessWindow.reset();

                OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);
                sout.print("POST /copyfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("Content-Length: ");
                // The length is the prefix's character count plus the file's byte count. For
                // example, a 400-character prefix and a 1000000-byte file give 1000400.
                sout.print(String.valueOf(content.length() + release.length()));
                sout.print("\n");
                sout.print("\n");
                sout.flush();

                // The headers were flushed from sout first, so they reach the socket before the
                // prefix, which is written as raw bytes to the same stream.
                out.write(content.getBytes());
                sout.flush();

                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(release);
                // Copies the file in 1024-byte chunks until read returns -1.
                for (int read; (read = fis.read(buffer)) >= 0; out.write(buffer, 0, read)) {
                }
                out.flush();
                fis.close();
            } catch (SocketException exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport ?
                        GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL") :
                        GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
            } catch (Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("SWDownloadDialogContent.ErrorDiskDialog"));
            } finally {
                // Keeps the socket open for 100000 ms after the upload, then closes it, and
                // ignores any exception from the wait or the close.
                try {
                    sleep(100000);
                    sock.close();
                } catch (Exception exc) {
                }
            }
        }
    }
}

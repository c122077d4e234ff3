package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.SetupBackupProperty;
import com.selsaVo.formatter.properties.SystemProperty;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.CalibLevel;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.mlenum.RevType;
import com.selsaVo.mlenum.SetupCopyOperation;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the MetaLight NE's setup backup object.
 */
public class SetupBackup extends ConfigurableAgentEntity
                         implements AutonomousClient {

    /**
     * One-element timeout list used for COPY-SETUP; 35000 matches the 35 seconds in the name, so
     * the unit is milliseconds.
     */
    private static final int[]  TIMEOUT_35SECONDS = {35000};
    /**
     * Maps each RTRV property to the private field it fills; keys are Property objects and values
     * are reflective Field objects.
     */
    private static Map          prop;
    /**
     * Maps REPT properties to fields; it holds only the report status.
     */
    private static Map          rept_prop;
    /**
     * Formatter for the DateProperty.
     * The format is: "MM-dd,HH-mm-ss".
     */
    private static DateFormat   formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    private static DateFormat   date_formatter = new SimpleDateFormat("yyyy-MM-dd");

    private SetupCopyOperation  operation;
    private String              hostIpAddr;
    private Protocol            protocol;
    private String              file;
    private String              copyOperDate;
    private String              copyOperTime;
    private ProgStatus          status;
    private String              progress;
    private String              failureDesc;

    /**
     * Both revisions are created once and never replaced; refresh clears and refills them, so the
     * running and pending getters never hit a null revision.
     */
    private Revision            pending = new Revision();
    private Revision            running = new Revision();

    /**
     * These flags are reset on every refresh and set again only for the revision types present in
     * the response.
     */
    private boolean             isPendingExists  = false;
    private boolean             isRunningExists  = false;

    /**
     * Runs once at class load. The field names are plain strings, so renaming a field without
     * updating its string makes class initialization fail with InternalSoftwareException.
     */
    static
    {
        rept_prop = new HashMap();          // REPT property
        prop = new HashMap();               // RTRV property

        try
        {
            associatePropertyToField(prop, SetupBackupProperty.OPERATION,   "operation");
            associatePropertyToField(prop, SetupBackupProperty.HOST_IPADDR, "hostIpAddr");
            associatePropertyToField(prop, SetupBackupProperty.HOSTPATH,    "file");
            associatePropertyToField(prop, SetupBackupProperty.COPYDATE,    "copyOperDate");
            associatePropertyToField(prop, SetupBackupProperty.COPYTIME,    "copyOperTime");
            associatePropertyToField(prop, SetupBackupProperty.COPYSTAT,    "status");
            associatePropertyToField(prop, SetupBackupProperty.PROGRESS,    "progress");
            associatePropertyToField(prop, SetupBackupProperty.FAILURE_DESC,"failureDesc");

            // The report status and the retrieved status write the same field, so a later refresh
            // overwrites the value either one set.
            associatePropertyToField(rept_prop, SetupBackupProperty.REPT_STATUS,   "status");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the CopySetup fields not found");
        }
    }

    /**
     * Looks up a declared private field by name and registers it under the property. setAccessible
     * is required because every target field is private. Putting the same property twice replaces
     * the earlier field.
     */
    static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException
    {
        // The class object is loaded on first use and cached in setupBackupClass for later calls.
        Field fld = (setupBackupClass == null ? setupBackupClass=loadClass("com.selsaVo.metalight.SetupBackup") : setupBackupClass).getDeclaredField(fieldName);
        fld.setAccessible(true);
        map.put(prop, fld);
    }

    /**
     * Decides whether this client desires to be notified about
     * the given autonomous message.
     */
    public boolean accept(TL1Autonomous message)
    {
        // While this support check fails, every autonomous message is rejected whatever its
        // contents.
        if (!getMetaLightNE().getProductSupport().isSupported(SupportItem.SETUP_BACKUP))
        {
            return false;
        }
        // Only messages from this NE (SID equal to its TID) that report COPY_SETUP or EVT_FXFR are
        // accepted.
        return (message.getSid().equals(getMetaLightNE().getTID()) &&
                (message.getReport() == AutonomousReport.COPY_SETUP ||
                 message.getReport() == AutonomousReport.EVT_FXFR));
    }

    public SetupBackup(MetaLightNE ne)
    {
        super(null,ne);
        // Registration happens in the constructor; destroy must remove it, or the dispatcher keeps
        // delivering messages to a discarded entity.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Notificates this client about new autonomous received from the agent entity.
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        System.out.println("notifyNewAutonomous...  "+msg.getReport()+"    "+msg.getTag());
        // The message content is not parsed; any accepted autonomous triggers a full re-read from
        // the NE.
        refresh();
    }

    /**
     * Returns the setup copy operation.
     * This can be SETUP_BACKUP or SETUP_RESTORE.
     */
    public SetupCopyOperation getOperation()
    {
        return operation;
    }

    /**
     * Returns the ip address of the host.
     */
    public IPAddress getHostIpAddr()
    {
        if (hostIpAddr != null)
        {
            // Text is converted on every call; a null address string gives null.
            return IPAddress.valueOf(hostIpAddr);
        }
        return null;
    }

    /**
     * Gets the mounted directory and file name.
     */
    public String getFileName()
    {
        return file;
    }

    /**
     * Returns a string representing the progress of the last setup operation
     * as a percentage.
     */
    public String getProgress()
    {
        return progress;
    }

    /**
     * Returns the status of the last setup operation.
     */
    public ProgStatus getStatus()
    {
        return status;
    }

    /**
     * Returns the date of last copy setup, or null if
     * no such value is available.
     */
    public Date getLastCopyDate()
    {
        try
        {
            // Null, empty and "00-00" all mean that no copy date is available.
            if (copyOperDate == null ||
                copyOperDate.length() == 0 ||
                copyOperDate.equals("00-00"))
            {
                return null;
            }
            // Date and time are joined to match the formatter, for example "03-15" and "10-20-30"
            // become "03-15,10-20-30". A parse failure returns null instead of throwing.
            return formatter.parse(copyOperDate+","+copyOperTime);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

    /**
     * Returns the failure description of the last setup operation.
     */
    public String getFailureDesc()
    {
        return failureDesc;
    }


    /**
     * Returns the TID property for running revision.
     *
     * @return "running.TID" if exists otherwise returns null.
     */
    public String getRunningTid()
    {
        return running.getTid();
    }

    /**
     * Returns the autonomous mode of the node.
     *
     * @return "running.Autonomous mode"
     */
    public NodeConfig getRunningNodeConfig()
    {
        return running.getNodeConfig();
    }

    /**
     * Returns the management IP address, subnet mask and default gateway.
     *
     * @return "running.Management IP address"
     */
    public IPAddress getRunningIpAddr()
    {
        return running.getIpAddr();
    }

    /**
     * Returns the  CRAFT Port is active or swapped.
     *
     * @return "running.CRAFT"
     */
    public BoolYN getRunningCraft()
    {
        return running.getCraft();
    }

    /**
     * Returns the  CRAFT Port  rate.
     *
     * @return "running.CRAFT Rate"
     */
    public CraftRate getRunningCraftRate()
    {
        return running.getCraftRate();
    }

    /**
     * Returns whether the CTC mode is enabled.
     *
     * @return "running.Centralized Tester Coordination Mode"
     */
    public BoolYN getRunningCtcMode()
    {
        return running.getCtcMode();
    }

    /**
     * Returns the HSL calibration mode of the LTU card.
     *
     * @return "running.HSL Calibration Mode"
     */
    public CalibLevel getRunningHslMode()
    {
        return running.getHslMode();
    }

    /**
     * Returns the VLAN mode.
     *
     * @return "running.VLAN Mode"
     */
    public VlanMode getRunningVlanMode()
    {
        return running.getVlanMode();
    }

    /**
     * Returns the card type of the SDU card.
     *
     * @return "running.SDU Card Type"
     */
    public CardType getRunningSduType()
    {
        return running.getSduType();
    }

    /**
     * Returns the card type of the MLU card.
     *
     * @return "running.MLU Card Type"
     */
    public CardType getRunningMluType()
    {
        return running.getMluType();
    }

    /**
     * Returns the card type of the CHS card.
     *
     * @return "running.CHS Card Type"
     */
    public CardType getRunningChsType()
    {
        return running.getChsType();
    }

    /**
     * Returns the date of last copy setup.
     *
     * @return "running.Last Copy Operation Date"
     */
    public Date getRunningLastCopyDate()
    {
        return running.getLastCopyDate();
    }

    /**
     * Returns the software version of the node.
     *
     * @return "running.Software Revision"
     */
    public String getRunningSwVer()
    {
        return running.getSwVer();
    }

    /**
     * Returns the preset flag of the running revision.
     *
     * @return "running.preset"
     */
    public BoolYN getRunningPreset()
    {
        return running.getPreset();
    }

    /**
     * Returns the TID property for pending revision.
     *
     * @return "pending.TID" if exists otherwise returns null.
     */
    public String getPendingTid()
    {
        return pending.getTid();
    }

    /**
     * Returns the autonomous mode of the node.
     *
     * @return "pending.Autonomous mode"
     */
    public NodeConfig getPendingNodeConfig()
    {
        return pending.getNodeConfig();
    }

    /**
     * Returns the management IP address, subnet mask and default gateway.
     *
     * @return "pending.Management IP address"
     */
    public IPAddress getPendingIpAddr()
    {
        return pending.getIpAddr();
    }

    /**
     * Returns the  CRAFT Port is active or swapped.
     *
     * @return "pending.CRAFT"
     */
    public BoolYN getPendingCraft()
    {
        return pending.getCraft();
    }

    /**
     * Returns the  CRAFT Port  rate.
     *
     * @return "pending.CRAFT Rate"
     */
    public CraftRate getPendingCraftRate()
    {
        return pending.getCraftRate();
    }

    /**
     * Returns whether the CTC mode is enabled.
     *
     * @return "pending.Centralized Tester Coordination Mode"
     */
    public BoolYN getPendingCtcMode()
    {
        return pending.getCtcMode();
    }

    /**
     * Returns the HSL calibration mode of the LTU card.
     *
     * @return "pending.HSL Calibration Mode"
     */
    public CalibLevel getPendingHslMode()
    {
        return pending.getHslMode();
    }

    /**
     * Returns the VLAN mode.
     *
     * @return "pending.VLAN Mode"
     */
    public VlanMode getPendingVlanMode()
    {
        return pending.getVlanMode();
    }

    /**
     * Returns the card type of the SDU card.
     *
     * @return "pending.SDU Card Type"
     */
    public CardType getPendingSduType()
    {
        return pending.getSduType();
    }

    /**
     * Returns the card type of the MLU card.
     *
     * @return "pending.MLU Card Type"
     */
    public CardType getPendingMluType()
    {
        return pending.getMluType();
    }

    /**
     * Returns the card type of the CHS card.
     *
     * @return "pending.CHS Card Type"
     */
    public CardType getPendingChsType()
    {
        return pending.getChsType();
    }

    /**
     * Returns the date of last copy setup.
     *
     * @return "pending.Last Copy Operation Date"
     */
    public Date getPendingLastCopyDate()
    {
        return pending.getLastCopyDate();
    }

    /**
     * Returns the software version of the node.
     *
     * @return "pending.Software Revision"
     */
    public String getPendingSwVer()
    {
        return pending.getSwVer();
    }

    /**
     * Returns the preset flag of the pending revision.
     *
     * @return "pending.preset"
     */
    public BoolYN getPendingPreset()
    {
        return pending.getPreset();
    }

    /**
     *
     * @return true if a running revision exists.
     */
    public boolean isRunningExists()
    {
        return isRunningExists;
    }

    /**
     *
     * @return true if a pending revision exists.
     */
    public boolean isPendingExists()
    {
        return isPendingExists;
    }

    /**
     * @return The RTRV-COPY-SETUP command.
     */
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd;

        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SETUP);
        return cmd;
    }

    /**
     * @return The COPY-SETUP command.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        MetaLightCommand cmd;

        cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
        return cmd;
    }

    /**
     * Returns the RTRV specific Properties of this entity.
     *
     * @return A Map object where each key is a Property and the value is a Field object.
     */
    public Map getProperties()
    {
        return prop;
    }

    /**
     * Deletes the pending, running and last setup copy operation.
     */
    public void deleteSetup()
    {
        // Any call on the event dispatch thread is re-posted to TL1Worker and returns at once, so
        // the blocking TL1 exchange never runs on the GUI thread. The caller gets control back
        // before the command has been sent.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    deleteSetup();
                }
            });
            return;
        }
        // CANC-SETUP is sent first and refresh follows it, so the new state read back reflects the
        // cancel.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SETUP);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    /**
     * Apply the setup configuration (pending revision).
     * after apply,
     * NE will be rebooted!!!!!!
     * @param boot
     */
    public void applySetup(BootPhase boot)
    {
        // INIT-SYS is sent with BOOT set to the given phase and PHASE always set to PHASE_0.
        // Unlike the other commands here, it runs on the calling thread.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        cmd.setProperty(SystemProperty.BOOT, boot);
        cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
        // 25000 uses the same unit as TIMEOUT_35SECONDS, so this is a 25-second wait.
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{25000});
    }

    /**
     * Initiates a transfer a setup package from the NE (backup) or to a setup package from the NE (restore).
     * The files will be copied / overwritten in the file system of the corresponding revision.
     * The setup package shall be uploaded to the device paste copy operation.
     * @param operation  The type of stup transfer request.
     *                   This can be one of following:
     *                   SETUP_BACKUP - transfer a setup package from the NE.
     *                   SETUP_RESTORE - transfer a setup package to the NE.
     * @param ipAddr The IP address of the host (PC location) where the setup package
     *               to be transfered from (backup) or to (restore).
     * @param file The path name (local to the user directory (FTP))
     *             for setup package transfer to/from the host.
     * @param protocol The protocol for the transfer task.
     *                 This can be one of following:
     *                 FTP
     *                 TFTP
     * @param ftpUser FTP credential user id.
     * @param ftpPwd FTP credential password.
     */
    public void copySetup(    final SetupCopyOperation operation,
                        final IPAddress ipAddr,
                        final String file,
                        final Protocol protocol,
                        final String ftpUser,
                        final String ftpPwd)
    {
        // The parameters are final so the re-posted Runnable can capture them and repeat the same
        // call off the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    copySetup(operation, ipAddr, file, protocol, ftpUser, ftpPwd);
                }
            });
            return;
        }
        MetaLightCommand cmd;

        cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
        cmd.setProperty(SetupBackupProperty.OPERATION, operation);
        // ipAddr must be non-null; its text form is what gets sent.
        cmd.setProperty(SetupBackupProperty.HOST_IPADDR, ipAddr.toString());
        cmd.setProperty(SetupBackupProperty.HOSTPATH, file);
        cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);
        // Credentials are sent only when both the user and the password are present; if either is
        // null, neither is sent.
        if (ftpUser != null && ftpPwd != null)
        {
            cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
            cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
        }
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_35SECONDS);
    }

    /**
     * Perform cleanup of related resources if needed.
     */
    public void destroy()
    {
        // Unregistering comes before super.destroy, so no autonomous message reaches this entity
        // after teardown starts.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }


    /**
     * @return true if the setup copy operation
     * has been failed.
     */
    public boolean isFailed()
    {
        // Each outcome has two ProgStatus constants; every check must test both, or one spelling
        // would be missed.
        return status == ProgStatus.FAILED || status == ProgStatus.FAIL;
    }

    /**
     * @return true if the setup copy operation
     * is in progress.
     */
    public boolean isInProgress()
    {
        return status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG;
    }

    /**
     * @return true if the setup copy operation
     * has been successfully completed.
     */
    public boolean isCompleted()
    {
        return status == ProgStatus.COMPLETED || status == ProgStatus.PASS;
    }

    /**
     * @return The setup transfer progress percentage or
     *         null if no progress shown.
     */
    public Integer percentDone()
    {
        // Drops the last character and parses the rest, for example "45%" gives 45. A null
        // progress gives null.
        return progress == null ? null : new Integer(progress.substring(0,progress.length()-1));
    }

    /**
     * refresh the entity's properties values
     * (from MetaLight).
     * if this entity can't be refreshed,
     * this method should not be implemented.
     */

    public void refresh()
    {
        // Same rule as deleteSetup: the TL1 exchange runs on TL1Worker, never on the event
        // dispatch thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }
        // The parent refresh runs first. Revision data comes from the separate RTRV-SETUP command
        // below.
        super.refresh();

        final TL1Response resp;
        MetaLightCommand cmd;

        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SETUP);
        resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        try
        {
        // Field updates and manageEvents run on the event dispatch thread, and this worker waits
        // for them. Exceptions thrown inside arrive wrapped and are passed to ExcHandler.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Everything is cleared before reading, so a revision missing from the response
                // reads as absent rather than keeping stale values.
                isPendingExists = false;
                isRunningExists = false;

                pending.clearProperties();
                running.clearProperties();

                // Lines are walked from last to first. If two lines share a revision type, values
                // from the earlier line are applied last and win.
                for (int i=resp.getLines().length; i-->0;)
                {
                    final Line line = resp.getLines()[i];
                    // The revision type comes from each response line; anything other than PENDING
                    // or RUNNING ends up in the error branch below.
                    RevType type = (RevType)line.getPropertyValue(SetupBackupProperty.REV_TYPE);
                    if (type == RevType.PENDING)
                    {
                        if (line.applyProperties(pending, pending.getProperties()))
                        {
                            // entityChanged is only ever set to true here, never reset, so one
                            // changed line is enough to mark the entity changed.
                            entityChanged = true;
                        }
                        isPendingExists = true;
                    }
                    else if (type == RevType.RUNNING)
                    {
                        if (line.applyProperties(running, running.getProperties()))
                        {
                            entityChanged = true;
                        }
                        isRunningExists = true;
                    }
                    else
                    {
                        // An unknown revision type aborts the loop, skips manageEvents, and
                        // reaches ExcHandler through the outer catch.
                        throw new InternalSoftwareException("Invalid Revision Type: "+type);
                    }
                    
                }
                // Manages entity creation/modification.
                manageEvents();
            }
        });
        }
        catch (Exception exc)
        {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * static initializers need not declare it.
     */
    static Class loadClass(String clsName)
    {
        try
        {
            return Class.forName(clsName);
        }
        catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
    static Class revisionClass;
    /**
     * Neither cache has an initializer, so the value assigned during the static block above
     * survives even though these declarations come later in the source.
     */
    static Class setupBackupClass;

    /**
     * Holds one revision's settings, filled from a response line through reflection. The property
     * map is static and shared by the pending and running instances.
     */
    private static class Revision implements EntityWithProperties
    {
        static  Map properties = new HashMap();

        static
        {
            try
            {
                // The binary name of this nested class uses '$'. Each field name string must match
                // a declaration below, or class initialization fails.
                Field fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("tid");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.TID, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("nodeConfig");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.NODECONFIG, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("ipAddr");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.IPADDR, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("craft");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.CRAFT, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("craftRate");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.CRAFTRATE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("ctcMode");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.CTC, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("hslMode");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.HSLCALIB, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("vlanMode");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.VLANMODE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("sduCType");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.SDUCTYPE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("ml50CType");
                fld.setAccessible(true);
                // ML50CTYPE fills its own field, which is read only as the fallback inside
                // getSduType.
                properties.put(SetupBackupProperty.ML50CTYPE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("mluCType");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.MLUCTYPE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("lcTime");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.LCTIME, fld);
                
                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("lcDate");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.LCDATE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("swRev");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.SWREV, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("chsCType");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.CHSCTYPE, fld);

                fld = (revisionClass == null ? revisionClass=loadClass("com.selsaVo.metalight.SetupBackup$Revision") : revisionClass).getDeclaredField("preset");
                fld.setAccessible(true);
                properties.put(SetupBackupProperty.PRESET, fld);

            }
            catch (NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("one of the CopyRevProgress.Revision fields not found");
            }
        }

        public Map getProperties()
        {
            return properties;
        }

        private String tid;                 //tid
        private NodeConfig nodeConfig;      //Autonomous Mode
        private String ipAddr;              //<ip address/mask/gw>
        private BoolYN craft;               //<craftval>
        private CraftRate craftRate;        //<craftratekey>
        private BoolYN ctcMode;             //Centralized Tester Coordination Mode
        private CalibLevel hslMode;         //HSL Calibration Mode
        private VlanMode vlanMode;          //VLAN Mode

        private CardType sduCType;          //SDU Card Type
        private CardType mluCType;          //MLU Card Type
        private CardType ml50CType;         //ML50SS Card Type
        private CardType chsCType;          //CHS Card Type

        private String lcTime;              //lcTime
        private String lcDate;              //lcDate
        private String swRev;               //swRev
        private BoolYN preset;              //preset


        /**
         * Clears the values of the property data for the
         * current revision.
         */
        private void clearProperties()
        {
            // Every mapped field is reset, so the revision reports only what the latest response
            // contains.
            tid = null;
            nodeConfig = null;
            ipAddr = null;
            craft = null;
            craftRate = null;
            ctcMode = null;
            hslMode = null;
            vlanMode = null;
            sduCType = null;
            mluCType = null;
            // set times values to null
            lcTime = null;
            lcDate = null;
            swRev = null;
            ml50CType = null;
            chsCType = null;
            preset = null;
        }

        /**
         * Returns the TID property for current revision.
         *
         * @return "tid" if exists otherwise returns null.
         */
        private String getTid()
        {
            return tid;
        }

        /**
         * Returns the autonomous mode of the node.
         *
         * @return "Autonomous Mode"
         */
        private NodeConfig getNodeConfig()
        {
            return nodeConfig;
        }

        /**
         * Returns the management IP address, subnet mask and default gateway.
         *
         * @return "Management IP address"
         */
        private IPAddress getIpAddr()
        {
            if (ipAddr != null)
            {
                return IPAddress.valueOf(ipAddr);
            }
            return null;
        }

        /**
         * Returns the CRAFT Port is active or swapped.
         *
         * @return "CRAFT"
         */
        private BoolYN getCraft()
        {
            return craft;
        }

        /**
         * Returns the CRAFT Port  rate.
         *
         * @return "CRAFT Rate"
         */
        private CraftRate getCraftRate()
        {
            return craftRate;
        }

        /**
         * Returns whether the CTC mode is enabled.
         *
         * @return "Centralized Tester Coordination Mode"
         */
        private BoolYN getCtcMode()
        {
            return ctcMode;
        }

        /**
         * Returns the HSL calibration mode of the LTU card.
         *
         * @return "HSL Calibration Mode"
         */
        private CalibLevel getHslMode()
        {
            return hslMode;
        }

        /**
         * Returns the VLAN mode.
         *
         * @return "VLAN Mode"
         */
        private VlanMode getVlanMode()
        {
            return vlanMode;
        }

        /**
         * Returns the card type of the SDU card.
         *
         * @return "SDU Card Type", otherwise the ML50 card type, otherwise null.
         */
        private CardType getSduType()
        {
            // SDU type takes precedence. The ML50 type is returned only when no SDU type was
            // reported, and null when neither was.
            if (sduCType != null)
            {
                return sduCType;
            }
            else if (ml50CType != null)
            {
                return ml50CType;
            }
            return null;
        }

        /**
         * Returns the card type of the MLU card.
         *
         * @return "MLU Card Type"
         */
        private CardType getMluType()
        {
            return mluCType;
        }

        /**
         * Returns the card type of the CHS card.
         *
         * @return "CHS Card Type"
         */
        private CardType getChsType()
        {
            return chsCType;
        }

        /**
         * Returns the preset.
         * @return preset
         */
        private BoolYN getPreset()
        {
            return preset;
        }

        /**
         * Returns the swRev.
         * @return swRev
         */
        private String getSwVer()
        {
            return swRev;
        }
        

        /**
         * Returns the date of last copy setup.
         *
         * @return "Last Copy Operation Date"
         */
        private Date getLastCopyDate()
        {
            try
            {
                // Same rule as the outer copy date: null, empty and "00-00" mean no date.
                if (lcDate == null ||
                    lcDate.length() == 0 ||
                    lcDate.equals("00-00"))
                {
                    return null;
                }
                // Joined as date, comma, time to match the shared formatter; a parse failure
                // returns null.
                return formatter.parse(lcDate+","+lcTime);
            }
            catch (ParseException exc)
            {
                return null;
            }
        }
    }
}

/*
 * Holds the system-level settings of one network element and keeps them in step with the element
 * over TL1. Static maps, built once by reflection, link each formatter Property to a private
 * field, with one map for each property set an element may support; getSysProperties and
 * getSidProperties choose among them through ProductSupport. refresh sends RTRV commands off the
 * Swing event thread, then applies the responses to the fields on that thread and calls
 * manageEvents. Setters hand values to addSetCall instead of assigning fields, and the doXxx
 * methods pick a command and a property map before calling updateAgent.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.OperateAlarmCutoff;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties210.PMProperty;
import com.selsaVo.formatter.properties210.SystemProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.AlarmLedMode;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.PrimaryState;
import com.selsaVo.mlenum.SysAid;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Data storage and handler for SystemParams agent.
 */
public class SystemParams
    extends AlarmedAgentEntity
    implements AutonomousClient
{

    // static HashTables to associate a Property to a member field.
    private static Map pmstart_prop = new HashMap();
    /**
     * Each map goes from a Property key to the reflective Field it fills. The maps are static, so
     * every SystemParams instance shares them; the instance to read or write is passed alongside
     * the map to applyProperties or updateAgent.
     */
    private static Map netype_prop = new HashMap();
    private static Map feat_prop = new HashMap();
    private static Map hdr_prop210 = new HashMap();
    private static Map hdr_prop100e = new HashMap();
    /**
     * The four sys maps overlap. Only sys_prop210 covers ds3Type, sduProt, mluProt and the two
     * revert flags. Only sys_prop50 covers preset and hrates. alarmLed appears only in sys_prop50
     * and sys_prop3000.
     */
    private static Map sys_prop100e = new HashMap();
    private static Map sys_prop210 = new HashMap();
    private static Map sys_prop50 = new HashMap();
    private static Map sys_prop3000 = new HashMap();
    /**
     * The pattern matches lbDate and lbTime joined by a comma, which is exactly the string getLB
     * builds.
     */
    private static final DateFormat formatter =
        new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

    /**
     * refresh copies this from the interface's TID rather than from a response line; the hdr maps
     * bind it only so that SET-SID can send it.
     */
    private String tid;
    private Integer pmStart;
    private String vendor;
    private NEModel model;
    private String neType;
    private String rev;
    private String feat;
    /**
     * getDipSwitch returns this value.
     */
    private Integer ds;
    private Integer hslDensity;
    private Integer actlMluDensity;
    private Integer maxMlpDensity;
    private NodeConfig nodeConfig;
    private DS3Type ds3Type;
    private String lbDate;
    private String lbTime;
    private BoolYN sealCurr;
    private BoolYN ctc;
    private BoolYN extCtrl;
    private BoolYN sduProt;
    private BoolYN mluProt;
    private BoolYN autoProv;
    private BoolYN autoUpg;
    private BoolYN sduRevert;
    private BoolYN mluRevert;
    private AlarmLedMode alarmLed;
    private BoolYN preset;
    private BoolYN hrates;
    /**
     * Each doXxx method sets this just before it calls updateAgent, and getUpdateCommand returns
     * it.
     */
    private MetaLightCommand updateCommand;

    static {
        // associates possible incoming properties to corresponding object field instance
        // verify as well that the fields exists!
        sys_prop210.put(Property.SYS_SST, sstField);
        // A name below that does not match a declared field of this class raises
        // NoSuchFieldException. The catch turns that into InternalSoftwareException, which fails
        // class initialisation on first use instead of leaving a property unmapped.
        try {

            // associate Properties with SystemParams' data attributes
            associatePropertyToField(hdr_prop210, SystemProperty.SID,
                                     "tid");
            associatePropertyToField(hdr_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.SID,
                                     "tid");
            // The PM start map has a single entry and is used for every model that supports PM.
            associatePropertyToField(pmstart_prop, PMProperty.PM_START_TIME, "pmStart");
            // The NE type fields use the generic property set, so one map serves every model.
            associatePropertyToField(netype_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.VENDOR,
                                     "vendor");
            associatePropertyToField(netype_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.MODEL,
                                     "model");
            associatePropertyToField(netype_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.NETYPE,
                                     "neType");
            associatePropertyToField(netype_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.REV,
                                     "rev");
            // These fields are only filled when the element supports SUPPORTED_FEATURES, because
            // refresh skips RTRV-FEAT otherwise.
            associatePropertyToField(feat_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.FEAT,
                                     "feat");
            associatePropertyToField(feat_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.DS,
                                     "ds");
            associatePropertyToField(feat_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.HSLDENSITY,
                                     "hslDensity");
            associatePropertyToField(feat_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.ACTMLUDENSITY,
                                     "actlMluDensity");
            associatePropertyToField(feat_prop,
                                     com.selsaVo.formatter.properties.SystemProperty.MAXMLPDENSITY,
                                     "maxMlpDensity");
            // The 100e map has no ds3Type, extCtrl, protection, upgrade or revert entries, so
            // those fields keep their last value on such elements.
            associatePropertyToField(sys_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.
                                     NODECONFIG,
                                     "nodeConfig");
            associatePropertyToField(sys_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.
                                     LBDATE,
                                     "lbDate");
            associatePropertyToField(sys_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.
                                     LBTIME,
                                     "lbTime");
            associatePropertyToField(sys_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.CTC,
                                     "ctc");
            associatePropertyToField(sys_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.
                                     SEALCURR,
                                     "sealCurr");
            associatePropertyToField(sys_prop100e,
                                     com.selsaVo.formatter.properties100e.SystemProperty.
                                     AUTOPROV,
                                     "autoProv");
            // The 2.1 map is the widest and is checked first by getSysProperties.
            associatePropertyToField(sys_prop210, SystemProperty.NODECONFIG,
                                     "nodeConfig");
            associatePropertyToField(sys_prop210, SystemProperty.DS3TYPE,
                                     "ds3Type");
            associatePropertyToField(sys_prop210, SystemProperty.LBDATE,
                                     "lbDate");
            associatePropertyToField(sys_prop210, SystemProperty.LBTIME,
                                     "lbTime");
            associatePropertyToField(sys_prop210, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop210, SystemProperty.EXTCONT,
                                     "extCtrl");
            associatePropertyToField(sys_prop210, SystemProperty.SDUPROT,
                                     "sduProt");
            associatePropertyToField(sys_prop210, SystemProperty.MLUPROT,
                                     "mluProt");
            associatePropertyToField(sys_prop210, SystemProperty.AUTOPROV,
                                     "autoProv");
            associatePropertyToField(sys_prop210, SystemProperty.AUTOUPGRD,
                                     "autoUpg");
            associatePropertyToField(sys_prop210, SystemProperty.SDUREVERT,
                                     "sduRevert");
            associatePropertyToField(sys_prop210, SystemProperty.MLUREVERT,
                                     "mluRevert");
            // The 3000 map reuses the 2.1 keys but has no nodeConfig entry; refresh sets
            // nodeConfig to CO for this model instead.
            associatePropertyToField(sys_prop3000, SystemProperty.LBDATE,
                                     "lbDate");
            associatePropertyToField(sys_prop3000, SystemProperty.LBTIME,
                                     "lbTime");
            associatePropertyToField(sys_prop3000, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop3000, SystemProperty.EXTCONT,
                                     "extCtrl");
            associatePropertyToField(sys_prop3000, SystemProperty.AUTOPROV,
                                     "autoProv");
            associatePropertyToField(sys_prop3000, SystemProperty.AUTOUPGRD,
                                     "autoUpg");
            associatePropertyToField(sys_prop3000, SystemProperty.SEALCURR,
                                     "sealCurr");
            associatePropertyToField(sys_prop3000, SystemProperty.ALARMLED,
                                     "alarmLed");
            // The 50 map maps nodeConfig, but refresh still overwrites it with CO whenever the SYS
            // response changes something.
            associatePropertyToField(sys_prop50, SystemProperty.NODECONFIG,
                                     "nodeConfig");
            associatePropertyToField(sys_prop50, SystemProperty.LBDATE,
                                     "lbDate");
            associatePropertyToField(sys_prop50, SystemProperty.LBTIME,
                                     "lbTime");
            associatePropertyToField(sys_prop50, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop50, SystemProperty.EXTCONT,
                                     "extCtrl");
            associatePropertyToField(sys_prop50, SystemProperty.AUTOPROV,
                                     "autoProv");
            associatePropertyToField(sys_prop50, SystemProperty.AUTOUPGRD,
                                     "autoUpg");
            associatePropertyToField(sys_prop50, SystemProperty.SEALCURR,
                                     "sealCurr");
            associatePropertyToField(sys_prop50, SystemProperty.ALARMLED,
                                     "alarmLed");
            associatePropertyToField(sys_prop50, SystemProperty.PRESET,
                                     "preset");
            associatePropertyToField(sys_prop50, SystemProperty.HRATES,
                                     "hrates");
        }
        catch (NoSuchFieldException exc) {
            // The cause is dropped, so only this message identifies the failure.
            throw new InternalSoftwareException("one of the SystemParams fields not found");
        }
    }

    /**
     * Binds one field name to a Property in the given map. If the map already holds the same
     * Property, the old field is replaced.
     */
    private static void associatePropertyToField(Map map, Property prop,
             String fieldName) throws NoSuchFieldException {
        // The Class object is looked up once and cached in systemParamsClass. getDeclaredField
        // finds private fields of this class only, not inherited ones.
        AccessibleObject ao = (systemParamsClass == null ?
                               (systemParamsClass =
                                classForName("com.selsaVo.metalight.SystemParams" )) :
                               systemParamsClass).getDeclaredField(fieldName);
        // This is needed because every mapped field is private; without it, reflective writes from
        // outside this class would fail with an access error.
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    /**
     * Registers with the autonomous dispatcher at construction, so accept and notifyNewAutonomous
     * start receiving reports at once.
     */
    SystemParams(MetaLightNE ne) {
        super(SysAid.COM, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public void destroy() {
        // Deregisters before the superclass teardown so that no report reaches a destroyed entity.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    public boolean accept(TL1Autonomous message) {
        // Takes only reports whose SID equals the element's TID and whose type is COM or EVT_COM;
        // calling getSid() on a message with a null SID would throw.
        return message.getSid().equals(getMetaLightNE().getTID()) &&
            (message.getReport() == AutonomousReport.COM ||
             message.getReport() == AutonomousReport.EVT_COM);
    }

    public void notifyNewAutonomous(TL1Autonomous message) {
        // On a COM report, 2.1 elements update only the secondary state from the report line. Fix
        // release 3.0b elements do a full refresh. Other elements ignore the report.
        if (message.getReport() == AutonomousReport.COM) {
            if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_2_1)){
                String old_sst = getSST();
                String new_sst = (String) message.getLine().getPropertyValue(SystemProperty.REPT_SST);
                // The new state counts as a change when exactly one side is null or the texts
                // differ ignoring case. For example, "ACT" against "act" is no change, null
                // against "ACT" is a change, and null against null is no change.
                if (old_sst != null && !old_sst.equalsIgnoreCase(new_sst) ||
                    new_sst != null && !new_sst.equalsIgnoreCase(old_sst)) {
                    sst = new_sst;
                    entityChanged = true;
                    manageEvents();
                }
            }
            else if (getMetaLightNE().getProductSupport().isFixRelease3_0b())
                refresh();
        }
        else if (message.getReport() == AutonomousReport.EVT_COM) {
            // EVT_COM reports only reload alarms, not the system fields.
            refreshAlarms();
        }
    }

    void handleDBCHG(final TL1Autonomous msg) {
        // The message content is not used; any DBCHG triggers the same full refresh.
        refresh();
    }

    public boolean isEnabled() {
        return true;
    }

    public void setEnabled(boolean enabled) {
        // The system entity is always enabled, so this setter always throws.
        throw new InternalSoftwareException(
            "Cannot disable or enable the SystemParams");
    }

    public BoolYN getCTC() {
        return ctc;
    }

    public void setCTC(BoolYN ctc) {
        // The value is passed to addSetCall keyed by the ctc field and is not assigned here, so
        // getCTC keeps the old value until the field is written again.
        super.addSetCall(getField("ctc"), ctc);
    }

    public BoolYN getExternalControl() {
        return extCtrl;
    }

    public void setExternalControl(BoolYN b) {
        super.addSetCall(getField("extCtrl"), b);
    }

    public BoolYN getSDUProt() {
        return sduProt;
    }

    public void setSDUProt(BoolYN b) {
        super.addSetCall(getField("sduProt"), b);
    }

    /**
     * Returns the same autoUpg field as getAutoUpgrade.
     */
    public BoolYN getSDUAutoUpgrade() {
        return autoUpg;
    }

    public BoolYN getMLUProt() {
        return mluProt;
    }

    public void setMLUProt(BoolYN b) {
        super.addSetCall(getField("mluProt"), b);
    }

    public BoolYN getMLUAutoProv() {
        return autoProv;
    }

    public void setMLUAutoProv(BoolYN b) {
        super.addSetCall(getField("autoProv"), b);
    }

    public BoolYN getAutoUpgrade() {
        return autoUpg;
    }

    public BoolYN getSDURevert() {
        return sduRevert;
    }

    public BoolYN getMLURevert() {
        return mluRevert;
    }

    public NodeConfig getNodeConfig() {
        return nodeConfig;
    }

    public void setNodeConfig(NodeConfig nc) {
        super.addSetCall(getField("nodeConfig"), nc);
    }

    public DS3Type getDS3Type() {
        return ds3Type;
    }

    public void setDS3Type(DS3Type type) {
        super.addSetCall(getField("ds3Type"), type);
    }

    public Date getLB() {
        try {
            // The date and time strings are joined with a comma, for example "03-15" and
            // "14-30-00" become "03-15,14-30-00". If either is null, the text "null" is appended,
            // parsing fails and the method returns null.
            return formatter.parse(new StringBuffer().append(lbDate).append(",").
                                   append(lbTime).toString());
        }
        catch (ParseException exc) {
            return null;
        }
    }

    public BoolYN getSealCurr() {
        return sealCurr;
    }

    public void setSealCurr(Boolean sealCurr) {
        // The Boolean is mapped to YES or NO before it is queued; a null argument throws
        // NullPointerException on booleanValue.
        addSetCall(getField("sealCurr"), sealCurr.booleanValue()? BoolYN.YES : BoolYN.NO);
    }

    public String getTID() {
        return tid;
    }

    public void setTID(String tid) {
        // doUpdateTID is the method that sends this value, using SET-SID with the header map.
        addSetCall(getField("tid"), tid);
    }

    public Integer getPMStart() {
        return pmStart;
    }

    public void setPMStart(Integer pmStart) {
      // doUpdatePMStart is the method that sends this value, using SET-PMDAY.
      addSetCall(getField("pmStart"), pmStart);
    }

    public String getVendor() {
        return vendor;
    }

    public String getRevision() {
        return rev;
    }

    public NEModel getModel() {
        return model;
    }

    public String getNEType() {
        return neType;
    }

    public String getFeatures() {
        return feat;
    }

    public Integer getDipSwitch() {
        return ds;
    }

    public Integer getHslDensity() {
        return hslDensity;
    }

    public Integer getActlMluDensity() {
        return actlMluDensity;
    }

    public Integer getMaxMlpDensity() {
        return maxMlpDensity;
    }
    
    public BoolYN getPreset(){
    	return preset;
    }
    
    public BoolYN getHrates(){
    	return hrates;
    }
    
    public AlarmLedMode getAlarmLed(){
    	return alarmLed;
    }

    public void setAlarmLed(AlarmLedMode mode){
    	// Only the 3000 and 50 maps contain alarmLed, so on other elements no property map carries
    	// this value.
    	addSetCall(getField("alarmLed"), mode);
    }

    public void setHrates(BoolYN mode){
    	// hrates is mapped only in sys_prop50.
    	addSetCall(getField("hrates"), mode);
    }
    
    public void doEditSystem(boolean refresh) {
        // Uses ED-SYS with the model's system map; the caller chooses whether updateAgent
        // refreshes afterwards.
        updateCommand = new MetaLightCommand(CommandVerb.ED,
                                             CommandModifier.SYS);
        updateAgent(refresh, getSysProperties());
    }

    public void doUpdateTID() {
        // SET-SID goes with the header map, which holds only tid, so other queued system values
        // are not sent by this call.
        updateCommand = new MetaLightCommand(CommandVerb.SET,
                                             CommandModifier.SID);
        updateAgent(true, getSidProperties());
    }
    
    /**
     * This does the same as doEditSystem(true): the whole system map goes with ED-SYS, not
     * sealCurr alone.
     */
    public void doUpdateSealCurr() {
        updateCommand = new MetaLightCommand(CommandVerb.ED,
             CommandModifier.SYS);
        updateAgent(true, getSysProperties());        
    }
    
    public void doUpdatePMStart() {
        // Uses SET-PMDAY with the PM start map.
        updateCommand = new MetaLightCommand(CommandVerb.SET,
             CommandModifier.PMDAY);
             updateAgent(true, getPMStartProperties());
    }
    
    /**
     * Override.
     */
    protected void completeTransaction(MetaLightCommand cmd) {
    }
    
    public void operateAlarmCutoff()
    {
        // The command is sent straight to the interface, bypassing updateAgent, so no fields or
        // events are updated.
        MetaLightCommand cmd = new OperateAlarmCutoff();
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Builds INIT-SYS with PHASE_0 set in every case.
     */
    public void init(BootPhase boot) {
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                                                          CommandModifier.SYS);
        // init always uses PHASE 0; the boot type is added unless it is COLD
        cmd.setProperty(com.selsaVo.formatter.properties.SystemProperty.PHASE,
                        BootPhase.PHASE_0);
        // COLD adds no BOOT property, so a cold restart is the plain INIT-SYS with phase 0.
        if (boot != BootPhase.COLD) {
            cmd.setProperty(com.selsaVo.formatter.properties.
                            SystemProperty.BOOT, boot);
        }
        // Only UPGRADE passes the extra int array to executeCommand; every other boot type uses
        // the one-argument call.
        if (boot == BootPhase.UPGRADE) {
            getMetaLightNE().getInterface().executeCommand(cmd.
                createTL1Command(), new int[] {
                               25000});
        }
        else {
            getMetaLightNE().getInterface().executeCommand(cmd.
                createTL1Command());
        }
    }

    /**
     * Override.
     */
    public void refresh() {
        // TL1 calls would block the event thread, so a call made there is reposted to TL1Worker
        // and returns at once; the reposted run finds itself off that thread and continues.
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        // RTRV-SYS and RTRV-NETYPE are sent every time; FEAT, COND for COM, and PMDAY are sent
        // only when ProductSupport lists the matching item, and otherwise their responses stay
        // null.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                    CommandModifier.SYS);
        final TL1Response SYSresponse = getMetaLightNE().getInterface().
            executeCommand(cmd.createTL1Command());
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        final TL1Response NETresponse = getMetaLightNE().getInterface().
            executeCommand(cmd.createTL1Command());
        TL1Response FEATresponse = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)) {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
            FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.
                createTL1Command());
        }
        TL1Response comalmresp = null;
        TL1Response pmresp = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)) {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND,
                                       AIDType.COM);
            comalmresp = getMetaLightNE().getInterface().
                executeCommand(cmd.createTL1Command());
        }
        // PMDAY is retrieved when either PM or MLP_PM is supported.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM) ||
            getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_PM)) {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
            pmresp = getMetaLightNE().getInterface().
                executeCommand(cmd.createTL1Command());
        }
        final TL1Response almResp = comalmresp;
        final TL1Response pmStartResp = pmresp;
        final TL1Response featResp = FEATresponse;
        try {
            // All field writes happen inside invokeAndWait on the event thread, while the commands
            // above ran on the caller's thread; the caller waits until the fields are applied.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Only the first response line is used. applyProperties returning true marks
                    // the entity changed, and only in that case is nodeConfig forced to CO for
                    // 3000 and 50 elements.
                    if (SYSresponse.getLines()[0].applyProperties(
                        SystemParams.this, getSysProperties())) {
                        if (getMetaLightNE().getProductSupport().
                            isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                            getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
                            nodeConfig = NodeConfig.CO;
                        }
                        entityChanged = true;
                    }
                    // The primary state is read from the same SYS line but only for formatter 2.1,
                    // 3000 and 50 elements.
                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1)||
                        getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||
                        getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
                        applyNewPST((PrimaryState)
                                    SYSresponse.getLines()[0].getPropertyValue(
                            Property.SYS_PST));
                    }
                    // tid comes from the interface, not the response. A first refresh (tid null)
                    // or a different value marks a change.
                    String newTID = getMetaLightNE().getInterface().getTID();
                    if (tid == null || !tid.equals(newTID)) {
                        entityChanged = true;
                    }
                    tid = newTID;
                    if (NETresponse.getLines()[0].
                        applyProperties(SystemParams.this, netype_prop))
                        entityChanged = true;
                    // The same support check guards featResp, which was assigned only under that
                    // check.
                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)) {
                        if (featResp.getLines()[0].applyProperties(
                            SystemParams.this, feat_prop))
                            entityChanged = true;
                    }
                    if (almResp != null)
                        refreshAlarms(almResp);
                    if (pmStartResp != null) {
                        // A PM start change updates the field but does not set entityChanged on
                        // its own.
                        pmStartResp.getLines()[0].applyProperties(SystemParams.this,getPMStartProperties());
                    }
                    // manageEvents runs once after all responses are applied, whether or not
                    // anything changed.
                    manageEvents();
                }
            });
        }
        catch (Exception exc) {
            // Exceptions from invokeAndWait, including errors thrown inside the runnable, go to
            // ExcHandler instead of the caller.
            new ExcHandler().handle(exc);
        }
    }

    protected void doUpdateAgent() {
        // The maintenance value picks the command. true sends RMV-SYS, false sends RST-SYS, and
        // null (nothing queued) sends nothing.
        Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
        boolean restore = (mnt_obj != null && !mnt_obj);
        boolean remove = (mnt_obj != null && mnt_obj);
        if (restore || remove) {
            MetaLightCommand command = new MetaLightCommand( (restore) ?
                CommandVerb.RST : CommandVerb.RMV, CommandModifier.SYS);
            getMetaLightNE().getInterface().executeCommand(command.
                createTL1Command());
        }
    }

    protected MetaLightCommand getUpdateCommand() {
        return updateCommand;
    }

    protected MetaLightCommand getRefreshCommand() {
        // No single refresh command exists here, because refresh builds and sends its own set of
        // commands.
        return null;
    }

    private Map getSysProperties() {
        Map ret = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        // The order of checks decides the map when several items are supported: 2.1 first, then
        // 100, 50 and 3000. If none match, null is returned.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            ret = sys_prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            ret = sys_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            ret = sys_prop50;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
        	ret = sys_prop3000;
        return ret;
    }

    private Map getSidProperties() {
        Map ret = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        // Every model but 2.1 uses the 100e header map, and the method returns null if no listed
        // item is supported.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            ret = hdr_prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            ret = hdr_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            ret = hdr_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
        	ret = hdr_prop100e;
        return ret;
    }
    
    private Map getPMStartProperties() {
      return pmstart_prop;
    }

    /**
     * Override.
     */
    public Map getProperties() {
        // The public property map is the same version-dependent system map, so it can be null.
        return getSysProperties();
    }

    /**
     * Returns the properties Map of the NE type attributes.
     */
    public Map getNetypeProperties() {
        return netype_prop;
    }

    /**
     * Returns Class of enum SysSST.
     */
    public Class getSSTClass() {
        // The SST enum class is resolved by name once and cached in sysSstClass.
        return (sysSstClass == null) ? (sysSstClass =
                                        classForName("com.selsaVo.mlenum.SysSST")) : sysSstClass;
    }

    public String toString() {
        // The "metaLight" label prints the model field.
        return new StringBuffer().append("SystemParams (").append(nodeConfig).
            append(" ").append(tid).append("): ").
            append("  DS3 Type='").append(ds3Type).append("' vendor='").
            append(vendor).append("' metaLight='").append(model).
            append("' Seal Curr='").append(sealCurr).append("' neType='").
            append(neType).append("'\n").toString();
    }

    /**
     * These are filled lazily by associatePropertyToField and getSSTClass.
     */
    static Class systemParamsClass;
    static Class sysSstClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The checked lookup error is rethrown as an unchecked NoClassDefFoundError with the
            // same message, so callers such as the static initializer need no catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

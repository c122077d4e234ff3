/*
 * Models one MLP circuit port of a MetaLight network element and keeps its line state (rates,
 * quality, SNR margins, peer, modulation, thresholds) in private fields. A static initializer
 * builds one property-to-Field map per product support level, using reflection so formatter
 * properties can be read into and written from those private fields. The constructor picks the map
 * that fits the element's ProductSupport, registers the object for autonomous TL1 messages, and
 * creates the PM objects that the product supports. The BoolYN getters read either the
 * secondary-state string or the qual field, and the tone commands are sent off the Swing event
 * thread.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.formatter.properties100e.MLPProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.MLPSecondaryState;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.Modulation;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * <p>Description: Class that represents MLP circuit on MetaLight</p>
 */

public class MLP
        extends AlarmedAgentEntity implements PerformanceMonitoredEntity,
        AutonomousClient,PerformanceThresholdMonitoredEntity {

  /**
   * Each map links a formatter Property key to the Field of this class that holds it, one map per
   * product support level; the constructor stores one of them in currentProperties.
   */
  private static HashMap properties210;
  private static HashMap  properties100e = new HashMap();
  private static HashMap  properties3000;
  private static HashMap properties100E1;
  private static HashMap properties50TCA;

  // lazily loaded class references used for reflective lookups
  static Class metalightClass;
  static Class secondaryStateClass;

  static {
    // properties100e is created in its own declaration, which runs before this block in textual
    // order, while the other four maps are created here; every map must exist before the
    // associateProperty calls below use it.
    properties100e.put(Property.SST, sstField);
    properties210 = new HashMap();
    properties210.put(Property.SST, sstField);
    properties3000 = new HashMap();
    properties3000.put(Property.SST, sstField);
    properties100E1 = new HashMap();
    properties100E1.put(Property.SST, sstField);
    properties50TCA = new HashMap();
    properties50TCA.put(Property.SST, sstField);

    // Each string must exactly match a field declared in this class; a misspelled or renamed field
    // raises NoSuchFieldException, which the catch turns into a failure of class initialisation.
    try {
      associateProperty(properties100e, MLPProperty.CALIBRATE, "calibRate");
      associateProperty(properties100e, MLPProperty.CKTID, "circuitID");
      associateProperty(properties100e, MLPProperty.INITCALIBRATE, "initCalibRate");
      associateProperty(properties100e, MLPProperty.CURRATE, "currentRate");
      associateProperty(properties100e, MLPProperty.QUAL, "qual");
      associateProperty(properties100e, MLPProperty.PEERMLP, "peerMLP");
      associateProperty(properties100e, MLPProperty.SNRM, "snrMarg");
      associateProperty(properties100e, MLPProperty.PEERSNRM, "remoteSNRMarg");
      associateProperty(properties100e, MLPProperty.MODULATION, "mod");
      associateProperty(properties100e, MLPProperty.EXCTMLPS, "exctmlps");

      associateProperty(properties3000, MLPProperty.CALIBRATE, "calibRate");
      associateProperty(properties3000, MLPProperty.CKTID, "circuitID");
      associateProperty(properties3000, MLPProperty.INITCALIBRATE, "initCalibRate");
      associateProperty(properties3000, MLPProperty.CURRATE, "currentRate");
      associateProperty(properties3000, MLPProperty.QUAL, "qual");
      associateProperty(properties3000, MLPProperty.PEERMLP, "peerMLP");
      associateProperty(properties3000, MLPProperty.SNRM, "snrMarg");
      associateProperty(properties3000, MLPProperty.PEERSNRM, "remoteSNRMarg");
      associateProperty(properties3000, MLPProperty.MODULATION, "mod");
      associateProperty(properties3000, MLPProperty.EXCTMLPS, "exctmlps");
      associateProperty(properties3000, MLPProperty.PEEREXCTMLPS, "peerexctmlps");
      associateProperty(properties3000, MLPProperty.HSL, "hsl");
      associateProperty(properties3000, MLPProperty.PEERID, "peerId");


      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.CALIBRATE,
                        "calibRate");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.CKTID,
                        "circuitID");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.INITCALIBRATE,
                        "initCalibRate");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.CURRATE,
                        "currentRate");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.QUAL,
                        "qual");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.PEERMLP,
                        "peerMLP");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        SNRM, "snrMarg");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        PEERSNRM, "remoteSNRMarg");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        MODULATION, "mod");
      associateProperty(properties210,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        EXCTMLPS, "exctmlps");

      // This map uses the properties210 keys for the line values, plus the threshold and
      // attenuation keys from the properties package, because the constructor uses it for products
      // with both FORMATER_PROPERTY_2_1 and TCA.
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.CALIBRATE,
                        "calibRate");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.CKTID,
                        "circuitID");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.INITCALIBRATE,
                        "initCalibRate");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        CURRATE,
                        "currentRate");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.QUAL,
                        "qual");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        PEERMLP,
                        "peerMLP");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        SNRM, "snrMarg");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        PEERSNRM, "remoteSNRMarg");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        MODULATION, "mod");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties210.MLPProperty.
                        EXCTMLPS, "exctmlps");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties.MLPProperty.
                        HIATTNTH, "highAttenuationThreshold");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties.MLPProperty.
                        LOWSNRMTH, "lowSNRThreshold");
      associateProperty(properties100E1,
                        com.selsaVo.formatter.properties.MLPProperty.
                        ATTN, "attenuation");

      // Same keys as properties3000, plus the threshold and attenuation keys, for
      // FORMATER_PROPERTY_50 products that also support TCA.
      associateProperty(properties50TCA, MLPProperty.CALIBRATE, "calibRate");
      associateProperty(properties50TCA, MLPProperty.CKTID, "circuitID");
      associateProperty(properties50TCA, MLPProperty.INITCALIBRATE,
                        "initCalibRate");
      associateProperty(properties50TCA, MLPProperty.CURRATE, "currentRate");
      associateProperty(properties50TCA, MLPProperty.QUAL, "qual");
      associateProperty(properties50TCA, MLPProperty.PEERMLP, "peerMLP");
      associateProperty(properties50TCA, MLPProperty.SNRM, "snrMarg");
      associateProperty(properties50TCA, MLPProperty.PEERSNRM, "remoteSNRMarg");
      associateProperty(properties50TCA, MLPProperty.MODULATION, "mod");
      associateProperty(properties50TCA, MLPProperty.EXCTMLPS, "exctmlps");
      associateProperty(properties50TCA, MLPProperty.PEEREXCTMLPS,
                        "peerexctmlps");
      associateProperty(properties50TCA, MLPProperty.HSL, "hsl");
      associateProperty(properties50TCA, MLPProperty.PEERID, "peerId");
      associateProperty(properties50TCA,
                        com.selsaVo.formatter.properties.MLPProperty.
                        HIATTNTH, "highAttenuationThreshold");
      associateProperty(properties50TCA,
                        com.selsaVo.formatter.properties.MLPProperty.
                        LOWSNRMTH, "lowSNRThreshold");
      associateProperty(properties50TCA,
                        com.selsaVo.formatter.properties.MLPProperty.ATTN,
                        "attenuation");

    }
    catch (NoSuchFieldException exc) {
      // The unchecked exception leaves the class uninitialised, so no MLP can be built with a map
      // that lacks a field.
      exc.printStackTrace();
      throw new InternalSoftwareException("One of the MLP fields not found");
    }
  }

  /**
   * Looks up the named field among this class's declared fields, private ones included, makes it
   * accessible, and stores it under prop in map, overwriting any earlier entry for the same key.
   */
  private static void associateProperty(Map map, Property prop, String fieldName) throws
      NoSuchFieldException {
    // The class is loaded by name on first use and cached in metalightClass; later calls reuse the
    // cached reference.
    Field field = ( metalightClass == null ?
                   ( metalightClass = loadClass(
        "com.selsaVo.metalight.MLP")) :
                   metalightClass).getDeclaredField(fieldName);
    // Without this, reflective reads and writes of the private fields would throw
    // IllegalAccessException.
    field.setAccessible(true);
    map.put(prop, field);
  }

  /**
   * Slot and port are kept apart from the AID so that getMLUAid and the getters can rebuild
   * identifiers without parsing it.
   */
  private int port;
  private int mluSlot;
  private MaxRate maxRate;
  /**
   * These fields are read and written reflectively through the property maps, so their names must
   * stay in step with the strings in the static initializer.
   */
  private Integer calibRate;
  private Integer initCalibRate;
  private Integer currentRate;
  private Qual qual;
  private MLPAid peerMLP;
  private Integer snrMarg;
  private Integer remoteSNRMarg;
  private String circuitID;
  private String exctmlps;
  private String peerexctmlps;
  private Modulation mod;
  private HSLAid hsl;
  private String peerId;
  private Integer highAttenuationThreshold;
  private Integer lowSNRThreshold;
  private Integer attenuation;

  private MLPPMStatistics pmstats;
  private PerformanceMonitoring pm;
  private PerformanceMonitoringThreshold performanceMonitoringThreshold;
  /**
   * Set once in the constructor; it stays null if the product supports none of the four formatter
   * levels checked there.
   */
  private Map currentProperties;
  /**
   * Holds the INIT state seen at the previous agent change, so the listener reacts only when the
   * circuit newly enters INIT.
   */
  private boolean wasInit = false;

  /**
   * The AID is built from the slot and port, so each (mluSlot, port) pair names a distinct
   * circuit.
   */
  MLP(int mluSlot, int port, MetaLightNE ne) {
    super(MLPAid.MLP(mluSlot, port), ne);
    this.port = port;
    this.mluSlot = mluSlot;
    setAccessble(false);
    // Registration here is undone in destroy; without that, the dispatcher would keep delivering
    // messages to a destroyed object.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    // Fires on every agent change, but the timer is restarted only on a rising edge: wasInit false
    // and isInit true.
    addAgentChangeListener(new AgentChangeListener() {
      public void agentChanged(AgentChangeEvent event) {
        // isEnabled is tested first because isInit returns null for a disabled circuit, and
        // calling booleanValue on that null would throw.
        boolean isInit = ( (isEnabled()) && (isInit().booleanValue()));
        if (! (wasInit) && (isInit)) {
          getMetaLightNE().restartMLPsINITStateTimer();
        }
        wasInit = isInit;
      }
    });

    // The checks run in a fixed order, so a product supporting several levels gets the first
    // match. For example, FORMATER_PROPERTY_2_1 with TCA selects properties100E1, while
    // FORMATER_PROPERTY_50 without TCA falls back to properties3000.
    ProductSupport productSupport = getMetaLightNE().getProductSupport();
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
      if (productSupport.isSupported(SupportItem.TCA)) {
        currentProperties = properties100E1;
      }
      else {
        currentProperties = properties210;
      }
    }
    else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
      currentProperties = properties100e;
    }
    else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      if (productSupport.isSupported(SupportItem.TCA))
        currentProperties = properties50TCA;
      else currentProperties = properties3000;
    }
    else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
      currentProperties = properties3000;
    }

    // Each PM helper is created only when its support item is present; otherwise its getter
    // returns null, and callers must allow for that.
    if (productSupport.isSupported(SupportItem.PM_STATS)) {
      pmstats = new MLPPMStatistics(getAID(), ne);
    }

    if (productSupport.isSupported(SupportItem.MLP_PM)) {
      pm = new PerformanceMonitoring(this, ne);
    }

    if (productSupport.isSupported(SupportItem.TCA)) {
      performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this,
          ne);
    }

  }

  /**
   * Every message that passed accept causes a full alarm refresh rather than an update from the
   * message content.
   */
  public void notifyNewAutonomous(TL1Autonomous msg) {

    refreshAlarms();

  }

// test if given autonomous applies to this object

  public boolean accept(TL1Autonomous msg) {
    // A message applies only when all three match: its SID equals this element's TID, its report
    // type is EVT_MLP, and its EVT_AID text equals this circuit's AID string.
    if (msg.getSid().equals(getMetaLightNE().getTID())) {
      if (msg.getReport() == AutonomousReport.EVT_MLP) {
        if (msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAID().
            toString())) {
          return true;
        }
      }
    }

    return false;

  }

  /**
   * The dispatcher registration is removed first so that no autonomous message reaches the object
   * while the superclass tears it down.
   */
  public void destroy() {
    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    pmstats = null;
    pm = null;
    super.destroy();
  }

  public MLPPMStatistics getPMStatistics() {
    return pmstats;
  }

  public PerformanceMonitoring getPerformanceMonitoring() {
    return pm;
  }

  public void refresh(boolean refreshAlarms) {
    super.refresh(refreshAlarms);
  }

  public int getPortNumber() {
    return this.port;
  }

  public int getSlotNumber() {
    return this.mluSlot;
  }

  public EQPTAid getMLUAid() {
    return EQPTAid.MLU(mluSlot);
  }

  public MaxRate getMaxRate() {
    return maxRate;
  }

  public HSLAid getHSL() {
    // When no HSL has been read and the element supports RT_AS_PEER, HSL 1 is reported as the
    // default; otherwise the value may be null.
    if ( (hsl == null) && (getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)))
      return HSLAid.HSL(1);
    return hsl;
  }

  public void setHsl(HSLAid hslID) {
    // The Field is taken from properties3000, but it refers to the same declared field as the HSL
    // entry in any other map, so this works whichever map the instance uses.
    addSetCall( (Field) properties3000.get(MLPProperty.HSL), hslID);
  }

  public void setMaxRate(MaxRate maxRate) {
  }

  public void setCurcuitID(String id) {
    // Like setHsl, this reuses the circuitID Field from properties100e, which is the same declared
    // field for every product level.
    addSetCall( (Field) properties100e.get(MLPProperty.CKTID), id);
  }

  public Integer getCalibRate() {
    return calibRate;
  }

  public Integer getInitCalibRate() {
    return initCalibRate;
  }

  public Integer getCurrentRate() {
    return currentRate;
  }

  public Qual getQual() {
    return qual;
  }

  public MLPAid getPeerMLP() {
    return peerMLP;
  }

  /**
   * Returns null unless hsl, peerMLP and peerId are all known; otherwise it returns three items:
   * the CPE AID whose MAC matches peerId (or null), peerId, and peerMLP.
   */
  public Object[] getPeerCPEMLP() {
    if ( (hsl == null) || (peerMLP == null) || (peerId == null))
      return null;
    // 0 works as a "not found" marker because CPE indices start at 1.
    int cpe = 0;
    // CPEs that are absent or have no MAC address are skipped; the first CPE whose MAC string
    // equals peerId, ignoring case, wins. For example, a match at index 3 yields {EQPTAid.CPE(3),
    // peerId, peerMLP}.
    for (int i = 1; i <= getMetaLightNE().getCPECount(); i++) {
      if ( (getMetaLightNE().getCPE(i) == null) ||
          (getMetaLightNE().getCPE(i).getMACAddress() == null))
        continue;
      if (peerId.equalsIgnoreCase(getMetaLightNE().getCPE(i).getMACAddress().
                                  toString())) {
        cpe = i;
        break;
      }
    }
    if (cpe == 0)
      return new Object[] {null, peerId, peerMLP};
    else
      return new Object[] {EQPTAid.CPE(cpe), peerId, peerMLP};
  }

  public Integer getSNRMargin() {
    return snrMarg;
  }

  public Integer getRemoteSNRMargin() {
    return remoteSNRMarg;
  }

  public Modulation getMod() {
    return mod;
  }

  public String getPeerId() {
    return peerId;
  }

  public String getExctmlps() {
    return exctmlps;
  }

  public String getPeerExsCTMLPs() {
    return peerexctmlps;
  }

  public String getCircuitID() {
    return circuitID;
  }

  public Integer getHighAttenuationThreshold() {
    return highAttenuationThreshold;
  }

  public Integer getLowSNRThreshold() {
    return lowSNRThreshold;
  }

  public Integer getAttenuation() {
    return attenuation;
  }

  /**
   * As with the other secondary-state tests, this returns null when disabled, NO when sst is null
   * or lacks the token, and YES when sst contains it anywhere as a substring.
   */
  public BoolYN isQual() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.QUAL.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isExec() {
    // Unlike the SST tests, this one and isQualOK compare the qual field read from the element
    // rather than the sst string.
    return (isEnabled()) ? ( (qual == null) || (!qual.equals(Qual.EXEC))) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isQualOK() {
    return (isEnabled()) ? ( (qual == null) || (!qual.equals(Qual.OK))) ? BoolYN.NO :
        BoolYN.YES : null;
  }

// SST

  public BoolYN isActive() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.ACTIVE.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isSynchronized() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.SYNC.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isSGEO() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.SGEO.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isInit() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.INIT.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isLowRate() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.LOWRATE.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  public BoolYN isAdjusting() {
    return (isEnabled()) ? ( (sst == null) || (sst.indexOf(MLPSecondaryState.ADJUST.toString()) == -1)) ? BoolYN.NO :
        BoolYN.YES : null;
  }

  /**
   * May be null; see currentProperties.
   */
  public Map getProperties() {
    return currentProperties;
  }

  /**
   * A disabled circuit prints only its AID and DISABLED; otherwise the line values follow, and the
   * superclass text is appended on a new line only when there are alarms.
   */
  public String toString() {
    return getAID() + ": "
        + ( (isDisabled()) ? "DISABLED" :
           ( ("  Cur.Rate='" + currentRate
              + "' Max.Rate='" + maxRate
              + "' Qual='" + qual
              + "' SNRM='" + snrMarg
              + "' remote SNRM='" + remoteSNRMarg
              + "' peer='" + ( (peerMLP == null) ? "---" : peerMLP.toString())
              + "' Alarm Status='" + getAlarmStatus() + "'")
             + ( (getAlarmsCount() == 0) ? " No Alarms" : ("\n" + super.toString()))));
  }

  /**
   * Loads MLPSecondaryState by name on first call and caches the class in a static field shared by
   * every MLP.
   */
  public Class getSSTClass() {
    return secondaryStateClass == null ?
        ( (secondaryStateClass = loadClass(
                                       "com.selsaVo.mlenum.MLPSecondaryState"
                                           ))) : secondaryStateClass;
  }

  void updateAlarmsByAutonomous(TL1Autonomous message) {
    // A CL notification makes the circuit reload its state with refresh(false) before the
    // superclass processes the message's alarm data.
    if (NotificationCode.valueOf(message.getLine().getProperty(FaultProperty.
        REPT_NOTIFICATION)) == NotificationCode.CL) {
      refresh(false);
    }

    super.updateAlarmsByAutonomous(message);

  }

  public void operateTone() {
    // Called on the Swing event thread, the method re-queues itself through TL1Worker.invokeLater
    // and returns at once, so the TL1 command is sent only when it runs on another thread.
    if (SwingUtilities.isEventDispatchThread()) {
      TL1Worker.invokeLater(new Runnable() {
        public void run() {
          operateTone();
        }
      });
      return;
    }

    MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,
        CommandModifier.TONE);
    command.setAidWithoutChangeModifier(getAID());
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    // Refreshes after the command so that the cached fields show the element's state once the tone
    // is applied.
    refresh();
  }

  public void releaseTone() {
    // Same thread hand-off as operateTone, so the release command is also never sent from the
    // Swing event thread.
    if (SwingUtilities.isEventDispatchThread()) {
      TL1Worker.invokeLater(new Runnable() {
        public void run() {
          releaseTone();
        }
      });
      return;
    }

    MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,
        CommandModifier.TONE);
    command.setAidWithoutChangeModifier(getAID());
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    refresh();
  }

  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
    return performanceMonitoringThreshold;
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
   * lookups in static code and getters need no catch clause.
   */
  static Class loadClass(String className) {

    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }

  }

}

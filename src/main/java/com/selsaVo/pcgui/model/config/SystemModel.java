/*
 * Backs the system-level configuration screen for one network element, or for none when only a
 * stored node configuration is known. setNE swaps the element: it unregisters this model from the
 * old element's date, parameters, communication, clock, SDU, copy-revision and, on the attached
 * side, HSL entities, then registers with the same entities of the new element so their changes
 * reach this model. Many getters read through the current element and return null when none is
 * set, while getNodeConfig falls back to the stored configuration. The status and label methods
 * each branch on whether an element is present and logged in.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AlarmLedMode;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Date;

public class SystemModel extends AlarmedScreenModel {

  /**
   * Values for the isAttached constructor argument; only an attached model registers with HSL
   * entities.
   */
  public static final boolean ATTACHED = true;
  public static final boolean PEER = false;

  /*
   * We need a SystemModel not attached to a real MetaLightNE to implement the
   * "NodeFailure Login" SystemView. This is now done by storing the NodeConfig
   * for the fake SystemModel, and if the model is non-fake, it queries the
   * NodeConfig from the NE.
   */
  private NodeConfig fakeNodeConfig;
  /**
   * When true, setNE also listens to the element's HSLs; when false, getTreeLabelArgs may show the
   * no-HSL label.
   */
  private boolean isAttached;

  public SystemModel(MetaLightNE ne, boolean isAttached) {
  this(ne, null, isAttached);
  }

  public SystemModel(NodeConfig fakeNodeConfig, boolean isAttached) {
  this(null, fakeNodeConfig, isAttached);
  }

  /**
   * fakeNodeConfig is stored before setNE runs, so with a null element the given configuration is
   * what getNodeConfig returns.
   */
  public SystemModel(MetaLightNE ne, NodeConfig fakeNodeConfig, boolean isAttached) {
  super(ConfigViewTypeSpecifier.SYSTEM);
  this.fakeNodeConfig = fakeNodeConfig;
  this.isAttached = isAttached;
  setNE(ne);
  treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
  }

  /**
   * A stored configuration would be ignored while an element exists, because getNodeConfig then
   * reads the element, so the call throws instead.
   */
  public void setFakeNodeConfig(NodeConfig fakeNodeConfig) {
  if (ne != null)
    throw new InternalSoftwareException("setFakeNodeConfig called when real MEtaLightNE exists");
  this.fakeNodeConfig = fakeNodeConfig;
  }

  /**
   * Old listeners are removed before this.ne is replaced because removal goes through this.ne; the
   * same SYS_CLK, SDU-count and CO/RT checks are used on both sides so each add has a matching
   * remove.
   */
  public void setNE(MetaLightNE ne) {
  if (this.ne != null) {
    this.ne.getSystemDate().removeAgentChangeListener(this);
    this.ne.getSystemParams().removeAgentChangeListener(this);
    this.ne.getCommunication().removeAgentChangeListener(this);
    if (this.ne.getProductSupport().isSupported(SupportItem.SYS_CLK))
      this.ne.getClock().removeAgentChangeListener(this);
    // SDUs are numbered from 1 through getSDUCount inclusive.
    for (int i = 1; i <= this.ne.getSDUCount(); i++)
      this.ne.getSDU(i).removeAgentChangeListener(this);
    this.ne.getCopyRevProgress().removeAgentChangeListener(this);

    // remove agentChangeListener from the attached HSL
    if (isAttached) {
    // A CO element has getHSLCount HSLs, all handled; any other element is cast to RTMetaLightNE
    // and only its first HSL is used.
    if (this.ne instanceof COMetaLightNE) {
        for (int i = 1; i <= this.ne.getHSLCount(); i++)
        ((COMetaLightNE)this.ne).getHSL(i).removeAgentChangeListener(this);
    }
    else
        ((RTMetaLightNE)this.ne).getHSL(1).removeAgentChangeListener(this);
    }
  }

  // On detaching, the old element's node configuration is copied so getNodeConfig and the labels
  // still have a value afterwards.
  if (ne == null && this.ne != null) {
    fakeNodeConfig = this.ne.getSystemParams().getNodeConfig();
  }
  this.ne = ne;
  if (this.ne != null) {
    // The system parameters become this model's entity before the listeners are attached.
    setEntity(ne.getSystemParams());
    this.ne.getSystemDate().addAgentChangeListener(this);
    this.ne.getSystemParams().addAgentChangeListener(this);
    this.ne.getCommunication().addAgentChangeListener(this);
    if (ne.getProductSupport().isSupported(SupportItem.SYS_CLK))
      this.ne.getClock().addAgentChangeListener(this);
    for (int i = 1; i <= ne.getSDUCount(); i++)
      this.ne.getSDU(i).addAgentChangeListener(this);
    this.ne.getCopyRevProgress().addAgentChangeListener(this);

    // add agentChangeListener to the attached HSL
    if (isAttached) {
    if (ne instanceof COMetaLightNE) {
        for (int i = 1; i <= ne.getHSLCount(); i++)
        ((COMetaLightNE)ne).getHSL(i).addAgentChangeListener(this);
    }
    else
        ((RTMetaLightNE)ne).getHSL(1).addAgentChangeListener(this);
    }
  }
  }

  /**
   * With COM support, maintenance mode overrides the alarm-derived status, a null maintenance flag
   * counting as off; otherwise status is Accessible only when logged in, so a null element gives
   * Inaccessible.
   */
  protected void recalculateSelfStatus() {
  if (ne != null && ne.getSystemParams() != null && ne.isSupported(SupportItem.COM)) {
    boolean isMaitenance =
      ne.getSystemParams().getMaintenance() != null
        ? ne.getSystemParams().getMaintenance()
        : false;
    if (isMaitenance) {
    selfStatus = AgentEntityStatus.Maintenance;
    } else {
    selfStatus = AgentEntityStatus.fromAlarmStatus(ne.getSystemParams().getAlarmStatus());
    }
  } else
    selfStatus =
      ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN
        ? AgentEntityStatus.Accessible
        : AgentEntityStatus.Inaccessible;

  // If system parameters are missing, status came from the connection branch above; the case is
  // only logged with a stack trace.
  if (ne != null && ne.getSystemParams() == null) {
    DebugUtil.println("SystemModel: recalculateSelfStatus problem", 2);
    DebugUtil.printTrace();
  }
  }

  /**
   * Refreshes the same entities this model listens to, except the HSLs; the clock only when
   * SYS_CLK is supported.
   */
  public void doRefreshFromNE() {
  if (ne != null) {
    ne.getCommunication().refresh();
    ne.getSystemParams().refresh();
    ne.getSystemDate().refresh();
    if (ne != null && ne.isSupported(SupportItem.SYS_CLK))
      ne.getClock().refresh();
    // Only enabled SDUs from index 1 up are refreshed here, matching the listeners registered from
    // index 1.
    for (int i = 1; i <= ne.getSDUCount(); i++) {
    if (ne.getSDU(i).isEnabled()) {
        ne.getSDU(i).refresh();
    }
    }
    ne.getCopyRevProgress().refresh();
  }
  }

  public void doRefreshDate() {
  // Skipped while the element is not connected.
  if (ne != null && ne.isConnected())
    ne.getSystemDate().refresh();
  }

  /**
   * Returns {nodeConfig, separator, tid}; checks run in order: an element without RT_AS_PEER gives
   * an empty TID, a logged-in element its TID, a peer model whose attached side's HSL is down the
   * no-HSL text, and anything else the no-login text.
   */
  public Object[] getTreeLabelArgs() {
  String tid = "";

  if (ne != null && !ne.isSupported(SupportItem.RT_AS_PEER))
    tid = "";
  else if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    tid = getTID();
  else if (isAttached == false && !isHSLAccessible())
  {
    // peer NE cannot be reached because the HSL of the attached NE is down
    tid = GlobalResources.getLocalString("SystemView.TreeLabelValue.NoHSL");
  }
  else {
    tid = GlobalResources.getLocalString("SystemView.TreeLabelValue.NoLogin");
  }

  // The separator is "-" only when tid is non-empty, e.g. tid "" gives {config, "", ""}.
  return new Object[] { getNodeConfig(), tid.equals("") ? "" : "-", tid };
  }

  /**
   * Checks the pair's attached element from the top frame, not this model's element; false when
   * none is attached, and only HSL 1 is tested.
   */
  private boolean isHSLAccessible() {
  MetaLightNE attached = GlobalResources.getTopFrame().getPairModel().getAttached();
  return attached != null &&
      (attached instanceof COMetaLightNE ?
          ((COMetaLightNE)attached).getHSL(1).isUp() :
          ((RTMetaLightNE)attached).getHSL(1).isUp());
  }

  /**
   * Same argument shape as the tree label, but with no login or HSL cases; with no element getTID
   * yields "".
   */
  public Object[] getTitleLabelArgs() {
  String tid = "";

  if (ne != null && !ne.isSupported(SupportItem.RT_AS_PEER))
    tid = "";
  else
    tid = getTID();

  return new Object[] { getNodeConfig(), tid.equals("") ? "" : "-", tid };
  }

  /*
   * NodeConfig support for non-accessible SystemModels: if the model is
   * connected (ne != null), the NodeConfig will be taken from the NE.
   * Otherwise, from the fakeNodeConfig, provided when constructing the model
   * or using the setFakeNodeConfig() method.
   */
  public NodeConfig getNodeConfig() {
  // The fallback is also used when an element is set but its system parameters are null.
  return ne != null && ne.getSystemParams() != null
    ? ne.getSystemParams().getNodeConfig()
    : fakeNodeConfig;
  }

  public DS3Type getDS3Type() {
  return ne == null ? null : ne.getSystemParams().getDS3Type();
  }

  public IPAddress getNodeIp() {
  return ne == null ? null : ne.getCommunication().getIPAddr();
  }

  public CraftRate getCraftRate() {
  return ne == null ? null : ne.getCommunication().getCraftRate();
  }

  public BoolYN getCraftEnabled() {
  return ne == null ? null : ne.getCommunication().getCraftEnabled();
  }

  public Date getSysDate() {
  return ne == null ? null : ne.getSystemDate().getDate();
  }

  public Date getLastBootDate() {
  return ne == null ? null : ne.getSystemParams().getLB();
  }

  public String getNEType() {
  return ne == null ? null : ne.getSystemParams().getNEType();
  }
  public NEModel getModel() {
  return ne == null ? null : ne.getSystemParams().getModel();
  }

  public String getRunningSWVersion() {
  return ne == null ? null : ne.getCopyRevProgress().getRunningRelease();
  }

  /**
   * Returns "" rather than null so the label code can test for an empty TID.
   */
  public String getTID() {
  return ne == null ? "" : ne.getTID();
  }

  /**
   * From here to getMLUAutoProv the getters read ne directly and require an element to be set.
   */
  public BoolYN getCTC() {
  return ne.getSystemParams().getCTC();
  }

  public BoolYN getExternalControl() {
  return ne.getSystemParams().getExternalControl();
  }

  public SWStatus getSWStatus() {
  return SWStatus.getSWStatus(ne.getCopyRevProgress());
  }

  public String getSWPending() {
  return ne.getCopyRevProgress().getPendingRelease();
  }

  public String getSWBackup() {
  return ne.getCopyRevProgress().getBackupRelease();
  }

  public Integer getSWPercentDone() {
  return ne.getCopyRevProgress().percentDone();
  }

  public BoolYN getSDUProt() {
  return ne.getSystemParams().getSDUProt();
  }

  public BoolYN getSDUAutoUpgrade() {
  return ne.getSystemParams().getSDUAutoUpgrade();
  }

  public BoolYN getMLUProt() {
  return ne.getSystemParams().getMLUProt();
  }

  public BoolYN getSealCurr() {
  return ne.getSystemParams().getSealCurr();
  }

  public BoolYN getMLUAutoProv() {
  return ne.getSystemParams().getMLUAutoProv();
  }

  /**
   * These clock getters check only for an element, not for SYS_CLK support.
   */
  public TimingReference getSelectedClock() {
  return ne != null ? ne.getClock().getSelected() : null;
  }

  public Aid getPrimaryClock() {
  return ne != null ? ne.getClock().getPrimarySource() : null;
  }

  public Aid getSecondaryClock() {
  return ne != null ? ne.getClock().getSecondarySource() : null;
  }

  public Boolean getClkLock() {
  return ne != null ? ne.getClock().getClkLock() : null;
  }

  public BoolYN getPreset() {
  return ne != null ? ne.getSystemParams().getPreset() : null;
  }

  public AlarmLedMode getAlarmLed() {
  return this.ne != null ? this.ne.getSystemParams().getAlarmLed() : null;
  }

  /**
   * Requires an element; the new mode goes to the element's system parameters.
   */
  public void setAlarmLed(AlarmLedMode alarmLedMode) {
  this.ne.getSystemParams().setAlarmLed(alarmLedMode);
  }

}

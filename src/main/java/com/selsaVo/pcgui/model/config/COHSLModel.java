package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.metalight.logic.HSLStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.HSLCalibFlt;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.mlenum.IntrlvrAct;
import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.SpectralMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Set;

/**
 * methods used by COHSLView for getting Screen data from the entity.
 * 
 */
public class COHSLModel extends AlarmedScreenModel {

    // -------------------------------------------------------
    //
    // variables
    //
    // -------------------------------------------------------

  // association to the object that holds the data this view refers to
  //
  protected COHSL hsl;

  /**
   * Static, so one value is shared by every COHSLModel instance. Setting it through one model
   * changes what getEwlIndex returns on all the others.
   */
  private static int ewlIndex = 0;
 
  // -------------------------------------------------------
  //
  // constructors
  //
  // -------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param hsl hsl
   */
  public COHSLModel(COHSL hsl) {
    // The superclass constructor sets up ne and aid, which every registration below relies on.
    // Keep this call first.
    super(ConfigViewTypeSpecifier.COHSL, hsl);
    this.hsl = hsl;
    hsl.addAgentChangeListener(this);
    hsl.getCalibrationProgress().addAgentChangeListener(this);
    ne.getSystemParams().addAgentChangeListener(this);

    // listen to changes of all the MLP ports of the NE and of the related connections

    for (int I = ne.getMLUsCount(); I-- > 0;) {
      for (int J = 16; J-- > 0;) {
        ne.getEntity(MLPAid.MLP(I + 1, J + 1)).addAgentChangeListener(this);
      }
    }

    // The model needs ne to be a COMetaLightNE; any other NE type fails here with a
    // ClassCastException.
    COMetaLightNE co = (COMetaLightNE) ne;

    if (isT1PortsSupported()) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        co.getConnection(DSFacilityAid.T1(I + 1)).addAgentChangeListener(this);
      }
    }
    if (isE1PortsSupported()) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        co.getConnection(EFacilityAid.E1(I + 1)).addAgentChangeListener(this);
      }
    }

    if (isT3PortsSupported()) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        co.getConnection(DSFacilityAid.T3(I + 1)).addAgentChangeListener(this);
        // Each T3 port carries 28 T1 channels. Listeners go on both the T3 connection and every
        // channel under it.
        for (int J = 28; J-- > 0;) {
          co.getConnection(DSFacilityAid.T1(I + 1, J + 1)).addAgentChangeListener(this);
        }
      }
    }

    // Per-CPE ethernet connections are listened to only when ethernet is supported and detached
    // connections (102) are not. The single ethernet connection is registered in this same branch.
    if (ne.getProductSupport().isSupported(SupportItem.ETH_PORTS) && !ne.getProductSupport().isSupported(SupportItem.RT_AS_PEER)) {
      for (int I = ne.getCPECount(); I-- > 0;) {
        co.getConnection(EthAid.Hsl(I + 1)).addAgentChangeListener(this);
      }
      co.getEthernetConnection().addAgentChangeListener(this);
    }

    // set tree label format.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TreeLabelFormat"));

  }

  // -------------------------------------------------------
  //
  // initialization and cleanup
  //
  // -------------------------------------------------------

  /**
   * destroy, should be called on a view destruction. de-register all listeners. after destroy was
   * called the object should not be used.
   */
  @Override
  public void destroy() {
    // Every registration made in the constructor has a matching removal below. Keep the two lists
    // in step, or this model stays attached as a listener after destroy.
    super.destroy();

    // remove listener from the hsl of this view.
    //
    if (hsl != null) {
      hsl.removeAgentChangeListener(this);

      // remove listener from the hsl calibration of this view.
      //
      if (hsl.getCalibrationProgress() != null) {
        hsl.getCalibrationProgress().removeAgentChangeListener(this);
      }
    }

    if (ne != null && ne.getSystemParams() != null) {
      ne.getSystemParams().removeAgentChangeListener(this);
    }

    // remove listeners from all the MLP ports of the NE and from the related connections

    if (ne != null) {
      for (int I = ne.getMLUsCount(); I-- > 0;) {
        for (int J = 16; J-- > 0;) {
          // Entities and connections may be null at this point, so each one is checked before
          // removing the listener.
          if (ne.getEntity(MLPAid.MLP(I + 1, J + 1)) != null) {
            ne.getEntity(MLPAid.MLP(I + 1, J + 1)).removeAgentChangeListener(this);
          }
        }
      }
    }

    COMetaLightNE co = (COMetaLightNE) ne;

    if (isT1PortsSupported() && (ne != null)) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        if (co != null && co.getConnection(DSFacilityAid.T1(I + 1)) != null) {
          co.getConnection(DSFacilityAid.T1(I + 1)).removeAgentChangeListener(this);
        }
      }
    }
    if (isE1PortsSupported() && (ne != null)) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        if (co != null && co.getConnection(EFacilityAid.E1(I + 1)) != null) {
          co.getConnection(EFacilityAid.E1(I + 1)).removeAgentChangeListener(this);
        }
      }
    }
    if (isT3PortsSupported() && (ne != null)) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co != null && co.getConnection(DSFacilityAid.T3(I + 1)) != null) {
          co.getConnection(DSFacilityAid.T3(I + 1)).removeAgentChangeListener(this);
          for (int J = 28; J-- > 0;) {
            if (co != null && co.getConnection(DSFacilityAid.T1(I + 1, J + 1)) != null) {
              co.getConnection(DSFacilityAid.T1(I + 1, J + 1)).removeAgentChangeListener(this);
            }
          }
        }
      }
    }
    if (ne.getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
      if ((ne != null) && !ne.getProductSupport().isSupported(SupportItem.RT_AS_PEER)) {
        for (int I = ne.getCPECount(); I-- > 0;) {
          if ((co != null) && co.getConnection(EthAid.Hsl(I + 1)) != null) {
            co.getConnection(EthAid.Hsl(I + 1)).removeAgentChangeListener(this);
          }
        }
      }
      // This removal happens whenever ethernet is supported, whether or not 102 is supported.
      co.getEthernetConnection().removeAgentChangeListener(this);
    }
  }

  /**
   * refresh all the data from the system, including system params.
   */
  @Override
  public void doRefreshFromNE() {
    hsl.refresh();
    ne.getSystemParams().refresh();
    ne.refreshAlarmedEntity(AIDType.MLP);
    ne.refreshEnabledEntities();

    // the calibration refresh will lead to view refresh as it listens to calibration changes
    //
    refreshCalibProgress();

  }

  /**
   * refresh calib progress.
   */
  public void refreshCalibProgress() {
    hsl.getCalibrationProgress().refresh();
  }

  // -------------------------------------------------------
  //
  // update view methods
  //
  // -------------------------------------------------------

  /**
   * enable attribute, stem from HSL.
   * 
   * @return isEnabled
   */
  public boolean isEnabled() {
    return hsl.isEnabled();
  }

  /**
   * bandwidth target, stem from HSL.
   * 
   * @return bwTarget
   */
  public Integer getBWTarget() {
    return hsl.getBWTarget();
  }

  /**
   * lines required, stem from HSL.
   * 
   * @return linesRequired
   */
  public Integer getLinesRequired() {
    return hsl.getLinesRequired();
  }

  /**
   * lines required for protection, stem from HSL.
   * 
   * @return LinesProtRequired
   */
  public Integer getLinesProtRequired() {
    return hsl.getLinesProtRequired();
  }

  /**
   * lines available for protection, stem from HSL.
   * 
   * @return LinesProtAvailable
   */
  public Integer getLinesProtAvailable() {
    return hsl.getLinesProtAvailable();
  }

  /**
   * bandwidth required for protection, stem from HSL.
   * 
   * @return BWProtRequired
   */
  public Integer getBWProtRequired() {
    return hsl.getBWProtRequired();
  }

  /**
   * bandwidth available for protection, stem from HSL.
   * 
   * @return BWProtAvailable
   */
  public Integer getBWProtAvailable() {
    return hsl.getBWProtAvailable();
  }

  /**
   * bandwidth available, stem from HSL.
   * 
   * @return BWAvailable
   */
  public Integer getBWAvailable() {
    return hsl.getBWAvailable();
  }

  /**
   * bandwidth calibrated, stem from HSL.
   * 
   * @return BWCalib
   */
  public Integer getBWCalibration() {
    return hsl.getBWCalib();
  }

  /**
   * bandwidth required for the HSL, stem from HSL.
   * 
   * @return BWRequired
   */
  public Integer getBWRequired() {
    return hsl.getBWRequired();
  }

  /**
   * get peer revision, stem from HSL
   * 
   * @return peerRev
   */

  public String getPeerRev() {
    return hsl.getPeerRev();
  }

  /**
   * get InterLeaverActivation, stem from HSL.
   * 
   * @return InterLeaverActivation
   */
  public IntrlvrAct getInterLeaverActivation() {
    return hsl.getInterLeaverActivation();
  }

  /**
   * get FixRate, stem from HSL.
   * 
   * @return fixRate
   */
  public BoolYN getFixRate() {
    return hsl.getFixRate();
  }

  /**
   * get MLPRate, stem from HSL.
   * 
   * @return MLPRate
   */
  public MaxRate getMLPRate() {
    return hsl.getMLPRate();
  }

  /**
   * get CalibMode, stem from HSL.
   * 
   * @return CalibMode
   */
  public HSLCalibMode getCalibMode() {
    return HSLCalibMode.getCalibMode(hsl);
  }

  /**
   * get EquivalentWorkLength, stem from HSL.
   * 
   * @return EquivalentWorkLength
   */
  public Integer getEquivalentWorkLength() {
    return hsl.getEquivalentWorkLength();
  }

  /**
   * get the length unit of the EquivalentWorkLength, stem from HSL.
   * 
   * @return LengthUnit
   */
  public LengthUnit getEWLLengthUnit() {
    return hsl.getEWLUnit();
  }

  /**
   * get CalibDate, stem from HSL.
   * 
   * @return CalibDate
   */
  public Date getCalibDate() {
    return hsl.getCalibDate();
  }

  /**
   * get % of progress, stem from HSL.
   * 
   * @return percent calibration done
   */
  public Integer percentDone() {
    return hsl.getCalibrationProgress().percentDone();
  }

  /**
   * is calibration in progress, stem from HSL.
   * 
   * @return isInProgress
   */
  public boolean isInProgress() {
    return hsl.getCalibrationProgress().isInProgress();
  }

  /**
   * get Sealing Current, stem from SystemParams.
   * 
   * @return SealingCurrent
   */
  public BoolYN getSealingCurrent() {
    return ne.getSystemParams().getSealCurr();
  }

  /**
   * get CTC, stem from SystemParams.
   * 
   * @return CTC
   */
  public BoolYN getCTC() {
    return ne.getSystemParams().getCTC();
  }

  /**
   * get MLP ports that are enabled in this NE.
   * 
   * @return the number of MLP ports that are enabled in this NE
   */
  public int getMLPsEnabled() {
    int ret = 0;
    for (int I = ne.getMLUsCount(); I-- > 0;) {
      for (int J = 16; J-- > 0;) {
        // The cast assumes every MLP entity from 1 to 16 on each MLU exists and is an MLP.
        if (((MLP) ne.getEntity(MLPAid.MLP(I + 1, J + 1))).isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get MLP ports that are enabled in the peer NE.
   * 
   * @return the number of MLP ports that are enabled in the peer NE, -1 if there is no peer
   */
  public int getPeerMLPsEnabled() {
    int ret = 0;

    // A missing peer returns -1, so callers can tell "no peer" apart from a peer with 0 enabled
    // ports.
    if (ne.getPair().getPeer() == null) {
      return -1;
    }

    for (int I = ne.getPair().getPeer().getMLUsCount(); I-- > 0;) {
      for (int J = 16; J-- > 0;) {
        if (((MLP) ne.getPair().getPeer().getEntity(MLPAid.MLP(I + 1, J + 1))).isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get Lines Synchronized, stem from HSL.
   * 
   * @return linesSync
   */
  public Integer getLinesSync() {
    // The synchronized line count is the HSL's active line count.
    return hsl.getLinesActive();
  }

  /**
   * get Lines qualified, stem from HSL.
   * 
   * @return linesQual
   */
  public Integer getLinesQual() {
    return hsl.getLinesQualified();
  }

  /**
   * get Lines with low bandwidth, stem from HSL.
   * 
   * @return linesLowBW
   */
  public Integer getLinesLowBW() {
    // The low-bandwidth line count is the HSL's low-rate line count.
    return hsl.getLinesLowRate();
  }

  /**
   * get CPECTC, stem from HSL.
   * 
   * @return CPECTC
   */
  public BoolYN getCPECTC() {
    return hsl.getCPECTC();
  }

  /**
   * get lnk-id, stem from HSL.
   * 
   * @return lnkid
   */
  public String getLnkid() {
    return hsl.getLnkid();
  }

  /**
   * get Lines, stem from HSL.
   * 
   * @return Lines
   */
  public Integer getLines() {
    return hsl.getLines();
  }

  /**
   * get Peersw, stem from HSL.
   * 
   * @return {@code String} peersw
   */
  public String getPeersw() {
    return hsl.getPeersw();
  }

  /**
   * get CalibFlt, stem from HSL.
   * 
   * @return CalibFlt
   */
  public HSLCalibFlt getCalibFlt() {
    return hsl.getCalibFlt();
  }

  /**
   * get CalibCount, stem from HSL.
   * 
   * @return CalibCount
   */
  public Integer getCalibCount() {
    return hsl.getCalibCount();
    
  }

  /**
   * is calibration macro enabled, depending on hsl secondary state: if SYSMIS or CTCMIS, return
   * false. else, return true.
   * 
   * @return isCalibrationEnabled
   */
  public boolean isCalibrationEnabled() {
    Set sstSet = hsl.getSSTSet();
    // Either secondary state blocks calibration; the check passes only when both are absent from
    // the set.
    return !(sstSet.contains(HSLSecondaryState.SYSMIS) || sstSet.contains(HSLSecondaryState.CTCMIS));
  }

  /**
   * is ethernet supported in this view by the product (for short Eth option)
   * 
   * @return return true if ethernet is supported.
   */
  public boolean isEthernetSupported() {
    return ne.getProductSupport().isSupported(SupportItem.ETH_PORTS);
  }

  /**
   * is T1 ports supported in this view by the product
   * 
   * @return return true if T1 ports is supported.
   */
  private boolean isT1PortsSupported() {
    return ne.getProductSupport().isSupported(SupportItem.T1_PORTS);
  }

  /**
   * is E1 ports supported in this view by the product
   * 
   * @return return true if E1 ports is supported.
   */
  private boolean isE1PortsSupported() {
    return ne.getProductSupport().isSupported(SupportItem.E1_PORTS);
  }

  /**
   * is T1 channels supported in this view by the product
   * 
   * @return return true if T1 channels is supported.
   */
  private boolean isT1ChannelsSupported() {
    return ne.getProductSupport().isSupported(SupportItem.T1_CHANNELS);
  }

  /**
   * is T3 ports supported in this view by the product
   * 
   * @return return true if T3 ports is supported.
   */
  private boolean isT3PortsSupported() {
    return ne.getProductSupport().isSupported(SupportItem.T3_PORTS);
  }

  /**
   * get ethernet connection status.
   * 
   * @return the connection status of eth connection.
   */
  public ConnStatus getConnStatus() {

    // if the ne supports detached ethernet connections, then the status is taken from
    // COMetaLightNE.getEthernetConnection()
    // otherwise from the connection of this hsl

    if (ne.isSupported(SupportItem.RT_AS_PEER)) {
      // With feature 102, the status comes from the single detached ethernet connection.
      return ((COMetaLightNE) ne).getEthernetConnection().getStatus();
    } else {
      // Without detached ethernet, the first index of this HSL's AID selects its EthAid.Hsl
      // connection.
      return ((COMetaLightNE) ne).getConnection(EthAid.Hsl(getAID().getIndexes()[0])).getStatus();
    }
  }

  /**
   * get Required ETH BW.
   * 
   * @return BWRequired
   */
  public Integer getRequiredETHBW() {
  	Integer bw;
    if (ne.isSupported(SupportItem.RT_AS_PEER)) {
      bw = ((COMetaLightNE) ne).getEthernetConnection().getBWRequired();
    } else {
      bw = ((COMetaLightNE) ne).getConnection(EthAid.Hsl(getAID().getIndexes()[0])).getBWRequired();
    }
    // A missing required bandwidth is shown as 0, never null.
    return bw == null ? new Integer(0) : bw;
  }

  /**
   * get Allocated ETH BW.
   * 
   * @return BWAllocated
   */
  public Integer getAllocatedETHBW() {
  	Integer bw;
    if (ne.isSupported(SupportItem.RT_AS_PEER)) {
      // The detached connection reports BWAvailable; the per-HSL connection in the other branch
      // reports BWAllocated. Both are treated as the allocated amount.
      bw = ((COMetaLightNE) ne).getEthernetConnection().getBWAvailable();
    } else {
      bw = ((COMetaLightNE) ne).getConnection(EthAid.Hsl(getAID().getIndexes()[0]))
          .getBWAllocated();
    }

    // A null bandwidth is turned into 0 so callers never receive null.
    return bw == null ? new Integer(0) : bw;
  }

  /**
   * get Required ATM BW.
   * 
   * @return BWRequired
   */
  public Integer getRequiredATMBW() {
  	// ATM bandwidth is read from T3 port 1 only; any other T3 ports are not included.
  	Integer bw = ((COMetaLightNE) ne).getConnection(DSFacilityAid.T3(1)).getBWRequired();
    return bw == null ? new Integer(0) : bw;
  }

  /**
   * get allocated ATM BW.
   * 
   * @return BWAvailable
   */
  public Integer getAllocatedATMBW() {
    Integer bw = ((COMetaLightNE) ne).getConnection(DSFacilityAid.T3(1)).getBWAvailable();
    return bw == null ? new Integer(0) : bw;
  }

  /**
   * get required DS1 connections count.
   * 
   * @return int
   */
  public int getRequiredDS1ConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT1PortsSupported()) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        // A connection counts as required when it is enabled, regardless of its status.
        if (co.getConnection(DSFacilityAid.T1(I + 1)).isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get required E1 connections count.
   * 
   * @return int
   */
  public int getRequiredE1ConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isE1PortsSupported()) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        if (co.getConnection(EFacilityAid.E1(I + 1)).isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get allocated DS1 connections count.
   * 
   * @return int
   */
  public int getAllocatedDS1ConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT1PortsSupported()) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        // Only connections in ACTIVE status are counted as allocated; enabled but inactive ones
        // are not.
        if (co.getConnection(DSFacilityAid.T1(I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get allocated E1 connections count.
   * 
   * @return int
   */
  public int getAllocatedE1ConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isE1PortsSupported()) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        if (co.getConnection(EFacilityAid.E1(I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get allocated DS3-chan connections count.
   * 
   * @return int
   */
  public int getAllocatedDS3ConnCount() {
    int ret = 0;

    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT1ChannelsSupported()) {
      // Only the 28 channels of T3 port 1 are counted, and only when T1 channels (feature 5) are
      // supported. getDefinedConnCount, by contrast, covers the channels of every T3 port.
      for (int I = 28; I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T1(1, I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get Required DS3-chan connections count.
   * 
   * @return int
   */
  public int getRequiredDS3ConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT1ChannelsSupported()) {
      // As in the allocated count, only the channels of T3 port 1 are counted.
      for (int I = 28; I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T1(1, I + 1)).isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }
  
  /**
   * Get the DS3 type, stem from SystemParams.
   * 
   * @return {@code DS3Type}
   */
  public DS3Type getDS3Type() {
    return ne.getSystemParams().getDS3Type();
  }

  /**
   * get Allocated DS3-unchan connections count.
   * 
   * @return int
   */
  public int getAllocatedDS3UnChanConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT3PortsSupported()) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T3(I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get Required DS3-unchan connections count.
   * 
   * @return int
   */
  public int getRequiredDS3UnChanConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT3PortsSupported()) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T3(I + 1)).isEnabled()) {
          ret++;
        }
      }
    }
    return ret;
  }

  /**
   * get Defined connections count.
   * 
   * @return int
   */
  public int getDefinedConnCount() {
    int ret = 0;

    COMetaLightNE co = (COMetaLightNE) ne;
    if (isT1PortsSupported()) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T1(I + 1)).isEnabled()) {
          ret++;
        }
      }
    }
    if (isE1PortsSupported()) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        if (co.getConnection(EFacilityAid.E1(I + 1)).isEnabled()) {
          ret++;
        }
      }
    }
    if (isT3PortsSupported()) {

      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T3(I + 1)).isEnabled()) {
          ret++;
        }

        for (int J = 28; J-- > 0;) {
          if (co.getConnection(DSFacilityAid.T1(I + 1, J + 1)).isEnabled()) {
            ret++;
          }
        }
      }
    }

    // With ethernet support the result is replaced by 1, not added to. The T1, E1 and T3 counts
    // above are then discarded.
    if (isEthernetSupported()) {
      ret = 1;
    }

    return ret;
  }

  /**
   * get Connection Count that are currently suspended.
   * 
   * @return int
   */
  public int getSuspendedConnCount() {
    int ret = 0;
    COMetaLightNE co = (COMetaLightNE) ne;

    if (isT1PortsSupported()) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T1(I + 1)).getStatus() == ConnStatus.SUSPENDED) {
          ret++;
        }
      }
    }

    if (isE1PortsSupported()) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        if (co.getConnection(EFacilityAid.E1(I + 1)).getStatus() == ConnStatus.SUSPENDED) {
          ret++;
        }
      }
    }

    if (isT3PortsSupported()) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T3(I + 1)).getStatus() == ConnStatus.SUSPENDED) {
          ret++;
        }

        for (int J = 28; J-- > 0;) {
          if (co.getConnection(DSFacilityAid.T1(I + 1, J + 1)).getStatus() == ConnStatus.SUSPENDED) {
            ret++;
          }
        }
      }
    }

    if (isEthernetSupported()) {
      // With detached ethernet connections (feature 102), the result is replaced by 0 or 1 from
      // the single ethernet connection. This discards every count made above. Without 102, each
      // CPE's connection is added to the running total.
      if (ne.isSupported(SupportItem.RT_AS_PEER)) {
        ret = co.getEthernetConnection().getStatus() == ConnStatus.SUSPENDED ? 1 : 0;
      } else {
        for (int I = ne.getCPECount(); I-- > 0;) {
          if (co.getConnection(EthAid.Hsl(I + 1)).getStatus() == ConnStatus.SUSPENDED) {
            ret++;
          }
        }
      }
    }

    return ret;
  }

  /**
   * get Active Connection Count.
   * 
   * @return int
   */
  public int getActiveConnCount() {
    int ret = 0;

    COMetaLightNE co = (COMetaLightNE) ne;

    if (isT1PortsSupported()) {
      for (int I = ne.getT1PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T1(I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }
      }
    }
    if (isE1PortsSupported()) {
      for (int I = ne.getE1PortsCount(); I-- > 0;) {
        if (co.getConnection(EFacilityAid.E1(I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }
      }
    }
    if (isT3PortsSupported()) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T3(I + 1)).getStatus() == ConnStatus.ACTIVE) {
          ret++;
        }

        for (int J = 28; J-- > 0;) {
          if (co.getConnection(DSFacilityAid.T1(I + 1, J + 1)).getStatus() == ConnStatus.ACTIVE) {
            ret++;
          }
        }
      }
    }

    if (isEthernetSupported()) {
      // Same replacement rule as the suspended count: with feature 102 the result is exactly 0 or
      // 1 from the detached ethernet connection. Otherwise the per-CPE connections are added on.
      if (ne.isSupported(SupportItem.RT_AS_PEER)) {
        ret = co.getEthernetConnection().getStatus() == ConnStatus.ACTIVE ? 1 : 0;
      } else {
        for (int I = ne.getCPECount(); I-- > 0;) {
          if (co.getConnection(EthAid.Hsl(I + 1)).getStatus() == ConnStatus.ACTIVE) {
            ret++;
          }
        }
      }
    }

    return ret;
  }

  /**
   * get Partial Connection Status Count.
   * 
   * @return int
   */
  public int getPartialConnCount() {
    int ret = 0;

    COMetaLightNE co = (COMetaLightNE) ne;

    if (isT3PortsSupported()) {
      for (int I = ne.getT3PortsCount(); I-- > 0;) {
        if (co.getConnection(DSFacilityAid.T3(I + 1)).getStatus() == ConnStatus.PARTIAL) {
          ret++;
        }
      }
    }

    if (isEthernetSupported()) {
      // Only T3 ports and ethernet connections are counted as partial; T1 and E1 ports are never
      // checked here. With feature 102 the T3 total is replaced by 0 or 1.
      if (ne.isSupported(SupportItem.RT_AS_PEER)) {
        ret = co.getEthernetConnection().getStatus() == ConnStatus.PARTIAL ? 1 : 0;
      } else {
        for (int I = ne.getCPECount(); I-- > 0;) {
          if (co.getConnection(EthAid.Hsl(I + 1)).getStatus() == ConnStatus.PARTIAL) {
            ret++;
          }
        }
      }
    }

    return ret;
  }

  /**
   * is HSL up, stem from HSL.
   * 
   * @return hsl.isUp
   */
  public boolean isHSLUp() {
    return hsl.isUp();
  }

  /**
   * is HSL in diag mode, stem from HSL.
   * 
   * @return hsl.isDiagnostic
   */
  public boolean isDiagMode() {
    return hsl.isDiagnostic();
  }

  /**
   * is HSL fix rate, stem from HSL.
   * 
   * @return hsl.isFixRate
   */
  public boolean isFixRate() {
    return hsl.isFixRate();
  }

  /**
   * is calibration pending, stem from HSL.
   * @return calibPend
   */
  public boolean isCalibPend() {
    return hsl.isCalibPend();
  }

  /**
   * is HSL Managment only, stem from HSL.
   * 
   * @return isMGMTOnly
   */
  public boolean isMGMTOnly() {
    // Management-only means the HSL is up but not active.
    return hsl.isUp() && !hsl.isActive();
  }


  /**
   * is HSL is in PLANNING FAULT, stem from HSL.
   * 
   * @return planning fault
   */
  public boolean isPlanningFault() {
    return hsl.isPlanningFault();
  }
  
  /**
   * get HSL Status, stem from HSL.
   * 
   * @return hsl Status
   */
  public HSLStatus getStatus() {
    return HSLStatus.getStatus(hsl);
  }

  /**
   * get HSL Operational Status, stem from HSL.
   * 
   * @return hsl Operational Status
   */
  public HSLOperationStatus getOperationalStatus() {
    return HSLOperationStatus.getOperationalStatus(hsl);
  }

  /**
   * getPM, stem from HSL.
   * 
   * @return hsl PM info
   */
  public PerformanceMonitoring getPM() {
    return hsl.getPerformanceMonitoring();
  }

  /**
   * is CTC enabled, check by iterating on MLU's and check if they're enabled. if they are, check if
   * they support CTC. if any of them does not support, return false. return true if all enabled MLU
   * support CTC.
   * 
   * @return true if all enabled MLU's support CTC, false otherwise.
   */

  public boolean isCTCEnabled() {
    // MLUs are numbered from 1. Null or disabled MLUs are skipped, so an NE with no enabled MLUs
    // counts as CTC-enabled.
    for (int i = 0; i < ne.getMLUsCount(); i++) {
      MLU mlu = ne.getMLU(i + 1);
      // Any enabled card whose configured type is not one of the three listed types disables CTC.
      if (mlu != null && mlu.isEnabled() && mlu.getCTypeConfig() != CardType.MLU_16C
          && mlu.getCTypeConfig() != CardType.MLU_4C && mlu.getCTypeConfig() != CardType.MLU_8C) {
        return false;
      }
    }
    return true;
  }

  /**
   * get the args for the title label.
   * 
   * @return the args to display.
   */
  public Object[] getTitleLabelArgs() {

    // if product doesn't support detached ethernet connection then
    // the label is based on the cpe of this hsl

    if (!ne.isSupported(SupportItem.RT_AS_PEER)) {
      // Without detached ethernet, the label arguments are the format string and the CPE of this
      // HSL, taken from the first AID index. With 102, they are the aid, the node configuration
      // and the TID.
      return new Object[]{GlobalResources.getLocalString("COHSLView.TreeLabelFormat"),
          EQPTAid.CPE(hsl.getAID().getIndexes()[0])};
    } else {
      return new Object[]{aid, ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
  }

  /**
   * returns the Brutto BW.
   * 
   * @return an Double, the Brutto BW.
   * 
   */
  public Double getBruttoBW() {
    // Brutto rate is the available Netto rate plus 25, plus 5%, rounded up to a multiple of 64.
    // For example, BWAvailable 1000 gives 1025, then 1076.25, then 64 * ceil(16.82) = 1088. A
    // disabled HSL, or an available rate of 0, gives 0. Diagnostic mode bypasses the formula and
    // scales the synchronized line count instead.
    double b;
    if (!isEnabled()) {
      return new Double(0);
    }

    if (isDiagMode()) {
      // In diagnostic mode the rate comes only from the synchronized lines, at RATE_IN_DIAG_MODE
      // times 64 per line. The available bandwidth is ignored here.
      return new Double(COHSL.RATE_IN_DIAG_MODE * 64 * getLinesSync().intValue());
    }

    if ((getBWAvailable() == null) || (getBWAvailable().intValue() == 0)) {
      return new Double(0);
    }

    // Output Brutto rate must be an integer number which is a multiplier of 64 and shall be
    // calculated from the available Netto Rate of the HSL + 25 Kbps + 5%
    //
    b = getBWAvailable().intValue() + 25;
    b *= 1.05;
    // Math.ceil rounds up, so the result is never below the 5% margin. For example, a value of
    // 1025.0 becomes 1088, not 1024.
    b = 64 * Math.ceil(b / 64.0);

    return new Double(b);
  }
  
	public BoolYN getAutoCalib() {
		return hsl.getAutoCalib();
	}
	public SpectralMode getSpectralMode() {
		return hsl.getSpectralMode();
	}
	public Integer getSnrMarginReq() {
		return hsl.getSnrMarginReq();
	}

	/**
	 * Writes the shared static index, not a per-instance value.
	 */
	public void setEwlIndex(int index) {
		ewlIndex  = index;
		
	}

	public int getEwlIndex() {
		return ewlIndex ;
	}
}

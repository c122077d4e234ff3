/*
 * Builds the configuration-screen model for one MetaLight port (MLP) and its owning unit (MLU).
 * The constructor registers this model as an agent change listener on the port, on the unit, on
 * the near-end PM mode, and on the far-end PM mode when the NE supports it. destroy removes those
 * same registrations under matching conditions and then drops both references. The getters pass
 * through to the port or unit, or to the static MLPStatus and MLPRate helpers that derive values
 * from the port. isBigger orders ports by unit slot first and then by port number.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.PerformanceMonitoringThreshold;
import com.selsaVo.metalight.logic.MLPRate;
import com.selsaVo.metalight.logic.MLPStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.MLPSecondaryState;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.Modulation;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PerformanceMonitoredModel;
import com.selsaVo.pcgui.model.PerformanceMonitoredThresholdModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class MLPModel
    extends AlarmedScreenModel implements PerformanceMonitoredModel, PerformanceMonitoredThresholdModel {
  // The modeled MetaLight Port.
  private MLP mlp;

  // The MetaLight Unit associated with this port.
  private MLU mlu;

  // Construction - takes the MLP object to be modeled.
  public MLPModel(MLP mlp) {
    super(ConfigViewTypeSpecifier.MLPVIEW, mlp);
    this.mlp = mlp;
    // The unit is found through the NE by the port's MLU AID, and a listener is added to it right
    // away, so the constructor expects that lookup to return an MLU.
    mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
    mlu.addAgentChangeListener(this);
    mlp.addAgentChangeListener(this);
    // Each PM mode registration checks both the PM object and the mode for null, so a port without
    // PM data still constructs; destroy repeats these exact conditions so that it removes only
    // what was added.
    if (mlp.getPerformanceMonitoring() != null && mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null) {
      mlp.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
    }
    // Far-end registration also depends on PM_LOC_FEND support, which destroy checks again before
    // removing.
    if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND) &&
        mlp.getPerformanceMonitoring() != null &&
        mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null) {
      mlp.getPerformanceMonitoring().getPMMode(Location.FEND).addAgentChangeListener(this);
    }
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat") );
  }

  // Cleanup - remove all agent change listeners and release referenced objects.
  public void destroy() {
    if (null != mlu) {
      mlu.removeAgentChangeListener(this);
    }
    if (null != mlp) {
      mlp.removeAgentChangeListener(this);
    }
    if (mlp != null && mlp.getPerformanceMonitoring() != null &&
        mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null) {
      mlp.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
    }
    if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND) &&
        mlp != null &&
        mlp.getPerformanceMonitoring() != null &&
        mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null) {
      mlp.getPerformanceMonitoring().getPMMode(Location.FEND).removeAgentChangeListener(this);
    }

    // After these references are cleared, every getter would dereference null, so destroy must be
    // the last call made on the model.
    mlu = null;
    mlp = null;
    // The superclass cleanup runs only after this class's own listeners are removed.
    super.destroy();
  }

  // Drive data refresh from the NE.
  public void doRefreshFromNE() {
    // The port is refreshed first, then its unit.
    mlp.refresh();
    mlu.refresh();
  }

  public boolean isFakeMLP() {
    // True only when the port number is above 8 and the owning MLU reports isFakeMLU8. For
    // example, port 9 on such a unit gives true and port 8 gives false. The unit is looked up
    // again here instead of using the mlu field.
    return ( (mlp.getPortNumber() > 8) &&
             ( (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid())).isFakeMLU8());

  }
  public boolean isEnabled() {
    return mlp.isEnabled();
  }

  public String getCircuitID() {
   return mlp.getCircuitID();
 }

 public Integer getHighAttenuationThreshold() {
    return mlp.getHighAttenuationThreshold();
  }

  public Integer getLowSNRThreshold() {
    return mlp.getLowSNRThreshold();
  }

  public MaxRate getMaxRate() {
    return mlp.getMaxRate();
  }

  public Qual getQual() {
    return mlp.getQual();
  }

  public Integer getCalibRate() {
    return mlp.getCalibRate();
  }

  public Integer getInitRate() {
    // The value is the port's initial calibration rate.
    return  mlp.getInitCalibRate(); 
  }

  public Integer getCurrentRate() {
    return mlp.getCurrentRate();
  }

  public BoolYN isSynchronized() {
    return mlp.isSynchronized();
  }

  public BoolYN isAdjusting() {
    return mlp.isAdjusting();
  }

  public MLPStatus getMLPStatus() {
    // Returns the same information status as getInfoStatus.
    return MLPStatus.getInformationStatus(mlp);
  }

  public MLPAid getPeerMLP() {
    return mlp.getPeerMLP();
  }

  public boolean isPeerMLPAccessible() {
    boolean peerMlpAccessible = false;
    // Stays false unless the superclass reports the peer as accessible and a peer MLP AID exists.
    if (super.isPeerAccessible()) {
      // Initialize with peer for current NE, then override in proper case
      MetaLightNE peer = ne;
      if (ne instanceof COMetaLightNE) {
        peer = ne.getPair().getRT();
      }
      else {
        peer = ne.getPair().getCO();
      }

      if (getPeerMLP() != null) {
          // The peer NE's entity for the peer AID is cast to MLP, and its enabled flag becomes the
          // result.
          peerMlpAccessible = ((MLP)peer.getEntity(getPeerMLP())).isEnabled();
      }
    }
    return peerMlpAccessible;
  }

  // Return tree item label arguments.
  public Object[] getTreeLabelArgs() {
    return new Object[] {
        mlp.getAID()};
  }

  // Return title bar arguments.
  public Object[] getTitleLabelArgs() {
    // Arguments go in this order: port AID, unit AID, node configuration, TID.
    return new Object[] {
        mlp.getAID(), mlu.getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID()
    };
  }

  // ScreenModel method.
  public boolean isModelFor(AgentEntity entity) {
    // Uses reference identity, so only this exact port object matches.
    return (entity == mlp);
  }

  // Implement the interface ConfigScreenModel.
  public boolean isBigger(ConfigScreenModel otherModel) {
    // Compares unit slots first and uses port numbers only to break ties. For example, slot 2 port
    // 1 is bigger than slot 1 port 16, and an equal slot and port gives false. Any other model
    // type throws IllegalArgumentException.
    if (otherModel instanceof MLPModel) {
      MLPModel model = (MLPModel) otherModel;
      if (mlu.getSlotNumber() > model.mlu.getSlotNumber()) {
        return true;
      }
      if (mlu.getSlotNumber() < model.mlu.getSlotNumber()) {
        return false;
      }
      return mlp.getPortNumber() > model.mlp.getPortNumber();
    }
    throw new IllegalArgumentException();
  }
  /**
   * Interface PerformanceMonitoredModel implementation
   */
  public PerformanceMonitoring getPerformanceMonitoring() {
    return mlp.getPerformanceMonitoring();
  }
  
  /**
   * Returns the corresponding CO/RT MLP in case CPE MLP is used
   */
  public Object[] getPeerCPEMLP() {
    return mlp.getPeerCPEMLP();
  }


  /**
  *
  * @return AID of the corresponding peer MLP.
  */
 public MLPAid getPeerModem() {
   // Returns the same value as getPeerMLP.
   return mlp.getPeerMLP();
 }

 public String getExcessiveCTMLPs() {
   return mlp.getExctmlps();
 }
 
 public String getPeerExsCTMLPs() {
   return mlp.getPeerExsCTMLPs();
 }

  public boolean isToneAllowed() {
    // Tone is allowed exactly when the port's maintenance flag is set.
    return isMaintenance();
  }

  public boolean isToneOperated() {
    // Tone is operating when TONE is in the port's secondary-state set.
    return mlp.getSSTSet().contains(MLPSecondaryState.TONE);
  }

  public Integer getSNRMargin() {
    Integer snr = mlp.getSNRMargin();

    return snr;
  }

  public Integer getRemoteSNRMargin() {
    Integer snr = mlp.getRemoteSNRMargin();
    return snr;
  }

  public Integer getAttenuation() {
    return mlp.getAttenuation();
  }

  @Override
  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
    return mlp.getPerformanceMonitoringThreshold();
  }

  public Integer getAdjustedRate() {
    // Derived from the port by MLPRate each time it is called, not stored in this model.
    return MLPRate.getAdjustedRate(mlp);
  }

  public MLPStatus getQualificationStatus() {
    return MLPStatus.getQualificationStatus(mlp);
  }

  public MLPStatus getOperationalStatus() {
    return MLPStatus.getOperationalStatus(mlp);
  }

  public MLPStatus getInfoStatus() {
    return MLPStatus.getInformationStatus(mlp);
  }

  public boolean isProtected() {
    return MLPStatus.isProtected(mlp);
  }

  public Boolean isMaintenance() {
    return mlp.getMaintenance();
  }

  public CardSST getCardStatus() {
    // Card status comes from the owning unit, not from the port.
    return mlu.getStatus();
  }

  public Modulation getModulation() {
    return mlp.getMod();
  }

  public HSLAid getHSL() {
    return mlp.getHSL();
  }


  public Integer getQualifiedRate() {
    return MLPRate.getQualifiedRate(mlp);
  }
}

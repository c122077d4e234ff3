/*
 * Builds the configuration-screen model for an RT high-speed link (HSL). It listens to the HSL,
 * its near-end PM mode, its calibration progress, every port of every unit, and HSL 1 of the
 * paired CO while that CO is logged in. When the NE is attached, it also listens to the pair's
 * connection status so it can register again on the CO HSL after a new login. The enabled-port
 * count is recalculated on demand, while low-rate and qualified counts are read from the CO HSL.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.RTHSL;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.metalight.logic.HSLStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;

import java.text.MessageFormat;

public class RTHSLModel extends AlarmedScreenModel {

  private RTHSL hsl;
  /**
   * Holds 16 ports per unit for four units, at index (unit-1)*16+(port-1), so the NE's unit count
   * must not be above 4.
   */
  private MLP [] mlps = new MLP[64];
  /**
   * calcMLPsStatus only increments mlpEnabled; mlpQual and mlpLowRate are reset to 0 each time.
   */
  private int mlpEnabled,mlpQual,mlpLowRate;


  public RTHSLModel(RTHSL hsl) {
    super(ConfigViewTypeSpecifier.RTHSL, hsl);
    this.hsl = hsl;
    hsl.addAgentChangeListener(this);
    hsl.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
    hsl.getCalibrationProgress().addAgentChangeListener(this);

    // 16 MLPs per MLU
    int i = ne.getMLUsCount();
    // Walks units and ports downward. With 2 units, i=1 and j=0 fills index 16 with MLP(2,1). Each
    // lookup is expected to return a port, since a listener is added without a null check.
    while(i-- > 0) {
        int j = 16;
        while(j-- > 0) {
            mlps[i * 16 + j] =
                (MLP) ne.getEntity(MLPAid.MLP(i + 1, j + 1));
            mlps[i * 16 + j].addAgentChangeListener(this);
        }
    }
    
    // The CO HSL listener is added here only if the CO is already logged in; otherwise
    // doConnectionStatusChanged adds it later.
    if (isCOAccessible()) {
      addCOHSLAgentChangeListener();
    }

    // The connection-status listener depends on the NE being attached, and destroy checks the same
    // condition.
    if (ne.isAttached()) {
      GlobalResources.getTopFrame().getPairModel().addConnectionStatusListener(this);
    }
  treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TreeLabelFormat") );
  }

  public void destroy() {
    if (hsl != null) {
      hsl.removeAgentChangeListener(this);
      hsl.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
      hsl.getCalibrationProgress().removeAgentChangeListener(this);
    }
    for ( int i = 0; i < mlps.length; i++) {
      // Slots past the NE's unit count stay null and are skipped.
      if ( mlps[i] != null )
        mlps[i].removeAgentChangeListener( this );
    }
    if (ne != null && ne.isAttached()) {
      GlobalResources.getTopFrame().getPairModel().removeConnectionStatusListener(this);
    }
    // The CO HSL listener is removed only while the CO is currently logged in.
    if (isCOAccessible()
        && ne != null
        && ne.getPair() != null
        && ne.getPair().getCO() != null
        && ne.getPair().getCO().getHSL(1) != null)
      ne.getPair().getCO().getHSL(1).removeAgentChangeListener(this);
    super.destroy();
  }

  public void doRefreshFromNE() {
    hsl.refresh();
    hsl.getCalibrationProgress().refresh();
    if (isCOAccessible()) {
      ne.getPair().getCO().getHSL(1).refresh(false);
    }
    // Alarmed MLP entities are refreshed before the enabled ports are counted again.
    ne.refreshAlarmedEntity(AIDType.MLP);
    calcMLPsStatus(); // update mlps status
  }

  public Object[] getTreeLabelArgs(){
    return new Object[]{hsl.getAID()};
  }

  // Return title items arguments.
  public Object[] getTitleLabelArgs() {
    return new Object[] {
        aid, ne.getSystemParams().getNodeConfig(), ne.getTID()
    };
  }

  public boolean isEnabled() {
    return hsl.isEnabled();
  }

  public boolean isFixRate() {
    return hsl.isFixRate();
  }

  public boolean isMGMTOnly() {
    // Management-only means the link is up but not active.
    return hsl.isUp() && !hsl.isActive();
  }

  public HSLStatus getStatus() {
    return HSLStatus.getStatus(hsl);
  }
  
  public com.selsaVo.metalight.logic.HSLOperationStatus getOperationalStatus() {
    return HSLOperationStatus.getOperationalStatus(hsl);
  }

  public HSLCalibMode getCalibMode() {
    return HSLCalibMode.getCalibMode(hsl);
  }

  public String getPeerRev() {
    return hsl.getPeerRev();
  }

  public int getModemsEnabled(){
    // Counts again on every call, so the result follows the ports' current enabled flags.
    calcMLPsStatus();
    return mlpEnabled;
  }

  public Integer getModemsSync(){
    return hsl.getLinesActive();
  }

  public Integer getModemsLowRate(){
    // Returns null unless the CO is logged in. The CO's HSL 1 is cast to COHSL to read the count.
    return isCOAccessible() ?
        ((COHSL) ne.getPair().getCO().getHSL(1)).getLinesLowRate() : null;
  }

  public Integer getModemsQualified(){
    return isCOAccessible() ?
        ((COHSL) ne.getPair().getCO().getHSL(1)).getLinesQualified() : null;
  }

  public String getTID() {
    return ne.getTID();
  }
  
  public boolean isCOAccessible() {
    // False when the pair has no CO; otherwise true only for LOGGED_IN status.
    return ne.getPair().getCO() != null ?
            ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN : false;
  }
  
  public String getCOTID() {
    return isCOAccessible() ? ne.getPair().getCO().getTID() : null;
  }

  public Integer percentDone() {
    return hsl.getCalibrationProgress().percentDone();
  }

  public boolean isInProgress(){
    return hsl.getCalibrationProgress().isInProgress();
  }

  public void refreshCalibProgress(){
    hsl.getCalibrationProgress().refresh();
  }

  public PerformanceMonitoring getPM() {
    return hsl.getPerformanceMonitoring();
  }

  private void calcMLPsStatus() {
    mlpQual = mlpLowRate = mlpEnabled = 0;
    for(int i = 0; i < mlps.length; i++) {
        if ( mlps[i] == null)
            continue;
        if ( mlps[i].isEnabled())
            mlpEnabled++;
    }

  }
  private void addCOHSLAgentChangeListener() {
    // Removing before adding keeps repeated logins from stacking duplicate registrations on the CO
    // HSL.
    ne.getPair().getCO().getHSL(1).removeAgentChangeListener(this);
    ne.getPair().getCO().getHSL(1).addAgentChangeListener(this);
  }

  protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
    super.doConnectionStatusChanged(event);
    // Reacts only to a change to LOGGED_IN while the NE is attached.
    if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN && ne.isAttached()) {
      if (isCOAccessible()) {
        addCOHSLAgentChangeListener();
      }
    }
  }
}

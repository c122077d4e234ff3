/*
 * Builds the configuration-screen model for the RT timing clock. It registers as a listener on the
 * RT NE's clock, and its getters read the primary and secondary sources, the selected reference,
 * their OK flags and the lock state. Self status is Inaccessible when no RT NE was given, and
 * Unchanging otherwise.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class RTClockModel extends ConfigScreenModel {

  private RTMetaLightNE rt;

  public RTClockModel(RTMetaLightNE rt) {
    super(ConfigViewTypeSpecifier.RTTIMING, rt);
    this.rt = rt;

    // The listener is added only for a non-null RT, but the getters below call rt.getClock()
    // unchecked, so they need a real RT.
    if (rt != null) {
      this.rt.getClock().addAgentChangeListener(this);
    }
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTClockView.TreeLabelFormat") );
  }

  public void destroy() {
    super.destroy();
    if (rt != null && rt.getClock() != null) {
      rt.getClock().removeAgentChangeListener(this);
    }
  }

  public Aid getPrimarySource() {
    return rt.getClock().getPrimarySource();
  }

  public Aid getSecondarySource() {
    return rt.getClock().getSecondarySource();
  }

  public TimingReference getSelectedSource() {
    return rt.getClock().getSelected();
  }

  public Boolean getPrimaryOK() {
    return rt.getClock().getPrimaryOK();
  }

  public Boolean getSecondaryOK() {
    return rt.getClock().getSecondaryOK();
  }

  public Boolean getClkLock() {
    return rt.getClock().getClkLock();
  }

  protected void recalculateSelfStatus() {
    // A null RT gives Inaccessible, and any RT gives Unchanging.
    selfStatus = (rt == null) ?
                 AgentEntityStatus.Inaccessible : AgentEntityStatus.Unchanging;
  }

  public void doRefreshFromNE() {
    if (rt != null) {
      // Only the clock is refreshed.
      rt.getClock().refresh();
    }
  }

  // Return title bar arguments.
  public Object[] getTitleLabelArgs() {
    return new Object[] {
        ne.getSystemParams().getNodeConfig(), ne.getTID()
    };
  }

}

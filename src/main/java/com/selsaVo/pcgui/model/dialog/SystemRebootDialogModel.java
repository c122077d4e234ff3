/*
 * Lets the reboot dialog pick a boot phase and, in performEdit, passes that phase to the element's
 * system parameters init call. initFromView must run first because it caches the SystemParams that
 * performEdit, getTitleParams and getTID use. If setBootPhase was never called, init receives a
 * null phase.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.SystemParams;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class SystemRebootDialogModel extends DialogModel {
    private SystemParams sys;
    private BootPhase phase;

    public void initFromView(ConfigView viewController)
    {
      super.initFromView(viewController);
      // Cached once; the later calls read this instance instead of asking the element again.
      sys = ne.getSystemParams();
    }

    public void setBootPhase(BootPhase phase)
    {
      this.phase = phase;
    }

    public boolean performEdit()
    {
       sys.init(phase);
       return true;
    }

    public Object[] getTitleParams()
    {
      return new Object[]{sys.getNodeConfig(),
                          getTID()};
    }

    public String getTID()
    {
      return sys.getMetaLightNE().getTID();
    }

    public boolean isDownloading()
    {
      return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
    }

    public boolean canBeSkipped()
    {
      return isDownloading() || isInvoking() || isRestoring();
    }

    public UserPrivilege getPrivilege()
    {
      // Returns null when no element is bound.
      return ne == null ? null : ne.getSession().getPrivilege();
    }
}

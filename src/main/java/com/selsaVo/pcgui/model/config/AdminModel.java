/*
 * Backs the administration screen, which reads from three parts of one element: the system date,
 * the log set and the software copy/revision progress. The constructor registers this model on all
 * three so a change in any of them reaches it. destroy removes these registrations, and
 * doRefreshFromNE asks all three to reload. The remaining getters read values straight from the
 * element each time, so they always show its current cached state.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class AdminModel extends ConfigScreenModel {

  public AdminModel(MetaLightNE ne) {
    super(ConfigViewTypeSpecifier.ADMIN, ne);
    // These three registrations are paired one for one with the removals in destroy; adding a new
    // source means adding it in both places.
    ne.getSystemDate().addAgentChangeListener(this);
    ne.getLogSet().addAgentChangeListener(this);
    ne.getCopyRevProgress().addAgentChangeListener(this);

    treeLabelFormat =
        new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat"));
  }

  public void destroy() {
    // Here the base teardown runs before the listeners are removed, and each source is checked for
    // null before its removal.
    super.destroy();
    if (ne != null) {
      if (ne.getSystemDate() != null)
        ne.getSystemDate().removeAgentChangeListener(this);
      if (ne.getLogSet() != null)
        ne.getLogSet().removeAgentChangeListener(this);
      if (ne.getCopyRevProgress() != null)
        ne.getCopyRevProgress().removeAgentChangeListener(this);
    }
  }

  protected void recalculateSelfStatus() {
    // The admin screen is never marked inaccessible, whatever the user's privilege.
    selfStatus = AgentEntityStatus.Unchanging;
  }

  public void doRefreshFromNE() {
    // With no element attached the refresh does nothing.
    if (ne != null) {
      ne.getSystemDate().refresh();
      ne.getLogSet().refresh();
      ne.getCopyRevProgress().refresh();
    }
  }

  public Object[] getTitleLabelArgs() {
    return new Object[] {
        ne.getSystemParams().getNodeConfig(),
        ne.getTID()
    };
  }

  public BoolYN getAutoSync() {
    // Returns null rather than failing when no element is attached.
    return ne == null ? null : ne.getSystemDate().getAutoSync();
  }

  public boolean isDSTEnabled() {
    // A missing DST setting counts as disabled.
    return ne.getSystemDate().getDSTEnable() != null
        ? ne.getSystemDate().getDSTEnable().booleanValue() : false;
  }

  public Integer getPMStart() {
    return ne.getSystemParams().getPMStart();
  }

  public String getRunningRelease() {
    return ne.getCopyRevProgress().getRunningRelease();
  }

  public SWStatus getSWStatus() {
    // Status is derived from the whole copy/revision progress object, not from a single field.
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

  public boolean isCommandLogEnabled() {
    // Both log checks look up a log by its fixed aid on each call.
    return ne.getLog(LogAid.COMMAND_SDU()).getEnabled();
  }

  public boolean isAuditLogEnabled() {
    return ne.getLog(LogAid.AUDIT_SDU()).getEnabled();
  }
}

/*
 * Shows the ES, SES and UAS counters of the single MLP behind the opening screen. initFromView
 * takes that MLP's PM statistics from the screen's AlarmedScreenModel and refreshes them.
 * performEdit calls initStatistics on them and performRefresh refreshes them again.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPPMStatistics;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class MLPPMDialogModel
  extends DialogModel
{
  protected MLPPMStatistics stats;

  public void initFromView(ConfigView view)
  {
    init(view);
    ConfigScreenModel model = view.getModel();
    stats = ((MLP)((AlarmedScreenModel)model).getEntity()).getPMStatistics();
    stats.refresh();
  }
  
  /**
   * Kept separate so subclasses can run the base initialization without fetching stats.
   */
  protected void init(ConfigView view)
  {
    super.initFromView(view);
  }

  public boolean needsInitialization()
  {
    return true;
  }
  
  public Long getES()
  {
    return stats.getES();
  }
    
  public Long getSES()
  {
    return stats.getSES();
  }
  
  public Long getUAS()
  {
    return stats.getUAS();
  }
  
  public boolean performEdit()
  {
    stats.initStatistics();
    return true;
  }

  public void performRefresh()
  {
    stats.refresh();
  }
    
  /**
   * The first title value is a localized label looked up with the key "AIDPrefix.<prefix>.Single",
   * built from the AID's prefix.
   */
  public Object[] getTitleParams()
  {
    return new Object[]
    {
      GlobalResources.getLocalString("AIDPrefix." +
      stats.getAID().getPrefix() + ".Single"),
      stats.getAID(),
      ne.getSystemParams().getNodeConfig(),
      ne.getTID()
    };
  }
}

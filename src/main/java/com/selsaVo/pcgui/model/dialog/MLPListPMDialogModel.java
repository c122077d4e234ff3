/*
 * Fills a table of performance statistics for each enabled MLP listed on the MLP list screen that
 * opened the dialog. Each row is the MLP's PM statistics object rather than the MLP itself. The
 * edit action calls initStatistics for the whole NE. A refresh calls refreshStatistics again and
 * rebuilds the rows from the list screen.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPPMStatistics;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.MLPListModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLPListPMDialogModel
  extends DialogModel
{
  public static final String AID = "AID";
  public static final String ES = "ES";
  public static final String SES = "SES";
  public static final String UAS = "UAS";
  
  EntityTableData tableData;
  EntityTableData viewTableData;

  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // The opening view's model must be an MLPListModel or this cast fails.
    MLPListModel model = (MLPListModel)view.getModel();
    viewTableData = model.getTableData();
    tableData = new EntityTableData(getEntities());
    // Runs after tableData is built, so rows exist before the statistics are refreshed.
    MLPPMStatistics.refreshStatistics(ne);
  }
    
  public EntityTableData getEntityTableData()
  {
    return tableData;
  }

  public boolean performEdit()
  {
    MLPPMStatistics.initStatistics(ne);
    
    return true;
  }

  public void performRefresh()
  {
    MLPPMStatistics.refreshStatistics(ne);
    tableData.setEntities(getEntities());
  }

  private ConfigurableAgentEntity[] getEntities()
  {
    ArrayList list = new ArrayList();
    int count = viewTableData.getEntityCount();
    for(int i = 0; i < count; i++)
    {
      MLP mlp;
      if((mlp = (MLP)viewTableData.getEntityAt(i)).isEnabled())
      {
        list.add(mlp.getPMStatistics());
      }
    }
    ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
    list.toArray(ret);
    return ret;
  }
  
  public boolean needsInitialization()
  {
    return true;
  }
  
  public Object[] getTitleParams()
  {
    return new Object[]
    {
      ne.getSystemParams().getNodeConfig(),
      ne.getTID()
    };
  }
}

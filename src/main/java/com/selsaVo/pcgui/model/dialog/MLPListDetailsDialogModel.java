/*
 * Supplies a read-only table of the enabled MLPs shown in the NE's MLP list screen, narrowed to
 * one HSL when the dialog opens from a CO HSL view. initFromView finds that list's table through
 * the top frame and copies the matching rows. It then registers a retrieve logic per column key,
 * which tells the EntityTableData how to get each cell from an MLP. performRefresh refreshes
 * alarmed MLP data on the NE and rebuilds the rows, and performEdit changes nothing.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.logic.MLPRate;
import com.selsaVo.metalight.logic.MLPStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.Modulation;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.MLPListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.COHSLView;

import java.util.ArrayList;

public class MLPListDetailsDialogModel extends DialogModel {
  
  /**
   * Column keys that name the cells filled by the retrieve logic registered in initFromView.
   */
  public static final String AID = "AID";
  public static final String STATUS = "Status";
  public static final String QUAL = "Qual";
  public static final String INFO = "Info";
  public static final String ADJRATE = "CalibRate";
  public static final String SNR = "SNR";
  public static final String PEERSNR = "RemoteSNR";
  public static final String PEERCPESNR = "RemoteCPESNR";
  public static final String MOD = "Mod";
  public static final String HSL = "HSL";
  public static final String ATTN = "Attenuation";
  
  EntityTableData tableData;
  /**
   * Table of the MLP list screen, read as the source of rows in getEntities.
   */
  EntityTableData viewTableData;
  
  /**
   * Non-null only for a COHSLView; restricts rows to MLPs on that HSL.
   */
  HSLAid hslAid;
  
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // The list table comes from the NE's MLPListModel screen, not from the view that opened the
    // dialog.
    ConfigScreenModel model = GlobalResources.getTopFrame().getPairModel().getTreeModel().getConfigScreenModel(ne, MLPListModel.class);
    viewTableData = ((MLPListModel)model).getTableData();
    hslAid = null;
    if(view instanceof COHSLView)
    {
      hslAid = ((COHSLView)view).getSelectedHsl();
    }
    tableData = new EntityTableData(getEntities());
    // The status cell holds the whole MLP, leaving the renderer to derive what to show.
    tableData.setRetrieveLogic(STATUS, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        return ent;
      }
    });
    tableData.setRetrieveLogic(QUAL,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        // The qualification cell holds a two-element array: the qualification status, then the
        // qualified rate.
        return new Object[]
        {
          MLPStatus.getQualificationStatus((MLP)ent),
          MLPRate.getQualifiedRate((MLP)ent)
        };
      }
    });
    tableData.setRetrieveLogic(INFO,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        return MLPStatus.getInformationStatus((MLP)ent);
      }
    });
    tableData.setRetrieveLogic(ADJRATE,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        return MLPRate.getAdjustedRate((MLP)ent);
      }
    });
    tableData.setRetrieveLogic(SNR,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        Integer ret = null;
        if(ent != null)
          ret = ((MLP)ent).getSNRMargin();
        return ret;
      }
    });
    tableData.setRetrieveLogic(PEERSNR,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        Integer ret = null;
        if(ent != null)
          ret = ((MLP)ent).getRemoteSNRMargin();
        return ret;
      }
    });
    tableData.setRetrieveLogic(PEERCPESNR,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        Integer ret = null;
        if(ent != null)
          ret = ((MLP)ent).getRemoteSNRMargin();
        return ret;
      }
    });
    tableData.setRetrieveLogic(ATTN,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        Integer ret = null;
        if(ent != null)
          ret = ((MLP)ent).getAttenuation();
        return ret;
      }
    });
    tableData.setRetrieveLogic(MOD,
      new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        Modulation ret = null;
        if(ent != null)
          ret = ((MLP)ent).getMod();
        return ret;
      }
    });
    
    ne.refreshAlarmedEntity(AIDType.MLP);
  }
    
  public EntityTableData getEntityTableData()
  {
    return tableData;
  }
  
  public boolean performEdit()
  {
    return true;
  }
  
  public void performRefresh()
  {
    ne.refreshAlarmedEntity(AIDType.MLP);
    tableData.setEntities(getEntities());
  }
  
  /**
   * Keeps only enabled MLPs, and MLPs on hslAid when one is set, in the order of the list screen's
   * table.
   */
  private ConfigurableAgentEntity[] getEntities()
  {
    ArrayList list = new ArrayList();
    int count = viewTableData.getEntityCount();
    for(int i = 0; i < count; i++)
    {
      MLP mlp;
      if((mlp = (MLP)viewTableData.getEntityAt(i)).isEnabled() && (hslAid == null || mlp.getHSL().equals(hslAid)))
      {
        list.add(mlp);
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
  
  public MetaLightNE getMetaLightNE()
  {
    return ne;
  }
}

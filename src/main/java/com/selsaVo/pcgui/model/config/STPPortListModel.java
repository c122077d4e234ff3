/*
 * Builds the port table for the spanning-tree screen from the ports of the element's first STP
 * instance. Some columns are read from the instance-port rows. Other columns come from retrieve
 * callbacks that look up the matching STP port, or the HSL, CPE or Ethernet port, by the row's
 * AID. The model listens for STP change events and then reloads the table. Refresh re-reads both
 * the instance ports and the STP ports. The title argument depends on whether the STP type is
 * plain STP.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.CPEPort;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.logic.EthernetPortStatus;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * model for STPPortListModel
 * 
 */
public class STPPortListModel extends ConfigScreenModel
{
  /**
   * Property keys for table columns. The constructor registers retrieve logic for six of them:
   * StpEnabled, EdgePort, LinkType, ActualEdgePort, ActualLinkType and Speed. It sets no logic for
   * the rest.
   */
  public static final String  AID_PROPERTY = "AID";
  public static final String  STPENABLED_PROPERTY = "StpEnabled";
  public static final String  PORTPRIO_PROPERTY = "PortPrio";
  public static final String  PORTPATHCOST_PROPERTY = "PortPathCost";
  public static final String  APORTID_PROPERTY = "ActualPortId";
  public static final String  ASTATE_PROPERTY = "ActualState";
  public static final String  APORTROLE_PROPERTY = "ActualPortRole";
  public static final String  ADESIGNATEDROOTID_PROPERTY = "ActualDesignatedRootId";
  public static final String  APORTPATHCOST_PROPERTY = "ActualPortPathCost";
  public static final String  ADESIGNATEDBRIDGEID_PROPERTY = "ActualDesignatedBridgeId";
  public static final String  ADESIGNATEDPORTID_PROPERTY = "ActualDesignatedPortId";
  public static final String  EDGEPORT_PROPERTY = "EdgePort";
  public static final String  LINKTYPE_PROPERTY = "LinkType";
  public static final String  AEDGEPORT_PROPERTY = "ActualEdgePort";
  public static final String  ALINKTYPE_PROPERTY = "ActualLinkType";
  public static final String  SPEED_PROPERTY = "Speed";  

  /**
   * The port array taken at construction. Change events give the table a new array but leave this
   * field as it was, and destroy clears it.
   */
  private ConfigurableAgentEntity[] entities;
  private EntityTableData           tableData;

  boolean                           isAllCPEsList = false;

  /**
   * Constructs a model for STPPortListModel
   * 
   */
  public STPPortListModel(MetaLightNE ne)
  {
    super(ConfigViewTypeSpecifier.STPPORTLISTVIEW, ne);
    // Only instance index 0 is used, so at least one STP instance must exist or this throws.
    entities = ne.getSTP().getSTPInstances()[0].getSTPInstancePorts();
    tableData = new EntityTableData(entities);
    // These values are held on the STP port, not on the instance port, so each callback resolves
    // the STP port through the row's AID.
    tableData.setRetrieveLogic(STPENABLED_PROPERTY, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        STPInstancePort port = (STPInstancePort) ent;
        return STPPortListModel.this.ne.getSTP().getSTPPort(port.getAID()).getStpEnabled();
      }
    });
    tableData.setRetrieveLogic(EDGEPORT_PROPERTY, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        STPInstancePort port = (STPInstancePort) ent;
        return STPPortListModel.this.ne.getSTP().getSTPPort(port.getAID()).getEdgePort();
      }
    });
    tableData.setRetrieveLogic(LINKTYPE_PROPERTY, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        STPInstancePort port = (STPInstancePort) ent;
        return STPPortListModel.this.ne.getSTP().getSTPPort(port.getAID()).getlinkType();
      }
    });
    tableData.setRetrieveLogic(AEDGEPORT_PROPERTY, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        STPInstancePort port = (STPInstancePort) ent;
        return STPPortListModel.this.ne.getSTP().getSTPPort(port.getAID()).getActualEdgePort();
      }
    });
    tableData.setRetrieveLogic(ALINKTYPE_PROPERTY, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        STPInstancePort port = (STPInstancePort) ent;
        return STPPortListModel.this.ne.getSTP().getSTPPort(port.getAID()).getActualLinkType();
      }
    });
    // The Speed column shows a status text chosen by the port's AID prefix.
    tableData.setRetrieveLogic(SPEED_PROPERTY, new EntityTableData.RetrieveLogic()
    {
      public Object getEntityProperty(AgentEntity ent)
      {
        STPInstancePort port = (STPInstancePort) ent;
        Aid aid = port.getAID();
        // There are three branches: HSL, CPE, and every other prefix, which is treated as an
        // Ethernet AID.
        if (aid.getPrefix().equals(AIDPrefix.HSL)) {
          COHSL hsl = (COHSL) STPPortListModel.this.ne.getHSL(aid.getIndexes()[0]);
          // A disabled HSL shows an empty cell. An active one shows "Up" with its allocated
          // bandwidth, and anything else shows "Down".
          if (hsl.isDisabled())
            return "";
          else if (hsl.isActive()) {
            // The cast requires the element to be a COMetaLightNE. For example, an allocation of
            // 1000 becomes the localized "1000" plus " Kbps", formatted after "Up".
            Integer speedInt = ((COMetaLightNE)STPPortListModel.this.ne).getConnection(EthAid.Hsl(aid.getIndexes()[0])).getBWAllocated();
            String speedStr = GlobalResources.getLocalString(speedInt)+" Kbps";
            return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), "Up", speedStr);
           } else
            return "Down";
        }
        else if (aid.getPrefix().equals(AIDPrefix.CPE)) {
          CPEPort cpePort = STPPortListModel.this.ne.getCPEPort(aid.getIndexes()[0]);
          // A disabled CPE port shows an empty cell, before any status lookup.
          if (cpePort.isDisabled())
            return "";
          EthernetPortStatus portEth = EthernetPortStatus.getEthernetPortStatus((EthAid) cpePort.getAID(),STPPortListModel.this.ne);
          // A down port shows only its localized status, with no duplex part.
          if (portEth.equals(EthernetPortStatus.DOWN))
            return GlobalResources.getLocalString(portEth);
          else {
             String duplexStr;
             // In AUTO mode the cell shows the negotiated auto mode; otherwise it shows the
             // configured mode.
             if (cpePort.getMode().equals(EthMode.AUTO)){
                 duplexStr =GlobalResources.getLocalString(cpePort.getAutoMode());
             }else {
                  duplexStr = GlobalResources.getLocalString(cpePort.getMode());
             }
               // The cell is formatted as the localized status followed by the duplex text.
               return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), GlobalResources.getLocalString(portEth), duplexStr);
          }
        }
        else {
          // Any non-HSL, non-CPE AID is cast to EthAid, so any other AID type raises a
          // ClassCastException.
          EthernetPort ethPort = STPPortListModel.this.ne.getEthernetPort((EthAid) aid);
          if (ethPort.isDisabled())
            return "";
          EthernetPortStatus portEth = EthernetPortStatus.getEthernetPortStatus((EthAid) ethPort.getAID(),STPPortListModel.this.ne);
          if (portEth.equals(EthernetPortStatus.DOWN))
            return GlobalResources.getLocalString(portEth);
          else {
             String duplexStr;
             // The same choice as for CPE ports: the negotiated mode under AUTO, else the
             // configured mode.
             if (ethPort.getMode().equals(EthMode.AUTO)){
                 duplexStr =GlobalResources.getLocalString(ethPort.getAutoMode());
             }else {
                  duplexStr = GlobalResources.getLocalString(ethPort.getMode());
             }
               return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), GlobalResources.getLocalString(portEth), duplexStr);
          }
        }

      }
    });
    // The listener is registered only after the table and its callbacks exist.
    ne.getSTP().addAgentChangeListener(this);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("STPPortListView.TreeLabelFormat"));
  }

  /**
   * Overrided destroy(), removes itself from agent entity
   */
  public void destroy()
  {
    // Removes the STP listener and clears the stored port array; no null check guards ne here.
    super.destroy();
    ne.getSTP().removeAgentChangeListener(this);
    for (int i = 0; i < entities.length; i++) {
      if (entities[i] != null) {
        entities[i] = null;
      }
    }
    entities = null;

  }

  /**
   * sets the Unchanging status as selfstatus
   */
  protected void recalculateSelfStatus()
  {
    // The status is always Unchanging, whatever the user's privilege.
    selfStatus = AgentEntityStatus.Unchanging;
  }

  /**
   * returns TableData
   * 
   * @return <code>EntityTableData</code>
   */
  public EntityTableData getTableData()
  {
    return tableData;
  }

  /**
   * Refreshes the STP instance ports and the STP ports from the NE.
   */
  public void doRefreshFromNE()
  {
    // Instance ports are refreshed first, then STP ports, each with the flag value shown.
    ne.getSTP().refreshStpInstancesPorts(false);
    ne.getSTP().refreshStpPort(true);
  }

  /**
   * returns title label args: the localized ForceRate string when STP is in use, otherwise the localized RSTP string
   * 
   * @return array of type String
   */
  public Object[] getTitleLabelArgs()
  {
    // Plain STP gives the localized ForceRate text; any other type gives the localized RSTP text.
    if (isStp()) {
      return new Object[]{GlobalResources.getLocalString("STPPortListView.TitleArgs.ForceRate")};
    }
    return new Object[]{GlobalResources.getLocalString("STPPortListView.TitleArgs.RSTP")};

  }

  /**
   * @return true if STP is in use else false
   */
  public boolean isStp()
  {
    return ne.getSTP().getStpType().equals(STPTypes.STP);
  }

  /**
   * overids <code>doAgentChanged()</code> method
   * 
   * @param evt
   */
  protected void doAgentChanged(AgentChangeEvent evt)
  {
    super.doAgentChanged(evt);
    // Reloads the table from instance 0's current ports; the entities field keeps its old array.
    tableData.setEntities(ne.getSTP().getSTPInstances()[0].getSTPInstancePorts());
  }
}

/*
 * Backs a table of the 28 T1 channels of one T3 port. The constructor listens to each channel, its
 * near-end PM mode and, when the pair's CO is logged in, the CO connection for each channel;
 * destroy removes those listeners. Priority, connection-status and clock columns are computed per
 * row by retrieve-logic callbacks that look up CO state on every read. Further methods answer peer
 * and connection questions about individual channels.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class T1ChannelListModel extends ConfigScreenModel {

  /**
   * Column keys for EntityTableData; Alarms, ConnPrio, ConnStatus and Clock get retrieve logic
   * here.
   */
  public static final String AID_PROPERTY = "AID";
  public static final String ALARMS_PROPERTY = "Alarms";
  public static final String CONNPRIO_PROPERTY = "ConnPrio";
  public static final String CONNSTATUS_PROPERTY = "ConnStatus";
  public static final String LOOPBACK_PROPERTY = "LoopbackType";
  public static final String CLOCK_PROPERTY = "Clock";

  /**
   * Index i holds channel i + 1 of the port.
   */
  private ConfigurableAgentEntity[] entities;
  private EntityTableData tableData;
  private T3Port port;

  public T1ChannelListModel(T3Port port) {
    super(ConfigViewTypeSpecifier.T1CHANNELLIST, port.getMetaLightNE());
    this.port = port;
    entities = new ConfigurableAgentEntity[28];
    int portIdx = port.getPortIndex();
    // Channels are numbered 1 to 28, matching the fixed array size.
    for (int i = 0; i < 28; i++) {
      entities[i] = ne.getT1Channel(portIdx, i + 1);
      entities[i].addAgentChangeListener(this);
      ((T1Channel) entities[i]).getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
    }
    // Connection listeners are only added if the CO is logged in at construction; the local array
    // is not kept.
    if (isCOAccessible()) {
      Connection[] conns = new Connection[28];
      for (int i = 0; i < 28; i++) {
        conns[i] = ne.getPair().getCO().getConnection(DSFacilityAid.T1(portIdx, i + 1));
        conns[i].addAgentChangeListener(this);
      }
    }
    tableData = new EntityTableData(entities);
    tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);

    tableData.setRetrieveLogic(CONNPRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
      public Object getEntityProperty(AgentEntity ent) {
        // Null while the CO is not logged in or the channel is disabled; the connection is looked
        // up by the channel's AID on each call.
        return (isCOAccessible() && ((T1Channel) ent).isEnabled()) ? ne.getPair().getCO().getConnection((DSFacilityAid) ((T1Channel) ent).getAID()).getPriority() : null;
      }
    });
    tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
      public Object getEntityProperty(AgentEntity ent) {
        return (isCOAccessible() && ((T1Channel) ent).isEnabled()) ? ne.getPair().getCO().getConnection((DSFacilityAid) ((T1Channel) ent).getAID()).getStatus() : null;
      }
    });
    tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
      public Object getEntityProperty(AgentEntity ent) {
        // The clock column has values only when this element is a CO; otherwise every row shows
        // null.
        if (!isEntityInCO())
          return null;
        return ne.getClock().getReferenceType(((T1Channel) ent).getAID());
      }
    });

    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TreeLabelFormat"));
  }

  public void destroy() {
    super.destroy();
    for (int i = 0; i < 28; i++) {
      entities[i].removeAgentChangeListener(this);
      ((T1Channel) entities[i]).getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
    }
    // Connection listeners are removed whenever the pair has a CO, looking each connection up
    // again by port index and channel number.
    COMetaLightNE co = ne.getPair().getCO();
    if (co != null) {
      for (int i = 0; i < 28; i++) {
        co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i + 1)).removeAgentChangeListener(this);
      }
    }
  }

  protected void recalculateSelfStatus() {
    // Disabled when the port is disabled, otherwise Unchanging.
    selfStatus = port != null && !port.isEnabled() ? AgentEntityStatus.Disabled : AgentEntityStatus.Unchanging;
  }

  public void doRefreshFromNE() {
    // Refreshes all T1 alarmed entities, plus the CO's enabled entities when it is logged in.
    ne.refreshAlarmedEntity(AIDType.T1);
    if (isCOAccessible())
      ne.getPair().getCO().refreshEnabledEntities();
  }

  public Object[] getTreeLabelArgs() {
    return new Object[] { getT3ParentAid() };
  }

  public Object[] getTitleLabelArgs() {
    // Arguments in order: parent T3 AID, active SDU AID, node configuration, TID.
    return new Object[] { getT3ParentAid(), ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }

  /**
   * True only when the peer is accessible, has DS3 type CHANN and its first T3 port is enabled.
   */
  public boolean isPeerChannelsAccessible() {
    MetaLightNE peer = ne.getPair().getPeer(ne);
    return isPeerAccessible() && peer.getSystemParams().getDS3Type() == DS3Type.CHANN && peer.getT3Port(1).isEnabled();
  }

  public boolean isCOAccessible() {
    return ne.getPair().getCO() == null ? false : ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
  }

  public boolean isEntityInCO() {
    return ne instanceof COMetaLightNE;
  }

  public EntityTableData getTableData() {
    return tableData;
  }

  public Aid getT3ParentAid() {
    // The parent model must be a T3ChannModel.
    return ((T3ChannModel) getParent()).getAID();
  }

  public Aid getPeerAID(Aid localAid) {
    MetaLightNE peer = ne.getPair().getPeer(ne);
    // Returns the same AID when the peer is channelized and its entity with that AID is
    // accessible, else null.
    return peer.getSystemParams().getDS3Type() == DS3Type.CHANN && peer.getEntity(localAid).isAccessible() ? localAid : null;
  }

  public boolean isConnectionDefined(Aid localAid) {
    return isPeerAccessible() && ne.getPair().getCO().getConnection((DSFacilityAid) localAid).isEnabled();
  }

  public boolean isParentOf(ConfigScreenModel model) {
    // Children are T1ChannelModels of the same element.
    return model instanceof T1ChannelModel && model.getMetaLightNE() == getMetaLightNE();
  }

  public boolean removeWhenLeaf() {
    return true;
  }

}

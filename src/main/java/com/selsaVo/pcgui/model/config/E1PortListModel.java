/*
 * Table model listing the E1 ports of an element, one row per port numbered from 1. It registers
 * as change listener on each port and gives custom retrieve logic to the alarm, connection
 * priority, connection status and clock columns. Connection columns are looked up in the pair's CO
 * at read time and stay empty unless that CO is logged in and the port is enabled. The clock
 * column is filled only when the element is a CO.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.E1Port;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class E1PortListModel extends ConfigScreenModel {

	public static final String AID_PROPERTY	= "AID";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CONNPRIO_PROPERTY = "ConnPrio";
	public static final String CONNSTATUS_PROPERTY = "ConStatus";
	public static final String LOOPBACK_PROPERTY = "LoopbackType";
	public static final String CLOCK_PROPERTY = "Clock";

	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;

	public E1PortListModel(MetaLightNE ne) {
		super(ConfigViewTypeSpecifier.E1PORTLIST, ne);
		// Port numbers are 1-based, so slot i holds port i+1; with zero ports the table is empty.
		entities = new ConfigurableAgentEntity[ne.getE1PortsCount()];
		for (int i = 0; i < ne.getE1PortsCount() ; i++) {
			entities[i] = ne.getE1Port(i+1);
			entities[i].addAgentChangeListener(this);
		}
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(CONNPRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
					if (isCOAccessible() && ((E1Port)ent).isEnabled())
					return E1PortListModel.this.ne.getPair().getCO().getConnection((EFacilityAid)((E1Port)ent).getAID()).getPriority();
					else
					return null;
			}

		});
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
					if (isCOAccessible() && ((E1Port)ent).isEnabled())
					return E1PortListModel.this.ne.getPair().getCO().getConnection((EFacilityAid)((E1Port)ent).getAID()).getStatus();
					else
					return null;
			}

		});
		tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
					if (!isEntityInCO())
					return null;
					// Reference type of the port in the element's clock.
					return E1PortListModel.this.ne.getClock().getReferenceType(((E1Port)ent).getAID());
			}
		});
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TreeLabelFormat"));

	}

	/**
	 * Opposite function of the constructor.
	 */
	public void destroy() {
		super.destroy();
		for (int i = 0; i < entities.length; i++) {
			entities[i].removeAgentChangeListener(this);
		}
	}

	protected void recalculateSelfStatus() {
			// This list always reports Unchanging, whatever the state of its ports.
			selfStatus = AgentEntityStatus.Unchanging;
	}

	public boolean isCOAccessible() {
		// False when the pair has no CO element, otherwise true only while that CO is logged in.
		return ne.getPair().getCO() == null ? false :ne.getPair().getCO().getConnectionStatus()== NEConnectionStatus.LOGGED_IN;
	}
	public boolean isEntityInCO() {
		return ne instanceof COMetaLightNE;
	}

	public EntityTableData getTableData() {
		return tableData;
	}
	public void doRefreshFromNE() {
		// Alarmed E1 entities are refreshed always; CO enabled entities only while the CO is
		// logged in.
		ne.refreshAlarmedEntity(AIDType.E1);
		if (isCOAccessible())
			ne.getPair().getCO().refreshEnabledEntities();
	}
	public Object[] getTitleLabelArgs() {
		return new Object[] {ne.getActiveSDU().getAID(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	public Aid getPeerAID(Aid localAid) 
	{

		// Returns the given AID unchanged when the peer is accessible, null otherwise.
		return isPeerAccessible()?localAid:null;
	}
	
	public boolean isPeerChannelAccessible(Aid localAid ) 
	{
		
		// Looks up the CO connection for the given AID, which must be an EFacilityAid.
		return isPeerAccessible() && ne.getPair().getCO().getConnection((EFacilityAid)localAid).isEnabled();
	}

}

/*
 * Builds the screen model for the connections of one HSL on a CO element. The constructor collects
 * connection entities into an array, registers this model as change listener on them and on the
 * HSL, bridge and VLAN set, and wraps them in table data with custom column logic. Later port
 * kinds (E1, Ethernet) replace the array built by earlier ones. destroy removes those
 * registrations. The status, title and bandwidth accessors read from the HSL, the element and its
 * connection for this HSL's Ethernet AID.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.Bridge;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.VLANSet;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class ConnectionsModel extends ConfigScreenModel {

	/**
	 * Property names that key the table columns; the bandwidth columns, and with Ethernet ports
	 * also the source and destination columns, get custom retrieve logic in the constructor.
	 */
	public static final String SRC_PROP = "Source";
	public static final String DEST_PROP = "Destination";
	public static final String ENABLED_PROP = "Enabled";
	public static final String PRIO_PROP = "Priority";
	public static final String CONNSTATUS_PROP = "Connection";
	public static final String BWREQ_PROP = "BWRequired";
	public static final String BWAVAIL_PROP = "BWAvailable";

	/**
	 * Same element as the inherited ne, kept with its CO type so CO-only calls such as
	 * refreshEnabledEntities and getConnection by Ethernet AID need no cast.
	 */
	private COMetaLightNE co;
	private COHSL hsl;
	private Bridge bridge;
	private VLANSet vlanSet;
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * Index of the HSL this screen shows; used to look up the HSL, its Ethernet connection and the
	 * CPE AID in the title.
	 */
	private int hslId;

	public ConnectionsModel(COMetaLightNE ne,int hslId) {
		super(ConfigViewTypeSpecifier.CONNECTIONS,ne);
		this.co=ne;
		this.hslId=hslId;
		// The cast requires the element's HSL at this index to be a COHSL.
		hsl=(COHSL)ne.getHSL(hslId);
		hsl.addAgentChangeListener(this);
		// Bridge and VLAN set are optional, so they are only registered when present, and destroy
		// checks the same nulls.
		bridge = ne.getBridge();
		if (ne.getBridge() != null)
			bridge.addAgentChangeListener(this);
		vlanSet = ne.getVLANSet();
		if (ne.getVLANSet() != null)
			vlanSet.addAgentChangeListener(this);
		
		
		// In channelized DS3 mode each T3 port carries 28 T1 channel connections instead of one T3
		// connection.
		boolean isDS3Chann = ne.getSystemParams().getDS3Type()==DS3Type.CHANN;

		// Sizing pass, for example T1 support plus two T3 ports in channelized mode gives 4 + 2*28
		// = 60 slots, and unchannelized gives 4 + 2 = 6.
		int connectionCount =0;
		if (ne.getProductSupport().isSupported(SupportItem.T1_PORTS)) {
			connectionCount+=4;
		}
		if (ne.getProductSupport().isSupported(SupportItem.T3_PORTS)) {
			for (int i = 0; i <ne.getT3PortsCount(); i++)
				connectionCount+=isDS3Chann?28:1;
		}
		entities = new ConfigurableAgentEntity[connectionCount];
		// The filling pass follows the same conditions and order as the sizing pass, so index ends
		// at entities.length.
		int index=0;
		if (ne.getProductSupport().isSupported(SupportItem.T1_PORTS)) {
			for (int i = 0; i < 4; i++) {
				entities[index++]= ne.getConnection(DSFacilityAid.T1(i+1));
			}	
		}
		if (ne.getProductSupport().isSupported(SupportItem.T3_PORTS)) {
			for (int i = 0; i <ne.getT3PortsCount(); i++) {
				if (isDS3Chann)
					for (int j = 0; j < 28; j++) 
						entities[index++]= ne.getConnection(DSFacilityAid.T1(i+1,j+1));
				else
					entities[index++]= ne.getConnection(DSFacilityAid.T3(i+1));
			}
		}
		for (int i = 0; i< entities.length; i++)
			entities[i].addAgentChangeListener(this);

		// With E1 support the array is rebuilt at the enlarged count and filled from index 0 with
		// the four E1 connections.
		if (ne.getProductSupport().isSupported(SupportItem.E1_PORTS)) {
			connectionCount+=4;
			entities = new ConfigurableAgentEntity[connectionCount];
			index=0;
			for (int i = 0; i < 4; i++)
				entities[index++]= ne.getConnection(EFacilityAid.E1(i+1));
			for (int i = 0; i< entities.length; i++)
				entities[i].addAgentChangeListener(this);
		}

		// With Ethernet ports the array becomes a single entry: the element's Ethernet connection
		// when the RT acts as peer, otherwise the connection keyed by this HSL's Ethernet AID.
		if (ne.getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
			entities = new ConfigurableAgentEntity[1];
			if (ne.isSupported(SupportItem.RT_AS_PEER)) {
				entities[0]=ne.getEthernetConnection();
			}
			else {
				entities[0]=ne.getConnection(EthAid.Hsl(hslId));
			}
			entities[0].addAgentChangeListener(this);

		}
		tableData=new EntityTableData(entities);
		// Bandwidth columns delegate to the static helpers below, so the same value rules apply
		// wherever those helpers are called.
		tableData.setRetrieveLogic(BWREQ_PROP,new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				return getTableReqBWValue((Connection)ent);
			}

		});
		tableData.setRetrieveLogic(BWAVAIL_PROP,new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				return getTableAvailBWValue((Connection)ent);
			}
		});
		// For Ethernet, both the Source and Destination columns show the type of the connection's
		// AID.
		if (ne.getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
			tableData.setRetrieveLogic(SRC_PROP,new EntityTableData.RetrieveLogic() {
				public Object getEntityProperty(AgentEntity ent) {
					return ((Connection)ent).getAID().getAIDType();
				}
			});
			tableData.setRetrieveLogic(DEST_PROP,new EntityTableData.RetrieveLogic() {
				public Object getEntityProperty(AgentEntity ent) {
					return ((Connection)ent).getAID().getAIDType();
				}
			});
		}
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
	}
	
	public void destroy() {
		super.destroy();
		if (hsl!=null)
			hsl.removeAgentChangeListener(this);
		if (bridge!=null)
			bridge.removeAgentChangeListener(this);
		if (vlanSet!=null)
			vlanSet.removeAgentChangeListener(this);
		// Entries are null-checked before listener removal.
		for (int i = 0;i < entities.length ;i++)
				if(entities[i] != null)
					entities[i].removeAgentChangeListener(this);
		// After this, recalculateSelfStatus reports Disabled unless the element supports
		// RT_AS_PEER, because hsl is null.
		bridge=null;
		hsl=null;
		vlanSet=null;
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public DS3Type getDS3Type() {
		return ne.getSystemParams().getDS3Type();
	}

	public AgentEntity getSource(Connection conn) {
		return ne.getEntity(conn.getSource());
	}

	/**
	 * Inaccessible without a CO element; Unchanging when the RT acts as peer or the HSL is
	 * enabled; Disabled otherwise.
	 */
	protected void recalculateSelfStatus() {
		if (co!=null) {
			if (co.isSupported(SupportItem.RT_AS_PEER)) {
				selfStatus=AgentEntityStatus.Unchanging;			
			}
			else if (hsl!=null &&hsl.isEnabled())
				selfStatus=AgentEntityStatus.Unchanging;
			else
				selfStatus=AgentEntityStatus.Disabled;
		}
		else
			selfStatus=AgentEntityStatus.Inaccessible;
	}

	/**
	 * Refreshes the element's enabled entities first, then the HSL itself.
	 */
	public void doRefreshFromNE() {
		co.refreshEnabledEntities();
		hsl.refresh();
	}

	/**
	 * With the RT as peer the title shows the node configuration only; otherwise a localized label
	 * and the CPE AID for this HSL.
	 */
	public Object[] getTitleLabelArgs() {
		if (co.isSupported(SupportItem.RT_AS_PEER)) {
			return new Object[]{ne.getSystemParams().getNodeConfig()};
		}
		else
			return new Object[]{GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat.100E"),EQPTAid.CPE(hslId)};
		}

	public Integer getRequiredBW() {
		return hsl.getBWRequired();
	}

	public Integer getAvailableBW() {
		return hsl.getBWAvailable();
	}

	/**
	 * A T3 connection in ATM DS3 mode or an Ethernet connection yields its required bandwidth; any
	 * other yields its AID type when enabled and null when disabled.
	 */
	public static Object getTableReqBWValue(Connection conn) {
		boolean isDS3ATM=conn.getMetaLightNE().getSystemParams().getDS3Type()==DS3Type.ATM;
		if ((conn.getAID().getAIDType()==AIDType.T3&&isDS3ATM)||
				(conn.getAID().getAIDType()==AIDType.ETH))
			return conn.getBWRequired();
		else
			return conn.isEnabled()?conn.getAID().getAIDType():null;
	}
	
	/**
	 * Traced in order: an ATM-mode T3 gives available bandwidth, Ethernet gives allocated
	 * bandwidth, an active connection gives its AID type if enabled, an inactive T1 or non-ATM T3
	 * gives null, and any other inactive connection gives 0 if enabled, else null.
	 */
	public static Object getTableAvailBWValue(Connection conn) {
		boolean isDS3ATM=conn.getMetaLightNE().getSystemParams().getDS3Type()==DS3Type.ATM;
		if ((conn.getAID().getAIDType()==AIDType.T3&&isDS3ATM))
			return conn.getBWAvailable();
		if ((conn.getAID().getAIDType()==AIDType.ETH))
			return conn.getBWAllocated();
		if (conn.getStatus()==ConnStatus.ACTIVE)
			return conn.isEnabled()?conn.getAID().getAIDType():null;
		else
			if ((conn.getAID().getAIDType()==AIDType.T1||(!isDS3ATM&&conn.getAID().getAIDType()==AIDType.T3)))
				return null;
		else			
			return conn.isEnabled()?new Integer(0):null;
	}
	
	/**
	 * Without RT_AS_PEER, true unless this HSL's Ethernet connection has status NOHSL; with it,
	 * always true.
	 */
	public boolean isEnable()
	{
		if (!getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
			return co.getConnection(EthAid.Hsl(hslId)).getStatus() != ConnStatus.NOHSL;
		return true;
	}
	
	/**
	 * Source of the connection keyed by this HSL's Ethernet AID.
	 */
	public Aid getConnSource()
	{
		 return co.getConnection(EthAid.Hsl(hslId)).getSource();
	}

}

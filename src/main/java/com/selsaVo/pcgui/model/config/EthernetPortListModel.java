/*
 * Builds the table model for the Ethernet port screen of one NE, covering its Ethernet ports, GbE
 * ports and CO LAN port as far as the NE supports each. The constructor fills the entity array in
 * that order and registers the model as change listener on each port, the VLAN set and STP. It
 * also registers on the CO Ethernet connection when the CO is logged in. It then attaches one
 * retrieve logic per column property to an EntityTableData. destroy undoes those registrations,
 * getTableData returns the table data over every port, and doRefreshFromNE reloads alarms, the
 * connection and the VLANs.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.metalight.VLANSet;
import com.selsaVo.metalight.logic.EthernetPortStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.StpPortState;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.view.logic.EthPriorityLogic;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Model of the Ethernet Port Configuration screen, which lists all the Ethernet and Gigabit Ports.
 * This class must contain a EntityTableData object;
 * this class might not contain a tree (just a list on top of the table).
 */
public class EthernetPortListModel extends ConfigScreenModel
{
	/**
	 * Column property keys. ALARMS, VLANS, MODE, PRIO, STATUS, CONNSTATUS and STPSTATE get a
	 * retrieve logic in the constructor; AID, STATE and SCHEDULE get none in this class.
	 */
	public static final String AID_PROPERTY = "AID";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String VLANS_PROPERTY = "VLans";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String SCHEDULE_PROPERTY = "Schedule";
	public static final String STPSTATE_PROPERTY = "StpState";
	
	
		
	/**
	 * Holds Ethernet ports, then GbE ports, then the CO LAN port. It is sized by the NE's total
	 * port count, so any slot beyond the ports added stays null.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * CO Ethernet connection. It stays null unless the CO was logged in at construction, and then
	 * it is neither listened to nor refreshed.
	 */
	private Connection conn; 
	private VLANSet vlans;
	
       
	/**
	 * The constructor for the EthPortListModel.
	 * @param ne The MetalightNE that represents the NE being worked on.
	 */
	public EthernetPortListModel(MetaLightNE ne)
	{
		super(ConfigViewTypeSpecifier.ETHERNETPORTS, ne);
		vlans = ne.getVLANSet();
		vlans.addAgentChangeListener(this);
		ne.getSTP().addAgentChangeListener(this);
		// Checked once here only; a CO that logs in later is not picked up by this model.
		if (isCOAccessible()){
			conn = ne.getPair().getCO().getEthernetConnection();
			conn.addAgentChangeListener(this);
		}
		entities = new ConfigurableAgentEntity[ne.getTotalEthPortCount()];
		int index=0;
		// Normal Eth ports:
		if (ne.isSupported(SupportItem.ETH_PORTS)){ // only if the feature is supported
			// Ports are numbered from 1, hence i+1.
			for(int i=0; i<ne.getEthPortCount(); i++){
                            entities[index]=ne.getEthernetPort(i+1);
                            entities[index++].addAgentChangeListener(this);
			}
                }
		// Add gbe ports
		if (ne.isSupported(SupportItem.ETH_GBE_PORTS)){ // only if the feature is supported
			for(int i=0; i<ne.getGBEPortCount(); i++){
				entities[index]=ne.getGBEPort(i+1);
				entities[index++].addAgentChangeListener(this);
			}
		}
		// Add CO Lan port, if supported:
		if (ne.isSupported(SupportItem.ETH_PORTS)){// only if the feature is supported
			// The CO LAN port falls under the same ETH_PORTS check as the normal ports and always
			// comes after the GbE ports.
			entities[index]=ne.getCOLanPort();
			entities[index++].addAgentChangeListener(this);
		}
		
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic);
		

		// VLAN column: for an enabled port, returns its VIDs with the PVID first, then the MGMT
		// VLAN, then the rest in ascending order. For example, 30 (PVID), 1 (MGMT), 12 and 7 give
		// [30,1,7,12].
		tableData.setRetrieveLogic(VLANS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				EthernetPort port=(EthernetPort)ent;
				if (port != null && port.isEnabled()){
					VLAN[] vlans = EthernetPortListModel.this.ne.getVLANSet().getVLANs((EthAid)port.getAID());

                                        // find PVID and/or MGMT (if appropriate)
					VLAN pvid = EthernetPortListModel.this.ne.getVLANSet().getPVID((EthAid)port.getAID());
					VLAN mgmt = null;
					// Scans from the end, so if several VLANs are MGMT the last one in the array
					// is taken.
					for (int i = vlans.length; i-- > 0; ) {
						if (vlans[i].getType() == VLANType.MGMT) {
							mgmt = vlans[i];
							break;
						}
					}

                                        // prepare rest of vlans: should be sorted ascending
                                        Integer[] simpleVlans = new Integer[vlans.length -
							(pvid == null ? 0 : 1) -
							(mgmt == null || mgmt == pvid ? 0 : 1)];
					// Gathers every VID that is neither the PVID nor MGMT. The size above
					// subtracts one for each of those, but only once when the PVID is the MGMT
					// VLAN.
					for (int j = 0, i = vlans.length; i-- > 0; ) {
						if (vlans[i] != pvid && vlans[i] != mgmt) {
							simpleVlans[j++] = vlans[i].getVID();
                                                }
                                        }
					Arrays.sort(simpleVlans);

                                        // check order and populate: PVID first, then MGMT, then the rest
					Integer[] ret = new Integer[vlans.length];
					// When the PVID is also the MGMT VLAN, slot 0 gets it through the MGMT branch
					// and slot 1 falls to the sorted rest. For example, 20 (PVID and MGMT), 5 and
					// 3 give [20,3,5].
					for (int j=0, i = 0; i < ret.length; ++i) {

						if (i == 0) {
							if (pvid != null && pvid != mgmt) {
								ret[i] = pvid.getVID();
							} else if (mgmt != null) {
								ret[i] = mgmt.getVID();
                                                        }
                                                }
                                                
						if (i == 1 && pvid != null && pvid != mgmt && mgmt != null) {
							ret[i] = mgmt.getVID();
                                                }

						// Remaining slots take the sorted VIDs in order.
						if (ret[i] == null) {
							ret[i] = simpleVlans[j++];
                                                }
                                        }
					return ret;
				}
				// A null or disabled port shows an empty VLAN list.
				return new Integer[0];
			}
		});
		tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				// The column value is the port entity itself rather than a derived field.
				return ent;
			}
		});
		
		tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				// The priority is derived from the port, with the product's L2PRIO support flag
				// passed in.
				return EthPriorityLogic.getPriority(((EthernetPort)ent),getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO));
			}
		});
		

		tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				return ent;
			}
		});
		// With RT_AS_PEER support, an enabled port shows the Ethernet connection status. That
		// status is taken from this NE when it is a CO, or from its CO when the peer is
		// accessible; otherwise the value is null. Without that support, a per-port status is
		// computed from the AID and the NE.
		tableData.setRetrieveLogic(STATUS_PROPERTY,	new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) 
			{
				if (EthernetPortListModel.this.ne.isSupported(SupportItem.RT_AS_PEER)){
				  if (((EthernetPort)ent).isEnabled())
                                  {
					if (EthernetPortListModel.this.ne instanceof COMetaLightNE) {				
						return ((COMetaLightNE)EthernetPortListModel.this.ne).getEthernetConnection().getStatus();				
					} else if (isPeerAccessible()) {//only for remote CPEs
						return EthernetPortListModel.this.ne.getPair().getCO().getEthernetConnection().getStatus();
					} else {
                      return null;
                    }
                  }
                  else
                      return null;
                }
                else
                {
                    return EthernetPortStatus.getEthernetPortStatus((EthAid)((EthernetPort) ent).getAID(),EthernetPortListModel.this.ne );
                }
			}
		});

		// Same connection-status choice as the RT_AS_PEER branch of the Status column, applied
		// regardless of that feature.
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY,	new EntityTableData.RetrieveLogic() {
                public Object getEntityProperty(AgentEntity ent) {
                	if (((EthernetPort)ent).isEnabled())
                        {
                        if (EthernetPortListModel.this.ne instanceof COMetaLightNE)
                        {				
                                return ((COMetaLightNE)EthernetPortListModel.this.ne).getEthernetConnection().getStatus();				
                        }
                        else if (isPeerAccessible())//only for remote CPEs
                        {
                            return EthernetPortListModel.this.ne.getPair().getCO().getEthernetConnection().getStatus();
                        }
                        else
                            return null;
                    }
                else
                    return null;
            }
	});

		// A disabled port gets an empty cell, and with STP off every port is always forwarding.
		// Otherwise the state is looked up by AID in the first STP instance's port map. A missing
		// actual state reads as always forwarding, while a missing instance, map or entry gives an
		// empty cell.
		tableData.setRetrieveLogic(STPSTATE_PROPERTY,	new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
                            if 	(((EthernetPort)ent).isDisabled())
                                return "";
                            if 	(ent.getMetaLightNE().getSTP().getEnabled().booleanValue()==false)
                                return StpPortState.ALWAYSFORWARDING;
                            if 	(((EthernetPort)ent).getMetaLightNE().getSTP().getSTPInstances()[0] !=null && 
                                ((EthernetPort)ent).getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap()!=null && 
                                ((EthernetPort)ent).getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort)ent).getAID()) !=null)
                                {
                                    if 	(((STPInstancePort)((EthernetPort)ent).getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort)ent).getAID())).getActualState()==null)
                                        return StpPortState.ALWAYSFORWARDING;
                                    else
                                        return ((STPInstancePort)((EthernetPort)ent).getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort)ent).getAID())).getActualState();
                                }
                            else
                                return "";
			}
		});                        
            // Format for this screen's tree label, read from the localized resources.
            treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat"));
	}

	/**
	 * Opposite function of the constructor.
	 */
	public void destroy() {
		// Each removal below mirrors a registration made in the constructor.
		super.destroy();
		if (vlans != null) {
			vlans.removeAgentChangeListener(this);
		}
		if (conn != null) {
			conn.removeAgentChangeListener(this);
		}
		// The loop stops one short of the end and the last slot is released just below, so
		// together they cover every non-null slot; null slots are possible when fewer ports were
		// added than the array size.
		for(int i=0; i<entities.length-1; i++){
			if (entities[i] != null){
				entities[i].removeAgentChangeListener(this);
			}
		}
		if (entities[entities.length-1] !=null){
			entities[entities.length-1].removeAgentChangeListener(this);
		}

		if (ne != null && ne.getSTP()!= null) {
			ne.getSTP().removeAgentChangeListener(this);
		}
	} 
	
	public boolean isMGMTVLAN(Integer vid){
		// Looks the VID up in the VLAN set and compares that VLAN's type with MGMT.
		return (ne.getVLANSet().getVLAN(vid).getType()==VLANType.MGMT);
	}
        
	/**
	 * Recalculate the status based on the children's status.
	 */
	protected void recalculateSelfStatus()
	{
		// Always Unchanging; the ports' statuses are not combined into this model's status.
		selfStatus = AgentEntityStatus.Unchanging;
	}

	/**
	 * Returns whether or not the CO of this NE can be accessed.
	 * @return <code>true</code> if the CO can be accessed.
	 */
	public boolean isCOAccessible() {
		// A pair without a CO counts as not accessible; otherwise the CO must be logged in.
		if(ne.getPair().getCO() == null)
			return false;
		return ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	/**
	 * Returns true if the NE represented by this Model is a CO.
	 * This is called from outer classes in order to decide whether
	 * to allow modifications to e.g. the Ethernet Ports.
	 */
	public boolean isEntityInCO()
	{
		return(ne instanceof COMetaLightNE);
	}

	/**
	 * Return the tableData for this list.
	 * @return The table data for this list.
	 */
	public EntityTableData getTableData() {
		// No filtering: this is the object built in the constructor over the whole port array.
		return tableData;
	}
	
	public void doRefreshFromNE(){
		// Always reloads alarm state for ETH entities and the VLAN set. The connection is reloaded
		// only when it exists and RT_AS_PEER is supported.
		ne.refreshAlarmedEntity(AIDType.ETH);
		if (conn != null && ne.isSupported(SupportItem.RT_AS_PEER))
                {
			conn.refresh();
		}
		vlans.refresh();
	}
	public Object[] getTitleLabelArgs() {
		// Arguments in a fixed order for positions 0, 1 and 2: active SDU AID, node configuration,
		// TID.
		return new Object[] {ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	/**
	 * The peer side is addressed with the same AID as the local port.
	 */
	public Aid getPeerAID(Aid localAid) {
            // return null if the peer is not accessible
            return isPeerAccessible()?localAid:null;
	}
	public VlanMode getVlanMode() {
		// The VLAN mode comes from the NE's bridge.
		return ne.getBridge().getVlanMode();
	}
	public boolean isPresetEnabled(){
		// An unset preset counts as disabled.
		if (getMetaLightNE().getSystemParams().getPreset()!=null)
		{
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		}
		else 
			return false;

	}
}

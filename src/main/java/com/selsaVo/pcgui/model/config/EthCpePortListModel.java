/*
 * Builds the table model for a screen that lists CPE Ethernet ports: either every port of every
 * CPE, or the ports of one CPE. The constructor collects the port entities into an array and
 * registers the model as change listener on them, on every CPE, on the VLAN set and on STP. It
 * also registers on the CO Ethernet connection, but only when the CO is logged in. It then
 * attaches one retrieve logic per column property to an EntityTableData. destroy removes those
 * same registrations, getTableData narrows the rows to ports of enabled CPEs on each call, and
 * doRefreshFromNE asks the NE, the connection and the VLAN set to reload.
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
import java.util.ArrayList;
import java.util.Arrays;

public class EthCpePortListModel extends ConfigScreenModel {
	/**
	 * Column property keys. ALARMS, VLANS, MODE, PVID, STATUS, CONNSTATUS, PRIO and STPSTATE get a
	 * retrieve logic in the constructor; AID, STATE and SCHEDULER get none in this class.
	 */
	public static final String AID_PROPERTY = "AID";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String PVID_PROPERTY = "PVID";
	public static final String VLANS_PROPERTY = "VLans";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String SCHEDULER_PROPERTY = "Schedule";
	public static final String STPSTATE_PROPERTY = "StpState";


	/**
	 * Ports the table can show, in CPE-then-port order; this is also the set whose listeners
	 * destroy removes.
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
	 * True when the constructor got cpe -1, meaning the model covers every CPE rather than one.
	 */
	boolean isAllCPEsList=false;
	
	/**
	 * The constructor for the EthCpePortListModel,
	 * for a list of the ports of all CPE's.
	 * @param ne The MetalightNE that represents the NE being worked on.
	 */
	public EthCpePortListModel(MetaLightNE ne)
	{
		// -1 is the marker that the two-argument constructor tests for the all-CPEs list.
		this(ne,-1);
	}
	
	/**
	 * The constructor for the EthCpePortListModel, for a list of CPE ports 
	 * for a specific CPE.
	 * @param ne The MetalightNE that represents the NE being worked on.
	 * @param cpe The CPE number for which the list is to be displayed;
	 * if this is -1, the ports of all CPE's are listed.
	 */
	public EthCpePortListModel(MetaLightNE ne, int cpe)
	{
		super(ConfigViewTypeSpecifier.ETHCPEPORTS, ne);
		
		isAllCPEsList= (cpe==-1);
		
		vlans = ne.getVLANSet();
		vlans.addAgentChangeListener(this);
		ne.getSTP().addAgentChangeListener(this);
		
		// Checked once here only; a CO that logs in after construction is not picked up by this
		// model.
		if (isCOAccessible()){
			conn = ne.getPair().getCO().getEthernetConnection();
			conn.addAgentChangeListener(this);
		}
		
		
		int index=0;
		if (isAllCPEsList){
                    if (ne.isSupported(SupportItem.ETHCPE_AID)){
                        // With per-CPE port addressing there is one slot per port of every CPE.
                        // For example, 4 CPEs with 2 ports each give 8 slots, filled as CPE 1 port
                        // 1, CPE 1 port 2, CPE 2 port 1, and so on.
                        entities = new ConfigurableAgentEntity[ne.getCPECount()*ne.getEthPortPerCpeCount()];
		
                        for(int i=1; i<=ne.getCPECount(); i++){
                            for(int j=1; j<=ne.getEthPortPerCpeCount(); j++){
				entities[index]= ne.getCPEPort(i,j);
				entities[index++].addAgentChangeListener(this);
                            }
                        }
                    }
                    else{
                        // Without per-CPE port addressing, each CPE contributes a single port,
                        // fetched by CPE number alone.
                        entities = new ConfigurableAgentEntity[ne.getCPECount()];
		
                        for(int i=1; i<=ne.getCPECount(); i++){
                            entities[index]= ne.getCPEPort(i);
                            entities[index++].addAgentChangeListener(this);
                        }
                    }
		}
		else if (ne.isSupported(SupportItem.ETHCPE_AID)){
			entities= new ConfigurableAgentEntity[ne.getEthPortPerCpeCount()];
			// Ports of the one given CPE, numbered from 1.
			for(int i=1; i<=ne.getEthPortPerCpeCount(); i++){
				entities[index]= ne.getCPEPort(cpe,i);
				entities[index++].addAgentChangeListener(this);
			}
		}
		//add change listener for CPEs (for status), always for all CPE's of the NE:
		for(int i=1; i<=ne.getCPECount(); i++){
			ne.getCPE(i).addAgentChangeListener(this);
		}
		
		// Starts with the full array; getTableData later swaps in the subset of ports whose CPE is
		// enabled.
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic);
		
		// VLAN column: for an enabled port, returns its VIDs with the PVID first, then the MGMT
		// VLAN, then the remaining VIDs in ascending order.
		tableData.setRetrieveLogic(VLANS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				EthernetPort port=(EthernetPort)ent;
				if (port != null && port.isEnabled()){
					VLAN[] vlans = EthCpePortListModel.this.ne.getVLANSet().getVLANs((EthAid)port.getAID());

                                        // find PVID and/or MGMT (if appropriate)
					VLAN pvid = EthCpePortListModel.this.ne.getVLANSet().getPVID((EthAid)port.getAID());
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
					// Collects every VID that is neither the PVID nor MGMT. The array size above
					// subtracts one for each of those, but only once when the PVID is itself the
					// MGMT VLAN.
					for (int j = 0, i = vlans.length; i-- > 0; ) {
						if (vlans[i] != pvid && vlans[i] != mgmt) {
							simpleVlans[j++] = vlans[i].getVID();
                                                }
                                        }
					Arrays.sort(simpleVlans);

                                        // check order and populate: PVID first, then MGMT, then the rest
					Integer[] ret = new Integer[vlans.length];
					// Example: VLANs 10 (PVID), 20 (MGMT), 5 and 3 give sorted rest {3,5} and
					// result [10,20,3,5]. If 20 were both PVID and MGMT, with 5 and 3, slot 0
					// takes 20 through the MGMT branch, slot 1 is skipped, and the result is
					// [20,3,5].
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

						// Any slot not taken by the PVID or MGMT VLAN takes the next VID from the
						// sorted rest.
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
				// The column value is the port entity itself rather than a field derived from it.
				return ent;
			}
		});

		// PVID column: the VID of the port's PVID VLAN, or null when the port is disabled or has
		// no PVID.
		tableData.setRetrieveLogic(PVID_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {				
				boolean isEnabled= ((EthernetPort)ent).isEnabled();
				if (isEnabled){
					VLAN vlan = EthCpePortListModel.this.ne.getVLANSet().getPVID((EthAid)((EthernetPort)ent).getAID());
					if (vlan != null) {
						return vlan.getVID();
					}
					else{
						return null;
					}
				}
				else{
					return null;
				}
			}
		});
			
		
		// With RT_AS_PEER support, an enabled port shows the Ethernet connection status. That
		// status is taken from this NE when it is a CO, or from its CO when the peer is
		// accessible; otherwise the value is null. Without that support, a per-port status is
		// computed from the port AID and the NE.
		tableData.setRetrieveLogic(STATUS_PROPERTY,	new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				if (EthCpePortListModel.this.ne.isSupported(SupportItem.RT_AS_PEER)){
				  if (((EthernetPort)ent).isEnabled())
                                  {
					if (EthCpePortListModel.this.ne instanceof COMetaLightNE){				
						return ((COMetaLightNE)EthCpePortListModel.this.ne).getEthernetConnection().getStatus();				
					}
					else if (isPeerAccessible())//only for remote CPEs
					{
						return EthCpePortListModel.this.ne.getPair().getCO().getEthernetConnection().getStatus();
					}
                      else
                          return null;
                  }
                  else
                      return null;
              }
              else
              {
                  return EthernetPortStatus.getEthernetPortStatus((EthAid)((EthernetPort) ent).getAID(),EthCpePortListModel.this.ne );
              }
			}
		});
          
		
		// Same connection-status choice as the RT_AS_PEER branch of the Status column, but applied
		// whether or not that feature is supported.
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY,	new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(AgentEntity ent) {
            	if (((EthernetPort)ent).isEnabled())
                    {
                    if (EthCpePortListModel.this.ne instanceof COMetaLightNE){				
                            return ((COMetaLightNE)EthCpePortListModel.this.ne).getEthernetConnection().getStatus();				
                    }
                    else if (isPeerAccessible())//only for remote CPEs
                    {
                        return EthCpePortListModel.this.ne.getPair().getCO().getEthernetConnection().getStatus();
                    }
                else
                    return null;
            }
            else
                return null;
        }
       });

		
		tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				// The priority is derived from the port, with the product's L2PRIO support flag
				// passed in.
				return EthPriorityLogic.getPriority(((EthernetPort)ent),getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO));
			}
		});
		
		// STP state is read from the first STP instance's port map, keyed by the port AID. When
		// STP is disabled, or the port has no actual state, the cell shows always forwarding.
		tableData.setRetrieveLogic(STPSTATE_PROPERTY,	new EntityTableData.RetrieveLogic() {
                    public Object getEntityProperty(AgentEntity ent) {
                        if 	(ent.getMetaLightNE().getSTP().getEnabled().booleanValue()==false)
                            return StpPortState.ALWAYSFORWARDING;
                        if 	(((STPInstancePort)ent.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort)ent).getAID())).getActualState()==null)
                            return StpPortState.ALWAYSFORWARDING;
                        else
                            return ((STPInstancePort)ent.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort)ent).getAID())).getActualState();
                    }
		});
		
            // Format for this screen's tree label, read from the localized resources.
            treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("EthCpePortListView.TreeLabelFormat"));
            
            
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
		
		for(int i=0; i<entities.length; i++){
			if (entities[i] !=null){
				entities[i].removeAgentChangeListener(this);
			}
		}

		if (ne != null && ne.getSTP()!= null) {
			ne.getSTP().removeAgentChangeListener(this);
		}
		if (ne != null) {
			// Every CPE is unhooked, matching the constructor, which listened on all CPEs whatever
			// the cpe argument was.
			for(int i=1; i<=ne.getCPECount(); i++){
				ne.getCPE(i).removeAgentChangeListener(this);
			}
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
		// Always Unchanging; the ports' own statuses are not combined into this model's status.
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

        public EntityTableData getTableData() {
            // Rebuilds the shown rows on every call. The first AID index of each port is used as
            // its CPE number, and only ports whose CPE is enabled are kept. For example, a port
            // with AID indexes [3,2] appears only while CPE 3 is enabled. The same tableData
            // object is updated and returned each time.
            ArrayList list = new ArrayList();
            for (int i = 0; i < entities.length; i++){
            	if (ne.getCPE(entities[i].getAID().getIndexes()[0]).isEnabled()){
                    list.add(entities[i]);
                }
            }
            ConfigurableAgentEntity[] entitiesToDisplay = new ConfigurableAgentEntity[list.size()];
            list.toArray(entitiesToDisplay);
            tableData.setEntities(entitiesToDisplay);
            return tableData;
	}
	
	public void doRefreshFromNE(){
		// Always reloads alarm state for ETH entities and the VLAN set. The connection is reloaded
		// only when it exists and RT_AS_PEER is supported.
		ne.refreshAlarmedEntity(AIDType.ETH);
		if (conn != null && ne.isSupported(SupportItem.RT_AS_PEER)){
			conn.refresh();
		}
		vlans.refresh();
	}
	public Object[] getTitleLabelArgs() {
            // Arguments in a fixed order for positions 0, 1 and 2: active SDU AID, node
            // configuration, TID.
            return new Object[] {ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	/**
	 * The peer side is addressed with the same AID as the local port.
	 */
	public Aid getPeerAID(Aid localAid)
	{
            // return null if the peer is not accessible
            return isPeerAccessible()?localAid:null;
	}
	
	public VlanMode getVlanMode()
	{
		// The VLAN mode comes from the NE's bridge.
		return ne.getBridge().getVlanMode();
	}
	public boolean isPresetEnabled()
	{
		// An unset preset counts as disabled.
		if (getMetaLightNE().getSystemParams().getPreset()!=null)
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		else 
			return false;

	}
	public boolean isAllCPEsList(){
		return isAllCPEsList;
	}

}

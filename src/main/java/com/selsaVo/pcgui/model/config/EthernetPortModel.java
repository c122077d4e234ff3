/*
 * Wraps one Ethernet port of a network element as a screen model that gives a view the port's
 * settings, VLAN membership, spanning-tree state and labels. The constructor registers this model
 * as a change listener on the port, the element's VLAN set and STP, and the owning CPE when the
 * port's AID has a CPE prefix. It also listens to the CO's Ethernet connection when the CO is
 * logged in and RT_AS_PEER is supported. destroy removes those same registrations. Most getters
 * pass straight through to the port, while PVID, VLAN order and STP state are derived from the
 * element's VLAN set and its first STP instance.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.metalight.VLANSet;
import com.selsaVo.metalight.logic.EthernetPortStatus;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.MDIType;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.QoSType;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.StpPortState;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Arrays;

public class EthernetPortModel extends AlarmedScreenModel {
	private EthernetPort port;
	/**
	 * Set only when the CO was logged in and RT_AS_PEER was supported at construction, otherwise
	 * null, which destroy and doRefreshFromNE both check.
	 */
	private Connection conn;
	private VLANSet vlans;
	/**
	 * Non-null only for ports whose AID has a CPE prefix.
	 */
	private CPE cpe;


	public EthernetPortModel(EthernetPort port) {
		super(ConfigViewTypeSpecifier.ETHERNETPORT, port);
		this.port = port;
		this.vlans = ne.getVLANSet();
		// The first AID index picks the CPE, so a CPE-prefixed port with first index 3 listens to
		// CPE 3.
		if (((EthAid)getAID()).isPrefixCPE()) {
			cpe = ne.getCPE(getAID().getIndexes()[0]);
			cpe.addAgentChangeListener(this);
		}
		port.addAgentChangeListener(this);
		ne.getVLANSet().addAgentChangeListener(this);
		ne.getSTP().addAgentChangeListener(this); 
		// CO access is sampled once here; if the CO logs in later, conn stays null for the life of
		// this model.
		if (this.isCOAccessible() && ne.isSupported(SupportItem.RT_AS_PEER)) {
			conn = ne.getPair().getCO().getEthernetConnection();
			conn.addAgentChangeListener(this);
		}
		
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
	}
	
	@Override
	public void destroy() {	
		// Each removal below is guarded so that registrations the constructor skipped, or an
		// element whose VLAN set or STP is gone, do not stop the teardown.
		super.destroy();
		if (cpe != null)
			cpe.removeAgentChangeListener(this);
		if (conn != null)
			conn.removeAgentChangeListener(this);
		if (port != null)
			port.removeAgentChangeListener(this);
		if (ne != null && ne.getVLANSet() != null)
			ne.getVLANSet().removeAgentChangeListener(this);
		if (ne != null && ne.getSTP() != null)
			ne.getSTP().removeAgentChangeListener(this);
	}

    public boolean isCOAccessible() {
    	// With no CO in the pair the result is false; otherwise it is true only while the CO is
    	// LOGGED_IN.
    	return ne.getPair().getCO() != null ? ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN : false;
    }

    public boolean isEntityInCO() {

    	return ne instanceof COMetaLightNE;
    }
    
    public void doRefreshFromNE() {
    	port.refresh();
    	vlans.refresh();
    	// conn is only set when the CO was accessible at construction time
    	if (ne.isSupported(SupportItem.RT_AS_PEER) && conn != null)
    		conn.refresh();
    }
    
    public void refreshPort() {
    	port.refresh();
    }
    
    public boolean isEnabled() {
    	return port.isEnabled();
    }
    
    public EthMode getMode() {
    	return port.getMode();
    }
    
    public EthMode getAutoMode()
    {
    	return port.getAutoMode();
    }
    
    public MDIType getMDI()
    {
    	return port.getMDI();
    }
    
    public MDIType getAutoMDI()
    {
    	return port.getAutoMDI();
    }

    public BoolYN getLearning() {
    	return port.getLearning();
    }
    
    public BoolYN getFlowControl() {
    	return port.getFlowControl();
    }
    
    public BoolYN getAutoFlowControl() {
    	return port.getAutoFlowControl();
    }
    
    public SchedulerType getSchedule() {
    	return port.getSchedule();
    }

    public QoSType getQos() {
    	return port.getQos();
    }

    public Boolean isMaintenance() {
    	return port.getMaintenance();
    }

    public String getPVID() {
    	// Returns the PVID as text, or null when the VLAN set has no PVID for this port.
    	VLAN vlan = ne.getVLANSet().getPVID((EthAid)port.getAID());
    	if (vlan != null)
    		return vlan.getVID().toString();
    	return null;
    }
    
    public EthPriority getPriority() {
		return port.getPriority();
	}
    
    public EthernetPortStatus getStatus() {
		return EthernetPortStatus.getEthernetPortStatus((EthAid)port.getAID(), ne);
	}

    public ConnStatus getConnectionStatus() {
    	// A CO element reads its own Ethernet connection, a peer reads the CO's only when
    	// isPeerAccessible holds, and otherwise the result is null.
    	if (ne instanceof COMetaLightNE) {
    		return ((COMetaLightNE) ne).getEthernetConnection().getStatus();
    	}
    	if (this.isPeerAccessible())
    		return ne.getPair().getCO().getEthernetConnection().getStatus();
    	return null;
    }
    
    public boolean isMGMTVLAN(Integer vid) {
		// The VID must name a VLAN in the element's set, because the result of getVLAN is used
		// without a check.
		return ne.getVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
	}
    
    /**
     * Orders the port's VIDs with the PVID first, the MGMT VLAN next, then the rest ascending;
     * e.g. VLANs 10, 20, 5 (MGMT), 30 with PVID 20 give simple VIDs 10, 30 and the result 20, 5,
     * 10, 30.
     */
    public Integer[] getVLANIDs() {
		if (port.isEnabled()) {
			VLAN[] vlans = ne.getVLANSet().getVLANs((EthAid)port.getAID());			
			VLAN pvid = ne.getVLANSet().getPVID((EthAid)port.getAID());
			VLAN mgmt = null;
			// Scanning from the end means that, if several VLANs are MGMT, the one at the highest
			// index is the one treated specially.
			for (int i = vlans.length; i-- > 0;) {
				if (vlans[i].getType() == VLANType.MGMT) {
					mgmt = vlans[i];
					break;
				}
			}
			// This sizing assumes the PVID is among the port's VLANs, and a MGMT VLAN that is also
			// the PVID is subtracted only once.
			Integer[] simpleVlans = new Integer[vlans.length
					- (pvid != null ? 1 : 0)
					- (mgmt != null && mgmt != pvid ? 1 : 0)];
			int index  = 0;
			for (int i = vlans.length; i-- > 0;) {
				if ((vlans[i] != pvid) && (vlans[i] != mgmt)) {
					simpleVlans[index++] = vlans[i].getVID();
				}
			}
			Arrays.sort(simpleVlans);
			// Now build the real array.
			Integer[] ret = new Integer[vlans.length];
			index = 0;
			// Slot 0 takes a PVID distinct from MGMT, or else the MGMT VLAN; slot 1 takes MGMT
			// only when such a PVID filled slot 0; every slot still empty takes the next sorted
			// simple VID.
			for (int i = 0; i < ret.length; i++) {
				if (i == 0 
						)
					if (pvid != null && pvid != mgmt)
						ret[i] = pvid.getVID();
					else if (mgmt != null)
						ret[i] = mgmt.getVID();
				if (i == 1)
					if (pvid != null && pvid != mgmt && mgmt != null)
						ret[i] = mgmt.getVID();
				if (ret[i] == null)
					ret[i] = simpleVlans[index++];
			}
			return ret;
		} else {
			// A disabled port reports no VLANs.
			return new Integer[0];
		}
	}
    
    public Object[] getTreeLabelArgs() {
		// CPE and COLAN ports get a fixed localized label, ETHCPE ports a label formatted with the
		// second AID index, and any other port its AID.
		if (port.getAID().getPrefix() == AIDPrefix.CPE)
			return new Object[] { GlobalResources.getLocalString("EthernetPortModel.EthernetPortTreeLabel") };
		else if (port.getAID().getPrefix() == AIDPrefix.ETHCPE) {
			return new Object[] { MessageFormat.format(GlobalResources.getLocalString("EthernetPortModel.EthCpePortTreeLabel"),  new Integer(port.getAID().getIndexes()[1])) };
		}
		else if (port.getAID().getPrefix() == AIDPrefix.COLAN) {
			return new Object[] { GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel") };
		} else {
			return new Object[] { port.getAID() };
		}
	}
	
	public Object[] getTitleLabelArgs() {
		// The first argument matches the tree label; the rest locate the port: the CPE AID for CPE
		// and ETHCPE, the SFP AID when the port needs one, otherwise the active SDU AID, node
		// configuration and TID.
		if (port.getAID().getPrefix() == AIDPrefix.CPE)
			return new Object[] { GlobalResources.getLocalString("EthernetPortModel.EthernetPortTreeLabel"), EQPTAid.CPE(getAID().getIndexes()[0]) };
		else if (port.getAID().getPrefix() == AIDPrefix.ETHCPE) {
			return new Object[] { MessageFormat.format(GlobalResources.getLocalString("EthernetPortModel.EthCpePortTreeLabel"),  new Integer(port.getAID().getIndexes()[1])), EQPTAid.CPE(getAID().getIndexes()[0]) };
		}
		else if (port.getAID().getPrefix() == AIDPrefix.COLAN) {
			return new Object[] { GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel"), ne.getActiveSDU().getAID(),
						ne.getSystemParams().getNodeConfig(), ne.getTID() };
		} else {
			if (port.needSFP())
				return new Object[] { getAID(), port.getSFP().getAID() };
			else
				return new Object[] { getAID(), ne.getActiveSDU().getAID(),
						ne.getSystemParams().getNodeConfig(), ne.getTID() };
		}

	}
	
	public Aid getPeerAID() {
		// The inherited aid is returned only while the peer is accessible.
		return isPeerAccessible() ? aid : null;
	}

	public void init() {
		port.init();
	}

	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}
	
    public boolean isPresetEnabled() {
        // A null preset counts as disabled.
        if (getMetaLightNE().getSystemParams().getPreset()!=null)
        return getMetaLightNE().getSystemParams().getPreset().booleanValue();
        else return false;
    }

    public EthernetPort getEthernetPort() {
        return port;
    }

    public StpPortState getStpPortState() {
    	// A disabled port has no STP state; with STP off every enabled port reports
    	// ALWAYSFORWARDING.
    	if(!port.isEnabled())
    		return null;
    	if(!getMetaLightNE().getSTP().getEnabled().booleanValue())
    		return StpPortState.ALWAYSFORWARDING;
    	// Only the first STP instance is consulted; a missing instance, map or entry for this port
    	// gives null.
    	if((getMetaLightNE()).getSTP().getSTPInstances()[0] == null
    			|| (getMetaLightNE()).getSTP().getSTPInstances()[0].getSTPInstancePortsMap() == null
    			|| (getMetaLightNE()).getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAID()) == null)
    	return null;    	
    	else { 
    		// An entry without an actual state is reported as ALWAYSFORWARDING.
    		if( ((STPInstancePort) (getMetaLightNE()).getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAID())).getActualState() == null)
    			return StpPortState.ALWAYSFORWARDING;
        	else
        		return  ((STPInstancePort) (getMetaLightNE()).getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAID())).getActualState();	
    	}
    }
    
    public String getMac() {
		return port.getMac(); 
    }
}

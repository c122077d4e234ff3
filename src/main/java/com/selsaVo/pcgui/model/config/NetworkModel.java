/*
 * Summarises the state of a linked pair of network elements (the CO side and the RT side) for a
 * configuration screen: link status, bandwidth, connection and port counts, alarm severity and
 * login details. A side counts as accessible when its connection status is LOGGED_IN. Most getters
 * return null, 0 or false when the side they read is not logged in. connectionStatusChanged
 * subscribes this model to agent changes on a side's entities when that side logs in, and
 * unsubscribes it when that side leaves LOGGED_IN, so addListeners and removeListeners must cover
 * matching entities. doRefreshFromNE asks each logged-in side to re-read its state, and the tree
 * and title label methods supply arguments for message formats.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.metalight.logic.HSLStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Enumeration;

/**
 * Keeps the inherited selfStatus in step with the pair's login state and builds label arguments
 * from the element the client is attached to.
 */
public class NetworkModel extends ConfigScreenModel {
	
	/**
	 * Null until setPair is called; most methods check for null, but the per-slot CPE methods
	 * further down dereference it directly and need a pair with a CO.
	 */
	private MetaLightPair pair;
	private int ds3ConnDefined;
	private int ds3ConnSuspended;
	private int ds1ConnDefined;
	private int ds1ConnSuspended;
	private int e1ConnDefined;
	private int e1ConnSuspended;
	/**
	 * Stored and returned unchanged; nothing in this class reads it. Starts at 0.
	 */
	private int filterValue = 0;

    /**
     * recalculateSelfStatus runs while pair is still null, so a new model always starts
     * Inaccessible. The tree label pattern is filled from the three-element arrays built by
     * getTreeLabelArgs.
     */
    public NetworkModel() {
        super(ConfigViewTypeSpecifier.NETWORK, null);
        recalculateSelfStatus();
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));  // NOI18N
    }

    /**
     * Recomputes accessibility at once but registers no listeners; listeners are attached only
     * when a connection status event reports a login.
     */
    public void setPair(MetaLightPair newPair) {
        pair = newPair;
        recalculateSelfStatus();
    }

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		if (pair != null) {
			if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
				if (((TL1NEInterface)evt.getSource()).isLocalNE()) {
					addListeners(pair.getAttached());
				} else {
					addListeners(pair.getPeer());
				}
			} else if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
				if (((TL1NEInterface)evt.getSource()).isLocalNE()) {
					removeListeners(pair.getAttached());
				} else {
					removeListeners(pair.getPeer());
				}
			}
		}
		super.connectionStatusChanged(evt);
	}

	/**
	 * Subscribes this model to every entity whose changes affect the summary: HSLs from 1 to the
	 * HSL count, 16 MLPs per MLU, CPEs, fixed sets of T1, T3 and E1 ports when supported, and
	 * MLUs. For a CO element it also subscribes to the connections behind the connection counts.
	 */
	public void addListeners(MetaLightNE ne) {
		// Listen to Changes on HSL Status
		for (int i=1; i <= ne.getHSLCount(); i++) {
			ne.getHSL(i).addAgentChangeListener(this);
		}
		// Listen to Changes on MLP Count
		for (int i=0; i<ne.getMLUCount(); i++) {
			// MLP ids are 1-based on both axes, so with two MLUs the loop covers MLP(1,1) through
			// MLP(2,16), which is 32 registrations.
			for (int j=0; j<16; j++)  {
				((MLP)ne.getEntity(MLPAid.MLP(i+1,j+1))).addAgentChangeListener(this);
			}
		}
		// Listen to Changes on CPE status
		for (int i=1; i <= ne.getCPECount(); i++) {
			ne.getCPE(i).addAgentChangeListener(this);
		}
		// Listen to Changes on DS1 Connection Count
		if (ne.isSupported(SupportItem.T1_PORTS)) {
			for (int i=0; i < 4; i++) {
				ne.getT1Port(i+1).addAgentChangeListener(this);
			}
		}
		// Listen to Changes on ATM Connection Status
		if (ne.isSupported(SupportItem.T3_PORTS)) {
			ne.getT3Port(1).addAgentChangeListener(this);
		}
		// Listen to Changes on E1 Connection Count
		if (ne.isSupported(SupportItem.E1_PORTS)) {
			for (int i=0; i < 4; i++) {
				ne.getE1Port(i+1).addAgentChangeListener(this);
			}
		}
		// MLU Alarm Listeners
		for (int i=0; i < ne.getMLUCount(); i++) {
			ne.getMLU(i+1).addAgentChangeListener(this);
		}
		// Register for CO specific events
		if (ne instanceof COMetaLightNE) {
			COMetaLightNE co = (COMetaLightNE)ne;
			if (ne.isSupported(SupportItem.T1_PORTS)) {
				// Listen to Changes on DS1 Connection Count
				for (int i=0; i < 4; i++) {
					co.getConnection(DSFacilityAid.T1(i+1)).addAgentChangeListener(this);
				}
			}
			if (ne.isSupported(SupportItem.T3_PORTS)) {
				// Listen to Changes on ATM Connection BW
				if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
					// In channelized mode the 28 T1 connections are addressed inside T3 port 1.
					for (int i=0; i < 28; i++) {
						co.getConnection(DSFacilityAid.T1(1,i+1)).addAgentChangeListener(this);
					}
				} else {
					co.getConnection(DSFacilityAid.T3(1)).addAgentChangeListener(this);
				}
			}
			if (ne.isSupported(SupportItem.E1_PORTS)) {
				// Listen to Changes on E1 Connection Count
				for (int i=0; i < 4; i++) {
					co.getConnection(EFacilityAid.E1(i+1)).addAgentChangeListener(this);
				}
			}
			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				// Listen to Changes on Ethernet Connections Status
				for (int i=0; i < co.getCPECount(); i++) {
					co.getConnection(EthAid.Hsl(i+1)).addAgentChangeListener(this);
				}
			}
		}
	}

	/**
	 * Detaches this model from the entities addListeners subscribes to. Every entity added there
	 * needs a matching removal here, or the model keeps getting events from an element that has
	 * logged out.
	 */
	public void removeListeners(MetaLightNE ne) {
		// Listen to Changes on HSL Status
		for (int i=1; i <= ne.getHSLCount(); i++) {
			ne.getHSL(i).removeAgentChangeListener(this);
		}
		// Listen to Changes on MLP Count
		for (int i=0; i<ne.getMLUCount(); i++) {
			for (int j=0; j<16; j++)  {
				((MLP)ne.getEntity(MLPAid.MLP(i+1,j+1))).removeAgentChangeListener(this);
			}
		}
		// Listen to MLU Alarm Count
		for (int i=0; i < ne.getMLUCount(); i++) {
			ne.getMLU(i+1).removeAgentChangeListener(this);
		}
		// Listen to Changes on CPE status
		for (int i=1; i <= ne.getCPECount(); i++) {
			ne.getCPE(i).removeAgentChangeListener(this);
		}
		// Listen to Changes on DS1 Connection Count
		if (ne.isSupported(SupportItem.T1_PORTS)) {
			for (int i=0; i < 4; i++) {
				ne.getT1Port(i+1).removeAgentChangeListener(this);
			}
		}
		// Listen to Changes on ATM Connection Status
		if (ne.isSupported(SupportItem.T3_PORTS)) {
			ne.getT3Port(1).removeAgentChangeListener(this);
		}

		// Listen to Changes on E1 Connection Count
		if (ne.isSupported(SupportItem.E1_PORTS)) {
			for (int i=0; i < 4; i++) {
				ne.getE1Port(i+1).removeAgentChangeListener(this);
			}
		}

		// Register for CO specific events
		if (ne instanceof COMetaLightNE) {
			COMetaLightNE co = (COMetaLightNE)ne;
			if (ne.isSupported(SupportItem.T1_PORTS)) {
				// Listen to Changes on DS1 Connection Count
				for (int i=0; i < 4; i++) {
					co.getConnection(DSFacilityAid.T1(i+1)).removeAgentChangeListener(this);
				}
			}
			if (ne.isSupported(SupportItem.T3_PORTS)) {
				// Listen to Changes on ATM Connection BW
				if (co.getSystemParams().getDS3Type() == DS3Type.CHANN) {
					for (int i=0; i < 28; i++) {
						co.getConnection(DSFacilityAid.T1(1,i+1)).removeAgentChangeListener(this);
					}
				} else {
					co.getConnection(DSFacilityAid.T3(1)).removeAgentChangeListener(this);
				}
			}
			if (ne.isSupported(SupportItem.E1_PORTS)) {
				// Listen to Changes on E1 Connection Count
				for (int i=0; i < 4; i++) {
					co.getConnection(EFacilityAid.E1(i+1)).removeAgentChangeListener(this);
				}
			}
			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				// Listen to Changes on Ethernet Connection
				for (int i=0; i < co.getCPECount(); i++) {
					co.getConnection(EthAid.Hsl(i+1)).removeAgentChangeListener(this);
				}
			}
		}
	}

	@Override
	protected void recalculateSelfStatus() {
		// If one of the pair nodes is logged in then the entity is accesible
		if (pair != null &&
			((pair.getCO() != null && pair.getCO().isAttached() && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) ||
			 (pair.getRT() != null && pair.getRT().isAttached() && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN))) {
			selfStatus = AgentEntityStatus.Accessible;
		} else {
			selfStatus = AgentEntityStatus.Inaccessible;
		}
	}

    /**
     * Each logged-in side is refreshed on its own, so with only the RT logged in only the RT half
     * runs. The CO also refreshes HSL progress and its list of enabled entities, while the RT
     * refreshes only HSL 1. Alarmed entities are re-read per port type only where the element
     * supports that type.
     */
    public void doRefreshFromNE() {
    	if (isCOAccessible()) {
    		COMetaLightNE co = pair.getCO(); 
			// Refresh topology related objects
			co.refreshHslProgress();

			// Refresh MLPs alarm conditions (MLPs that are alarmed)
    		co.refreshAlarmedEntity(AIDType.MLP);
			// Refresh DS1 alarm conditions (DS1 that are alarmed)
			if (co.isSupported(SupportItem.T1_PORTS)) {
	    		co.refreshAlarmedEntity(AIDType.T1);
			}
			// Refresh DS3 alarm conditions (DS3 that are alarmed)
			if (co.isSupported(SupportItem.T3_PORTS)) {
	    		co.refreshAlarmedEntity(AIDType.T3);
			}
			// Refresh Eth alarm conditions (Eth that are alarmed)
			if (co.isSupported(SupportItem.ETH_PORTS)) {
	    		co.refreshAlarmedEntity(AIDType.ETH);
			}
			// Refresh E1 alarm conditions (E1 that are alarmed)
			if (co.isSupported(SupportItem.E1_PORTS)) {
	    		co.refreshAlarmedEntity(AIDType.E1);
			}
	
			// Refresh all list of entities that has attributes ENABLED
			co.refreshEnabledEntities();
	
			// Communication and system parameters are re-read last on each side.
			co.getCommunication().refresh();
			co.getSystemParams().refresh();
		}
    	if (isRTAccessible()) {
    		RTMetaLightNE rt = pair.getRT(); 
    		rt.getHSL(1).refresh();

			// Refresh MLPs alarm conditions (MLPs that are alarmed)
			rt.refreshAlarmedEntity(AIDType.MLP);
			// Refresh DS1 alarm conditions (DS1 that are alarmed)
			if (rt.isSupported(SupportItem.T1_PORTS)) {
    			rt.refreshAlarmedEntity(AIDType.T1);
			}
			// Refresh DS3 alarm conditions (DS3 that are alarmed)
			if (rt.isSupported(SupportItem.T3_PORTS)) {
    			rt.refreshAlarmedEntity(AIDType.T3);
			}
			// Refresh Eth alarm conditions (Eth that are alarmed)
			if (rt.isSupported(SupportItem.ETH_PORTS)) {
    			rt.refreshAlarmedEntity(AIDType.ETH);
			}
			// Refresh E1 alarm conditions (E1 that are alarmed)
			if (rt.isSupported(SupportItem.E1_PORTS)) {
    			rt.refreshAlarmedEntity(AIDType.E1);
			}

			rt.getCommunication().refresh();
			rt.getSystemParams().refresh();
		}
    }

    @Override
	public Object[] getTreeLabelArgs() {
    	if (pair != null && 
    		pair.getAttached() != null && 
    		!pair.getAttached().isSupported(SupportItem.RT_AS_PEER)) {
	    	return (getLocalNodeConfig() != null) ?
	    		new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),
	    					 "-",
	    					 pair.getAttached().getSystemParams().getTID()} :
	    		new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),
	    					 "",
	    					 ""};
    	}    	
    	return (getLocalNodeConfig() != null) ?
    		new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),
    					 "",
    					 ""} :
    		new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),
    					 "",
    					 ""};
    }

    @Override
	public Object[] getTitleLabelArgs() {
    	if (pair != null && 
        	pair.getAttached() != null && 
        	!pair.getAttached().isSupported(SupportItem.RT_AS_PEER)) {
	    	return new Object[]{"-",
	    					    pair.getAttached().getSystemParams().getTID()};
       	}
        	
    	return new Object[]{"",
    						""};
    }

    public MetaLightPair getPair() {
        return pair;
    }
    
    /**
     * Null when there is no pair or no attached element; the tree label uses this value to choose
     * Connected or NotConnected.
     */
    public NodeConfig getLocalNodeConfig() {
    	return (pair != null && pair.getAttached() != null) ? pair.getAttached().getSystemParams().getNodeConfig() :
    														  null;
    }
    
    public boolean isSerialConnection() {
    	return (pair != null) ? pair.isSerialConnection() : false;
    }

    public boolean isTCPConnection() {
    	return (pair != null) ? pair.isTCPConnection() : false;
    }

    public boolean isSSHConnection() {
    	return (pair != null) ? pair.isSSHConnection() : false;
    }

    /**
     * Null unless the pair uses a serial connection. There is no login check, so the value comes
     * from the attached element's cached communication settings.
     */
    public CraftRate getBoudRate() {
    	// Only relevant for Serial connection
    	return (isSerialConnection()) ?
    		pair.getAttached().getCommunication().getCraftRate() : null;
    }

    /**
     * Set only for a TCP connection while at least one side is logged in; otherwise null.
     */
    public String getAttachedIP() {
    	String ret = null;

    	// Only relevent for TCP connection
    	if (isTCPConnection() && isConnected()) {
    		ret = pair.getAttached().getCommunication().getIPAddr().toString();
    	}
    	return ret;
    }

    /**
     * True if either side is LOGGED_IN, attached or not.
     */
    public boolean isConnected() {
    	return (isCOAccessible() || isRTAccessible());
    }
    
    public boolean isCOAccessible() {
    	return (pair != null &&
    			pair.getCO() != null &&  
    			pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }

    public boolean isRTAccessible() {
    	return (pair != null &&
    			pair.getRT() != null &&  
    			pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }

    
    /**
     * Reads HSL 1 and prefers the CO when both sides are logged in. The HSL status, operation
     * status, planning fault and calibration getters below use the same order and return null or
     * false when neither side is logged in.
     */
    public boolean isHSLUp() {
		if (isCOAccessible()) {
    		return pair.getCO().getHSL(1).isUp();
    	} else if (isRTAccessible()) {
    		return pair.getRT().getHSL(1).isUp();
    	}
		return false;
	}

	/**
	 * Only the CO's HSL is cast to COHSL for bandwidth figures, so these return null whenever the
	 * CO is not logged in, even if the RT is.
	 */
	public Integer getHSLAvailableBW() {
	    return (isCOAccessible()) ? ((COHSL)pair.getCO().getHSL(1)).getBWAvailable() : null;
    }

	public Integer getHSLRequiredBW() {
	    return (isCOAccessible()) ? ((COHSL)pair.getCO().getHSL(1)).getBWRequired() : null;
    }

	public HSLStatus getHSLStatus() {
    	HSLStatus ret = null;
		if (isCOAccessible()) {
    		ret = HSLStatus.getStatus(pair.getCO().getHSL(1));
    	} else if (isRTAccessible()) {
    		ret = HSLStatus.getStatus(pair.getRT().getHSL(1));
    	}
		return ret;
	}
	
	public HSLOperationStatus getHSLOperationStatus() {
    	HSLOperationStatus ret = null;
		if (isCOAccessible()) {
    		ret = HSLOperationStatus.getOperationalStatus(pair.getCO().getHSL(1));
    	} else if (isRTAccessible()) {
    		ret = HSLOperationStatus.getOperationalStatus(pair.getRT().getHSL(1));
    	}
		return ret;
	}
	
	public boolean isPlanningFault() {
		if (isCOAccessible()) {
    		return pair.getCO().getHSL(1).isPlanningFault();
    	} else if (isRTAccessible()) {
    		return pair.getRT().getHSL(1).isPlanningFault();
    	}
		return false;
	}
	
	public HSLCalibMode getCalibMode() {
    	HSLCalibMode ret = null;
		if (isCOAccessible()) {
    		ret = HSLCalibMode.getCalibMode(pair.getCO().getHSL(1));
    	} else if (isRTAccessible()) {
    		ret = HSLCalibMode.getCalibMode(pair.getRT().getHSL(1));
    	}
		return ret;
	}
	
    /**
     * Counts connections that are enabled and not suspended. In channelized mode the range is 0 to
     * 28; for example, 28 enabled with 3 suspended gives 25. Otherwise the result is 0 or 1 from
     * the single T3 connection.
     */
    public int getT3ConnCount() {
    	int ret = 0;
		if (isCOAccessible()) {
    		COMetaLightNE co = pair.getCO(); 

    		if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
				for (int i = 0; i<28;i++) {
		    		Connection conn = co.getConnection(DSFacilityAid.T1(1,i + 1));
					if (conn.isEnabled() && !conn.getIsSuspended()) {
						ret++;
					}
				}
    		} else {
    			Connection conn = co.getConnection(DSFacilityAid.T3(1));
    			if (conn.isEnabled() && !conn.getIsSuspended()) {
    				ret = 1;
    			}
    		}
    	}
		return ret;
	}

    /**
     * Available bandwidth is read from the T3 1 connection no matter which DS3 mode is set.
     */
    public Integer getATMAvailableBW() {
    	if (isCOAccessible()) {
			return pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable();
    	}
    	return null;
    }
    
	/**
	 * Checks the four T1 connections, skipping nulls, so the result is between 0 and 4.
	 */
	public int getT1ConnCount() {
    	int ret = 0;
    	if (isCOAccessible()) {
    		COMetaLightNE co = pair.getCO(); 
    		// Calculate number of connections for DS1
			for (int i = 0; i<4;i++) {
	    		Connection conn = co.getConnection(DSFacilityAid.T1(i + 1));
				if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
					ret++;
				}
			}
    	}
    	return ret;
	}
    
	public int getE1ConnCount() {
    	int ret = 0;
    	if (isCOAccessible()) {
    		COMetaLightNE co = pair.getCO(); 
			// Calculate number of connections for E1
			for (int i = 0; i<4;i++) {
	    		Connection conn = co.getConnection(EFacilityAid.E1(i + 1));
				if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
					ret++;
				}
			}
    	}
    	return ret;
	}

	/**
	 * Returns 1 regardless of pair or login state.
	 */
	public int getEthConnCount() {
    	return 1;
		
	}

	/**
	 * Counts enabled Ethernet ports Eth 1 to Eth 6. The gate checks CO login even when config asks
	 * for the RT element.
	 */
	public int getEthPortCount(NodeConfig config) {
		int portCount = 0;
		
		if (pair != null) {
			MetaLightNE ne = ((config == NodeConfig.CO) ? pair.getCO() : pair.getRT());
			if (isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
	    		 pair.getCO(); 
	             EthernetPort port = null;
	             for (int i=0;i < 6;i++) {
	                 port = (EthernetPort)ne.getEntity(EthAid.Eth(i+1));
	                 if ((port != null) && port.isEnabled()) {
	                	 portCount++;
	                 }
	             }
			}
		}
		return portCount; 
	}

	/**
	 * Status and bandwidth come from the CO's Ethernet connection; both are null when the CO is
	 * logged out.
	 */
	public ConnStatus getEthConnStatus() {
	    return (isCOAccessible()) ? pair.getCO().getEthernetConnection().getStatus() : null;
	}

	public Integer getEthConnBW() {
	    return (isCOAccessible()) ? pair.getCO().getEthernetConnection().getBWAvailable() : null;
	}

	/**
	 * The user depends on whether the requested side is the attached one. For example, asking for
	 * RT while the CO is attached returns the peer user.
	 */
	public String getUser(NodeConfig config) {
		if (isNodeAccessible(config)) {
			return (config == NodeConfig.CO) ? 
					(pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser()) :
					(pair.getRT().isAttached() ? pair.getAttachedUser() : pair.getPeerUser());
		}
		return null;
	}

	/**
	 * Reports the running release from the requested side's copy revision progress, or null when
	 * that side is not logged in.
	 */
	public String getRevision(NodeConfig config) {
		return isNodeAccessible(config) ? 
				((config == NodeConfig.CO) ? 
					pair.getCO() : 
					pair.getRT()).getCopyRevProgress().getRunningRelease() : null;
	}

	public NEModel getModel(NodeConfig config) {
		return isNodeAccessible(config) ? (((config == NodeConfig.CO) ? pair.getCO() : pair.getRT()).getSystemParams().getModel()) : null;
	}

	public UserPrivilege getUserPrivilege(NodeConfig config) {
		return isNodeAccessible(config) ? (((config == NodeConfig.CO) ? pair.getCO() : pair.getRT()).getSession().getPrivilege()) : null;
	}

	/**
	 * Null when the requested side is not logged in; addListeners and getT3ConnCount rely on this
	 * when they choose their channelized branch.
	 */
	public DS3Type getDS3Type(NodeConfig config) {
		return isNodeAccessible(config) ? (((config == NodeConfig.CO) ? pair.getCO() : pair.getRT()).getSystemParams().getDS3Type()) : null;
	}

	/**
	 * Counts enabled T1 ports 1 to 4 on the requested side, so the result is 0 to 4; it is 0 if
	 * the side is logged out or lacks T1 support.
	 */
	public int getDS1PortCount(NodeConfig config) {
		int portCount = 0;
		
		if (pair != null) {
			MetaLightNE ne = ((config == NodeConfig.CO) ? pair.getCO() : pair.getRT());
			if (isNodeAccessible(config) && ne.isSupported(SupportItem.T1_PORTS)) {
		         for (int i=0;i < 4;i++) {
		             if (ne.getT1Port(i+1).isEnabled()) {
	            		 portCount++;
		             }
		         }
			}
		}
		return portCount; 
	}

	public int getE1PortCount(NodeConfig config) {
		int portCount = 0;

		if (pair != null) {
			MetaLightNE ne = ((config == NodeConfig.CO) ? pair.getCO() : pair.getRT());
			if (isNodeAccessible(config) && ne.isSupported(SupportItem.E1_PORTS)) {
				for (int i = 0; i < 4; i++) {
					if (ne.getE1Port(i + 1).isEnabled()) {
						portCount++;
					}
				}
			}
		}
		return portCount;
	}
	
	/**
	 * Counts enabled CPEs on the CO, numbered from 1 to its CPE count.
	 */
	public int getCPESCount() {
		int portCount = 0;
		
		if (pair != null) {
			MetaLightNE ne = pair.getCO();
			if (isCOAccessible()) {
		         for (int i=0;i < ne.getCPECount();i++) {
		             if (ne.getCPE(i+1).isEnabled()) {
	            		 portCount++;
		             }
		         }
			}
		}
		return portCount; 
	}

	/**
	 * With the CO logged in, the count is the lines-qualified value of HSL 1 (null becomes 0).
	 * With only the RT logged in, it counts MLPs that are enabled with Qual OK; for example, 32
	 * MLPs with 20 enabled, 18 of them OK, gives 18.
	 */
	public int getMLPQual() {
		int mlpQual = 0;
		
		if (isCOAccessible()) {
			Integer count = ((COHSL)pair.getCO().getHSL(1)).getLinesQualified();
			mlpQual = (count != null) ? count.intValue() : 0; 
    	} else if (isRTAccessible()) {
    		RTMetaLightNE rt = pair.getRT(); 
    		for (int i=0; i<rt.getMLUCount(); i++) {
				for (int j=0; j<16; j++)  {
					MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1,j+1)); 
					if (mlp.isEnabled() && (mlp.getQual() == Qual.OK)) {
						mlpQual++;
					}
				}
			}
		}
		return mlpQual;
	}

	/**
	 * Follows the same CO-first rule with the lines-active value, and on the RT counts enabled
	 * MLPs whose isActive flag is true.
	 */
	public int getMLPAct() {
		int mlpActRT = 0;
		if (isCOAccessible()) {
			Integer count = ((COHSL)pair.getCO().getHSL(1)).getLinesActive();
			mlpActRT = (count != null) ? count.intValue() : 0; 
    	} else if (isRTAccessible()) {
    		RTMetaLightNE rt = pair.getRT(); 
    		for (int i=0; i<rt.getMLUCount(); i++) {
				for (int j=0; j<16; j++)  {
					MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1,j+1)); 
					if (mlp.isEnabled() && (mlp.isActive().booleanValue())) {
						mlpActRT++;
					}
				}
			}
    	}
		return mlpActRT;
	}

	/**
	 * Has no login check, so it counts enabled MLPs from the cached entities; any config other
	 * than CO selects the RT.
	 */
	public int getMLPEnabled(NodeConfig config) {
		int mlpEnabled = 0;
		
		if (pair != null) {
			MetaLightNE ne = ((config == NodeConfig.CO) ? pair.getCO() : pair.getRT());
    		for (int i=0; i<ne.getMLUCount(); i++) {
				for (int j=0; j<16; j++)  {
					MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i+1,j+1)); 
					if (mlp.isEnabled()) {
						mlpEnabled++;
					}
				}
			}
		}
		return mlpEnabled;
	}

	/**
	 * Counts enabled MLUs from cached state, with no login check.
	 */
	public int getMLUEnabled(NodeConfig config) {
		int mluEnabled = 0;
		
		if (pair != null) {
			MetaLightNE ne = ((config == NodeConfig.CO) ? pair.getCO() : pair.getRT());
    		for (int i=0; i<ne.getMLUCount(); i++) {
				if (ne.getMLU(i+1).isEnabled()) {
					mluEnabled++;
				}
			}
		}
		return mluEnabled;
	}

	public String getTID(NodeConfig config) {
		return isNodeAccessible(config) ? 
				((config == NodeConfig.CO) ? 
					pair.getCO().getTID() : 
					pair.getRT().getTID()) :
				null;
	}

	/**
	 * Prefers the CO value, falls back to the RT, and returns null when neither is logged in.
	 */
	public BoolYN getCTC() {
		return (isCOAccessible()) ? pair.getCO().getSystemParams().getCTC()
				: ((isRTAccessible()) ? pair.getRT().getSystemParams().getCTC() : null);
	}

	/**
	 * Yields true only when the side is logged in and the flag is present and set; a null flag
	 * counts as off. The SDU check follows the same rule.
	 */
	public boolean isMLUProtectionON (NodeConfig config) {
		BoolYN prot = isNodeAccessible(config) ?
							((config == NodeConfig.CO) ? pair.getCO() : pair.getRT()).getSystemParams().getMLUProt() :
							null;
		return (prot != null && prot.booleanValue());
	}
	
	public boolean isSDUProtectionON (NodeConfig config) {
		BoolYN prot = isNodeAccessible(config) ?
							((config == NodeConfig.CO) ? pair.getCO() : pair.getRT()).getSystemParams().getSDUProt() :
							null;
		return (prot != null && prot.booleanValue());
	}

	/**
	 * Any config other than CO is treated as RT.
	 */
	public boolean isNodeAccessible(NodeConfig config) {
		return (config == NodeConfig.CO) ? isCOAccessible() : isRTAccessible();
	}

	/**
	 * The slot methods from here on are 1-based CPE and HSL indexes on the CO and make no login or
	 * null checks.
	 */
	public CardType getCPECType(int slot) {
		return pair.getCO().getCPE(slot).getCTypeConfig();
	}
	
	public Integer getCPELines(int slot) {
		return ((COHSL)pair.getCO().getHSL(slot)).getLines();
	}
	
	public boolean isCPEHslUp(int slot) {
		return pair.getCO().getHSL(slot).isUp();
	}

	public boolean isCPEHslUpMgmt(int slot) {
		return pair.getCO().getHSL(slot).isUpMgmt();
	}

	public boolean isCPEHslActive(int slot) {
		return pair.getCO().getHSL(slot).isActive();
	}

	/**
	 * Full bandwidth means the slot's Ethernet connection is ACTIVE, and partial bandwidth means
	 * it is PARTIAL; a missing CO or connection gives false.
	 */
	public boolean isCPEConnFullBw(int slot) {
	    return (pair.getCO() != null &&
	    		pair.getCO().getConnection(EthAid.Hsl(slot)) != null) ? 
		    			(pair.getCO().getConnection(EthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE) : 
						false; 
	}

	public boolean isCPEConnPartialBw(int slot) {
	    return (pair.getCO() != null && 
	    		pair.getCO().getConnection(EthAid.Hsl(slot)) != null) ? 
		    			(pair.getCO().getConnection(EthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL) : 
		    			false; 
	}

	/**
	 * A missing CO or connection gives 0 instead of null.
	 */
	public Integer getCPEConnBw(int slot) {
		return (pair.getCO() != null && 
				pair.getCO().getConnection(EthAid.Hsl(slot)) != null) ? 
					pair.getCO().getConnection(EthAid.Hsl(slot)).getBWAllocated() : new Integer(0); 
	}

	public Integer getCPEBw(int slot) {
		return ((COHSL)pair.getCO().getHSL(slot)).getBWAvailable();
	}

	public boolean isCPEEnabled(int slot) {
		return pair.getCO().getCPE(slot).isEnabled();
	}
	
	/**
	 * Folds the highest notification code over four alarm sources that share the same index: the
	 * CPE, its HSL, its CPE port, and the environmental alarms for that CPE. It starts from CL, so
	 * a CPE with no alarms returns CL.
	 */
	public NotificationCode getCpeAlarmSeverity(int cpeIndex) {
		NotificationCode ret =  NotificationCode.CL;
		for (int alarmNum = 0; alarmNum < getPair().getCO().getCPE(cpeIndex).getAlarmsCount(); alarmNum++){
			ret = getMaxNotificationCode(ret, getPair().getCO().getCPE(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
		}
		for (int alarmNum = 0; alarmNum < getPair().getCO().getHSL(cpeIndex).getAlarmsCount(); alarmNum++){
			ret = getMaxNotificationCode(ret, getPair().getCO().getHSL(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
		}
		for (int alarmNum = 0; alarmNum < getPair().getCO().getCPEPort(cpeIndex).getAlarmsCount(); alarmNum++){
			ret = getMaxNotificationCode(ret, getPair().getCO().getCPEPort(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
		}
		for (int alarmNum = 0; alarmNum < getPair().getCO().getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex)); alarmNum++){
			ret = getMaxNotificationCode(ret, getPair().getCO().getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex), alarmNum).getNotificationCode());
		}
		return ret;
	}

	/**
	 * Returns n1 only when compare yields exactly 1; a tie or any other result returns n2.
	 */
	private NotificationCode getMaxNotificationCode(NotificationCode n1, NotificationCode n2){
		return (n1.compare(n2) == 1? n1:n2);
	}
	
	/**
	 * Starts from the SystemModel child's own tree status and raises it with maxByLevel over every
	 * node from its depth-first enumeration. This needs a SystemModel child, because with none
	 * coModel is null.
	 */
	public AgentEntityStatus getCoAlarmSeverity() {
		ConfigScreenModel coModel = getCoModel();
		AgentEntityStatus treeStatus = coModel.getTreeStatus();
		Enumeration e = coModel.depthFirstEnumeration();
		while (e.hasMoreElements()){
			treeStatus = treeStatus.maxByLevel(((ConfigScreenModel) e.nextElement()).getTreeStatus());
		}
		return treeStatus;
	}
	
	/**
	 * Scans the children from last to first, so when there are several SystemModel children the
	 * last one is returned.
	 */
	private ConfigScreenModel getCoModel(){
		ConfigScreenModel node;
		for (int i = getChildCount(); i-- > 0;){
			node = (ConfigScreenModel)getChildAt(i);
			if (node instanceof SystemModel){
				return node;
			}
		}
		return null;
	}

	public int getFilterValue() {
		return filterValue ;
	}

	public void setFilterValue(int value) {
		this.filterValue = value;
	}
}

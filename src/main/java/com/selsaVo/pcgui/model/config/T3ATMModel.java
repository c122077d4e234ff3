package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS3FormatSignal;
import com.selsaVo.mlenum.DS3LBO;
import com.selsaVo.mlenum.DS3LineCode;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;

import java.text.MessageFormat;

/**
 * Model class for the T3 ATM Configuration view.
 */
public class T3ATMModel extends AlarmedScreenModel {

    private T3Port port;
    
    private Clock clock;
    
 
    /**
     * Initializes the model for the specified entity.
     * @param port Pointer to the entity for which the view is being
     * created.
     */
    public T3ATMModel(T3Port port) {
        super(ConfigViewTypeSpecifier.T3ATM,port);
        this.port=port;
        // A CO NE listens to its clock. Any other NE instead listens to the pair's connection
        // status, so it can attach the CO connection listener whenever the CO logs in or out
        // later.
        if (ne instanceof COMetaLightNE) {
            clock=ne.getClock();
            clock.addAgentChangeListener(this);
        } else {
            port.getMetaLightNE().getPair().addConnectionStatusListener(this);
        }
        port.getPerformanceMonitoring().getPMMode(Location.NEND).
            addAgentChangeListener(this);
        // The connection listener is attached now only if the CO is already logged in. Later
        // logins are handled in doConnectionStatusChanged.
        if (isCOAccessible()) {
            addConnectionListener();
        } 
        port.addAgentChangeListener(this);
        treeLabelFormat=new MessageFormat(GlobalResources.
                getLocalString("T3ATMView.TreeLabelFormat"));
    }


    
    /**
     * Removes the listeners from the entity.
     */
    public void destroy() {
        // This mirrors the constructor's branch. The extra null checks let teardown continue when
        // the NE or pair is no longer set.
        if (ne!=null && ne instanceof COMetaLightNE) {
            if (clock!=null) {
                clock.removeAgentChangeListener(this);
            }
        } else {
            if (port.getMetaLightNE()!=null) {
                if (port.getMetaLightNE().getPair()!=null) {
                    port.getMetaLightNE().getPair().
                        removeConnectionStatusListener(this);
                }
            }
        }
        if (port.getPerformanceMonitoring()!=null) {
            port.getPerformanceMonitoring().getPMMode(Location.NEND).
                    removeAgentChangeListener(this);
        }
        // The connection listener is removed only while the CO is still logged in. If the CO has
        // logged out, doConnectionStatusChanged has already removed it.
        if (isCOAccessible()) {
            removeConnectionListener();
        } 
        port.removeAgentChangeListener(this);
        // The base class is torn down last, after all listeners added here are gone.
        super.destroy();
    }

    /**
     * Adds the listener for the Connection-Status of this T3 channel.
     */
    private void addConnectionListener() {
        if (ne.getPair().getCO()!=null) {
            ne.getPair().getCO().getConnection((DSFacilityAid)port.getAID()).
            	addAgentChangeListener(this);
        }
    }

    /**
     * Removes the listener for the Connection-Status of this T3 channel.
     */
    private void removeConnectionListener() {
        if (ne.getPair().getCO()!=null) {
            ne.getPair().getCO().getConnection((DSFacilityAid)port.getAID()).
            	removeAgentChangeListener(this);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void doConnectionStatusChanged(ConnectionStatusEvent e) {
        // This reacts only on the non-CO side, and only to status events from the remote NE, which
        // is the CO. Events from the local NE are passed straight to the base class.
        if (!isEntityInCO() && !((TL1NEInterface)e.getSource()).isLocalNE()) {
            // Events that arrive while the NE is detached leave the listener as it is.
            if (ne.isAttached()) {
                if (e.getNewStatus()==NEConnectionStatus.LOGGED_IN) {
                    // Removing before adding means a repeated LOGGED_IN never leaves the model
                    // registered twice.
                    removeConnectionListener();
                    addConnectionListener();
                } else if (e.getOldStatus()==NEConnectionStatus.LOGGED_IN) {
                    // A CO that leaves LOGGED_IN loses the listener. A change between two other
                    // states does nothing.
                    removeConnectionListener();
                }
            }
        }
        // The base handler always runs, after the connection listener is updated.
        super.doConnectionStatusChanged(e);
    }


    /**
     * Sends requests to the NE to refresh the view status.
     */
    public void doRefreshFromNE() {
        port.refresh();
        if (clock!=null) {
            clock.refresh();
        }
        if (isCOAccessible()) {
            ne.getPair().getCO().getConnection((DSFacilityAid)port.getAID()).
                refresh();
        }
    }

    /**
     * Returns the set LoopbackType, reflected by the interface.
     * @return LoopbackType object of the port.
     */
    public LpbkType getLoopbackType() {
        return port.getLoopbackType();
    }
    
    /**
     * Returns the set DS3FormatSignal, reflected by the interface.
     * @return DS3FormatSignal object of the port.
     */
    public DS3FormatSignal getFTM() {
    	return port.getFTM();
    }
    
    /**
     * Returns the set DS3LineCode, reflected by the interface.
     * @return DS3LineCode object of the port.
     */
    public DS3LineCode getLineCode() {
        return port.getLineCode();
    }

    /**
     * Returns the set LineBuildOut of DS3 channel, returned by the NE.
     * @return DS3LBO object of the port.
     */
    public DS3LBO getLBOSet() {
        return port.getLBOSet();
    }
    
    /**
     * Returns whether the scrambler in the T3 channel is enabled.
     * @return Boolean value indicating whether the scrambler in the T3
     * channel is enabled.
     */
    public Boolean getATMScrambler() {
    	return port.getATMScrambler();
    }
    
    /**
     * Returns whether the correction of HEC errors in received T3 signal
     * is enabled.
     * @return Boolean value indicating whether the correction of HEC errors in
     * received T3 signal is enabled.
     */
    public Boolean getATMHECCOSet() {
    	return port.getATMHECCOSet();
    }

    /**
     * Returns the type of DS3 interface for the NE chassis.
     * @return DS3Type indicating the DS3 interface type of the NE.
     */
    public DS3Type getDS3Type() {
		return ne.getSystemParams().getDS3Type();
	}

    /**
     * Returns the type of DS3 interface for the peer NE.
     * @return DS3Type indicating the DS3 interface type of the peer NE,
     * or null if the peer NE is not accessible.
     */
    public DS3Type getPeerDS3Type() {
        // The peer's DS3 type comes from the pair's other NE. It is null when that NE cannot be
        // reached.
        return isPeerAccessible() ? ne.getPair().getPeer(ne).
        		getSystemParams().getDS3Type():null;
    }

    /**
     * Returns the timing reference type for this agent entity
     * (@see com.selsaVo.mlenum.TimingReference).
     * @return TimingReference.PRI if the agent entity is primary timing source type,
     * TimingReference.SEC if the agent entity is secondary timing source type,
     * null if the agent entity is not timing reference type.
     */
    public TimingReference getTimingReference() {
    	TimingReference res = null;
    	if (clock!= null) {
    		if (clock.getPrimarySource() == port.getAID()) {
    				res = TimingReference.PRI;
    		} else if (clock.getSecondarySource() == port.getAID()) {
    			res = TimingReference.SEC;
    		}
    	}
        return res;
    }

    /**
     * Verifies whether the timing reference associated with the entity is used by
     * the Clock
     * @return true if associated timing reference is used
     */
    public boolean isTimingReferenceInUse() {
    	return clock != null && clock.isSelected(getTimingReference());
    }

    /**
     * Verifies whether the entity is enabled
     * @return True if the entity is enabled
     */
	public boolean isEnabled() {
		return port.isEnabled();
	}
	
	/**
     * {@inheritDoc}
     */
    public Object[] getTreeLabelArgs() {
        return new Object[]{
        	  port.getAID()
        };
    }
    
    /**
     * Returns the value of the required BW for the connection of this T3 channel
     * @return the value of the required BW for this T3 channel
     * or null if CO is not accessible.
     */
    public Integer getBWRequired() {
    	// The bandwidth and connection getters below return null unless the CO is logged in. The
    	// port AID must be a DSFacilityAid.
    	return isCOAccessible() ? ne.getPair().getCO().getConnection((
    			DSFacilityAid) port.getAID()).getBWRequired() : null;
    }

    /**
     * Returns the value of the available BW for the connection of this T3 channel
     * @return the value of the available BW for this T3 channel
     * or null if CO is not accessible.
     */
    public Integer getBWAvailable() {
    	return isCOAccessible() ? ne.getPair().getCO().getConnection((
    			DSFacilityAid) port.getAID()).getBWAvailable() : null;
    }

    /**
     * 
     * @return the values of priority level for the connection of this T3 channel
     * or null if CO is not accessible.
     */
    public ConnPriority getConnPriority() {
    	return isCOAccessible() ? ne.getPair().getCO().getConnection((
    			DSFacilityAid) port.getAID()).getPriority() : null;
    }

    /**
     * 
     * @return whether the connection of this T3 channel is suspended
     * or null if CO is not accessible.
     */
    public Boolean getIsSuspended() {
    	return isCOAccessible() ? ne.getPair().getCO().getConnection((
    			DSFacilityAid) port.getAID()).getIsSuspended() : null;
    }

    /**
     * 
     * @return the values of connection status for this T3 channel
     * or null if CO is not accessible.
     */
    public ConnStatus getConnectionStatus() {
    	return isCOAccessible() ? ne.getPair().getCO().getConnection((
    			DSFacilityAid) port.getAID()).getStatus() : null;
    }


    /**
     * {@inheritDoc}
     */
    public Object[] getTitleLabelArgs() {
        return new Object[]{
                port.getAID(),ne.getActiveSDU().getAID(),
                ne.getSystemParams().getNodeConfig(),ne.getTID()
        };
    }

    /**
     * Verifies whether the CO is accessible
     * @return True if the CO is accessible.
     */
    public boolean isCOAccessible() {
    	return ne.getPair().getCO()!=null?ne.getPair().getCO().
    			getConnectionStatus()==NEConnectionStatus.LOGGED_IN:false;
	}

    /**
     * Verifies whether the entity is in the CO
     * @return True if the entity is in the CO
     */
	public boolean isEntityInCO() {
		return ne instanceof COMetaLightNE;
	}

	/**
	 * Return the TID of the peer NE.
	 * @return TID of the peer NE, if this NE is accessible.
	 * Else returns null.
	 */
	public String getPeerTID() {
		// The peer is the RT when this NE is the CO, and the CO otherwise. Null means the peer is
		// not accessible.
		return isPeerAccessible() ?
				isEntityInCO() ? ne.getPair().getRT().getTID() :
				ne.getPair().getCO().getTID() : null;
	}

	/**
	 * Return the AID of the corresponding T3 channel.
	 * @return AID of the corresponding T3 channel.
	 */
	public Aid getPeerAID() {
		// Unlike T1Model, the aid is returned even when the peer is not accessible.
		return aid;
	}

	/**
	 * Return the Enabled-state of the peer T3 channel.
	 * @return True if the peer NE and the peer T3 channel are both enabled
	 */
	public boolean isConnectionDefined() {
		// The connection is always read from the CO. Short-circuiting skips the lookup when the
		// peer is unreachable.
		return isPeerAccessible() && ne.getPair().getCO().getConnection((
				DSFacilityAid) aid).isEnabled();
	}

	public PerformanceMonitoring getPM() {
		return port.getPerformanceMonitoring();
	}
}

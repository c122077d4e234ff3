package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T1Port;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS1LBO;
import com.selsaVo.mlenum.DS1LineCode;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

/**
 * Model class for the T1 Channel Configuration view.
 */
public class T1Model extends AlarmedScreenModel {

    private T1Port port;

    private Clock clock;

    private Connection conn;
 
    /**
     * Initializes the model for the specified agent entity.
     * @param port Pointer to the agent entity, for which the view is being
     * created.
     */
    public T1Model(T1Port port) {
        super(ConfigViewTypeSpecifier.T1PORT,port);
        this.port=port;
        // The clock exists only on a CO NE. Elsewhere it stays null, so every later use of clock
        // checks for null first.
        if (ne instanceof COMetaLightNE) {
            clock=ne.getClock();
            clock.addAgentChangeListener(this);
        }
        // The connection is fetched and listened to only if the CO is logged in when the model is
        // built. If not, conn stays null and destroy skips it.
        if (isCOAccessible()) {
            conn=ne.getPair().getCO().getConnection(
                    (DSFacilityAid)port.getAID());
            conn.addAgentChangeListener(this);
        }
        port.addAgentChangeListener(this);
        port.getPerformanceMonitoring().getPMMode(Location.NEND).
            addAgentChangeListener(this);
        treeLabelFormat=new MessageFormat(GlobalResources.
                getLocalString("T1View.TreeLabelFormat"));
    }
    
    /**
     * Removes the listeners from the agent entity.
     */
    public void destroy() {
        // The base class is torn down first; then only the listeners this constructor actually
        // registered are removed.
        super.destroy();
        if (conn!=null) {
            conn.removeAgentChangeListener(this);
        }
        if (clock!=null) {
            clock.removeAgentChangeListener(this);
        }
        port.removeAgentChangeListener(this);
        port.getPerformanceMonitoring().getPMMode(Location.NEND).
            removeAgentChangeListener(this);
    }
    
    /**
     * Verifies whether the CO is accessible
     * @return True if the CO is accessible.
     */
    public boolean isCOAccessible() {
    	// A pair without a CO counts as inaccessible. Of the connection states, only LOGGED_IN
    	// counts as accessible.
    	return ne.getPair().getCO()!=null?ne.getPair().getCO().
    			getConnectionStatus()==NEConnectionStatus.LOGGED_IN:false;
	}

    /**
     * Verifies whether the agent entity is in the CO
     * @return True if the agent entity is in the CO
     */
	public boolean isEntityInCO() {
		return ne instanceof COMetaLightNE;
	}

	public PerformanceMonitoring getPM() {
		return port.getPerformanceMonitoring();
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
            // The connection is looked up again here instead of using the conn field. This way it
            // refreshes even if the CO logged in after construction, when conn was left null.
            ne.getPair().getCO().getConnection((DSFacilityAid)port.getAID()).refresh();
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
     * Returns the set DS1FormatSignal, reflected by the interface.
     * @return DS1FormatSignal object of the port.
     */
    public DS1FormatSignal getFTM() {
        return port.getFTM();
    }

    /**
     * Returns the set DS1LineCode, reflected by the interface.
     * @return DS1LineCode object of the port.
     */
    public DS1LineCode getLineCode() {
        return port.getLineCode();
    }

    /**
     * Returns the set DS1LBO, reflected by the interface.
     * @return DS1LBO object of the port.
     */
    public DS1LBO getLBOSet() {
        return port.getLBOSet();
    }

    /**
     * Returns the timing reference type for this agent entity
     * (@see com.selsaVo.mlenum.TimingReference).
     * @return TimingReference.PRI if the agent entity is primary timing source type,
     * TimingReference.SEC if the agent entity is secondary timing source type,
     * null if the agent entity is not DS1 timing reference type.
     */
    public TimingReference getTimingReference() {
    	TimingReference res = null;
    	if (clock!= null) {
    		// AIDs are compared by identity, not equals. If the port is both primary and secondary
    		// source, PRI wins because it is checked first.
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
    	// When the port is neither source, isSelected receives null.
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
     * {@inheritDoc}
     */
    public Object[] getTitleLabelArgs() {
        return new Object[]{
                getAID(),ne.getActiveSDU().getAID(),
                ne.getSystemParams().getNodeConfig(),ne.getTID()
        };
    }

	public ConnPriority getConnPrio() {
		// The three connection getters return null unless the CO is logged in. They require the
		// port AID to be a DSFacilityAid, or the cast fails.
		return isCOAccessible() ? ne.getPair().getCO().getConnection((
				DSFacilityAid) port.getAID()).getPriority() : null;
	}

	public Boolean getIsSuspended() {
		return isCOAccessible() ? ne.getPair().getCO().getConnection((
				DSFacilityAid) port.getAID()).getIsSuspended() : null;
	}

	public ConnStatus getConnStatus() {
		return isCOAccessible() ? ne.getPair().getCO().getConnection((
				DSFacilityAid) port.getAID()).getStatus() : null;
	}

	public Aid getPeerAID() {
		// The peer channel is addressed by the same aid. Null here means the peer is not
		// accessible, not that the aid is missing.
		return isPeerAccessible() ? aid : null;
	}

	public boolean isPeerChannelAccessible() {
		// The connection is always read from the CO, whichever side this NE is. Short-circuiting
		// skips the lookup when the peer is unreachable.
		return isPeerAccessible() && ne.getPair().getCO().getConnection((
				DSFacilityAid) aid).isEnabled();
	}
}

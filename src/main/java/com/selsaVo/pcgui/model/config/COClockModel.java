/*
 * Exposes a CO element's timing clock to a configuration screen. When built with a non-null
 * element it registers for clock changes, and destroy unregisters it. It reads the primary and
 * secondary sources, the selected source, the switch date and the lock and OK flags from that
 * clock. hasAvailableSources reports whether any enabled port exists among the supported kinds:
 * T1, T3, E1 and external clock. Self status is Inaccessible when no element was given and
 * Unchanging otherwise.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Date;

public class COClockModel extends ConfigScreenModel {
    /**
     * The same object as the inherited ne, typed as a CO element. It may be null; the constructor,
     * destroy, recalculateSelfStatus and doRefreshFromNE check for that, but the getters and
     * hasAvailableSources do not.
     */
    private COMetaLightNE co;

    public COClockModel( COMetaLightNE co ) {
        super( ConfigViewTypeSpecifier.COTIMING, co );
        this.co = co;
		if ( co != null ) {
			co.getClock().addAgentChangeListener( this );
		}
		treeLabelFormat = new MessageFormat(
							GlobalResources.getLocalString("COClockView.TreeLabelFormat"));
    }
    public void destroy() {
        super.destroy();
		if ( co != null && co.getClock() != null ) {
			co.getClock().removeAgentChangeListener( this );
		}
    }
    public void recalculateSelfStatus() {
		// Inaccessible only when the model was built without an element.
		selfStatus = (co == null ? AgentEntityStatus.Inaccessible : AgentEntityStatus.Unchanging );
    }
    
    public boolean hasAvailableSources() {
    	boolean ret = false;
    	
    	// Each kind is scanned only when supported, and ports are numbered from 1, hence i+1. A
    	// break stops scanning that kind at the first enabled port, but later kinds are still
    	// checked. Example: one enabled T1 port makes the result true.
    	if (ne.isSupported(SupportItem.T1_PORTS) ) {
			for ( int i=0; i<co.getT1PortsCount(); i++ ) {
				if ( co.getT1Port( i+1 ).isEnabled() ) {
					ret = true;
					break;
				}
			}
    	}
		if (ne.isSupported(SupportItem.T3_PORTS) ) {
			for ( int i=0; i<co.getT3PortsCount(); i++ ) {
				if ( co.getT3Port( i+1 ).isEnabled() ) {
					ret = true;
					break;
				}
			}
		}
		if (ne.isSupported(SupportItem.E1_PORTS) ) {
			for ( int i=0; i<co.getE1PortsCount(); i++ ) {
				if ( co.getE1Port( i+1 ).isEnabled() ) {
					ret = true;
					break;
				}
			}
		}
		if (ne.isSupported(SupportItem.EXT_CLK) ) {	
			for ( int i=0; i<co.getExternlaClockCount(); i++ ) {
				if ( co.getExternlaClock( i+1 ).isEnabled() ) {
					ret = true;
					break;
				}
			}
		}
		
		return ret;
    }
    
    
    
    //
    // Getters
    //
    
    public Aid getPrimarySource() {
        return co.getClock().getPrimarySource();
    }
    public Aid getSecondarySource() {
        return co.getClock().getSecondarySource();
    }
    public TimingReference getSelectedSource() {
        return co.getClock().getSelected();
    }
    public Date getSwitchDate() {
        // The cast to COClock is needed to reach getSwitchDate.
        return ((COClock)co.getClock()).getSwitchDate();
    }
    public Boolean getPrimaryOK() {
        return co.getClock().getPrimaryOK();
    }
    public Boolean getSecondaryOK() {
        return co.getClock().getSecondaryOK();
    }
    public Boolean getClkLock( ) {
        return co.getClock().getClkLock();
	}


    public void doRefreshFromNE() {
    	// Without an element there is nothing to refresh, so the call does nothing.
    	if ( co != null ) {
			co.getClock().refresh();
    	}
    }
    public Object[] getTitleLabelArgs() {
        return new Object[]{ ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
}

/*
 * Backs a dual dialog that edits one or more E1 ports on an element and on its peer model. Each
 * side wraps its selected ports in its own PortsGroup handler, which gathers enable, framing and
 * line code changes and applies them in performEdit. The query methods look up the pair's CO
 * element and, only while it is logged in, report whether the selected ports carry connections or
 * active, unsuspended connections, or serve as clock references. The dialog can use these answers
 * to warn before a change takes effect.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.E1Port;
import com.selsaVo.metalight.PortsGroup;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.E1FormatSignal;
import com.selsaVo.mlenum.E1LineCode;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class E1DialogModel extends DualDialogModel {
    /**
     * Package-private so initPeerModel can give the peer model its own handler over the peer's
     * ports.
     */
    PortsGroup handler;
    
    @Override
    public void initFromView(ConfigView currView) {
	super.initFromView(currView);
	handler = new PortsGroup(ne);
	handler.setEntities(entities);
    }
    
    @Override
    public void initPeerModel(DualDialogModel peer) {
	super.initPeerModel(peer);
	((E1DialogModel)peer).handler = new PortsGroup(peer.getMetaLightNE());
	((E1DialogModel)peer).handler.setEntities(peer.getEntities());
    }
    
    public void setEnabled(Boolean e) {
	handler.setEnabled(e);
	// Stored in the model's enabled field as well as the handler.
	enabled = e;
    }

    @Override
    public boolean performEdit() {
	handler.update();
	return true;
    }
    
    public void setFMT(E1FormatSignal fs) {
	handler.setFMT(fs);
    }
    
    public void setLineCode(E1LineCode lc) {
	handler.setLineCode(lc);
    }
    
    public boolean hasActiveConnections() {
        for (int i = 0; i < entities.length; i++) 
        {
            E1Port port = (E1Port)entities[i];
            
            // Disabled ports are ignored; a single enabled port with an active connection is
            // enough.
            if (port.isEnabled() && hasActiveConnections(port))
        	return true;                
        }
        return false;
    }
    
    public boolean hasConnections() {
	// Only a CO element checks its ports here; on any other element this returns false.
	if (isCO()) {
	    E1Port port;
	    for (int i = 0; i < entities.length; i++) {
		port = (E1Port)entities[i];
		
		if (port.isEnabled() && hasConnections(port))
		    return true;                
	    }
	}
        return false;
    }
    
    public Aid[] getSelectedClockSources() {
	// Slot 0 holds the port used as the PRI reference and slot 1 the port used as any other
	// reference; a slot stays null when no port matches, and a later port overwrites an earlier
	// one in the same slot.
	Aid[] refs = new Aid[2];
	
	TimingReference tr;
	E1Port port;
	if (isCO()) {
	    for (int i = 0; i < entities.length; i++) {
		port = (E1Port)entities[i];
		if ((tr = usedByClock(port)) != null)
		    if (tr == TimingReference.PRI)
			refs[0] = port.getAID();
		    else
			refs[1] = port.getAID();
	    }
	}
	
	return refs;
    }
    
    public Clock getClock() {
	return ne.getClock();
    }
    
    public boolean willAffectByLineCodeChange(E1LineCode newCode) {
	E1Port port;
        for (int i = 0; i < entities.length; i++) {
            port = (E1Port)entities[i];
            // Reports an effect only when the dialog sets the ports enabled, the new code differs
            // from the port's current one and the port has an active connection; a null enable
            // choice counts as no effect.
            if (isSetEnabled() != null && isSetEnabled() && newCode != port.getLineCode() && hasActiveConnections(port))
                return true;                
        }
        
        return false;
    }
    
    public boolean willAffectByFramingChange(E1FormatSignal newFraming) {
	E1Port port;
        for (int i = 0; i < entities.length; i++) {
            port = (E1Port)entities[i];
            if (isSetEnabled() != null && isSetEnabled() && newFraming != port.getFTM() && hasActiveConnections(port))
                return true;                
        }
        
        return false;
    }
    
    public boolean hasActiveConnections(E1Port port) {
	COMetaLightNE co = ne.getPair().getCO();
	if (co != null && co.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) {
	    Connection conn = co.getConnection((EFacilityAid)port.getAID());
	    // A null suspended flag does not count as active, since only Boolean.FALSE passes.
	    if (conn != null && conn.isEnabled() && conn.getIsSuspended()==Boolean.FALSE)
		return true;
	}
	return false;
    }
    
    private boolean hasConnections(E1Port port) {
	COMetaLightNE co = ne.getPair().getCO();
	if (co != null && co.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) {
	    Connection conn = co.getConnection((EFacilityAid)port.getAID());
	    if (conn!= null && conn.isEnabled())
		return true;
	}
	return false;
    }
    
    private TimingReference usedByClock(E1Port port) {
	COMetaLightNE co = ne.getPair().getCO();
	if (co != null && co.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) {
	    COClock clock = (COClock)co.getClock();
	    if (clock != null) {
		// Gives the clock's reference type for this port's AID; null here, or an absent or
		// logged-out CO, leaves the port out of getSelectedClockSources.
		return clock.getReferenceType((EFacilityAid)port.getAID());
	    }
	}
	return null;
    }


    @Override
    public Object[] getInnerTitleParams() {
	// A multiple selection is titled by TID alone; a single port adds its AID.
	if (isMultiple())
	    return new Object[] {ne.getTID()};
	else
	    return new Object[] {ne.getTID(), entities[0].getAID()};
    }

}

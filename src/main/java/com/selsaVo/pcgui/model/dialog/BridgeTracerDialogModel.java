/*
 * Backs the bridge tracer dialog: the VID, pattern and trigger type are stored directly on the
 * element's bridge tracer through the setters. performEdit fires the trigger and then loads the
 * resulting trace entries. The VLAN helpers let the dialog check a VID against the element's VLAN
 * set before using it.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.TraceTriggerType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class BridgeTracerDialogModel extends DialogModel {

	public BridgeTracerDialogModel() {
		super();
	}
	
	public void initFromView(ConfigView view) {
        super.initFromView(view);
    }
	
	public boolean needsInitialization(){
        return true;
    }
	
	public boolean performEdit(){
		// The trigger runs before entries are loaded, so the loaded list reflects this trace.
		ne.getBridgeTracer().executeTrigger();
		ne.getBridgeTracer().loadTracerEntries();
        return true;
    }
	
	public VlanMode getVlanMode(){
		return ne.getBridge().getVlanMode();
	}
	
	/**
	 * Assumes the VLAN exists, because a missing VID makes getVLAN return null here; check
	 * isVlanExists first. True only when the VLAN has zero stacked ports.
	 */
	public boolean isVlanPortsNotStacked(Integer vid) {
		if (ne.getVLANSet().getVLAN(vid).getStackedPorts().length == 0)
			return true;
		return false;
	}
	
	public boolean isVlanExists(Integer vid) {
		if (ne.getVLANSet().getVLAN(vid) == null)
			return false;
		return true;
	}

	public VLAN[] getAllVlans(){
		return ne.getVLANSet().getVLANs();
	}

	public Integer getVid() {
		return ne.getBridgeTracer().getVid();
	}
	
	public void setVid(Integer vid) {
		ne.getBridgeTracer().setVid(vid);
	}

	public String getPattern() {
		return ne.getBridgeTracer().getPattern();
	}
	

	public void setPattern(String pattern) {
		ne.getBridgeTracer().setPattern(pattern);
	}
	
	public TraceTriggerType getTrigType() {
		return ne.getBridgeTracer().getTrigType();
	}
	
	public void setTrigType(TraceTriggerType type) {
		ne.getBridgeTracer().setTrigType(type);
	}

}

/*
 * Backs the bridge settings dialog: the ageing time, scheduler, VLAN mode, tag type, WRED and
 * management VID are all read from and written to one Bridge entity, and setters change it only
 * locally until performEdit pushes it to the agent. initFromView takes the bridge from the
 * element, and initPeerModel gives the paired dialog model the bridge of the peer element.
 * getPeerVlanMode and isPresetEnabled read the peer and the system parameters straight from the
 * element rather than from the cached bridge.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.Bridge;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.BridgeStatus;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class BridgeConfigDialogModel extends DualDialogModel {
	/**
	 * Every getter and setter below delegates here, so it must be set by initFromView (or by this
	 * model's initPeerModel when this is the peer) before any of them is called.
	 */
	private Bridge bridge;
	/**
	 * Value offered by getDefaultAgeing; nothing in this class writes it into the bridge.
	 */
	private static final Integer DEFAULT_AGEING = new Integer(300);

	
	/**
	 * Reads this.bridge to find its element's pair and peer, so initFromView must have run first;
	 * the peer model then edits the peer element's own bridge.
	 */
	public void initPeerModel(DualDialogModel peermodel) {
		super.initPeerModel(peermodel);
		((BridgeConfigDialogModel)peermodel).bridge = bridge.getMetaLightNE().getPair().getPeer(bridge.getMetaLightNE()).getBridge();
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		bridge = ne.getBridge();
	}

	/**
	 * Only here do the staged setter values reach the agent; it always reports success.
	 */
	public boolean performEdit() {
		bridge.updateAgent();
		return true;
	}

	public boolean isPeerAccessible() {
		return isPeerAvailable(); 
	}	

	public Integer getAgeingTime() {
		return bridge.getAgeingTime();
	}

	public Integer getDefaultAgeing() {
		return DEFAULT_AGEING;
	}
	
	public void setAgeingTime(int agetime) {
			bridge.setAgeingTime(agetime);
	}

	public SchedulerType getSchedule() {
		return bridge.getSchedule();
	}

	public void setSchedule(SchedulerType schedule) {
		bridge.setSchedule(schedule);
	}

	public void setVlanMode(VlanMode vlanMode) {
		bridge.setVlanMode(vlanMode);
	}

	public VlanMode getVlanMode() {
		return bridge.getVlanMode();
	}

	public void setTagType(String tagType) {
		bridge.setTagType(tagType);
	}

	public String getTagType() {
		return bridge.getTagType();
	}

	public BridgeStatus getStatus() {
		return bridge.getStatus();
	}

	public void setWred(BoolYN wred) {
		bridge.setWred(wred);
	}

	public BoolYN getWred() {
		return bridge.getWred();
	}

	public void setMgmtVid(Integer vid) {
		bridge.setMgmtVid(vid);
	}

	public Integer getMgmtVid() {
		return bridge.getMgmtVid();
	}
	
    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }


    public Object[] getInnerTitleParams() {
        return new Object[] { ne.getTID() };
    }
	
	/**
	 * Gives null instead of a mode when the peer cannot be reached, so callers must check for
	 * null.
	 */
	public VlanMode getPeerVlanMode(){
		if (isPeerAccessible())
			return ne.getPair().getPeer(ne).getBridge().getVlanMode();
		return null;
	}
	/**
	 * A missing (null) Preset flag counts as disabled.
	 */
	public boolean isPresetEnabled(){
		if(getMetaLightNE().getSystemParams().getPreset()!=null)
			return ((getMetaLightNE().getSystemParams().getPreset()).booleanValue());
		else
			return false; 
	} 
	
}

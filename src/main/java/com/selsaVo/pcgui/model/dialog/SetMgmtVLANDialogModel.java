/*
 * Backs the confirmation dialog that makes the selected VLAN the management VLAN. initFromView
 * stores its ID and whether the peer holds it; canBeSkipped uses these to decide whether to ask
 * about the peer, and performEdit sets management locally, and on the peer only after
 * setMgmtInPeer(true).
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.VLANView;

/**
 * the model for the "Set vlan as MGMT' confirmation dialog
 * 
 */
public class SetMgmtVLANDialogModel extends DialogModel {
	
	private Integer vid;
	private boolean peerExists=false;
	private boolean setMgmtInPeer=false;
	
	
	public SetMgmtVLANDialogModel() {
		super();
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Only the first selected VLAN is used; the view must be a VLANView with a non-empty
		// selection.
		vid=((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
		if(isPeerEditable())
			peerExists=ne.getPair().getPeer(ne).getVLANSet().getVLAN(vid)!=null;
	}
	
	public boolean performEdit() {
		ne.getVLANSet().setMgmt(vid);
		if(setMgmtInPeer) 
			ne.getPair().getPeer(ne).getVLANSet().setMgmt(vid);
		return true;
	}
	
	public Integer getVid() { return vid; }
	
	public boolean isPeerMarkedAsMgmt() {
		if(peerExists) 
			return ne.getPair().getPeer().getVLANSet().getVLAN(vid).getType()==VLANType.TRFC_MGMT;
		return false;
	}
	
	public boolean canBeSkipped() {
		// True when there is nothing to ask: no editable peer, no matching VLAN there, or that
		// VLAN is already TRFC_MGMT.
		return !isPeerEditable() || !peerExists || isPeerMarkedAsMgmt();
	}
	
	public	void	setMgmtInPeer(boolean yes) {
		setMgmtInPeer=yes;
	}

	public NodeConfig	getPeerNodeConfig() {
		// RT when isCO() is true, otherwise CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}
	
	public String	getPeerTID() {
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}
	
	//--------------------------------------------------------------------------
	// implementation of the DialogModel abstract methods
	//--------------------------------------------------------------------------

	public Object[] getTitleParams() {
		return new Object[] {
				vid,
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()
		};
	}
}

/*
 * Backs a dialog that deletes VLANs from a network element. initFromView records the first
 * selected VLAN ID, whether the peer also has that VLAN, and whether the attached element lacks
 * RT-as-peer support. performEdit branches on that support. With it, one VLAN is removed locally
 * and, if asked, from the peer. Without it, the dialog removes all VLANs, a range from vid to
 * endVid, or a single VLAN, checked in that order.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.VLANView;
import com.selsaVo.version.SupportItem;

public class DeleteVLANDialogModel extends DialogModel {
    private Integer vid;
    private Integer endVid;
    private boolean peer_exists = false;
    private boolean deleteFromPeer = false;
    private boolean deleteAll = false;
    private boolean isRange;
    
    private boolean isP2MP;
    
    @Override
    public void initFromView(ConfigView view) {
	super.initFromView(view);
	
	// With no selection the method returns before vid, peer_exists and isP2MP are set, leaving
	// them null or false.
	if (((VLANView)view).getSelctedEntities() == null)
	    return;
	
	// Only the first selected VLAN is used, even when several are selected.
	vid = ((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
	if (isPeerEditable())
	    peer_exists = ne.getPair().getPeer(ne).getVLANSet().getVLAN(vid) != null;
	
	isP2MP = !ne.getPair().getAttached().getProductSupport().isSupported(SupportItem.RT_AS_PEER);
	
    }

    @Override
    public boolean performEdit() {
	if (isSupported(SupportItem.RT_AS_PEER)) {
	    ne.getVLANSet().deleteVLAN(vid);
	    if (deleteFromPeer)
		ne.getPair().getPeer(ne).getVLANSet().deleteVLAN(vid);
	}
	else {
	    if (deleteAll)
		ne.getVLANSet().deleteAll();
	    else if (isRange)
		ne.getVLANSet().deleteVlans(vid, endVid);
	    else
		ne.getVLANSet().deleteVLAN(vid);
	}

	return true;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVID(Integer vid) {
        this.vid = vid;
    }
    
    public void setEndVID(Integer val) {
	endVid = val;
    }
    
    @Override
    public boolean canBeSkipped() {
	// On elements without RT-as-peer support the peer step is skippable only when deleting
	// everything; otherwise it is skipped when the peer cannot be edited or lacks the VLAN.
	if (isP2MP)
	    return deleteAll;
	else
	    return !isPeerEditable() || !peer_exists;
    }

    public void setDeleteFromPeer(boolean deleteFromPeer) {
        this.deleteFromPeer = deleteFromPeer;
    }
    
    public void setDeleteAll(boolean val) {
	deleteAll = val;
    }
    
    public NodeConfig getPeerNodeConfig() {
	return isCO()?(NodeConfig.RT):(NodeConfig.CO);
    }
    
    public String getPeerTID() {
	return isPeerEditable()?(ne.getPair().getPeer(ne).getTID()):"";
    }

    @Override
    public Object[] getTitleParams() {
	return new Object[] {vid, ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
    
    public int getMaxVLAN() {
	return ne.getVLANSet().getMaxVLAN();
    }
    
    public int getMaxRange() {
	return ne.getVLANSet().getMaxRange();
    }
    
    public void setIsRange(boolean val) {
	isRange = val;
	// Also pushes the range flag into the element's VLAN set, changing its state before
	// performEdit runs.
	ne.getVLANSet().setAddingInRange(val);
    }
}

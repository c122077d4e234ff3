package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.VLANView;

/**
 * DialogModel implementation for the "Edit VLAN" dialog.
 * 
 */
public class EditVLANDialogModel extends AddVLANDialogModel {
		
	/**
	 * Set once upon initialization, contains references to the entity in the
	 * local and peer NEs if any.
	 */
	protected VLAN vlan, peerVLAN;
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		vlan = (VLAN) ((VLANView)view).getSelctedEntities()[0];
		// The superclass check is called explicitly because this class's override depends on
		// peerVLAN, which is not set yet. The peer VLAN is looked up by the local VID and stays
		// null if the peer has none.
		if (super.isPeerEditable())
			peerVLAN = ne.getPair().getPeer(ne).getVLANSet().getVLAN(vlan.getVID());
	}
	
	@Override
	public boolean isPeerEditable() {
		// A peer without a VLAN of the same VID counts as not editable. The peer getters below
		// dereference peerVLAN, so check this before calling them.
		return super.isPeerEditable() && peerVLAN != null;
	}
	
	public Object[] getTitleParams() {
		// Title parameters in order: VID, node config, TID.
		return new Object[]{vlan.getVID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	/**
	 * Return the original VID of the VLAN.
	 */
	public Integer getVID() {
		return vlan.getVID();
	}
	
	/**
	 * Return the registered port of the local VLAN.
	 */
	public Aid getPort() {
		Aid[] ports = vlan.getPorts();
		// Scan from the last port backwards
		for (int i = ports.length - 1; i >= 0; i--) {
			if (ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != EthAid.COLAN())
				return ports[i];
		}
		return null;
	}
	
	/**
	 * Return the registered ports of the local VLAN.
	 */
	public Aid[] getPorts() {
		return vlan.getPorts();
	}
	
	/**
	 * Return the untagged ports of the local VLAN.
	 */
	public Aid[] getUports() {
		return vlan.getUntaggedPorts();
	}
	
	/**
	 * Return the stacked ports of the local VLAN.
	 */
	public Aid[] getSports() {
		return vlan.getStackedPorts();
	}
	
	/**
	 * Return the name of the local VLAN.
	 */
	public String getName() {
		return vlan.getName();
	}
	
	/**
	 * Return true if p is an untagged member of the local VLAN.
	 * 
	 * @param p the port of interest.
	 * @return true if the port is a untagged member.
	 */
	public boolean isUntagged(Aid p) {
		if(p!=null)	return vlan.isUntagged(p);
		else return false;
	}
	
	/**
	 * Return  true if p is a stacked member of the local VLAN.
	 * 
	 * @param p the port of interest.
	 * @return true if the port is a stacked member.
	 */
	public boolean isStacked(Aid p) {
		if(p!=null)	return vlan.isStacked(p);
		else return false;
	}
	
	/**
	 * Return the port allocated  for the peer VLAN.
	 */
	public Aid getPeerPort() {
		// Uses the same selection rule as getPort but on the peer VLAN, so peerVLAN must be set.
		Aid[] ports = peerVLAN.getPorts();
		// Scan from the last port backwards
		for (int i = ports.length - 1; i >= 0; i--) {
			if (ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != EthAid.COLAN())
				return ports[i];
		}
		return null;
	}
	
	/**
	 * Return the name of the peer VLAN.
	 */
	public String getPeerName() {
		return peerVLAN.getName();
	}
	
	/**
	 * Return true if p is an untagged member of the peer VLAN.
	 * 
	 * @param p the port of interest.
	 * @return true if the port is a untagged member.
	 */
	public boolean isPeerUntagged(Aid p) {
		if(p!=null)	return peerVLAN.isUntagged(p);
		else return false;
	}
	
	/**
	 * Return  true if p is a stacked member of the peer VLAN.
	 * 
	 * @param p the port of interest.
	 * @return true if the port is a stacked member.
	 */
	public boolean isPeerStacked(Aid p) {
		if(p!=null)	return peerVLAN.isStacked(p);
		else return false;
	}
	
	
	/**
	 * Return true if vid is the VID of the local management VLAN.
	 */
	public boolean isSameAsMgmtVlan(Integer vid){
		// Compares int values, so equal VIDs held in different Integer objects still match. vid
		// must not be null.
		return (ne.getVLANSet().getMGMTVLAN().getVID().intValue() == vid.intValue());
	}
	
	public VlanMode getVlanMode(){
		return ne.getBridge().getVlanMode();
	}
}

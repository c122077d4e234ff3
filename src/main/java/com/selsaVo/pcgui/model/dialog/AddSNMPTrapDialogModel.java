/*
 * Holds the fields of a new SNMP trap destination. addTrap writes them to the local element and
 * addTrapToPeer writes them to the peer; performEdit itself does nothing. exists and existsOnPeer
 * look up a destination by IP so the dialog can catch duplicates.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.SNMPVer;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.util.IPAddress;

public class AddSNMPTrapDialogModel extends DialogModel {
	
	private IPAddress dest;
	private String community;
	private SNMPVer ver;
	private BoolYN enable;
	/**
	 * Null until setPort is called, and passed as-is to updateTrapDestination.
	 */
	private Integer port = null;

	public void setDestination(IPAddress dest) {
		this.dest = dest;
	}
	
	public void setCommunity(String community) {
		this.community = community;
	}
	
	public void setSNMPVersion(SNMPVer ver) {
		this.ver = ver;
	}
	
	public void setEnabled(BoolYN enable) {
		this.enable = enable;
	}
	
	public void setPort(Integer port) {
		this.port = port;
	}
	
	public Integer getDeafultPort() {
		// 162 is the standard UDP port for SNMP traps; a new Integer is returned on every call.
		return new Integer(162);
	}
	
	public boolean exists(IPAddress dest) {
		return ne.getSNMP().getTrapDestination(dest) != null;
	}
	
	public boolean existsOnPeer(IPAddress dest) {
		return ne.getPair().getPeer(ne).getSNMP().getTrapDestination(dest) != null;
	}

	public void addTrap() {
		// Fields whose setters were not called are passed as null.
		ne.getSNMP().updateTrapDestination(dest, community, ver, enable, port);
	}
	
	public void addTrapToPeer() {
		ne.getPair().getPeer(ne).getSNMP().updateTrapDestination(dest, community, ver, enable, port);
	}
	
	public boolean performEdit() {
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}

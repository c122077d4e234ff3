package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.SNMP;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.SNMPVer;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SNMPView;
import com.selsaVo.util.IPAddress;

/**
 * Model class implementing the application logic for the "Edit SNMP Trap Dialog.
 * 
 */
public class EditSNMPTrapDialogModel extends DialogModel {

	/** The IP address of the trap destination. */
	private IPAddress dest;
	
	/** The community string of the trap. */
	private String community;
	
	/** The SNMP version of the trap. */
	private SNMPVer ver;
	
	/** The state (YES / NO) of the trap. */
	private BoolYN enable;
	
	/** The UDP port to which traps shall be sent to this destination. */
	private Integer port;
	
	
	public void initFromView(ConfigView view) {
		// All fields start as copies of the selected trap destination. The destination address has
		// no setter and is the key passed to the update.
		super.initFromView(view);
		SNMP.TrapDestination trap = ((SNMPView)view).getSelectedTrapDestination();
		dest = trap.getDestination();
		community = trap.getCommunityStr();
		ver = trap.getSNMPVersion();
		enable = trap.getState();
		port = trap.getPort();
	}
	
	public IPAddress getDestination() {
		return dest;
	}
	
	public String getCommunity() {
		return community;
	}
	
	public SNMPVer getSNMPVersion() {
		return ver;
	}
	
	public BoolYN getState() {
		return enable;
	}
	
	public Integer getPort() {
		return port;
	}
	
	public void setCommunity(String c) {
		community = c;
	}
	
	public void setSNMPVersion(SNMPVer v) {
		ver = v;
	}
	
	public void setEnabled(BoolYN b) {
		enable = b;
	}
	
	public void setPort(Integer i) {
		port = i;
	}
	
	public boolean exists(IPAddress I) {
		return ne.getSNMP().getTrapDestination(I) != null;	
	}
	
	private boolean existsOnPeer() {
		return ne.getPair().getPeer(ne).getSNMP().getTrapDestination(dest) != null;	
	}
	
	public Integer getDeafultPort() {
		// 162 is the standard SNMP trap port.
		return new Integer(162);
	}

	public boolean performEdit() {
		// Nothing is written here; writes happen only through editTrap and editTrapPeer.
		return true;
	}

	public void editTrap() {
		ne.getSNMP().updateTrapDestination(dest, community, ver, enable, port);
	}

	public void editTrapPeer() {
		ne.getPair().getPeer(ne).getSNMP().updateTrapDestination(dest, community, ver, enable, port);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public boolean isPeerEditable() {
		// Editing on the peer also requires a trap destination with the same address to exist
		// there.
		return super.isPeerEditable() && existsOnPeer();
	}
}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.util.GWAddress;
import com.selsaVo.util.IPAddress;

/**
 * Responsible for all user actions that are done inside the
 * <code>NetworkConfigDialog</code>.
 * 
 */

public class NetworkConfigDialogModel extends DialogModel {

	/**
	 * "Delete IP" anchor was pressed flag.
	 */
	private boolean deleteIP;
	
	/**
	 * IP address was changed by the user flag.
	 */
	private boolean ipAddressChanged;
	
	public NetworkConfigDialogModel() {
		super();
		deleteIP = false;
		ipAddressChanged = false;
	}

	/**
	 * @return true if and only if "Delete IP" anchor was pressed.
	 */
	public boolean isDeleteIP() {
		return deleteIP;
	}
	
	public void setDeleteIP(boolean deleteIP) {
		this.deleteIP = deleteIP;
	}
	
	public boolean isTCPConnection() {
		return ne.getPair().isTCPConnection();
	}
	
	public IPAddress getIPAddr() {
		return ne.getCommunication().getIPAddr();
	}

	public boolean isConnectCraft() {
		return ne.getPair().isSerialConnection();
	}
	
	public void setIPAddr(IPAddress addr) {
		// addr must not be null. The change flag is raised only when the address really differs,
		// so re-entering the same address leaves it false.
		if (!addr.equals(getIPAddr())) {
			ipAddressChanged = true;
			ne.getCommunication().setIPAddr(addr);
		}
	}
	
	public IPAddress getSubnetMask() {
		return ne.getCommunication().getSubnetMask();
	}
	
	public void setSubnetMask(IPAddress mask) {
		ne.getCommunication().setSubnetMask(mask);
	}
	
	public GWAddress getGatewayAddr() {
		return ne.getCommunication().getGatewayAddr();
	}
	
	public void setGatewayAddr(GWAddress addr) {
		ne.getCommunication().setGatewayAddr(addr);
	}
	
	public boolean performEdit() {
		// updateAgent gets false only when attached over TCP with a changed IP address. Serial,
		// detached or unchanged cases all pass true.
		if (isAttached() && isTCPConnection() && ipAddressChanged) {
			ne.getCommunication().updateAgent(false);
		}
		else {
			ne.getCommunication().updateAgent(true);
		}
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}

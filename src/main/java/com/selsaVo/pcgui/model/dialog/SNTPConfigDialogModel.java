package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.util.IPAddress;

/**
 * Model implementation for SNTPConfigDialog object
 * This class centralizes all validation and model setters & getters. 
 * The model acts as a proxy to the underlying agent object, while encapsulating validation logic as user interaction with the
 * dialog occurs. 
 * The functionality of underlying agent object varies according to the configuration and the MetaLightNE the object is associated
 * with. Other methods, working with the underlying agent object, may not be valid in this context.
 */
public class SNTPConfigDialogModel extends DialogModel {
	
	/**
	 * Returns the primary server IP Address
	 * @return the primary server IP Address
	 */
	public IPAddress getPrimIPAddr() { return ne.getSystemDate().getPrimServer(); } 

	/**
	 * Updates the primary server 
	 * @param primIPAddr the IP address of the primary server 
	 */
	public void setPrimIPAddr(IPAddress primIPAddr) {
		// Each setter writes straight into the NE's system date object. Nothing reaches the agent
		// until performEdit calls doUpdateSNTP.
		ne.getSystemDate().setPrimServer(primIPAddr);
	}
	/**
	 * Returns the back up server 1 IP Address
	 * @return the back up server 1 IP Address
	 */
	public IPAddress getBackup1() { return ne.getSystemDate().getBackupIP1(); }

	/**
	 * Updates the back up server 1
	 * @param backup1 the IP address of the back up server 1
	 */
	public void setBackup1(IPAddress backup1) {
		ne.getSystemDate().setBackupIP1(backup1);
	}
	/**
	 * Returns the back up server 2 IP Address
	 * @return the back up server 2 IP Address
	 */
	public IPAddress getBackup2() { return ne.getSystemDate().getBackupIP2(); }

	/**
	 * Updates the back up server 2
	 * @param backup2 the IP address of the back up server 2
	 */
	public void setBackup2(IPAddress backup2) {
		ne.getSystemDate().setBackupIP2(backup2);
	}
	/**
	 * Returns the back up server 3 IP Address
	 * @return the back up server 3 IP Address
	 */
	public IPAddress getBackup3() { return ne.getSystemDate().getBackupIP3(); }

	/**
	 * Updates the back up server 3
	 * @param backup3 the IP address of the back up server 3
	 */
	public void setBackup3(IPAddress backup3) {
		ne.getSystemDate().setBackupIP3(backup3);
	}
	/**
	 * Sets the auto sync
	 * @param autoSync true to enable automatic synchronization
	 */
	public void setAutoSync(boolean autoSync) {
		// Takes a boolean and stores it as BoolYN, while getAutoSync returns BoolYN, so the getter
		// and setter types differ.
		ne.getSystemDate().setAutoSync(BoolYN.valueOf(autoSync));
	}
	public BoolYN getAutoSync() { return ne.getSystemDate().getAutoSync(); }

	public void setBroadcast(BoolYN broadcast) { ne.getSystemDate().setBroadcast(broadcast); }
	public BoolYN getBroadcast() { return ne.getSystemDate().getBroadcast(); }

	public void setPolling(Integer polling) { ne.getSystemDate().setPolling(polling); }
	public Integer getPolling() { return ne.getSystemDate().getPolling(); }
	/**
	 * Both defaults are 600 and are returned as a new Integer on every call, so compare them with
	 * equals and not with ==.
	 */
	public Integer getDefaultPolling() { return new Integer(600); }

	public void setTimeout(Integer timeout) { ne.getSystemDate().setTimeout(timeout); }
	public Integer getTimeout() { return ne.getSystemDate().getTimeout(); }
	public Integer getDefaultTimeout() { return new Integer(600); }


	/**
	 * Instruct the agent to update it's SNTP settings (those that are relevant).
	 */
	public boolean performEdit() {
		// Sends all the SNTP settings gathered by the setters in one request.
		ne.getSystemDate().doUpdateSNTP();
		return true;
	}
	
	public Object[] getTitleParams() {
		// The array order is node config, then TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

}

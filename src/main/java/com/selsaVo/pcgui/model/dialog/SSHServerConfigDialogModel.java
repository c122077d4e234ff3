package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;

/**
 * Model implementation for SSHServerConfigDialog object
 * This class centralizes all validation and model setters & getters. 
 * The model acts as a proxy to the underlying agent object, while encapsulating validation logic as user interaction with the
 * dialog occurs. 
 * The functionality of underlying agent object varies according to the configuration and the MetaLightNE the object is associated
 * with. Other methods, working with the underlying agent object, may not be valid in this context.
 */
public class SSHServerConfigDialogModel extends DialogModel {
	
	/** Set to true when requiring a refresh of data from associated agent should be executed, false to inhibit it. */
	private boolean needRefresh = true;

	/**
	 * Return true for enabled authentication, false for no authentication.
	 * @return true for enabled authentication, false for no authentication
	 */
	public boolean isAuthEnabled() { return ne.getSSHServer().isAuthenEnabled(); }
	/**
	 * This changes only the local SSH server object; the change is sent by edit() in performEdit.
	 */
	public void setAuthEnabled(boolean enabled) { ne.getSSHServer().setAuthenEnabled(enabled); }
	
	/**
	 * Set the refresh mode of the model.
	 * @param b <code>true</code> to enable refresh, <code>false</code> to disable it
	 */
	public void setNeedRefresh(boolean b) {
		needRefresh = b;
	}
	
	public boolean performEdit() {
		// Pushes the pending authentication setting to the agent.
		ne.getSSHServer().edit();
		return true;
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		// The array order is node config, then TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.SSHServer;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SSHServerView;

/**
 * Keys are changed at once by doEditKey and doEditKeyToPeer, so performEdit has nothing left to
 * apply.
 */
public class SSHServerEditKeyDialogModel extends DialogModel {
	
	SSHServer.Key selectedKey;
	
	/**
	 * Initializes the model from the view
	 */
	public void initFromView(ConfigView v) {
		super.initFromView(v);
		// Holds the key chosen in the view at open time; the getters read this snapshot.
		selectedKey = ((SSHServerView)v).getSelectedKey();
	}
	
	/**
	 * @return the peer node configuration
	 */
	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	/**
	 * @return the peer TID
	 */
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean performEdit() {
		return true;
	}
	
	
	/**
	 * Return the selected key ID
	 * @return the selected key ID
	 */
	public String getKeyId() {
		return selectedKey.getKeyId();
	}
	
	/**
	 * Return the selected authentication key 
	 * @return the selected authentication key
	 */
	public String getAuthKey() {
		return selectedKey.getAuthKey();
	}
	
	/**
	 * Performs the Key modification in the selected object.
	 * @param keyId the key ID to apply
	 * @param authKey the authentication key to apply 
	 */
	public void doEditKey(String keyId, String authKey) {
		// Writes the key to the agent at once, outside performEdit.
		ne.getSSHServer().updateKey(keyId, authKey);
	}
	
	/**
	 * Performs the Key modification on the peer of the selected object.
	 * @param keyId the key ID to apply
	 * @param authKey the authentication key to apply 
	 */
	public void doEditKeyToPeer(String keyId, String authKey) {
		// No peer check is made; callers should first check isApplyToPeerAvailable.
		ne.getPair().getPeer(ne).getSSHServer().updateKey(keyId, authKey);
	}
	
	/**
	 * Returns true if the peer node can be administered and has the selected key.
	 * @return true if the peer node can be administered and has the selected key
	 */
	public boolean isApplyToPeerAvailable() {
		ne.getPair().getPeer(ne);
		// The short-circuit keeps the peer from being touched when it cannot be administered.
		return isPeerAdminable() && (ne.getPair().getPeer(ne).getSSHServer().getKey(
				selectedKey.getKeyId()) != null);
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * Keys are written at once by doAddKey and doAddKeyToPeer, so performEdit has nothing left to
 * apply.
 */
public class SSHServerAddKeyDialogModel extends DialogModel {
	
	public void initFromView(ConfigView v) {
		super.initFromView(v);
	}
	
	/**
	 * @return the peer node configuration
	 */
	public NodeConfig getPeerConfig() {
		// No peer check is made here, so callers must make sure the pair has a peer before
		// calling.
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
	 * Adds a new key to the agent
	 */
	public void doAddKey(String keyID, String key) {
		ne.getSSHServer().updateKey(keyID, key);
	}
	
	/**
	 * Adds a new key to the peer agent
	 */
	public void doAddKeyToPeer(String keyID, String key) {
		// No peer check is made here either, so callers should first check isPeerAdminable.
		MetaLightNE peer = ne.getPair().getPeer(ne);
		peer.getSSHServer().updateKey(keyID, key);
	}
	
	/**
	 * Tests if the given key ID already exists on the peer. If this model is called while not connected 
	 * to peer then no such key exists...
	 * @param keyID the key ID to test
	 * @return true if the given key ID already exists on the peer. If this model is called while not connected 
	 * to peer then no such key exists
	 */
	public boolean isAlreadyExistsOnPeer(String keyID) {
		// The short-circuit keeps the peer from being touched when it cannot be administered, and
		// false is returned in that case.
		return isPeerAdminable() && (ne.getPair().getPeer(ne).getSSHServer().getKey(keyID) != null);
	}
	
	/**
	 * Returns the number of keys defined on the peer. If this model is called while not connected 
	 * to peer a -1 is returned.
	 * @return the number of keys defined on the peer
	 */
	public int getKeyCountOnPeer() {
		// -1 marks an unreachable peer and is distinct from a real count of 0 keys.
		return isPeerAdminable() ? ne.getPair().getPeer(ne).getSSHServer().getAllKeyDetails().length : -1;
	}
	
	/**
	 * Tests if the given key ID already exists in this agent.
	 * @param keyID the key ID to test
	 * @return true if the given key ID already exists on the agent
	 */
	public boolean isAlreadyExists(String keyID) {
		return ne.getSSHServer().getKey(keyID) != null;
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}

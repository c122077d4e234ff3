package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SSHServerView;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * Deletes one key locally and, if requested and allowed, also on the peer.
 */
public class SSHServerDeleteKeyDialogModel extends DialogModel {
	
	/** The Key ID to delete */
	private String keyId;
	private boolean peerDelete = false;
	
	/**
	 * Initializes the model from the view
	 */
	public void initFromView(ConfigView v) {
		super.initFromView(v);
		// The view must be an SSHServerView with a selected key, or this throws.
		keyId= ((SSHServerView)v).getSelectedKey().getKeyId();
	}
	
	/**
	 * Returns the Selected key ID
	 * @return the Selected key ID
	 */
	public String getKeyId() { return keyId; }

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
	
	public boolean canDeleteFromPeer() {
		// The key must exist on a peer that can be administered.
		if (isPeerAdminable() && (ne.getPair().getPeer(ne).getSSHServer().getKey(keyId) != null)) {
			// With authentication disabled, the last key may be removed.
			if (!ne.getPair().getPeer(ne).getSSHServer().isAuthenEnabled()) 
				return true;
			else {
				// With authentication enabled, at least one key must remain. One key gives false,
				// and two keys give true.
				return ne.getPair().getPeer(ne).getSSHServer().getAllKeyDetails().length > 1 &&
						ne.getPair().getPeer(ne).getSSHServer().isAuthenEnabled();
			}
		}
		return false;
	}
	
	/**
	 * Throws an exception if asked to delete from the peer while that is not possible. 
	 * @param peerDelete the peerDelete to set
	 */
	public void setDeleteFromPeer(boolean peerDelete) {
		// Only true is checked, so clearing the flag is always allowed.
		if (peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		this.peerDelete = peerDelete;
	}
	
	/**
	 * Instruct the agent to delete this key, also update the peer if it was requested and is possible (NEPair with peer exist).
	 */
	public boolean performEdit() {
		LinkedList excList = null;
		boolean continueEdit = true;
		try {
			// A TL1 error on the local delete is recorded but still lets the peer delete run; a
			// timeout stops the peer delete.
			ne.getSSHServer().deleteKey(keyId);
		} catch (TL1ErrorException exc) {
			// The list is created only on the first error, so a null list means every step
			// succeeded.
			if (excList == null) excList = new LinkedList(); 
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null) excList = new LinkedList(); 
			excList.addLast(exc);
			continueEdit = false;
		}
		if (peerDelete && continueEdit) {
			// Errors from the peer are collected as well
			try {
				ne.getPair().getPeer(ne).getSSHServer().deleteKey(keyId);
			} catch (TL1ErrorException exc) {
				if (excList == null) excList = new LinkedList(); 
				excList.addLast(exc);
			} catch (TimeoutException exc) {
				if (excList == null) excList = new LinkedList(); 
				excList.addLast(exc);
			}
		}
		// Errors from the local side and the peer are reported together in one exception.
		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding key");
		}
		return true;
	}
	
	/**
	 * Can be skipped when deletion from the peer is not possible
	 */
	public boolean canBeSkipped() {
		// Skippable exactly when the peer option cannot be offered.
		return !canDeleteFromPeer();
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}

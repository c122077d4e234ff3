package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.KeyType;
import com.selsaVo.pcgui.model.DialogModel;

/**
 * Model implementation for SSHServerKeyGenDialog object
 * This class centralizes all validation and model setters & getters. 
 * The model acts as a proxy to the underlying agent object, while encapsulating validation logic as user interaction with the
 * dialog occurs. 
 * The functionality of underlying agent object varies according to the configuration and the MetaLightNE the object is associated
 * with. Other methods, working with the underlying agent object, may not be valid in this context.
 */
public class SSHServerKeyGenDialogModel extends DialogModel {
	
	/** Set to true when requiring a refresh of data from associated agent should be executed, false to inhibit it. */
	private boolean needRefresh = true;

	/**
	 * Returns the key type
	 * @return the key type
	 */
	public KeyType getKeyType() { 
		// The getters read the local SSH server object, which the setters below change.
		return ne.getSSHServer().getkeyType();
	}
	
	/**
	 * Returns the key size 
	 * @return the key size
	 */
	public Integer getKeySize() { 
		return ne.getSSHServer().getkeySize();
	}

	/**
	 * Sets the key size for new key generation.
	 * @param keySize the key size  
	 */
	public void setKeySize(Integer keySize) {
		// The size and type set here are the ones used by genKey in performEdit.
		ne.getSSHServer().setKeySize(keySize);
	}
	
	/**
	 * Sets the Key type  
	 * @param keyType keyType  
	 */
	public void setKeyType(KeyType keyType) {
		ne.getSSHServer().setKeyType(keyType);
	}
	
	/**
	 * Set the refresh mode of the model.
	 * @param b <code>true</code> to enable refresh, <code>false</code> to disable it
	 */
	public void setNeedRefresh(boolean b) {
		needRefresh = b;
	}
	
	public boolean performEdit() {
		// Generates the key using whatever type and size were last set.
		ne.getSSHServer().genKey();
		return true;
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}

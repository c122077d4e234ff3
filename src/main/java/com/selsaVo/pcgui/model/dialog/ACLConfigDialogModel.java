/*
 * Dialog model for turning access control on or off on an element and, optionally, its peer. The
 * setters change the local or peer ACL object, and update or updatePeer then push it to the agent
 * using the needRefresh flag. Peer actions require both ends to be logged in, and the peer
 * session's privilege decides edit and admin rights.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.DialogModel;

public class ACLConfigDialogModel extends DialogModel {
	
	/**
	 * Starts true and is passed unchanged to each updateAgent call.
	 */
	private boolean needRefresh = true;
	
	public boolean getACLEnabled() {
		return ne.getACL().isEnabled();
	}

	public void setACLEnabled(boolean enabled) {
		ne.getACL().setEnabled(enabled);
	}
	
	public void setACLEnabledInPeer(boolean enabled) {
		ne.getPair().getPeer(ne).getACL().setEnabled(enabled);
	}
	
	public void setNeedRefresh(boolean refresh) {
		needRefresh = refresh;
	}

	public boolean performEdit() {
		return true;
	}

	public boolean update() {
		ne.getACL().updateAgent(needRefresh);
		return true;
	}

	public boolean updatePeer() {
		ne.getPair().getPeer(ne).getACL().updateAgent(needRefresh);
		return true;
	}
	
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean isPeerAvailable() {
		// The order of the checks matters: the peer is looked up only after the local login check,
		// and a null peer is caught before its status is read.
		return ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && 
		       ne.getPair().getPeer(ne) != null &&
			ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	public boolean isPeerEditable() {
		// Any privilege except R counts as editable, while adminable needs RWA, so an adminable
		// peer is always editable.
		return isPeerAvailable() && ne.getPair().getPeer(ne).getSession().getPrivilege() != UserPrivilege.R;
	}

	public boolean isPeerAdminable() {
		return isPeerAvailable() && ne.getPair().getPeer(ne).getSession().getPrivilege() == UserPrivilege.RWA;
	}

}

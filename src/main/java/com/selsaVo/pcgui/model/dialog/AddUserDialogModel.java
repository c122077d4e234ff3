/*
 * Adds a user account to the element's user database and, optionally, to the peer's. initFromView
 * caches the local UserDB, which doAddUser and isAlreadyExists use. Peer calls look up the peer
 * again on each use. Timeout limits and the user maximum come from UserDB for checking input;
 * performEdit itself does nothing.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.UserDB;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class AddUserDialogModel extends DialogModel {

	/**
	 * Null until initFromView runs.
	 */
	UserDB users;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		users = ne.getUserDB();
	}

	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean performEdit() {
		return true;
	}
	
	public Integer getDefaultTimeout() {
		return UserDB.User.DEFAULT_TIMEOUT;
	}
	
	public Integer getMaxTimeout() {
		return UserDB.User.MAX_TIMEOUT;
	}
	
	public Integer getMinTimeout() {
		return UserDB.User.MIN_TIMEOUT;
	}
	
	public Integer getNoTimeout() {
		return UserDB.User.NO_TIMEOUT;
	}
	
	public void doAddUser(String uid, String pid, UserPrivilege p, Integer timeout) {
		users.updateUser(uid, pid, p, timeout);
	}
	
	public void doAddUserToPeer(String uid, String pid, UserPrivilege p, Integer timeout) {
		MetaLightNE peer = ne.getPair().getPeer(ne);
		peer.getUserDB().updateUser(uid, pid, p, timeout);
	}
	
	public boolean isAlreadyExistsOnPeer(String uid) {
		// False whenever the peer is not adminable, whether or not the user exists there.
		return isPeerAdminable() && ne.getPair().getPeer(ne).getUserDB().getUser(uid) != null;
	}
	
	public int getUserCountOnPeer() {
		// -1 when the peer is not adminable, so callers can tell it apart from a real count of 0.
		return isPeerAdminable() ? ne.getPair().getPeer(ne).getUserDB().getAllUserDetails().length : -1;	}
	
	public Integer getMaxUsers() {
		// Read from the element's UserDB on each call rather than from the cached users field.
		return new Integer(ne.getUserDB().getMaxUsers());
	}
	
	public boolean isAlreadyExists(String user) {
		return users.getUser(user) != null;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}

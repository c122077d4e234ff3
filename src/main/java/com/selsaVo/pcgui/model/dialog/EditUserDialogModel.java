/*
 * Backs the edit-user dialog. initFromView stores the user database of the view's model's NE and
 * the user picked in the list view. The getters read that user's privilege, timeout and ID, and
 * the User class's timeout limits. doEditUser and doEditUserToPeer write the edited values to the
 * local or the peer user database. performEdit does no work and returns true, so any change
 * depends on those two calls.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.UserDB;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.UserListView;

public class EditUserDialogModel extends DialogModel {
	UserDB users;
	UserDB.User selectedUser; 
	public EditUserDialogModel() {
		super();
	}
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		users=view.getModel().getMetaLightNE().getUserDB();
		selectedUser= ((UserListView)view).getSelectedUser();
	}
	public NodeConfig getPeerConfig(){
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}
	public boolean performEdit() {
		return true;
	}

	public UserPrivilege getUserPrivilege(){
		return selectedUser.getPrivilege();
	}
	public Integer getUserTimeout(){
		return selectedUser.getTimeOut();
	}
	public String getUserName(){
		return selectedUser.getUID();
	}
	public Integer getDefaultTimeout(){
		return UserDB.User.DEFAULT_TIMEOUT;
	}
	public Integer getMaxTimeout(){
		return UserDB.User.MAX_TIMEOUT;
	}
	public Integer getMinTimeout(){
		return UserDB.User.MIN_TIMEOUT ;
	}
	public Integer getNoTimeout(){
		return UserDB.User.NO_TIMEOUT;
	}
	public void doEditUser(String uID, String password, UserPrivilege priv, Integer timeout){
		users.updateUser(uID, password, priv, timeout);
	}
	public void doEditUserToPeer(String uID, String password, UserPrivilege priv, Integer timeout){
		ne.getPair().getPeer(ne).getUserDB().updateUser(uID, password, priv, timeout);
	}
	public boolean isApplyToPeerAvailable(){
		ne.getPair().getPeer(ne);
		// True only when the peer is adminable and its user database already holds a user with the
		// selected user's ID, so a peer write always targets an existing account.
		return isPeerAdminable()&&ne.getPair().getPeer(ne).getUserDB().getUser(selectedUser.getUID())!=null;
	}
	
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}

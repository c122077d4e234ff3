/*
 * Dialog panel that confirms deletion of a user account, with one check box that also deletes the
 * user on the peer node. getFromModel clears and labels the box. performEdit passes the box state
 * to the model before running its edit. getWarningMessage picks one of three warnings by checking,
 * in order, whether the deletion ends the operator's own local session or the operator's peer
 * login, so the box state changes both the warning and what is deleted.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.DeleteUserDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * <p>Title: User Delete Dialog Content</p>
 * <p>Description: User Delete Dialog Content</p>
 */
public class DeleteUserDialogContent extends DialogContent {
	MultiValueCheckBox jCheckBox1  = new MultiValueCheckBox();
	GridBagLayout      gridBagLayout1         = new GridBagLayout();

	public DeleteUserDialogContent(){
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
   
	/**
	 * The parameters are ignored; this only runs the no-argument constructor.
	 */
	public DeleteUserDialogContent(String[] parameters){
		this();
	}
	
		/**
		 * Skip edit when there is no user input
		 */
		public boolean skipEditWhenNoUserInput() {return false;}

		/**
		* Perform update to model object
		*/
		public boolean performEdit() {
			((DeleteUserDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
			// Returns the model's own result rather than a fixed true.
			return model.performEdit();
		}

	/**
	 * Get the class to be bounded to model object
	 */
	static Class deleteUserDialogModelClass;
	public Class getModelClass() { 
		if (deleteUserDialogModelClass == null) {
			deleteUserDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.DeleteUserDialogModel");
		}
		
		return deleteUserDialogModelClass;
	}
	
	public void getFromModel() {
		// Cleared on every load so that a tick left from an earlier use does not carry over.
		jCheckBox1.setSelected(false);
		DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
		// The raw localized text is set first as a fallback. It is replaced by the text formatted
		// with the peer configuration and TID only when the model reports that peer deletion is
		// possible.
		jCheckBox1.setText(GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"));
		if(model.canDeleteFromPeer()){
			jCheckBox1.setText(java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"),
			model.getMyPeerConfig(),
			model.getMyPeerTID()));
		}
	}

	public boolean needWarning()   {
		return true;
	}

	public String getWarningMessage()   {
		DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
		// Order matters: ending the operator's own local session takes precedence over the peer
		// logout, and the generic message naming the UID is the fallback.
		if(disconnectMyselfSession()){
			return GlobalResources.getLocalString("DeleteUserDialogContent.Warning.DeleteYourselfMSG");
		}
		else if(logoutMyselfFromPeer()){
			return java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteUserDialogContent.WarnMsg.SelfDisconnectFromPeer"),
			GlobalResources.getLocalString(model.getPeerConfig()),
			model.getPeerTID());
		}
		else {
			return java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteUserDialogContent.Warning.MSG"),
			model.getUID());
		}
	}
	 
	private boolean disconnectMyselfSession(){
		DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
		// True when the deleted UID is the operator's attached UID and either the model is
		// attached or the peer box is ticked.
		return (model.getUID().equals(model.getMyAttachedUID()) &&
				(model.isAttached() || jCheckBox1.isSelected())) ;
	}
	
	private boolean logoutMyselfFromPeer(){
		DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
		// True when the deleted UID is the operator's peer UID and either the model is not
		// attached or the peer box is ticked.
		return (model.getUID().equals(model.getMyPeerUID()) &&
				(!model.isAttached() || jCheckBox1.isSelected())) ;
	}
	
	public void checkPeerAvailability() {
		// If the peer is unavailable while the box is ticked, the box is cleared and disabled so
		// that performEdit will not ask for a peer delete.
		if((jCheckBox1.getSelected() == Boolean.TRUE) &&  !model.isPeerAvailable()){
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.add(jCheckBox1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so that getModelClass
	 * declares nothing.
	 */
	static Class loadClass(String className) {
	    Class ret;
	    try {
	      ret = Class.forName(className);
	    }
	    catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	    return ret;
	}
}

/*
 * Confirmation content for cancelling a user, with one checkbox that also asks to cancel from the
 * peer. getFromModel clears the box and sets its label, and performEdit hands the box state to the
 * model before running the model edit. The warning depends on whether the cancelled UID is the
 * operator's own attached session or own peer login, together with the attached state and the
 * checkbox.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.CancelUserDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class CancelUserDialogContent extends DialogContent {
	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	public CancelUserDialogContent(String[] args) {
		this();
	}
	
	public CancelUserDialogContent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	public boolean performEdit() {
		((CancelUserDialogModel)model).setCancelFromPeer(jCheckBox1.isSelected());
		return model.performEdit();
	}
	
	public Class getModelClass() {
		return cancelUserDialogModelClass == null
			? ( cancelUserDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.CancelUserDialogModel"))
			: cancelUserDialogModelClass;
	}
	
	public void getFromModel() {
		jCheckBox1.setSelected(false);
		CancelUserDialogModel model = (CancelUserDialogModel)this.model;
		// The label first gets the raw localized pattern. When the model allows a peer cancel, it
		// is replaced by the same pattern formatted with the peer config and TID.
		jCheckBox1.setText(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"));
		if (model.canCancelFromPeer())
			jCheckBox1.setText(MessageFormat.format(
			GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"), model.getMyPeerConfig(), model.getMyPeerTID()));
	}
	
	public boolean needWarning() {
		return true;
	}
	
	public String getWarningMessage() {
		CancelUserDialogModel model = (CancelUserDialogModel)this.model;
		// Checks run in order: own attached session, then own peer login, else a generic message
		// naming the UID. For example, if the UID matches both the attached UID and the peer UID
		// and the model is attached, the first test wins and the self-disconnect text is shown.
		if (disconnectMyselfSession())
			return GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnect");
		else if (logoutMyselfFromPeer())
			return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnectFromPeer"), GlobalResources.getLocalString(model.getPeerConfig()), model.getPeerTID());
		else
			return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.CancelUser"), model.getUID());
	}
	
	public void checkPeerAvailability() {
		// Only a box that is currently selected is changed; once the peer is unavailable it is
		// cleared and disabled so the peer cancel cannot be requested.
		if (jCheckBox1.getSelected() == Boolean.TRUE && !model.isPeerAvailable()) {
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.add(jCheckBox1,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * True when the cancelled UID is the one attached to this session and either the model reports
	 * attached or the peer box is checked.
	 */
	private boolean disconnectMyselfSession() {
		CancelUserDialogModel model = (CancelUserDialogModel)this.model;
		return
			model.getUID().equals(model.getMyAttachedUID())
			&& (model.isAttached() || jCheckBox1.isSelected());
	}
	
	/**
	 * True when the cancelled UID is this operator's peer UID and either the model is not attached
	 * or the peer box is checked.
	 */
	private boolean logoutMyselfFromPeer() {
		CancelUserDialogModel model = (CancelUserDialogModel)this.model;
		return
			model.getUID().equals(model.getMyPeerUID())
			&& (!model.isAttached() || jCheckBox1.isSelected());
	}
	
	public boolean isOperationAvailable() {
		return true;
	}
	
	static Class cancelUserDialogModelClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

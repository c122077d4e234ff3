/*
 * Fills a message with the host IP and a peer checkbox from an ACLHostDeleteDialogModel, then lets
 * that model do the deletion. performEdit only decides the peer flag and returns the model's own
 * result. needWarning and getWarningMessage supply the confirmation text, formatted with the same
 * IP, for the case where the model allows the dialog to be skipped.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.ACLHostDeleteDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Deletes the selected ACL host (DLT-ACL-HOST). When the host can also be deleted from the peer,
 * the dialog offers that; otherwise the model lets the dialog be skipped and only a confirmation
 * is asked.
 */
public class ACLHostDeleteDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogPlainLabel l_msg = new DialogPlainLabel();
	MultiValueCheckBox ch_DeleteFromPeer = new MultiValueCheckBox();

	/**
	 * The arguments are ignored; this does the same as the no-argument constructor.
	 */
	public ACLHostDeleteDialogContent(String[] args) {
		this();
	}

	public ACLHostDeleteDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.add(l_msg, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(ch_DeleteFromPeer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
	}

	public void setVersionSupport(MLSupport ver) {
		ch_DeleteFromPeer.setSupport(ver.getRtAsPeerSupport());
	}

	public Class getModelClass() {
		return ACLHostDeleteDialogModel.class;
	}

	public void getFromModel() {
		ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel)this.model;
		l_msg.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.Message"), new Object[] {model.getIp()}));
		// The peer text is always formatted with the peer config as {0} and the peer TID as {1},
		// even when the checkbox ends up disabled.
		ch_DeleteFromPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"), new Object[] {model.getPeerNodeConfig(), model.getPeerTID()}));
		ch_DeleteFromPeer.setEnabled(model.canDeleteFromPeer());
	}

	/**
	 * The dialog shows no editable value, so OK always deletes.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	public boolean performEdit() {
		ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel)this.model;
		// The peer flag is true only if the checkbox is visible, ticked and the model still allows
		// a peer delete at this moment.
		model.setDeleteFromPeer(ch_DeleteFromPeer.isVisible() && ch_DeleteFromPeer.isSelected() && model.canDeleteFromPeer());
		// The dialog's result is whatever the model's performEdit returns.
		return model.performEdit();
	}

	/**
	 * A skipped dialog asks for confirmation instead.
	 */
	public boolean needWarning() {
		return model.canBeSkipped();
	}

	public String getWarningMessage() {
		return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsg"), new Object[] {((ACLHostDeleteDialogModel)model).getIp()});
	}

	public void checkPeerAvailability() {
		// A ticked checkbox with an unavailable peer is unticked and disabled, so the delete then
		// touches only the local NE.
		if(ch_DeleteFromPeer.isSelected() && !model.isPeerAvailable()) {
			ch_DeleteFromPeer.setSelected(false);
			ch_DeleteFromPeer.setEnabled(false);
		}
	}
}

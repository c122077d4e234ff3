/*
 * Shows one checkbox for the ACL state and one for also applying it to the peer. getFromModel
 * loads the state and peer-checkbox text from an ACLConfigDialogModel, and performEdit writes the
 * checkbox back through the same model. The model must be set before either method runs, since
 * both cast it to ACLConfigDialogModel.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.ACLConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Turns the access list of the NE on or off (ED-ACL), optionally on the peer as well.
 */
public class ACLConfigDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	MultiValueCheckBox ch_enabled = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();

	/**
	 * The arguments are ignored; this does the same as the no-argument constructor.
	 */
	public ACLConfigDialogContent(String[] args) {
		this();
	}

	public ACLConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		ch_enabled.setText(GlobalResources.getLocalString("ACLConfigDialogContent.Enabled"));
		this.add(ch_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// Holds a minimum width for the dialog.
		this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	public void setVersionSupport(MLSupport ver) {
		// The peer checkbox follows getRtAsPeerSupport, which can hide it, and performEdit then
		// skips the peer.
		ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	}

	public Class getModelClass() {
		return ACLConfigDialogModel.class;
	}

	public void getFromModel() {
		ACLConfigDialogModel model = (ACLConfigDialogModel)this.model;
		ch_enabled.setSelected(model.getACLEnabled());
		// When the peer can be administered, the checkbox text is formatted with the peer config
		// as {0} and the peer TID as {1}; otherwise it is disabled with a fixed text.
		if(model.isPeerAdminable()) {
			ch_ApplyToPeer.setEnabled(true);
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLConfigDialogContent.ApplyToPeer"), new Object[] {model.getPeerConfig(), model.getPeerTID()}));
		}
		else {
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLConfigDialogContent.ApplyToPeer.Disabled"));
		}
	}

	/**
	 * Sends the state to the NE, then to the peer if asked.
	 */
	public boolean performEdit() {
		ACLConfigDialogModel model = (ACLConfigDialogModel)this.model;
		model.setACLEnabled(ch_enabled.isSelected());
		// The local NE is always updated first, whether or not the peer update follows.
		model.update();
		// The peer is updated only when its checkbox is both visible and ticked, and it gets the
		// same value as the local NE.
		if(ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) {
			model.setACLEnabledInPeer(ch_enabled.isSelected());
			model.updatePeer();
		}
		return true;
	}

	public void checkPeerAvailability() {
		// Only a ticked checkbox with an unavailable peer is changed: it is unticked and disabled,
		// so a following performEdit leaves the peer alone. Nothing here re-enables it.
		if(ch_ApplyToPeer.isSelected() && !model.isPeerAvailable()) {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
		}
	}
}

/*
 * Collects an IP, four protocol flags and a peer choice, and validates them in getErrorKey. That
 * one method decides both hasInputErrors and getInputErrorMessage, so the two always agree.
 * performEdit copies the fields into an ACLHostAddDialogModel, adds the host locally, then on the
 * peer if asked. It builds the IPAddress again without a catch, so it relies on validation having
 * passed.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.ACL;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.ACLHostAddDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Adds a host to the access list (ENT-ACL-HOST), optionally on the peer as well. Laid out like
 * ACLHostEditDialogContent, with the IP editable.
 */
public class ACLHostAddDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_proto = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	DialogTextField tf_IP = new DialogTextField();
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();

	/**
	 * The arguments are ignored; this does the same as the no-argument constructor.
	 */
	public ACLHostAddDialogContent(String[] args) {
		this();
	}

	public ACLHostAddDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
	}

	public void setVersionSupport(MLSupport sup) {
		// Unless SSH support equals 3, the SSH box is hidden and cleared. Clearing matters because
		// performEdit and getErrorKey read isSelected regardless of visibility.
		if (sup.getSshSupport() != 3) {
			ch_ssh.setVisible(false);
			ch_ssh.setSelected(false);
		}
		ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
		// The minimum width of 110 keeps the IP field from collapsing when the dialog is narrow.
		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// The protocol checkboxes stack in column 1, rows 2–5, indented under the protocol label
		// in row 1.
		this.add(ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_http, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// Shares row 0 across three columns; its 300-pixel right inset gives the dialog a minimum
		// width.
		this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	public Class getModelClass() {
		return ACLHostAddDialogModel.class;
	}

	public void getFromModel() {
		ACLHostAddDialogModel model = (ACLHostAddDialogModel)this.model;
		// When the peer can be administered, the checkbox text gets the peer config as {0} and the
		// peer TID as {1}; otherwise it is disabled with a fixed text.
		if(model.isPeerAdminable()) {
			ch_ApplyToPeer.setEnabled(true);
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.ApplyToPeer"), new Object[] {model.getPeerConfig(), model.getPeerTID()}));
		}
		else {
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.ApplyToPeer.Disabled"));
		}
	}

	public boolean performEdit() {
		ACLHostAddDialogModel model = (ACLHostAddDialogModel)this.model;
		// Parses the trimmed text again. IPAddress throws IllegalArgumentException on bad input,
		// so this depends on hasInputErrors having rejected it first.
		model.setIP(new IPAddress(tf_IP.getText().trim()));
		model.setTelnet(ch_telnet.isSelected());
		model.setSsh(ch_ssh.isSelected());
		model.setSnmp(ch_snmp.isSelected());
		model.setHttp(ch_http.isSelected());
		// The local add always runs first; the peer add follows only for a visible, ticked peer
		// checkbox.
		model.doUpdateACLHost();
		if(ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
			model.doUpdateACLHostToPeer();
		return true;
	}

	/**
	 * Returns the key of the first input error, or null. The checks are: a valid IP, not yet on
	 * this NE, at least one protocol, and room on the peer when it is asked for.
	 */
	private String getErrorKey() {
		ACLHostAddDialogModel model = (ACLHostAddDialogModel)this.model;
		String ip = tf_IP.getText().trim();
		try {
			new IPAddress(ip);
		}
		catch(IllegalArgumentException e) {
			return "ACLHostAddDialogContent.ErrorMsg.InvalidIP";
		}
		// The duplicate check uses the trimmed string, not the parsed address.
		if (model.existsOnLocalNode(ip))
			return "ACLHostAddDialogContent.ErrorMsg.HostExists";
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
			return "ACLHostAddDialogContent.ErrorMsg.MissingProt";
		// A full peer is an error only when the host is not already there and the peer's host
		// count is at least ACL.HOSTS_MAX_NUM.
		if (ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected() && !model.existsOnPeerNode(ip)
				&& model.getHostsCountOnPeer() >= ACL.HOSTS_MAX_NUM)
			return "ACLHostAddDialogContent.ErrorMsg.PeerFull";
		return null;
	}

	/**
	 * Runs every check again on each call; nothing is cached between calls.
	 */
	public boolean hasInputErrors() {
		return getErrorKey() != null;
	}

	/**
	 * Also recomputes the key, so it matches what hasInputErrors just saw as long as nothing
	 * changed in between.
	 */
	public String getInputErrorMessage() {
		return GlobalResources.getLocalString(getErrorKey());
	}

	public void setFocusOnErrorField() {
		// Focus always goes to the IP field, even when the error is about protocols or the peer.
		tf_IP.requestFocus();
	}

	public void checkPeerAvailability() {
		// A ticked checkbox with an unavailable peer is unticked and disabled, so performEdit then
		// adds the host locally only.
		if(ch_ApplyToPeer.isSelected() && !model.isPeerAvailable()) {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
		}
	}
}

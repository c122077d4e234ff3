/*
 * Edits the SNTP client settings through a GridBag form: getFromModel fills the widgets from an
 * SNTPConfigDialogModel, the input checks pick out the first bad field, and performEdit copies
 * every widget back into the model and returns what the model's own performEdit returns.
 * getErrorField holds the one rule for errors. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField each call it again, so they always agree on the field. The backup servers
 * sit in plain labels, so getFromModel writes them and nothing reads them back.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.SNTPConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The SNTP client of the NE (ED-SNTP-CLIENT): automatic synchronization, the server, broadcast
 * mode, polling interval and timeout. The backup servers are shown only: the NE takes them from
 * the server and they are not set from here.
 */
public class SNTPConfigDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	MultiValueCheckBox ch_autoSync = new MultiValueCheckBox();
	DialogBoldLabel l_server = new DialogBoldLabel();
	DialogTextField tf_server = new DialogTextField();
	DialogBoldLabel l_backup1 = new DialogBoldLabel();
	DialogPlainLabel v_backup1 = new DialogPlainLabel();
	DialogBoldLabel l_backup2 = new DialogBoldLabel();
	DialogPlainLabel v_backup2 = new DialogPlainLabel();
	DialogBoldLabel l_backup3 = new DialogBoldLabel();
	DialogPlainLabel v_backup3 = new DialogPlainLabel();
	MultiValueCheckBox ch_broadcast = new MultiValueCheckBox();
	DialogBoldLabel l_polling = new DialogBoldLabel();
	DialogTextField tf_polling = new DialogTextField();
	DialogBoldLabel l_timeout = new DialogBoldLabel();
	DialogTextField tf_timeout = new DialogTextField();

	/**
	 * The arguments are ignored; this builds the same form as the no-argument constructor.
	 */
	public SNTPConfigDialogContent(String[] args) {
		this();
	}

	/**
	 * A failure in jbInit is only printed, so the object is still built. The cast that follows
	 * needs the server field's document to be a TL1StringDocument, or it throws
	 * ClassCastException.
	 */
	public SNTPConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument)tf_server.getDocument()).setMaxLength(15);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		ch_autoSync.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.AutoSync"));
		l_server.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Server"));
		l_backup1.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Backup1"));
		l_backup2.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Backup2"));
		l_backup3.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Backup3"));
		ch_broadcast.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Broadcast"));
		l_polling.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Polling"));
		l_timeout.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Timeout"));
		tf_server.setColumns(15);
		tf_polling.setDocument(new IntegerDocument(5));
		tf_polling.setColumns(6);
		tf_timeout.setDocument(new IntegerDocument(5));
		tf_timeout.setColumns(6);
		this.add(ch_autoSync, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Each pair becomes grid row i + 1, below the auto-sync box in row 0. The server goes in
		// row 1 and the timeout in row 6, which leaves row 7 for the broadcast box.
		Component[][] rows = { {l_server, tf_server}, {l_backup1, v_backup1}, {l_backup2, v_backup2},
			{l_backup3, v_backup3}, {l_polling, tf_polling}, {l_timeout, tf_timeout} };
		for (int i = 0; i < rows.length; i++) {
			this.add(rows[i][0], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			// Only the value column has weightx 1.0, so it takes all spare width and the labels
			// stay packed on the left.
			this.add(rows[i][1], new GridBagConstraints(1, i + 1, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		}
		this.add(ch_broadcast, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	public Class getModelClass() {
		return SNTPConfigDialogModel.class;
	}

	public void getFromModel() {
		SNTPConfigDialogModel model = (SNTPConfigDialogModel)this.model;
		// Anything but YES, null included, leaves the box clear.
		ch_autoSync.setSelected(model.getAutoSync() == BoolYN.YES);
		tf_server.setText(model.getPrimIPAddr() != null ? model.getPrimIPAddr().toString() : "");
		v_backup1.setText(model.getBackup1());
		v_backup2.setText(model.getBackup2());
		v_backup3.setText(model.getBackup3());
		ch_broadcast.setSelected(model.getBroadcast() == BoolYN.YES);
		// A missing reading falls back to the model's default, so the number fields never start
		// empty and pass the emptiness check unless the user clears them.
		tf_polling.setText((model.getPolling() != null ? model.getPolling() : model.getDefaultPolling()).toString());
		tf_timeout.setText((model.getTimeout() != null ? model.getTimeout() : model.getDefaultTimeout()).toString());
	}

	/**
	 * All values are put in the model, which sends them in one command. An empty server clears it.
	 */
	public boolean performEdit() {
		SNTPConfigDialogModel model = (SNTPConfigDialogModel)this.model;
		String server = tf_server.getText().trim();
		model.setAutoSync(ch_autoSync.isSelected());
		// The text is trimmed as in getErrorField; blank means no server and is stored as null.
		model.setPrimIPAddr(server.length() == 0 ? null : new IPAddress(server));
		model.setBroadcast(BoolYN.valueOf(ch_broadcast.isSelected()));
		// Integer.valueOf throws NumberFormatException on empty text, so this relies on
		// hasInputErrors having found both numbers filled in.
		model.setPolling(Integer.valueOf(tf_polling.getText()));
		model.setTimeout(Integer.valueOf(tf_timeout.getText()));
		return model.performEdit();
	}

	/**
	 * Returns the field with the first input error, or null.
	 */
	private Component getErrorField() {
		String server = tf_server.getText().trim();
		// A blank server is allowed. Otherwise the IPAddress constructor is the only validator,
		// and only its IllegalArgumentException marks the field.
		if (server.length() != 0) {
			try {
				new IPAddress(server);
			}
			catch(IllegalArgumentException e) {
				return tf_server;
			}
		}
		// Fields are checked in the order server, polling, timeout, so the first bad one is the
		// field reported and focused.
		if (tf_polling.getText().length() == 0)
			return tf_polling;
		if (tf_timeout.getText().length() == 0)
			return tf_timeout;
		return null;
	}

	public boolean hasInputErrors() {
		return getErrorField() != null;
	}

	public String getInputErrorMessage() {
		// Any error field other than the server is an empty number, so one message serves both
		// polling and timeout.
		return GlobalResources.getLocalString(getErrorField() == tf_server
				? "SNTPConfigDialogContent.ErrorMsg.InvalidIP" : "SNTPConfigDialogContent.ErrorMsg.Empty");
	}

	public void setFocusOnErrorField() {
		getErrorField().requestFocus();
	}
}

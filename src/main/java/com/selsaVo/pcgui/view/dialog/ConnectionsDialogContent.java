/*
 * Shows priority and required bandwidth for the selected connections and uses the connection kind
 * to decide which rows appear. getFromModel sets visibility and values and then calls
 * changeEnabled, whose stored flag gates validation. hasInputErrors and getInputErrorMessage both
 * take their limits from getBWRange, so the check and the message always name the same range.
 * performEdit uses visibility to skip rows that do not apply.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.Connection;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.model.dialog.ConnectionsDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Inner content for the selected connections (ENT-/ED-/DLT-CONN): their priority and, for ATM and
 * Ethernet connections, the required bandwidth.
 */
public class ConnectionsDialogContent extends InnerDialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_priority = new DialogBoldLabel();
	/**
	 * The items come from ConnPriority, which is loaded before the constructor body runs.
	 */
	DialogComboBox cb_priority = new DialogComboBox(loadClass("com.selsaVo.mlenum.ConnPriority"));
	DialogBoldLabel l_bwreq = new DialogBoldLabel();
	DialogTextField tf_bwreq = new DialogTextField();
	DialogPlainLabel l_kbps = new DialogPlainLabel();
	/**
	 * An empty label on its own row with a 300-pixel right inset, which holds a minimum width for
	 * the panel.
	 */
	JLabel jLabel1 = new JLabel();
	/**
	 * Holds the last state given to changeEnabled; only TRUE turns the bandwidth check on.
	 */
	private Boolean enabled;

	public ConnectionsDialogContent(String[] args) {
		this();
	}

	public ConnectionsDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_priority.setText(GlobalResources.getLocalString("ConnectionsDialogContent.Priority"));
		l_bwreq.setText(GlobalResources.getLocalString("ConnectionsDialogContent.BWRequired"));
		l_kbps.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
		tf_bwreq.setDocument(new IntegerDocument(6));
		tf_bwreq.setColumns(7);
		this.add(l_priority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_priority, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_bwreq, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_bwreq, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_kbps, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	public Class getModelClass() {
		return ConnectionsDialogModel.class;
	}

	public void getFromModel() {
		ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
		// Ethernet connections have no priority; only ATM and Ethernet ones have a bandwidth.
		boolean bw = model.isATMConnection() || model.isEthConnection();
		l_priority.setVisible(!model.isEthConnection());
		cb_priority.setVisible(!model.isEthConnection());
		l_bwreq.setVisible(bw);
		tf_bwreq.setVisible(bw);
		l_kbps.setVisible(bw);
		// For Ethernet the hidden combo is also cleared, so it holds no selection.
		cb_priority.setSelectedItem(model.isEthConnection() ? null : model.getEnumerationValue("Priority"));
		// The bandwidth is read only when its row is shown; otherwise the field is emptied.
		Integer bwreq = bw ? model.getRequierdBandwidth() : null;
		tf_bwreq.setText(bwreq != null ? bwreq.toString() : "");
		changeEnabled(model.getEnabled());
	}

	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		// Only TRUE enables the widgets; null disables them just as FALSE does.
		boolean b = enabled != null && enabled.booleanValue();
		l_priority.setEnabled(b);
		cb_priority.setEnabled(b);
		l_bwreq.setEnabled(b);
		tf_bwreq.setEnabled(b);
		l_kbps.setEnabled(b);
	}

	/**
	 * Only a chosen priority and a typed bandwidth are sent.
	 */
	public boolean performEdit() {
		ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
		// The selection is not compared with the model, so any chosen priority is set again; a
		// null selection leaves the priority alone.
		if (cb_priority.isVisible() && cb_priority.getSelectedItem() != null)
			model.setPriority((ConnPriority)cb_priority.getSelectedItem());
		// An empty field leaves the bandwidth unchanged.
		if (tf_bwreq.isVisible() && tf_bwreq.getText().length() != 0)
			model.setRequiredBandwidth(Integer.valueOf(tf_bwreq.getText()));
		return model.performEdit();
	}

	/**
	 * Bandwidth limits and step as {min, max, step}, or null when there is no bandwidth.
	 */
	private int[] getBWRange() {
		ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
		if (model.isATMConnection())
			return new int[] {Connection.ATM_MIN_BW, Connection.ATM_MAX_BW, Connection.ATM_BW_JUMP};
		if (model.isEthConnection())
			return new int[] {Connection.ETH_MIN_BW, model.getEthConnection().getETH_MAX_BW(), Connection.ETH_BW_JUMP};
		return null;
	}

	public boolean hasInputErrors() {
		int[] range = getBWRange();
		// No check is made while disabled, for connections without a bandwidth, or when the field
		// is empty.
		if (enabled != Boolean.TRUE || range == null || tf_bwreq.getText().length() == 0)
			return false;
		int bw = Integer.parseInt(tf_bwreq.getText());
		// The value must lie within min and max and be a multiple of the step; for example, with
		// limits 64 and 2048 and a step of 64, the value 100 fails because 100 % 64 is 36.
		return bw < range[0] || bw > range[1] || bw % range[2] != 0;
	}

	public String getInputErrorMessage() {
		// Meant only for the case hasInputErrors reported, where getBWRange is non-null; min, max
		// and step fill arguments 0 to 2.
		int[] range = getBWRange();
		return MessageFormat.format(GlobalResources.getLocalString("ConnectionsDialogContent.ErrorMsg.BWRange"),
				new Object[] {new Integer(range[0]), new Integer(range[1]), new Integer(range[2])});
	}

	public void setFocusOnErrorField() {
		tf_bwreq.requestFocus();
	}

	/** Class.forName also initializes the enumeration, which registers its values. */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

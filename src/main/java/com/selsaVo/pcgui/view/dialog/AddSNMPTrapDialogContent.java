/*
 * Collects an SNMP trap destination, community string, SNMP version, port, enabled flag and
 * apply-to-peer flag in a Swing panel and hands them to an AddSNMPTrapDialogModel. getFromModel
 * fills the default port and whether the peer option can be used. Three validation methods check
 * the same rules in the same order: one reports whether there is an error, one focuses the failing
 * field, and one returns its localized message. performEdit copies every field into the model,
 * adds the trap, and may add it on the peer as well. Class objects for the combo box enum and the
 * model are loaded on first use and kept in static fields.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.SNMPVer;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.AddSNMPTrapDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A User interface for adding new SNMP Traps dialog.
 * 
 */

public class AddSNMPTrapDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_dest = new DialogBoldLabel();
    DialogTextField tf_dest = new DialogTextField();
    DialogBoldLabel l_community = new DialogBoldLabel();
    DialogTextField tf_community = new DialogTextField();
    DialogBoldLabel l_snmpver = new DialogBoldLabel();
    /**
     * Static fields are initialized before instance fields, so snmpVerClass is already set up
     * (null at first) when this initializer runs; the first instance loads SNMPVer and later
     * instances reuse the cached Class.
     */
    DialogComboBox cb_snmpver = new DialogComboBox(
	    snmpVerClass == null ? (snmpVerClass = loadClass("com.selsaVo.mlenum.SNMPVer")) : snmpVerClass);
    MultiValueCheckBox ch_enable = new MultiValueCheckBox();
    MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
    DialogBoldLabel l_port = new DialogBoldLabel();
    DialogTextField tf_port = new DialogTextField();

    /**
     * Both caches stay null until first use and are then filled by the ternary that reads them.
     */
    static Class snmpVerClass;
    static Class modelClass;

    /**
     * Contstructor
     * 
     * @param args
     *            arguments in <tt>String</tt> array: not used.
     */
    public AddSNMPTrapDialogContent(String args[]) {
	// The args array is ignored; construction is the same as the no-argument constructor.
	this();
    }

    /**
     * Contstructor
     */
    public AddSNMPTrapDialogContent() {
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	((TL1StringDocument) tf_dest.getDocument()).setMaxLength(15);
	((TL1StringDocument) tf_community.getDocument()).setMaxLength(32);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#performEdit()
     */
    @Override
    public boolean performEdit() {
	// Nothing here catches a bad destination or a non-numeric port, so this relies on
	// hasInputErrors having returned false first.
	AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
	IPAddress dest = new IPAddress(tf_dest.getText().trim());
	model.setCommunity(tf_community.getText());
	model.setDestination(dest);
	model.setEnabled(ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO);
	model.setSNMPVersion((SNMPVer) cb_snmpver.getSelectedItem());
	// An empty port becomes null, otherwise it is parsed. Unlike the destination, the port text is
	// not trimmed.
	model.setPort(tf_port.getText().equals("") ? null : new Integer(tf_port.getText()));
	// The local trap is always added. The peer copy is added only when the box is checked and the
	// peer does not already have this destination, which is the case needWarning reports.
	model.addTrap();
	if (ch_applypeer.isSelected() && !model.existsOnPeer(dest)) {
	    model.addTrapToPeer(); // add trap to peer
	}
	return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#getModelClass()
     */
    @Override
    public Class getModelClass() {
	// Loaded and cached on the first call, then returned from the static field.
	return modelClass == null
		? (modelClass = loadClass("com.selsaVo.pcgui.model.dialog.AddSNMPTrapDialogModel"))
		: modelClass;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#getFromModel()
     */
    @Override
    public void getFromModel() {
	AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
	ch_applypeer.setEnabled(model.isPeerEditable());
	// The model's default port is assumed to be non-null, because toString is called on it
	// directly.
	tf_port.setText(model.getDeafultPort().toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#hasInputErrors()
     */
    @Override
    public boolean hasInputErrors() {
	// Checks run in order: address parse, duplicate destination, empty port, numeric port, then
	// range. For example, port "abc" fails parsing, "70000" parses but is out of range, and " 162"
	// fails because it has a leading space.
	AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
	IPAddress dest;
	try {
	    dest = new IPAddress(tf_dest.getText().trim());
	} catch (IllegalArgumentException iae) {
	    return true;
	}
	// A destination that the model already has counts as an error, which blocks adding a duplicate
	// trap.
	if (model.exists(dest)) {
	    return true;
	}
	if (tf_port.getText().length() == 0) {
	    return true;
	}
	try {
	    Integer.parseInt(tf_port.getText());
	} catch (NumberFormatException nfe) {
	    return true;
	}
	// Parsed a second time because the first result was discarded; it is kept only if 1 <= port <=
	// 65535.
	int port = Integer.parseInt(tf_port.getText());
	return !(port >= 1 && port <= 65535);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#setFocusOnErrorField()
     */
    @Override
    public void setFocusOnErrorField() {
	// Follows the order of hasInputErrors and gives focus to the field of the first failing check,
	// leaving focus unchanged when all checks pass.
	AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;

	IPAddress dest;
	try {
	    dest = new IPAddress(tf_dest.getText().trim());
	} catch (IllegalArgumentException iae) {
	    tf_dest.requestFocus();
	    return;
	}
	if (model.exists(dest)) {
	    tf_dest.requestFocus();
	    return;
	}
	if (tf_port.getText().length() == 0) {
	    tf_port.requestFocus();
	    return;
	}
	try {
	    Integer.parseInt(tf_port.getText());

	} catch (NumberFormatException nfe) {
	    tf_port.requestFocus();
	    return;
	}
	int port = Integer.parseInt(tf_port.getText());
	// A valid port means nothing failed, so no field takes focus.
	if (port >= 1 && port <= 65535) {
	    return;
	}
	tf_port.requestFocus();
    }

    /**
     * Returns an error message for input errors.
     * 
     * @return a <tt>String</tt> containing an error message for the fist input
     *         problem found, or <tt>null</tt> if there is none
     * 
     * @see #hasInputErrors
     */
    @Override
    public String getInputErrorMessage() {
	// Returns the message for the same first failing check. A port that cannot be parsed and one
	// that is out of range both give the InvalidPort text, and null means the input is valid.
	AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;

	IPAddress dest;
	try {
	    dest = new IPAddress(tf_dest.getText().trim());
	} catch (IllegalArgumentException iae) {
	    return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidIP");
	}
	if (model.exists(dest)) {
	    return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.TrapDestinationExists");
	}
	if (tf_port.getText().length() == 0) {
	    return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
	}

	try {
	    Integer.parseInt(tf_port.getText());

	} catch (NumberFormatException nfe) {
	    return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
	}
	int port = Integer.parseInt(tf_port.getText());
	if (port >= 1 && port <= 65535) {
	    return null;
	}
	return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#needWarning()
     */
    @Override
    public boolean needWarning() {
	// Parses without a catch, so the destination must already be valid.
	AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;

	IPAddress dest = new IPAddress(tf_dest.getText().trim());

	// Warns only when the user asked to apply to the peer and the peer already has this
	// destination; performEdit then skips the peer copy.
	return (ch_applypeer.isSelected() && model.existsOnPeer(dest));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selsaVo.pcgui.view.DialogContent#getWarningMessage()
     */
    @Override
    public String getWarningMessage() {
	// The message is fixed and does not depend on the input.
	return GlobalResources.getLocalString("AddSNMPTrapDialogContent.WarnMsg.ExistsOnPeer");
    }

    /**
     * Initializes the content.
     * 
     * @throws Exception
     *             if a problem occurs during initializations
     */
    private void jbInit() throws Exception {
	// Every visible text comes from localized resources, and the enabled box starts checked.
	l_dest.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Destination"));
	l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.CommunityString"));
	l_snmpver.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.SNMPVersion"));
	l_port.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Port"));
	ch_enable.setSelected(Boolean.TRUE);
	ch_enable.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Enabled"));
	ch_applypeer.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.ApplyPeer"));

	// Column 0 holds labels and column 1 holds inputs with weight 1.0 and a 5-pixel left inset.
	// Rows are 0 destination, 1 community, 2 version, 3 port, 4 enabled, 5 apply to peer, and both
	// check boxes span two columns.
	setLayout(gridBagLayout1);
	// The community field is fixed at 352x21 by equal minimum, maximum and preferred sizes. The
	// destination field gets only a minimum and maximum, so its preferred width comes from its 20
	// columns.
	tf_community.setMaximumSize(new Dimension(352, 21));
	tf_community.setMinimumSize(new Dimension(352, 21));
	tf_community.setPreferredSize(new Dimension(352, 21));
	tf_community.setColumns(32);
	tf_dest.setMaximumSize(new Dimension(220, 21));
	tf_dest.setMinimumSize(new Dimension(220, 21));
	tf_dest.setColumns(20);
	tf_port.setColumns(5);
	add(l_dest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	add(tf_dest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 5, 0, 0), 0, 0));
	add(l_community, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 0, 0, 0), 0, 0));
	add(tf_community, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 5, 0, 0), 0, 0));
	add(l_snmpver, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 0, 0, 0), 0, 0));
	add(cb_snmpver, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 5, 0, 0), 0, 0));
	// The enabled box is added before the port row, but position follows gridy, so it still
	// appears below the port.
	add(ch_enable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 0, 0, 0), 0, 0));
	add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 0, 0, 0), 0, 0));
	add(tf_port, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 5, 0, 0), 0, 0));
	add(ch_applypeer, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Sets the version support for the dialog content.
     * <p>
     * The port field is hidden when its support level is 1.
     * 
     * @param ver
     *            the version support
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
	// The peer box and the port row take their support levels from the given version, and the port
	// label and field are hidden when the port level equals 1.
	ch_applypeer.setSupport(ver.getRtAsPeerSupport());
	l_port.setSupport(ver.getSNMPPortSupport());
	tf_port.setSupport(ver.getSNMPPortSupport());
	l_port.setVisible(ver.getSNMPPortSupport() != 1);
	tf_port.setVisible(ver.getSNMPPortSupport() != 1);
    }

    /**
     * Helper method to convert a String into a Class
     * 
     * @param className
     *            name of class to load
     */
    static Class loadClass(String className) {
	// A ClassNotFoundException is rethrown as NoClassDefFoundError with the same message; because
	// that is an Error, field initializers and getModelClass can call this without handling a
	// checked exception.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}

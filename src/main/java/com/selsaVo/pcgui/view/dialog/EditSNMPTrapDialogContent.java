/*
 * Provides the dialog panel for editing one SNMP trap destination. It shows the destination and
 * lets the user change the community string, SNMP version, port, enabled flag and whether to apply
 * the edit to the peer. getFromModel copies model values into the widgets. hasInputErrors,
 * setFocusOnErrorField and getInputErrorMessage check the port text by the same three rules:
 * non-empty, an integer, and within 1 to 65535. performEdit writes the widgets back to the model
 * and saves the trap. Class objects for the version enum and the model are resolved by name on
 * first use and cached in static fields.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.SNMPVer;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.EditSNMPTrapDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class EditSNMPTrapDialogContent extends DialogContent {

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_dest = new DialogBoldLabel();
  DialogPlainLabel v_dest = new DialogPlainLabel();
  DialogBoldLabel l_community = new DialogBoldLabel();
  DialogTextField tf_community = new DialogTextField();
  DialogBoldLabel l_snmpver = new DialogBoldLabel();
  /**
   * The combo box is built from the SNMPVer class object; the ternary loads it by name on the
   * first construction and reuses the cached static field after that.
   */
  DialogComboBox cb_snmpver = new DialogComboBox(snmpVerClass == null ? (
          snmpVerClass = loadClass("com.selsaVo.mlenum.SNMPVer")) :
      snmpVerClass);
  MultiValueCheckBox ch_enable = new MultiValueCheckBox();
  MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
  DialogBoldLabel l_port = new DialogBoldLabel();
  DialogTextField tf_port = new DialogTextField();
  static Class snmpVerClass;
  static Class trapModelClass;

  /**
   * The argument array is ignored; construction is the same as the no-argument form.
   */
  public EditSNMPTrapDialogContent(String[] arg) {
    this();
  }

  public EditSNMPTrapDialogContent() {
    // Setup failures are printed rather than rethrown, so the panel is still created with whatever
    // components were configured before the failure.
    try {
      jbInit();
    }
    catch (Exception err) {
      err.printStackTrace();
    }
    ( (TL1StringDocument) tf_community.getDocument()).setMaxLength(32);

  }

  /**
   * new Integer throws NumberFormatException for empty or non-numeric port text, so this relies on
   * the port having already passed the checks in hasInputErrors.
   */
  public boolean performEdit() {
    EditSNMPTrapDialogModel m = (EditSNMPTrapDialogModel) model;
    m.setCommunity(tf_community.getText());
    m.setEnabled( (ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO));
    m.setSNMPVersion( (SNMPVer) cb_snmpver.getSelectedItem());
    m.setPort(new Integer(tf_port.getText()));
    // The trap is edited first; the peer is edited only when the apply-peer box is checked, and
    // the method returns true in every case.
    m.editTrap();
    if (ch_applypeer.isSelected()) {
      m.editTrapPeer();
    }
    return true;
  }

  /**
   * Resolves the model class lazily and caches it, so the name lookup happens only while the
   * static field is still null.
   */
  public Class getModelClass() {
    return trapModelClass == null ? (trapModelClass = loadClass(
        "com.selsaVo.pcgui.model.dialog.EditSNMPTrapDialogModel")) :
        trapModelClass;
  }

  public void getFromModel() {

    EditSNMPTrapDialogModel m = (EditSNMPTrapDialogModel) model;
    v_dest.setText(m.getDestination());
    cb_snmpver.setSelectedItem(m.getSNMPVersion());
    // Only BoolYN.YES checks the box; any other state leaves it unchecked.
    ch_enable.setSelected(m.getState() == BoolYN.YES);
    tf_community.setText(m.getCommunity());
    // The apply-peer box is greyed out unless the model reports the peer as editable.
    ch_applypeer.setEnabled(m.isPeerEditable());
    // when feature 102 is supported the default port is shown instead of the trap's port
    if (m.isSupported(SupportItem.RT_AS_PEER)) {
      tf_port.setText(m.getDeafultPort().toString());
    }
    else {
      tf_port.setText(m.getPort().toString());
    }
  }

  /**
   * For example, "" returns true at the length check, "abc" returns true in the catch block, "0"
   * and "70000" return true at the range check, and "162" returns false.
   */
  public boolean hasInputErrors() {
    if (tf_port.getText().length() == 0) {
      return true;
    }
    int port;
    try {
      port = Integer.parseInt(tf_port.getText());
    }
    catch (NumberFormatException ex) {
      return true;
    }
    port = Integer.parseInt(tf_port.getText());
    if (port < 1 || port > 65535) {
      return true;
    }
    return false;
  }

  /**
   * Repeats the checks of hasInputErrors in the same order and moves focus to the port field at
   * the first failing check; a valid port leaves focus where it is.
   */
  public void setFocusOnErrorField() {
    if (tf_port.getText().length() == 0) {
      tf_port.requestFocus();
      return;
    }
    int port;
    try {
      port = Integer.parseInt(tf_port.getText());
    }
    catch (NumberFormatException ex) {
      tf_port.requestFocus();
      return;
    }
    port = Integer.parseInt(tf_port.getText());
    if (port < 1 || port > 65535) {
      tf_port.requestFocus();
      return;
    }
  }

  /**
   * The message keys come from the AddSNMPTrapDialogContent set. Empty text gets PortEmpty, while
   * non-numeric text and out-of-range values such as "-5" both get InvalidPort. Returning null
   * means no error.
   */
  public String getInputErrorMessage() {
    if (tf_port.getText().length() == 0) {
      return GlobalResources.getLocalString(
          "AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
    }
    int port;
    try {
      port = Integer.parseInt(tf_port.getText());
    }
    catch (NumberFormatException ex) {
      return GlobalResources.getLocalString(
          "AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
    }
    if (port < 1 || port > 65535) {
      return GlobalResources.getLocalString(
          "AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
    }
    return null;
  }

  /**
   * Builds a two-column grid with labels in column 0 at weight 0 and values in column 1 at weight
   * 1.0, so extra width goes to the value column. Rows 0 to 3 hold the field pairs, and the two
   * checkboxes span both columns in rows 4 and 5. Every row after the first gets a 5-pixel top
   * inset.
   */
  private void jbInit() throws Exception {
    l_dest.setText(GlobalResources.getLocalString(
        "EditSNMPTrapDialogContent.Destination"));
    l_community.setText(GlobalResources.getLocalString(
        "EditSNMPTrapDialogContent.CommunityString"));
    l_port.setText(GlobalResources.getLocalString(
        "EditSNMPTrapDialogContent.Port"));
    l_snmpver.setText(GlobalResources.getLocalString(
        "EditSNMPTrapDialogContent.SNMPVersion"));
    ch_enable.setText(GlobalResources.getLocalString(
        "EditSNMPTrapDialogContent.Enabled"));
    ch_applypeer.setText(GlobalResources.getLocalString(
        "EditSNMPTrapDialogContent.ApplyPeer"));
    setLayout(gridBagLayout1);
    // Setting the minimum, preferred and maximum sizes to 352x21 keeps the layout from stretching
    // or shrinking the community field.
    tf_community.setMaximumSize(new Dimension(352, 21));
    tf_community.setMinimumSize(new Dimension(352, 21));
    tf_community.setPreferredSize(new Dimension(352, 21));
    tf_community.setColumns(32);
    tf_port.setColumns(5);
    // The "---" placeholders stay visible until getFromModel overwrites them.
    tf_port.setText("---");

    v_dest.setText("---");
    this.add(l_dest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
    this.add(v_dest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 5, 0, 0), 0, 0));
    this.add(l_community, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_community, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_snmpver, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_snmpver, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_port, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 5, 0, 0), 0, 0));
    this.add(ch_enable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(ch_applypeer, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 0, 0, 0), 0, 0));

  }

  /**
   * The port support value is passed to both port widgets, and a value of exactly 1 also hides
   * them; any other value keeps them visible.
   */
  public void setVersionSupport(MLSupport ver) {
    ch_applypeer.setSupport(ver.getRtAsPeerSupport());

    l_port.setSupport(ver.getSNMPPortSupport());
    tf_port.setSupport(ver.getSNMPPortSupport());
    l_port.setVisible(ver.getSNMPPortSupport() != 1);
    tf_port.setVisible(ver.getSNMPPortSupport() != 1);
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the field
   * initialisers and getModelClass can call this without handling a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

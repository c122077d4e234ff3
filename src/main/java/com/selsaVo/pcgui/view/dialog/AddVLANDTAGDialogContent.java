/*
 * Builds the Swing panel of a dialog that adds a VLAN, or a range of VIDs, or edits an existing
 * one, and picks its member ports: six ETH rows, one GBE row and up to 200 CPE port rows, each
 * with a tagged, untagged or (for CPE) stacked mode. The constructor creates the controls and
 * reads an optional "EDIT" argument. setModelObject binds the AddVLANDialogModel, waits for its
 * refresh and attaches the listeners. setVersionSupport and getFromModel read that model, so they
 * need a model set first. hasInputErrors, getInputErrorMessage and setFocusOnErrorField each
 * repeat the same VID and port rules. performEdit then joins the checked ports into '&'-separated
 * lists and hands them to the model.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.AddVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.Document;

/**
 * Holds parallel control arrays: entry i of ch_port, ch_port_tagged, ch_port_untagged and
 * portGroup all describe the same port. The GBE and CPE arrays follow the same pattern, and every
 * loop below walks them with one shared index.
 */
public class AddVLANDTAGDialogContent extends DialogContent {

  /**
   * Created with a limit argument of 32 and attached to tf_name in the constructor, after jbInit
   * has run.
   */
  private Document nameDoc = new TL1StringDocument(32);
  private Document peernameDoc = new TL1StringDocument(32);
  /**
   * True only when the constructor got "EDIT", in any case, as its first argument. It switches
   * visibility, VID validation, the title and the port-locking rules throughout.
   */
  private boolean isEdit = false;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogSubGroupPanel p_port = new DialogSubGroupPanel();
  DialogSubGroupPanel p_cpe = new DialogSubGroupPanel();
  JPanel p_general = new JPanel();

  JPanel p_ports = new JPanel();
  MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
  DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
  DialogBoldLabel l_vid = new DialogBoldLabel();
  DialogTextField tf_vid = new DialogTextField();
  DialogBoldLabel l_name = new DialogBoldLabel();
  DialogTextField tf_name = new DialogTextField();
  DialogBoldLabel l_startVid = new DialogBoldLabel();
  DialogTextField tf_startVid = new DialogTextField();
  DialogBoldLabel l_endVid = new DialogBoldLabel();
  DialogTextField tf_endVid = new DialogTextField();
  EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
  EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
  EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
  DialogBoldLabel l_portTagged = new DialogBoldLabel();
  DialogBoldLabel l_portUntagged = new DialogBoldLabel();
  DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
  DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();
  DialogBoldLabel l_cpeTagged = new DialogBoldLabel();
  DialogBoldLabel l_cpeUntagged = new DialogBoldLabel();
  DialogBoldLabel l_cpeStacked = new DialogBoldLabel();
  /**
   * One entry per ETH port 1 to 6; index i holds the controls for Eth(i+1).
   */
  MultiValueCheckBox[] ch_port = new MultiValueCheckBox[6];
  EnumerationRadioButton[] ch_port_untagged = new EnumerationRadioButton[6];
  EnumerationRadioButton[] ch_port_tagged = new EnumerationRadioButton[6];
  EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[6];

  /**
   * A single GBE row, handled with the same loops as the ETH rows so the code stays uniform.
   */
  MultiValueCheckBox[] ch_gbe = new MultiValueCheckBox[1];
  EnumerationRadioButton[] ch_gbe_untagged = new EnumerationRadioButton[1];
  EnumerationRadioButton[] ch_gbe_tagged = new EnumerationRadioButton[1];
  EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];

  /**
   * CPE rows are flat: row index = cpe * ports-per-CPE + port, both zero-based. With two ports per
   * CPE, the 200 slots cover 100 CPEs.
   */
  MultiValueCheckBox[] ch_cpe = new MultiValueCheckBox[200];
  EnumerationRadioButton[] ch_cpe_tagged = new EnumerationRadioButton[200];
  EnumerationRadioButton[] ch_cpe_untagged = new EnumerationRadioButton[200];
  EnumerationRadioButton[] ch_cpe_stacked = new EnumerationRadioButton[200];
  EnumerationButtonGroup[] CPEGroup = new EnumerationButtonGroup[200];

  /**
   * Its selected item becomes the model's source AID in addVlan. setVersionSupport may remove
   * Eth(2) from it when the model is attached.
   */
  DialogComboBox cb_port = new DialogComboBox(EthAid.getEthPorts());
  MultiValueCheckBox ch_untagged = new MultiValueCheckBox();
  MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();
  DialogPlainLabel l_peername = new DialogPlainLabel();
  DialogPlainLabel l_peerport = new DialogPlainLabel();
  DialogTextField tf_peername = new DialogTextField();
  DialogComboBox cb_peerport = new DialogComboBox(EthAid.getEthPorts());
  MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();
  DialogNoteLabel l_note = new DialogNoteLabel();
  JPanel p_peercontent = new JPanel();
  JLabel dummyPort = new JLabel();
  DialogPlainLabel note = new DialogPlainLabel();

  /**
   * Lists all ETH ports, unlike the service-port combos, and its selected item becomes the model's
   * destination AID.
   */
  DialogComboBox cb_dstport = new DialogComboBox(EthAid.getAllEthPorts());
  DialogPlainLabel l_dstport = new DialogPlainLabel();

  /**
   * The constructor
   */
  public AddVLANDTAGDialogContent() {
    // Passes null, which leaves isEdit false, so this constructor always gives add mode.
    this(null);
  }

  public AddVLANDTAGDialogContent(String[] arg) {
    // A null or empty array, or any first argument other than "EDIT", means add mode.
    if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
      isEdit = true;
    }
    // The array elements must exist before jbInit, because jbInit lays them out, labels them and
    // puts them into button groups.
    for (int i = 0; i < 6; i++) {
      ch_port[i] = new MultiValueCheckBox();
      ch_port_untagged[i] = new EnumerationRadioButton();
      ch_port_tagged[i] = new EnumerationRadioButton();
      portGroup[i] = new EnumerationButtonGroup();
    }
    for (int i = 0; i < 1; i++) {
      ch_gbe[i] = new MultiValueCheckBox();
      ch_gbe_untagged[i] = new EnumerationRadioButton();
      ch_gbe_tagged[i] = new EnumerationRadioButton();
      GBEGroup[i] = new EnumerationButtonGroup();
    }
    for (int i = 0; i < 200; i++) {
      ch_cpe[i] = new MultiValueCheckBox();
      ch_cpe_tagged[i] = new EnumerationRadioButton();
      ch_cpe_untagged[i] = new EnumerationRadioButton();
      ch_cpe_stacked[i] = new EnumerationRadioButton();
      CPEGroup[i] = new EnumerationButtonGroup();
    }
    // A failure in jbInit is only printed, so the constructor still completes with a partly built
    // panel.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The documents are attached after layout, replacing the default documents the text fields
    // were created with.
    tf_name.setDocument(nameDoc);
    tf_peername.setDocument(peernameDoc);
    tf_vid.setDocument(new IntegerDocument(4));
    tf_startVid.setDocument(new IntegerDocument(4));
    tf_endVid.setDocument(new IntegerDocument(4));
  }

  /**
   * Hides the rows the device lacks and shows the rest. It casts this.model, so it needs
   * setModelObject to have run.
   */
  public void setVersionSupport(MLSupport sup) {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    // When getEth2Support is 1, Eth(2) leaves only one combo: cb_port when the model is attached,
    // cb_peerport otherwise.
    if (sup.getEth2Support() == 1) {
      if (model.isAttached()) {
        cb_port.removeItem(EthAid.Eth(2));
      }
      else {
        cb_peerport.removeItem(EthAid.Eth(2));
      }
    }

    // All CPE rows are hidden first and then re-shown for the CPEs that exist, so rows from an
    // earlier, larger device do not stay visible.
    for (int i = 0; i < 200; i++) {
      ch_cpe[i].setVisible(false);
      ch_cpe_tagged[i].setVisible(false);
      ch_cpe_untagged[i].setVisible(false);
      ch_cpe_stacked[i].setVisible(false);
    }
    int maxCpes = model.getMetaLightNE().getCPECount();
    // Example: with getCPECount 3 and two ports per CPE, CPE i port j maps to row i*2+j, so rows 0
    // to 5 become visible.
    for (int i = 0; i < 100; i++) {
      for (int j = 0; j < model.getMetaLightNE().getEthPortPerCpeCount(); j++) {
        if (i < maxCpes) {
          ch_cpe[i * model.getMetaLightNE().getEthPortPerCpeCount() + j].setVisible(true);
          ch_cpe_tagged[i * model.getMetaLightNE().getEthPortPerCpeCount() + j].setVisible(true);
          ch_cpe_untagged[i * model.getMetaLightNE().getEthPortPerCpeCount() + j].setVisible(true);
          ch_cpe_stacked[i * model.getMetaLightNE().getEthPortPerCpeCount() + j].setVisible(true);
        }
      }
    }

    // The stacked column header is shown only when the stacking support value is exactly 3.
    if (sup.getVlanCpeStackingPortSupport() == 3) {
      l_cpeStacked.setVisible(true);
    }
    else {
      l_cpeStacked.setVisible(false);
    }

    for (int i = 0; i < 6; i++) {
      ch_port[i].setVisible(false);
      ch_port_untagged[i].setVisible(false);
      ch_port_tagged[i].setVisible(false);
    }
    int maxPorts = model.getMetaLightNE().getEthPortCount();
    // Same hide-then-show pattern: with getEthPortCount 4, ports 1 to 4 are shown and ports 5 and
    // 6 stay hidden.
    for (int i = 0; i < 6; i++) {
      if (i < maxPorts) {
        ch_port[i].setVisible(true);
        ch_port_untagged[i].setVisible(true);
        ch_port_tagged[i].setVisible(true);
      }
    }
    // A GBE support value of 1 hides the GBE row and both of its column headers. Any other value
    // leaves their visibility as it is.
    if (sup.getGbeSupport() == 1) {
      for (int i = 0; i < 1; i++) {
        ch_gbe[i].setVisible(false);
        ch_gbe_untagged[i].setVisible(false);
        ch_gbe_tagged[i].setVisible(false);
        l_gbeTagged.setVisible(false);
        l_gbeUntagged.setVisible(false);
      }
    }
  }

  /**
   * Initializes the visual components.
   */
  private void jbInit() throws Exception {

    // This panel and p_general both use the gridBagLayout1 instance. Each component gets its own
    // constraints through the add calls below.
    setLayout(gridBagLayout1);
    p_general.setLayout(gridBagLayout1);
    p_general.setOpaque(false);
    // GridLayout with no arguments places p_port and p_cpe side by side in a single row.
    p_ports.setLayout(new GridLayout());
    p_ports.setOpaque(false);

    p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
    ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
    l_vid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
    ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    l_name.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
    // The end VID field starts disabled. rangeListener or rangeTextListener enables it when the
    // range mode is chosen.
    tf_endVid.setEnabled(false);
    l_dstport.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
    ch_untagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    l_portTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    l_portUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    l_gbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    l_gbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    l_cpeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    l_cpeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));

    // The two VID radios exclude each other. Single VID is the default mode that performEdit and
    // the checks read.
    ch_vidGroup.add(ch_singleVid);
    ch_vidGroup.add(ch_rangeVid);
    ch_singleVid.setSelected(true);
    // Each checkbox text is the port's AID string. addVlan copies these texts into the port lists,
    // so the label is also what the model receives.
    for (int i = 0; i < 6; i++) {
      ch_port[i].setText(EthAid.Eth(i + 1).toString());
    }
    for (int i = 0; i < 1; i++) {
      ch_gbe[i].setText(EthAid.GBE(i + 1).toString());
    }
    // The CPE labels assume two ports per CPE. Example: i=2, j=1 gives index 5 and the label
    // ETHCPE(3,2).
    for (int i = 0; i < 100; i++) {
      for (int j = 0; j < 2; j++) {
        ch_cpe[i * 2 + j].setText(EthAid.ETHCPE(i + 1, j + 1)
            .toString());
      }
    }
    ch_samevalues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
    l_peername.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
    l_peerport.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
    ch_peeruntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    l_note.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));
    tf_vid.setColumns(7);
    tf_startVid.setColumns(7);
    tf_endVid.setColumns(7);
    tf_name.setColumns(32);
    tf_peername.setColumns(32);
    p_peercontent.setLayout(gridBagLayout3);
    p_peercontent.setOpaque(false);

    // p_general takes the top row with no vertical weight. p_ports below it has weighty 1.0 and
    // absorbs any extra height.
    this.add(p_general,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 0, 0));
    this.add(p_ports,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
            0, 0, 0), 0, 0));
    p_ports.add(p_port, null);
    p_ports.add(p_cpe, null);
    // ch_singleVid and l_vid share cell (0,0). getFromModel shows only one of them: the label in
    // edit mode, the radio otherwise.
    p_general.add(ch_singleVid,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    p_general.add(l_vid,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    p_general.add(tf_vid,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    p_general.add(ch_rangeVid,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    p_general.add(tf_startVid,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    p_general.add(l_endVid,
        new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    p_general.add(tf_endVid,
        new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 0), 0, 0));
    // The range-limit note sits after the end VID field and spans four columns. getFromModel fills
    // its text from getMaxRange.
    p_general.add(note,
        new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(3, 20, 5, 0), 0, 0));
    // The column headers use row 0, so port rows start at row 1.
    p_port.add(l_portTagged,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
            25, 3, 0), 0, 0));
    p_port.add(l_portUntagged,
        new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
            0, 3, 0), 0, 0));

    // Port i goes to row i+1 with a checkbox, a tagged column and an untagged column. Both radios
    // join portGroup[i], so exactly one mode is chosen per port.
    for (int i = 0; i < 6; i++) {
      p_port.add(ch_port[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
      p_port.add(ch_port_tagged[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
      p_port.add(ch_port_untagged[i], new GridBagConstraints(2, i + 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.NONE, new Insets(5, 20, 3, 20), 0, 0));
      portGroup[i].add(ch_port_tagged[i]);
      portGroup[i].add(ch_port_untagged[i]);
    }
    // The GBE row follows the six ETH rows, at row 6+i+1, which is 7.
    for (int i = 0; i < 1; i++) {
      p_port.add(
          ch_gbe[i],
          new GridBagConstraints(0, 6 + i + 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
      p_port.add(
          ch_gbe_tagged[i],
          new GridBagConstraints(1, 6 + i + 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
      p_port.add(
          ch_gbe_untagged[i],
          new GridBagConstraints(2, 6 + i + 1, 1, 1, 1.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 3, 20), 0, 0));
      GBEGroup[i].add(ch_gbe_tagged[i]);
      GBEGroup[i].add(ch_gbe_untagged[i]);
    }
    // An empty label in row 8 with weighty 1.0 takes the spare height, keeping the port rows
    // packed at the top.
    p_port.add(dummyPort, new GridBagConstraints(0, 8, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_cpe.add(l_cpeStacked,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
            5, 3, 10), 0, 0));

    // CPE checkboxes go two per row: index i in column 0 and i+1 in column 1, both in row i+1.
    // Only odd rows 1, 3, 5 and so on are used.
    for (int i = 0; i < 200; i += 2) {
      p_cpe.add(ch_cpe[i],
          new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 3, 0), 0, 0));
      p_cpe.add(ch_cpe[i + 1],
          new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 25, 3, 10), 0, 0));
    }
    // The CPE radios are not laid out, but their state is what addVlan sends, so each port's
    // tagged, untagged and stacked choices still exclude each other.
    for (int i = 0; i < 200; i++) {
      CPEGroup[i].add(ch_cpe_tagged[i]);
      CPEGroup[i].add(ch_cpe_untagged[i]);
      CPEGroup[i].add(ch_cpe_stacked[i]);
    }
  }

  /**
   * Fills the inputs with data from the model
   */
  @Override
  public void getFromModel() {
    // Applies defaults first, then edit-mode data, then the usage locks, and last the read-only
    // privilege. The privilege step must stay last so that it overrides any enables made earlier.
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    // Edit mode shows the fixed VID label. It hides the single/range choice, the range fields and
    // the range note.
    l_vid.setVisible(isEdit); //edit mode
    l_endVid.setVisible(!isEdit);
    tf_startVid.setVisible(!isEdit);
    tf_endVid.setVisible(!isEdit);
    ch_rangeVid.setVisible(!isEdit);
    ch_singleVid.setVisible(!isEdit);
    note.setVisible(!isEdit);

    // Every ETH and GBE row defaults to tagged, with both radios disabled. The checkbox listener
    // enables them once the port is checked.
    for (int i = 0; i < 6; i++) {
      ch_port_untagged[i].setEnabled(false);
      ch_port_tagged[i].setSelected(true);
      ch_port_tagged[i].setEnabled(false);
    }
    for (int i = 0; i < 1; i++) {
      ch_gbe_untagged[i].setEnabled(false);
      ch_gbe_tagged[i].setSelected(true);
      ch_gbe_tagged[i].setEnabled(false);
    }
    // CPE rows default to stacked in DTAG mode and to tagged otherwise. All three radios stay
    // disabled until the row is checked.
    for (int i = 0; i < 200; i++) {
      ch_cpe_tagged[i].setEnabled(false);
      ch_cpe_untagged[i].setEnabled(false);
      ch_cpe_stacked[i].setEnabled(false);

      if (model.getVlanMode() == VlanMode.DTAG) {
        ch_cpe_stacked[i].setSelected(true);
      }
      else {
        ch_cpe_tagged[i].setSelected(true);
      }
    }

    // Edit mode loads the existing VLAN: the VID is shown read-only, and each member port is
    // checked and enabled.
    if (isEdit) { // In edit mode
      tf_vid.setText(model.getVID().toString());
      tf_vid.setEnabled(false);
      tf_startVid.setEnabled(false);
      tf_endVid.setEnabled(false);
      int size = model.getPorts().length;
      Aid[] ports = model.getPorts();
      for (int i = 0; i < size; i++) {
        // ETH, GBE and CPE AIDs use their first index minus one as the array index. For example,
        // an ETH AID with index 3 checks ch_port[2].
        if (ports[i].getPrefix() == AIDPrefix.ETH) {
          ch_port[ports[i].getIndexes()[0] - 1].setSelected(true);
          ch_port[ports[i].getIndexes()[0] - 1].setEnabled(true);
          ch_port_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
          ch_port_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
        }
        else
          if (ports[i].getPrefix() == AIDPrefix.GBE) {
            ch_gbe[ports[i].getIndexes()[0] - 1].setSelected(true);
            ch_gbe[ports[i].getIndexes()[0] - 1].setEnabled(true);
            ch_gbe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
            ch_gbe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
          }
          else
            if (ports[i].getPrefix() == AIDPrefix.CPE) {
              ch_cpe[ports[i].getIndexes()[0] - 1].setSelected(true);
              ch_cpe[ports[i].getIndexes()[0] - 1].setEnabled(true);
              // In DTAG mode a member CPE row keeps its default stacked choice locked. In other
              // modes all three of its radios stay changeable.
              if (model.getVlanMode() == VlanMode.DTAG) { //DTAG
                ch_cpe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(false);
                ch_cpe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(false);
                ch_cpe_stacked[ports[i].getIndexes()[0] - 1].setEnabled(false);
              }
              else { //CTAG
                ch_cpe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
                ch_cpe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
                ch_cpe_stacked[ports[i].getIndexes()[0] - 1].setEnabled(true);
              }
            }
            else
              if (ports[i].getPrefix() == AIDPrefix.ETHCPE) {
                ch_cpe[cpeIndex(ports[i])].setSelected(true);
                ch_cpe[cpeIndex(ports[i])].setEnabled(true);
                if (model.getVlanMode() == VlanMode.DTAG) { //DTAG
                  ch_cpe_untagged[cpeIndex(ports[i])].setEnabled(false);
                  ch_cpe_tagged[cpeIndex(ports[i])].setEnabled(false);
                  ch_cpe_stacked[cpeIndex(ports[i])].setEnabled(false);

                }
                else { //CTAG
                  ch_cpe_untagged[cpeIndex(ports[i])].setEnabled(true);
                  ch_cpe_tagged[cpeIndex(ports[i])].setEnabled(true);
                  ch_cpe_stacked[cpeIndex(ports[i])].setEnabled(true);
                }
              }
      }
      // Untagged members select the untagged radio of their row. Because each row's radios form a
      // group, this replaces the tagged default.
      size = model.getUports().length;
      Aid[] uports = model.getUports();
      for (int i = 0; i < size; i++) {
        if (uports[i].getPrefix() == AIDPrefix.ETH) {
          ch_port_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
        }
        else
          if (uports[i].getPrefix() == AIDPrefix.GBE) {
            ch_gbe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
          }
          else
            if (uports[i].getPrefix() == AIDPrefix.CPE) {
              ch_cpe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
            }
            else
              if (uports[i].getPrefix() == AIDPrefix.ETHCPE) {
                ch_cpe_untagged[cpeIndex(uports[i])].setSelected(true);
              }
      }

      // Only CPE- and ETHCPE-prefixed AIDs from getSports are shown as stacked. Others are ignored.
      size = model.getSports().length;
      Aid[] sports = model.getSports();
      for (int i = 0; i < size; i++) {
        if (sports[i].getPrefix() == AIDPrefix.CPE) {
          ch_cpe_stacked[sports[i].getIndexes()[0] - 1].setSelected(true);
        }
        else
          if (sports[i].getPrefix() == AIDPrefix.ETHCPE) {
            ch_cpe_stacked[cpeIndex(sports[i])].setSelected(true);
          }
      }
    }
    // For ETH and GBE ports that the model reports through isContainsUport but not through
    // isUntagged, tagged is forced and untagged is disabled. This runs in add mode too.
    for (int i = 0; i < 6; i++) {
      if (model.isContainsUport(EthAid.Eth(i + 1)) && !model.isUntagged(EthAid.Eth(i + 1))) {
        ch_port_tagged[i].setSelected(true);
        ch_port_untagged[i].setEnabled(false);
      }
    }
    for (int i = 0; i < 1; i++) {
      if (model.isContainsUport(EthAid.GBE(i + 1)) && !model.isUntagged(EthAid.GBE(i + 1))) {
        ch_gbe_tagged[i].setSelected(true);
        ch_gbe_untagged[i].setEnabled(false);
      }
    }
    // Applies the per-port CPE locks. This loop uses the device's ports-per-CPE count, while the
    // labels were built for a fixed two.
    for (int i = 0; i < 100; i++) {
      for (int j = 0; j < model.getMetaLightNE().getEthPortPerCpeCount(); j++) {
        updateCPEUsedPort(i, j);
      }
    }

    // The RangeLimitNote pattern gets getMaxRange as its only argument. For a maximum of 64, that
    // value is 64.
    note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"), new Object[] {
      new Integer(model.getMaxRange())}));

    // Read-only users (privilege R) get every checkbox and tagged/untagged radio disabled. Since
    // addVlan and the checks count only enabled checkboxes, this also takes every row out of them.
    if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R) {
      for (int i = 0; i < 6; i++) {
        ch_port[i].setEnabled(false);
        ch_port_untagged[i].setEnabled(false);
        ch_port_tagged[i].setEnabled(false);
      }
      for (int i = 0; i < 1; i++) {
        ch_gbe[i].setEnabled(false);
        ch_gbe_untagged[i].setEnabled(false);
        ch_gbe_tagged[i].setEnabled(false);
      }
      for (int i = 0; i < 200; i++) {
        ch_cpe[i].setEnabled(false);
        ch_cpe_untagged[i].setEnabled(false);
        ch_cpe_tagged[i].setEnabled(false);
      }

    }
  }

  /**
   * @see com.selsaVo.pcgui.view.DialogContent#getModelClass()
   */
  @Override
  public Class getModelClass() {
    // Looks the class up on the first call and stores it in the static field. Later calls return
    // the stored Class.
    return addVLANDialogModelClass == null
        ? (addVLANDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.AddVLANDialogModel"))
        : addVLANDialogModelClass;
  }

  @Override
  public boolean performEdit() {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    // Integer.valueOf throws NumberFormatException on empty text, so the VID fields need digits
    // before this runs.
    Integer startVid = null;
    Integer endVid = new Integer(0);
    if (ch_singleVid.isSelected()) { // If only one Vid is selected
      startVid = Integer.valueOf(tf_vid.getText());
      // Passing an Integer and a boolean literal selects the boolean overload, so a single VID is
      // sent with forceEnter false.
      model.setIsRange(false);
      addVlan(startVid, false);
    }
    else { // If Range is selected
      startVid = Integer.valueOf(tf_startVid.getText());
      endVid = Integer.valueOf(tf_endVid.getText());
      // In range mode the model's isRange flag is set around the call and put back to false
      // afterwards, so later edits start in single mode.
      model.setIsRange(true);
      addVlan(startVid, endVid); //add vlans
      model.setIsRange(false);
    }
    // Returns true whatever model.performEdit reported, because the results of the addVlan calls
    // are not used.
    return true;
  }

  /**
   * adds a single vid or a range of vids
   */
  private boolean addVlan(Integer startVid, Integer endVid) {
    // Two Integer arguments select this overload. It stores the end VID and then runs the boolean
    // overload with the start VID.
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    model.setEndVID(endVid);
    return addVlan(startVid, false);
  }

  private boolean addVlan(Integer vid, boolean forceEnter) {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;

    // Each list is port labels joined by '&'. Checking ports 1 and 3, with port 3 untagged, gives
    // ports "<label 1>&<label 3>" and uports "<label 3>".
    String ports = "";
    String uports = "";
    String sports = "";

    // Only checked and enabled rows count, so rows locked by updateCPEUsedPort or by read-only
    // privilege never reach the model.
    for (int i = 0; i < 6; i++) {
      if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        if (ports.equals("")) {
          ports += ch_port[i].getText();
        }
        else {
          ports += "&" + ch_port[i].getText();
        }

        if (ch_port_untagged[i].isSelected() && ch_port[i].isEnabled()) {
          if (uports.equals("")) {
            uports += ch_port[i].getText();
          }
          else {
            uports += "&" + ch_port[i].getText();
          }
        }
      }
    }

    for (int i = 0; i < 1; i++) {
      if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        if (ports.equals("")) {
          ports += ch_gbe[i].getText();
        }
        else {
          ports += "&" + ch_gbe[i].getText();
        }

        if (ch_gbe_untagged[i].isSelected() && ch_gbe[i].isEnabled()) {
          if (uports.equals("")) {
            uports += ch_gbe[i].getText();
          }
          else {
            uports += "&" + ch_gbe[i].getText();
          }
        }
      }
    }

    // A checked CPE row always goes into ports. It also goes into uports if untagged, or into
    // sports if stacked; a tagged row appears only in ports. ETH and GBE rows have no stacked
    // list.
    for (int i = 0; i < 200; i++) {
      if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        if (ports.equals("")) {
          ports += ch_cpe[i].getText();
        }
        else {
          ports += "&" + ch_cpe[i].getText();
        }

        if (ch_cpe_untagged[i].isSelected() && ch_cpe[i].isEnabled()) {
          if (uports.equals("")) {
            uports += ch_cpe[i].getText();
          }
          else {
            uports += "&" + ch_cpe[i].getText();
          }
        }
        else
          if (ch_cpe_stacked[i].isSelected() && ch_cpe[i].isEnabled()) {
            if (sports.equals("")) {
              sports += ch_cpe[i].getText();
            }
            else {
              sports += "&" + ch_cpe[i].getText();
            }
          }
      }
    }
    // Every value is pushed to the model before model.performEdit, and that call's result becomes
    // this method's result.
    model.setVID(vid);
    model.setName(tf_name.getText());
    model.setSrcAid((EthAid) cb_port.getSelectedItem());
    model.setDstAid((EthAid) cb_dstport.getSelectedItem());
    // The source-tag flag is the inverse of ch_untagged: an unchecked box passes true to
    // BoolYN.valueOf.
    model.setSrcTag(BoolYN.valueOf(!ch_untagged.isSelected()));
    model.setPorts(ports);
    model.setUports(uports);
    model.setSports(sports);
    model.setForceEnter(forceEnter);

    return model.performEdit();
  }

  /**
   * Checks whether the VID input or the port selection is invalid.
   */
  @Override
  public boolean hasInputErrors() {
    // Returns true on any error. In edit mode the VID checks are skipped because the VID is fixed;
    // the port rule below applies in both modes.
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    boolean isRangeSelected = ch_rangeVid.isSelected();
    if (!isEdit) {
      String vidStart_str;
      if (isRangeSelected) { //if a range is selected
        vidStart_str = tf_startVid.getText();
      }
      else { //a single vid is selected
        vidStart_str = tf_vid.getText();
      }
      String vidEnd_str = tf_endVid.getText();

      int startVid = 0;
      int endVid = 0;

      // The assignment inside the test runs only after the empty check, so an empty field returns
      // true without parsing. Valid VIDs are 1 to 4094, and only a single VID is tested for
      // existing on the local node.
      if ((vidStart_str.length() == 0) || ((startVid = Integer.parseInt(vidStart_str)) < 1) || (startVid > 4094)
          || (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid)))) { //VID checks
        return true;
      }
      if (isRangeSelected) {
        // Example: start 100 and end 163 give (163-100)+1 = 64 VLANs. That range passes only when
        // getMaxRange is at least 64.
        if ((vidEnd_str.length() == 0) || ((endVid = Integer.parseInt(vidEnd_str)) < 1) || (endVid > 4094)
            || (endVid < startVid) || (((endVid - startVid) + 1) > model.getMaxRange())) {
          return true;
        }
      }
    }
    // Port rule: at least one checked, enabled row, and in range mode none of those rows untagged
    // or stacked. Only that case returns false.
    boolean selected = false;
    boolean rangeUntaggedOrStackedSelected = false;
    for (int i = 0; i < 6; i++) {
      if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && ch_port_untagged[i].isSelected()) {
          rangeUntaggedOrStackedSelected = true;
        }
      }
    }
    for (int i = 0; i < 1; i++) {
      if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && ch_gbe_untagged[i].isSelected()) {
          rangeUntaggedOrStackedSelected = true;
        }
      }
    }
    for (int i = 0; i < 200; i++) {
      if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && (ch_cpe_untagged[i].isSelected() || ch_cpe_stacked[i].isSelected())) {
          rangeUntaggedOrStackedSelected = true;
        }
      }
    }
    if (selected && !rangeUntaggedOrStackedSelected) {
      return false;
    }
    return true;
  }

  /**
   *@returns an error message
   */
  @Override
  public String getInputErrorMessage() {
    // Repeats the hasInputErrors checks but returns the first matching message, in this order:
    // missing VID, bad start, missing end, bad range, too many VLANs, then an existing single VID.
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    boolean isRangeSelected = ch_rangeVid.isSelected();
    String vidStart_str;
    if (isRangeSelected) {
      vidStart_str = tf_startVid.getText();
    }
    else {
      vidStart_str = tf_vid.getText();
    }
    String vidEnd_str = tf_endVid.getText();
    if (!isEdit) {
      if (vidStart_str.length() == 0) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
      }
      int startVid = Integer.parseInt(vidStart_str);
      // The InvalidVID message gets 4094, the top of the accepted range, as its argument.
      if ((startVid < 1) || (startVid > 4094)) {
        return MessageFormat.format(
            GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Object[] {
              new Integer(4094)});
      }
      if (isRangeSelected && vidEnd_str.length() == 0) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
      }
      if (isRangeSelected) {
        int endVid = Integer.parseInt(vidEnd_str);
        if ((endVid < 1) || (endVid > 4094) || (startVid > endVid)) {
          // InvalidRangeVID receives the start VID and 4094, the bounds the end VID must fall
          // within.
          return MessageFormat.format(
              GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidRangeVID"), new Object[] {
                new Integer(startVid), new Integer(4094)});
        }
        if ((endVid - startVid) + 1 > model.getMaxRange()) {
          return MessageFormat.format(
              GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Object[] {
                new Integer(model.getMaxRange())});
        }
      }
      if (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid))) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
      }
    }
    // ETH/GBE and CPE violations are tracked separately so each gets its own message. When both
    // occur, the ETH/GBE message is returned first.
    boolean selected = false;
    boolean ethRangeUntaggedOrStackedSelected = false;
    boolean cpeRangeUntaggedOrStackedSelected = false;
    for (int i = 0; i < 6; i++) {
      if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && ch_port_untagged[i].isSelected()) {
          ethRangeUntaggedOrStackedSelected = true;
        }
      }
    }
    for (int i = 0; i < 1; i++) {
      if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && ch_gbe_untagged[i].isSelected()) {
          ethRangeUntaggedOrStackedSelected = true;
        }
      }
    }
    for (int i = 0; i < 200; i++) {
      if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && (ch_cpe_untagged[i].isSelected() || ch_cpe_stacked[i].isSelected())) {
          cpeRangeUntaggedOrStackedSelected = true;
        }
      }
    }
    if (!selected) {
      return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected");
    }
    if (ethRangeUntaggedOrStackedSelected) {
      return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeStackOrUntagged");
    }
    if (cpeRangeUntaggedOrStackedSelected) {
      // Which CPE message is returned depends only on whether the model supports ETHCPE_AID.
      if (model.isSupported(SupportItem.ETHCPE_AID)) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.CPERangeStack");
      }
      else {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.CPERangeStackOrUntagged");
      }
    }
    // When no rule here fails, the superclass message is returned.
    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField() {
    // Puts focus on the field of the first failing VID check: the start or single field first,
    // then the end field.
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    boolean isRangeSelected = ch_rangeVid.isSelected();
    if (!isEdit) {
      String vidStart_str;
      if (isRangeSelected) {
        vidStart_str = tf_startVid.getText();
      }
      else {
        vidStart_str = tf_vid.getText();
      }
      String vidEnd_str = tf_endVid.getText();
      int vidStart = 0, vidEnd = 0;
      // The local-node existence test here is not limited to single mode.
      if ((vidStart_str.length() == 0) || ((vidStart = Integer.parseInt(vidStart_str)) < 1) || (vidStart > 4094)
          || model.existsOnLocalNode(new Integer(vidStart))) {
        if (isRangeSelected) {
          tf_startVid.requestFocus();
        }
        else {
          tf_vid.requestFocus();
        }
        return;
      }
      else
        if ((isRangeSelected && (vidEnd_str.length() == 0 || (vidEnd = Integer.parseInt(vidEnd_str)) < 1
            || (vidEnd > 4094) || vidStart > vidEnd))
            || ((vidEnd - vidStart) + 1 > model.getMaxRange())) {
          // In single mode vidEnd stays 0, so the size term (0 - vidStart) + 1 is 0 or less for
          // any start VID of 1 or more.
          tf_endVid.requestFocus();
          return;
        }
    }
    boolean selected = false;
    boolean rangeUntaggedOrStackedSelected = false;
    for (int i = 0; i < 6; i++) {
      if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && ch_port_untagged[i].isSelected()) {
          rangeUntaggedOrStackedSelected = true;
        }
      }
    }
    for (int i = 0; i < 1; i++) {
      if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && ch_gbe_untagged[i].isSelected()) {
          rangeUntaggedOrStackedSelected = true;
        }
      }
    }
    for (int i = 0; i < 200; i++) {
      if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && (ch_cpe_untagged[i].isSelected() || ch_cpe_stacked[i].isSelected())) {
          rangeUntaggedOrStackedSelected = true;
        }
      }
    }
    // The superclass is asked to set focus only when the port selection passes. A port error
    // leaves the focus unchanged here.
    if (selected && !rangeUntaggedOrStackedSelected) {
      super.setFocusOnErrorField();
    }
  }

  /**
   * If the peer node is selected and the vid already exist on the peer node
   * the user will be asked if he wants to continue, OR if only 1 port is OK.
   */
  @Override
  public boolean needWarning() {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    // Two warning cases are checked in this order: the peer option is checked and tf_vid exists on
    // the peer node, or exactly one row is selected. tf_vid is parsed only when ch_applypeer is
    // checked, because && short-circuits, and new Integer throws on empty text.
    if (ch_applypeer.isSelected() && model.existsOnPeerNode(new Integer(tf_vid.getText()))) {
      return true;
    }
    // Counts checked, enabled rows across the ETH, GBE and CPE arrays. One selected port gives a
    // count of 1 and a warning; two give none.
    int count = 0;
    for (int i = 0; i < 6; i++) {
      if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        count++;
      }
    }
    for (int i = 0; i < 1; i++) {
      if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        count++;
      }
    }
    for (int i = 0; i < 200; i++) {
      if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        count++;
      }
    }
    if (count == 1) {
      return true;
    }
    return false;
  }

  /**
   * returns the warning message
   */
  @Override
  public String getWarningMessage() {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    // Uses the same conditions in the same order as needWarning, so the text returned matches the
    // warning that was raised.
    if (ch_applypeer.isSelected() && model.existsOnPeerNode(new Integer(tf_vid.getText()))) {
      return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
    }
    int count = 0;
    for (int i = 0; i < 6; i++) {
      if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        count++;
      }
    }
    for (int i = 0; i < 1; i++) {
      if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        count++;
      }
    }
    for (int i = 0; i < 200; i++) {
      if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        count++;
      }
    }
    if (count == 1) {
      return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");
    }
    // With neither warning case true, the superclass message is used.
    return super.getWarningMessage();
  }

  /**
   * Get the dialog's title.
   */
  @Override
  public String getTitle() {
    // The first String parameter equal to the TID, ignoring case, is blanked before formatting.
    // The change is made in the array that getTitleParams returned.
    Object[] newTitle = model.getTitleParams();
    for (int i = 0; i < newTitle.length; i++) {
      if (newTitle[i] instanceof String && ((String) newTitle[i]).equalsIgnoreCase(model.getTID())) {
        newTitle[i] = "";
        break;
      }
    }
    return MessageFormat.format(getTitleFormat(), newTitle);
  }

  /**
   * Get the title message format.
   * 
   */
  @Override
  public String getTitleFormat() {
    // Read-only users get the view title. Users with write access get the add or the edit title,
    // depending on isEdit.
    if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R) {
      return GlobalResources
          .getLocalString("com.selsaVo.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");

    }
    else {
      if (!isEdit) {
        return GlobalResources
            .getLocalString("com.selsaVo.pcgui.view.dialog.AddVLANDialogContent.TitleFormat");
      }
      else { // write priv & editing vlan(which is already added)
        return GlobalResources
            .getLocalString("com.selsaVo.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
      }
    }
  }

  @Override
  public void setModelObject(DialogModel newModel) {
    // super.setModelObject must run first, so that this.model is the new model for the cast and
    // for the listeners below.
    super.setModelObject(newModel);
    final AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    //show process window until ready
    ProcessWindow.start(new Runnable() {

      @Override
      public void run() {
        // Polls every 100 ms while the model refreshes, keeping the panel hidden, then shows it.
        // An interrupt is printed and polling goes on.
        while (model.isRefreshInProgress()) {
          setVisible(false);
          try {
            Thread.sleep(100);
          }
          catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
        setVisible(true);
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

    // The listeners are attached here, not in the constructor. Each call adds another set, so a
    // second call would make every event run its handlers twice.
    ch_singleVid.addItemListener(singleListener);
    ch_rangeVid.addItemListener(rangeListener);
    tf_startVid.addFocusListener(rangeTextListener);
    tf_vid.addFocusListener(singleTextListener);

    // The titles of the port and CPE groups depend only on whether the model supports ML50_CARD.
    if (model.isSupported(SupportItem.ML50_CARD)) {
      p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
      p_cpe.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
    }
    else {
      p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
      p_cpe.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
    }

    for (int i = 0; i < 6; i++) {
      final int j = i;
      // Checking a port enables its two radios and unchecking disables them. Each listener
      // captures its own row index j.
      ch_port[i].addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() == ItemEvent.SELECTED) {
            ch_port_untagged[j].setEnabled(true);
            ch_port_tagged[j].setEnabled(true);

          }
          else {
            ch_port_untagged[j].setEnabled(false);
            ch_port_tagged[j].setEnabled(false);
          }

          // && binds tighter than ||, so the test reads isContainsUport and (!isEdit or
          // !isUntagged). In add mode, any port the model reports this way is forced to tagged.
          if (model.isContainsUport(EthAid.Eth(j + 1))
              && (isEdit && !model.isUntagged(EthAid.Eth(j + 1)) || !isEdit)) {
            ch_port_tagged[j].setSelected(true);
            ch_port_untagged[j].setEnabled(false);
          }
        }
      });
    }
    for (int i = 0; i < 1; i++) {
      final int j = i;
      ch_gbe[i].addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() == ItemEvent.SELECTED) {
            ch_gbe_untagged[j].setEnabled(true);
            ch_gbe_tagged[j].setEnabled(true);

          }
          else {
            ch_gbe_untagged[j].setEnabled(false);
            ch_gbe_tagged[j].setEnabled(false);
          }
          if (model.isContainsUport(EthAid.GBE(j + 1))
              && (isEdit && !model.isUntagged(EthAid.GBE(j + 1)) || !isEdit)) {
            ch_gbe_tagged[j].setSelected(true);
            ch_gbe_untagged[j].setEnabled(false);
          }
        }
      });
    }
    for (int cpe = 0; cpe < 100; cpe++) {
      for (int port = 0; port < model.getMetaLightNE().getEthPortPerCpeCount(); port++) {
        // The row index uses the device's ports-per-CPE count. With two per CPE, cpe 3 and port 0
        // (CPE 4, port 1) give row 6.
        final int index = cpe * model.getMetaLightNE().getEthPortPerCpeCount() + port;
        final int cpeId = cpe;
        final int portId = port;
        ch_cpe[index].addItemListener(new ItemListener() {

          @Override
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              // State changes apply only to enabled checkboxes, so rows locked by
              // updateCPEUsedPort keep their current state.
              if (ch_cpe[index].isEnabled()) {
                // In DTAG mode stacked is the only choice left enabled. Other modes default to
                // tagged and leave all three radios open.
                if (model != null && model.getVlanMode() == VlanMode.DTAG) { //DTAG
                  ch_cpe_stacked[index].setSelected(true);
                  ch_cpe_stacked[index].setEnabled(true);
                  ch_cpe_untagged[index].setEnabled(false);
                  ch_cpe_tagged[index].setEnabled(false);
                }
                else {
                  ch_cpe_tagged[index].setSelected(true);
                  ch_cpe_untagged[index].setEnabled(true);
                  ch_cpe_tagged[index].setEnabled(true);
                  ch_cpe_stacked[index].setEnabled(true);
                }
              }
            }
            else {
              // Unchecking an enabled row disables its radios and resets them to the default for
              // the VLAN mode.
              if (ch_cpe[index].isEnabled()) {
                ch_cpe_untagged[index].setEnabled(false);
                ch_cpe_tagged[index].setEnabled(false);
                ch_cpe_stacked[index].setEnabled(false);
                if (model != null && model.getVlanMode() == VlanMode.DTAG) { //DTAG
                  ch_cpe_stacked[index].setSelected(true);
                }
                else {
                  ch_cpe_tagged[index].setSelected(true);
                }
              }
            }
            // Runs after the mode change, so its locks override the enables that were just made.
            updateCPEUsedPort(cpeId, portId);
          }
        });
      }
    }
  }

  public void updateCPEUsedPort(int cpe, int port) {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    // cpe and port are zero-based. The AIDs below use cpe+1 and port+1, while the arrays use the
    // flat row index.
    int index = cpe * model.getMetaLightNE().getEthPortPerCpeCount() + port;
    if (model.isContainsUport(EthAid.ETHCPE(cpe + 1, port + 1))) {
      // This parses as (isEdit && !isUntagged) || !isEdit. In add mode the lock always applies; in
      // edit mode it applies only when isUntagged is false.
      if (isEdit && !model.isUntagged(EthAid.ETHCPE(cpe + 1, port + 1)) || !isEdit) {
        ch_cpe_untagged[index].setEnabled(false);
        ch_cpe_stacked[index].setEnabled(false);
        ch_cpe_tagged[index].setSelected(true);
      }
    }
    else
      if (model.isContainsSport(EthAid.ETHCPE(cpe + 1, port + 1))) {
        // Same precedence as above. Here the checkbox itself is disabled too, which makes addVlan
        // and the checks skip this row.
        if (isEdit && !model.isStacked(EthAid.ETHCPE(cpe + 1, port + 1)) || !isEdit) {
          ch_cpe_stacked[index].setEnabled(false);
          ch_cpe_tagged[index].setSelected(true);
          ch_cpe[index].setEnabled(false);
        }
      }
    // Worked cases: in edit mode, an appearance count of 1 with the VLAN containing the port
    // leaves stacked alone, 2 locks it, and 0 never does. In add mode, any count of 1 or more
    // locks stacked.
    int portAppearence = model.getPortAppearence(EthAid.ETHCPE(cpe + 1, port + 1));
    if (isEdit && (!model.isVlanContainsPort(EthAid.ETHCPE(cpe + 1, port + 1)) || portAppearence != 1)
        && portAppearence != 0) {
      ch_cpe_stacked[index].setEnabled(false);
    }
    else
      if (!isEdit && portAppearence >= 1) {
        ch_cpe_stacked[index].setEnabled(false);
      }
  }

  private int cpeIndex(Aid aid) {
    // Maps a two-index AID to its flat row. With two ports per CPE, indexes (3,2) give
    // 2*(3-1)+(2-1) = 5.
    return ((AddVLANDialogModel) this.model).getMetaLightNE().getEthPortPerCpeCount() * (aid.getIndexes()[0] - 1)
        + (aid.getIndexes()[1] - 1);
  }

  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  /**
   * Copies the item from the event into cb_peerport, so the peer port follows this combo's choice.
   */
  ItemListener portComboBoxListener = new ItemListener() {

    @Override
    public void itemStateChanged(ItemEvent e) {
      cb_peerport.setSelectedItem(e.getItem());
    }
  };

  ItemListener untaggedCheckBoxListener = new ItemListener() {

    @Override
    public void itemStateChanged(ItemEvent e) {
      // The peer untagged box is checked only on a SELECTED event when the peer port is not
      // already untagged on the peer node; any other event unchecks it. With no model, the port
      // counts as not untagged.
      boolean isAlreadyUntagged = false;
      if (model != null) {
        isAlreadyUntagged = ((AddVLANDialogModel) model).isUntaggedOnPeerNode((Aid) cb_peerport.getSelectedItem());
      }
      ch_peeruntagged.setSelected((e.getStateChange() == e.SELECTED && !isAlreadyUntagged));
    }
  };
  ItemListener singleListener = new ItemListener() {

    @Override
    public void itemStateChanged(ItemEvent e) {
      // In add mode, deselecting single VID clears tf_vid. In edit mode, any change to this radio
      // clears it.
      if (e.getStateChange() != e.SELECTED || isEdit) {
        tf_vid.setText("");
      }
    }
  };
  ItemListener rangeListener = new ItemListener() {

    @Override
    public void itemStateChanged(ItemEvent e) {
      // Selecting range in add mode enables the end field. Anything else disables it and clears
      // both range fields, so switching back to single VID drops a partly entered range.
      if (e.getStateChange() == e.SELECTED && !isEdit) {
        tf_endVid.setEnabled(true);
      }
      else {
        tf_endVid.setEnabled(false);
        tf_startVid.setText("");
        tf_endVid.setText("");
      }
    }
  };
  FocusListener singleTextListener = new FocusListener() {

    @Override
    public void focusGained(FocusEvent focusEvent) {
      // Focusing the VID field selects the single radio. That deselects range, which runs
      // rangeListener's clearing branch.
      ch_singleVid.setSelected(true);
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
    }
  };
  FocusListener rangeTextListener = new FocusListener() {

    @Override
    public void focusGained(FocusEvent focusEvent) {
      // setSelected fires rangeListener first, and the end field is then enabled here whatever
      // that listener did.
      ch_rangeVid.setSelected(true);
      tf_endVid.setEnabled(true);
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
    }
  };

  /**
   * Declared after jbInit but, like every field initializer, assigned before the constructor body
   * runs, so jbInit can use it for p_peercontent.
   */
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * Cache for getModelClass, shared by all instances.
   */
  static Class addVLANDialogModelClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so getModelClass needs no
   * throws clause.
   */
  private static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Shows the network element's dynamic forwarding (MAC) entries in a table and lets the user page
 * through them, filter them by port, look up one MAC or VID, delete them all or add the selected
 * one as static. setVersionSupport picks the table columns and decides which controls are shown.
 * setModelObject fills the port filter. getFromModel loads the first data and the VLAN lists.
 * Every load runs the model's getDynamicForwardEntry inside ProcessWindow.start and posts table
 * and link updates back through SwingUtilities.invokeLater. The paging state (nextList, prevList,
 * nextPrevIndex) is shared by Find Now, Next/Prev, the port filter listener, deleteAll and
 * backToFirstPage, and cleanHistory resets it.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.ForwardDB.ForwardEntry;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.LinkLabel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.BridgeDynamicModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TL1SerialInterface;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This panel show the 'Bridge Dynamic Content' of the entire NE, using table. The table initially present the 'page' of 20 entries, that is, every 'find now' dynamics command, returns a maximum of 20 entries.
 * There are two link labels: <b>Prev</b> and <b>Next</b> in order to move back and forth beetween the pages (Pages is used as the logical analog to the physical ones) 
 */
public class BridgeDynamicDialogContent
  extends DialogContent {
    /**
     * Listens to the port filter combo (registered in jbInit). A combo change fires a DESELECTED
     * event for the old item and a SELECTED event for the new one, so acting only on SELECTED runs
     * one history reset and one re-filter per change.
     */
    ItemListener listener = new java.awt.event.ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                cleanHistory();
                startFilter();
            }
        }
    };
    /**
     * Column keys are the table name plus a suffix, so the MAC column key is
     * BridgeDynamicTable.MACAddress.
     */
    private static final String TABLE_NAME = "BridgeDynamicTable";
    private static final String MAC_COLUMN = TABLE_NAME + ".MACAddress";
    private static final String PORT_COLUMN = TABLE_NAME + ".Port";
    private static final String TYPE_COLUMN = TABLE_NAME + ".VlanType";
    private static final String VLAN_COLUMN = TABLE_NAME + ".VID";
    /**
     * Sorts rows by MACAddress.compareTo on each entry's MAC.
     */
    private static final Comparator MAC_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            ForwardEntry entry1 = (ForwardEntry) o1;
            ForwardEntry entry2 = (ForwardEntry) o2;
            return entry1.getMACAddress().compareTo(entry2.getMACAddress());
        }

        // Reports this comparator as unequal to every object, itself included.
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Compares the ports' toString text, so the order is lexical rather than numeric.
     */
    private static final Comparator PORT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            ForwardEntry entry1 = (ForwardEntry) o1;
            ForwardEntry entry2 = (ForwardEntry) o2;
            return entry1.getPort().toString().
                compareTo(entry2.getPort().toString());
        }

        // Like MAC_COMPARATOR, never equal to any object.
        public boolean equals(Object obj) {
            return false;
        }
    };


    /**
     * Six column sets, chosen in setVersionSupport. The WithCompare variants make MAC and port
     * sortable and are used when the snapshot support value is 3. A set with a type column is used
     * when VLAN-type support is 3, a set with a VID column when VLAN support is 3, and a set with
     * only MAC and port otherwise.
     */
    private static final EntityTable.ColumnDescriptor[] columns1WithCompare = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(MAC_COLUMN, 100, MAC_COMPARATOR),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 80, PORT_COMPARATOR)
    };

    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(MAC_COLUMN, 80),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 50)
    };

    private static final EntityTable.ColumnDescriptor[] columns50WithCompare = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(MAC_COLUMN, 80, MAC_COMPARATOR),
        new EntityTable.ColumnDescriptor(TYPE_COLUMN, 50),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 80, PORT_COMPARATOR)
    };

    private static final EntityTable.ColumnDescriptor[] columns50 = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(MAC_COLUMN, 80),
        new EntityTable.ColumnDescriptor(TYPE_COLUMN, 50),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 80)
    };

    private static final EntityTable.ColumnDescriptor[] columns1300WithCompare = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(MAC_COLUMN, 80, MAC_COMPARATOR),
        new EntityTable.ColumnDescriptor(VLAN_COLUMN, 50),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 80, PORT_COMPARATOR)
    };

    private static final EntityTable.ColumnDescriptor[] columns1300 = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(MAC_COLUMN, 80),
        new EntityTable.ColumnDescriptor(VLAN_COLUMN, 50),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 80)
    };


    /**
     * Wraps deleteAll() so it can be placed in the dialog's action arrays. Its label comes from
     * the resource bundle.
     */
    private Action deleteAll = new AbstractAction(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.DeleteAll")) {
        public void actionPerformed(ActionEvent e) {
            deleteAll();
        }
    };
    /**
     * Wraps addAsStatic(). The table selection listener enables it only while a row is selected
     * and the user is not read-only.
     */
    private Action addAsStatic = new AbstractAction(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.AddAsStatic")) {
        public void actionPerformed(ActionEvent e) {
            addAsStatic();
        }
    };
    /**
     * Reloads one page starting at the MAC typed in macValue, without clearing the paging history.
     */
    private Action refreshNow = new AbstractAction(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.RefreshNow")) {
        public void actionPerformed(ActionEvent e) {
            getDynamicForwardEntry();
        }
    };

    /**
     * Bound to b_view through setAction in jbInit. Its empty name is replaced by the View text
     * that jbInit sets on b_view afterwards.
     */
    private Action viewMacs = new AbstractAction("") {
        public void actionPerformed(ActionEvent e) {
          boolean procede = true;

          // Fetching all MACs over a serial TL1 link asks for confirmation first. Declining stops
          // the action before any query is made.
          if (ch_allMac.isSelected() && (model.getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface)) {
            procede =MessageDialog.
                showQuestionDialog(GlobalResources.
                                    getLocalString("BridgeDynamicDialogContent.LongOperation"),
                                    "");
          }

          if(!procede) return;


            // Single-MAC mode needs a non-blank tf_mac. Otherwise an error is shown and nothing is
            // loaded.
            if (ch_singleMac.isSelected()) {
                if ( (tf_mac.getText().trim().equals("")) ||
                    (tf_mac.getText() == null) ||
                    (tf_mac.getText().trim().length() == 0)) {
                    MessageDialog.showErrorDialog(GlobalResources.
                                                  getLocalString(
                        "BridgeDynamicDialogContent.ErrorMsg.MissingMac"));
                    return;
                }
                // The VID filter counts only when the combo is visible (VLAN support 3) and not on
                // "All". Any other item is an Integer from fillVlanComboBox, so its text parses as
                // an int.
                if ( (!cb_vid.getSelectedItem().toString().equals("All")) &&
                    cb_vid.isVisible()) { //select single mac single vid
                    MACAddress macAddress = new MACAddress(tf_mac.getText());
                    int vid = Integer.parseInt(cb_vid.getSelectedItem().
                                               toString());
                    getDynamicForwardEntry(macAddress, new Integer(vid));
                    table.refresh();
                }
                else { // select single mac all vid
                    MACAddress macAddress = new MACAddress(tf_mac.getText());
                    getDynamicForwardEntry(macAddress );
                    table.refresh();
                }
            }
            else { // select All mac
                // All-MAC mode reads the second VID combo, cb_vid1, which allListener enables
                // while this mode is selected.
                if ( (!cb_vid1.getSelectedItem().toString().equals("All")) &&
                    cb_vid1.isVisible()){ //All mac Single Vid
                    int vid = Integer.parseInt(cb_vid1.getSelectedItem().
                                               toString());
                    getDynamicForwardEntry(new Integer(vid));
                    table.refresh();
                }
                else{// all mac All Vid
                    // The cast picks the single-MAC overload. A null start means the query begins
                    // at the first entry.
                    getDynamicForwardEntry( (MACAddress) null);
                    table.refresh();
                }
            }
            // Resets the port filter to All after a view. If this changes the selection, the
            // filter listener clears the paging history and runs startFilter.
            cb_filter.setSelectedItem(EthAid.ALL());
            // The count is the number of rows now in the table. It is shown only for All-MAC
            // views, because a single-MAC lookup gives at most a handful of rows.
            v_macCount.setText(new Integer(table.getRowCount()));
            if(ch_singleMac.isSelected()){
                l_macCount.setVisible(false);
                v_macCount.setVisible(false);
            }
            else{
                l_macCount.setVisible(true);
                v_macCount.setVisible(true);
            }
            // Selecting the first row fires the table selection listener, which re-evaluates
            // whether addAsStatic and deleteAll are enabled.
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
    };

    /**
     * The action arrays are returned by getActions. RT_AS_PEER support gets this set with Add As
     * Static, snapshot support gets only Delete All and Cancel, and any other case gets Refresh,
     * Delete All and Cancel.
     */
    private Action[] actionPTP = {
        refreshNow, addAsStatic, deleteAll, ControlDialog.CANCEL_ACTION
    };
    private Action[] actionPTMP = {
        refreshNow, deleteAll, ControlDialog.CANCEL_ACTION
    };
    private Action[] actionPTMPWithSnapshut = {
        deleteAll, ControlDialog.CANCEL_ACTION
    };

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    DialogTextField macValue = new DialogTextField();
    DynamicButton findNowButton = new DynamicButton();
    EntityTable table = new EntityTable();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    EnumerationRadioButton rb_hsl = new EnumerationRadioButton();
    EnumerationRadioButton rb_eth1 = new EnumerationRadioButton();
    EnumerationRadioButton rb_eth2 = new EnumerationRadioButton();
    EnumerationRadioButton rb_colan = new EnumerationRadioButton();
    EnumerationRadioButton rb_all = new EnumerationRadioButton();
    /**
     * Starts out as the same object as rb_all.
     */
    EnumerationRadioButton rb_lastTime = rb_all;
    DialogPlainLabel filterLabel = new DialogPlainLabel();
    DialogComboBox cb_filter = new DialogComboBox();
    EnumerationRadioButton ch_singleMac = new EnumerationRadioButton();
    DialogPlainLabel l_singleVid = new DialogPlainLabel();
    EnumerationRadioButton ch_allMac = new EnumerationRadioButton();

    EnumerationButtonGroup ch_macGroup = new EnumerationButtonGroup();
    DialogSubGroupPanel p_table = new DialogSubGroupPanel();
    DialogButton b_view = new DialogButton();
    DialogTextField tf_mac = new DialogTextField();
    DialogComboBox cb_vid = new DialogComboBox();
    DialogComboBox cb_vid1 = new DialogComboBox();
    FieldLabel l_macCount = new FieldLabel();
    ValueLabel v_macCount = new ValueLabel();
    JLabel dummyLabel = new JLabel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FieldLabel l_portsFilter = new FieldLabel();
    JPanel linksPanel = new JPanel();
    LinkLabel prevLinkLabel = new LinkLabel();
    LinkLabel nextLinkLabel = new LinkLabel();
    FlowLayout flowLayout2 = new FlowLayout();

    /** Represents next entity to start the next page (page = 20 entries). The element 0 holds the MAC address of the last entity in the current page */
    private Vector nextList = new Vector(1);

    /** Represents previous entity to start the previous page. The element 0 holds the MAC address of the first entity in the current page */
    private Vector prevList = new Vector(1);

    /** Used as index to move into the vectors which lists the next and previous pages */
    private int nextPrevIndex = 0;


    /**
     * When the single-MAC radio loses selection, the typed MAC is discarded so a later single-MAC
     * view cannot reuse stale text.
     */
    ItemListener singleMacListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                tf_mac.setText("");
                //throw away the value
            }
        }
    };

    ItemListener singleVidListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                cb_vid.setEnabled(true);
                cb_vid1.setEnabled(false);
            }
            else {
                cb_vid.setEnabled(false);
                cb_vid1.setEnabled(true);
                tf_mac.setText("");
                //throw away the value
            }
        }
    };

    /**
     * Keeps exactly one VID combo active to match the radio: cb_vid1 for All MACs, cb_vid for a
     * single MAC. Selecting All MACs also enables the View button.
     */
    ItemListener allListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                b_view.setEnabled(true);
                cb_vid.setEnabled(false);
                cb_vid1.setEnabled(true);

            }
            else {
                cb_vid.setEnabled(true);
                cb_vid1.setEnabled(false);

            }
        }
    };

    /**
     * Clicking into the MAC field switches the mode to single MAC, so the typed value is the one
     * that gets used.
     */
    FocusListener macTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            ch_singleMac.setSelected(true);
        }

        public void focusLost(FocusEvent focusEvent) {}
    };

    FocusListener vidTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            ch_singleMac.setSelected(true);
        }

        public void focusLost(FocusEvent focusEvent) {}
    };


    private static final String NULL_SELECTION_OBJECT = " ";


    /**
     * A failure in jbInit is printed and construction goes on, so the panel may be partly built.
     * The two text documents are installed afterwards.
     */
    public BridgeDynamicDialogContent() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Restricts tf_mac to at most 12 hex digits (48 bits, which fits a long). Each insertion
        // is checked against the whole resulting text, so "00A0C9" is accepted, while "00G1" or a
        // 13th character is refused with a beep. Text that is only whitespace is also let through.
        // Deletions are not checked.
        tf_mac.setDocument(new PlainDocument() {
            int maxLen = 12;

            public void insertString(int offs, String s, AttributeSet a) throws
                BadLocationException {
                String text_before = getText(0, getLength());
                String text_after = text_before.substring(0, offs) + s +
                    text_before.substring(offs);
                // text_after is the full text as it would be after this insertion, so the length
                // and hex checks apply to the result, not just to the inserted piece.
                if( (text_after.length() <=maxLen) && ((text_after.trim().length() <=0)  || check(text_after)))  super.insertString(offs, s,a);
                else
                     Toolkit.getDefaultToolkit().beep();
            }

            // Long.decode with a 0x prefix accepts only hex digits. A sign, a space or any other
            // character makes it throw, so the text is refused.
            boolean check(String s) {
                try {
                    long l = Long.decode("0x"+s).longValue();
                   return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        });
        // Same 12-hex-digit limit for the Find Now start MAC. Here whitespace-only text is refused
        // too, because "0x " fails to decode.
        macValue.setDocument(new PlainDocument() {
            int maxLen = 12;

            public void insertString(int offs, String s, AttributeSet a) throws
                BadLocationException {
                String text_before = getText(0, getLength());
                String text_after = text_before.substring(0, offs) + s +
                    text_before.substring(offs);
                if( (text_after.length() <=maxLen) && check(text_after))  super.insertString(offs, s,a);
                else
                     Toolkit.getDefaultToolkit().beep();
            }

            boolean check(String s) {
                try {
                    long l = Long.decode("0x"+s).longValue();
                   return true;
                }
                catch (NumberFormatException nfe) {
                    return false;
                }
            }
        });

    }

    /**
     * The column set depends on the snapshot, VLAN-type and VLAN support values, each compared
     * with 3. VLAN-type takes precedence over VLAN, as traced in the column-set comment.
     */
    public void setVersionSupport(MLSupport sup) {
        if (sup.getFwdDbSnapshutSupport() == 3) {
            if (sup.getFwdDbWithVlanTypeSupport() ==
                3) {
                table.setColumns(columns50WithCompare);
            }
            else if (sup.getFwdDbWithVlanSupport() ==
                     3) {
                table.setColumns(columns1300WithCompare);
            }
            else {
                table.setColumns(columns1WithCompare);
            }
        }
        else {
            if (sup.getFwdDbWithVlanTypeSupport() ==
                3) {
                table.setColumns(columns50);
            }
            else if (sup.getFwdDbWithVlanSupport() ==
                     3) {
                table.setColumns(columns1300);
            }
            else {
                table.setColumns(columns);
            }
        }
        if (sup.getEth2Support() == 1) {
            jPanel1.remove(rb_eth2);
        }

        // The paging links, the start-MAC field, its label and Find Now get support 1 when
        // snapshot support is 3, and 3 otherwise. This is the inverse of p_table's visibility
        // below, so exactly one of the two lookup styles is offered.
        prevLinkLabel.setSupport(sup.getFwdDbSnapshutSupport() ==
                                 3 ?
                                 1 :
                                 3);

        nextLinkLabel.setSupport(sup.getFwdDbSnapshutSupport() ==
                                 3 ?
                                 1 :
                                 3);

        dialogBoldLabel1.setSupport(sup.getFwdDbSnapshutSupport() ==
                                 3 ?
                                 1 :
                                 3);
        macValue.setSupport(sup.getFwdDbSnapshutSupport() ==
                                 3 ?
                                 1 :
                                 3);
        findNowButton.setSupport(sup.getFwdDbSnapshutSupport() ==
                                 3 ?
                                 1 :
                                 3);

     p_table.setVisible(sup.getFwdDbSnapshutSupport() == 3);


        // The count label and value receive the raw snapshot support value, unlike the mapped
        // values above.
        l_macCount.setSupport(sup.getFwdDbSnapshutSupport());
        v_macCount.setSupport(sup.getFwdDbSnapshutSupport());

        // The VID controls appear only at VLAN support 3. viewMacs checks isVisible, so hidden
        // combos never add a VID to a query.
        if(sup.getFwdDbWithVlanSupport() == 3){
            l_singleVid.setVisible(true);
            cb_vid.setVisible(true);
            cb_vid1.setVisible(true);
        }
        else{
            l_singleVid.setVisible(false);
            cb_vid.setVisible(false);
            cb_vid1.setVisible(false);
        }

        // Without either VLAN support, ch_allMac keeps the AllMac text set in jbInit.
        if(sup.getFwdDbWithVlanTypeSupport() == 3){
            ch_allMac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.AllMac50"));
        }
        else if(sup.getFwdDbWithVlanSupport() == 3){
            ch_allMac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.AllMac"));
        }


    }

    /**
     * Builds and lays out the components and wires listeners. Runs once, from the constructor,
     * before any model is set.
     */
    void jbInit() throws Exception {
        // Index 0 is All and index 1 is COLAN. getSelectedPortFilter treats index 0 as no filter,
        // and setModelObject keeps these two items and appends the ports after them.
        cb_filter.insertItemAt(EthAid.ALL(), 0);
        cb_filter.insertItemAt(EthAid.COLAN(), 1);
        cb_filter.setSelectedItem(EthAid.ALL());

        // Added after the initial selection so that selecting All here does not fire the listener,
        // which would try to load before a model is set.
        cb_filter.addItemListener(listener);

        b_view.setAction(viewMacs);
        this.setLayout(gridBagLayout1);
        setCancelButtonLabel(GlobalResources.getLocalString("BridgeDynamicDialogContent.Close"));
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Adjusting events are skipped, so enablement is computed once the selection settles. With
        // no model yet, the user is treated as not read-only. Delete All depends only on whether
        // the table has entries, not on the selection.
        table.getSelectionModel().addListSelectionListener(new
            ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                BridgeDynamicModel model = (BridgeDynamicModel)
                    BridgeDynamicDialogContent.this.model;
                boolean isReadOnly = model != null ?
                    model.isReadOnlyUser() : false;
                addAsStatic.setEnabled(table.getSelectedEntities().length != 0 &&
                                       !isReadOnly);
                deleteAll.setEnabled(table.getEntityTableData().getEntityCount() >
                                     0 && !isReadOnly);
            }

        });
        dialogBoldLabel1.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.LookForMAC"));
        ch_singleMac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.SingleMac"));
        l_singleVid.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.SingleVID"));
        ch_allMac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.AllMac"));
        b_view.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.View"));
        l_macCount.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.MacCount"));

        p_table.setTitle(GlobalResources.getLocalString("BridgeDynamicDialogContent.ViewMacTitle"));


        macValue.setColumns(13);
        tf_mac.setColumns(13);
        findNowButton.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.FindNow"));
        // Find Now discards the paging history and loads a fresh first page starting at the typed
        // MAC (or the first entry if the field is blank or unparsable).
        findNowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cleanHistory();
                getDynamicForwardEntry();
                // keep 'back to first page' enabled when a start MAC address was given
                if (prevLinkLabel.getActionCommand().equals("BACK_TO_FIRST_PAGE"))
                    if (!macValue.getText().equals(""))
                        prevLinkLabel.setEnabled(true);
            }
        });

        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(550, 278));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        linksPanel.setOpaque(false);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        linksPanel.setLayout(flowLayout2);
        prevLinkLabel.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.Button.Prev"));
        nextLinkLabel.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.Button.Next"));
        prevLinkLabel.setDisabledForeground(Color.gray);
        // The action command is switched to BACK_TO_FIRST_PAGE in getFromModel when aging is not
        // OFF. The label then restarts from the first page instead of stepping back one page.
        prevLinkLabel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (prevLinkLabel.getActionCommand().equals("BACK_TO_FIRST_PAGE"))
                    backToFirstPage();
                else prevLinkLabel_actionPerformed(e);
            }
        });

        nextLinkLabel.setDisabledForeground(Color.gray);
        nextLinkLabel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextLinkLabel_actionPerformed(e);
            }
        });

        ch_singleMac.addItemListener(singleMacListener);
        ch_allMac.addItemListener(allListener);
        tf_mac.addFocusListener(macTextListener);
        buttonGroup1.add(rb_eth1);
        buttonGroup1.add(rb_eth2);
        buttonGroup1.add(rb_colan);
        buttonGroup1.add(rb_hsl);
        rb_eth1.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.ETH1"));
        rb_eth2.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.ETH2"));
        rb_colan.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.COLAN"));
        rb_hsl.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.HSL"));
        rb_all.setSelected(true);

        rb_all.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.All"));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(7);
        l_portsFilter.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.MACFilter"));
        ch_macGroup.add(ch_singleMac);
        ch_macGroup.add(ch_allMac);
        // Single-MAC mode is the default. Its matching combo state (cb_vid on, cb_vid1 off) is set
        // at the end of jbInit, because allListener only reacts to changes.
        ch_singleMac.setSelected(true);

        jPanel1.add(l_portsFilter, null);
        jPanel1.add(cb_filter, null);

        // Grid rows: 0 holds the view panel, 2 the Find Now controls, 3 the port filter and MAC
        // count, 4 the table and 5 the paging links. The negative insets pull the links panel
        // closer to the table edge.
        this.add(linksPanel,
                 new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, -9, -3), 0, 0));
        linksPanel.add(prevLinkLabel, null);
        linksPanel.add(nextLinkLabel, null);
        this.add(p_table, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5, 0, 10, 0), 0, 0));
        p_table.add(ch_singleMac, new GridBagConstraints(0, 0, 1, 1,
            0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 0, 0, 0), 0, 0));
        p_table.add(tf_mac, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(l_singleVid, new GridBagConstraints(2, 0, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(cb_vid, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(dummyLabel, new GridBagConstraints(4, 0, 1, 1, 1.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(ch_allMac, new GridBagConstraints(0, 1, 1, 1,  0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 0, 0, 0), 0, 0));
        p_table.add(cb_vid1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(b_view,  new GridBagConstraints(5, 2, 1, 1,  0.0,
            0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        this.add(dialogBoldLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        this.add(macValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_macCount, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        this.add(v_macCount, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 5), 0, 0));
        this.add(findNowButton, new GridBagConstraints(2, 2, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 4, 5, 1, 0.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 0, 0, 0), 0, 0));
        this.add(jPanel1, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, -6, -5, 0), 0, 0));
        // Matches the combo enablement to the default single-MAC selection, because allListener
        // has not fired for it.
        cb_vid.setEnabled(true);
        cb_vid1.setEnabled(false);
    }


    /** Loads the table data from the model and sets up the paging links and actions. */
    public void getFromModel() {
        // getting the mac addresses count

        BridgeDynamicModel bridgeDynamicModel = (BridgeDynamicModel) model;
        v_macCount.setText(new Integer(table.getRowCount()));

        // passing the entity table data from the model
        table.setEntityTableData(bridgeDynamicModel.getEntityTableData());

        // Refreshed after the model's table data is installed, so it counts the new rows.
        v_macCount.setText(new Integer(table.getRowCount()));

        // enabling or disabling the 'next/prev' links if necessary
        if (! (model.isSupported(SupportItem.FWD_DB_SNAPSHUT))) {
            // Without snapshot support a page is full at 20 entries (more than 19), and next20
            // records its boundaries for Next/Prev. A shorter page means there is nothing further,
            // so Next is turned off.
            if (table.getEntityTableData().getEntityCount() > 19) {
                next20();
            }
            else {
                nextLinkLabel.setEnabled(false);
            }
        }
        // The first page loaded has no earlier page.
        prevLinkLabel.setEnabled(false);

        // Both the text and the command change, and the prev link listener dispatches on the
        // command.
        if (!bridgeDynamicModel.isAgingParameterIsOFF()) {
            prevLinkLabel.setText("Back To First Page");
            prevLinkLabel.setActionCommand("BACK_TO_FIRST_PAGE");

        }

        // Copied into a final local so the deferred runnable can use it.
        final boolean isReadOnly = bridgeDynamicModel.isReadOnlyUser();

        // Deferred with invokeLater so it runs after pending events, against the table data just
        // installed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                addAsStatic.setEnabled(table.getSelectedEntities().length != 0 &&
                                       !isReadOnly);
                deleteAll.setEnabled(table.getEntityTableData().getEntityCount() >
                                     0 && !isReadOnly);
            }
        });
        // The count stays hidden until viewMacs shows it for an All-MAC view.
        l_macCount.setVisible(false);
        v_macCount.setVisible(false);
        fillVlanComboBox();
    }

    public Class getModelClass() {
        return BridgeDynamicModel.class;
    }

    public boolean performEdit() {
        return ( (BridgeDynamicModel) model).performEdit();
    }

    /**
     * With snapshot support, the port filter is applied locally to the entries already held by the
     * NE's forward DB, without a new query. Otherwise the page is re-queried with the current
     * filter and the start MAC in macValue.
     */
    private void startFilter() {
        BridgeDynamicModel model = (BridgeDynamicModel) this.model;
        if (model.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
            table.getEntityTableData().setEntities(getEntities());
            table.getSelectionModel().setSelectionInterval(0, 0);
            table.refresh();
        }
        else {
            getDynamicForwardEntry();
        }
    }

    /**
     * An unparsable start MAC falls back to null, so the load begins at the first entry instead of
     * failing.
     */
    final void getDynamicForwardEntry() {
        MACAddress macAddress = null;

        if (!macValue.getText().equals("")) {
            try {
                macAddress = new MACAddress(macValue.getText());
            }
            catch (Exception ex) {
                macAddress = null;
            }
        }
        getDynamicForwardEntry(macAddress);
        // Row 0 is selected right after the load is started, which drives the selection listener's
        // enablement.
        table.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Every page request asks for 20 entries. The port filter is dropped when snapshot support is
     * present, because startFilter filters locally in that case.
     */
    private void getDynamicForwardEntry(MACAddress macAddress) {
        if(model.isSupported(SupportItem.FWD_DB_SNAPSHUT))
            getDynamicForwardEntry(macAddress, null,
                                   new Integer(20));
        else
            getDynamicForwardEntry(macAddress, getSelectedPortFilter(),
                                    new Integer(20));
    }

    /**
     * Loads the dynamic forward entries of the given VID into the table.
     */
    private void getDynamicForwardEntry(Integer vid) {
        // With snapshot support, both port and count are passed as null.
        if(model.isSupported(SupportItem.FWD_DB_SNAPSHUT))
            getDynamicForwardEntry(vid, null,
                                   null);
        else
            getDynamicForwardEntry(vid, getSelectedPortFilter(),
                                    new Integer(20));
    }

    /**
     * This method is used when user chose a single MAC and a single vid
     */
    final void getDynamicForwardEntry(MACAddress macAddress, Integer vid) {
        // Unlike the one-argument MAC overload, this always sends the selected port filter.
        getDynamicForwardEntry(macAddress, vid,getSelectedPortFilter(),
                                   new Integer(20));
    }

    /**
     * Returns the dynamic forward entries of the NE's forward DB that match the selected port filter.
     */
    private ForwardEntry[] getEntities() {
        // If the NE, its forward DB or its entry array is missing, count stays 0 and an empty
        // array is returned.
        ArrayList list = new ArrayList();
        int count = 0;
        if ( (model.getMetaLightNE() != null) &&
             (model.getMetaLightNE().getForwardDB() != null) &&
             (model.getMetaLightNE().getForwardDB().getDynamicForwardEntries() != null)) {
            count = model.getMetaLightNE().getForwardDB().
                getDynamicForwardEntries().
                length;
        }
        for (int i = 0; i < count; i++) {
            ForwardEntry entry = model.getMetaLightNE().getForwardDB().
                getDynamicForwardEntries()[i];
            // Null entries are skipped. Ports are matched by comparing toString text, and a null
            // filter (All) keeps every entry.
            if ( (entry != null) &&
                (getSelectedPortFilter() == null ||
                 entry.getPort().toString().
                 equals(getSelectedPortFilter().toString()))) {
                list.add(entry);
            }
        }
        ForwardEntry[] ret = new ForwardEntry[list.size()];
        list.toArray(ret);
        return ret;
    }

    /**
     * Loads dynamic mac entries starting from the given one into the table.
     * @param mac If set, indicates the first mac address to return.
     * @param port If set, indicates by which port the mac addresses should be returned.
     * @param countEntries If set, indicates how many mac addresses should be returned
     */
    private void getDynamicForwardEntry(final MACAddress mac, final Aid port,
                                        final Integer countEntries) {
        // The query runs inside ProcessWindow.start. On TimeoutException the window is stopped and
        // the error is shown on the event thread. setEntities is never reached in that case, so
        // the table keeps its previous rows and the paging links stay as they were.
        ProcessWindow.start(new Runnable() {
            public void run() {
                try {
                    table.getEntityTableData().setEntities( ( (BridgeDynamicModel)
                        model).getDynamicForwardEntry(mac, port, countEntries));
                }
                catch (TimeoutException ex) {
                    ProcessWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.
                                getTopFrame(),
                                                          GlobalResources.
                                getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
                // Runs on the event thread after a successful load. A page of 20 entries (more
                // than 19) is full, so next20 appends its last and first MACs to nextList and
                // prevList and Next is enabled. A shorter page is the last one, so Next is
                // disabled.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (table.getEntityTableData().getEntityCount() > 19) {
                            next20();
                            nextLinkLabel.setEnabled(true);
                        }
                        else {
                            nextLinkLabel.setEnabled(false);
                        }
                    }
                });
            }
        }, GlobalResources.getLocalString(
                         "ProcessWindow.MSG.Preparing"),
                         this);
    }

    /**
     * Passes a null MAC with the VID as the fourth argument. Unlike the MAC-only overload, this
     * path does not call next20 or touch the Next link, so the paging state is left unchanged.
     */
    private void getDynamicForwardEntry(final Integer vid, final Aid port,
                                      final Integer countEntries) {
        ProcessWindow.start(new Runnable() {
            public void run() {
                try {
                    table.getEntityTableData().setEntities( ( (BridgeDynamicModel)
                        BridgeDynamicDialogContent.this.model).getDynamicForwardEntry(null, port, countEntries, vid));
                }
                catch (TimeoutException ex) {
                    ProcessWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.
                                getTopFrame(),
                                                          GlobalResources.
                                getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }
        }, GlobalResources.getLocalString(
                         "ProcessWindow.MSG.Preparing"),
                         this);
    }

    /**
     * Single MAC and single VID. Like the VID overload, it leaves the paging lists and links
     * unchanged.
     */
    private void getDynamicForwardEntry(final MACAddress mac, final Integer vid, final Aid port,
                                      final Integer countEntries) {
        ProcessWindow.start(new Runnable() {
            public void run() {
                try {
                    table.getEntityTableData().setEntities( ( (BridgeDynamicModel)
                        model).getDynamicForwardEntry(mac, port, countEntries, vid));
                }
                catch (TimeoutException ex) {
                    ProcessWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.
                                getTopFrame(),
                                                          GlobalResources.
                                getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }
        }, GlobalResources.getLocalString(
                         "ProcessWindow.MSG.Preparing"),
                         this);
    }

    /**
     * @return The port selected in the port filter combo box, or null when the 'All' row is selected.
     */
    private Aid getSelectedPortFilter() {
        // Index 0 is the All row. Any other index, COLAN included, is returned as the port Aid.
        Aid port = null;
        if (cb_filter.getSelectedIndex() == 0) {
            return null;
        }
        else {
            return (Aid) cb_filter.getSelectedItem();
        }
    }

    /**
     * RT_AS_PEER is checked first, so it decides the action set even when snapshot support is
     * present as well.
     */
    public Action[] getActions() {
        if (model.isSupported(SupportItem.RT_AS_PEER)) {
            return actionPTP;
        }
        else if (model.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
            return actionPTMPWithSnapshut;
        }
        else {
            return actionPTMP;
        }
    }

    /**
     * Reads column 0 as the MAC. For a page of rows A to T, T is appended to nextList as the start
     * of the next page and A to prevList. Each full page loaded appends one pair, so the lists
     * grow as pages are visited.
     */
    public void next20() {
        MACAddress nextMac, prevMac;
        int rowCount = table.getModel().getRowCount();

        // remember the last MAC of this page as the start of the next one
        if (rowCount > 0) {
            nextMac = (MACAddress) table.getModel().getValueAt(rowCount - 1, 0);
            nextList.add(nextMac);
        }
        prevMac = (MACAddress) table.getModel().getValueAt(0, 0);
        prevList.add(prevMac);
    }

    /**
     * Shows the previous page, starting at the MAC address stored for it in prevList.
     */
    private void prevLinkLabel_actionPerformed(ActionEvent e) {
        // Loads the page starting at prevList[nextPrevIndex - 1], then steps the index back. After
        // a first page starting at A1 and one Next, prevList holds A1 and A2 and the index is 1.
        // Prev then reloads from A1, the index becomes 0 and Prev turns off.
        MACAddress mac;
        mac = (MACAddress) prevList.elementAt(nextPrevIndex - 1);
        getDynamicForwardEntry(mac);
        if (nextPrevIndex > 0) {
            nextPrevIndex--;
        }
        prevLinkLabel.setEnabled(nextPrevIndex > 0);
    }

    /**
     * Shows the next page, starting at the MAC address stored for it in nextList.
     */
    private void nextLinkLabel_actionPerformed(ActionEvent e) {
        MACAddress mac;
        // nextList[nextPrevIndex] is the start of the next page. The load has ended when
        // getDynamicForwardEntry returns. The index advances when the new page was full (a later
        // element was added) or was the last one (Next is off); after a timeout it stays.
        mac = (MACAddress) nextList.elementAt(nextPrevIndex);
        getDynamicForwardEntry(mac);
        if (nextPrevIndex < nextList.size() - 1 || !nextLinkLabel.getIsEnabled()) {
            nextPrevIndex++;
        }
        // Prev is on as soon as the index has moved past the first page.
        prevLinkLabel.setEnabled(nextPrevIndex > 0);
    }

    /**
     * Reads column 0 as the MAC and column 1 as the port of the selected row before starting the
     * background task, so later selection changes do not affect what is added.
     */
    final void addAsStatic() {
        final int rowSlected = table.getSelectedRow();
        final MACAddress mac = (MACAddress) table.getModel().getValueAt(
            rowSlected, 0);
        final Aid port = (Aid) table.getModel().getValueAt(rowSlected, 1);
        ProcessWindow.start(new Runnable() {
            public void run() {
                ( (BridgeDynamicModel) model).addAsStatic(mac, port);
                // The reload starts at the first row's MAC, or at the second row's when the first
                // row was the one added. Selecting row 0 makes the page restart from row 1's MAC.
                // No port filter is applied to this reload.
                int row = 0;
                if (rowSlected == 0) {
                    row++;
                }
                MACAddress macA = (MACAddress) table.getModel().getValueAt(row,
                    0);
                table.getEntityTableData().setEntities( ( (BridgeDynamicModel)
                    model).getDynamicForwardEntry(macA, null, new Integer(20)));
            }
        }, GlobalResources.getLocalString(
            "ProcessWindow.MSG.Editing"), this);
    }

    public void deleteAll() {
        // Deletion and the reload both run in the ProcessWindow task. The table, paging state,
        // links and count are updated there directly, without invokeLater.
        ProcessWindow.start(new Runnable() {
            public void run() {
                ( (BridgeDynamicModel) model).deleteAll();
                // getting again the 20 entries starting with the first
                // mac address
                table.getEntityTableData().setEntities( ( (BridgeDynamicModel)
                    model).getDynamicForwardEntry(null,
                    getSelectedPortFilter(),
                    new Integer(20)));
                // After a delete the paging history is rebuilt from scratch. next20 records the
                // boundaries of the freshly loaded first page, and Next is on only when that page
                // is full, as after any load.
                nextPrevIndex = 0;
                nextList.removeAllElements();
                prevList.removeAllElements();
                next20();
                nextLinkLabel.setEnabled(table.getEntityTableData().getEntityCount() > 19);
                prevLinkLabel.setEnabled(false);
                // The count is updated from the reloaded rows, even though it stays hidden until
                // an All-MAC view shows it.
                v_macCount.setText(new Integer(table.getRowCount()));
            }
        }, GlobalResources.getLocalString(
            "ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Called when the user presses the link "back to first page": clears the paging history and reloads the entries without a start MAC address.
     */
    public void backToFirstPage() {
        nextPrevIndex = 0;
        nextList.removeAllElements();
        prevList.removeAllElements();
        // Goes through the MAC overload, which calls next20 when the new page is full and so
        // rebuilds the lists emptied above.
        getDynamicForwardEntry( (MACAddress) null);
        prevLinkLabel.setEnabled(false);
    }

    /**
     * Initialize the 'nextPrev' stuff. Called among others when changing the Mac address Filter of Bridge Dynamic Panel.
     */
    public void cleanHistory() {
        // Does not touch Next. Its callers (Find Now and the port filter listener) follow it with
        // a load that sets Next from the new page size.
        nextPrevIndex = 0;
        nextList.removeAllElements();
        prevList.removeAllElements();
        prevLinkLabel.setEnabled(false);
    }

    /**
     * Rebuilds the port filter for the new NE, keeping All and COLAN at indexes 0 and 1. With 4
     * Ethernet ports, no GBE and HSL_SINGLE, the list becomes All, COLAN, Eth 1 to 4 and Hsl 1,
     * which is 7 items.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        if (model != null) {
            // Removal runs from the last index down to 2, so each index still refers to the right
            // item as later items shift.
            for (int i = cb_filter.getItemCount() - 1; i >= 2; i--) {
                cb_filter.removeItemAt(i);
            }
            int maxEth = model.getMetaLightNE().getEthPortCount();
            for (int i = 1; i <= maxEth; i++) {
                cb_filter.addItem(EthAid.Eth(i));
            }

            if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                // Runs exactly once, adding GBE(1).
                for (int i = 0; i < 1; i++) {
                    cb_filter.addItem(EthAid.GBE(i + 1));
                }
            }


            if (model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE)) {
                cb_filter.addItem(EthAid.Hsl(1));
            }
            else {
                // Without HSL_SINGLE, one entry is added per CPE: a CPE Aid when the product
                // supports MAC_PER_CPE, otherwise an HSL Aid with the same number.
                int maxCpes = model.getMetaLightNE().getCPECount();
                for (int i = 1; i <= maxCpes; i++) {
                if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAC_PER_CPE)){
                    cb_filter.addItem(EthAid.CPE(i));
                }
                else{
                    cb_filter.addItem(EthAid.Hsl(i));
                }
                }

            }

        }

    }

    /**
     * Both VID combos are rebuilt: the "All" string first, then the VIDs in ascending order.
     * viewMacs detects "All" by text and parses any other item as an int. VLANs with the same VID
     * each add their own item.
     */
    private void fillVlanComboBox() {
        VLAN[] vlans = ( (BridgeDynamicModel) model).getAllVlans();
        Integer[] vlanId = new Integer[vlans.length];
        cb_vid.removeAllItems();
        cb_vid1.removeAllItems();
        cb_vid.addItem("All");
        cb_vid1.addItem("All");
        for (int i = 0; i < vlans.length; i++) {
            vlanId[i] = vlans[i].getVID();
        }
        Arrays.sort(vlanId);
        for (int i = 0; i < vlanId.length; i++) {
            cb_vid.addItem(vlanId[i]);
            cb_vid1.addItem(vlanId[i]);
        }

    }

}

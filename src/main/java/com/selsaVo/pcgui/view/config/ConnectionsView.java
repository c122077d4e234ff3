/*
 * Shows a network element's connections in a sortable table, with a bandwidth summary below it and
 * buttons to edit the connections or jump to a related screen. The constructor builds the fixed
 * layout in jbInit and sets up columns and renderers. setVersionSupport and refreshFromModel
 * switch between a seven-column layout with priority and a six-column layout without it, and
 * change labels and title formats to match the element's support. setModelObject binds the table
 * to the model's data, picks a scrolling or non-scrolling table host, and registers valueChanged.
 * valueChanged then rewrites the configuration button's action command to match the current
 * selection.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.ConnectionsModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ConnectionsView extends ConfigView implements ListSelectionListener {
    private static final String TABLE_NAME = "ConnectionsTable";
    /**
     * Column keys are the table name plus a suffix; the same strings identify columns in
     * setColumnRenderer, setSupport and setDefaultSortingColumn calls.
     */
    private static final String SRC_COL = TABLE_NAME + ".Source";
    private static final String DEST_COL = TABLE_NAME + ".Destination";
    private static final String ENABLED_COL = TABLE_NAME + ".Enabled";
    private static final String PRIO_COL = TABLE_NAME + ".Priority";
    private static final String CONNSTATUS_COL = TABLE_NAME + ".Connection";
    private static final String CONNBWAVAIL_COL = TABLE_NAME + ".BWAvailable";
    private static final String CONNBW_COL = TABLE_NAME + ".BWRequired";
    
    /**
     * Sorts rows by each connection's priority value; two connections with null priority compare
     * as equal.
     */
    private final static Comparator PRIO_COMPARATOR = new Comparator() {
        public int compare(Object x, Object y) {
            Connection c1 = (Connection)x;
            Connection c2 = (Connection)y;
            if (c1.getPriority() == null && c2.getPriority() == null) return 0;
            if (c1.getPriority() == null && c2.getPriority() != null) {
                return c2.getPriority().compareTo(c1.getPriority()) * (-1);
            }
            return c1.getPriority().compareTo(c2.getPriority());
        }
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Sorts rows by each connection's status value using the status type's own ordering; two null
     * statuses compare as equal.
     */
    private final static Comparator STATUS_COMPARATOR = new Comparator() {
        public int compare(Object x, Object y) {
            Connection c1 = (Connection)x;
            Connection c2 = (Connection)y;
            if (c1.getStatus() == null && c2.getStatus() == null) return 0;
            if (c1.getStatus() == null && c2.getStatus() != null) {
                return c2.getStatus().compareTo(c1.getStatus()) * (-1);
            }
            return c1.getStatus().compareTo(c2.getStatus());
        }
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Sorts by the rendered text of the required bandwidth, not by its number, so the order is by
     * character. This renderer is built with the non-Ethernet format and never switched, so
     * positive values always compare in the ATM text form.
     */
    private final static Comparator BWREQ_COMPARATOR = new Comparator() {
        private BWRenderer bwren = new BWRenderer(false);
        public int compare(Object x, Object y) {
            Connection c1 = (Connection)x;
            Connection c2 = (Connection)y;

            String s1 = bwren.getText(ConnectionsModel.getTableReqBWValue(c1));
            String s2 = bwren.getText(ConnectionsModel.getTableReqBWValue(c2));

            return s1.compareTo(s2);
        }
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same text-based ordering as the required-bandwidth comparator, applied to the
     * available-bandwidth value of each connection.
     */
    private final static Comparator BWAVAIL_COMPARATOR = new Comparator() {
        private BWRenderer bwren = new BWRenderer(false);
        public int compare(Object x, Object y) {
            Connection c1 = (Connection)x;
            Connection c2 = (Connection)y;

            String s1 = bwren.getText(ConnectionsModel.getTableAvailBWValue(c1));
            String s2 = bwren.getText(ConnectionsModel.getTableAvailBWValue(c2));

            return s1.compareTo(s2);
        }
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Full layout with a priority column; the second argument is the column width and the third is
     * the comparator used when the user sorts by that column.
     */
    private final static EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(SRC_COL, 64, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(DEST_COL, 73, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COL, 53, EntityTable.ENABLED_COPARATOR),
        new EntityTable.ColumnDescriptor(PRIO_COL, 59, PRIO_COMPARATOR),
        new EntityTable.ColumnDescriptor(CONNBW_COL, 97, BWREQ_COMPARATOR),
        new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 104, BWAVAIL_COMPARATOR),
        new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 114, STATUS_COMPARATOR)
    };
    
    // SRC, DEST, ENABLED, BWREQ, BWAVAIL, CONNSTATUS (no priority column)
    private final static EntityTable.ColumnDescriptor[] columns_100e = {
        new EntityTable.ColumnDescriptor(SRC_COL, 71),
        new EntityTable.ColumnDescriptor(DEST_COL, 71),
        new EntityTable.ColumnDescriptor(ENABLED_COL, 57),
        new EntityTable.ColumnDescriptor(CONNBW_COL, 109),
        new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 108),
        new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 164)
    };
    
    /**
     * Single table instance reused across models; only its columns and data are swapped.
     */
    EntityTable table = new EntityTable();
    /**
     * One renderer shared by both bandwidth columns, so setVersion in setModelObject changes the
     * format of both at once.
     */
    BWRenderer bwRenderer = new BWRenderer();

    /**
     * Layout comes first so the table exists in its containers before columns and renderers are
     * set. The full column set is the starting layout until version support or a refresh narrows
     * it.
     */
    public ConnectionsView() {
        super(ConfigViewTypeSpecifier.CONNECTIONS);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
        try {
            // A failure here is only printed; construction goes on with whatever part of the
            // layout was built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        table.setDefaultSortingColumn(SRC_COL);//before setColumns
        table.setColumns(columns);

        // Bandwidth and status columns get custom renderers; other columns keep the table's
        // defaults.
        table.setColumnRenderer(ENABLED_COL, EntityTable.primaryStateRenderer);
        table.setColumnRenderer(CONNBWAVAIL_COL, bwRenderer);
        table.setColumnRenderer(CONNBW_COL, bwRenderer);
        table.setColumnRenderer(CONNSTATUS_COL, new ConnStatusRenderer());
    }

    //version support
    public void setVersionSupport(MLSupport ver) {
        // Support levels 2 and 3 both keep the priority column, and the level is passed on so the
        // table can treat that column by level; any other level drops it.
        if((ver.getConnPrioSupport() == 3)
                   || (ver.getConnPrioSupport() == 2)) {
            table.setColumns(columns);
            table.setSupport(PRIO_COL, ver.getConnPrioSupport());
        }
        else
            table.setColumns(columns_100e);
        
        // Level 3 support for either DS1 or DS3 PM keeps the default tree and title formats;
        // otherwise the ".100E" resource variants are loaded.
        if (ver.getDS1Support() == 3
                || ver.getDS3PMSupport() == 3) {
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
            titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
        } else {
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat.100E"));
            titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat.100E"));
        }
    }
    
    /**
     * Runs on every model refresh. It re-reads table rows, chooses columns again from
     * CONN_PRIORITY support (overriding any choice made by setVersionSupport), and recomputes the
     * bandwidth summary.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        // Uses the inherited model field; the local variable declared below shadows it only from
        // that point on.
        if (model.getMetaLightNE().isSupported(SupportItem.CONN_PRIORITY))
            table.setColumns(columns);
        else
            table.setColumns(columns_100e);
        ConnectionsModel model = (ConnectionsModel) getModel();
        // A missing available bandwidth is shown as 0 rather than left blank; required bandwidth
        // is passed through as is.
        v_bwavail.setText((model.getAvailableBW() != null) ? model.getAvailableBW() : new Integer(0));
        v_bwreq.setText(model.getRequiredBW());

        // With Ethernet ports the required-bandwidth row, value and unit are hidden and the
        // Ethernet label texts are used.
        if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS)) {
            l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel100e"));
            l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired100e"));
            l_bwreq.setVisible(false);
            v_bwreq.setVisible(false);
            v_kbps2.setVisible(false);
        } else {
            l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
            l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
        }

        // Editing needs both flags from the model; valueChanged only adjusts the command while the
        // button stays enabled.
        b_Configuration.setEnabled(model.isEnable() && model.isEditable());

        // Unused equals available minus required. Example: available 1000, required 1500 gives
        // -500, so 500 is shown in red with the "Minus" label; available 1500, required 1000 shows
        // 500 in the normal colour.
        if (model.getAvailableBW() != null && model.getRequiredBW() != null) {
            int unusedbw = model.getAvailableBW().intValue() - model.getRequiredBW().intValue();

            if (unusedbw < 0) {
                v_bwunused.setText(new Integer(-unusedbw));
                v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
                l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnusedMinus"));
            } else {
                v_bwunused.setText(new Integer(unusedbw));
                v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
                l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
            }
        } else {
            // When either total is missing the unused value falls back to "0" with the normal
            // label and colour.
            v_bwunused.setText("0");
            v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
            l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
        }
    }
    
    /**
     * Binds a new model or unbinds on null. For a non-null model it also sets the bandwidth
     * format, the link button's target and the table host.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            // Ethernet support switches the shared bandwidth renderer to the Ethernet format for
            // both bandwidth columns.
            bwRenderer.setVersion(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS));
            // The command reads "navigate:attached:" or "navigate:peer:" followed by the loaded
            // model class name. The class is loaded on first use and cached in the static field
            // for later calls.
            b_hsl.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer")
                    + ":" + (cohslModelClass == null ? (cohslModelClass = loadClass("com.selsaVo.pcgui.model.config.COHSLModel")) : cohslModelClass).getName());
            table.setEntityTableData(((ConnectionsModel)model).getTableData());
            // The view listens to selection changes so valueChanged can update the configuration
            // button's command.
            table.getSelectionModel().addListSelectionListener(this);
            // Channelized DS3 hosts the table inside the scroll pane. Other types place the header
            // and table directly in the bordered panel, which does not scroll. The two filler
            // panels are shown alternately so the visible one absorbs the spare vertical space.
            if (((ConnectionsModel)model).getDS3Type() == DS3Type.CHANN) {
                sp_table.setViewportView(table);

                p_dummy1.setVisible(true);
                p_dummy2.setVisible(false);

                p_table.setVisible(false);
                sp_table.setVisible(true);
            } else {
                p_table.add(p_tableBorder, BorderLayout.NORTH);
                p_tableBorder.add(table.getTableHeader(), BorderLayout.NORTH);
                p_tableBorder.add(table, BorderLayout.CENTER);

                p_dummy1.setVisible(false);
                p_dummy2.setVisible(true);

                p_table.setVisible(true);
                sp_table.setVisible(false);
            }
        } else {
            // A null model only detaches the selection listener; table data and layout stay as
            // they were.
            table.getSelectionModel().removeListSelectionListener(this);
        }
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    JScrollPane sp_table = EntityTable.createScrollPaneForEntityTable();
    JPanel p_table = new JPanel(new BorderLayout());
    JPanel p_tableBorder = new JPanel(new BorderLayout());
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();
    DynamicButton b_Configuration = new DynamicButton();
    GroupPanel p_BWStatus = new GroupPanel();

    FieldLabel l_bwreq = new FieldLabel();
    ValueLabel v_bwreq = new ValueLabel();
    FieldLabel l_bwavail = new FieldLabel();
    ValueLabel v_bwavail = new ValueLabel();
    FieldLabel l_bwunused = new FieldLabel();
    ValueLabel v_bwunused = new ValueLabel();

    ValueLabel v_kbps1 = new ValueLabel();
    ValueLabel v_kbps2 = new ValueLabel();
    ValueLabel v_kbps3 = new ValueLabel();
    JPanel p_dummy1 = new JPanel();
    JPanel p_dummy2 = new JPanel();
    LinkButton b_hsl = new LinkButton();
    JLabel kbps_dummy = new JLabel();
    
    /**
     * Builds the fixed component tree. jPanel1 holds the table hosts and a filler in row 0 and the
     * button panel at the right of row 1. The bandwidth group below has required, available and
     * unused rows, each with a label, a value and a unit. Values read "---" until the first
     * refresh.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jPanel1.setLayout(gridBagLayout2);
        jPanel2.setLayout(gridLayout1);
        p_dummy2.setVisible(false);
        p_dummy2.setOpaque(false);
        b_Configuration.setText(GlobalResources.getLocalString("ConnectionsView.Button.Config"));
        jPanel2.setOpaque(false);
        jPanel1.setOpaque(false);
        sp_table.setOpaque(false);
        sp_table.getViewport().setBackground(Color.white);
        gridLayout1.setHgap(4);
        l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
        l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
        l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
        v_bwreq.setText("---");
        v_bwavail.setText("---");
        v_bwunused.setText("---");
        //kbps
        v_kbps1.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
        v_kbps2.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
        v_kbps3.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
        p_BWStatus.setTitle(GlobalResources.getLocalString("ConnectionsView.BandwidthStatusPanelTitle"));
        p_tableBorder.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        p_table.setOpaque(false);
        p_tableBorder.setOpaque(false);
        p_dummy1.setOpaque(false);
        // Default command opening the multi-entity dialog; valueChanged restores this exact string
        // after a valid selection.
        b_Configuration.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.ConnectionsDialogContent");
        b_hsl.setText(GlobalResources.getLocalString("ConnectionsView.Button.ViewHSL"));
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        jPanel1.add(p_dummy2, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(b_Configuration, null);
        // The scroll pane, plain table panel and first filler share the same grid cell;
        // setModelObject decides which of them are visible.
        jPanel1.add(sp_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 9, 5, 3), 0, 0));
        jPanel1.add(p_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 9, 0, 3), 0, 0));
        jPanel1.add(p_dummy1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_BWStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 10, 0), 0, 0));
        //p_BWStatus
        p_BWStatus.add(l_bwavail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        p_BWStatus.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_BWStatus.add(v_kbps1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        p_BWStatus.add(l_bwreq, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_BWStatus.add(v_bwreq, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_BWStatus.add(v_kbps2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_BWStatus.add(l_bwunused, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_BWStatus.add(v_bwunused, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_BWStatus.add(v_kbps3, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    }

    /**
     * Acts only when RT_AS_PEER is supported, the selection has settled, the DS3 type is ATM and
     * the button is enabled. An empty selection leaves the current command unchanged.
     */
    public void valueChanged(ListSelectionEvent evt) {
        final ConnectionsModel model = (ConnectionsModel)this.model;
        if (!model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
            return;
        if (!evt.getValueIsAdjusting() && model.getDS3Type() == DS3Type.ATM
                && b_Configuration.isEnabled()) {
            AgentEntity[] sel = table.getSelectedEntities();
            if (sel.length > 0) {
                // all selected connections must be of the same source kind (T3 or not)
                boolean isT3Selected = (model.getSource((Connection)sel[0]) instanceof T3Port);
                // Pre-decrement visits indices from length-1 down to 1, skipping the reference.
                // With three rows selected it checks indices 2 and then 1.
                for (int i = sel.length; --i > 0; ) {
                    if ((model.getSource((Connection)sel[i]) instanceof T3Port) != isT3Selected) {
                        // A mismatch makes the button show an error message instead of opening the
                        // dialog.
                        b_Configuration.setActionCommand("showerror:ConnectionsView.ErrorMsg.WrongSelectionForEditConfig");
                        return;
                    }
                }
                b_Configuration.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.ConnectionsDialogContent");
            }
        }
    }
    
    //override
    public MessageFormat getTitleFormat() {
        MessageFormat mf = null;
        // Builds a new format on each call from RT_AS_PEER support instead of returning the
        // titleFormat field set in the constructor and in setVersionSupport.
        if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
            mf = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
        } else {
            mf = new MessageFormat(GlobalResources.getLocalString("CPEScreens.GenralTitle"));
        }  
        return mf;
    }
    
    /**
     * Cache for the class used in the link button's command; filled by the first setModelObject
     * call with a non-null model.
     */
    private static Class cohslModelClass;
    /**
     * Wraps the checked ClassNotFoundException in an unchecked error, so callers such as the
     * inline expression in setModelObject need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //sub classes
    private static class BWRenderer extends DefaultTableCellRenderer {
        /**
         * False by default; selects between the Ethernet format and the ATM format with a cell
         * count.
         */
        private boolean isEthFormat;
        BWRenderer() {
        }
        BWRenderer(boolean isEthFormat) {
            this.isEthFormat = isEthFormat;
        }
        void setVersion(boolean isEthFormat) {
            this.isEthFormat = isEthFormat;
        }
        @Override
        public void setValue(Object value) {
            // Cell text goes through getText, the same method the bandwidth comparators use, so
            // sorting and display use the same strings.
            setText(getText(value));
        }
        /**
         * Null gives an empty string. An Integer uses the Ethernet format when that flag is set.
         * Otherwise a positive Integer uses the ATM format with the kbps value and its cell count
         * from Connection.kbps2cells, while zero or a negative value shows as the plain number.
         * Any other type uses toString.
         */
        String getText(Object value) {
            if (value == null)
                return "";
            if (value instanceof Integer) {
                if (isEthFormat)
                    return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ETHBWFormat"), value);
                else if (((Integer)value).intValue() > 0)
                    return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ATMBWFormat"),
                        value, new Integer(Connection.kbps2cells((Integer)value)) );
                else
                    return value.toString();
            }
            return value.toString();
        }
    }

    /**
     * The cell value is the whole Connection rather than a status, since the text depends on both
     * the status and the HSL management flag.
     */
    private static final class ConnStatusRenderer extends DefaultTableCellRenderer {
        protected void setValue(Object value) {
            if (value == null) {
                setText("");
                return;
            }
            ConnStatus status = ((Connection)value).getStatus();
            if (status == null) {
                setText("");
                return;
            }
            String msg = null;
            // Active and partial show the localized status alone; every other status is wrapped in
            // the no-service format with a reason.
            if (status == ConnStatus.ACTIVE || status == ConnStatus.PARTIAL) {
                msg = GlobalResources.getLocalString(status);
            } else {
                String reason;
                if (status == ConnStatus.SUSPENDED) {
                    // A suspended connection's reason is "management only" when its HSL management
                    // flag is set and "no bandwidth" otherwise.
                    reason = ((Connection)value).isHslMgmt() ? GlobalResources.getLocalString("ConnectionsView.MgmtOnly") : GlobalResources.getLocalString("ConnectionsView.NoBW");
                } else
                    reason = GlobalResources.getLocalString(status);
                msg = MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.NoServiceFormat"), reason);
            }
            setText(msg);
            // Red is used for every status except ACTIVE, so PARTIAL is also shown in red.
            setForeground(status != ConnStatus.ACTIVE ? UIResources.getColorResource("ObjectArea.RedLabel.FG") : UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        }
    }
}

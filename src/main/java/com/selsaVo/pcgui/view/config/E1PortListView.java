/*
 * Swing configuration screen that lists E1 ports in an EntityTable, with buttons for loopback,
 * alarm provisioning, configuration and performance monitoring, plus links to peer, connection and
 * clock screens. The constructor builds the layout through jbInit, then attaches renderers, a
 * selection listener and button-to-table bindings. setModelObject chooses the column set and loads
 * table data from an E1PortListModel. refreshFromModel then updates link and button state from
 * that model. Each button carries an action command string naming a dialog content class or a
 * navigation target. The performance-monitoring getters read the first selected port, so at least
 * one row must be selected when they are called.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.E1Port;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.PerformanceMonitoringThreshold;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.E1PortListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.PerformanceMonitoredThresholdView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class E1PortListView extends ConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView {
    /**
     * Each column key is this prefix plus a suffix, e.g. "E1PortListTable.AID".
     */
    private static final String TABLE_NAME = "E1PortListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String CONNPRIO_COLUMN = TABLE_NAME + ".ConnPrio";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConStatus";
    private static final String LOOPBACK_COLUMN = TABLE_NAME + ".LoopbackType";
    private static final String CLOCK_COLUMN = TABLE_NAME + ".Clock";

    /**
     * Seven-column set, the only one with the clock column; setModelObject uses it when the model
     * reports the entity is in the CO.
     */
    private static final EntityTable.ColumnDescriptor[] co_columns = {new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
            new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 88),
            new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 82),
            new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 66),
            new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 154)};

    /**
     * Six-column set without the clock column, used for every model not in the CO.
     */
    private static final EntityTable.ColumnDescriptor[] rt_columns = {new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 84), new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
            new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 87), new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 79),
            new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74)};

    EntityTable table = new EntityTable();
    /**
     * The table goes straight into jPanel1 rather than a scroll pane, so jbInit must place this
     * header by hand above it.
     */
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanelPMButtons = new JPanel();
    JPanel jPanelButtons = new JPanel();
    JPanel p_links = new JPanel();
    LinkButton b_peer = new LinkButton();
    DynamicButton b_loopback = new DynamicButton();
    DynamicButton b_editConf = new DynamicButton();
    DynamicButton b_pmconf = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();
    DynamicButton bPMInitall = new DynamicButton();
    DynamicButton bPmThreshold = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    LinkButton b_viewConn = new LinkButton();
    LinkButton b_viewClock = new LinkButton();

    public E1PortListView() {
        super(ConfigViewTypeSpecifier.E1PORTLIST);
        // Inherited format fields, filled from localized patterns.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TitleFormat"));
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        table.setColumnRenderer(CONNSTATUS_COLUMN, new ConnStatusRenderer(this));
        // Relabels the loopback button on each selection change, and only while a model is set.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                E1PortListModel model = (E1PortListModel) getModel();
                if (model != null) {
                    AgentEntity[] entities = table.getSelectedEntities();
                    // "Release" appears only when exactly one port is selected and it has a
                    // loopback type. No selection, several rows, or a port whose loopback type is
                    // null all give "Activate". The cast assumes every row is an E1Port.
                    if (entities.length == 1 && ((E1Port) entities[0]).getLoopbackType() != null)
                        b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ReleaseLoopback"));
                    else
                        b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ActivateLoopback"));
                }
            }

        });

        // A layout failure is only printed, so the view is still built, perhaps only partly laid
        // out.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Buttons given the table follow its selection. b_peer, b_viewConn, b_viewClock and
        // bPMInitall get no table and are only marked usable in read-only mode.
        b_editConf.setEntityTable(table);
        b_editConf.setEnableCriterion(1);
        // Unlike the other selection buttons, configuration stays enabled when the selected entity
        // is disabled, and it uses criterion 1 where the others use 0.
        b_editConf.setEnabledWhenEntityDisabled(true);
        b_loopback.setEntityTable(table);
        b_loopback.setEnableCriterion(0);
        b_peer.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_alarms.setEntityTable(table);
        b_pmconf.setEnabledOnReadOnly(true);
        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);
        bPMInitall.setEnabledOnReadOnly(true);
        bPmThreshold.setEntityTable(table);
        bPmThreshold.setEnabledOnReadOnly(true);
        // The three PM buttons use the same criterion as b_loopback.
        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);
    }

    /**
     * Returns a port only when exactly one row is selected; with none or several selected it
     * returns null.
     */
    public E1Port getSelectedPort() {
        AgentEntity[] entities = table.getSelectedEntities();
        if (entities.length == 1)
            return (E1Port) entities[0];
        else
            return null;
    }

    /**
     * @see com.selsaVo.pcgui.view.ConfigView#setVersionSupport(MLSupport)
     */
    public void setVersionSupport(MLSupport ver) {
        // All three per-port PM buttons follow the same E1 PM support flag from ver.
        b_pminit.setSupport(ver.getE1PMSupport());
        b_pmview.setSupport(ver.getE1PMSupport());
        b_pmconf.setSupport(ver.getE1PMSupport());
        // Init-all is hidden whatever ver says, so the enabling in refreshFromModel has no visible
        // effect.
        bPMInitall.setVisible(false);
        // The threshold button shows only when the threshold support value is exactly 3.
        bPmThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // Columns are set before data so rows are laid out against the right set. A null model
        // leaves the previous columns in place and only clears the data.
        if (model != null)
            table.setColumns(((E1PortListModel) model).isEntityInCO() ? co_columns : rt_columns);
        table.setEntityTableData(model == null ? null : ((E1PortListModel) model).getTableData());
    }

    /**
     * The model is dereferenced without a null check, so this must only run while a model is set.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        E1PortListModel model = (E1PortListModel) getModel();
        // Accessibility is ANDed with the current state, so this line can disable the peer link
        // but never enable it.
        b_peer.setEnabled(b_peer.isEnabled() && model.isPeerAccessible());
        if (b_peer.isEnabled())
            b_peer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.selsaVo.pcgui.model.config.E1PortListModel");
        // The clock link shows only for CO entities, matching the clock column in co_columns.
        b_viewClock.setVisible(model.isEntityInCO());
        b_viewConn.setEnabled(model.isCOAccessible());

        // The label is re-set on every refresh.
        b_peer.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewPeer"));

        // Needs at least one row and an editable model; an empty table keeps it disabled.
        bPMInitall.setEnabled(table.getRowCount() != 0 && model.isEditable());
    }

    public PerformanceMonitoring getPerformanceMonitoring() {
        // Uses the first selected row even when several are selected. An empty selection throws
        // ArrayIndexOutOfBoundsException.
        return ((E1Port) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    /**
     * Builds the panels and sets button texts, margins and action commands. It runs before the
     * constructor's table bindings.
     */
    private void jbInit() throws Exception {
        //Begin GUI_designer
        this.setLayout(gridBagLayout1);
        jPanelButtons.setLayout(flowLayout2);
        jPanelPMButtons.setLayout(flowLayout3);
        b_viewClock.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewClock"));
        b_viewConn.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewConn"));
        b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ActivateLoopback"));
        b_editConf.setText(GlobalResources.getLocalString("E1PortListView.Button.Config"));
        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
        // Negative top and bottom insets shrink the button below its default height.
        b_pminit.setMargin(new Insets(-2, 8, -1, 8));
        b_pminit.setText(GlobalResources.getLocalString("E1PortListView.Button.PMInit"));
        b_pmview.setMargin(new Insets(-2, 8, -1, 8));
        b_pmview.setText(GlobalResources.getLocalString("E1PortListView.Button.PMView"));
        b_pmconf.setMargin(new Insets(-2, 8, -1, 8));
        b_pmconf.setText(GlobalResources.getLocalString("E1PortListView.Button.PMConf"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("E1PortListView.Button.ViewPMConfig"));
        jPanelButtons.setOpaque(false);
        jPanelPMButtons.setOpaque(false);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        // A fixed preferred size keeps the loopback button's width the same when its label
        // switches between Activate and Release.
        b_loopback.setPreferredSize(new Dimension(130, 19));
        b_loopback.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LoopbackDialogContent");
        b_loopback.setMargin(new Insets(-2, 0, -1, 0));
        // Two class names follow invokedialog here, while the single-dialog buttons give one.
        b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:com.selsaVo.pcgui.view.dialog.E1DialogContent");
        b_editConf.setMargin(new Insets(-2, 8, -1, 8));
        bPMInitall.setMargin(new Insets(-2, 8, -1, 8));
        bPMInitall.setText(GlobalResources.getLocalString("E1PortListView.Button.PMInitAll"));
        b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
        b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
        // Same dialog as b_pminit, with a trailing INITALL argument that marks the init-all case.
        bPMInitall.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent:INITALL");
        bPmThreshold.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.PMViewThresholdDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
        p_links.setOpaque(false);
        p_links.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        b_alarms.setMargin(new Insets(-2, 8, -1, 8));
        flowLayout2.setVgap(0);
        flowLayout3.setVgap(0);
        // Row 0 is the table panel spanning two grid columns, row 1 the PM buttons, row 2 the
        // other buttons and row 3 the links. Positions come from gridy, not from the order of add
        // calls.
        this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(9, 9, 0, 2), 0, 0));
        this.add(jPanelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, -2), 0, 0));
        this.add(jPanelPMButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, -2), 0, 0));
        // Only this row has vertical weight, so extra height goes below the links and the table
        // and buttons stay at the top.
        this.add(p_links, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 1, 4, 2), 0, 0));
        p_links.add(b_peer, null);
        p_links.add(b_viewConn, null);
        p_links.add(b_viewClock, null);
        jPanelPMButtons.add(b_pminit, null);
        jPanelPMButtons.add(bPMInitall, null);
        jPanelPMButtons.add(b_pmview, null);
        jPanelPMButtons.add(b_pmconf, null);
        jPanelPMButtons.add(bPmThreshold, null);
        jPanelButtons.add(b_loopback, null);
        jPanelButtons.add(b_alarms, null);
        jPanelButtons.add(b_editConf, null);
        // Header at NORTH and table at CENTER give the table a visible column header without a
        // scroll pane.
        jPanel1.add(table, BorderLayout.CENTER);
        jPanel1.add(header, BorderLayout.NORTH);
        //End GUI_designer
    }

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        // Like getPerformanceMonitoring, it reads only the first selected port and fails on an
        // empty selection.
        return ((E1Port) table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
    }
}

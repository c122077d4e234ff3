/*
 * Shows the ACL host list of an ACLModel as a single-selection table with an IP column and one
 * column per protocol, plus an enabled/disabled state label, add, edit, delete and configure
 * buttons that open dialogs through action commands, and a link to the peer. The constructor
 * builds the layout through jbInit, then ties edit and delete to the table and installs the
 * protocol renderers. setModelObject binds the model's table data. refreshFromModel rereads counts
 * and flags to set button states and commands, picks the column set by SSH support, and redraws
 * the table. setVersionSupport also picks the column set, so whichever runs last decides.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.ACLHost;
import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EntityTable.ColumnDescriptor;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.ACLModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.IPAddress;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class ACLView extends ConfigView {
    /**
     * Host limit: once the model holds this many hosts, the add button shows an error instead of
     * opening the add dialog.
     */
    private static final int ACL_HOSTS_MAX_NUM = 20;
    private static final String TABLE_NAME = "ACLTable";
    /**
     * Every column key carries the table-name prefix, for example "ACLTable.IP"; the same keys
     * name the descriptor columns and select the renderers in the constructor.
     */
    private final static String IP_COLUMN = TABLE_NAME + ".IP", TELNET_COLUMN = TABLE_NAME + ".SupportTelnet", SSH_COLUMN = TABLE_NAME + ".SupportSsh", SNMP_COLUMN = TABLE_NAME + ".SupportSnmp", HTTP_COLUMN = TABLE_NAME + ".SupportHttp";

    /**
     * Sorts hosts by the numeric value that IPAddress.getAsInt returns for their address.
     */
    private final static Comparator IP_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            long i1 = IPAddress.getAsInt(((ACLHost) o1).getIP());
            long i2 = IPAddress.getAsInt(((ACLHost) o2).getIP());
            // Compares explicitly instead of subtracting, because a long difference narrowed to
            // the int result could overflow and flip the sign.
            return (i1 < i2) ? -1 : ((i1 > i2) ? 1 : 0);
        }
    };

    // The protocol comparators group hosts by value, ordering values by their text form.
    private final static Comparator SSH_COMPARATOR = new Comparator() {
        public boolean equals(Object obj) {
            return false;
        }

        // Equal flags return 0 before any text is built. Otherwise false against true becomes
        // "false".compareTo("true"), which is negative because 'f' precedes 't', so false hosts
        // sort first in ascending order.
        public int compare(Object o1, Object o2) {
            if (((ACLHost) o1).isSupportSsh().equals(((ACLHost) o2).isSupportSsh())) {
                return 0;
            } else {
                return String.valueOf(((ACLHost) o1).isSupportSsh()).compareTo(String.valueOf(((ACLHost) o2).isSupportSsh()));
            }
        }
    };

    /**
     * Same rule as the SSH comparator, applied to the HTTP flag.
     */
    private final static Comparator HTTP_COMPARATOR = new Comparator() {
        public boolean equals(Object obj) {
            return false;
        }

        public int compare(Object o1, Object o2) {
            if (((ACLHost) o1).isSupportHttp().equals(((ACLHost) o2).isSupportHttp())) {
                return 0;
            } else {
                return String.valueOf(((ACLHost) o1).isSupportHttp()).compareTo(String.valueOf(((ACLHost) o2).isSupportHttp()));
            }
        }
    };

    /**
     * Same rule, applied to the SNMP flag.
     */
    private final static Comparator SNMP_COMPARATOR = new Comparator() {
        public boolean equals(Object obj) {
            return false;
        }

        public int compare(Object o1, Object o2) {
            if (((ACLHost) o1).isSupportSnmp().equals(((ACLHost) o2).isSupportSnmp())) {
                return 0;
            } else {
                return String.valueOf(((ACLHost) o1).isSupportSnmp()).compareTo(String.valueOf(((ACLHost) o2).isSupportSnmp()));
            }
        }
    };

    /**
     * Same rule, applied to the Telnet flag.
     */
    private final static Comparator TELNET_COMPARATOR = new Comparator() {
        public boolean equals(Object obj) {
            return false;
        }

        public int compare(Object o1, Object o2) {
            if (((ACLHost) o1).isSupportTelnet().equals(((ACLHost) o2).isSupportTelnet())) {
                return 0;
            } else {
                return String.valueOf(((ACLHost) o1).isSupportTelnet()).compareTo(String.valueOf(((ACLHost) o2).isSupportTelnet()));
            }
        }
    };


    /**
     * Full column set: IP is 180 wide and each protocol is 100. It is used when SSH is supported.
     */
    private static final ColumnDescriptor[] columnsWithSSH = {
            new ColumnDescriptor(IP_COLUMN, 180, IP_COMPARATOR),
            new ColumnDescriptor(TELNET_COLUMN, 100, TELNET_COMPARATOR),
            new ColumnDescriptor(SSH_COLUMN, 100, SSH_COMPARATOR),
            new ColumnDescriptor(SNMP_COLUMN, 100, SNMP_COMPARATOR),
            new ColumnDescriptor(HTTP_COLUMN, 100, HTTP_COMPARATOR)
    };
    /**
     * The same columns without SSH. The SSH renderer stays registered but has no column to draw.
     */
    private static final ColumnDescriptor[] columnsWithOutSSH = {
            new ColumnDescriptor(IP_COLUMN, 180, IP_COMPARATOR),
            new ColumnDescriptor(TELNET_COLUMN, 100, TELNET_COMPARATOR),
            new ColumnDescriptor(SNMP_COLUMN, 100, SNMP_COMPARATOR),
            new ColumnDescriptor(HTTP_COLUMN, 100, HTTP_COMPARATOR)
    };

    /**
     * Host table; the edit and delete buttons and getSelctedEntities all read from it.
     */
    EntityTable table = new EntityTable();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    DynamicButton editButton = new DynamicButton();
    DynamicButton deleteButton = new DynamicButton();
    DynamicButton addButton = new DynamicButton();
    DynamicButton b_Config = new DynamicButton();
    FlowLayout flowLayout1 = new FlowLayout();
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_details = new GroupPanel();
    FieldLabel l_state = new FieldLabel();
    ValueLabel v_state = new ValueLabel();
    JPanel p_details_links = new JPanel();
    LinkButton b_viewpeer = new LinkButton();

    public ACLView() {
        super(ConfigViewTypeSpecifier.ACL);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TitleFormat"));
        // If building the layout throws, the trace is printed and construction continues, so the
        // button and renderer setup below still runs.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addButton.setEnableCriterion(0);
        editButton.setEnableCriterion(0);
        deleteButton.setEnableCriterion(0);
        editButton.setEntityTable(table);
        deleteButton.setEntityTable(table);

        // Only one row can be selected at a time.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Each protocol column shows the localized allowed text for true and stays blank for
        // false.
        table.setColumnRenderer(TELNET_COLUMN, new TelnetCellRenderer(this));
        table.setColumnRenderer(SSH_COLUMN, new SshCellRenderer(this));
        table.setColumnRenderer(SNMP_COLUMN, new SnmpCellRenderer(this));
        table.setColumnRenderer(HTTP_COLUMN, new HttpCellRenderer(this));

        // The peer link stays usable even when the view is read only.
        b_viewpeer.setEnabledOnReadOnly(true);
    }

    /**
     * Casts the current model to ACLModel, so it expects an ACLModel to have been set.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        ACLModel model = (ACLModel) getModel();

        v_state.setText(model.isACLEnabled() ? GlobalResources.getLocalString("ACLView.ACLEnabled") : GlobalResources.getLocalString("ACLView.ACLDisabled"));
        // With 19 hosts the button opens the add dialog; at 20, the limit, it reports too many
        // hosts instead.
        addButton.setActionCommand((model.getACLHostsCount() < ACL_HOSTS_MAX_NUM) ? "invokedialog:com.selsaVo.pcgui.view.dialog.ACLHostAddDialogContent" : "showerror:ACLView.ErrorMSG.TooManyACLHosts");
        // Configure is disabled only when there are 0 hosts and the ACL is off.
        b_Config.setEnabled((model.getACLHostsCount() != 0) || model.isACLEnabled());
        updateEditButtonVisibility((model.getACLHostsCount() != 0));
        // The last host can't be deleted while the ACL is enabled.
        updateDeleteButtonVisibility(!((model.getACLHostsCount() == 1) && model.isACLEnabled()) && model.getACLHostsCount() != 0);
        // ANDs with the link's current state, so this line can only turn the link off, never back
        // on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        if (b_viewpeer.isEnabled()) {
            // An attached element targets "peer"; otherwise the target is "attached".
            b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.selsaVo.pcgui.model.config.ACLModel");
        }
        // The column set is chosen again on every refresh, replacing whatever setVersionSupport
        // set earlier.
        if (model.getMetaLightNE().isSupported(SupportItem.SSH)) {
            table.setColumns(columnsWithSSH);
        } else {
            table.setColumns(columnsWithOutSSH);
        }

        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));

        table.refresh();
    }

    public void setModelObject(ConfigScreenModel m) {
        super.setModelObject(m);
        // A null model clears the table data; otherwise the table shows the model's rows.
        table.setEntityTableData((m == null) ? null : ((ACLModel) m).getTableData());
    }

    public void setVersionSupport(MLSupport ver) {
        // Only a value of exactly 3 shows the SSH column; any other value hides it until a refresh
        // chooses again.
        if (ver.getSshSupport() == 3) {
            table.setColumns(columnsWithSSH);
        } else {
            table.setColumns(columnsWithOutSSH);
        }

        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }

    /**
     * Rows from top to bottom: the config group at 0, details at 2, and the table at 3, which
     * takes all extra height. At 4 the action buttons sit on the right, and the link panel and
     * peer link share the left cell.
     */
    private void jbInit() throws Exception {

        setLayout(gridBagLayout1);

        table.setBackground(Color.white);
        // Starts with the SSH column until the model or the version support decides.
        table.setColumns(columnsWithSSH);
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        p_details_links.setOpaque(false);
        p_details_links.setLayout(new FlowLayout());

        p_config.setTitle(GlobalResources.getLocalString("ACLView.ConfigPanelTitle"));

        p_details.setTitle(GlobalResources.getLocalString("ACLView.DetailsPanelTitle"));
        l_state.setText(GlobalResources.getLocalString("ACLView.State"));
        editButton.setText(GlobalResources.getLocalString("ACLView.EditACLHost"));
        deleteButton.setText(GlobalResources.getLocalString("ACLView.DeleteACLHost"));
        addButton.setText(GlobalResources.getLocalString("ACLView.AddACLHost"));
        b_Config.setText(GlobalResources.getLocalString("ACLView.Button.Configure"));
        deleteButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ACLHostDeleteDialogContent");
        editButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ACLHostEditDialogContent");
        b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ACLConfigDialogContent");
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        // Negative top and bottom margins make these buttons shorter than the default.
        deleteButton.setMargin(new Insets(-2, 20, -1, 20));
        addButton.setMargin(new Insets(-2, 20, -1, 20));
        editButton.setMargin(new Insets(-2, 20, -1, 20));
        v_state.setText("---");

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the group spans the whole row.
        add(p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_config.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_config.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));

        add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

        add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 9, 3), 0, 0));
        add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        add(p_details_links, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 4, 0, 0), 0, 0));
        add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
        // The flow layout places add, edit and delete from left to right in this order.
        jPanel1.add(addButton, null);
        jPanel1.add(editButton, null);
        jPanel1.add(deleteButton, null);
    }

    /**
     * Changes enablement, not visibility. True turns dynamic refresh back on and refreshes all
     * three buttons; false queues disabling the edit button.
     */
    public void updateEditButtonVisibility(boolean isVisibile) {
        if (isVisibile) {
            editButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            // invokeLater runs this later on the Swing event thread, after the current task there
            // completes.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    editButton.setEnabled(false);
                    editButton.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /**
     * Same pattern for delete: true turns dynamic refresh back on and refreshes all three buttons,
     * false defers disabling delete.
     */
    public void updateDeleteButtonVisibility(boolean isVisibile) {
        if (isVisibile) {
            deleteButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    deleteButton.setEnabled(false);
                    deleteButton.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /**
     * Delegates to the table, so the result follows its current single-row selection.
     */
    public AgentEntity[] getSelctedEntities() {
        return table.getSelectedEntities();
    }
}

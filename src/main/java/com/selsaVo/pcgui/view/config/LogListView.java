/*
 * Shows the logs of a network element as a single-selection table with columns for identifier,
 * state, level, order and copy progress, plus buttons that open edit, restart and copy dialogs and
 * a link to the same list on the peer side. The constructor installs cell renderers, builds the
 * layout through jbInit and binds the buttons to the table's selection. setModelObject hands the
 * model's table data to the table, and refreshFromModel redraws it and re-evaluates the peer link
 * after the model changes. The copy button is additionally disabled while the selected row's copy
 * is still running.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.CopyLogProgress;
import com.selsaVo.metalight.Log;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.LogOrder;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.LogListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class LogListView
    extends ConfigView {
    private static final String TABLE_NAME = "LogListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String LEVEL_COLUMN = TABLE_NAME + ".LogLevel";
    private static final String ORDER_COLUMN = TABLE_NAME + ".Order";
    private static final String COPYOP_COLUMN = TABLE_NAME + ".CopyProgress";

    /**
     * Column keys with their widths, in display order; setColumns applies them, so the
     * copy-progress column is last and the widest.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 69),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 91),
        new EntityTable.ColumnDescriptor(LEVEL_COLUMN, 80),
        new EntityTable.ColumnDescriptor(ORDER_COLUMN, 72),
        new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 309)
    };

    EntityTable table = new EntityTable();
    /**
     * The header is taken from the table so jbInit can place it by hand above the table, because
     * the table is added straight to a panel rather than wrapped in a scroll pane.
     */
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_restart = new DynamicButton();
    DynamicButton b_copy = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    LinkButton b_viewpeer = new LinkButton();

    public LogListView() {
        super(ConfigViewTypeSpecifier.LOGLIST);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        table.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                // Every value in this column is cast to CopyLogProgress, so the model must supply
                // that type here and a non-null progress.
                CopyLogProgress progress = (CopyLogProgress) value;
                // Copies that read from the peer side show the peer label, and all other
                // operations show the local label.
                String sourceNode =
                    progress.getCopyOperation() == CopyLogOperation.PEERSTBYTOHOST ||
                    progress.getCopyOperation() == CopyLogOperation.PEERTOHOST ?
                    GlobalResources.getLocalString("LogListView.PeerSourceNode") :
                    GlobalResources.getLocalString("LogListView.LocalSourceNode");
                // Only when the element supports SDU card protection is the standby or active SDU
                // named: the two standby-to-host operations give standby and every other operation
                // gives active; without that support a generic SDU label is used.
                String sourceSDU =
                    progress.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT)
                    ?
                    (progress.getCopyOperation() == CopyLogOperation.LOCALSTBYTOHOST ||
                     progress.getCopyOperation() == CopyLogOperation.PEERSTBYTOHOST
                     ? GlobalResources.getLocalString("LogListView.StandbySDU") :
                     GlobalResources.getLocalString("LogListView.ActiveSDU")) :
                    GlobalResources.getLocalString("LogListView.SDU");
                // The cases are checked in order in progress, failed, completed, so a progress
                // that reports more than one state shows the first that matches.
                if (progress.isInProgress()) {
                    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"),
                                                 sourceNode,
                                                 sourceSDU,
                                                 progress.getHost(),
                                                 progress.percentDone()));
                }
                else if (progress.isFailed()) {
                    String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"),
                                                 sourceNode,
                                                 sourceSDU,
                                                 progress.getHost(),
                                                 str_date));
                }
                else if (progress.isCompleted()) {
                    Date date = progress.getLastCopyDate();
                    // A completed copy with no recorded date shows an empty cell instead of a
                    // message.
                    if (date != null) {
                        String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                        setText(MessageFormat.format(GlobalResources.getLocalString(
                            "LogListView.CopyCompletedFormat"),
                                                     sourceNode,
                                                     sourceSDU,
                                                     progress.getHost(),
                                                     str_date));
                    }
                    else {
                        setText("");
                    }
                }
                else {
                    setText("");
                }

                // Each render of a cell whose copy is running, failed or completed calls
                // ProcessWindow.reset, so this happens on every repaint of such a row, not only
                // when the state changes.
                if (progress.isInProgress() || progress.isFailed() || progress.isCompleted()) {
                	ProcessWindow.reset();
                }
                
            }
        });
        table.setColumnRenderer(ORDER_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                // A missing order value is shown as ascending.
                if (value == null) {
                    setText(GlobalResources.getLocalString(LogOrder.ASCEND));
                }
                else {
                    setText(GlobalResources.getLocalString(value));
                }
            }
        });
        table.setColumns(columns);
        // A failure while building the layout is printed and construction continues with whatever
        // components were already added.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener () {
            public void valueChanged(ListSelectionEvent e) {
                int row = table.getSelectedRow();
                if (row >= 0) {
                    // The column is looked up by its localized header text, so the header of the
                    // copy-progress column must equal the localized string for COPYOP_COLUMN, or
                    // getColumnIndex will throw.
                    CopyLogProgress prog =
                        (CopyLogProgress) table.getValueAt(row,
                                                           table.getColumnModel().
                                                           getColumnIndex(GlobalResources.
                                                                          getLocalString(COPYOP_COLUMN)));
                    // Starting a second copy is blocked while the selected log's copy is still in
                    // progress; selecting another row re-checks this.
                    b_copy.setEnabled(!prog.isInProgress());
                }
            }
        });
        // The three action buttons take their enabled state from the table's selection; copy and
        // the peer link are also marked to stay enabled on read-only access.
        b_config.setEnableCriterion(0);
        b_config.setEntityTable(table);
        b_copy.setEnableCriterion(0);
        b_copy.setEntityTable(table);
        b_copy.setEnabledOnReadOnly(true);
        b_restart.setEnableCriterion(0);
        b_restart.setEntityTable(table);
        b_viewpeer.setEnabledOnReadOnly(true);
    }

    /**
     * Assumes at least one row is selected; with an empty selection the index into ents fails.
     */
    public LogAid getSelectedAID() {
        AgentEntity[] ents = table.getSelectedEntities();
        return (LogAid)((Log)ents[0]).getAID();
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table data instead of failing on the cast.
        table.setEntityTableData( (model == null) ? null : ( (LogListModel) model).getTableData());
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        // The link stays enabled only if it already was and the model reports the peer as
        // administrable, so this can switch it off but never on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        if (b_viewpeer.isEnabled()) {
            // Points to the other side, e.g. an attached element yields
            // "navigate:peer:com.selsaVo.pcgui.model.config.LogListModel".
            b_viewpeer.setActionCommand("navigate:" +
                                        ( (model.getMetaLightNE().isAttached()) ? "peer" : "attached") +
                                        ":" +
                                        "com.selsaVo.pcgui.model.config.LogListModel");
        }
        // The label is set again on every refresh, as it is in jbInit.
        b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));
    }

    private void jbInit() throws Exception {
        // Row 0 holds the framed table across both columns; row 1 has the peer link at the left
        // and the button panel at the right. Both row 1 components carry a vertical weight of 1.0,
        // so spare height collects under them and the table keeps its natural height.
        this.setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        // Inside the bordered panel the table sits in the center and its header is placed north of
        // it.
        jPanel1.setLayout(borderLayout1);
        // The grid layout gives the copy, edit and restart buttons equal widths with a 4-pixel
        // gap, in the order they are added below.
        jPanel2.setLayout(gridLayout1);
        b_config.setText(GlobalResources.getLocalString("LogListView.EditConfig"));
        // Each action command names the dialog content class to open when the button is pressed.
        b_config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LogConfigDialogContent");
        b_restart.setText(GlobalResources.getLocalString("LogListView.Restart"));
        b_restart.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LogRestartDialogContent");
        b_copy.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.CopyLogDialogContent");
        b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
        b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(9, 9, 0, 3), 0, 0));
        this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.NORTHEAST,
                                                 GridBagConstraints.NONE, new Insets(5,
                0, 0, 3), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 9, 0,
                0), 0, 0));
        jPanel2.add(b_copy, null);
        jPanel2.add(b_config, null);
        jPanel2.add(b_restart, null);
        jPanel1.add(table);
        jPanel1.add(header, "North");
    }

    public void setVersionSupport(MLSupport ver) {
        // The peer link's support comes from the element version's support for running as a peer;
        // ver must not be null.
        this.b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }
}

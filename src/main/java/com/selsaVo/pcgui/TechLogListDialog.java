/*
 * Shows one shared dialog listing logs in a sortable table, with columns for each log's equipment,
 * AID, enabled state and last copy operation. showDialog builds the instance once, then on the
 * event thread asks the model to refresh from the network element and makes the dialog visible.
 * dispose destroys the model and clears the shared instance, so the next showDialog starts fresh.
 * The copy, configure and restart buttons each open a separate dialog content through
 * doInvokeDialog. A selection listener enables copy and restart from the selected row's copy state
 * and the model's HSL check, and the static refresh reaches whichever instance is open.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.CopyLogProgress;
import com.selsaVo.metalight.Log;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.TechLogListModel;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class TechLogListDialog extends ModalDialog {
    //todo: dali tva e po dobriq nachin? dali nqma da ima simultenen dostup do dialoga ot poveche ot nishka?
    private static TechLogListDialog currentInstance;
    /**
     * Created in the constructor and nulled in dispose, so getModel returns null once the dialog
     * has closed.
     */
    private TechLogListModel model;

    /**
     * Each column name is this prefix plus a suffix, e.g. "LogListTable.AID"; the selection
     * listener finds the copy column through the localized text of the same
     * "LogListTable.CopyProgress" key.
     */
    private static final String TABLE_NAME = "LogListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String EQPT_COLUMN = TABLE_NAME + ".EQPT";
    private static final String COPYOP_COLUMN = TABLE_NAME + ".CopyProgress";

    /**
     * Orders rows by their equipment value's own compareTo; it sorts the equipment column, which
     * is the table's default sort.
     */
    public static final Comparator EQPT_COMPARATOR =
        new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Log) o1).getEQPT().compareTo(((Log) o2).getEQPT());
            }

            public boolean equals(Object obj) {
                return false;
            }
        };
    /**
     * Sorts the state column by each log's enabled flag; a log whose flag is null sorts before a
     * non-null one.
     */
    public static final Comparator ENABLED_COPARATOR =
        new Comparator() {
            public int compare(Object o1, Object o2) {
                Log log1 = (Log) o1;
                Log log2 = (Log) o2;
                // A non-null first log against a null second one returns 1; the later branches
                // compare the flags, with null before any value.
                if (log1 != null && log2 == null) {
                    return 1;
                } else if (log1.getEnabled() == null && log2.getEnabled() != null) {
                    return -1;
                } else if (log1.getEnabled() != null && log2.getEnabled() == null) {
                    return 1;
                } else if (log1.getEnabled() == null && log2.getEnabled() == null){
                    return 0;
                } else if (log1.getEnabled() != log2.getEnabled()) {
                    return log1.getEnabled().booleanValue() ? 1 : -1;
                } else {
                    return 0;
                }
            }
        };

    /**
     * Column order and pixel widths: equipment 90, AID 90, state 100, copy progress 350; the copy
     * progress column is given no comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
        {
            new EntityTable.ColumnDescriptor(EQPT_COLUMN, 90, EQPT_COMPARATOR),
            new EntityTable.ColumnDescriptor(AID_COLUMN, 90, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 100, ENABLED_COPARATOR),
            new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 350)
        };

    EntityTable table = new EntityTable();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_restart = new DynamicButton();
    DynamicButton b_copy = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panel1 = new JPanel();


    DialogButton jButton1 = new DialogButton();

    /**
     * Private, so instances come only through showDialog. Renderers are installed before
     * setColumns, and the layout is built and packed before the model exists; only then does the
     * table get the model's data, the equipment default sort and its button bindings.
     */
    private TechLogListDialog() {
        super(GlobalResources.getComTopFrame(), 
              GlobalResources.getLocalString("TechLogListDialog.Title"));
        
        
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);

       

        // Renders the column's CopyLogProgress as a sentence built from a source node name, a
        // source SDU name, the host, and either the percentage or the last copy date.
        table.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                CopyLogProgress progress = (CopyLogProgress) value;
                String sourceNode = GlobalResources.getLocalString("LogListView.LocalSourceNode");
                // On an element supporting RT_AS_PEER, the source node depends only on the
                // operation: PEERSTBYTOHOST and PEERTOHOST read from the peer node, every other
                // operation from the local node.
                if (progress.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
                    if (progress.getCopyOperation() == CopyLogOperation.PEERSTBYTOHOST || 
                        progress.getCopyOperation() == CopyLogOperation.PEERTOHOST) {
                        sourceNode = GlobalResources.getLocalString("LogListView.PeerSourceNode");
                    } else {
                        sourceNode = GlobalResources.getLocalString("LogListView.LocalSourceNode");
                    }
                } else {
                    // Otherwise the log is fetched by its AID, and a log on CPE equipment shows
                    // that equipment's text as the source node instead of the local label.
                    Log log = progress.getMetaLightNE().getLog((LogAid) progress.getAID());
                    if (log.getEQPT().getPrefix() == AIDPrefix.CPE) {
                        sourceNode = log.getEQPT().toString();
                    }
                }
                String sourceSDU = GlobalResources.getLocalString("LogListView.SDU");
                // With RT_AS_PEER and SDU_CARD_PROT, LOCALSTBYTOHOST and PEERSTBYTOHOST name the
                // standby SDU and other operations the active one, so PEERSTBYTOHOST gives the
                // peer node and the standby SDU; without SDU_CARD_PROT the plain SDU label stays.
                if (progress.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
                    if (!progress.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT)) {
                        sourceSDU = GlobalResources.getLocalString("LogListView.SDU");
                    } else if (progress.getCopyOperation() == CopyLogOperation.LOCALSTBYTOHOST ||
                               progress.getCopyOperation() == CopyLogOperation.PEERSTBYTOHOST) {
                        sourceSDU = GlobalResources.getLocalString("LogListView.StandbySDU");
                    } else {
                        sourceSDU = GlobalResources.getLocalString("LogListView.ActiveSDU");
                    }
                } else {
                    // Without RT_AS_PEER, only a CPE log changes the label, to the CPE text.
                    Log log = progress.getMetaLightNE().getLog((LogAid) progress.getAID());
                    if (log.getEQPT().getPrefix() == AIDPrefix.CPE) {
                        sourceSDU = GlobalResources.getLocalString("LogListView.CPE");
                    }
                }
                // States are checked in order: in progress, failed, completed. An in-progress row
                // shows the percentage and the other two show the last copy date; a completed row
                // with no date, or a row in none of these states, shows an empty cell.
                if (progress.isInProgress()) {
                    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"),
                                                 new Object[] {sourceNode, sourceSDU, 
                                                               progress.getHost(),
                                                               progress.percentDone()}));
                } else if (progress.isFailed()) {
                    String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"),
                                                 new Object[] {sourceNode, sourceSDU, 
                                                               progress.getHost(),
                                                               str_date}));
                } else if (progress.isCompleted()) {
                        Date date = progress.getLastCopyDate();
                        if (date != null) {
                            String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                            setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyCompletedFormat"),
                                                         new Object[] {sourceNode, sourceSDU, 
                                                               progress.getHost(),
                                                               str_date}));
                        } else {
                            setText("");
                        }
                } else {
                    setText("");
                }
                // This runs on every rendering of a cell that is in progress, failed or completed,
                // so ProcessWindow.reset is called on each repaint, not once per copy.
                if (progress.isInProgress() || progress.isFailed() || progress.isCompleted()) {
                    DebugUtil.println("TechLogListDialog: Stop Proceess Window", 2);
                    ProcessWindow.reset();
                }
            }
        });

        table.setColumns(columns);
        setResizable(false);
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The model is built from the top frame's pair model, and the table's data is taken from
        // it a few lines below.
        model = new TechLogListModel(GlobalResources.getTopFrame().getPairModel().getCO());
        setLocationRelativeTo(GlobalResources.getTopFrame());
        getRootPane().setDefaultButton(jButton1);
        table.setDefaultSortingColumn(EQPT_COLUMN);
        table.setEntityTableData(model == null ? null : model.getTableData());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // In single selection mode, at most one row drives the buttons.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int row = table.getSelectedRow();
                // A cleared selection gives row -1, and the listener then leaves the buttons as
                // they are.
                if (row >= 0) {
                    CopyLogProgress prog = (CopyLogProgress) table.getValueAt(row, 
                                                                  table.getColumnModel().getColumnIndex(GlobalResources.getLocalString("LogListTable.CopyProgress")));
                    // SDU logs count as HSL up without asking; any other log asks the model with
                    // the first index of its AID. Copy needs HSL up and no copy running, while
                    // restart needs only HSL up.
                    boolean isHslUp = LogAid.isSDULog(getSelectedAID()) ? true : model.isHslUp(getSelectedAID().getIndexes()[0]);                                  
                    b_copy.setEnabled(!prog.isInProgress() && isHslUp);
                    b_restart.setEnabled(isHslUp);
                }
            }
        });
        // Each action button is bound to the table with enable criterion 0; only copy is also set
        // with setEnabledOnReadOnly(true).
        b_config.setEnableCriterion(0);
        b_config.setEntityTable(table);
        b_copy.setEnableCriterion(0);
        b_copy.setEntityTable(table);
        b_copy.setEnabledOnReadOnly(true);
        b_restart.setEnableCriterion(0);
        b_restart.setEntityTable(table);
        table.refresh();
        
    }

    /**
     * Precondition: a row is selected, because the first selected entity is read without a check;
     * that row's Log supplies the AID.
     */
    public LogAid getSelectedAID() {
        AgentEntity[] entities = table.getSelectedEntities();
        return (LogAid) ((Log) entities[0]).getAID();
    }

    /**
     * Does nothing when no dialog is open, so callers need not check first.
     */
    public static void refresh() {
        if (currentInstance != null) {
            currentInstance.refreshFromModel();
        }
    }

    public void refreshFromModel() {
        table.refresh();
    }

    /**
     * Builds a fixed 630 by 460 panel: the table's scroll pane sits in grid cell (1,1), stretched
     * horizontally, and under it in (1,2) the button row is anchored north-east with copy,
     * configure, restart and close in that order.
     */
    private void jbInit() throws Exception {
        getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
        setBackground(UIResources.getColorResource("TL1Command.Window.BG"));


        panel1.setLayout(gridBagLayout1);
        b_config.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_config.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        b_restart.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_restart.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        b_copy.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_copy.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        //dialog panel
        panel1.setMinimumSize(new Dimension(630, 460));
        panel1.setOpaque(false);
        panel1.setPreferredSize(new Dimension(630, 460));
        getContentPane().add(panel1);
        
        //close button
        jButton1.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));
        // Close goes through the static hideDialog, which disposes the shared instance.
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hideDialog();
                }
            });
        
        //jPanel1 = datapanel
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        
        //jPanel2 = button panel
        jPanel2.setLayout(gridLayout1);
        //buttons
        b_config.setText(GlobalResources.getLocalString("LogListView.EditConfig"));
        // Each action button opens a dialog content named by its class, passing this dialog along.
        b_config.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doInvokeDialog(new String[] {"com.selsaVo.pcgui.view.dialog.LogConfigDialogContent"}, TechLogListDialog.this);
            }
        });
        b_restart.setText(GlobalResources.getLocalString("LogListView.Restart"));
        b_restart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doInvokeDialog(new String[] {"com.selsaVo.pcgui.view.dialog.LogRestartDialogContent"}, TechLogListDialog.this);
            }
        });
        b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
        b_copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doInvokeDialog(new String[] {"com.selsaVo.pcgui.view.dialog.CopyLogDialogContent"}, TechLogListDialog.this);
            }
        });
        // The button panel's GridLayout keeps its default single row, so the four buttons sit side
        // by side 4 pixels apart.
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        panel1.add(jScrollPane1, 
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, 
                                           GridBagConstraints.HORIZONTAL, new Insets(5, 7, 
                                                                                      0, 7), 
                                           0, 0));
        panel1.add(jPanel2, 
                    new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, 
                                           GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 
                                           0, 0));
        jPanel2.add(b_copy, null);
        jPanel2.add(b_config, null);
        jPanel2.add(b_restart, null);
        jPanel2.add(jButton1, null);
        jScrollPane1.setViewportView(table);
        jPanel1.add(header, BorderLayout.NORTH);
        
            
    }

    /**
     * Does nothing while an instance exists. The NE refresh and setVisible run later on the event
     * thread, after the constructor has returned and currentInstance is set.
     */
    public static void showDialog() {
        if (currentInstance == null) {
            currentInstance = new TechLogListDialog();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    currentInstance.getModel().doRefreshFromNE();
                    currentInstance.setVisible(true);
                }
            });
        }
    }

    /**
     * The model is destroyed before the window, and currentInstance is cleared last so that
     * showDialog can build a new dialog afterwards.
     */
    public void dispose() {
        model.destroy();
        model = null;
        super.dispose();
        currentInstance = null;
    }

    public static void hideDialog() {
        if (currentInstance != null) {
            currentInstance.dispose();
        }
    }

    public static TechLogListDialog getCurrentInstance() {
        return currentInstance;
    }

    public TechLogListModel getModel() {
        return model;
    }
}

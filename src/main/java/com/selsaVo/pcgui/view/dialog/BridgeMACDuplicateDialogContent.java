/*
 * Shows duplicate bridge MAC address entries in a sortable single-selection table, with buttons to
 * refresh the list, clear every entry, open a details dialog for the selected MAC, and close.
 * getFromModel binds the table to the model's table data and disables Clear All and Details when
 * that data is empty. Refresh and Clear All reload the rows through BridgeMACDuplicateModel inside
 * a ProcessWindow. A selection listener then re-enables Clear All if rows exist and the user is
 * not read-only. When the model supports RT_AS_PEER, getActions returns an empty array, so no
 * buttons appear.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.DuplicateMacDB;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.BridgeMACDuplicateModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is main content of bridge MAC duplicate dialog
 */
public class BridgeMACDuplicateDialogContent extends DialogContent  {

    private static final String NULL_SELECTION_OBJECT = " ";

    private ControlDialog currentInstance;

    /**
     * Set by the Details action from column 0 of the selected row and returned by getMacAddr;
     * stays null until Details runs with a row selected.
     */
    MACAddress selectedMacAddr;

    /**
     * Lets anonymous inner classes pass this content object, since inside them "this" would mean
     * the inner object.
     */
    final BridgeMACDuplicateDialogContent thisDialog = this;

    ItemListener listener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            // Reacts only to SELECTED events, so deselecting an item does not trigger a second
            // reload.
            if (e.getStateChange() == ItemEvent.SELECTED)
                 getDuplicatedSummaryMacTable();
        }
    };


    //table description constants
    private static final String TABLE_NAME = "BridgeMacDuplicateTable";
    /**
     * Column keys carry the table name as a prefix, for example
     * "BridgeMacDuplicateTable.MACAddress".
     */
    private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".MACAddress";
    private static final String FIRST_EVENT_TIME_COLUMN = TABLE_NAME + ".FirstEventTimeStamp";
    private static final String LAST_EVENT_TIME_COLUMN = TABLE_NAME + ".LastEventTimeStamp";
    private static final String PORTS_LIST_COLUMN = TABLE_NAME + ".PortsList";
    private static final String COUNT_COLUMN = TABLE_NAME + ".Count";

    //comparators
    private static final Comparator MAC_ADDRESS_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            // All four comparators cast both arguments to DuplicateMacEntry, so every row entity
            // must be one, or sorting throws ClassCastException.
            return (((DuplicateMacDB.DuplicateMacEntry)o1).getMACAddress()).compareTo(((DuplicateMacDB.DuplicateMacEntry)o2).getMACAddress());
        }
        public boolean equals (Object obj)
        {
            return false;
        }
    };

    private static final Comparator FIRST_EVENT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Sorts by each first-event timestamp, so the order is chronological.
            return (((DuplicateMacDB.DuplicateMacEntry)o1).getFirstEventTimeStamp()).compareTo(((DuplicateMacDB.DuplicateMacEntry)o2).getFirstEventTimeStamp());
        }
        public boolean equals (Object obj)
        {
            return false;
        }
    };

    private static final Comparator LAST_EVENT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Sorts by each last-event timestamp, the same way as the
            // first-event column.
            return (((DuplicateMacDB.DuplicateMacEntry)o1).getLastEventTimeStamp()).compareTo(((DuplicateMacDB.DuplicateMacEntry)o2).getLastEventTimeStamp());
        }
        public boolean equals (Object obj)
        {
            return false;
        }
    };

    private static final Comparator COUNT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Compares the objects that getCount returns with their own compareTo.
            return (((DuplicateMacDB.DuplicateMacEntry)o1).getCount()).compareTo(((DuplicateMacDB.DuplicateMacEntry)o2).getCount());
        }
        public boolean equals (Object obj)
        {
            return false;
        }
    };

    //Table columns
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 140,
                MAC_ADDRESS_COMPARATOR),
        new EntityTable.ColumnDescriptor(FIRST_EVENT_TIME_COLUMN, 140,
                FIRST_EVENT_COMPARATOR),
        new EntityTable.ColumnDescriptor(LAST_EVENT_TIME_COLUMN, 140,
                LAST_EVENT_COMPARATOR),
        new EntityTable.ColumnDescriptor(PORTS_LIST_COLUMN, 83),
        new EntityTable.ColumnDescriptor(COUNT_COLUMN, 95,
                COUNT_COMPARATOR),
    };

    /**
     * Starts enabled, but the selection listener and getFromModel can both switch it off.
     */
    private Action deleteAll;

    private Action refreshNow;

    /**
     * The empty array is returned when RT_AS_PEER is supported, which leaves the button panel with
     * no buttons.
     */
    private Action[] actionPTP;
    private Action[] actionPTMP;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EntityTable table = new EntityTable();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    DialogPlainLabel filterLabel = new DialogPlainLabel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();

    /**
        Default constructor
    */
    public BridgeMACDuplicateDialogContent() {
        // Button labels come from localized strings, and getFromModel later finds these actions by
        // comparing against the same strings.
        deleteAll  = new AbstractAction(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.ClearAll")) {
            public void actionPerformed(ActionEvent e) {
                deleteAll();
            }
        };

        refreshNow  = new AbstractAction(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Refresh")) {
            public void actionPerformed(ActionEvent e) {
                getDuplicatedSummaryMacTable();
            }
        };

        actionPTP = new Action[] {};

        // Index 1 is a null placeholder that getActions replaces with a fresh Details action,
        // placing it between Refresh and Clear All.
        actionPTMP = new Action[] {
            refreshNow,
            null,
            deleteAll,
            ControlDialog.CANCEL_ACTION
        };

        // The same renderer serves both timestamp columns and the ports column, turning Date
        // values into formatted text and Aid arrays into comma lists.
        table.setColumnRenderer(FIRST_EVENT_TIME_COLUMN, new CellRenderer());
        table.setColumnRenderer(LAST_EVENT_TIME_COLUMN, new CellRenderer());
        table.setColumnRenderer(PORTS_LIST_COLUMN, new CellRenderer());

        // If jbInit throws, the stack trace is printed and construction still completes, possibly
        // with a partly built layout.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
      Set version support for this dialog.
      @param sup The version support attributes of the NE object in dialog
    */
    public void setVersionSupport(MLSupport sup) {
    }

    /**
        Initialize a dialog content
    */
    void jbInit() throws Exception {
        // set the dialog layout manager
        this.setLayout(gridBagLayout1);

        // label the cancel button as 'close'
        setCancelButtonLabel(GlobalResources.getLocalString("BridgeMACDuplicateModel.Close"));

        //init the table
        table.setColumns(columns);
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        // Single selection means getSelectedRow in the Details action refers to at most one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Skips the intermediate events fired while a selection is still changing, so the
                // enable check runs once per change.
                if (e.getValueIsAdjusting())
                {
                    return;
                }

                BridgeMACDuplicateModel model = (BridgeMACDuplicateModel)BridgeMACDuplicateDialogContent.this.model;
                // A missing model is treated as a user who is not read-only.
                boolean isReadOnly = model != null ? model.isReadOnlyUser() : false;
                // Clear All is enabled only when the table has at least one entity and the user
                // may edit; for example, zero rows disables it even for a writer.
                deleteAll.setEnabled( (table.getEntityTableData().getEntityCount() > 0) && !isReadOnly);
            }
        });

        jScrollPane1.setViewportView(table);
        // Preferred size 550x278 gives room for the five column widths, which add up to
        // 140+140+140+83+95 = 598 pixels, before scrolling.
        jScrollPane1.setPreferredSize(new Dimension(550, 278));

        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(7);
        // Row 2 has weighty 1.0 and BOTH fill, so the scroll pane takes all extra vertical space
        // when the dialog is resized.
        this.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        // The negative insets pull the panel in to the left and down, toward the table below it.
        this.add(jPanel1,  new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, -6, -5, 0), 0, 0));
    }

    /**
        Get the parameters values from model and fill the UI components
    */
    public void getFromModel() {

        final BridgeMACDuplicateModel bridgeMACDuplicateModel = (BridgeMACDuplicateModel)model;
        // The table shares the model's table data object, so setEntities calls made later by the
        // refresh and delete code update what is displayed.
        table.setEntityTableData(bridgeMACDuplicateModel.getEntityTableData());
        // Sorts by column 0, the MAC address, through MAC_ADDRESS_COMPARATOR.
        table.setSoringColumn(0);
        // Calling getActions here also fills the Details slot, so the check below sees that action
        // and not the null placeholder.
        final   Action[] actions = getActions();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // with an empty table, 'clear all' and 'details' have nothing to act on
                if(bridgeMACDuplicateModel.getEntityTableData().getEntityCount() == 0){
                    for(int i=0; i<actions.length; i++){

                        // Actions are matched by their localized label, so this check only works
                        // while these keys match the labels given in the constructor and in
                        // getActions; the null test skips empty slots.
                        if(actions[i] != null &&
                            (actions[i].getValue(Action.NAME).equals(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.ClearAll")) ||
                            actions[i].getValue(Action.NAME).equals(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Details"))))
                        actions[i].setEnabled(false);
                    }
                }

            }});

    }


    /**
        Provides the model class that is paired with this dialog.
        @return The model class that can be paired with the dialog
    */
    public Class getModelClass() {
        // Loads the model class once and caches it in a static field, so later calls reuse the
        // same Class object.
        return bridgeMACDuplicateModelClass == null ?
          (bridgeMACDuplicateModelClass = classForName(
          "com.selsaVo.pcgui.model.dialog.BridgeMACDuplicateModel")) :
           bridgeMACDuplicateModelClass;
    }

    /**
        Performs the edit through the model.
    */
    public boolean performEdit() {
        return ((BridgeMACDuplicateModel)model).performEdit();
    }

    /**
        This method perform table update
    */
    final void getDuplicatedSummaryMacTable() {
        // Reloads the rows and then selects row 0, which fires the selection listener and updates
        // Clear All.
        getTable();
        // Selecting interval 0 to 0 selects the first row.
        table.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
        This method gets updated table data
    */
    private void  getTable() {
        // The reload runs through ProcessWindow.start with a "Preparing" message and this content
        // as the last argument.
        ProcessWindow.start(new Runnable() {
            public void run() {
                try {
                    table.getEntityTableData().setEntities(((BridgeMACDuplicateModel)model).getDuplicatedSummaryMacTable());
                }
                catch (TimeoutException ex) {
                    // On timeout the process window is stopped first, so it is not left showing
                    // behind the error dialog.
                    ProcessWindow.stop();
                    // The error dialog is queued onto the Swing event thread with invokeLater
                    // instead of being shown from inside the runnable.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
                                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    /**
        Returns list of actions that will appear on the bottom button panel.
        @return list of actions for display on the button panel
    */
    public Action[] getActions()
    {
        // This check runs before the Details action is built, so the empty peer action array never
        // receives it.
        if(model.isSupported(SupportItem.RT_AS_PEER))
            return actionPTP;

        // A new Details action is created on every call and replaces whatever is in slot 1.
        actionPTMP[1] =  new AbstractAction(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Details")) {
            public void actionPerformed(ActionEvent e) {
                int rowSlected = table.getSelectedRow();
                if (rowSlected < 0) {
                    return;
                }
                // Reads the MAC from column 0 at the selected row index; a negative index means
                // nothing is selected, and the check above returns early in that case.
                selectedMacAddr = (MACAddress)table.getModel().getValueAt(rowSlected, 0);
                // The detail content is named by class string, and this content object is passed
                // along with it.
                doInvokeDialog(new String[] {
                    "com.selsaVo.pcgui.view.dialog.BridgeMACDuplicateDialogDetailsContent"
                }, thisDialog);
            }
        };
        return actionPTMP;
    }

    /**
        Delete all duplicate MAC address entries from database
    */
    public void deleteAll() {
        // Runs under a ProcessWindow with an "Editing" message, deleting through the model and
        // then reloading.
        ProcessWindow.start(new Runnable() {
            public void run() {
                    ((BridgeMACDuplicateModel)model).deleteAll();
                   // Reloading right after deleteAll replaces the table rows with whatever the
                   // model returns after the delete.
                   table.getEntityTableData().setEntities(((BridgeMACDuplicateModel)model).getDuplicatedSummaryMacTable());
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    public void setModelObject(DialogModel model){
        super.setModelObject(model);
    }

    static Class bridgeMACDuplicateModelClass;

    /**
        Method for getMacAddr property
        @return property value
    */
    public MACAddress getMacAddr() {
        return selectedMacAddr;
    }

    static Class classForName(String className) {
        try {
            // A missing class is rethrown as NoClassDefFoundError with the same message, so
            // callers see an unchecked error.
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
        The cell renderer for arrays of Aids and for dates
     */
    private static class CellRenderer extends DefaultTableCellRenderer {

        /**
            Overriden setValue() method for setting text
         */
        public void setValue(Object value) {
            // The text comes from toString, so any value that is neither an Aid array nor a Date
            // shows as empty.
            setText(toString(value));
            // Only Aid arrays get a tooltip, which lets a long port list be read when the cell is
            // too narrow.
            if(value instanceof Aid[])
                setToolTipText(toolTipString(value));
        }

        /**
            Returns a string representation of the value specified as an argument.
            @param  value - Object for which string representation must be obtained
            @return A String representation of the value
         */
        private static String toString(Object value) {
            if(value != null) {
                if(value instanceof Aid[]) {
                    Aid[] aids = (Aid[])value;
                    StringBuffer buff = new StringBuffer();
                    for(int i = 0; i < aids.length; i ++) {
                       // A separator is added before every entry except the first; for example,
                       // aids A, B, C give "A, B, C".
                       if(buff.length() > 0) {
                            buff.append(", ");
                       }
                       buff.append(aids[i].toString());
                    }
                    return buff.toString();
                }
                // Dates are formatted by GlobalResources.fullFormatDate.
                if(value instanceof Date)
                    return GlobalResources.fullFormatDate((Date)value);
            }
            // Null values and any other types render as an empty string.
            return "";
        }

        /**
            Returns a tooltip representation of the value specified as an argument.
            @param  value - Array of Aid objects
            @return  A String representation for a tooltip
         */
        private static String toolTipString(Object value) {
            // The tooltip is HTML, with non-breaking spaces padding both edges.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
            if(value != null && value instanceof Aid[]) {
                Aid[] aids = (Aid[])value;
                for(int i=0; i<aids.length; i++) {
                    if(i > 0) {
                        tooltip += ", ";
                        // Starts a new line before entries 5, 10, 15 and so on; for example, with
                        // 7 aids the first line holds entries 0 to 4, ending in a comma, and the
                        // second holds entries 5 and 6.
                        if(i % 5 == 0)
                            tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                    }
                    tooltip += aids[i].toString();
                }
                // An empty Aid array still returns the HTML header and footer, giving a blank
                // tooltip rather than an empty string.
                return tooltip += "<BR>&nbsp;</FONT></BODY></HTML>";
            }
            return "";
        }
    }

}

package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.BridgeMACDuplicateDetailsModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is main content of bridge MAC duplicate details dialog
 */
public class BridgeMACDuplicateDialogDetailsContent extends DialogContent  {

    private static final String NULL_SELECTION_OBJECT = " ";

    //table description constants
    private static final String TIME_STAMP = "BridgeMACDuplicateDialogDetailsContent.TimeStamp";
    /**
     * Column header keys for the previous port column.
     */
    private static final String PREV_PORT = "BridgeMACDuplicateDialogDetailsContent.PrevPort";
    /**
     * Column header keys for the current port column.
     */
    private static final String CURR_PORT = "BridgeMACDuplicateDialogDetailsContent.CurPort";


    //Table columns
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(TIME_STAMP, 110),
        new EntityTable.ColumnDescriptor(PREV_PORT,80),
        new EntityTable.ColumnDescriptor(CURR_PORT, 80)
    };

    private Action[] actionPTP;
    private Action[] actionPTMP;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EntityTable table = new EntityTable();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel linksPanel = new JPanel();

    /**
        Default constructor
    */
    public BridgeMACDuplicateDialogDetailsContent() {

        actionPTP = new Action[] {};

        actionPTMP = new Action[] {
        ControlDialog.CANCEL_ACTION
        };

        // Only the timestamp column gets this renderer. It casts every non-null value to Date.
        table.setColumnRenderer(TIME_STAMP, new CellRenderer());

        // A jbInit failure is printed and construction continues.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
      }

    /**
        Initialize a dialog content
    */
    void jbInit() throws Exception {
        // set the dialog layout manager
        this.setLayout(gridBagLayout1);

        // label the cancel button as 'close'
        setCancelButtonLabel(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Close"));

        //init the table
        table.setColumns(columns);
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));

        jScrollPane1.setViewportView(table);
        // Preferred viewport of 300x102 pixels. It is close to the 270 pixels of the three column
        // widths.
        jScrollPane1.setPreferredSize(new Dimension(300, 102));

        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(7);
        this.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        // The negative bottom inset of -6 pulls the empty button panel onto the table's top edge.
        this.add(jPanel1,  new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, -6, 0), 0, 0));
    }

    /**
        Get the parameters values from model and fill the UI components
    */
    public void getFromModel() {

        BridgeMACDuplicateDetailsModel bridgeMACDuplicateDetailsModel = (BridgeMACDuplicateDetailsModel)model;
        // The table shows whatever rows the model already holds. Nothing is fetched here.
        table.setEntityTableData(bridgeMACDuplicateDetailsModel.getEntityTableData());

    }


    /**
        Provides the model class that is paired with this dialog.
        @return The model class that can be paired with the dialog
    */
    public Class getModelClass() {
        // The model class is resolved on first use and cached in a static field.
        return bridgeMACDuplicateDetailsModelClass == null ?
          (bridgeMACDuplicateDetailsModelClass = classForName(
          "com.selsaVo.pcgui.model.dialog.BridgeMACDuplicateDetailsModel")) :
           bridgeMACDuplicateDetailsModelClass;
    }


    /**
        This method perform table update
    */
    private void getDuplicatedMacTable()
    {

        // Passes no MAC address, so the request carries null as the MAC.
        getDuplicatedSummaryMacTable(null);
        // Row 0 is selected after the reload is started.
        table.getSelectionModel().setSelectionInterval(0, 0);

    }

    /**
        This method gets updated table data
    */
    private void  getDuplicatedSummaryMacTable(final MACAddress mac) {
        // The detail fetch runs under a progress window showing "Preparing".
        ProcessWindow.start(new Runnable() {
            public void run() {
                try {
                    table.getEntityTableData().setEntities(((BridgeMACDuplicateDetailsModel)model).getDuplicateMacDetailTable(mac));
                }
                catch (TimeoutException ex) {
                    // The progress window is closed before the timeout error is queued on the
                    // event thread.
                    ProcessWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
                                                GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),  this);
    }

    /**
        Returns list of actions that will appear on the bottom button panel.
        @return list of actions for display on the button panel
    */
    public Action[] getActions()
    {
        // With 102 supported, no buttons are shown. Otherwise only Close is shown.
        if(model.isSupported(SupportItem.RT_AS_PEER))
            return actionPTP;
        return actionPTMP;
    }

    public void setModelObject(DialogModel model){
        super.setModelObject(model);
    }

    static Class bridgeMACDuplicateDetailsModelClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so getModelClass callers
     * need no catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
        The cell renderer for date values
     */
    private static class CellRenderer extends DefaultTableCellRenderer {

        /**
            Overriden setValue() method for setting text
         */
        public void setValue(Object value) {
            setText(toString(value));
        }

        /**
            Returns a string representation of the value specified as an argument.
            @param  value - Object for which string representation must be obtained
            @return A String representation of the value
         */
        private static String toString(Object value) {
            if(value != null) {
                    // Values must be Date. Any other non-null type throws ClassCastException, and
                    // null renders as "".
                    return GlobalResources.fullFormatDate((Date)value);
            }
            return "";
        }
    }

}

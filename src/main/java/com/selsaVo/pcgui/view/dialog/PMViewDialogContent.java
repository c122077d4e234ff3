/*
 * Shows performance monitoring records in a sortable table and supplies the filter, print, save
 * and close actions that work on it. Setting a model builds a filter dialog whose result decides
 * whether data is loaded or the view is torn down. FilterAction later repeats that path through
 * the package-visible filter dialog and table fields. Data is fetched from the model inside a
 * progress window. Whenever the view gives up, it clears the static ControlDialog.showDialog flag
 * and releases the filter dialog, so the next filter request builds a fresh one.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.PMData;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.PMViewDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PMViewDialogContent extends DialogContent {

    /**
     * Refilled by getActions on every call, so all callers share this one array.
     */
    private Action[] actions = new Action[4];

    /**
     * Package-visible so FilterAction can reuse or rebuild it; it is null until a model is set and
     * again after destroy.
     */
    PMViewFilterDialog pMViewFilterDialog  = null;

    private static final String TABLE_NAME = "PMViewTable";

    private static final String HTML_TYPE = ".html";

    private static final String TYPE_COLUMN = TABLE_NAME + ".MonitoringType";
    private static final String VALUE_COLUMN = TABLE_NAME + ".MonitoringValue";
    private static final String VALIDITY_COLUMN = TABLE_NAME + ".PMValidity";
    private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
    private static final String DIRECTION_COLUMN = TABLE_NAME + ".Direction";
    private static final String TIMEPERIOD_COLUMN = TABLE_NAME + ".TimePeriod";
    private static final String DATE_COLUMN = TABLE_NAME + ".Date";


    /**
     * Orders rows by the string form of the monitoring type, so the order is lexicographic; a row
     * with a null type throws NullPointerException when sorted.
     */
    private static final Comparator TYPE_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            return ((PMData) a1).getMonitoringType().toString().compareTo(((PMData) a2).getMonitoringType().toString());
        }
    };

    private static final Comparator VALUE_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            // Unlike most columns, this uses the monitoring value's own compareTo rather than its
            // string form.
            return ((PMData) a1).getMonitoringValue().compareTo(((PMData) a2).getMonitoringValue());
        }
    };

    private static final Comparator VALIDITY_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            return ((PMData) a1).getPMValidity().toString().compareTo(((PMData) a2).getPMValidity().toString());
        }
    };

    private static final Comparator LOCATION_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            return ((PMData) a1).getLocation().toString().compareTo(((PMData) a2).getLocation().toString());
        }
    };

    private static final Comparator DIRECTION_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            return ((PMData) a1).getDirection().toString().compareTo(((PMData) a2).getDirection().toString());
        }
    };
    private static final Comparator TIMEPERIOD_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            return ((PMData) a1).getTimePeriod().toString().compareTo(((PMData) a2).getTimePeriod().toString());
        }
    };

    private static final Comparator DATE_COMPARATOR = new Comparator() {
        public boolean equals(Object a) {
            return false;
        }

        public int compare(Object a1, Object a2) {
            // Dates sort in their natural order, earliest first when ascending.
            return ((PMData) a1).getDate().compareTo(((PMData) a2).getDate());
        }
    };


    /**
     * Each descriptor ties a column key, built from TABLE_NAME such as PMViewTable.Date, to the
     * comparator that sorts it; the default sort column and the date renderer refer to these keys.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
           // 0
           new EntityTable.ColumnDescriptor(TYPE_COLUMN, 56, TYPE_COMPARATOR),
           // 1
           new EntityTable.ColumnDescriptor(VALUE_COLUMN, 57, VALUE_COMPARATOR),
           // 2
           new EntityTable.ColumnDescriptor(VALIDITY_COLUMN, 67, VALIDITY_COMPARATOR),
           // 3
           new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 68, LOCATION_COMPARATOR),
           // 4
           new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 72, DIRECTION_COMPARATOR),
           // 5
           new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN, 94, TIMEPERIOD_COMPARATOR),
           // 6
           new EntityTable.ColumnDescriptor(DATE_COLUMN, 118, DATE_COMPARATOR)};


    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();


    public PMViewDialogContent() {
        // Columns must be set first, because the default sort column and the date renderer are
        // looked up by the keys defined here.
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
        table.setDefaultSortingColumn(TYPE_COLUMN);
        // A failure in layout setup is only printed, so construction continues and the date
        // renderer is still installed.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        table.setColumnRenderer(DATE_COLUMN, new DateCellRenderer(this));
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(550, 250));
        setCancelButtonLabel(GlobalResources.getLocalString("PMViewDialogContent.Close"));

        add(jScrollPane1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }


    static Class pmViewDialogModelClass;

    public void setModelObject(DialogModel dialogModel) {
        super.setModelObject(dialogModel);

        // The previous filter dialog drops its model before it is replaced or reused.
        if (pMViewFilterDialog != null) {
            pMViewFilterDialog.clearModel();
        }
        if (dialogModel != null) {
            pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) dialogModel);
        }
        // This returns only when both the incoming model and any earlier dialog are null; with a
        // null model but an earlier dialog, that older dialog is used below.
        if (pMViewFilterDialog == null) {
            return;
        }
        // Cancelling the filter tears the view down before any data is fetched.
        if (!pMViewFilterDialog.isOkButtonPressed()) {
            destroy();
            return;
        }
        // Example: the user confirms a filter that matches no rows, so the count is 0; a notice is
        // shown, the flag is cleared and the view is destroyed. If performEdit returns false, only
        // the flag is cleared.
        if (pMViewFilterDialog.performEdit()) {
            setEntityTableData();
            if (table.getEntityTableData().getEntityCount() == 0) {
                MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
                ControlDialog.showDialog = false;
                destroy();
            }
        }
        else {
            ControlDialog.showDialog = false;
        }
    }

    public void getFromModel() {
    }

    public Class getModelClass() {
        // Loads the model class on first request and caches it in the static field for every later
        // call and instance.
        return pmViewDialogModelClass == null ?
               pmViewDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.PMViewDialogModel") :
               pmViewDialogModelClass;
    }

    public boolean performEdit() {
        // Delegates to the model field inherited from DialogContent.
        return model.performEdit();
    }

    public Action[] getActions() {
        // New action objects bound to this content are made on each call; the print and save
        // labels come from the inventory list resource keys.
        actions[0] = new FilterAction(this, GlobalResources.getLocalString("PMViewDialogContent.Filter"));
        actions[1] = new PrintAction(this, GlobalResources.getLocalString("InventoryListDialogContent.Print"));
        actions[2] = new SaveAction(this, GlobalResources.getLocalString("InventoryListDialogContent.Save"));
        actions[3] = new CloseAction(this, GlobalResources.getLocalString("PMViewDialogContent.Close"));
        return actions;
    }

    public void destroy() {
        // Clearing the reference makes the next FilterAction build a new dialog.
        if (pMViewFilterDialog != null) {
            pMViewFilterDialog.clearModel();
            pMViewFilterDialog.dispose();
            pMViewFilterDialog = null;
        }
        // The flag is cleared even when no filter dialog exists.
        ControlDialog.showDialog = false;
    }

    public void setEntityTableData(){
        // The model query runs inside a progress window that shows the preparing message and has
        // this view as its owner.
        ProcessWindow.start(new Runnable() {
           public void run() {
               try {
                   table.setEntityTableData(((PMViewDialogModel)model).getEntityTableData());
               }
               catch (TimeoutException e) {
                   ProcessWindow.stop();
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showErrorDialog(
                                   GlobalResources.getTopFrame(),
                                   GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                       }
                   });
               }
           }
       }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked exception
     * handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }



}

/*
 * Shows a config panel with a sortable table of L3Prio rows, one per equipment AID, with four
 * priority-list columns and a ports column, and the b_initall, b_init and b_conf buttons below it.
 * setModelObject installs the shared column descriptors and the L3PrioModel's table data, and
 * sizes the scroll pane to the row count. refreshFromModel then reloads the table and updates
 * button state. Two private renderers format cell values, and priority lists are compacted into
 * ranges. Init All goes from the button through L3InitAllAction to doInitAll, which hands the
 * model's initialisation to ProcessWindow.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.L3Prio;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.L3PrioModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.Tokenizer;
import com.selsaVo.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * This class represents the bottom panel, describing the
 * L3PRIO configuration.<p>
 */
public class L3PrioView extends ConfigView {
    /**
     * Every column key starts with this prefix; the keys given to setDefaultSortingColumn and
     * setColumnRenderer must equal the ones in columns.
     */
    private static final String TABLE_NAME = "L3PrioTable";

    private static final String EQPT_COLUMN = TABLE_NAME + ".Eqpt";
    private static final String HIGHEST_COLUMN = TABLE_NAME + ".Highest";
    private static final String HIGH_COLUMN = TABLE_NAME + ".High";
    private static final String MEDIUM_COLUMN = TABLE_NAME + ".Medium";
    private static final String LOW_COLUMN = TABLE_NAME + ".Low";
    private static final String PORTS_COLUMN = TABLE_NAME + ".Ports";

    /**
     * Built during field initialisation, ahead of the constructor body, so jbInit can attach it to
     * b_initall; the button's text comes from this action's name.
     */
    private Action initAllAction = new L3InitAllAction(this,GlobalResources.getLocalString(
                "L3PrioView.Button.InitAll"));

    /**
     * Orders rows by equipment AID for the Eqpt column. A row with a null eqpt comes before any
     * non-null one, and two nulls tie. For example, rows with null, SDU and another prefix sort in
     * that order. Both arguments are cast to L3Prio, so only that row type can be compared.
     */
    public static final Comparator AID_COMPARATOR = new Comparator() {
            public int compare(Object o1,Object o2) {
                if ((((L3Prio)o1).getEqpt() == null) && (((L3Prio)o2).getEqpt() == null)) {
                    return 0;
                }

                if ((((L3Prio)o1).getEqpt() != null) && (((L3Prio)o2).getEqpt() == null)) {
                    return 1;
                }

                if ((((L3Prio)o1).getEqpt() == null) && (((L3Prio)o2).getEqpt() != null)) {
                    return -1;
                }
                // Rows whose prefix is SDU or ML50 are placed before all other rows. Otherwise the
                // AIDs' own ordering decides.
                boolean first1 = ((L3Prio)o1).getEqpt().getPrefix().equals(AIDPrefix.SDU) || ((L3Prio)o1).getEqpt().getPrefix().equals(AIDPrefix.ML50);
                boolean first2 = ((L3Prio)o2).getEqpt().getPrefix().equals(AIDPrefix.SDU) || ((L3Prio)o2).getEqpt().getPrefix().equals(AIDPrefix.ML50);
                if (first1 != first2) {return first1 ? -1 : 1;}
                // Reached only when both rows are in the same prefix group, either both SDU/ML50
                // or both neither.
                return ((L3Prio)o1).getEqpt().compareTo(((L3Prio)o2).getEqpt());
            }

            public boolean equals(Object obj) {
                return false;
            }
        };

    /**
     * Static and shared by every instance; only the Eqpt column is given AID_COMPARATOR.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(EQPT_COLUMN,80,AID_COMPARATOR),    // description, default width
        new EntityTable.ColumnDescriptor(HIGHEST_COLUMN,80),
        new EntityTable.ColumnDescriptor(HIGH_COLUMN,80),
        new EntityTable.ColumnDescriptor(MEDIUM_COLUMN,80),
        new EntityTable.ColumnDescriptor(LOW_COLUMN,80),
        new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
    };

    public L3PrioView() {
        super(ConfigViewTypeSpecifier.L3PRIO);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TitleFormat"));

        // Rows start sorted by the Eqpt key, which means AID_COMPARATOR order.
        table.setDefaultSortingColumn(EQPT_COLUMN);

        // An exception from jbInit is printed and not rethrown, so the view is still constructed
        // even if the layout is incomplete.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // table context sensitive dynamic buttons
        b_initall.setEnabledOnReadOnly(false);
        b_conf.setEnabledOnReadOnly(false);
        // All three buttons are bound to this table, so the enable criteria below are judged
        // against its selection.
        b_conf.setEntityTable(table);
        b_init.setEntityTable(table);
        b_initall.setEntityTable(table);
        b_conf.setEnableCriterion(1);    // by default enable only if there is one selection
        b_init.setEnableCriterion(1);    // by default enable only if there is one selection

        // Events are ignored while the selection is adjusting, when nothing is selected, or when
        // getMetaLightNE() is null. The deferred runnable checks again, since the selection and
        // the model can change before it runs.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting() || (table.getSelectedEntities().length == 0)) {
                        return;
                    }
                    if (model.getMetaLightNE() == null) {
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                if (table.getSelectedEntities().length == 0) {
                                    return;
                                }

                                // the model was removed as part of ... something, ignore this update
                                if ((model == null) || (model.getMetaLightNE() == null)) {
                                    return;
                                }
                            }
                        });
                }
            });

        // Each priority column gets a separate PrioListRenderer; the ports column uses
        // PortsRenderer.
        table.setColumnRenderer(HIGHEST_COLUMN,new PrioListRenderer());
        table.setColumnRenderer(HIGH_COLUMN,new PrioListRenderer());
        table.setColumnRenderer(MEDIUM_COLUMN,new PrioListRenderer());
        table.setColumnRenderer(LOW_COLUMN,new PrioListRenderer());
        table.setColumnRenderer(PORTS_COLUMN,new PortsRenderer());
    }

    /**
     * The table is reloaded after the base refresh. b_initall is enabled only with at least one
     * row and an editable model. If nothing is selected afterwards, row 0 is selected.
     */
    public void refreshFromModel() {
        super.refreshFromModel();

        table.refresh();

        b_initall.setEnabled((table.getRowCount() != 0) && model.isEditable());

        if (table.getSelectedEntities().length == 0) {
            table.getSelectionModel().setSelectionInterval(0,0);
        }
    }

    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * A null model clears the table data and keeps the columns and preferred size. A non-null
     * model must be an L3PrioModel, because it is cast to read the table data.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        if (model != null) {
            table.setColumns(columns);
        }
        table.setEntityTableData((model == null) ? null : ((L3PrioModel)model).getTableData());

        if (model != null) {
            // The height covers each row plus one extra row height, plus 6. For example, 3 rows of
            // height 18 give (3+1)*18+6 = 78; the width is fixed at 452.
            jScrollPane1.setPreferredSize(new Dimension(452,(table.getModel().getRowCount() + 1) * table.getRowHeight() + 6));
        }
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    EntityTable table = new EntityTable();
    JPanel jPanel1 = new JPanel();
    DynamicButton b_conf = new DynamicButton();
    DynamicButton b_init = new DynamicButton();
    DynamicButton b_initall = new DynamicButton();
    GridLayout gridLayout2 = new GridLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Places the scroll pane at the top, spanning two grid columns and absorbing extra space, with
     * the button panel at column 1 of the next row, anchored north-east.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));

        // The three buttons share these margins; the negative top and bottom values reduce the
        // vertical padding.
        b_init.setMargin(new Insets(-2, 8, -1, 8));
        b_init.setText(GlobalResources.getLocalString("L3PrioView.Button.Init"));
        b_initall.setMargin(new Insets(-2, 8, -1, 8));
        b_conf.setMargin(new Insets(-2, 8, -1, 8));
        b_conf.setText(GlobalResources.getLocalString("L3PrioView.Button.Conf"));

        // The command strings carry a dialog content class name after the invokedialog: prefix;
        // b_initall uses initAllAction instead.
        b_conf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.L3PrioConfigDialogContent");
        b_init.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.L3PrioInitDialogContent");

        b_initall.setAction(initAllAction);
        this.add(jPanel1,            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                              ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        this.add(jScrollPane1,  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                              ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        // The FlowLayout shows the buttons left to right in the order they are added: b_initall,
        // b_init, b_conf.
        jPanel1.add(b_initall, null);
        jPanel1.add(b_init, null);
        jPanel1.add(b_conf, null);
        jScrollPane1.setViewportView(table);
    }

    /**
     * Called by L3InitAllAction. Passes a runnable that calls the model's doInitAll to
     * ProcessWindow.start, together with a localised editing message and this view. The cast fails
     * at run time unless the model is an L3PrioModel.
     */
    public void doInitAll() {
        ProcessWindow.start(new Runnable() {
                public void run() {
                    ((L3PrioModel)model).doInitAll();
                }
            },GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),this);
    }

    /**
     * Renders an &-separated list of integers as sorted values, with commas between lone values
     * and hyphens across runs of consecutive values.
     */
    private static class PrioListRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            setText(convertListToRange((String)value));
        }

        /**
         * Null or empty input gives an empty string. Tokens are parsed into Integers, so a
         * non-numeric token throws NumberFormatException. Example "7&5&6&9&10": sorted to
         * 5,6,7,9,10, this becomes "5" then "-7", then ",9" and finally "-10", giving "5-7,9-10".
         */
        private String convertListToRange(String prioList) {
            String response = "";

            if ((prioList != null) && (prioList.length() > 0)) {
                Tokenizer t = new Tokenizer(prioList,"&");
                Integer[] prio = new Integer[t.countTokens()];

                // get the integer values into an array
                int index = t.countTokens();

                // Fills the array from the last token to the first; the order is irrelevant
                // because the array is sorted next.
                while (index-- > 0) {
                    prio[index] = new Integer(t.getTokenAt(index));
                }

                // sort the array
                Arrays.sort(prio);

                // build the ranges
                response = "" + prio[0].toString();

                boolean range = false;

                for (int k = 1; k < prio.length; k++) {
                    range = false;

                    // Moves k past consecutive successors; k may reach prio.length when the list
                    // ends in a run.
                    while ((k < prio.length) && (prio[k].intValue() == (prio[k - 1].intValue() + 1))) {
                        k++;
                        range = true;
                    }

                    if (range) {
                        // Steps back onto the run's last value so the for loop's k++ resumes just
                        // after it. With 2,3,4 this gives "2-4".
                        k--;
                        response += "-" + prio[k].toString();    // last value in range is using the last k value
                    } else {

                        // single isolated value
                        response += "," + prio[k].toString();
                    }
                }

                return response;
            } else {
                return response;
            }
        }
    }

    /**
     * Shows the Aids in the Vector separated by commas without spaces, or "None" when the Vector
     * is empty.
     */
    private static class PortsRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            setText(convertVectorToString((Vector)value));
        }

        private String convertVectorToString(Vector value) {
            String resp = "";

            if (value.size() == 0) {
                return "None";
            }

            // Each element except the last gets a trailing comma; the last is appended alone, so a
            // one-element Vector gives just its text.
            for (int i = 0; i < value.size() - 1; i++) {
                resp += ((Aid)value.elementAt(i)) + ",";
            }

            resp += ((Aid)value.elementAt(value.size() - 1));

            return resp;
        }
    }
}

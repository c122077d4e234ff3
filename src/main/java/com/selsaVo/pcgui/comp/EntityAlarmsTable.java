/*
 * A JTable of the alarms or events in one AlarmsContainer. The constructor builds an
 * AlarmsSortableTableModel from one of two column sets. Each descriptor pairs a localised header
 * with a model column index. The kind picks the columns, their preferred widths and the sort
 * order. Notification codes are drawn with their severity icon next to the localised code.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The alarm table of one entity (or, with a kind, of one NE), a sibling of NetworkAlarmsTable.
 * Rows come from the AlarmsContainer passed to setContainer.
 */
public class EntityAlarmsTable extends JTable {

    /** Kinds: 0 = the alarms of one entity, 1 = the alarms of an NE, 2 = the events of an NE. */
    private static final int ENTITY = 0, EVENTS = 2;

    /** One entity: its AID is known, so there is no AID column. */
    private static final AlarmsSortableTableModel.ColumnDescriptor[] entityColumns = {
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.NotificationCode"), AlarmsSortableTableModel.NOTIFICATION_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.ConditionType"), AlarmsSortableTableModel.CONDITION_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.ServiceAffect"), AlarmsSortableTableModel.SERVICE_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Date"), AlarmsSortableTableModel.DATE_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Description"), AlarmsSortableTableModel.DESCRIPTION_IDX),
    };

    /**
     * The NE kinds add AID, location and direction to the entity columns, with AID third.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor[] neColumns = {
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.NotificationCode"), AlarmsSortableTableModel.NOTIFICATION_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.ConditionType"), AlarmsSortableTableModel.CONDITION_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.AID"), AlarmsSortableTableModel.AID_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.ServiceAffect"), AlarmsSortableTableModel.SERVICE_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Date"), AlarmsSortableTableModel.DATE_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Description"), AlarmsSortableTableModel.DESCRIPTION_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Location"), AlarmsSortableTableModel.LOCATION_IDX),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Direction"), AlarmsSortableTableModel.DIRECTION_IDX),
    };

    /** Preferred column widths, in the order of the descriptors above (as in NetworkAlarmsTable). */
    private static final int[] entityWidths = {57, 93, 54, 105, 172};
    /**
     * Each width array must be no longer than its descriptor array, or getColumn throws in the
     * constructor; widths are matched to columns by position.
     */
    private static final int[] neWidths = {57, 93, 64, 54, 105, 172, 50, 50};

    /**
     * Made once in the constructor; setContainer and setMinimumRows act on it.
     */
    private AlarmsSortableTableModel model;

    public EntityAlarmsTable() {
        // With no kind given, the table shows one entity's alarms.
        this(ENTITY);
    }

    /**
     * Alarms are sorted by severity, events by date (newest first).
     */
    public EntityAlarmsTable(int kind) {
        super();
        setOpaque(false);
        setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
        setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));

        MLTableHeaderRenderer headRenderer;
        // The header renderer takes its colours and font by resource key.
        getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());
        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
        // Used for the cells of columns whose model column class is NotificationCode.
        setDefaultRenderer(NotificationCode.class, new NotificationCodeCellRenderer());

        // Any kind other than 0 gets the NE columns, and only kind 2 passes false. So kind 1, or
        // any other unknown value, behaves as the alarms of an NE.
        model = new AlarmsSortableTableModel(kind == ENTITY ? entityColumns : neColumns, kind != EVENTS);
        // Setting the model creates the table's columns from it, so the getColumn calls below find
        // them.
        super.setModel(model);
        int[] widths = kind == ENTITY ? entityWidths : neWidths;
        for (int i = 0; i < widths.length; i++) {
            getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
        // A fixed height of 17 pixels leaves room for the 12-pixel severity icon.
        setRowHeight(17);
    }

    public void setContainer(AlarmsContainer container) {
        // The rows come from this container.
        model.setContainer(container);
    }

    /**
     * Empty rows pad the table up to this count. The model is resorted at once so that the padding
     * rows exist before the next alarm change.
     */
    public void setMinimumRows(int rows) {
        // A model that keeps only the new minimum would show no padding until the next alarm
        // change, hence the containerChanged call that follows.
        model.setMinRowsInTable(rows);
        model.containerChanged();
    }

    private static final class NotificationCodeCellRenderer extends DefaultTableCellRenderer {
        /**
         * A code missing from the map still gets its text, but no icon.
         */
        private static HashMap icons = new HashMap();

        static {
            icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
            icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
        }

        public void setValue(Object value) {
            // One renderer paints every cell, so a null value must clear the icon as well, or the
            // previous cell's icon would show.
            if (value == null) {
                setText("");
                setIcon(null);
            } else {
                // The localised text is looked up with the code itself as the key.
                setText(GlobalResources.getLocalString(value));
                setIcon((Icon)icons.get(value));
            }
        }
    }
}

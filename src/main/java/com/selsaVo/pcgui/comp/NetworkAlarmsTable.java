/*
 * Builds a fixed nine-column alarms table: it styles cells, header and selection from UI
 * resources, installs MLTableHeaderRenderer on the header and an icon renderer for
 * NotificationCode values, then attaches an AlarmsSortableTableModel built from the column
 * descriptors and sizes its columns. Alarm data reaches the model through setContainer. Order in
 * the constructor matters: renderers are set before the model, and column widths only after
 * setModel has created the columns.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class NetworkAlarmsTable extends JTable {
    /**
     * Each entry pairs a localized header with an integer for AlarmsSortableTableModel; the widths
     * below address columns by position 0 to 8, so they assume these nine entries in this order.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor[] columns = {
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.NotificationCode"), 0),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.ConditionType"), 2),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Nodeconfig"), 8),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.AID"), 9),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.ServiceAffect"), 3),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Date"), 4),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Description"), 7),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Location"), 5),
        new AlarmsSortableTableModel.ColumnDescriptor(
        GlobalResources.getLocalString("NetworkAlarmsTable.Direction"), 6),
    };
    
    private AlarmsSortableTableModel model;
    
    /**
     * Class caches for renderer lookups, loaded by name through loadClass on first use and reused
     * afterwards.
     */
    static Class notificationCodeClass;
    
    static Class objectClass;
    
    public NetworkAlarmsTable() {
        super();
        
        setOpaque(false);
        // The next two statements recolor JTable's shared default Object renderer, a
        // DefaultTableCellRenderer, so every cell without a more specific renderer takes these
        // colors.
        setGridColor(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Grid.COLOR"));
        ((DefaultTableCellRenderer)getDefaultRenderer(objectClass == null ? (objectClass
        = loadClass("java.lang.Object")) : objectClass)).setBackground(UIResources.getColorResource(
        "NetworkAlarms.AlarmsTable.BG"));
        ((DefaultTableCellRenderer)getDefaultRenderer(objectClass == null ? (objectClass
        = loadClass("java.lang.Object")) : objectClass)).setForeground(
        UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
        setFont(UIResources.getFontResource("NetworkAlarms.AlarmsTable.FONT"));
        
        MLTableHeaderRenderer headRenderer;
        getTableHeader().setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());
        
        setSelectionBackground(UIResources.getColorResource(
        "NetworkAlarms.AlarmsTable.Selection.BG"));
        setSelectionForeground(UIResources.getColorResource(
        "NetworkAlarms.AlarmsTable.Selection.FG"));
        headRenderer.setBGResource("NetworkAlarms.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("NetworkAlarms.AlarmsTable.Heading.FG");
        headRenderer.setFontResource(
        "NetworkAlarms.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource(
        "NetworkAlarms.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource(
        "NetworkAlarms.AlarmsTable.Frame.COLOR");
        // Columns whose class the model reports as NotificationCode get the icon renderer.
        setDefaultRenderer(
        notificationCodeClass == null ? (notificationCodeClass
        = loadClass("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass,
        new NotificationCodeCellRenderer());
        
        model = new AlarmsSortableTableModel(columns);
        
        // With JTable's default autoCreateColumnsFromModel this builds the column model the
        // getColumn calls below need.
        super.setModel(model);
        TableColumn column = getColumnModel().getColumn(0);
        // Preferred widths in pixels, totaling 682: 57, 93, 37, 64, 54, 105, 172, 50, 50.
        column.setPreferredWidth(57);
        column = getColumnModel().getColumn(1);
        column.setPreferredWidth(93);
        column = getColumnModel().getColumn(2);
        column.setPreferredWidth(37);
        column = getColumnModel().getColumn(3);
        column.setPreferredWidth(64);
        column = getColumnModel().getColumn(4);
        column.setPreferredWidth(54);
        column = getColumnModel().getColumn(5);
        column.setPreferredWidth(105);
        column = getColumnModel().getColumn(6);
        column.setPreferredWidth(172);
        column = getColumnModel().getColumn(7);
        column.setPreferredWidth(50);
        column = getColumnModel().getColumn(8);
        column.setPreferredWidth(50);
        setRowHeight(17);
        // Alt+Shift click on the header prints the current column widths
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                if (evt.isAltDown() && evt.isShiftDown()) {
                    // Prints actual widths after layout, e.g. "57, 93, 37, " with a trailing
                    // separator.
                    for (int i = 0; i < getColumnCount(); i++)
                        System.out.print(getColumnModel().getColumn(
                        i).
                        getWidth()
                        + ", ");
                    System.out.println();
                }
            }
        });
    }
    
    public void setContainer(AlarmsContainer container) {
        // Passes the container to the model; the table keeps no alarm data itself.
        model.setContainer(container);
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * constructor needs no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    private static final class NotificationCodeCellRenderer extends DefaultTableCellRenderer {
        private static HashMap icons = new HashMap();
        
        static {
            icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
            icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
        }
        
        public NotificationCodeCellRenderer() {
            setBackground(UIResources.getColorResource(
            "NetworkAlarms.AlarmsTable.BG"));
            setForeground(UIResources.getColorResource(
            "NetworkAlarms.AlarmsTable.FG"));
        }
        
        public void setValue(Object value) {
            // Anything not a NotificationCode, null included, gives an empty cell; a code absent
            // from the map gets text without an icon.
            if (value == null || !(value instanceof NotificationCode)) {
                setText("");
                setIcon(null);
            } else {
                setText(GlobalResources.getLocalString(value));
                setIcon((Icon)icons.get(value));
            }
        }
    }
}

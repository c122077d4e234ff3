/*
 * Shows one table row per alarm condition of the model, with only the notification code column
 * editable, and a maintenance check box below. getFromModel copies the model's codes into the
 * codes array, which the table model reads and writes, so edits stay local until performEdit.
 * performEdit compares each entry with the model, stores only the differences and then asks the
 * model to send. The table's row count follows codes.length, so codes must be refilled before the
 * change event is fired.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.MLTableHeaderRenderer;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.AlarmEditDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Alarm provisioning of the selected entities: one row per condition, whose notification code can
 * be changed (SET-ATTR-<type>), plus the maintenance state of the entities (RMV/RST).
 */
public class AlarmEditDialogContent extends DialogContent {

	/** The notification codes offered for a condition. */
	static final NotificationCode[] CODES = { NotificationCode.CR, NotificationCode.MG,
		NotificationCode.MN, NotificationCode.NA, NotificationCode.NR };

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	MultiValueCheckBox ch_maintenance = new MultiValueCheckBox();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable table = new JTable();
	/** Codes as shown and edited; null means the entities differ. */
	NotificationCode[] codes = new NotificationCode[0];

	public AlarmEditDialogContent(String[] args) {
		this();
	}

	public AlarmEditDialogContent() {
		// The table model is installed before jbInit because JTable builds its column model from
		// this model's column count, and jbInit reaches column 1 through that column model.
		table.setModel(new AbstractTableModel() {
			// The order of these names fixes the column indexes used below; each name is appended
			// to "AlarmEditDialogContent." to form its header's localization key.
			String[] names = { "Condition", "NotificationCode", "ServiceEffect", "Location", "Direction" };
			public int getRowCount() {
				return codes.length;
			}
			public int getColumnCount() {
				return names.length;
			}
			public String getColumnName(int col) {
				return GlobalResources.getLocalString("AlarmEditDialogContent." + names[col]);
			}
			public boolean isCellEditable(int row, int col) {
				// The model's editable flag is read each time a cell is about to be edited, so it
				// follows the model that getFromModel last loaded.
				return col == 1 && model.isEditable();
			}
			public Object getValueAt(int row, int col) {
				AlarmEditDialogModel m = (AlarmEditDialogModel)model;
				switch (col) {
				// Every column except the code is read straight from the model per row; the code
				// comes from the local array, so an edit shows at once without touching the model.
				case 0: return m.getConditionTypeAt(row);
				case 1: return codes[row];
				case 2: return m.getServiceEffectAt(row);
				case 3: return m.getLocationAt(row);
				default: return m.getDirectionAt(row);
				}
			}
			public void setValueAt(Object value, int row, int col) {
				// Column 1 is the only editable column, so every value written here comes from the
				// CODES combo box.
				codes[row] = (NotificationCode)value;
			}
		});
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		ch_maintenance.setText(GlobalResources.getLocalString("AlarmEditDialogContent.Maintenance"));
		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);
		table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		table.setBackground(Color.white);
		table.setRowHeight(18);
		table.setRowSelectionAllowed(false);
		// Enumerations are shown by their localized text.
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			protected void setValue(Object value) {
				setText(value instanceof StringEnumeration ? GlobalResources.getLocalString(value) : value == null ? "" : value.toString());
			}
		});
		// The editor offers exactly the CODES values, and a value picked there reaches codes[row]
		// through setValueAt.
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new DialogComboBox(CODES)));
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setPreferredSize(new Dimension(500, 250));
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(ch_maintenance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
	}

	public Class getModelClass() {
		return AlarmEditDialogModel.class;
	}

	public void getFromModel() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		// The array is rebuilt to the model's item count; a model with zero items gives an empty
		// table.
		codes = new NotificationCode[model.getItemsCount()];
		for (int i = 0; i < codes.length; i++)
			codes[i] = model.getNotificationCodeAt(i);
		((AbstractTableModel)table.getModel()).fireTableDataChanged();
		ch_maintenance.setSelected(model.getMaintenance());
		ch_maintenance.setEnabled(model.isEditable());
	}

	/**
	 * Only changed codes and a changed maintenance state are put in the model before it sends them.
	 */
	public boolean performEdit() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		// A cell that is still open in its editor has not reached codes yet; stopping the editor
		// commits it through setValueAt before the comparison below.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		for (int i = 0; i < codes.length; i++)
			if (codes[i] != null && codes[i] != model.getNotificationCodeAt(i))
				model.setNotificationCodeAt(i, codes[i]);
		Boolean maintenance = ch_maintenance.getSelected();
		// A null from the check box leaves the maintenance state untouched; otherwise the state is
		// set only when it differs.
		if (maintenance != null && !maintenance.equals(model.getMaintenance()))
			model.setMaintenance(maintenance.booleanValue());
		return model.performEdit();
	}
}

/*
 * Keeps four parallel arrays, indexed by row, that the table model reads and writes: input AIDs,
 * alarm types, severities and descriptions. getFromModel rebuilds them from the entities in the
 * model's table data, and edits live only in these arrays until performEdit. performEdit commits
 * any open cell editor, compares each row with the model, sets and sends each changed row, and
 * then runs the model's own performEdit. aids starts empty, so the table reports zero rows and
 * never touches the other arrays before the first load.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EnvAlmType;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.comp.MLTableHeaderRenderer;
import com.selsaVo.pcgui.model.dialog.EnvironmentalAlarmsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The environmental alarm inputs of the view, one row each: alarm type, severity and description
 * can be edited, and OK sends the changed rows (SET-ATTR-<input>).
 */
public class EnvironmentalAlarmsDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable table = new JTable();
	EnvAlmAid[] aids = new EnvAlmAid[0];
	/**
	 * types, codes and descs stay null until getFromModel, and afterwards they always have
	 * aids.length entries.
	 */
	EnvAlmType[] types;
	NotificationCode[] codes;
	String[] descs;

	public EnvironmentalAlarmsDialogContent(String[] args) {
		this();
	}

	public EnvironmentalAlarmsDialogContent() {
		// Installed before jbInit, which configures columns 1 to 3 of the column model that JTable
		// builds from this table model.
		table.setModel(new AbstractTableModel() {
			String[] names = { "Input", "AlarmType", "Severity", "Description" };
			public int getRowCount() {
				return aids.length;
			}
			public int getColumnCount() {
				return names.length;
			}
			public String getColumnName(int col) {
				return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent." + names[col]);
			}
			public boolean isCellEditable(int row, int col) {
				// Every column except the input AID is editable while the model allows editing.
				return col != 0 && model.isEditable();
			}
			public Object getValueAt(int row, int col) {
				switch (col) {
				case 0: return aids[row];
				case 1: return types[row];
				case 2: return codes[row];
				default: return descs[row];
				}
			}
			public void setValueAt(Object value, int row, int col) {
				// A null from the description editor becomes empty text, so descs never holds
				// null.
				if (col == 1)
					types[row] = (EnvAlmType)value;
				else if (col == 2)
					codes[row] = (NotificationCode)value;
				else
					descs[row] = value == null ? "" : value.toString();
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
		// Alarm types come from the loaded EnvAlmType class, and severities reuse the codes
		// offered by the alarm dialog.
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new DialogComboBox(loadClass("com.selsaVo.mlenum.EnvAlmType"))));
		table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new DialogComboBox(AlarmEditDialogContent.CODES)));
		// Only the description column is widened; the others keep their default width.
		table.getColumnModel().getColumn(3).setPreferredWidth(200);
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setPreferredSize(new Dimension(550, 250));
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public Class getModelClass() {
		return EnvironmentalAlarmsDialogModel.class;
	}

	public void getFromModel() {
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
		EntityTableData data = model.getEntityTableData();
		ArrayList list = new ArrayList();
		// Null entities are skipped, so row i need not match entity i of the table data.
		for (int i = 0; i < data.getEntityCount(); i++)
			if (data.getEntityAt(i) != null)
				list.add(((ConfigurableAgentEntity)data.getEntityAt(i)).getAID());
		// The typed toArray requires every collected AID to be an EnvAlmAid.
		aids = (EnvAlmAid[])list.toArray(new EnvAlmAid[list.size()]);
		types = new EnvAlmType[aids.length];
		codes = new NotificationCode[aids.length];
		descs = new String[aids.length];
		for (int i = 0; i < aids.length; i++) {
			types[i] = model.getAlarmType(aids[i]);
			codes[i] = model.getSeverity(aids[i]);
			// A missing description is stored as empty text, so performEdit can compare with
			// equals.
			descs[i] = model.getDescription(aids[i]) == null ? "" : model.getDescription(aids[i]);
		}
		((AbstractTableModel)table.getModel()).fireTableDataChanged();
	}

	/**
	 * Each changed row is set in full and sent on its own.
	 */
	public boolean performEdit() {
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		for (int i = 0; i < aids.length; i++) {
			String desc = model.getDescription(aids[i]) == null ? "" : model.getDescription(aids[i]);
			// Types and severities are compared by identity, and descriptions as text after null
			// is mapped to empty; for example, a null model description and an empty cell count as
			// unchanged.
			if (types[i] != model.getAlarmType(aids[i]) || codes[i] != model.getSeverity(aids[i]) || !descs[i].equals(desc)) {
				// All three values are set, not only the one that changed, and doPerformEdit sends
				// that row at once.
				model.setAlarmType(types[i], aids[i]);
				model.setSeverity(codes[i], aids[i]);
				model.setDescription(descs[i], aids[i]);
				model.doPerformEdit(aids[i]);
			}
		}
		// Runs after the per-row sends, and its result is returned.
		return model.performEdit();
	}

	/** Class.forName also initializes the enumeration, which registers its values. */
	static Class loadClass(String className) {
		// A missing class becomes a NoClassDefFoundError during initialization, so the editor
		// cannot be built without it.
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

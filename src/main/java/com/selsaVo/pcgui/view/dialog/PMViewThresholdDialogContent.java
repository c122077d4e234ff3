/*
 * Shows the threshold rows of a PMViewThresholdDialogModel in an EntityTable and lets only the
 * level column be edited. setModelObject does the work before the dialog appears. It runs the
 * filter dialog, loads the table data under a process window, and clears ControlDialog.showDialog
 * when there is nothing to show. Edits go into the table data; performEdit commits any open cell
 * edit and lets the model send.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.PMViewThresholdDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * PM thresholds of the selected entities. The filter dialog picks the counter type, location and
 * period first (RTRV-TH); the threshold level of each row can then be edited and OK sends the
 * changed ones (SET-TH).
 */
public class PMViewThresholdDialogContent extends InnerDialogContent {

	private static final String TABLE_NAME = "PMViewThresholdTable";
	/** Column names end with the PMThresholdData property they show; the level is the last one. */
	private static final EntityTable.ColumnDescriptor columns[] = {
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + PMViewThresholdDialogModel.T_TYPE, 110),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + PMViewThresholdDialogModel.T_LOCATION, 80),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + PMViewThresholdDialogModel.T_DIRECTION, 80),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + PMViewThresholdDialogModel.T_TIMEPERIOD, 90),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + PMViewThresholdDialogModel.T_THRESHOLD_LEVL, 100)};
	/**
	 * Index of the level column in columns; it must stay equal to the position of T_THRESHOLD_LEVL
	 * there.
	 */
	private static final int LEVEL_COLUMN = 4;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	EntityTable table = new EntityTable() {
		public boolean isCellEditable(int row, int col) {
			// The view column is mapped to the model index, so the level stays editable after
			// columns are reordered. Rows past the entity count and a read-only model are refused.
			return convertColumnIndexToModel(col) == LEVEL_COLUMN && getEntityTableData() != null
				&& row < getEntityTableData().getEntityCount() && PMViewThresholdDialogContent.this.model.isEditable();
		}
		/** A level that is not a number is dropped; the row keeps its value. */
		public void setValueAt(Object value, int row, int col) {
			// Trimmed text is stored, not the parsed number. For example " 12 " is stored as "12",
			// while "", "abc" or a value past the int range fails parseInt and is dropped.
			String level = value == null ? "" : value.toString().trim();
			try {
				Integer.parseInt(level);
			}
			catch(NumberFormatException e) {
				return;
			}
			super.setValueAt(level, row, col);
		}
	};

	public PMViewThresholdDialogContent(String[] args) {
		this();
	}

	public PMViewThresholdDialogContent() {
		table.setColumns(columns);
		table.setRowSelectionAllowed(false);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(480, 250));
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public Class getModelClass() {
		return PMViewThresholdDialogModel.class;
	}

	/**
	 * Asks for the filter, then reads the thresholds under a process window. A cancelled filter,
	 * a timeout or an empty result closes the dialog before it is shown.
	 */
	public void setModelObject(DialogModel dialogModel) {
		// Called first because the filter and the runnable below both read this model.
		super.setModelObject(dialogModel);
		PMViewThresholdFilterDialog filter = new PMViewThresholdFilterDialog((PMViewThresholdDialogModel)dialogModel);
		boolean ok = filter.performEdit();
		filter.dispose();
		// Clearing the shared static flag keeps the dialog from opening; the filter dialog has
		// already been disposed either way.
		if (!ok) {
			ControlDialog.showDialog = false;
			return;
		}
		ProcessWindow.start(new Runnable() {
			public void run() {
				try {
					table.setEntityTableData(((PMViewThresholdDialogModel)model).getEntityTableData());
				}
				catch (TimeoutException e) {
					// Stops the process window before reporting, then shows the error later on the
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
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
		// Null data, as when a timeout left the table unset, means no dialog; an empty list gets a
		// notice first.
		if (table.getEntityTableData() == null) {
			ControlDialog.showDialog = false;
		}
		else if (table.getEntityTableData().getEntityCount() == 0) {
			MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewThresholdDialogContent.NoData"));
			ControlDialog.showDialog = false;
		}
	}

	/**
	 * Nothing to load here, because setModelObject already filled the table.
	 */
	public void getFromModel() {
	}

	public boolean performEdit() {
		// Commits a cell that is still being edited, so its level reaches the table data before
		// the model sends.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		return model.performEdit();
	}

	/** Thresholds are not enabled or disabled: the dialog has no enabled check box. */
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	public void changeEnabled(Boolean enabled) {
	}
}

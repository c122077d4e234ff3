/*
 * Shows a read-only inventory table with ten fixed columns, filled in getFromModel with the
 * model's entity table data; rows cannot be selected. The two date columns render through
 * yearFormatDate and stay blank for null. getActions supplies a Save action, which writes the
 * table as an HTML file the user picks, and the shared cancel action, whose button is labelled
 * Close. The table sits without a scroll pane, so its header is added to the panel by hand.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.BrowseDialog;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.dialog.InventoryListDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

public class InventoryListDialogContent extends DialogContent {
    
    private static final String TABLE_NAME = "InventoryListTable";
    private static final String HTML_TYPE = ".html";
    private static final String AID_COLUMN = "InventoryListTable.AID";
    private static final String MODEL_COLUMN = "InventoryListTable.CTypeInventory";
    private static final String CLEI_COLUMN = "InventoryListTable.CLEICode";
    private static final String PN_COLUMN = "InventoryListTable.PartNumber";
    private static final String HW_COLUMN = "InventoryListTable.HWVersion";
    private static final String SW_COLUMN = "InventoryListTable.SWVersion";
    private static final String BOOT_COLUMN = "InventoryListTable.BootVersion";
    private static final String SN_COLUMN = "InventoryListTable.SerialNumber";
    private static final String CHG_DATE_COLUMN = "InventoryListTable.LastChangeDate";
    private static final String MNF_DATE_COLUMN = "InventoryListTable.ManufacturingDate";
    
    /**
     * Array order is display order, so CLEI, although declared third among the keys, shows as the
     * last column.
     */
    private final static EntityTable.ColumnDescriptor[] columns = {
	new EntityTable.ColumnDescriptor(AID_COLUMN,48),
	new EntityTable.ColumnDescriptor(MODEL_COLUMN,68),
	new EntityTable.ColumnDescriptor(PN_COLUMN,66),
	new EntityTable.ColumnDescriptor(HW_COLUMN,55),
	new EntityTable.ColumnDescriptor(SN_COLUMN,102),
	new EntityTable.ColumnDescriptor(SW_COLUMN,61),
	new EntityTable.ColumnDescriptor(BOOT_COLUMN,62),
	new EntityTable.ColumnDescriptor(CHG_DATE_COLUMN,111),
	new EntityTable.ColumnDescriptor(MNF_DATE_COLUMN,114),
	new EntityTable.ColumnDescriptor(CLEI_COLUMN,81),
    };
    EntityTable table = new EntityTable();
    public static final int FIFTEEN_SECOND = 15000;
    private Timer timer;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel p_table = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel label = new JLabel();
    static Class inventoryListDialogModelClass;

    public InventoryListDialogContent() {
	// Columns are set before the renderers below, which refer to them by the same key strings.
	table.setColumns(columns);
	table.setRowSelectionAllowed(false);
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	table.setColumnRenderer(MNF_DATE_COLUMN,
				new DefaultTableCellRenderer() {
					// A non-null value must be a Date; any other type throws ClassCastException at
					// this cast.
					public void setValue(Object value) {
					    if (value != null) {
						    setText(GlobalResources.yearFormatDate((Date)value));
					    } else {
						setText("");
					    }
					}
				    });
	table.setColumnRenderer(CHG_DATE_COLUMN,
				new DefaultTableCellRenderer() {
					public void setValue(Object value) {
					    if (value != null) {
						    setText(GlobalResources.yearFormatDate((Date)value));
					    } else {
						setText("");
					    }
					}
				    });
    }
    
    private void jbInit() throws Exception {
	this.setLayout(gridBagLayout1);
	this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the rest of row 1. Its
	// 770-by-0 preferred size sets a minimum width for the content without adding height.
	this.add(label, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	label.setPreferredSize(new Dimension(770, 0));
	p_table.setLayout(borderLayout1);
	p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
	p_table.setBackground(Color.white);
	setCancelButtonLabel(GlobalResources.getLocalString("InventoryListDialogContent.Close"));
	// The table is not inside a JScrollPane, which would show the header itself, so the header
	// goes in the panel's north slot.
	p_table.add(table.getTableHeader(),BorderLayout.NORTH);
	p_table.add(table,BorderLayout.CENTER);
    }
    
    public void getFromModel() {
	table.setEntityTableData(((InventoryListDialogModel)model).getEntityTableData());
    }
    
    public Class getModelClass() {
	return inventoryListDialogModelClass == null ?
	    inventoryListDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.InventoryListDialogModel")
	    : inventoryListDialogModelClass;
    }
    
    public boolean performEdit() {
	return ((InventoryListDialogModel)model).performEdit();
    }
    
    /**
     * Save first removes every existing choosable filter, so the HTML filter is the only one
     * offered. When the user approves, .html is appended if the chosen name lacks it, in the same
     * folder. For example, "inv" becomes "inv.html" while "inv.html" is kept. The check is
     * case-sensitive, so "inv.HTML" becomes "inv.HTML.html". Any exception while writing shows a
     * localized error dialog instead of propagating.
     */
    public Action[] getActions() {
	Action[] actions = new Action[2];
	actions[0] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {
		public void actionPerformed(ActionEvent e) {
		    File file = null;
		    BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
		    
		    int returnVal;
		    
		    browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
		    FileFilter[] filters = browseDialog.getChoosableFileFilters();
		    for (int i = 0;i<filters.length;i++) {
			browseDialog.removeChoosableFileFilter(filters[i]);
		    }
		    browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
		    returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);
		    if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = browseDialog.getSelectedFile();
			String endFile = file.getName();
			if (!endFile.endsWith(HTML_TYPE)) {
			    file = new File(file.getParentFile(), endFile + HTML_TYPE);
			}
			try {
			    // FileWriter truncates an existing file of that name without asking.
			    BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			    // The dialog title is passed along with the writer for the HTML output.
			    table.writerTableToHtml(writer, InventoryListDialogContent.this.getTitle());
			    writer.flush();
			    writer.close();
			} catch (Exception ex) {
			    MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
			}
			
		    }
		}
	    };
	// The shared cancel action is reused, keeping the Close label set in jbInit.
	actions[1] = ControlDialog.CANCEL_ACTION;
	return actions;
    }
    
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw
		new NoClassDefFoundError(e.getMessage());
	}
    }
}

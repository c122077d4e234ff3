/*
 * Shows a sortable table of MLP performance counters, with one row per MLP and the columns AID,
 * ES, SES and UAS. Each counter column has its own comparator and its own renderer. A missing
 * (null) count sorts before every number and is displayed as a localized "not available" text.
 * getFromModel asks the model to refresh, then loads the model's table data into the table.
 * dispose clears that data, and disposeAfterEdit returning false keeps the panel alive after an
 * edit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.MLPPMStatistics;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.dialog.MLPListPMDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class MLPListPMDialogContent extends DialogContent {
	/**
	 * Sorts ascending by ES count, with nulls first. For example, the values null, 5 and 2 sort to
	 * null, 2, 5. Two nulls count as equal. Because equals always returns false, this comparator
	 * is never considered equal to any other object, including itself.
	 */
	private static final Comparator ES_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Long r1 = ((MLPPMStatistics) o1).getES();
			Long r2 = ((MLPPMStatistics) o2).getES();
			if (r1 == null && r2 == null)
				return 0;
			else if (r1 == null)
				return -1;
			else if (r2 == null)
				return 1;
			else
				return (r1.longValue() < r2.longValue() ? -1 : (r1
						.longValue() > r2.longValue() ? 1 : 0));

		}
		public boolean equals(Object obj) {
			return false;
		}

	};
	
	/**
	 * Uses the same null-first ascending order as ES_COMPARATOR, applied to the SES count.
	 */
	private static final Comparator SES_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Long r1 = ((MLPPMStatistics) o1).getSES();
			Long r2 = ((MLPPMStatistics) o2).getSES();
			if (r1 == null && r2 == null)
				return 0;
			else if (r1 == null)
				return -1;
			else if (r2 == null)
				return 1;
			else
				return (r1.longValue() < r2.longValue() ? -1 : (r1
						.longValue() > r2.longValue() ? 1 : 0));

		}
		public boolean equals(Object obj) {
			return false;
		}

	};

	/**
	 * Uses the same null-first ascending order as ES_COMPARATOR, applied to the UAS count.
	 */
	private static final Comparator UAS_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Long r1 = ((MLPPMStatistics) o1).getUAS();
			Long r2 = ((MLPPMStatistics) o2).getUAS();
			if (r1 == null && r2 == null)
				return 0;
			else if (r1 == null)
				return -1;
			else if (r2 == null)
				return 1;
			else
				return (r1.longValue() < r2.longValue() ? -1 : (r1
						.longValue() > r2.longValue() ? 1 : 0));

		}
		public boolean equals(Object obj) {
			return false;
		}

	};
	private static final String TABLE_NAME = "MLPListPMStatsTable";
	private static final String HTML_TYPE = ".html";
	/**
	 * Each column key is the table name plus a suffix, for example "MLPListPMStatsTable.ES". The
	 * same key names the column and selects its renderer in the constructor.
	 */
	private static final String AID_COLUMN = TABLE_NAME + ".AID";
	private static final String ES_COLUMN = TABLE_NAME + ".ES";
	private static final String SES_COLUMN = TABLE_NAME + ".SES";
	private static final String UAS_COLUMN = TABLE_NAME + ".UAS";
	/**
	 * The entries give the column key, the width (60 for AID and 90 for each counter) and the sort
	 * comparator. The AID column uses the table's shared AID comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(AID_COLUMN, 60, EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(ES_COLUMN, 90,	ES_COMPARATOR),
			new EntityTable.ColumnDescriptor(SES_COLUMN, 90, SES_COMPARATOR),
			new EntityTable.ColumnDescriptor(UAS_COLUMN, 90, UAS_COMPARATOR)
			};
	
	EntityTable table = new EntityTable();
	GridLayout gridLayout = new GridLayout();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	DialogNoteLabel l_Note = new DialogNoteLabel();
	
    
    public MLPListPMDialogContent() {
    	// Columns are defined before jbInit puts the table in the scroll pane. Row selection is
    	// turned off, so the table only displays data.
    	table.setColumns(columns);
    	table.setRowSelectionAllowed(false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each counter cell holds a Long. A non-null value is shown as its decimal text, and null
		// becomes the localized "not available" string.
		table.setColumnRenderer(ES_COLUMN, new DefaultTableCellRenderer(){
			public void setValue(Object value){
				Long es = (Long) value;
				if(es != null)
					setText(es.toString());
				else
					setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
			}
		});
		table.setColumnRenderer(SES_COLUMN, new DefaultTableCellRenderer(){
			public void setValue(Object value){
				Long ses = (Long) value;
				if(ses!= null)
					setText(ses.toString());
				else
					setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
			}
		});
		table.setColumnRenderer(UAS_COLUMN, new DefaultTableCellRenderer(){
			public void setValue(Object value){
				Long uas = (Long) value;
				if(uas!= null)
					setText(uas.toString());
				else
					setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
			}
		});
		setOKButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.CancelButton"));
		
}

	
	private void jbInit() throws Exception {
	    // A GridLayout with default settings has one cell, so the scroll pane fills the whole
	    // panel. The pane's preferred size of 332 by 278 pixels sets the dialog's starting size.
	    this.setLayout(gridLayout);
		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(332, 278));
		table.setBackground(Color.white);
		this.add(jScrollPane1);
	}
	
	/**
	 * Runs a model refresh before copying the table data, so every load of the view also fetches
	 * fresh statistics.
	 */
	public void getFromModel(){ 	
    	model.performRefresh();
		table.setEntityTableData(((MLPListPMDialogModel)model).getEntityTableData());
	   
   }
    public Class getModelClass() {
		return MLPListPMDialogModel.class;
	}
	public boolean performEdit() {
		return model.performEdit();
	}
	public void performRefresh() {
		model.performRefresh();
		
	}
	/**
	 * @return true
	 */
	public boolean isRefreshEnabled(){
		return true;
	}
   
    public boolean disposeAfterEdit(){
	    return false;
	}
    
    /**
     * Releases the rows by handing the table null data.
     */
    public void dispose(){
    	table.setEntityTableData(null);
    }
   
}

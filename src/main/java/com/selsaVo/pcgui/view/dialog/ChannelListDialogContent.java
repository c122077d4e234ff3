/*
 * Lists channels as UID/CID rows in a sortable multi-select table, lets the operator log out the
 * selected ones, and keeps the details current on a timer. getFromModel refreshes the model and
 * loads its table data. performEdit walks the selected rows, calls logout for each, and then runs
 * the model edit. setModelObject starts a 15-second Swing timer that calls updateChannelDetails,
 * and dispose stops it and empties the table. OK is relabelled as logout and Cancel as close, with
 * a refresh action between them.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.UserDB;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.ChannelListDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

public class ChannelListDialogContent extends DialogContent {
	  private static final String  TABLE_NAME    = "ChannelListTable";
	  private static final String  UID_COLUMN    = TABLE_NAME + ".UID";
	  private static final String  CID_COLUMN    = TABLE_NAME + ".CID";

	/**
	 * Orders channels by UID without regard to case; the equals test first returns 0 for exact
	 * matches. equals(Object) returning false means this comparator never reports itself equal to
	 * any object.
	 */
	private static final Comparator UID_COMPARATOR =
		new Comparator() {
			public int compare(Object o1, Object o2) {
				String s1 = ((UserDB.Channel)o1).getUID();
				String s2 = ((UserDB.Channel)o2).getUID();
				if (s1.equals(s2))
					return 0;else
					return s1.compareToIgnoreCase(s2);
			}
	
			public boolean equals(Object obj) {
				return false;
			}
		};
		
		/**
		 * Same ordering as UID_COMPARATOR, applied to the CID.
		 */
		private static final Comparator CID_COMPARATOR =
		new Comparator() {
			public int compare(Object o1, Object o2) {
				String s1 = ((UserDB.Channel)o1).getCID();
				String s2 = ((UserDB.Channel)o2).getCID();
				if (s1.equals(s2))
					return 0;else
					return s1.compareToIgnoreCase(s2);
			}
	
			public boolean equals(Object obj) {
				return false;
			}
		};

	EntityTable   table = new EntityTable();
	/**
	 * Static descriptors shared by every instance: each column has width 80 and sorts with its own
	 * comparator.
	 */
	private static final EntityTable.ColumnDescriptor[]
	    columns = {
		    new EntityTable.ColumnDescriptor(UID_COLUMN, 80, UID_COMPARATOR),
		    new EntityTable.ColumnDescriptor(CID_COLUMN, 80, CID_COMPARATOR) };
	
	  private Timer timer;
	  
	  BorderLayout borderLayout1 = new BorderLayout();
	  JPanel p_table = new JPanel();
	  GridBagLayout gridBagLayout1 = new GridBagLayout();
	  JLabel label = new JLabel();
	  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	  
	  /**
	   * The value is in milliseconds, so the timer fires every 15 seconds.
	   */
	  public static final int REFRESH_INTERVAL = 15000;

	public ChannelListDialogContent() {

		table.setColumns(columns);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setSize(new Dimension(9999, 9999));
		
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	 private void jbInit() throws Exception{
	 	this.setLayout(gridBagLayout1);
	 	// The scroll pane requests no size of its own, so the 420 by 260 panel around it sets the
	 	// size of the table area in the grid.
	 	jScrollPane1.setMaximumSize(new Dimension(420, 260));
	 	jScrollPane1.setMinimumSize(new Dimension(0, 0));
	 	jScrollPane1.setPreferredSize(new Dimension(0, 0));
	 	p_table.setMinimumSize(new Dimension(420, 260));
	 	p_table.setPreferredSize(new Dimension(420, 260));
	 	this.add(p_table,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	 	// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the label spans the rest of its
	 	// row below the table.
	 	this.add(label,   new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	 	label.setPreferredSize(new Dimension(400, 0));
	 	p_table.setLayout(borderLayout1);
	 	p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
	 	p_table.setBackground(Color.white);
	 	setCancelButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Close"));
	 	setOKButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Logout"));
	 	// The header goes in the panel's north and the scroll pane holds only the body, so the
	 	// header stays visible while the rows scroll.
	 	p_table.add(table.getTableHeader() ,BorderLayout.NORTH);
	 	p_table.add(jScrollPane1 ,BorderLayout.CENTER);
	 	jScrollPane1.setViewportView(table);
	 }
	 
	public boolean needWarning() {
		return true;
	}
	
	public String getWarningMessage() {
		return GlobalResources.getLocalString("ChannelListDialogContent.CancelSessionWarning");
	}
	/** This function displays the model data in the dialog 's fields.
	 */
	public void getFromModel() {
		// The model is refreshed before its table data is read, so the table shows the newly
		// fetched channels.
		model.performRefresh();
		table.setEntityTableData(((ChannelListDialogModel)model).getEntityTableData());
	}
	
	public Class getModelClass() {
		return channelListDialogModelClass == null
			? ( channelListDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ChannelListDialogModel"))
			: channelListDialogModelClass;
	}
	
	/** This function reads from dialog's UI and sets the model's fields values.
	 * @return true if edit was done; false otherwice.
	 */
	public boolean performEdit() {
		// The third logout argument is true only for the last selected row; for example, rows
		// {2,5,7} give false, false, true. Each row index goes straight to getEntityAt. With
		// nothing selected, no logout is called and only the model edit runs.
		for (int i=0;i<table.getSelectedRowCount();i++) {
			int row = table.getSelectedRows()[i];
			((ChannelListDialogModel)model).logout(getSelectedChannel(row).getCID(), getSelectedChannel(row).getUID(), i == table.getSelectedRowCount()-1);
		}
		return ((ChannelListDialogModel)model).performEdit();
	}
	
	/** This function performs refresh operation.
	 */
	public void performRefresh() {
		model.performRefresh();;
	}
	/**
	 * Get the channel in the selected row
	 */
	public UserDB.Channel getSelectedChannel()
	{
		// getSelectedRow returns -1 when nothing is selected, which maps to null.
		int selectedRow = table.getSelectedRow();
		return (selectedRow == -1) 
		   ? null
		   : (UserDB.Channel)(((ChannelListDialogModel)model).getEntityTableData().getEntityAt(selectedRow));
	}
	
	public UserDB.Channel getSelectedChannel(int row)
	{
		// Only -1 maps to null; any other value is passed straight to getEntityAt.
		int selectedRow = row;
		return (selectedRow == -1) 
		   ? null
		   : (UserDB.Channel)(((ChannelListDialogModel)model).getEntityTableData().getEntityAt(selectedRow));
	}
	
	/** Getter for property actions.
	 * @return Value of property actions.
	 */
	public Action[] getActions() {
		// The actions are OK, refresh and cancel, in that order; jbInit relabels OK and cancel as
		// logout and close.
		Action[] actions = new Action[3];
		actions[0] = ControlDialog.OK_ACTION;
		actions[1] = ControlDialog.REFRESH_ACTION;
		actions[2] = ControlDialog.CANCEL_ACTION;
		return actions;
	}
	
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}

	/** If true, dialog box will be closed after perform editing. */
	public boolean disposeAfterEdit()
	{
		return false;
	}
	
	public boolean isRefreshEnabled() {
		return true;
	}
	
	/** Sets model object. */
	public void setModelObject(DialogModel model) {
		// The timer is created only after a model is set, because its listener casts model. Each
		// call creates and starts a new timer and replaces the reference held in the field.
		super.setModelObject(model);
		createTimer();
	}
	
	private void createTimer() {
		// javax.swing.Timer repeats by default and runs its listener on the event dispatch thread.
		timer = new Timer(REFRESH_INTERVAL,
		new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				((ChannelListDialogModel)model).updateChannelDetails();
			}
		});
		timer.start();
	}
	
	/** dispose dialog */
	public void dispose() {
		// The null check covers disposal before any model was set, when no timer exists.
		if (timer != null) {
			timer.stop();
		}
		table.setEntityTableData(null);
	}
	
	static Class channelListDialogModelClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

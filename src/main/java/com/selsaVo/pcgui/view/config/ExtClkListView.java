/*
 * Shows the external clocks held by an ExtClkListModel in a five-column table, with buttons that
 * act on the selected rows and a link to the clock screen. The constructor sets up the columns and
 * renderers, adds a selection listener that relabels the loopback button, builds the layout in
 * jbInit, and then ties the buttons to the table. setModelObject gives the model's table data to
 * the table, and refreshFromModel redraws it. getSelectedClock reads the same selection the
 * listener uses.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.ExternalClock;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.ExtClkListModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class ExtClkListView extends ConfigView
{
	private static final String TABLE_NAME = "ExtClkListTable";
	private static final String AID_COLUMN = TABLE_NAME + ".AID";
	private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String LOOPBACK_COLUMN = TABLE_NAME + ".IsLoopback";
	private static final String CLOCK_COLUMN = TABLE_NAME + ".Clock";
	/**
	 * Column keys and widths, in display order. The same keys are used to attach renderers in the
	 * constructor, so the constant and its renderer call must change together.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN,94),
		new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74),
		new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 120)
	};
	
	public ExtClkListView()
	{
		// The instance fields such as table and the buttons are set up after this super call
		// returns and before the next line runs. They can be used here even though they are
		// declared further down.
		super(ConfigViewTypeSpecifier.EXTCLKLIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TitleFormat"));
		table.setColumns(columns);
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		// Shows loopback values as text. A null value gives a blank cell, Boolean.TRUE gives On,
		// and any other value gives Off.
		table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object obj)
			{
				if (obj != null)
					setText(obj == Boolean.TRUE ? "On" : "Off");
				else
					setText("");
			}
		});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				ExtClkListModel model = (ExtClkListModel)getModel();
				if (model != null)
				{
					AgentEntity[] entities = table.getSelectedEntities();
					// Only a single selected clock that is already in loopback switches the label
					// to release. No selection, several rows, or a clock not in loopback all show
					// activate; for example, two selected looped clocks still give activate. The
					// cast requires every row to be an ExternalClock.
					if (entities.length == 1 && ((ExternalClock)entities[0]).getIsLoopback() == Boolean.TRUE)
						b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ReleaseLoopback"));
					else
						b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
				}
			}
		});
		// Exceptions from jbInit are only printed. The constructor still finishes, and the buttons
		// are still configured below.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);		
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_loopback.setEntityTable(table);
		b_loopback.setEnableCriterion(0);
		b_alarms.setEntityTable(table);
	}
	
	/**
	 * Returns a clock only when exactly one row is selected. With no rows or with several rows
	 * selected (for example, three), it returns null, so callers must handle null.
	 */
	public ExternalClock getSelectedClock()
	{
		AgentEntity[] entities = table.getSelectedEntities();
		return entities.length == 1 ? (ExternalClock)entities[0] : null;
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the table by passing null data. Any other model must be an
		// ExtClkListModel, or the cast fails.
		table.setEntityTableData(model == null ? null : ((ExtClkListModel)model).getTableData());
	}
	public void refreshFromModel()
	{
		super.refreshFromModel();
		table.refresh();
	}

	EntityTable table = new EntityTable();
	/**
	 * The header is taken from the table so jbInit can place it above the table. A JTable outside
	 * a scroll pane does not show its header by itself.
	 */
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	JPanel p_links = new JPanel();
	DynamicButton b_loopback = new DynamicButton();
	DynamicButton b_editConf = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	LinkButton b_viewClock = new LinkButton();
	
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		jPanel2.setLayout(flowLayout2);
		b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
		b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
		b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
		jPanel2.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		b_loopback.setPreferredSize(new Dimension(130, 19));
		// These action commands hold fully qualified class names of dialog contents and of the
		// model to navigate to. Moving or renaming those classes means updating these strings.
		b_loopback.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LoopbackDialogContent");
		b_loopback.setMargin(new Insets(-2, 0, -1, 0));
		b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.ExtClkDialogContent");
		b_editConf.setMargin(new Insets(-2, 8, -1, 8));
		b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		b_alarms.setMargin(new Insets(-2, 8, -1, 8));
		flowLayout2.setVgap(0);
		// Row 0 holds the framed table, which spans three columns with weightx 1 and so takes the
		// full width. In row 1, the links sit at column 0 with weighty 1, which absorbs spare
		// height and keeps everything at the top. The button row sits at column 1, anchored top
		// right, and its right inset of -2 lets it reach past the frame's right inset of 2.
		this.add(jPanel1, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
		this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_links, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		p_links.add(b_viewClock, null);
		jPanel2.add(b_editConf, null);
		jPanel2.add(b_loopback, null);
		jPanel2.add(b_alarms, null);
		jPanel1.add(table, BorderLayout.CENTER);
		jPanel1.add(header, BorderLayout.NORTH);
	}
}

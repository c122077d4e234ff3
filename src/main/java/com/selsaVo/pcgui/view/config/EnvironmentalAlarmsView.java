/*
 * Shows the alarm inputs of an EnvironmentalAlarmsModel in an EntityTable and their raised alarms
 * in an EntityAlarmsTable. The constructor sets the column list and a BoolYN renderer for the
 * state column. jbInit then puts the table, with its header, in the configuration group and the
 * alarms table in a scroll pane below it. setModelObject passes the model's table data to the
 * table and the model itself to the alarms table; refreshFromModel only asks the table to refresh.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityAlarmsTable;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.EnvironmentalAlarmsModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Environmental alarm inputs of one scope (see EnvironmentalAlarmsModel) with their raised
 * alarms; Configure edits the inputs.
 */
public class EnvironmentalAlarmsView extends ConfigView
{
	private static final String TABLE_NAME = "EnvironmentalAlarmsTable";
	/**
	 * Built from the same prefix as the state column descriptor, so the renderer registered under
	 * this name matches that column; change both together.
	 */
	private static final String STATE_COLUMN = TABLE_NAME + "." + EnvironmentalAlarmsModel.STATE_PROP;
	/**
	 * The part after the '.' of each name is the property read from the alarm input.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + EnvironmentalAlarmsModel.AID_PROP, 70),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 70),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + EnvironmentalAlarmsModel.ALMTYPE_PROP, 110),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + EnvironmentalAlarmsModel.NOTIFICATION_PROP, 90),
		new EntityTable.ColumnDescriptor(TABLE_NAME + "." + EnvironmentalAlarmsModel.DESC_PROP, 200)
	};

	public EnvironmentalAlarmsView()
	{
		super(ConfigViewTypeSpecifier.ENVALAMRMS);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TitleFormat"));
		table.setColumns(columns);
		// Cell values of this column must be Boolean: null shows empty, TRUE or FALSE show the
		// localized BoolYN value, and any other type fails the cast.
		table.setColumnRenderer(STATE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object obj)
			{
				setText(obj == null ? "" : GlobalResources.getLocalString(BoolYN.valueOf(((Boolean)obj).booleanValue())));
			}
		});
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the table data instead of calling into the model; the alarms table
		// then receives null as its container.
		table.setEntityTableData(model == null ? null : ((EnvironmentalAlarmsModel)model).getEntityTableData());
		// The model is the alarms container, limited to its own scope.
		alarms.setContainer((AlarmsContainer)model);
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		// Only the input table is refreshed here; the alarms table is not touched.
		table.refresh();
	}

	EntityTable table = new EntityTable();
	/**
	 * Taken from the table during field initialization, which works because table is declared, and
	 * so created, on the line before.
	 */
	JTableHeader header = table.getTableHeader();
	EntityAlarmsTable alarms = new EntityAlarmsTable(1);
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Alm = new GroupPanel();
	JPanel p_table = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	DynamicButton b_Config = new DynamicButton();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Conf.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.TitleConf"));
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
		b_Config.setText(GlobalResources.getLocalString("EnvironmentalAlarmsView.Button.Config"));
		b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EnvironmentalAlarmsDialogContent");
		// The header and table sit in this bordered panel instead of a scroll pane, framed in the
		// entity table colour.
		p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		p_table.setOpaque(false);
		p_table.setLayout(borderLayout1);
		jScrollPane1.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
		p_Conf.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		p_Conf.add(b_Config, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		// The table is not inside a scroll pane, so its header is placed by hand above it.
		p_table.add(header, BorderLayout.NORTH);
		p_table.add(table, BorderLayout.CENTER);
		p_Alm.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 4, 3), 0, 0));
		// The alarms table is the scroll pane's view, so a long alarm list scrolls inside the
		// alarms group.
		jScrollPane1.getViewport().add(alarms, null);
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
		// Only the alarms group has weighty 1, so it takes the spare height while the
		// configuration group keeps its natural height.
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 2, 0), 0, 0));
	}
}

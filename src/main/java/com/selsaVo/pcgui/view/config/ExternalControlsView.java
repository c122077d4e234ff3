/*
 * Lists the external controls of an ExternalControlsModel in a three-column table, with operate
 * and configure buttons below it. The constructor builds the layout in jbInit, then sets the
 * columns and a selection listener that relabels the operate button, and then ties both buttons to
 * the table. setModelObject feeds the model's table data to the table, and getSelectedControls
 * returns the current selection as ExternalControl objects.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.ExternalControl;
import com.selsaVo.mlenum.ContState;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.ExternalControlsModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExternalControlsView extends ConfigView
{
	private static final String TABLE_NAME = "ExternalControlsTable";
	private static final String AID_COLUMN = TABLE_NAME + ".AID";
	private static final String TYPE_COLUMN = TABLE_NAME + ".ControlType";
	private static final String STATUS_COLUMN = TABLE_NAME + ".ControlState";
	/**
	 * Column keys and widths, in display order. This view sets no custom renderers for them.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 55),
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 65),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 125)
	};
	
	public ExternalControlsView()
	{
		super(ConfigViewTypeSpecifier.EXTCONTROLS);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TreeLabelFormat"));
		// Exceptions from jbInit are only printed, so the table and button setup below still runs.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		table.setColumns(columns);
		table.setMinimumRows(4);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				ExternalControlsModel model = (ExternalControlsModel)getModel();
				if (model != null)
				{
					AgentEntity[] entities = table.getSelectedEntities();
					// The label changes only when exactly one row is selected: release if that
					// control is in the OPER state, operate otherwise. With no rows or several
					// rows selected, the button keeps whatever label it had before. The cast
					// requires every row to be an ExternalControl.
					if (entities.length == 1)
					{
						if (((ExternalControl)entities[0]).getControlState() == ContState.OPER)
							b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Release"));
						else
							b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
					}
				}
			}
		});
	
		b_operate.setEntityTable(table);
		b_operate.setEnableCriterion(0);
		b_config.setEntityTable(table);
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		ExternalControlsModel model = (ExternalControlsModel)getModel();
	}
	
	/**
	 * Copies the selection into a new ExternalControl array of the same length. For example, two
	 * selected rows give two elements, and no selection gives an empty array. arraycopy checks
	 * each element against the target type, so every selected entity must be an ExternalControl.
	 */
	public ExternalControl[] getSelectedControls()
	{
		AgentEntity[] ents = table.getSelectedEntities();
		ExternalControl[] conts = new ExternalControl[ents.length];
		System.arraycopy(ents, 0, conts, 0, conts.length);
		return conts;
	}
	
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the table by passing null data. Any other model must be an
		// ExternalControlsModel.
		table.setEntityTableData(model == null ? null : ((ExternalControlsModel)model).getTableData());
	}
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	/**
	 * GridLayout's default constructor makes one row with one column per component. Both buttons
	 * therefore sit side by side at equal width, 4 pixels apart once the gap is set in jbInit.
	 */
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_operate = new DynamicButton();
	DynamicButton b_config = new DynamicButton();
	JPanel p_table = new JPanel();
	EntityTable table = new EntityTable();
	BorderLayout borderLayout1 = new BorderLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(gridLayout1);
		b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
		b_config.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Configure"));
		b_operate.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ExternalControlOperateDialogContent");
		b_config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ExternalControlConfigDialogContent");
		gridLayout1.setHgap(4);
		table.setMinimumRows(4);
		jPanel1.setOpaque(false);
		table.setBackground(Color.white);
		p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		p_table.setLayout(borderLayout1);
		p_table.setOpaque(false);
		// The table frame fills the width at the top. The button panel below has weighty 1, so it
		// takes the spare height, keeps the table at the top, and anchors the buttons to the
		// right.
		this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
		this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		jPanel1.add(b_operate, null);
		jPanel1.add(b_config, null);
		p_table.add(table, BorderLayout.CENTER);
		// The table is not in a scroll pane, so its header has to be added above it explicitly.
		p_table.add(table.getTableHeader(), BorderLayout.NORTH);
	}
}

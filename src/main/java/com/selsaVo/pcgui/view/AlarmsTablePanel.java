/*
 * Titled group panel showing an entity's alarms table in a scroll pane, with a button row below
 * whose last button is the alarm provisioning button. The scroll pane and a maintenance label
 * share one grid cell, and setMaintenanceMode shows exactly one of them. doEnable and setSupport
 * pass their state down to the scroll bars, table, header renderer and alarm button.
 */
package com.selsaVo.pcgui.view;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.EntityAlarmsTable;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.MLTableHeaderRenderer;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AlarmsTablePanel extends GroupPanel implements MLSupportable {

	/** The alarms table. */
	private EntityAlarmsTable table = new EntityAlarmsTable();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	FieldLabel maintenanceLabel = new FieldLabel();
	JPanel p_buttons = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * Instantiates a new alarms table.
	 */
	public AlarmsTablePanel() {
		maintenanceLabel.setIcon( UIResources.ICON_MAINTENANCE_VIEW );
		// A failure while building the layout is printed and not rethrown, so the panel is still
		// created.
		try {
			jbInit();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		// Turns off row, cell and column selection so the table is display only.
		table.setRowSelectionAllowed( false );
		table.setCellSelectionEnabled( false );
		table.setColumnSelectionAllowed( false );
		// Starts hidden so the table shows until maintenance mode is set.
		maintenanceLabel.setVisible( false );
	}

	/**
	 * Inits the GUI.
	 */
	private void jbInit() {
		this.setPreferredSize( new Dimension(350, 103) );
		this.setMinimumSize( new Dimension(350, 103) );
		this.setTitle( GlobalResources.getLocalString( "AlarmsTablePanel.Title" ) );
		maintenanceLabel.setText( GlobalResources.getLocalString( "AlarmsTablePanel.MaintenanceLabel" ) );
		jScrollPane1.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane1.setBorder( BorderFactory.createLineBorder( UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1 ) );
		p_buttons.setLayout(flowLayout1);
		flowLayout1.setHgap(3);
		// transparent button panel
		p_buttons.setOpaque( false );
		// The scroll pane and maintenance label both take cell (0,0) and fill it, and
		// setMaintenanceMode toggles which one is visible.
		this.add( jScrollPane1,		 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 9, 0, 5 ), 0, 0) );
		this.add( maintenanceLabel,		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 9, 0, 5 ), 0, 0) );
		// Button row sits in the second grid row, aligned right and not stretched.
		this.add( p_buttons,		 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 3 ), 0, 0) );
		p_buttons.add( b_alarms, null );
		jScrollPane1.setViewportView( table );
		jScrollPane1.getViewport().setBackground( Color.white );
	}

	/**
	 * Adding b_alarms again moves it from its old slot to the end, so it stays after every added
	 * button; for example, adding buttons X then Y gives X, Y, b_alarms.
	 */
	public void addButton(JButton b){
		p_buttons.add( b, null );
		p_buttons.add( b_alarms, null );
	}
	public void removeButton(JButton b){
		p_buttons.remove( b );
		// Re-adding b_alarms keeps it last after the removal.
		p_buttons.add( b_alarms, null );
	}
	public void setButtonsLayout(LayoutManager layout){
		p_buttons.setLayout(layout);
	}


	/**
	 * Returns the alarms table.
	 *
	 * @return the alarms table
	 */
	public EntityAlarmsTable getAlaramsTable() {
		return table;
	}

	/**
	 * Sets the minimum number of alarms to display to enable sorting even with no alarms.
	 *
	 * @param alarms the minimum number of rows
	 */
	public void setMinimumAlarms(int alarms) {
		table.setMinimumRows( alarms );
	}

	/**
	 * true shows the maintenance label and hides the table; false does the opposite.
	 */
	public void setMaintenanceMode( boolean isMaintenance ) {
		maintenanceLabel.setVisible( isMaintenance );
		jScrollPane1.setVisible( !isMaintenance );
	}

	public void doEnable( boolean b ) {
		super.doEnable( b );
		jScrollPane1.setEnabled( b );
		jScrollPane1.getHorizontalScrollBar().setEnabled( b );
		jScrollPane1.getVerticalScrollBar().setEnabled( b );
		table.setEnabled( b );
		( (MLTableHeaderRenderer) table.getTableHeader().getDefaultRenderer() ).setDisabled( !b );
	}

	public void setSupport(int supportType) {
		// The alarm button is not reached by the group panel's own handling, so it gets the
		// support type separately.
		super.setSupport(supportType);
		b_alarms.setSupport(supportType);
	}
}

/*
 * Config view that carries an alarms table panel and, on each refresh, shows or hides the table
 * according to the entity's maintenance flag.
 */
package com.selsaVo.pcgui.view;

import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.comp.EntityAlarmsTable;
import com.selsaVo.pcgui.model.AlarmedScreenModel;

public class AlarmedConfigView extends ConfigView {
	
	// Declare panels
	public AlarmsTablePanel alarmsPanel;


	public AlarmedConfigView() {
		super();
		alarmsPanel = new AlarmsTablePanel();
	}
	
	public AlarmedConfigView(ConfigViewTypeSpecifier type) {
		super(type);
		alarmsPanel = new AlarmsTablePanel();
	}
	
	protected EntityAlarmsTable getAlarmsTable() {
		return alarmsPanel.getAlaramsTable();
	}

	protected AlarmsTablePanel getAlaramsPanel() {
		return alarmsPanel;
	}
	
	public void refreshFromModel() {
		super.refreshFromModel();
		// The model set on this view must be an AlarmedScreenModel, or this cast throws
		// ClassCastException.
		AlarmedScreenModel model =(AlarmedScreenModel)super.getModel();
		// A null maintenance flag counts as false, so the table stays visible.
		alarmsPanel.setMaintenanceMode(model.getEntity().getMaintenance()!=null?model.getEntity().getMaintenance().booleanValue():false);
	}
}

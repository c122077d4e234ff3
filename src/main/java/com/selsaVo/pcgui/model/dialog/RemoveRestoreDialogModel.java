package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * Toggles the maintenance flag of the entity whose AID is taken from the view.
 */
public class RemoveRestoreDialogModel extends DialogModel {

	Aid aid;
	
	/**
	 * Loads the model with the selected object.
	 */
	public void initFromView(ConfigView v) {
		super.initFromView(v);
		aid = v.getModel().getAID();
	}
	
	/**
	 * Tests if the selected object is on Maintenance.
	 * @return true if the selected object is on Maintenance
	 */
	public boolean isMaintenance() {
		return ((AlarmedAgentEntity)ne.getEntity(aid)).getMaintenance();
	}
	
	/**
	 * Toggles the Maintenance flag in the agent
	 */
	
	public boolean performEdit() {
		((AlarmedAgentEntity)ne.getEntity(aid)).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aid)).getMaintenance());
		((AlarmedAgentEntity)ne.getEntity(aid)).updateAgent(true);
		return true;
	}
	
	@Override
	public boolean canBeSkipped() {
		return true;
	}

	public Aid getAid() {
		return aid;
	}

}

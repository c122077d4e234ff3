/*
 * Sets one control type on every external control selected in the view. It shows the current type
 * only when all the selected controls agree.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ExternalControl;
import com.selsaVo.mlenum.ContType;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.ExternalControlsView;

public class ExternalControlConfigDialogModel extends DialogModel {

	ExternalControl[] controls;
	private ContType type;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		controls = ((ExternalControlsView)view).getSelectedControls();		
	}
	
	public void setControlType(ContType type){
		this.type = type;	
	}
	
	/**
	 * Returns null for a mixed selection. The types are compared with !=, and the loop runs from
	 * the last control down to index 0.
	 */
	public ContType getControlType(){
		ContType type = controls[0].getControlType();
		for(int i=controls.length; i-->0;){
			if(type!=controls[i].getControlType())
				return null;		
		}
		return type;
		}
	
	/**
	 * Writes the chosen type to each control and pushes each one to the agent separately, from
	 * last to first.
	 */
	public boolean performEdit(){
		for(int i=controls.length; i-->0; ){
			controls[i].setControlType(type);
			controls[i].updateAgent();
		}
		return true;
	}
	
	
	public Object[] getTitleParams(){
		return (new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()});
	}
}

/*
 * Toggles the first selected external control: an operated control is released and any other state
 * is operated.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ExternalControl;
import com.selsaVo.mlenum.ContState;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.ExternalControlsView;

public class ExternalControlOperateDialogModel extends DialogModel  {

	ExternalControl cont;
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
		cont = ((ExternalControlsView)view).getSelectedControls()[0];
	}
	

	public boolean performEdit(){
		if(cont.getControlState() == ContState.OPER)
			cont.release();
		else
			cont.operate();
		return true;
	}
	
	/**
	 * Always true.
	 */
	public  boolean canBeSkipped() {
		return true;
	}
}

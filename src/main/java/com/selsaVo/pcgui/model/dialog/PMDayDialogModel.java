package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;

/**
 * Responsible for all user actions that are done inside the PMDayDialog.
 * 
 */
public class PMDayDialogModel extends DialogModel {

	public Integer getPMStart() {
		return ne.getSystemParams().getPMStart();
	}
	public void setPMStart(Integer pmStart) {
		ne.getSystemParams().setPMStart(pmStart);
	}

	public boolean performEdit()
	{
		// Sends the start value last given to setPMStart, once per confirm.
		ne.getSystemParams().doUpdatePMStart();

		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}


}

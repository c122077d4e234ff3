package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;

/**
 * An extension of the <code>DialogModel</code> mainly used by the
 * <code>AlarmCutofDialog</code>
 */

public class AlarmCutoffDialogModel extends DialogModel {
	public AlarmCutoffDialogModel() {
		;
	}

	/**
	 * Operates the alarm cutoff at once and always reports success.
	 */
	public boolean performEdit() {
		ne.getSystemParams().operateAlarmCutoff();
		return true;
	}

	public boolean canBeSkipped(){
		return true;
	}

}

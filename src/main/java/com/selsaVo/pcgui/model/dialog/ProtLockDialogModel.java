package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.logic.MLUStatus;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;

/**
 * The model for MLU protection lock dialog
 * 
 */
public class ProtLockDialogModel extends MultipleEntitiesDialogModel {

	public boolean performEdit() {
    	// Each MLU toggles on its own: locked ones are released, all others are locked, so a mixed
    	// selection flips every member.
    	for (int i = entities.length; i-->0 ;) {
    		MLU mlu = (MLU)entities[i]; //must unlock none qualify mlus also
			if (MLUStatus.isLocked(mlu))
				 mlu.releaseProtLock();
			else
				 mlu.protLock();
		}
		return true;
	}
	public boolean canBeSkipped() {
		return true;
	}
}

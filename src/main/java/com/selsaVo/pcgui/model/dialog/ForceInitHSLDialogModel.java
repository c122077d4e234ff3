/*
 * Forces initialization of one HSL of the NE. The HSL number is taken from the first index of the
 * AID held by the view's model.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.COHSLModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.COHSLView;

public class ForceInitHSLDialogModel extends DialogModel {
	private COHSLView view;
	private int hsl;

	public void initFromView(ConfigView view){		
		super.initFromView(view);
		this.view = (COHSLView)view;
		COHSLModel model  = (COHSLModel)view.getModel();
		// Only the number is kept. performEdit looks up the HSL again through the NE each time it
		// runs.
		hsl = model.getAID().getIndexes()[0];
	}
	
	
	/**
	 * Casts the NE to COMetaLightNE and the HSL to COHSL before calling forceInit.
	 */
	public boolean performEdit(){
		((COHSL)((COMetaLightNE)ne).getHSL(hsl)).forceInit();
		return true;
	}
	
	public  boolean canBeSkipped() {
		return true;
	}
}

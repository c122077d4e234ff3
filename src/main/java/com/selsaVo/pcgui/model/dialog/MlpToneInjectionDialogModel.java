/*
 * Toggles the tone on one MLP. initFromView keeps the MLP's AID from the view's model, and
 * performEdit looks the entity up on the network element: it releases the tone if TONE is in the
 * secondary states, otherwise it operates it.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MLP;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.MLPSecondaryState;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.MLPModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.MLPView;

/**
 * dialog to preform tone operating or releasing.
 * 
 */
public class MlpToneInjectionDialogModel extends DialogModel {

	private MLPView view;
	/**
	 * Only the AID is stored, and the MLP entity is fetched from ne on each use, so the current
	 * secondary state is always read.
	 */
	private Aid mlp;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.view = (MLPView)view;
		MLPModel model = (MLPModel)view.getModel();
		mlp = model.getAID();
	}
	
	public boolean isToneOperated() {
		MLP mlpEntity = (MLP)ne.getEntity(mlp);
		return mlpEntity.getSSTSet().contains(com.selsaVo.mlenum.MLPSecondaryState.TONE);
	}
	
	public boolean canBeSkipped() {
		return true;
	}
	
	public boolean performEdit() {
		if (isToneOperated()) {
			((MLP)ne.getEntity(mlp)).releaseTone();
		}
		else {
			((MLP)ne.getEntity(mlp)).operateTone();
		}
		return true;
	}
}

/*
 * Edits several equipment entities through the base multiple-entity model, adding only
 * changeEnabled to set the inherited enabled value; both overrides delegate to the parent.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class EQPTConfigDialogModel extends MultipleEntitiesDialogModel {

	@Override
	public void initFromView(ConfigView currView) {
		super.initFromView(currView);
	}

	@Override
	public boolean performEdit() {
		return super.performEdit();
	}

	public void changeEnabled (Boolean enabled){
		this.enabled = enabled;
	}
}

/*
 * Initializes L3 priority settings for the selected entities through the network element's
 * L3PrioSet. initFromView binds the set to the entities' equipment AIDs, and performEdit calls
 * init on it instead of pushing edited values. The step can be skipped, and its title names the
 * node config and TID rather than a single entity.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.L3Prio;
import com.selsaVo.metalight.L3PrioSet;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * DialogModel used for initializing L3Prio information.
 * This handles both single and multiple entities. 
 */
public class L3PrioInitDialogModel extends MultipleEntitiesDialogModel {

	L3PrioSet handler;
	
	public L3PrioInitDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getL3PrioSet();
		Aid[] aids = new Aid[entities.length];
		for (int i = aids.length; i-- > 0; ) {
			aids[i] = ((L3Prio)entities[i]).getEqpt(); 
		}
		handler.setAIDs(aids);
	}

	public void destroy() {
		handler = null;
	}
	
	@Override
	public boolean performEdit() {
		handler.init();
		return true;
	}

	public Object[] getTitleParams() {
		String prefix =
			GlobalResources.getLocalString(
					"L3PRIO" + (isMultiple() ? ".Multiple" : ".Single" ));
		return new Object[] { 
				prefix,
				ne.getSystemParams().getNodeConfig(),
				ne.getTID(),
		};
	}

	@Override
	public boolean canBeSkipped() {
		return true;
	}

}

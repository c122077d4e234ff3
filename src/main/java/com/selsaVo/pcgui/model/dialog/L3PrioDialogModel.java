/*
 * Edits the L3 priority settings of one or more selected entities through the network element's
 * shared L3PrioSet. initFromView points that set at the entities' equipment AIDs, the setters
 * stage a priority list and traffic class on it, and performEdit or update pushes them.
 * initFromView must run before any setter, update or title call, and destroy drops the handler.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.L3Prio;
import com.selsaVo.metalight.L3PrioSet;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * DialogModel for editing or refreshing L3Prio information.
 * This handles both single and multiple entities. 
 */
public class L3PrioDialogModel extends MultipleEntitiesDialogModel {

	L3PrioSet handler;
	
	public L3PrioDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getL3PrioSet();
		Aid[] aids = new Aid[entities.length];
		// Walks the indexes from the last one down to 0, so three entities fill slots 2, 1 and 0;
		// an empty selection gives an empty AID array.
		for (int i = aids.length; i-- > 0; ) {
			aids[i] = ((L3Prio)entities[i]).getEqpt();
		}
		handler.setAIDs(aids);
	}

	public void destroy() {
		handler = null;
	}

	public void setPrioList(String prioList) {
		handler.setPrioList(prioList);
	}

	public void setTrafficClass(EthPriority trafficClass) {
		handler.setTrafficClass(trafficClass);
	}

	@Override
	public boolean performEdit() {
		update();
		return true;
	}

	public void update() {
		handler.update();
	}

	public Object[] getTitleParams() {
		String prefix =
			GlobalResources.getLocalString(
					"L3PRIO" + (isMultiple() ? ".Multiple" : ".Single" ));
		return isMultiple() ? new Object[] { prefix } :
				new Object[] { prefix, ((L3Prio)entities[0]).getEqpt() };
	}

}

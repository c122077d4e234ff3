package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.L2Prio;
import com.selsaVo.metalight.L2PrioSet;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * Model for the L2 prio config dialog
 */
public class L2PrioDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * Shared L2PrioSet from the NE; staged values and the update go through it for every selected
	 * entity at once.
	 */
	L2PrioSet handler;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		handler = ne.getL2PrioSet();
		// Each selected entity's equipment AID is collected so that the set acts on all of them;
		// the reverse loop fills index n-1 down to 0.
		Aid[] aids = new Aid[entities.length];
		for (int i = aids.length; --i >= 0; )
			aids[i] = ((L2Prio)entities[i]).getEqpt();
		handler.setAIDs(aids);
	}
	public void destroy()
	{
		// After destroy, any setter or update call throws NullPointerException.
		handler = null;
	}

	public void setPrioList(String prioList)
	{
		// Staged on the handler; nothing is sent until performEdit calls update.
		handler.setPrioList(prioList);
	}
	public void setTrafficClass(EthPriority trafficClass)
	{
		handler.setTrafficClass(trafficClass);
	}

	public boolean performEdit()
	{
		// Sends the staged priority list and traffic class for all AIDs set in initFromView.
		update();
		return true;
	}
	public void update()
	{
		handler.update();
	}
	public Object[] getTitleParams()
	{
		// The prefix key is "L2PRIO.Multiple" or "L2PRIO.Single", depending on the selection size.
		String prefix = GlobalResources.getLocalString("L2PRIO" + (isMultiple()?".Multiple" : ".Single")); //$NON-NLS-1$ //$NON-NLS-2$
		if (isMultiple())
			return new Object[] {prefix};
		// A single selection adds the equipment AID of its only entity.
		return new Object[] {prefix, ((L2Prio)entities[0]).getEqpt() };
	}
}

/*
 * Backs the confirmation dialog that resets L2 priority settings. initFromView registers the
 * equipment AIDs of all selected L2Prio entities on the NE's shared L2PrioSet, and performEdit
 * calls init on it once for all of them. The dialog may be skipped.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.L2Prio;
import com.selsaVo.metalight.L2PrioSet;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * Model for the L2 prio init confirmation dialog
 */
public class L2PrioInitDialogModel extends MultipleEntitiesDialogModel
{
	L2PrioSet handler;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		handler = ne.getL2PrioSet();
		// The same AID collection as in L2PrioDialogModel, because both dialogs share the NE's
		// single L2PrioSet.
		Aid[] aids = new Aid[entities.length];
		for (int i = aids.length; --i >= 0; )
			aids[i] = ((L2Prio)entities[i]).getEqpt();
		handler.setAIDs(aids);
	}
	public void destroy()
	{
		handler = null;
	}

	public boolean performEdit()
	{
		// Initializes every registered AID in one call and must run before destroy clears the
		// handler.
		handler.init();
		return true;
	}

	public Object[] getTitleParams()
	{
		String prefix = GlobalResources.getLocalString("L2PRIO" + (isMultiple()?".Multiple" : ".Single")); //$NON-NLS-1$ //$NON-NLS-2$
		// Unlike the config dialog, the title always carries node config and TID, whatever the
		// selection size.
		return new Object[] {prefix,  ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	public boolean canBeSkipped()
	{
		return true;
	}
}

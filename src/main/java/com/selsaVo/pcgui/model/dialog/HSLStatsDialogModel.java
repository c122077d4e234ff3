/*
 * Shows Ethernet statistics for one HSL, reusing ETHStatsDialogModel. The HSL index is fixed at 1
 * on peer-capable NEs and otherwise comes from the view's AID, and the same index feeds the
 * title's HSL and CPE AIDs.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.SupportItem;

public class HSLStatsDialogModel extends ETHStatsDialogModel
{
	private int hslId;
	public void initFromView(ConfigView view)
	{
		// Calls the parent's init rather than initFromView, so the inherited stats field is
		// assigned here instead.
		super.init(view);
		if (view.getModel().getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
			hslId = 1;
		else
			hslId = view.getModel().getAID().getIndexes()[0];
		stats = ne.getHSL(hslId).getEthernetStatistics();
		// Refreshed once on open, so the dialog starts from current counters.
		stats.refresh();
	}
	public Object[] getTitleParams()
	{
		return new Object[] { "High Speed Link", HSLAid.HSL(hslId), GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(hslId) };
	}

}

/*
 * Presents HSL performance counters (ES, SES, UAS) from the HslPmStatistics of the screen's HSL
 * entity. initFromView loads and refreshes the statistics, performRefresh re-reads them, and
 * performEdit resets them through initStatistics.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.HslPmStatistics;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class HslPmStatsDialogModel extends  DialogModel
{
	protected HslPmStatistics stats;

	public void initFromView(ConfigView view)
	{
		init(view);
		ConfigScreenModel model = view.getModel();
		stats = ((HSL)((AlarmedScreenModel)model).getEntity()).getHslPmStatistics();
		stats.refresh();
	}
	/**
	 * Overridable hook that runs the base DialogModel setup before stats are taken from the
	 * entity.
	 */
	protected void init(ConfigView view)
	{
		super.initFromView(view);
	}
	
	public boolean needsInitialization()
	{
		return true;
	}
	
	public Long getEsCounter()
	{
		return stats.getEsCounter();
	}
	
	public Long getSesCounter()
	{
		return stats.getSesCounter();
	}
	public Long getUasCounter()
	{
		return stats.getUasCounter();
	}
	public boolean performEdit()
	{
		// Editing this dialog means clearing the counters, not changing configuration.
		stats.initStatistics();
		return true;
	}
	public void performRefresh()
	{
		stats.refresh();
	}

	public Object[] getTitleParams()
	{
		// The first element is the localized text under key "AIDPrefix.<prefix>.Single", built
		// from the statistics AID's prefix.
		return new Object[] { GlobalResources.getLocalString("AIDPrefix." + stats.getAID().getPrefix() + ".Single" ), 
				stats.getAID(), 
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

}

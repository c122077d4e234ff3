/*
 * Drives the invoke-software step: performEdit invokes the new software on the NE and refreshes
 * the copy-revision progress. The helper checks report CPE downloads still running and whether any
 * HSL is active.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.version.SupportItem;

public class InvkModeDialogModel extends DialogModel
{
	public boolean performEdit()
	{
		ne.getCopyRevProgress().invokeSW();
		// Refreshes right after the invoke so that later progress queries reflect the new state.
		ne.getCopyRevProgress().refresh();
		return true;
	}
	public boolean isCpeLoading()
	{
		return ne.getCopyRevProgress().getCpeDownloadingNumber() > 0;
	}

	public boolean isHSLActive()
	{
		// HSL indexes run from 1 to getHSLCount() inclusive, and missing HSLs are skipped.
		for (int i = 1; i <= ne.getHSLCount(); i++)
		{
			if (ne.getHSL(i) != null && ne.getHSL(i).isActive())
				return true;
		}
		return false;

	}
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	public boolean canBeSkipped()
	{
		// Skippable only on NEs without RT_AS_PEER support.
		return !ne.isSupported(SupportItem.RT_AS_PEER);
	}
}

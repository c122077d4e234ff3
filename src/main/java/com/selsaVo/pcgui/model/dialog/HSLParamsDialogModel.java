/*
 * Supplies read-only HSL parameters for a display dialog. initFromView takes the COHSL entity
 * straight from the view's AlarmedScreenModel, and each getter delegates to that entity. The
 * dialog title changes with NE support: peer-capable NEs show node config and TID, while others
 * show the CPE unit label and the CPE AID.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.SpectralMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.SupportItem;

import java.util.Date;

public class HSLParamsDialogModel extends DialogModel
{
	private COHSL hsl;
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		// Assumes the view's model is an AlarmedScreenModel whose entity is a COHSL; otherwise the
		// casts throw ClassCastException.
		hsl = (COHSL)((AlarmedScreenModel)model).getEntity();
	}

	public Integer getBWTarget()
	{
		return hsl.getBWTarget();
	}

	public SpectralMode getSpectralMode()
	{
		return hsl.getSpectralMode();
	}

	public Integer getForceRate()
	{
		return hsl.getForceRate();
	}

	public MaxRate getMLPRate()
	{
		return hsl.getMLPRate();
	}

	public Integer getLinesRequired()
	{
		return hsl.getLinesRequired();
	}

	public Integer getLinesProtRequired()
	{
		return hsl.getLinesProtRequired();
	}

	public Integer getBWProtRequired()
	{
		return hsl.getBWProtRequired();
	}

	public Integer getEquivalentWorkLength()
	{
		return hsl.getEquivalentWorkLength();
	}

	public LengthUnit getEWLLengthUnit()
	{
		return hsl.getEWLUnit();
	}

	public Integer getSnrMarginReq()
	{
		return hsl.getSnrMarginReq();
	}

	public Date getCalibDate()
	{
		return hsl.getCalibDate();
	}

	public boolean performEdit()
	{
		return true;
	}

	public Object[] getTitleParams()
	{
		// With RT_AS_PEER support the title uses node config and TID; otherwise it uses the
		// localized CPE unit text and the CPE AID, built from the HSL's first AID index.
		if (ne.isSupported(SupportItem.RT_AS_PEER))
			return new Object[] { hsl.getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
		return new Object[] { hsl.getAID(), GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(hsl.getAID().getIndexes()[0]) };
	}
}

/*
 * Backs the HSL initialization dialog. initFromView must run first: it caches the MLP-enabled
 * counts from the COHSL view's model and resolves the COHSL entity through the first AID index.
 * The getters and setters then read and stage values directly on that entity. performEdit adds
 * nothing, and doInitHSL calls the entity's init, showing a localized message for one specific TL1
 * rejection. Two getMaxRateAvailable overloads give a modem rate ceiling, one from the spectral
 * mode and one from the equivalent working length.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.SpectralMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.COHSLModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.COHSLView;
import com.selsaVo.tl1.TL1ErrorException;

public class HSLInitDialogModel extends DialogModel
{
	private COHSLView view;
	private COHSL hsl;
	/**
	 * Snapshot taken once in initFromView, so later changes on the screen model are not reflected
	 * here.
	 */
	private int mlpEnabled;
	/**
	 * Stays -1 when the NE pair has no peer, because initFromView overwrites it only when
	 * getPeer() is non-null.
	 */
	private int peerMlpEnabled = -1;

	public void initFromView(ConfigView view)
	{
		// Runs before the inherited ne is used below to look up the HSL.
		super.initFromView(view);
		this.view = (COHSLView)view;
		COHSLModel model = (COHSLModel)view.getModel();
		mlpEnabled = model.getMLPsEnabled();
		if (model.getMetaLightNE().getPair().getPeer() != null)
		{
			peerMlpEnabled = model.getPeerMLPsEnabled();
		}
		// Only the first AID index selects the HSL, and the entity comes from ne rather than from
		// the view model.
		hsl = (COHSL)ne.getHSL(model.getAID().getIndexes()[0]);
	}

	public int getPeerMlpEnabled()
	{
		return peerMlpEnabled;
	}

	public boolean isCalibrated()
	{
		// Needs the link up and not in diagnostic mode, while hasCalibData checks only the
		// diagnostic flag; a down, non-diagnostic link gives hasCalibData true but isCalibrated
		// false.
		return (hsl.isUp()) && !hsl.isDiagnostic();
	}

	public boolean hasCalibData()
	{
		return !hsl.isDiagnostic();
	}

	public boolean isActive()
	{
		return hsl.isActive();
	}

	public Integer getEquivalentWorkLength()
	{
		return hsl.getEquivalentWorkLength();
	}

	public LengthUnit getEWLUnit()
	{
		return hsl.getEWLUnit();
	}

	public SpectralMode getSpectralMode()
	{
		return hsl.getSpectralMode();
	}

	public Integer getBWTarget()
	{
		return hsl.getBWTarget();
	}

	public Integer getBWProt()
	{
		// Reads the required protection bandwidth, not a configured or achieved value.
		return hsl.getBWProtRequired();
	}

	public Integer getLinesReq()
	{
		return hsl.getLinesRequired();
	}

	public Integer getLinesProt()
	{
		return hsl.getLinesProtRequired();
	}

	public int getMLPsEnabled()
	{
		return mlpEnabled;
	}

	public Integer getForceRate()
	{
		return hsl.getForceRate();
	}

	public Integer getSnrMarginReq()
	{
		return hsl.getSnrMarginReq();
	}

	public Integer getBWRequired()
	{
		return hsl.getBWRequired();
	}

	public boolean performEdit()
	{
		// Nothing to send here, because the setters write straight into hsl; the entity's init is
		// triggered separately by doInitHSL.
		return true;
	}

	public void setBWTarget(Integer bw)
	{
		hsl.setBWTarget(bw);
	}

	public void setLinesRequired(Integer lines)
	{
		hsl.setLinesRequired(lines);
	}

	public void setLinesProtRequired(Integer lines)
	{
		hsl.setLinesProtRequired(lines);
	}

	public void setBWProtRequired(Integer bw)
	{
		hsl.setBWProtRequired(bw);
	}

	public void setEquivalentWorkLength(Integer ewl)
	{
		hsl.setEquivalentWorkLength(ewl);
	}

	public void setLengthUnit(LengthUnit unit)
	{
		hsl.setLengthUnit(unit);
	}

	public void setSpectralMode(SpectralMode mode)
	{
		hsl.setSpectralMode(mode);
	}

	public void setForceRate(Integer rate)
	{
		hsl.setForceRate(rate);
	}

	public void setSnrMarginReq(Integer snr)
	{
		hsl.setSnrMarginReq(snr);
	}

	public void setModemRate(MaxRate rate)
	{
		// The dialog's "modem rate" is stored as the entity's MLP rate, and getModemRate reads the
		// same field back.
		hsl.setMLPRate(rate);
	}

	public MaxRate getModemRate()
	{
		return hsl.getMLPRate();
	}

	public void setFixRate(BoolYN boolYN)
	{
		hsl.setFixRate(boolYN);
	}

	public boolean isFixRate()
	{
		return hsl.isFixRate();

	}
	
	/**
	 * reutrn the Max rate available 
	 * @param spectrum
	 * @return
	 */
	public MaxRate getMaxRateAvailable(SpectralMode spectrum,MaxRate maxRateAllowedForSystem) {
	    MaxRate MaxRateAvailable; 
	    
	    // EU1, NA1 and any other mode, including null, fall through to KBs_5120; only EU2 and EU3
	    // get a lower ceiling.
	    if (spectrum == SpectralMode.EU1)
	        MaxRateAvailable = MaxRate.KBs_5120;
	    else if (spectrum == SpectralMode.EU2)
	        MaxRateAvailable = MaxRate.KBs_2304;
	    else if (spectrum == SpectralMode.EU3)
	        MaxRateAvailable = MaxRate.KBs_3072;
	    else if (spectrum == SpectralMode.NA1)
	        MaxRateAvailable = MaxRate.KBs_5120;
	    else
	        MaxRateAvailable = MaxRate.KBs_5120;

	    
	    // The spectral ceiling is further capped by the system limit; for example, EU3 with a
	    // system limit whose getRate() is below that of KBs_3072 returns the system limit.
	    return min (MaxRateAvailable, maxRateAllowedForSystem);
	}
	private MaxRate  min (MaxRate MaxRateAvailable, MaxRate maxRateAllowedForSystem ) {
	    // Strict comparison, so equal rates return maxRateAllowedForSystem; a null argument throws
	    // NullPointerException.
	    if (MaxRateAvailable.getRate() < maxRateAllowedForSystem.getRate())
	        return MaxRateAvailable;
	    else 
	        return maxRateAllowedForSystem;
	}

	/**
	 * reutrn the Max modem rate available 
	 * @param EWL equivalent working length
	 * @param IsMaxRate - true if EWL is given in feet, otherwise it is given in meters
	 * @return
	 */
	public MaxRate getMaxRateAvailable(int EWL, boolean IsMaxRate) {
	    
	    // When IsMaxRate is false the value is multiplied by 3.281 and rounded before banding; for
	    // example, 2000 becomes 6562, which lands in the under-7000 band and yields KBs_4544.
	    if (!IsMaxRate) EWL = (int)((Math.round (EWL * 3.281)));   
	    
	    // Bands are checked in ascending order with exclusive upper bounds: 5999 gives KBs_5120,
	    // 6000 gives KBs_4928, and 15000 or more gives KBs_768.
	    if (EWL < 6000)
	        return  MaxRate.KBs_5120;
	    else if (EWL < 6500)
	        return  MaxRate.KBs_4928;
	    else if (EWL < 7000)
	        return  MaxRate.KBs_4544;
	    else if (EWL < 7500)
	        return  MaxRate.KBs_4224;
	    else if (EWL < 8000)
	        return  MaxRate.KBs_3456;
	    else if (EWL < 9000)
	        return  MaxRate.KBs_3072;
	    else if (EWL < 9500)
	        return  MaxRate.KBs_2624;
	    else if (EWL < 10000)
	        return  MaxRate.KBs_2432;
	    else if (EWL < 10500)
	        return  MaxRate.KBs_2176;
	    else if (EWL < 11000)
	        return  MaxRate.KBs_2048;
	    else if (EWL < 11500)
	        return  MaxRate.KBs_1728;
	    else if (EWL < 12000)
	        return  MaxRate.KBs_1472;
        else if (EWL < 12500)
            return  MaxRate.KBs_1408;
        else if (EWL < 13000)
            return  MaxRate.KBs_1280;
        else if (EWL < 13500)
            return  MaxRate.KBs_1216;
        else if (EWL < 14000)
            return  MaxRate.KBs_1024;
        else if (EWL < 14500)
            return  MaxRate.KBs_896;
        else if (EWL < 15000)
            return  MaxRate.KBs_832;
	    else 
	        return  MaxRate.KBs_768;
	}
	
	public void doInitHSL()
	{
		TL1ErrorException exc = null;
		try
		{
			hsl.init();
		}
		catch (TL1ErrorException e)
		{
			exc = e;
			// The description is trimmed and compared ignoring case, and any other TL1 error is
			// rethrown to the caller unchanged.
			if (!e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("BWTARGET cannot be achieved on defined MLPs"))
				throw e;
			// For this one error the caller returns normally, after the localized message is shown
			// and the process window is stopped.
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
			ProcessWindow.stop();
		}
	}

	public Object[] getTitleParams()
	{
		// The title shows the HSL's AID.
		return new Object[] { hsl.getAID() };
	}

}

/*
 * Derives an HSL's calibration mode from the '&'-separated tokens of its SST. When no token
 * applies, it checks for a forced rate on CO-side links and otherwise returns CALIBRATED.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.HSL;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLCalibMode extends StringEnumeration
{
    private HSLCalibMode(String s)
    {
        super(s);
    }

    public static final HSLCalibMode NOTCALIB = new HSLCalibMode("NOTCALIB");

    public static final HSLCalibMode FIXRATE = new HSLCalibMode("FIXRATE");

    public static final HSLCalibMode CALIBRATED = new HSLCalibMode("CALIBRATED");

    public static final HSLCalibMode CALIBPEND = new HSLCalibMode("CALIBPEND");

    public static final HSLCalibMode CALIBRATING = new HSLCalibMode("CALIBRATING");

    public static final HSLCalibMode FORCERATE = new HSLCalibMode("FORCERATE");


    public static HSLCalibMode valueOf(String s)
    {
        return (HSLCalibMode) getByValue(s, HSLCalibMode.class);

    }

	public static HSLCalibMode getCalibMode(HSL hsl)
	{
		String sst = hsl.getSST();

        // A null or empty SST gives null, not CALIBRATED.
        if (sst == null || sst.length() == 0)
        {
            return null;
        }

		// StringTokenizer skips empty tokens, so "A&&B" yields two entries and countTokens sizes
		// the array to match.
		StringTokenizer t = new StringTokenizer(sst, "&", false);

		String[] sst_array = new String[t.countTokens()];

		for(int i = 0; i < sst_array.length; i++)
		{
			sst_array[i] = t.nextToken();
		}

		// Token checks run in priority order. CALIBPEND outranks all others, and an SST holding
		// both the DIAG and CALIB tokens reports NOTCALIB.
		if (ParseUtil.findString(HSLSecondaryState.CALIBPEND.toString(), sst_array, true) != -1)
		{
			return CALIBPEND;
		}
		else
		if (ParseUtil.findString(HSLSecondaryState.DIAG.toString(), sst_array, true) != -1)
		{
			return NOTCALIB;
		}
		else
		if (ParseUtil.findString(HSLSecondaryState.CALIB.toString(), sst_array, true) != -1)
		{
			return CALIBRATING;
		}
		else
		if (ParseUtil.findString(HSLSecondaryState.FIXRATE.toString(), sst_array, true) != -1)
		{
			return FIXRATE;
		}
		else
		if (hsl instanceof COHSL && ((COHSL)hsl).getForceRate() != null)
		{
			return FORCERATE;
		}

		// Any non-empty SST without those tokens is treated as calibrated.
		return CALIBRATED;
	}
}

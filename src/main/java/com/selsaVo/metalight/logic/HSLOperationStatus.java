/*
 * Classifies an HSL as UP, UPMGMT or DOWN from the '&'-separated tokens of its SST.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.HSL;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLOperationStatus extends StringEnumeration
{
    private HSLOperationStatus(String s)
    {
        super(s);
    }

    public static final HSLOperationStatus UP = new HSLOperationStatus("UP");

    public static final HSLOperationStatus UPMGMT = new HSLOperationStatus("UPMGMT");

    public static final HSLOperationStatus DOWN = new HSLOperationStatus("DOWN");


    public static HSLOperationStatus valueOf(String s)
    {
        return (HSLOperationStatus) getByValue(s, HSLOperationStatus.class);

    }

	public static HSLOperationStatus getOperationalStatus(HSL hsl)
	{
		String sst = hsl.getSST();

        // No SST means the state is unknown, so null is returned rather than DOWN.
        if (sst == null || sst.length() == 0)
        {
            return null;
        }

		// Splits the SST into an array so that ParseUtil.findString can search it; StringTokenizer
		// drops empty tokens.
		StringTokenizer t = new StringTokenizer(sst, "&", false);

		String[] sst_array = new String[t.countTokens()];

		for(int i = 0; i < sst_array.length; i++)
		{
			sst_array[i] = t.nextToken();
		}

		// UP is checked first, so an SST carrying both UP and UPMGMT reports UP.
		if (ParseUtil.findString(HSLSecondaryState.UP.toString(), sst_array, true) != -1)
		{
			return UP;
		}
		else
		if (ParseUtil.findString(HSLSecondaryState.UPMGMT.toString(), sst_array, true) != -1)
		{
			return UPMGMT;
		}

		// Any non-empty SST that lacks both tokens, such as one holding only other states, reports
		// DOWN.
		return DOWN;
	}
}

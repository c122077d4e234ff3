/*
 * Maps a connection status text onto the ConnStatus enumeration by matching it against the
 * localized names of this class's own constants.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.GlobalResources;

public class ConnStatusLogic extends StringEnumeration
{
	/**
	 * Rank from 0 for IDLE up to 4 for ACTIVE, fixed at construction.
	 */
	private int level;

    private ConnStatusLogic(int n, String s)
    {
        super(s);

		level = n;
    }

    public static final ConnStatusLogic ACTIVE = new ConnStatusLogic(4, "ACTIVE");

    public static final ConnStatusLogic PARTIAL = new ConnStatusLogic(3, "PARTIAL");

    public static final ConnStatusLogic SUSPENDED = new ConnStatusLogic(2, "SUSPENDED");

    public static final ConnStatusLogic MGMTO = new ConnStatusLogic(1, "MGMTO");

    public static final ConnStatusLogic IDLE = new ConnStatusLogic(0, "IDLE");

    public static ConnStatusLogic valueOf(String s)
    {
        return (ConnStatusLogic) getByValue(s, ConnStatusLogic.class);

    }

	/**
	 * Uses substring tests against localized strings, so status must be non-null. Text that names
	 * only IDLE matches no branch and returns null.
	 */
	public static ConnStatus getConnStatus(String status)
	{
		// IDLE wins only when reported together with ACTIVE or PARTIAL
		if ((status.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1 ||
			status.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1) &&
			status.indexOf(GlobalResources.getLocalString(IDLE)) != -1)
		{
			return ConnStatus.IDLE;
		}
		else
		if (status.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1)
		{
			return ConnStatus.ACTIVE;
		}
		else
		if (status.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1)
		{
			return ConnStatus.PARTIAL;
		}
		else
		if (status.indexOf(GlobalResources.getLocalString(SUSPENDED)) != -1)
		{
			return ConnStatus.SUSPENDED;
		}
		else
		if (status.indexOf(GlobalResources.getLocalString(MGMTO)) != -1)
		{
			return ConnStatus.SUSPENDED;
		}

		// Null when none of the localized names occurs in the text, for example with an empty
		// string.
		return null;
	}
}

/*
 * Reduces three sources to one display status: the HSL's secondary states, its NE's system states
 * and, when a pair model is attached in the top frame, the peer CPE's states. getStatus walks a
 * fixed priority list and returns the first hit, or null when nothing applies. hasStatus answers a
 * single membership test on the HSL's own set.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.HSL;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.mlenum.SysSST;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.version.SupportItem;

import java.util.Set;

public class HSLStatus extends StringEnumeration
{
    private HSLStatus(String s)
    {
        super(s);
    }

    public static final HSLStatus PLANFLT = new HSLStatus("PLANFLT");

    public static final HSLStatus DS3MIS = new HSLStatus("DS3MIS");

    public static final HSLStatus SWMIS = new HSLStatus("SWMIS");

    public static final HSLStatus CTCMIS = new HSLStatus("CTCMIS");

    public static final HSLStatus CTCDS3MIS = new HSLStatus("CTCDS3MIS");

    public static final HSLStatus SYSMIS = new HSLStatus("SYSMIS");

    public static final HSLStatus RCVRY = new HSLStatus("RCVRY");

    public static final HSLStatus CALIB = new HSLStatus("CALIB");

    public static final HSLStatus WAITPEER = new HSLStatus("WAITPEER");

    public static final HSLStatus NOPEER = new HSLStatus("NOPEER");

    public static final HSLStatus EQPTOUT = new HSLStatus("EQPTOUT");
    
    public static final HSLStatus SWAPPED = new HSLStatus("SWAPPED");
    
    public static final HSLStatus NOTENOUGHLINES = new HSLStatus("NOTENOUGHLINES");

    public static final HSLStatus CPEMIS = new HSLStatus("CPEMIS");

    public static final HSLStatus CALIBPEND = new HSLStatus("CALIBPEND");

    public static final HSLStatus CONMIS = new HSLStatus("CONMIS");

	public static final HSLStatus AUPGRDIP = new HSLStatus("AUPGRDIP");

	public static final HSLStatus LOWBW = new HSLStatus("LOWBW");

    public static final HSLStatus AINS = new HSLStatus("AINS");
    
    public static final HSLStatus COPPERMIS = new HSLStatus("COPPERMIS");
    
    public static final HSLStatus CPEHWFLT = new HSLStatus("CPEHWFLT");

    public static HSLStatus valueOf(String s)
    {
        return (HSLStatus) getByValue(s, HSLStatus.class);

    }

    public static HSLStatus getStatus(HSL hsl)
    {
        Set hsl_sstset = hsl.getSSTSet();
        Set sys_sstset = hsl.getMetaLightNE().getSystemParams().getSSTSet();

        // Both the HSL set and the system set are required; if either is null, the result is null
        // before any check runs.
        if(hsl_sstset == null || sys_sstset == null ){
            return null;
        }

        // Equipment-out and copper-missing outrank everything else, including system-wide states,
        // so an HSL with SGEO reports EQPTOUT even when the system is SYSMIS.
        if (hsl_sstset.contains(HSLSecondaryState.SGEO)) {
        	return EQPTOUT;
        }
        
        if (hsl_sstset.contains(HSLSecondaryState.COPPERMIS)) {
        	return COPPERMIS;
        }
        
		// CPEHWFLT
		if(GlobalResources.getTopFrame().getPairModel() != null)
		{
			
			// The CPE fault check runs only when an attached model exists and lacks RT_AS_PEER
			// support. The CPE is chosen by the first index of the HSL's AID, and that CPE must
			// have a non-null SST set.
			if(	GlobalResources.getTopFrame().getPairModel().getAttached() != null &&
				!GlobalResources.getTopFrame().getPairModel().getAttached().isSupported(SupportItem.RT_AS_PEER))
			{
				Set cpe_sstset = (GlobalResources.getTopFrame().getPairModel().getAttached().getCPE(hsl.getAID().getIndexes()[0])).getSSTSet();
				
				if (cpe_sstset.contains(CardSST.HWFLT)) {
				return CPEHWFLT;
				}
				
			}
		}

        if (hsl_sstset.contains(HSLSecondaryState.MEA))
        {
            return CPEMIS;
        }

        if (hsl_sstset.contains(HSLSecondaryState.AUPGRDIP))
        {
            return AUPGRDIP;
        }

		// NOTENOUGHLINES needs CALIBPEND on a COHSL with fewer active lines than a target. The
		// target is the required-lines count when the attached model supports RT_AS_PEER, and the
		// configured line count otherwise. For example, 2 active of 4 required gives
		// NOTENOUGHLINES, while 4 of 4 continues. Both counts must be non-null for intValue.
		if(GlobalResources.getTopFrame().getPairModel() != null &&
			GlobalResources.getTopFrame().getPairModel().getAttached() != null)
		{
			if (GlobalResources.getTopFrame().getPairModel().getAttached().isSupported(SupportItem.RT_AS_PEER))
			{
				if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
				{
					if(	hsl instanceof COHSL &&
						(hsl.getLinesActive().intValue() < ((COHSL)hsl).getLinesRequired().intValue()) )
					{
							return NOTENOUGHLINES;
					}
				}
			}
			else
			{
				if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
				{
					if(	hsl instanceof COHSL &&
						(hsl.getLinesActive().intValue() < ((COHSL)hsl).getLines().intValue()) )
					{
							return NOTENOUGHLINES;
					}
				}
			}
		}
		else
		{
			if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
			{
				if(	hsl instanceof COHSL &&
					(hsl.getLinesActive().intValue() < ((COHSL)hsl).getLines().intValue()) )
				{
						return NOTENOUGHLINES;
				}
			}
		}
        
        // From here on, a system-wide SWAPPED state outranks every remaining per-HSL state.
        if (sys_sstset.contains(HSLSecondaryState.SWAPPED))
        {
            return SWAPPED;
        }
        else
        if (hsl_sstset.contains(HSLSecondaryState.RCVRY))
        {
            return RCVRY;
        }
        else
        if (hsl_sstset.contains(HSLSecondaryState.SYSMIS) || sys_sstset.contains(SysSST.SYSMIS))
        {
            return SYSMIS;
        }

		else
        if (hsl_sstset.contains(HSLSecondaryState.HUNT) && !hsl_sstset.contains(HSLSecondaryState.NOPEER))
        {
            return WAITPEER;
        }

		else
        if (hsl_sstset.contains(HSLSecondaryState.NOPEER))
        {
            return NOPEER;
        }
        else
        if (hsl_sstset.contains(HSLSecondaryState.PLANFLT))
        {
            return PLANFLT;
        }
		else
        if (hsl_sstset.contains(HSLSecondaryState.LOWBW))
        {
            return LOWBW;
        }
        else
        if (hsl_sstset.contains(HSLSecondaryState.SWMIS) || sys_sstset.contains(SysSST.SWMIS))
        {
            return SWMIS;
        }
        else
        if(sys_sstset.contains(SysSST.CTCMIS) && sys_sstset.contains(SysSST.DS3MIS))
        {
            return CTCDS3MIS;
        }
        else
        if (hsl_sstset.contains(HSLSecondaryState.CTCMIS) || sys_sstset.contains(SysSST.CTCMIS))
        {
            return CTCMIS;
        }

        if (sys_sstset.contains(SysSST.DS3MIS))
        {
            return DS3MIS;
        }
        else
		if (hsl_sstset.contains(HSLSecondaryState.CALIB))
		{
			return CALIB;
		}

        // Null when no listed state is present, including a calibration-pending HSL that has
        // enough lines.
        return null;
    }

	/**
	 * True only when the HSL's own SST set holds the given state. A null set gives false, and
	 * system states are not consulted.
	 */
	public static boolean hasStatus(HSL hsl, HSLSecondaryState status)
	{
		Set hsl_sstset = hsl.getSSTSet();

        if (hsl_sstset == null)
        {
            return false;
        }

        if (hsl_sstset.contains(status))
        {
            return true;
        }

        return false;
	}
}

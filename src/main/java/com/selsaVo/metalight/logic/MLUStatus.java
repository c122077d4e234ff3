/*
 * Reduces an MLU's SST set to one status by testing card states in a fixed precedence, and offers
 * separate boolean checks for the ACT, LOCK and UEQ flags. Every check treats a disabled MLU as
 * having no state.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.MLU;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.StringEnumeration;

import java.util.Set;

/**
 * Protection status of an MLU (modem unit), derived from its SST. MLU 4 is the protection unit:
 * STANDBY while ready to take over, PROT while carrying another unit's traffic; a working unit
 * whose traffic was taken over is PROT too, and RESTORE once it waits to get it back.
 */
public class MLUStatus extends StringEnumeration
{
    private MLUStatus(String s)
    {
        super(s);
    }

    public static final MLUStatus ACTIVE = new MLUStatus("ACTIVE");

    public static final MLUStatus STANDBY = new MLUStatus("STANDBY");

    public static final MLUStatus PROT = new MLUStatus("PROT");

    public static final MLUStatus RESTORE = new MLUStatus("RESTORE");

    public static final MLUStatus INIT = new MLUStatus("INIT");

    public static final MLUStatus UEQ = new MLUStatus("UEQ");

    public static final MLUStatus FLT = new MLUStatus("FLT");

    public static MLUStatus valueOf(String s)
    {
        return (MLUStatus) getByValue(s, MLUStatus.class);
    }

    /**
     * The first matching state in this order; null for a disabled MLU.
     */
    public static MLUStatus getMLUStatus(MLU mlu)
    {
        if (!mlu.isEnabled())
            return null;
        Set sst = mlu.getSSTSet();
        // Order matters. WTR is tested before PROT, so {WTR, PROT} gives RESTORE. STBY is tested
        // before ACT, so {STBY, ACT} gives STANDBY. A set with none of these states gives FLT.
        if (sst.contains(CardSST.UEQ))
            return UEQ;
        if (sst.contains(CardSST.INIT))
            return INIT;
        if (sst.contains(CardSST.WTR))
            return RESTORE;
        if (sst.contains(CardSST.PROT))
            return PROT;
        if (sst.contains(CardSST.STBY))
            return STANDBY;
        if (sst.contains(CardSST.ACT))
            return ACTIVE;
        return FLT;
    }

    public static boolean isActive(MLU mlu)
    {
        return mlu.isEnabled() && mlu.getSSTSet().contains(CardSST.ACT);
    }

    /**
     * Protection switching inhibited (INH-SWTO...) on this unit.
     */
    public static boolean isLocked(MLU mlu)
    {
        // LOCK never affects getMLUStatus, so a locked unit can only be detected through this
        // check.
        return mlu.isEnabled() && mlu.getSSTSet().contains(CardSST.LOCK);
    }

    public static boolean isUnequipped(MLU mlu)
    {
        return mlu.isEnabled() && mlu.getSSTSet().contains(CardSST.UEQ);
    }
}

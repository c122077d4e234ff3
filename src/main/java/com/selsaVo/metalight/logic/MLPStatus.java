/*
 * Maps an MLP's state onto three independent display statuses, each found by testing conditions in
 * a fixed order and returning the first match. Operational and information statuses come from the
 * SST set. Qualification status comes from the exec, qual, adjusting and lowRate flags and the
 * Qual result. The constants are string-valued enumeration members, and valueOf looks one up by
 * its text.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.MLP;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.MLPSecondaryState;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.mlenum.StringEnumeration;

import java.util.Set;

/**
 * Display statuses of an MLP (modem port), derived from its SST and qualification result. Each
 * getter returns null for a disabled MLP.
 */
public class MLPStatus extends StringEnumeration
{
    /**
     * Private, so the constants below are the only instances and statuses can be compared with ==.
     */
    private MLPStatus(String s)
    {
        super(s);
    }

    // Operational statuses; their texts are patterns that take the current rate as {0}.
    public static final MLPStatus ACTIVE = new MLPStatus("ACTIVE");

    public static final MLPStatus SYNC = new MLPStatus("SYNC");

    public static final MLPStatus INIT = new MLPStatus("INIT");

    public static final MLPStatus DOWN = new MLPStatus("DOWN");

    public static final MLPStatus MAINT = new MLPStatus("MAINT");

    // Qualification statuses
    public static final MLPStatus QUAL = new MLPStatus("QUAL");

    public static final MLPStatus QRATEREDUCED = new MLPStatus("QRATEREDUCED");

    public static final MLPStatus QADJUSTING = new MLPStatus("QADJUSTING");

    public static final MLPStatus QEXEC = new MLPStatus("QEXEC");

    public static final MLPStatus QFAILED = new MLPStatus("QFAILED");

    public static final MLPStatus NOTQUAL = new MLPStatus("NOTQUAL");

    // Information statuses
    public static final MLPStatus SGEO = new MLPStatus("SGEO");

    public static final MLPStatus CARD_MISMATCH = new MLPStatus("CARD_MISMATCH");

    public static final MLPStatus LOS = new MLPStatus("LOS");

    public static final MLPStatus TONE = new MLPStatus("TONE");

    public static final MLPStatus FLT = new MLPStatus("FLT");

    public static MLPStatus valueOf(String s)
    {
        return (MLPStatus) getByValue(s, MLPStatus.class);
    }

    /**
     * ACT wins over SYNC, which wins over INIT; anything else is DOWN.
     */
    public static MLPStatus getOperationalStatus(MLP mlp)
    {
        if (!mlp.isEnabled())
            return null;
        // Example: an SST of {SYNC, INIT} gives SYNC, and an empty set gives DOWN.
        Set sst = mlp.getSSTSet();
        if (sst.contains(MLPSecondaryState.ACTIVE))
            return ACTIVE;
        if (sst.contains(MLPSecondaryState.SYNC))
            return SYNC;
        if (sst.contains(MLPSecondaryState.INIT))
            return INIT;
        return DOWN;
    }

    /**
     * A running qualification first; a qualified MLP is adjusting, running at a reduced rate or
     * plainly qualified; a failed qualification gives QFAILED, and no qualification NOTQUAL.
     */
    public static MLPStatus getQualificationStatus(MLP mlp)
    {
        if (!mlp.isEnabled())
            return null;
        // Flags are compared with == BoolYN.YES, so NO and null both fall through. Example: exec
        // NO, qual YES, adjusting NO and lowRate YES give QRATEREDUCED.
        if (mlp.isExec() == BoolYN.YES)
            return QEXEC;
        if (mlp.isQual() == BoolYN.YES)
        {
            if (mlp.isAdjusting() == BoolYN.YES)
                return QADJUSTING;
            if (mlp.isLowRate() == BoolYN.YES)
                return QRATEREDUCED;
            return QUAL;
        }
        // Read only when the MLP is not qualified; any other Qual value, including null, gives
        // NOTQUAL.
        Qual qual = mlp.getQual();
        if (qual == Qual.FLTLOWRATE || qual == Qual.FLTNOSYNC || qual == Qual.FLTEXCT)
            return QFAILED;
        return NOTQUAL;
    }

    /**
     * The first of these secondary states found, in this order; null when none is present.
     */
    public static MLPStatus getInformationStatus(MLP mlp)
    {
        if (!mlp.isEnabled())
            return null;
        // Example: {LOS, FLT} gives LOS, because LOS is tested first.
        Set sst = mlp.getSSTSet();
        if (sst.contains(MLPSecondaryState.SGEO))
            return SGEO;
        if (sst.contains(MLPSecondaryState.CARD_MISMATCH))
            return CARD_MISMATCH;
        if (sst.contains(MLPSecondaryState.LOS))
            return LOS;
        if (sst.contains(MLPSecondaryState.TONE))
            return TONE;
        if (sst.contains(MLPSecondaryState.FLT))
            return FLT;
        return null;
    }

    /**
     * True while the MLP is swapped to the protection unit.
     */
    public static boolean isProtected(MLP mlp)
    {
        // Returns false, not null, for a disabled MLP.
        return mlp.isEnabled() && mlp.getSSTSet().contains(MLPSecondaryState.SWAPPED);
    }
}

/*
 * Reduces a controller card's SST set to one status; the result can then be tested for active or
 * unequipped without comparing constants.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.StringEnumeration;

import java.util.Set;

/**
 * Active/standby state of a controller card (SDU or ML50), derived from its SST.
 */
public class SDUStatus extends StringEnumeration
{
    private SDUStatus(String s)
    {
        super(s);
    }

    public static final SDUStatus ACTIVE = new SDUStatus("ACTIVE");

    public static final SDUStatus ACT_HWFLT = new SDUStatus("ACT_HWFLT");

    public static final SDUStatus STANDBY = new SDUStatus("STANDBY");

    public static final SDUStatus STBY_INIT = new SDUStatus("STBY_INIT");

    public static final SDUStatus STBY_FLT = new SDUStatus("STBY_FLT");

    public static final SDUStatus INIT = new SDUStatus("INIT");

    public static final SDUStatus UEQ = new SDUStatus("UEQ");

    public static final SDUStatus FLT = new SDUStatus("FLT");

    public static SDUStatus valueOf(String s)
    {
        return (SDUStatus) getByValue(s, SDUStatus.class);
    }

    /**
     * Never null, because tree labels ask every SDU slot whether it is active: a slot with no
     * provisioned card, or with no card in it, is UEQ. A card that is neither active nor standby
     * is INIT while it starts, otherwise FLT.
     */
    public static SDUStatus getSDUStatus(Card card)
    {
        // The SST set is read before the enabled check, so card must not be null.
        Set sst = card.getSSTSet();
        if (!card.isEnabled() || sst.contains(CardSST.UEQ))
            return UEQ;
        // Example: ACT with FLT but without HWFLT is ACTIVE, since only HWFLT marks an active
        // card. STBY with INIT and FLT is STBY_INIT, since INIT is tested before the fault.
        boolean fault = sst.contains(CardSST.HWFLT) || sst.contains(CardSST.FLT);
        if (sst.contains(CardSST.ACT))
            return sst.contains(CardSST.HWFLT) ? ACT_HWFLT : ACTIVE;
        if (sst.contains(CardSST.STBY))
            return sst.contains(CardSST.INIT) ? STBY_INIT : fault ? STBY_FLT : STANDBY;
        if (sst.contains(CardSST.INIT))
            return INIT;
        return FLT;
    }

    public static SDUStatus getSDUStatus(Aid aid, MetaLightNE ne)
    {
        // The entity for aid must be a Card, or the cast throws.
        return getSDUStatus((Card) ne.getEntity(aid));
    }

    public boolean isActive()
    {
        // An active card with a hardware fault counts as active.
        return this == ACTIVE || this == ACT_HWFLT;
    }

    public boolean isUnequipped()
    {
        return this == UEQ;
    }
}

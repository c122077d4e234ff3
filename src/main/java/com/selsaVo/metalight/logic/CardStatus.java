/*
 * Derives one display status for a card from its secondary-state text, its alarms and the model of
 * the network element that owns it. getCardStatus scans the uppercased SST with substring checks
 * in a fixed priority order and returns the first constant that matches. valueOf maps a string
 * value back to one of the constants.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.Card;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.StringEnumeration;

public class CardStatus extends StringEnumeration
{
    private CardStatus(String s)
    {
        super(s);
    }

    public static final CardStatus PWLOW = new CardStatus("PWLOW");

    public static final CardStatus PWFLT = new CardStatus("PWFLT");

    public static final CardStatus PWFLTA = new CardStatus("PWFLTA");

    public static final CardStatus PWFLTB = new CardStatus("PWFLTB");

    public static final CardStatus READY = new CardStatus("READY");

    public static final CardStatus UEQ = new CardStatus("UEQ");

    public static final CardStatus CPE_UEQ = new CardStatus("CPE_UEQ");

    public static final CardStatus HWFLT = new CardStatus("HWFLT");

    public static final CardStatus FLT = new CardStatus("FLT");

    public static final CardStatus AUPGRDIP = new CardStatus("AUPGRDIP");

    public static final CardStatus AINS = new CardStatus("AINS");

    public static final CardStatus INIT = new CardStatus("INIT");

    public static final CardStatus UAS = new CardStatus("UAS");

    public static final CardStatus SYSMIS = new CardStatus("SYSMIS");

    public static final CardStatus SGEO = new CardStatus("SGEO");

    public static final CardStatus SGEO_ML50 = new CardStatus("SGEO_ML50");

    public static final CardStatus SGEO_ML1300 = new CardStatus("SGEO_ML1300");

    public static final CardStatus SWLOADING = new CardStatus("SWLOADING");

    public static final CardStatus SWLOADED = new CardStatus("SWLOADED");

    /**
     * Resolves a constant by its string value through the StringEnumeration lookup, then casts it
     * to this type.
     */
    public static CardStatus valueOf(String s)
    {
        return (CardStatus) getByValue(s, CardStatus.class);
    }

    public static CardStatus getCardStatus(Card card)
    {
		// A disabled card gets null rather than a status. For an enabled card, getSST must be
		// non-null, because it is uppercased at once.
		if(card.isEnabled())
		{
			String sst = card.getSST().toUpperCase();

            // Order matters here. With substring tests, an SST that carries several states returns
            // the earliest check, so an SST holding both UEQ and PWLOW reports UEQ, or CPE_UEQ for
            // a CPE.
            if (sst.indexOf(CardSST.UEQ.toString()) != -1)
            {
                if (card instanceof CPE)
                {
                    return CPE_UEQ;
                }
                return UEQ;
            }
            else
            if (sst.indexOf(CardSST.SYSMIS.toString()) != -1)
            {
                return SYSMIS;
            }
            else
            if (sst.indexOf(CardSST.SGEO.toString()) != -1)
            {
                // Reaches the CO's system parameters through the card's NE pair, so the pair and
                // its CO must both be set. A model string that contains the ML130 text selects
                // SGEO_ML1300, and any other model selects SGEO_ML50.
                if(card.getMetaLightNE().getPair().getCO().getSystemParams().getModel().toString().indexOf(NEModel.ML130.toString())!= -1){
					return SGEO_ML1300;
				}
				return SGEO_ML50;
            }
            else
            if (sst.indexOf(CardSST.PWLOW.toString()) != -1)
            {
                return PWLOW;
            }
            else
            if (sst.indexOf(CardSST.PWFLTA.toString()) != -1)
            {
                return PWFLTA;
            }
            else
            if (sst.indexOf(CardSST.PWFLTB.toString()) != -1)
            {
                return PWFLTB;
            }
            else
            if (sst.indexOf(CardSST.PWFLT.toString()) != -1)
            {
                return PWFLT;
            }
            else
            if (sst.indexOf(CardSST.HWFLT.toString()) != -1)
            {
                return HWFLT;
            }
			else
			if (sst.indexOf(CardSST.FLT.toString()) != -1 &&
				card.isAlarmed(ConditionType.HWFLT))
			{
				return HWFLT;
			}
            else
            if (sst.indexOf(CardSST.AUPGRDIP.toString()) != -1)
            {
                return AUPGRDIP;
            }
            else
            if (sst.indexOf(CardSST.SWLOADED.toString()) != -1)
            {
                return SWLOADED;
            }
            else
            if (sst.indexOf(CardSST.SWLOADING.toString()) != -1)
            {
                return SWLOADING;
            }
            else
            if (sst.indexOf(CardSST.AINS.toString()) != -1)
            {
                return AINS;
            }
            else
            if (sst.indexOf(CardSST.FLT.toString()) == -1 &&
                !card.isAlarmed()
            )
            {
                return READY;
            }
            else
            {
                return FLT;
            }
		}
		else
		{
			return null;
		}
	}
}

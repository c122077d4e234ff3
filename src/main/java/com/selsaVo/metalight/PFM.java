/*
 * Represents the single PFM card, which can never be disabled and prints as its AID followed by
 * DISABLED or the Card text.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.EQPTAid;

public class PFM extends Card {
    public PFM(MetaLightNE ne) {
        super(EQPTAid.PFM(), ne);
    }

    public boolean canBeDisabled() {
        return false;
    }

    public String toString() {
        return new StringBuffer().append(getAID())
                .append(": ")
                .append(isDisabled() ? "DISABLED" : super.toString()).toString();
    }
}

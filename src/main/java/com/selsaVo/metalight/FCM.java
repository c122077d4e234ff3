package com.selsaVo.metalight;

import com.selsaVo.mlenum.EQPTAid;

/**
 * The FCM
 */
public class FCM
    extends Card
{

    /**
     * Constructor
     * @param metaLightNE the Meta-Light NE
     */
    public FCM(MetaLightNE metaLightNE)
    {
        super(EQPTAid.FCM(), metaLightNE);
    }

    /**
     * Returns true if the entity can be disabled
     * @return true if the entity can be disabled
     */
    public boolean canBeDisabled()
    {
        // The FCM can never be disabled.
        return false;
    }

    /**
     * Returns the String representation of this Entity
     * @return the String representation of this Entity
     */
    public String toString()
    {
        // A disabled FCM shows only its AID.
        return getAID() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }
}

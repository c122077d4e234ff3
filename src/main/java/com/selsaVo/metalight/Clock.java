/*
 * Abstract clock entity holding the primary and secondary timing sources, their OK and lock flags
 * and the selected reference, read with RTRV-CLK and written with SET-CLK.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.TimingReference;

/**
 * MetaLight system clock (Primary, Secondary, etc.)
 */
public abstract class Clock extends ConfigurableAgentEntity
{
    protected Aid primary;
    protected Aid secondary;
    protected BoolYN priOK;
    protected BoolYN secOK;
    protected TimingReference selected;
    protected BoolYN clkLock;

    protected Clock(MetaLightNE ne)
    {
        super(null, ne);
    }

    public Aid getPrimarySource()
    {
        return primary;
    }

    public Aid getSecondarySource()
    {
        return secondary;
    }

    /**
     * BoolYN flags become Boolean; an unset flag stays null.
     */
    public Boolean getPrimaryOK()
    {
        return priOK==null?null:priOK.toBoolean();
    }

    public Boolean getSecondaryOK()
    {
        return secOK==null?null:secOK.toBoolean();
    }

    public Boolean getClkLock()
    {
        return clkLock==null?null:clkLock.toBoolean();
    }

    public TimingReference getSelected()
    {
        return selected;
    }

    public boolean isSelected(TimingReference ref)
    {
        return getSelected()!=null && getSelected().equals(ref);
    }

    public TimingReference getReferenceType(Aid aid)
    {
        // Matches by identity against primary first, so an aid equal to both gives PRI and any
        // other aid gives null.
        return primary==aid?TimingReference.PRI:(secondary==aid?TimingReference.SEC:null);
    }

    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CLK);
    }

    protected MetaLightCommand getUpdateCommand()
    {
        return new MetaLightCommand(CommandVerb.SET,CommandModifier.CLK);
    }

    /**
     * True only when the aid is a configured source and its reference is the selected one; for an
     * unrelated aid the type is null and the result false.
     */
    public boolean isAidClockSource(Aid aid)
    {
        return isSelected(getReferenceType(aid));
    }
}

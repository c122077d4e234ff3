package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.model.DialogModel;

/**
 * The model for the system Dialog/View to switch
 * to a configured timing source using COClock 
 *
 * PROPERTIES
 * <ul>
 * <li> reference - the timing reference to switch to
 * </ul>
 */

public class ClockSwitchDialogModel extends DialogModel { 
    /**
     * Stays null until setTargetReference is called, and performEdit passes it on as is.
     */
    private TimingReference reference;

    public void setTargetReference(TimingReference targetReference) {
    	reference = targetReference;
    }
    
    public TimingReference getSelected() {
    	// Assumes the NE is a COMetaLightNE. Any other NE type fails this cast.
    	return ((COMetaLightNE)ne).getClock().getSelected();
    }
    
    public Aid getPrimarySource() {
    	return ((COMetaLightNE)ne).getClock().getPrimarySource();
    }
    
    public Aid getSecondarySource() {
    	return ((COMetaLightNE)ne).getClock().getSecondarySource();
    }

    /**
     * Switches to the staged reference. Call setTargetReference first.
     */
    public boolean performEdit() {
		((COClock)ne.getClock()).switchTo(reference);
        return true;
	}
}

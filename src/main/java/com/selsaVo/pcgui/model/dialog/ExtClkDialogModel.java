/*
 * Configures external clock entities. When the dialog is set to disabled, it first removes those
 * clocks from the NE clock's primary and secondary references and pushes the change. References
 * are looked up only while the NE is logged in, so otherwise nothing counts as selected and no
 * clock change is made.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ExternalClock;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class ExtClkDialogModel extends MultipleEntitiesDialogModel  {

	
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
	
	
	}
	
	public void performBeforeEdit(){
		// A null enabled flag is treated as "not disabling", so the clock is left as it is.
		if(enabled!=null && !enabled){
			Aid[] clks = getSelectedClockSources();
			COClock clock = (COClock) ne.getClock();
			if(clks[0] == null && clks[1] == null)
				return;
            // Only the primary is selected: the secondary is moved up to primary and the secondary
            // slot is cleared.
            if(clks[0] != null && clks[1] ==  null) {
				clock.setPrimarySource(clock.getSecondarySource());
				clock.setSecondarySource(null);
			} else if(clks[0] == null && clks[1] !=  null) {
				clock.setSecondarySource(null);
			}
			else if(clks[0] != null && clks[1] !=  null) {
				clock.setPrimarySource(null);
				clock.setSecondarySource(null);
			}
			clock.updateAgent();
		}
		
	}
		
	/**
	 * Returns two slots: [0] for an entity used as PRI and [1] for any other reference type. If
	 * several entities map to the same slot, the later entity wins.
	 */
	public Aid[] getSelectedClockSources(){
		Aid[] refs = new Aid[2];
		for(int i=0; i<entities.length; i++){
			ExternalClock ext_clk = (ExternalClock) entities[i];
			TimingReference tr;
			if((tr = usedByClock(ext_clk))!=null){
				if(tr==TimingReference.PRI){
				    refs[0] = ext_clk.getAID();
				}else{
				refs[1] = ext_clk.getAID();
				}
			}
		}
		return refs;
	}
	
	public Aid getSecondarySource(){
		return((COMetaLightNE)ne).getClock().getSecondarySource();
	}
	
	
	/**
	 * Null means the clock is unused or the NE is not logged in. The caller cannot tell these two
	 * cases apart.
	 */
	private TimingReference usedByClock(ExternalClock ext_clk){
		if(ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			return ne.getClock().getReferenceType(ext_clk.getAID());
		}else
			return null;
	}
}

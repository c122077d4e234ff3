/*
 * Runs initDataStpPorts for the selected ports: initFromView gives the STP handler every selected
 * port's AID, and performEdit then calls initDataStpPorts on it, so initFromView must come first.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.STP;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class StpPortInitDataDialogModel extends MultipleEntitiesDialogModel {

	STP handler;
	
	public StpPortInitDataDialogModel() {
		super();
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getSTP();
		Aid[]	aids=new Aid[entities.length];
		for (int i=aids.length;i-->0;)
			aids[i]=((STPInstancePort)entities[i]).getAID();
			handler.setAids(aids);
	}

	public	boolean	performEdit()
	{
		handler.initDataStpPorts();
		return true;
	}
	
	public	boolean	canBeSkipped() {
		// Always true, whatever the selection.
		return true;
	}
	
}

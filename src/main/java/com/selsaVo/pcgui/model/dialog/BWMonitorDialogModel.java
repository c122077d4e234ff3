/*
 * Holds a bandwidth-statistics port given through setPort, for display. Base initialization
 * handles the selected entities. Both performEdit variants return true without writing anything;
 * the no-argument one passes editCpe true and editCpeComm false.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.BWStatisticsPort;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * <code>BWMonitorDialogModel</code> Handles Display and edit of
 * <code>BWStatisticsPort</code>s status values .
 */

public class BWMonitorDialogModel extends MultipleEntitiesDialogModel {

	private BWStatisticsPort port;
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
	}
	
	public boolean performEdit(){
		return performEdit(true,false);
	}
	
	public void setPort(BWStatisticsPort port1){
		port = port1;
	}
	
	public BWStatisticsPort getPort(){
		return port;
	}
	
	public boolean performEdit(boolean editCpe, boolean editCpeComm) {
		return true;
	}
	
}

/*
 * Edits the performance-monitoring modes of the entity shown in a view. initFromView takes the
 * PerformanceMonitoring object from the view and refreshes it. setPMMode then writes the mode type
 * and state for a location and pushes them at once with updateAgent. getPMState reports ON or OFF
 * from the modes currently listed for a location.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.ModeType;
import com.selsaVo.mlenum.PMState;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;

/**
 * PMConfig dialog's model class.
 *
 */
public class PMConfigDialogModel extends DialogModel {

	PerformanceMonitoring pm;

	public PMConfigDialogModel() {
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
		pm.refresh();
	}

	/**
	 * Returns true with nothing left to send, because each setPMMode call has already pushed its
	 * change.
	 */
	public boolean performEdit()
	{
		return true;
	}

	public void setPMMode(ModeType pmtype, Location loc, PMState state) {	
		pm.getPMMode(loc).setModeType(pmtype);
		pm.getPMMode(loc).setPMState(state);
		pm.getPMMode(loc).updateAgent();
	}

	public PMState getPMState(ModeType pmtype, Location loc) { //dont forget to check for null

		ModeType[] types = pm.getPMMode(loc).getModeTypes(); //if nulls, then an exception will be thrown
		// ON when pmtype is among the location's mode types: with types {A, B}, pmtype B gives ON
		// and C gives OFF.
		for (int i = types.length; i-->0;) {
			if (types[i] == pmtype) //can use equals
				return PMState.ON;
		}

		return PMState.OFF;
	}

	public Object[] getTitleParams() {
		return new Object[] {pm.getAID(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID()};
	}

	public ModeType[] getAvailablePMModes()
	{
		return pm.getAvailablePMModeType();
	}

	public boolean needsInitialization() {
		return true;
	}
}

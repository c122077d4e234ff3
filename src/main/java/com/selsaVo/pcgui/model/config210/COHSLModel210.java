/*
 * Extends the HSL model so it also listens for changes to the near-end performance monitoring
 * mode, and adds sealing-current and calibration queries.
 */
package com.selsaVo.pcgui.model.config210;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.SysSST;
import com.selsaVo.pcgui.model.config.COHSLModel;

import java.util.Set;

public class COHSLModel210 extends COHSLModel {

	public COHSLModel210(COHSL hsl) {
		super(hsl);
		hsl.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
	}
	
	public BoolYN getSealingCurrent() {
		return hsl.getSealCurr();
	}

	public boolean isCalibrationEnabled() {

		Set sst = ne.getSystemParams().getSSTSet();
		// Calibration is allowed only when the SST set holds none of DS3MIS, SYSMIS or CTCMIS.
		return (!(sst.contains(SysSST.DS3MIS)
				|| sst.contains(SysSST.SYSMIS)||sst.contains(SysSST.CTCMIS)));

	}		
}

/*
 * Edits the bridge-wide STP settings: each getter and setter passes straight through to the STP
 * object, and bridge priority reads and writes the first STP instance only. performEdit then
 * updates and refreshes the global settings before the instance.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.pcgui.model.DialogModel;

public class StpConfigDialogModel extends DialogModel {
	
	public StpConfigDialogModel() {
		super();
	}
	public	BoolYN	getStpEnable() {
		return ne.getSTP().getEnabled();
	}
	public STPTypes	getStpType() {
		return ne.getSTP().getStpType();
	}
	public Integer		getMaxAge() {
		return ne.getSTP().getMaxAge();
	}
	public Integer getHelloTime() {
		return ne.getSTP().getHelloTime();
	}
	public Integer getFrwdDelay() {
		return ne.getSTP().getFrwdDelay();
	}
	public Integer getBridgePrio() {
		// Only instance 0 is read; other instances are never shown.
		return ne.getSTP().getSTPInstances()[0].getBridgePrio();
	}
	public void setStpEnable(BoolYN enable) {
		ne.getSTP().setEnabled(enable);
	}
	public void setStpType(STPTypes type) {
		ne.getSTP().setStpType(type);
	}
	public void setMaxAge(Integer maxAge) {
		ne.getSTP().setMaxAge(maxAge);
	}
	public void setHelloTime(Integer helloTime) {
		ne.getSTP().setHelloTime(helloTime);
	}
	public void setFrwdDelay(Integer frwdDelay) {
		ne.getSTP().setFrwdDelay(frwdDelay);
	}
	public void setBridgePrio(Integer bridgePrio) {
		ne.getSTP().getSTPInstances()[0].setBridgePrio(bridgePrio);
	}
	public boolean performEdit() {
		// The global STP object is updated and refreshed before instance 0, the only instance the
		// setters touch.
		ne.getSTP().updateAgent(false);
		ne.getSTP().refreshSTP();
		ne.getSTP().getSTPInstances()[0].updateAgent(false);
		ne.getSTP().refreshStpInstances();
		return true;
	}
}

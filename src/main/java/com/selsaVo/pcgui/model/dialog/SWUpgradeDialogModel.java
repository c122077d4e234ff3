package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.pcgui.model.DialogModel;

/**
 * Model implementation for SWUpgradeDialog object This class centralizes all
 * validation and model setters & getters. 
 * The model acts as a proxy to the underlying agent object, while encapsulating validation logic
 * as user interaction with the dialog occurs. The functionality of underlying
 * agent object varies according to the configuration and the MetaLightNE the
 * object is associated with. Other methods, working with the underlying agent
 * object, may not be valid in this context.
 */
public class SWUpgradeDialogModel extends DialogModel {

	@Override
	/**
	 * Instruct agent to initialize in the upgrade boot phase
	 * @return always return <code>true</code>
	 */
	public boolean performEdit() {
		// Asks the agent to restart into the UPGRADE boot phase; no other parameters are sent.
		ne.getSystemParams().init(BootPhase.UPGRADE);
		return true;
	}


	/**
	 * This dialog can always be skipped
	 */
	@Override
	public boolean canBeSkipped() {
		return true;
	}

}

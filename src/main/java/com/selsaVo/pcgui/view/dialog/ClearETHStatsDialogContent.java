/*
 * Confirmation content that clears statistics through ClearETHStatsDialogModel, choosing CPE or
 * Ethernet counters once when the object is built. A first argument equal to "CPE" in any case
 * selects CPE; null, an empty array, any other text, or the no-argument constructor selects
 * Ethernet. A warning is always requested with one fixed message, and performEdit returns the
 * model's result.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.ClearETHStatsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class ClearETHStatsDialogContent extends DialogContent {
	private boolean isCPE = false;
	
	public ClearETHStatsDialogContent(String[] args) {
		// The null and length checks come before args[0] is read; for example, {"cpe"} sets the
		// flag and {} leaves it false.
		if ((args != null)&&(args.length > 0)&&(args[0].equalsIgnoreCase("CPE"))) {
			isCPE = true;
		}		
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ClearETHStatsDialogContent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	
	public boolean performEdit() {
		ClearETHStatsDialogModel model = (ClearETHStatsDialogModel)this.model;
		// The flag set at construction picks the model call, and its boolean result becomes the
		// edit result.
		if (isCPE) {
			return model.doClearCpeStatistics();
		} else {		
			return model.doClearEthStatistics();
		}
	}
	
	public Class getModelClass() {
		return clearETHStatsDialogModelClass == null
			? ( clearETHStatsDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ClearETHStatsDialogModel"))
			: clearETHStatsDialogModelClass;
	}

	public void getFromModel() {
	}
	
	public boolean needWarning() {
		return true;
	}
	
	public String getWarningMessage() {
		return GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG");
	}
	
	private void jbInit() throws Exception {
	}
		
	static Class clearETHStatsDialogModelClass;
	
	/**
	 * Turns a missing model class into NoClassDefFoundError, an unchecked error, so getModelClass
	 * need not declare ClassNotFoundException.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

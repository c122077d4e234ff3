/*
 * Confirmation content with no fields that cancels a setup through CancelSetupDialogModel. It
 * always requests a warning with a fixed delete-setup message and reports the edit as done
 * whatever the model does.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.CancelSetupDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class CancelSetupDialogContent extends DialogContent {
	public CancelSetupDialogContent(String[] args) {
		this();
	}
	
	public CancelSetupDialogContent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean performEdit() {
		CancelSetupDialogModel model = (CancelSetupDialogModel)this.model;
		// Any result from the model call is discarded; true is returned every time.
		model.performEdit();
		return true;
	}
	
	public Class getModelClass() {
		// The model Class is looked up by name once, then taken from the static cache on later
		// calls.
		return cancelSetupDialogModelClass == null
			? ( cancelSetupDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.CancelSetupDialogModel"))
			: cancelSetupDialogModelClass;
	}

	public void getFromModel() {
	}
	
	public boolean needWarning() {
		return true;
	}
	
	public String getWarningMessage() {
		return GlobalResources.getLocalString("CancelSetupDialogContent.WarningMSG.DeleteSetup");
	}
	
	private void jbInit() throws Exception {
	}
	
	static Class cancelSetupDialogModelClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

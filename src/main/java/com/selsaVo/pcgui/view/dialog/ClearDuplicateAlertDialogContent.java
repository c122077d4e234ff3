/*
 * Confirmation content with no fields for clearing a duplicate alert. It always requests a warning
 * with a fixed localized message, runs ClearDuplicateAlertDialogModel's performEdit, and reports
 * success whatever the model does.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.ClearDuplicateAlertDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class ClearDuplicateAlertDialogContent extends DialogContent {
	
	public ClearDuplicateAlertDialogContent(String[] args) {
		this();
	}
	
	public ClearDuplicateAlertDialogContent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean performEdit() {
		ClearDuplicateAlertDialogModel model = (ClearDuplicateAlertDialogModel)this.model;
		// Any outcome of the model call is ignored and true is returned.
		model.performEdit();
		return true;
	}
	
	public Class getModelClass() {
		// The model Class is resolved by name on first use and kept in the static field for later
		// calls.
		return clearDuplicateAlertDialogModelClass == null
			? ( clearDuplicateAlertDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ClearDuplicateAlertDialogModel"))
			: clearDuplicateAlertDialogModelClass;
	}
	
	public void getFromModel() {
	}
	
	public boolean needWarning() {
		return true;
	}
	
	public String getWarningMessage() {
		// The key is looked up exactly as spelled here, so the resource entry must use the same
		// spelling.
		return GlobalResources.getLocalString("ClearDuplicateAlertDialogModel.WarningMSG.ClaerAlert");
	}
	
	private void jbInit() throws Exception {
	}
	
	static Class clearDuplicateAlertDialogModelClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

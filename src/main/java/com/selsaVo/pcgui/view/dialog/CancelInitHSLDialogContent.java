/*
 * Confirmation content for cancelling an HSL initialization; it has no fields and hands the edit
 * to CancelInitHSLDialogModel. After the model edit, if the model still reports the HSL as active,
 * the connection manager of the top frame's network element is asked to close it. The warning text
 * is chosen from model state in a fixed priority order.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.CancelInitHSLDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class CancelInitHSLDialogContent extends DialogContent {
	public CancelInitHSLDialogContent(String[] args) {
		this();
	}
	
	public CancelInitHSLDialogContent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean performEdit() {
		CancelInitHSLDialogModel model = (CancelInitHSLDialogModel)this.model;
		model.performEdit();
		// isActive is read after performEdit, so it reflects the state the edit left behind.
		if (model.isActive())
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().closeHSL();
		return true;
	}
	
	public Class getModelClass() {
		return cancelInitHSLDialogModelClass == null
			? ( cancelInitHSLDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.CancelInitHSLDialogModel"))
			: cancelInitHSLDialogModelClass;
	}

	public void getFromModel() {
	}
	
	public boolean needWarning() {
		// A warning is requested when the HSL is active or when the model is not in diagnostic
		// mode; an inactive diagnostic HSL needs no confirmation.
		return ((CancelInitHSLDialogModel)model).isActive() || !((CancelInitHSLDialogModel)model).isDiagnostic();
	}
	
	public String getWarningMessage() {
		// Priority is in progress, then active, then non-diagnostic (calibration erase), with the
		// inherited message as the last fallback.
		if (((CancelInitHSLDialogModel)model).isInProgress())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLIsInProgress");
		else if (((CancelInitHSLDialogModel)model).isActive())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLActive");
		else if(!((CancelInitHSLDialogModel)model).isDiagnostic() )
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");
		else
			return super.getWarningMessage();
	}
	
	private void jbInit() throws Exception {
	}
	
	static Class cancelInitHSLDialogModelClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

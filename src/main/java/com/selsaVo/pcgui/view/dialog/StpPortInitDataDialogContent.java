/*
 * Offers only a confirmation before clearing. getFromModel fills nothing, needWarning always asks
 * for the text from getWarningMessage, and performEdit hands straight to the model's command and
 * returns its result.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.StpPortInitDataDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;

/**
 * Clears the STP data of the selected ports (INIT-STP-DATA). The model lets the dialog be
 * skipped, so only a confirmation is shown.
 */
public class StpPortInitDataDialogContent extends InnerDialogContent {

	public StpPortInitDataDialogContent(String[] args) {
		this();
	}

	public StpPortInitDataDialogContent() {
	}

	public Class getModelClass() {
		return StpPortInitDataDialogModel.class;
	}

	public void getFromModel() {
	}

	public boolean performEdit() {
		return model.performEdit();
	}

	public boolean needWarning() {
		return true;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("StpPortInitDataDialogContent.WarnMsg");
	}

	/**
	 * There is no enable box, so changeEnabled does nothing.
	 */
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	public void changeEnabled(Boolean enabled) {
	}
}

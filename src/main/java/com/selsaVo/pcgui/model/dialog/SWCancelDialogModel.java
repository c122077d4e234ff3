package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SWReleaseView;

/**
 * Model implementation for SWCancelDialog object
 * This class centralizes all validation and model setters & getters. 
 * The model acts as a proxy to the underlying agent object, while encapsulating 
 * validation logic as user interaction with the
 * dialog occurs. 
 * The functionality of underlying agent object varies according to the 
 * configuration and the MetaLightNE the object is associated
 * with. Other methods, working with the underlying agent object, may not be 
 * valid in this context.
 */
public class SWCancelDialogModel extends DialogModel {
	
	/** Cancel-download state taken from the view */
	private boolean showWarningMessage;
	
	/**
	 * Instruct agent to cancel selected SW, no need for parameters.
	 * @return always return <code>true</code>
	 */
	public boolean performEdit() {
		// Cancel comes before refresh, so the refreshed release information reflects the
		// cancellation.
		ne.getCopyRevProgress().cancelSW();
		// refresh obsolete SW release information from agent
		ne.getCopyRevProgress().refresh(); 
		return true;
	}
	
	/**
	 * Returns true if the user needs to be shown the warning
	 * @return true if the user needs to be shown the warning
	 */
	public boolean isShowWarningMessage() {
		// Returns the inverse of the cancel-download state read from the view.
		return !showWarningMessage;
	}

	/**
	 * This dialog can always be skipped
	 */
	@Override
	public boolean canBeSkipped() {
		return true;
	}

	/**
	 * Takes the cancel-download state from the view
	 */
	@Override
	public void initFromView(ConfigView v) {
		super.initFromView(v);
		// The view must be an SWReleaseView, or the cast throws.
		showWarningMessage = ((SWReleaseView)v).isCancelDownload();
	}
}

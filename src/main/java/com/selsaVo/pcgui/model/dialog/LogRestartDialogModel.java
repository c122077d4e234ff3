/*
 * Restarts one technician log by calling init on the network element's log for the selected AID.
 * The AID comes from a log list view or from a tech log list dialog, depending on which init
 * method runs, and the step may be skipped.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.LogAid;
import com.selsaVo.pcgui.ModalDialog;
import com.selsaVo.pcgui.TechLogListDialog;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.LogListView;

/**
 * DialogModel used for restarting technician logs.
 */
public class LogRestartDialogModel extends DialogModel {

	/**
	 * aid of the log.
	 */
	private LogAid logAID;

	public LogRestartDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		logAID = ((LogListView)view).getSelectedAID();
	}
	
	@Override
	public boolean performEdit() {
		ne.getLog(logAID).init();
		return true;
	}

	@Override
	public boolean canBeSkipped() {
		return true;
	}

	@Override
	public void initFromDialog(ModalDialog dialog) {
		super.initFromDialog(dialog);
		logAID = ((TechLogListDialog)dialog).getSelectedAID();
	}
}

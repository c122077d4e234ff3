package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.LogLevel;
import com.selsaVo.mlenum.LogOrder;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ModalDialog;
import com.selsaVo.pcgui.TechLogListDialog;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.LogListView;

/**
 * DialogModel used for updating configuration of technician logs.
 */
public class LogConfigDialogModel extends DialogModel {

	/**
	 * aid of the log.
	 */
	private LogAid logAID;

	public LogConfigDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The AID comes either from a LogListView or, through initFromDialog, from a
		// TechLogListDialog, and whichever init ran last decides it.
		logAID = ((LogListView)view).getSelectedAID();
	}
	
	/**
	 * @return true if this log is enabled, false otherwise.
	 */
	public boolean isEnabled() {
		// A null enabled state reads as false.
		return ne.getLog(logAID).getEnabled() == Boolean.TRUE;
	}
	
	/**
	 * Set whether this log is enabled.
	 */
	public void setEnabled(boolean enabled) {
		ne.getLog(logAID).setEnabled(enabled);
	}
	
	/**
	 * @return true if this log is an info log, false otherwise (audit, black box, install).
	 */
	public boolean isInfoLog() {
		return logAID.getPrefix() == AIDPrefix.INFO;
	}

	public boolean isAuditLog() {
		return logAID.getPrefix() == AIDPrefix.AUDIT;
	}
	
	public boolean isBlackboxLog() {
		return logAID.getPrefix() == AIDPrefix.BLACKBOX;
	}
	
	public boolean isInstallLog() {
		return logAID.getPrefix() == AIDPrefix.INSTALL;
	}
	
	/**
	 * @return the log level of this log
	 */
	public LogLevel getLogLevel() {
		return ne.getLog(logAID).getLogLevel();
	}
	
	/**
	 * Set the log level of this log
	 */
	public void setLogLevel(LogLevel level) {
		ne.getLog(logAID).setLogLevel(level);
	}
	
	/**
	 * set the order of the log.
	 */
	public void setLogOrder(LogOrder order) {
		ne.getLog(logAID).setOrder(order);
	}

	public LogOrder getLogOrder() {
		return ne.getLog(logAID).getOrder();
	}
	
	@Override
	public boolean performEdit() {
		// The level, order and enabled state set through this model are applied by calling
		// updateAgent on the same log.
		ne.getLog(logAID).updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The title key is built from the AID prefix, in the form AIDPrefix.<prefix>.Single.
		return new Object[] {
				GlobalResources.getLocalString("AIDPrefix." + logAID.getPrefix() + ".Single"),
				logAID, ne.getLog(logAID).getEQPT() };
	}

	@Override
	public void initFromDialog(ModalDialog dialog) {
		super.initFromDialog(dialog);
		logAID = ((TechLogListDialog)dialog).getSelectedAID();
	}
}

/*
 * Dialog panel that confirms deletion of an SNMP trap destination and can repeat the deletion on
 * the peer node. The model field, of the class getModelClass returns, must be set before
 * getFromModel, getWarningMessage or performEdit runs, because each reads it. getFromModel labels
 * the single check box with the peer's configuration and the TID, and the warning names the
 * model's destination.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.DeleteSNMPTrapDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DeleteSNMPTrapDialogContent extends DialogContent  {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
	
	public DeleteSNMPTrapDialogContent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns false so that an untouched dialog still counts as an edit; a delete needs no field
	 * changes.
	 */
	public boolean skipEditWhenNoUserInput() {return false;}
	
	/**
	 * The local edit always runs first, and the peer deletion follows only when the box is ticked.
	 * The method returns true without checking either call.
	 */
	public boolean performEdit() {
		model.performEdit();
		if (ch_applyPeer.isSelected()) {
			((DeleteSNMPTrapDialogModel)model).deleteFromPeer();
		}
		return true;
	}
	
	/**
	 * Cached for all instances after the first lookup; the null check means only the first call
	 * goes through loadClass.
	 */
	static Class deleteSNMPTrapDialogModelClass;
	public Class getModelClass() { 
		if (deleteSNMPTrapDialogModelClass == null) {
			deleteSNMPTrapDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.DeleteSNMPTrapDialogModel");
		}
		
		return deleteSNMPTrapDialogModelClass;
	}	

	public void getFromModel() {	
		// The peer is the opposite side: a CO model gives RT in the label and any other
		// configuration gives CO, followed by the TID.
		ch_applyPeer.setText(java.text.MessageFormat.format(
				GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.ApplyPeer"),
				(model.getNodeonfig() == NodeConfig.CO) ? NodeConfig.RT : NodeConfig.CO,
				model.getTID()));
	}	
	
	public boolean needWarning(){
		return true;
	}

	public String getWarningMessage()   {
		return java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.WarnMsg"),
			((DeleteSNMPTrapDialogModel)model).getDestination());
	}	

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		// Placeholder text that getFromModel replaces with the localized label.
		ch_applyPeer.setText("Apply to Peer (temporary text)");
		this.add(ch_applyPeer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 150), 0, 0));
	}

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError, so getModelClass need not
	 * declare ClassNotFoundException.
	 */
	static Class loadClass(String className) {
		Class ret;
		try {
			ret = Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return ret;
	}
}

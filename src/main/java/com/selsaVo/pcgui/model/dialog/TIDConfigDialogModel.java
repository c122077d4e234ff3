/*
 * Dialog model for editing the node's TID through its system parameters, which performEdit then
 * applies with doUpdateTID; peer TID and node config come from the paired node only when
 * super.isPeerAvailable() is true, otherwise null.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;

public class TIDConfigDialogModel extends DialogModel {

	public String getTID() {
		return ne.getSystemParams().getTID();
	}
	
	public void setTID(String tid) {
		ne.getSystemParams().setTID(tid);
	}

	public String getPeerTID() {
		if(super.isPeerAvailable())
			return ne.getPair().getPeer(ne).getSystemParams().getTID();
		else
			return null;
	}
	
	public NodeConfig getPeerNodeConfig() {
		if(super.isPeerAvailable())
			return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
		else
			return null;
	}

	public boolean performEdit() {
		ne.getSystemParams().doUpdateTID();
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {
			 ne.getSystemParams().getNodeConfig(),
			 ne.getTID()
		};
	}
	
	public void setSnmpToTid(String tid){
		// Sets the SNMP system name to the given value and pushes it right away with updateAgent,
		// separately from performEdit.
		ne.getSNMP().setSysName(tid);
		ne.getSNMP().updateAgent();
	}

}

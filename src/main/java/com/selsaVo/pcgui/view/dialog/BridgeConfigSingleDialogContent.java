/*
 * Inherits all layout, loading and editing of the bridge fields and adds only the warning pair,
 * which takes the peer mode from the model instead of from a peer content.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.BridgeConfigDialogModel;

/**
 * The bridge dialog for NEs that configure the bridge on one side only: the same fields as
 * BridgeConfigDialogContent, shown as a dialog of its own. It warns when the chosen VLAN mode
 * differs from the peer's.
 */
public class BridgeConfigSingleDialogContent extends BridgeConfigDialogContent {

	public BridgeConfigSingleDialogContent(String[] args) {
		this();
	}

	public BridgeConfigSingleDialogContent() {
		super();
	}

	public boolean needWarning() {
		VlanMode peerMode = ((BridgeConfigDialogModel)model).getPeerVlanMode();
		// Gives no warning when the model knows no peer mode; otherwise the selection is compared
		// by identity.
		return peerMode != null && cb_vlanMode.getSelectedItem() != peerMode;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("BridgeConfigDialogContent.WarnMsg.VlanModeDiffers");
	}
}

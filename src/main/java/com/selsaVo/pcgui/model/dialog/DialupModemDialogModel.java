/*
 * Backs a dialog that reads and sets the element's dial-up modem status; the setter changes only
 * the local value, and performEdit sends it with updateAgent.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.model.DialogModel;

public class DialupModemDialogModel extends DialogModel {

    public BoolYN getDialupModemStatus() {
	return (ne.getCommunication().getDialupModemStatus());
    }

    public void setDialupModemStatus(BoolYN status) {
	ne.getCommunication().setDialupModemStatus(status);
    }

    @Override
    public boolean performEdit() {
	ne.getCommunication().updateAgent();
	return true;

    }

    @Override
    public Object[] getTitleParams() {
	return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

}

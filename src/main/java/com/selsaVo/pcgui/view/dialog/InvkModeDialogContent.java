/*
 * A dialog that confirms a change of invoke mode; performEdit returns whatever the model's edit
 * returns. It warns while a CPE is loading or HSL is active, and the loading-CPE text takes
 * priority over the system-reboot text. skipEditWhenNoUserInput answers false.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.InvkModeDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class InvkModeDialogContent extends DialogContent
{
    /**
     * Only casts the model; no widget is updated, but a model of another type throws
     * ClassCastException here.
     */
    public void getFromModel() {
	InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel)model;
    }

    static Class invkModeDialogModelClass;

    public Class getModelClass() {
	return invkModeDialogModelClass == null ?
	    invkModeDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.InvkModeDialogModel")
	    : invkModeDialogModelClass;
    }
    
    public boolean skipEditWhenNoUserInput() {
	return false;
    }

    public boolean performEdit() {
	InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel)model;
	return invkModeDialogModel.performEdit();
    }

    public boolean needWarning() {
    	if(((InvkModeDialogModel)model).isCpeLoading())
    		return true;
    	if(((InvkModeDialogModel)model).isHSLActive())
    		return true;
	    return false;
    }

   	/**
   	 * For example, with no CPE loading and HSL active, needWarning is true and this returns the
   	 * SystemReboot text.
   	 */
   	public String getWarningMessage() {
	    if(((InvkModeDialogModel)model).isCpeLoading())
		return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.LoadingCpe");
		else
		return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
   }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw
		new NoClassDefFoundError(e.getMessage());
	}
    }
}

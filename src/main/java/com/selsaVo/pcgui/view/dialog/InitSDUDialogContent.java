/*
 * Confirms an SDU initialization with no visible fields. performEdit runs the model's edit and
 * then, if the model reports active, has the top frame's connection manager reboot either the
 * attached element or its peer. The warning decision and its text both come from the protection
 * state. isOperationAvailable and getDenyReason test downloading, invoking and restoring in the
 * same order, so the reason always names the first blocking state.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.InitSDUDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class InitSDUDialogContent extends DialogContent {

    public InitSDUDialogContent(String[] args) {
	this();
    }
    
    public InitSDUDialogContent() {
	try  {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * The reboot is requested only after the model's edit; the edit's own result is ignored and
     * true is returned.
     */
    public boolean performEdit() {
	model.performEdit();
	if(((InitSDUDialogModel)model).isActive())
	{
		// isAttached picks which side gets the reboot request.
		if(model.isAttached())
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootAttached();
		else
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootPeer();
	}
    	return true;
    }

    static Class initSDUDialogModelClass;

    public Class getModelClass() {
    	return initSDUDialogModelClass == null ?
    	    initSDUDialogModelClass =
    		classForName("com.selsaVo.pcgui.model.dialog.InitSDUDialogModel")
    	    : initSDUDialogModelClass;
        }

    public void getFromModel() {
    }


    /**
     * With protection off, it warns. With protection on and active, it warns. With protection on
     * and not active, it warns only if isProtectedOK is true; otherwise no warning.
     */
    public boolean needWarning() {
    	InitSDUDialogModel model = (InitSDUDialogModel)this.model;
    	if (!model.isSDUProtecionON())
    				return true;
    	if (model.isActive())
    		return true;
    	else
    		if(model.isProtectedOK())
    			return true;
    		else
    			return false;
    }

    /**
     * With protection off, the text is LocalWillReboot. Active with protection OK gives WillSO,
     * and active without it gives LocalWillReboot. Not active gives WillNoProt, which needWarning
     * only allows to show when isProtectedOK holds.
     */
    public String getWarningMessage() {
    	InitSDUDialogModel model = (InitSDUDialogModel)this.model;
    	if (!model.isSDUProtecionON())
    				return GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot");
    	if (model.isActive())
    		if(model.isProtectedOK())
    			return GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillSO");
    		else
    			return GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot");
    	else
    		return GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillNoProt");
    }
    private void jbInit() throws Exception {
    }

    public boolean isOperationAvailable(){
	InitSDUDialogModel model = (InitSDUDialogModel)this.model;
	if(model.isDownloading())	// Check if downloading 
	    return false;

		if(model.isInvoking())		// Check if invoking the download
	    return false;

		if(model.isRestoring())		// Check if restoring
	    return false;

		return true;
    }

    /**
     * Returns null exactly when isOperationAvailable returns true, since both test the same three
     * flags.
     */
    public String getDenyReason(){
	if(((InitSDUDialogModel)model).isDownloading())
	{
	    return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
	}

	if(((InitSDUDialogModel)model).isInvoking())
	{
	    return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
	}

	if(((InitSDUDialogModel)model).isRestoring())
	{
	    return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
	}

	return null;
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

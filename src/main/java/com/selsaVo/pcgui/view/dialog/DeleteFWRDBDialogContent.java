/*
 * Confirms and runs a delete through DeleteFWRDBDialogModel, in single or all mode, with no input
 * widgets. The mode comes from the constructor arguments, needWarning always asks for confirmation
 * with a message for that mode, and performEdit passes the mode to the model and returns the
 * model's result.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.DeleteFWRDBDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class DeleteFWRDBDialogContent extends DialogContent {
    private boolean single;

    public DeleteFWRDBDialogContent(String[] args) {
        this();
        // args needs at least one element; "single" in any letter case selects single mode, and
        // any other value selects delete-all.
        single = args[0].equalsIgnoreCase("single");
    }
    
    public DeleteFWRDBDialogContent() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean performEdit() {
        ((DeleteFWRDBDialogModel)model).setDeleteAll(!single);
        return model.performEdit();
    }

    public Class getModelClass() {
        return deleteFWRDBDialogModelClass == null ? deleteFWRDBDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.DeleteFWRDBDialogModel") : deleteFWRDBDialogModelClass;
    }

    public void getFromModel() {
    }

    public boolean needWarning() {
        // Confirmation is requested on every use.
        return true;
    }

    public String getWarningMessage() {
        if(single) {
            return GlobalResources.getLocalString("DeleteFWRDBDialogContent.Warning.MSG.Single");
        } else {
            return GlobalResources.getLocalString("DeleteFWRDBDialogContent.Warning.MSG.All");
        }
    }
    
    /**
     * Overridden with an empty body, so no peer check runs for this dialog.
     */
    public void checkPeerAvailability() {
    }

    private void jbInit() throws Exception {
    
    }

    static Class loadClass(String className){
	    try{
		return Class.forName(className);
	    }catch(ClassNotFoundException ex){throw new NoClassDefFoundError(ex.getMessage());}
    }
    
    static Class deleteFWRDBDialogModelClass;
}

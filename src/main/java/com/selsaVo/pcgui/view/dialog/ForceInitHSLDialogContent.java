/*
 * Confirms and runs a forced HSL initialization. A BEST_EFFORT first argument turns the warning
 * off; otherwise needWarning is true and getWarningMessage supplies the calibration-erase text.
 * performEdit runs the model's edit and always reports success.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.ForceInitHSLDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class ForceInitHSLDialogContent extends DialogContent {

    private boolean bestEffort = false;
    static Class forceInitHSLDialogModelClass;

     /**
      * Constructor with parameters
      * @param args parameters -- if the first one is "BEST_EFFORT" (ignoring case) the force init
      * will be done without warning.
      */
     public ForceInitHSLDialogContent(String [] args)
     {
         // A non-empty array must have a non-null first element, since equalsIgnoreCase is called
         // on it; any other first value leaves bestEffort false.
         if((args != null) && (args.length > 0))
         {
             if(args[0].equalsIgnoreCase("BEST_EFFORT"))
                 this.bestEffort = true;
         }
         try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
     }

     public ForceInitHSLDialogContent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

     public boolean performEdit()
     {
         ForceInitHSLDialogModel model = (ForceInitHSLDialogModel) this.model;
         // the return value is ignored
         model.performEdit();
         // Success is returned whatever the model's performEdit returns, so the caller treats the
         // edit as done even when the model reports false.
         return true;
     }

     public Class getModelClass() {
		return forceInitHSLDialogModelClass==null ? (forceInitHSLDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.ForceInitHSLDialogModel")) : forceInitHSLDialogModelClass;
     }

     public void getFromModel() {}

     public boolean needWarning()
     {
         return !bestEffort;
     }

     public String getWarningMessage()
     {
         return GlobalResources.getLocalString("ForceInitHSLDialogContent.WarningMSG.EraseCalibInfo");
     }

     private void jbInit() throws Exception {
     }
    static Class loadClass(String className) {
        Class res = null;
    	try {
			res = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return res;
    }
}

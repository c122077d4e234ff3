package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.model.dialog.AlarmCutoffDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

/**
 * This class handles the dialog box for "Alarm Cutoff", where
 * the user presses the "Execute" button to cutoff the alarm.
 */

public class AlarmCutoffDialogContent extends DialogContent {
  
    public AlarmCutoffDialogContent() {
    
    }
    
    public AlarmCutoffDialogContent(String[] args) {
        this();
    }
    
    /**
     * Sends the cutoff through the model and reports success once it returns; there are no input
     * fields to check.
     */
    public boolean performEdit() {
        
        AlarmCutoffDialogModel model = (AlarmCutoffDialogModel)super.getModelObject();
        
        model.performEdit();
        
        return true;
        
        
    }
    
    public Class getModelClass() {
        return AlarmCutoffDialogModel.class;
    }

    public void getFromModel() {
    
    }
}

/*
 * Backs the dialog that cancels a setup backup: performEdit deletes the element's stored setup and
 * always reports success, and the dialog may be skipped.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.SetupBackupModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SetupBackupView;

public class CancelSetupDialogModel extends DialogModel{
  private SetupBackupView view;

  public CancelSetupDialogModel() {
      super();
  }
  
  public void initFromView(ConfigView view) {
      super.initFromView(view);
      // The view must be a SetupBackupView, or the cast throws.
      this.view = (SetupBackupView)view;
      SetupBackupModel model = (SetupBackupModel)view.getModel();
  }
  
  public boolean performEdit(){
    ne.getSetupBackup().deleteSetup();
    return true;
  }

  public boolean canBeSkipped() {
  	return true;
  }
}

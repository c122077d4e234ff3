/*
 * Backs the dialog that cancels an HSL's initialization. initFromView takes the HSL number from
 * the first index of the COHSLView model's AID. Each status query and the cancel then look that
 * HSL up again on the element, cast as COMetaLightNE, so they report its current state.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.COHSLModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.COHSLView;

public class CancelInitHSLDialogModel extends DialogModel{
  private COHSLView view;
  /**
   * First index of the viewed HSL's AID; each later call resolves the HSL by this number.
   */
  private int hsl;

  public CancelInitHSLDialogModel() {
      super();
  }
  
  public void initFromView(ConfigView view) {
      super.initFromView(view);
      this.view = (COHSLView)view;
      COHSLModel model = (COHSLModel)view.getModel();
      hsl = model.getAID().getIndexes()[0];
  }
  
  public boolean isUp() {
      return ((COMetaLightNE)ne).getHSL(hsl).isUp();
  }

  public boolean isDiagnostic() {
      return ((COMetaLightNE)ne).getHSL(hsl).isDiagnostic();
  }
  
  public boolean isActive(){
    return ((COMetaLightNE)ne).getHSL(hsl).isActive();
  }

  /**
   * Sends the cancel through the COHSL entity and always reports success.
   */
  public boolean performEdit(){
    ((COHSL)((COMetaLightNE)ne).getHSL(hsl)).cancelInit();
    return true;
  }

  public boolean canBeSkipped() {
  	return true;
  }
  
  /**
   * Reports whether the HSL's calibration is still in progress.
   */
  public boolean isInProgress() {
  	return ((COHSL)((COMetaLightNE)ne).getHSL(hsl)).getCalibrationProgress().isInProgress();
  }
}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.BridgeModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.BridgeView;

/**
 * This class is a model for {@link pcgui.dialog.ClearDuplicateAlertDialog ClearDuplicateAlertDialog} 
 * 
 *  PROPERTIES: none
 */
public class ClearDuplicateAlertDialogModel extends DialogModel {


    private BridgeView view;
    private BridgeModel model;

    /**
     * Set common properties and configuration for the model from the view.
     *  
     * @param  v       The view from which information is required
     * @see pcgui.model.DialogModel#initFromView(ConfigView)
     * <br> Post conditions:
     * <br> The bridge view and its model are set
     */
    public void initFromView(ConfigView v) {
        super.initFromView(v);
    	this.view = (BridgeView) v;
    	// The view must be a BridgeView whose model is a BridgeModel, or these casts throw
    	// ClassCastException.
    	this.model = (BridgeModel)v.getModel();
    }

    /**
     * Clear the alert.
     */
    public boolean performEdit() {
         // The reset goes through the bridge view's model, not through the NE held by the base
         // class.
         model.resetDuplicateMacAlarm();
        return true;
    }

   /**
    * The edit can always be skipped
    */
    public boolean canBeSkipped() {
        return true;
    }
}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ForwardDB;
import com.selsaVo.mlenum.StaticEntry;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.BridgeView;

/**
 * The model for deleting FWRDB entity.
 *<br> PROPERTIES
 * <ul>
 * <li> entry - the forwarding data base entry to be deleted
 * <li> deleteAll - the flag to delete all the FWRDB
 * </UL>
 *
 */

public class DeleteFWRDBDialogModel extends DialogModel {
	private ForwardDB.ForwardEntry entry;
    private boolean deleteAll = false;

    /**
     * Set common properties and configuration for the model from the view.
     *  
     * @param  view       The view from which information is required
     * @see pcgui.model.DialogModel#initFromView(ConfigView)
     * 
     */
    public void initFromView(ConfigView view){
        super.initFromView(view);
        // Requires a BridgeView. The selected entry is used only when deleteAll is false.
        entry = ((BridgeView)view).getSelectedEntry();
    }
    
    /**
     * Delete all the static entries
     * @param operation true to delete all the static entries
     * 
    */
    public void setDeleteAll(boolean operation){
        deleteAll = operation;
    }

    /**
     * Delete all entries or the one entry of the FWRDB selected
     * @return true
     * @see com.selsaVo.metalight.ForwardDB
     */
    public boolean performEdit() {
        // deleteAll removes every static entry. Otherwise only the selected entry is removed, by
        // its MAC address.
        if (deleteAll)
            ne.getForwardDB().deleteForwardEntry(StaticEntry.STATIC);
        else
            ne.getForwardDB().deleteForwardEntry(entry.getMACAddress());
        return true;
    }

/**
 * The edit can always be skipped
 * @return true
 * 
 */
    public boolean canBeSkipped()
    {
		// This dialog can always be skipped.
		return true;
    }

}

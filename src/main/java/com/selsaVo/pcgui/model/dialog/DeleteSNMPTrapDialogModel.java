package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SNMPView;
import com.selsaVo.util.IPAddress;

/**
 * The model for deleting SNMP traps entity.
 * <br> PROPERTIES
 * <ul>
 * <li> dest - the destination address of the NE trap 
 * </ul>
 *
 */

public class DeleteSNMPTrapDialogModel extends DialogModel {
    IPAddress dest;
    
    /**
     * Set common properties and configuration for the model from the view.
     *  
     * @param  view       The view from which information is required
     * @see pcgui.model.DialogModel#initFromView(ConfigView)
     * <br> Post conditions:
     * <br> The destination is set to the selected trap destination
     * 
     */
    public void initFromView(ConfigView view){
        super.initFromView(view);
        // The destination is captured once, so the local and peer deletes use the same address.
        dest = ((SNMPView)view).getSelectedTrapDestination().getDestination();
    }

    /**
     * Delete the trap destination on the local NE.
     * @return true
     * @see  pcgui.model.DialogModel#performEdit()
     */
    public boolean performEdit() {
        // Deletes on this NE only. Deleting on the peer is a separate call to deleteFromPeer.
        ne.getSNMP().deleteTrapDestination(dest);
        return true;
    }
    
    /**
     * Just delete from the peer
     */
    public void deleteFromPeer(){
    	// The peer is resolved relative to this NE.
    	ne.getPair().getPeer(ne).getSNMP().deleteTrapDestination(dest);
    }
    

    /**
     * get the destination address to delete
     * @return destination  address
     */
    public IPAddress getDestination() {
            return dest;
   }
   
   /* 
    * Edit can be skipped if
    * the peer is not editable or the peer is not aware of the destination
    */
   public boolean canBeSkipped() {
       
   		// The or short-circuits, so the peer's trap table is read only when the peer is editable.
   		// A null lookup means the peer has nothing to delete.
   		return !isPeerEditable() || 
           ne.getPair().getPeer(ne).getSNMP().
   		getTrapDestination(dest) == null;
   		
   }
   
    /**
     * The title parameters are those for the regular standard parent NE 
     * @return the NE nodeConfig, the NE TID
     */
    public Object[] getTitleParams() {
           return new Object[] {
                       ne.getSystemParams().getNodeConfig(),
                       ne.getTID()
                       };
    }
   
}

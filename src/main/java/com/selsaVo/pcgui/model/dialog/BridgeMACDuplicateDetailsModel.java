/*
 * Backs the detail view of duplicated MAC addresses. When opened from a config view it fills the
 * table with all dynamic forwarding entries, unfiltered. When opened from the duplicate summary
 * dialog, initFromDialog takes the element from that dialog's BridgeMACDuplicateModel and the
 * selected MAC from its content, then loads the detailed duplicate rows for that MAC. The title
 * shows that MAC.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.DuplicateMacDB;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.dialog.BridgeMACDuplicateDialogContent;
import com.selsaVo.util.MACAddress;

public class BridgeMACDuplicateDetailsModel extends DialogModel {

    EntityTableData tableData;
    /**
     * Set only by initFromDialog; getTitleParams relies on it.
     */
    MACAddress     mac;
    private boolean isReadOnlyUser;

    public BridgeMACDuplicateDetailsModel() {
		super();
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		isReadOnlyUser = (view.getModel().getPrivilege() == UserPrivilege.R);
        tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, null, null));
	}
	
	public boolean needsInitialization() {
		return true;
	}
	
	public boolean performEdit() {
		return true;
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
    
    public DuplicateMacDB.DetailsDuplicateMacEntry[] getDuplicateMacDetailTable(MACAddress mac){
        DuplicateMacDB.DetailsDuplicateMacEntry[] entry = ne.getDuplicateMacDB().getDetaledDuplicatedMacDb(mac);
        return entry;
    }
    
    public void initFromDialog(DialogContent view) {
    	// The element comes from the summary dialog's model, so detail queries go to the same
    	// element the summary was read from.
    	ne =  ((BridgeMACDuplicateModel)(view.getModelObject())).getMetaLightNE();
    	BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent)view;
    	mac = content.getMacAddr();
        tableData = new EntityTableData(getDuplicateMacDetailTable(mac));
    }
    
	/**
	 * Needs initFromDialog to have set mac first; after initFromView alone mac is still null.
	 */
	public Object[] getTitleParams() {
		return new Object[] { mac.toString()};
	}	
    
}

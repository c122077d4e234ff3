/*
 * Backs the duplicate-MAC summary dialog: both initFromView and initFromDialog fill the table from
 * the element's duplicate-MAC database. initFromDialog also records the MAC chosen in the dialog
 * content. deleteAll clears the whole duplicate table on the element.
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

public class BridgeMACDuplicateModel extends DialogModel {

    EntityTableData tableData;
    MACAddress mac;
    private boolean             isReadOnlyUser;

    /**
     * Remembers the selected MAC and reloads the summary so the table matches the element at that
     * moment.
     */
    public void initFromDialog(DialogContent dialog) {
        super.initFromDialog(dialog);
        BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent)dialog;
        mac = content.getMacAddr();
        tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
    }

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		isReadOnlyUser = (view.getModel().getPrivilege() == UserPrivilege.R);
        tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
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
	
    /**
     * Makes a fresh query each call instead of returning the cached tableData.
     */
    public DuplicateMacDB.DuplicateMacEntry[] getDuplicatedSummaryMacTable(){
        DuplicateMacDB.DuplicateMacEntry[] db = ne.getDuplicateMacDB().getDuplicateMacForwardDb(); 
        return db;
    }
    
    /**
     * Clears the element's whole duplicate-MAC table; the cached tableData keeps its old rows
     * until the next init.
     */
    public void deleteAll(){
    	ne.getDuplicateMacDB().deleteDuplicateMacTable();
    }
    
    public boolean isReadOnlyUser(){
    	return isReadOnlyUser;
    }

}

/*
 * Dialog panel that confirms deletion of the single VLAN held by the model, with a check box to
 * delete it on the peer node too. It uses DeleteVLANDialogModel like the range-capable VLAN dialog
 * but has no VID fields. The model supplies the VID for the warning and the peer configuration and
 * TID for the box label, and performEdit hands the box state to the model before running its edit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.DeleteVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * <p>Title: Delete VLANPTP Dialog Content</p>
 */

public class DeleteVLANPTPDialogContent extends DialogContent {
	MultiValueCheckBox jCheckBox1  = new MultiValueCheckBox();
	GridBagLayout      gridBagLayout1         = new GridBagLayout();

	public DeleteVLANPTPDialogContent(){
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
   
	/**
	 * The parameters are ignored; this only runs the no-argument constructor.
	 */
	public DeleteVLANPTPDialogContent(String[] parameters){
		this();
	}
	
	private void jbInit() throws Exception {
		// Unformatted resource text stays as the label until getFromModel formats it with the peer
		// details.
		jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
		this.setLayout(gridBagLayout1);
		this.add(jCheckBox1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
	}
		
	public boolean skipEditWhenNoUserInput() {return false;}
	
	public boolean performEdit() {
		((DeleteVLANDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
		// Returns the model's result, so a failed edit is reported to the caller.
		return model.performEdit();
	}
	
	/**
	 * A static cache of its own, separate from the field with the same name in
	 * DeleteVLANDialogContent.
	 */
	static Class deleteVLANDialogModelClass;
	public Class getModelClass() { 
		if (deleteVLANDialogModelClass == null) {
			deleteVLANDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.DeleteVLANDialogModel");
		}
		
		return deleteVLANDialogModelClass;
	}
	
	public void getFromModel() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		jCheckBox1.setText(java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
			model.getPeerNodeConfig(),
			model.getPeerTID()));
	}

	public boolean needWarning()   {
		return true;
	}

	public String getWarningMessage()   {
		return java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"),
			((DeleteVLANDialogModel)model).getVid());
	}

    /**
     * Converts ClassNotFoundException to the unchecked NoClassDefFoundError, so getModelClass
     * declares no checked exception.
     */
    static Class loadClass(String className) {
        Class ret;

        try {
            ret = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }
}

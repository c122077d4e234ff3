/*
 * Lets the user choose between restoring and duplicating a setup, then applies the choice and
 * reboots. Two radio buttons carry the BootPhase values RESTORE and DUPLICATE and share one
 * enumeration button group. performEdit passes the selected phase to the model's doApplySetup,
 * runs the model's performEdit, and then asks the connection manager to reboot the attached
 * element or the peer, depending on isAttached. getFromModel only resets the group to its default,
 * and the warning text depends on which button is selected.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.SetupDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SetupApplyDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton r_DuplicateSetup = new EnumerationRadioButton(BootPhase.DUPLICATE);
    EnumerationRadioButton r_RestoreSetup = new EnumerationRadioButton(BootPhase.RESTORE);
    /**
     * The group is built from BootPhase's Class, which is resolved by name and cached in
     * bootPhaseClass. This field initializer runs before the constructor calls jbInit, and jbInit
     * adds both buttons to the group.
     */
    EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup(bootPhaseClass != null ? bootPhaseClass : (bootPhaseClass = classForName("com.selsaVo.mlenum.BootPhase")));
    JLabel jLabel1 = new JLabel();

    public SetupApplyDialogContent(String[] args) {
        this();
    }
    public SetupApplyDialogContent() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    public boolean performEdit() {
        SetupDialogModel m = (SetupDialogModel)model;
        // doApplySetup gets the chosen phase before the model's performEdit runs, and the reboot
        // is requested only after both. True is returned whatever happens.
        m.doApplySetup((BootPhase)buttonGroup1.getSelectedValue());
		m.performEdit();
		if(m.isAttached())
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootAttached();
		else
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootPeer();
		return true;
    }
    
    private static Class setupDialogModelClass;
    public Class getModelClass() {return setupDialogModelClass != null ? setupDialogModelClass : (setupDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.SetupDialogModel"));}
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    public void getFromModel() {
        SetupDialogModel m = (SetupDialogModel)model;
        // The selection comes from the group's default value rather than from any model state.
        buttonGroup1.setDefaultValueSelected();
    }

    public boolean needWarning() {
        return true;
    }
    public String getWarningMessage() {
        // Every state except the duplicate button being selected, including no selection, gives
        // the restore-reboot warning.
        return GlobalResources.getLocalString(r_DuplicateSetup.isSelected() ? "SetupApplyDialogContent.WarnMsg.DuplicateReboot"
                                              : "SetupApplyDialogContent.WarnMsg.RestoreReboot");
    }

    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        // Restore goes in row 0 and duplicate in row 1, 5 pixels lower. The label in row 3 has
        // weighty 1, so it takes the spare height and keeps the buttons at the top. Its 300-pixel
        // right inset widens the panel.
        this.add(r_RestoreSetup, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(r_DuplicateSetup, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));


        buttonGroup1.add(r_RestoreSetup);
        buttonGroup1.add(r_DuplicateSetup);
        this.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0, 1, GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));

    }
    private static Class bootPhaseClass;
    static Class classForName(String t) {
	try {
	    return Class.forName(t);
	}catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}

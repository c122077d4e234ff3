/*
 * Offers a choice of three boot phases (cold, factory, partial) as radio buttons. On confirm it
 * stores the chosen phase in the model, runs the model's edit, then asks the connection manager of
 * the top frame's network element to reboot either the attached element or its peer, as the
 * model's attached flag decides. getFromModel resets the group to its default and leaves factory
 * and partial enabled only for the RWA privilege. The operation is refused while the model reports
 * downloading, invoking or restoring. A warning is requested every time, and its text follows the
 * selected button.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.SystemRebootDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SystemRebootDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton r_ColdRestart = new EnumerationRadioButton(BootPhase.COLD);
    EnumerationRadioButton r_FactorySetup = new EnumerationRadioButton(BootPhase.FACTORY);
    EnumerationRadioButton r_PartialSetup = new EnumerationRadioButton(BootPhase.PARTIAL);
    /**
     * The group is built from the BootPhase class, loaded by loadClass on first use and then
     * reused from the static bootPhaseClass cache.
     */
    EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup(bootPhaseClass==null?bootPhaseClass=loadClass("com.selsaVo.mlenum.BootPhase"):bootPhaseClass);
    JLabel jLabel1 = new JLabel();

    /**
     * The argument array is ignored; construction is the same as the no-argument form.
     */
    public SystemRebootDialogContent(String[] arg) {
	this();
    }

    public SystemRebootDialogContent() {
	// Any exception from jbInit is printed and swallowed, so the content can be left partly laid
	// out instead of failing construction.
	try  {
	    jbInit();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Steps run in order: phase into model, model edit, then the reboot request. The reboot is
     * sent whatever the model's performEdit returns, and this method returns true whenever none of
     * the calls throws.
     */
    public boolean performEdit() {
	SystemRebootDialogModel theModel = (SystemRebootDialogModel)model;
	theModel.setBootPhase((BootPhase)buttonGroup1.getSelectedValue());
	theModel.performEdit();
	if (theModel.isAttached())
	    GlobalResources.getTopFrame().getVersionNetworkElement().
		getConnectionManager().rebootAttached();
	else
	    GlobalResources.getTopFrame().getVersionNetworkElement().
		getConnectionManager().rebootPeer();
	return true;
    }

    public Class getModelClass() {
	return systemRebootDialogModelClass==null?systemRebootDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.SystemRebootDialogModel"):systemRebootDialogModelClass;
    }

    public boolean skipEditWhenNoUserInput() { return false; }

    public void getFromModel() {
	SystemRebootDialogModel theModel = (SystemRebootDialogModel)model;
	// The default selection is applied first, then any privilege other than RWA disables factory
	// and partial, leaving only cold restart usable; nothing here re-enables them.
	buttonGroup1.setDefaultValueSelected();
	if (theModel.getPrivilege()!=UserPrivilege.RWA) {
	    r_FactorySetup.setEnabled(false);
	    r_PartialSetup.setEnabled(false);
	}
    }

    public boolean needWarning() {
        return true;
    }

    /**
     * Returns null when no radio button is selected.
     */
    public String getWarningMessage() {
	if (r_ColdRestart.isSelected())
	    return GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.ColdReboot");
	else if (r_FactorySetup.isSelected())
	    return GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.FactoryReboot");
	else if (r_PartialSetup.isSelected())
	    return GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.PartialReboot");
	else
	    return null;
    }

    public boolean isOperationAvailable() {
        SystemRebootDialogModel theModel = (SystemRebootDialogModel)model;
        if (theModel.isDownloading()) return false;
        if (theModel.isInvoking()) return false;
        if (theModel.isRestoring()) return false;
        return true;
    }

    /**
     * Tests the flags in the same order as isOperationAvailable; the restoring flag maps to the
     * CancelInvokeInProgress text, and null comes back when no flag is set.
     */
    public String getDenyReason() {
	if (((SystemRebootDialogModel)model).isDownloading())
	    return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
	else if (((SystemRebootDialogModel)model).isInvoking())
	    return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
	else if (((SystemRebootDialogModel)model).isRestoring())
	    return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
	else
	    return null;
    }

    /**
     * Rows are cold 0, partial 1 and factory 2, so factory shows last. The empty label in row 3
     * takes the vertical weight and a 300-pixel right inset that widens the panel. The buttons
     * join the group so that only one can be selected.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.add(r_ColdRestart,        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(r_FactorySetup,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(r_PartialSetup,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(jLabel1,      new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	buttonGroup1.add(r_ColdRestart);
	buttonGroup1.add(r_FactorySetup);
 	buttonGroup1.add(r_PartialSetup);
    }

    /**
     * A missing class becomes NoClassDefFoundError, an unchecked Error, so the field initializers
     * and getModelClass need no try block.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException x) {
	    throw new NoClassDefFoundError(x.getMessage());
	}
    }

	// Class variables:

    static Class bootPhaseClass;
    static Class systemRebootDialogModelClass;
}

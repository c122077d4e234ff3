/*
 * Runs a software upgrade when the user confirms, by calling the model's performEdit and then
 * asking the top frame's connection manager for a reboot. The model's isAttached flag picks
 * whether the attached element or its peer is rebooted. A warning is always requested, and there
 * are no input controls, so getFromModel and jbInit do nothing.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.SWUpgradeDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class SWUpgradeDialogContent extends DialogContent {

    public SWUpgradeDialogContent(String[] args) {
        this();
    }
    public SWUpgradeDialogContent() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    public boolean performEdit() {
        SWUpgradeDialogModel m = (SWUpgradeDialogModel)super.getModelObject();
        m.performEdit();
		// The result of the model's performEdit is not checked; the reboot is requested after it
		// returns, and true is returned either way.
		if(m.isAttached())
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootAttached();
		else
			GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootPeer();
		return true;
    }
    
    private static Class swUpgradeDialogModelClass;
    /**
     * Resolves the model class by name on first call and caches it in the static field, so later
     * calls skip the lookup.
     */
    public Class getModelClass() {return swUpgradeDialogModelClass != null ? swUpgradeDialogModelClass : (swUpgradeDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.SWUpgradeDialogModel"));}
    public void getFromModel() {
    }

    public boolean needWarning() {
        return true;
    }
    
    public String getWarningMessage() {
        return GlobalResources.getLocalString("SWUpgradeDialogContent.WarningMSG");
    }    
    
    private void jbInit() throws Exception {
    }
   
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so getModelClass needs no throws clause.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	}catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}

/*
 * Sets the management VLAN through a model, with one check box that tells the model whether to
 * apply the setting in the peer too. getFromModel relabels the box by filling a localized template
 * with the model's peer node config and peer TID. performEdit copies the box state into the model
 * and returns the model's own performEdit result. A warning that names the model's VID is always
 * requested first.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.SetMgmtVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Set Management VLAN dialog
 */
public class SetMgmtVLANDialogContent extends DialogContent {

    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    public SetMgmtVLANDialogContent(String[] args) {
        this();
    }
    public SetMgmtVLANDialogContent() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    private void jbInit() throws Exception {
        // Sets a placeholder from the raw template; getFromModel later replaces it with the
        // filled-in text.
        jCheckBox1.setText(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"));
        setLayout(gridBagLayout1);
        // Column 0, row 0, anchored west. Weightx 1 gives this cell the spare width, and the
        // 50-pixel right inset keeps space beside the box.
        this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    public boolean performEdit() {
    	((SetMgmtVLANDialogModel)model).setMgmtInPeer(jCheckBox1.isSelected());
        return model.performEdit();
    }

    private static Class setMgmtVLANDialogModelClass;
    /**
     * Lazily resolves and caches the model class, as the other dialog contents do.
     */
    public Class getModelClass() {return setMgmtVLANDialogModelClass != null ? setMgmtVLANDialogModelClass : (setMgmtVLANDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.SetMgmtVLANDialogModel"));}
    public void getFromModel() {
    	SetMgmtVLANDialogModel m = (SetMgmtVLANDialogModel)model;
    	
    	// The single-element array fills argument 0 with the peer node config and argument 1 with
    	// the peer TID.
    	jCheckBox1.setText(MessageFormat.format(
    			GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"),
    				new Object[]{
    						m.getPeerNodeConfig(),
    						m.getPeerTID()
    					}));
    	

    }
    public boolean needWarning() {
        return true;
    }
    public String getWarningMessage() {
    	// The VID is the only argument passed to the localized warning template.
    	return MessageFormat.format(
    			GlobalResources.getLocalString("SetMgmtVLANDialogContent.WarnMsg"), 
    			new Object[]{
    				((SetMgmtVLANDialogModel)model).getVid()
    			});
    }
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so static and field initializers can
     * call it without a try block.
     */
    static Class classForName(String t) {
	try {
	    return Class.forName(t);
	}catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}

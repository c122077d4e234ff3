/*
 * Offers a protection-mode choice between NORM and FRCD and, on confirm, writes the chosen mode to
 * ProtSwitchDialogModel and performs the edit. When the model reports an SDU, the operation is
 * blocked while a download, invoke or restore runs, a warning says a session will be lost, and
 * after a successful edit the attached or peer connection is rebooted through the top frame's
 * connection manager. getFromModel forces FRCD and disables NORM when manual switching is not
 * possible.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.ProtSwitchMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.ProtSwitchDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Protection switch dialog
 */
public class ProtSwitchDialogContent extends DialogContent
{
    /**
     * The argument array is ignored; construction goes through the no-argument constructor.
     */
    public ProtSwitchDialogContent(String[] args) { 
        this();
    }
    
	//basic initiations
	EnumerationButtonGroup group = 
        new EnumerationButtonGroup(
            protSwitchModeClass == null ?
            protSwitchModeClass = classForName("com.selsaVo.mlenum.ProtSwitchMode") : protSwitchModeClass);
    /**
     * Each button carries its enum value, which group.getSelectedValue returns in performEdit.
     */
    EnumerationRadioButton rb_normal = new EnumerationRadioButton(ProtSwitchMode.NORM);
    EnumerationRadioButton rb_forced = new EnumerationRadioButton(ProtSwitchMode.FRCD);
    JLabel label = new JLabel();
    DialogBoldLabel l_mode = new DialogBoldLabel();
    GridBagLayout layout = new GridBagLayout();
    /**
     * Filled on first use by the group initializer; being static, later instances reuse the
     * resolved class.
     */
    static Class protSwitchModeClass;
 
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

	/**
	 * Constructor
	 */
	public ProtSwitchDialogContent()
	{
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the selected protection switch mode in the model, performs the edit
	 * and, for an SDU, reboots the attached or peer connection.
	 */
	public boolean performEdit()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
		model.setProtectionSwitchMode((ProtSwitchMode)group.getSelectedValue());
		// If the model's edit fails, no reboot is attempted and false is returned.
		if(!model.performEdit())
			return false;
        // Reboots the attached connection when the model is attached, otherwise the peer;
        // getWarningMessage picks its text by the same test.
        if(model.isSDU()) {
            if(model.isAttached())
                GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootAttached();
            else  
                GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootPeer();
        }
		return true;
	}
	/**
	 * This method is called by constructor to get the model for this content.
	 * This method is used to make sure the correct model is used.
	 */
	public Class getModelClass() {return protSwitchDialogModelClass == null ?
        (protSwitchDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ProtSwitchDialogModel")) : protSwitchDialogModelClass;}
	static Class protSwitchDialogModelClass;

	/**
	 * Gets values from the model.
	 * We handle the case in which manual protection switching is
     * not possible.
	 */
	public void getFromModel() {
		// Once NORM is disabled nothing here enables it again, even if a later call finds
		// switching possible.
		if(!((ProtSwitchDialogModel)model).isManualSwitchPossible()) {
			rb_normal.setEnabled(false);
			rb_forced.setSelected(true);
		} else
		rb_normal.setSelected(true);
	}

	/**
	 * A warning is needed when the entity is an SDU.
	 */
	public boolean needWarning() {
		ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
        return model.isSDU();
	}
    
	public String getWarningMessage() {
		ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
        if(model.isSDU()) {
            if(model.isAttached())
                return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.LocalSessionWillBeLost");
            else
                return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.PeerSessionWillBeLost");
        }
		return super.getWarningMessage();
	}
    
    /**
     * The three SDU checks follow the same order as getDenyReason, so the reason shown matches the
     * first condition that blocked the switch; non-SDU entities are always allowed.
     */
    public boolean isOperationAvailable() {
        ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
        if(model.isSDU() && model.isDownloading())
            return false;
        if(model.isSDU() && model.isInvoking())
            return false;
        if(model.isSDU() && model.isRestoring())
            return false;
        return true;
    }
    
    public String getDenyReason() {
		if(((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isDownloading())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
		if(((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isInvoking())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		if(((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isRestoring())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
        // Null when no SDU activity blocks the switch.
        return null;
    }
    
	private void jbInit() throws Exception
	{
		this.setLayout(layout);
		l_mode.setText(GlobalResources.getLocalString("ProtSwitchDialogContent.ProtectionMode"));
		group.add(rb_normal);
		group.add(rb_forced);
		rb_normal.setSelected(true);
        add(l_mode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(rb_normal, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_forced, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // An empty label spanning all three columns with a 350-pixel right inset, which sets a
        // minimum width for the panel.
        add(label, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}

    public int getUpdateDelay() { // 2 seconds
        return 2000;
    }

    /**
     * This method translates Strings to classes.
     */
    static Class classForName(String className) {
        // Turns a missing class into NoClassDefFoundError, an unchecked error, so the field
        // initializer and getModelClass need no exception handling.
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

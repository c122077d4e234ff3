package com.selsaVo.pcgui.view;

import com.selsaVo.formatter.TL1Error;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogTextArea;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.MLSupportView;
import com.selsaVo.version.SupportItem;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * DialogContent is the base class of all content panels of dialogs. Extend this class to create a new content panel.
 * The method <code>getModelClass</code> should be overriden to return a <code>Class</code>
 */
public class DialogContent extends JPanel implements AgentChangeListener {
    /** The model*/    
    public DialogModel model;
    
    protected String labelOK;
    protected String labelRefresh;
    protected String labelCancel;
    
    private int minX;
    private int minY;
    private Component componentThatNeedFocus;
    
    public DialogContent() {
        
        super();
        // Not opaque, so the surrounding dialog background shows through.
        setOpaque(false);
        
        minX = 9999;
        minY = 9999;
        componentThatNeedFocus = null;
        
    }
    
    /** 
     * Returns the class of the corresponding model
     * @return null. Override this to return the class.
     */
    public Class getModelClass() {
        return null;
    }
    
    /**
     * Returns the length of the delay between the constructor of the dialog is invoked to its initialization.
     * To override return delay in milliseconds.
     * @return  0 (no delay).
     */
    public int getUpdateDelay() {
        return 0;
    }
    
    /** Override this method with TL1 Exception handling control */
    public void getFromModel() {
        // The default always throws. setModelObject calls this, so every content that gets a model
        // must override it.
        throw new InternalSoftwareException("unimplemented DialogContent.getFromModel method in" + getClass().getName());
    }
    
    /** Override this method with TL1 Exception handling control */
    public boolean performEdit() {
        // The default always throws, so a content whose OK button can be enabled must override it.
        throw new InternalSoftwareException("unimplemented DialogContent.performEdit method in" + getClass().getName());
    }
    
    
    /** Override this method with TL1 Exception handling control */
    public void performOptionalEdit() {
        
    }
    
    /** override to get a confirm message to be displayed if user selected OK */
    public String getOptionMessage() {
        return null;
    }
    
    /** Override this method with TL1 Exception handling control */
    public void performRefresh() {
        // The default always throws. Override it in any content that enables the Refresh button.
        throw new InternalSoftwareException("unimplemented DialogContent.performRefresh method in" + getClass().getName());
    }
    
    /** Override to check for errors in user input */
    public boolean hasInputErrors() {
        return false;
    }
    
    /** returns the error message str if an input error occured */
    public String getInputErrorMessage() {
        // Call only after hasInputErrors() returned true. The default reports no errors, so this
        // default always throws.
        throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }
    
    /** an opportunity to add specific information to TL1Errors */
    public String getOutputErrorMessage(TL1Error err) {
        return null;
    }
    
    /** set cursor on top on field which returned input error. */
    public void setFocusOnErrorField() {
        // Like getInputErrorMessage, this is valid only after hasInputErrors() returned true.
        throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
    }

    /** Override to set warnings */
    public boolean needWarning() {
        return false;
    }
    
    /** returns the warning message if need warning */
    public String getWarningMessage() {
        // Call only after needWarning() returned true. The default needs no warning, so this
        // default always throws.
        throw new InternalSoftwareException("getWarningMessage called while no warning encountered");
    }
    
    /**
     * Sets the corresponding model, applies the product's version support and forbidden characters,
     * and fills the panel from the model.
     * To override, call its super().
     *
     * @param model - model behind the panel.
     */
    public void setModelObject(DialogModel model) {

        this.model = model;
        MLSupport ver = new MLSupportView(model.getProductSupport());
        setVersionSupport(ver);
        // this.model must be assigned first: setForbiddenCharacters and getFromModel both read it.
        // Forbidden characters are set before getFromModel fills the fields.
        setForbiddenCharacters(this);
        getFromModel();
        
    }
    
    /** The title to appear in the dialog */
    public String getTitle() {
        
        // Only the first String parameter equal to the TID, ignoring case, is blanked; non-String
        // entries are skipped. Example: params {"ne1", "LINE-1"} with TID "NE1" become {"",
        // "LINE-1"}. The array returned by the model is changed in place.
        Object[] newTitle = model.getTitleParams();
        for (int i = 0; i < newTitle.length; i++) {
            if (newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
                newTitle[i] = "";
                break;
            }
        }
        return MessageFormat.format(getTitleFormat(), newTitle);
    }
    
    /**
     * The model behind the panel.
     * @see #setModelObject
     */
    public DialogModel getModelObject() {
        return model;
    }
    
    /** The format for the dialog's <tt>title string</tt>. according to the dialog's identifier. To override
     *         return the title format. The title should be localized.
     */
    public String getTitleFormat() {
        // The pattern is looked up under the key "<full class name>.TitleFormat".
        return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat");
    }
    
    /** if this function returns false the OK button is disabled */
    public boolean isOKEnabled() {
        return model.isEditable();
    }
    
    public boolean isRefreshEnabled() {
        return false;
    }
    
    /** used to modify the OK button's label. */
    public void setOKButtonLabel(String str) {
        labelOK = str;
        // The name is put on the shared ControlDialog action, so every button bound to that action
        // shows the new label.
        ControlDialog.OK_ACTION.putValue(Action.NAME, str);
    }
    
    public void setRefreshButtonLabel(String str) {
        labelRefresh = str;
        ControlDialog.REFRESH_ACTION.putValue(Action.NAME, str);
    }
    
    public void setCancelButtonLabel(String str) {
        labelCancel = str;
        ControlDialog.CANCEL_ACTION.putValue(Action.NAME, str);
    }
    
    /** returns the OK button's label */
    public String getOKButtonLabel() {
        return labelOK;
    }
    
    public String getRefreshButtonLabel() {
        return labelRefresh;
    }
    
    public String getCancelButtonLabel() {
        return labelCancel;
    }
    
    /** if false when OK is pushed wait for peform edit to complete, and if no errore occoured update. */
    public boolean disposeAfterEdit() {
        return true;
    }
    
    /** if false when OK is pushed wait for peform edit to complete, and if no error occoured update. */
    public boolean disposeAfterProcessEdit() {
        return false;
    }
    
    /** 
     * If <b>true</b>, perform edit should check if the user changed any input. It it is did nothing, 
     * no commands should be sent to invoke. To override return false if you want your perfromEdit to
     * work even if no changes were made.
     */
    public boolean skipEditWhenNoUserInput() {
        return true;
    }
    
    /** returns true if the current perform edit requires the peer agent */
    public boolean isAttached() {
        return model.isAttached();
    }
    
    /** this method is called to check whether the peer is still available */
    public void checkPeerAvailability() {
    }

    /** handle notification events */
    public void agentChanged(AgentChangeEvent evt) {
    }
    
    /** Clean up resources. */
    public void dispose() {
    }
    
    /**
     * The dialog's default actions.
     *
     * @return an array of actions
     * @see javax.swing.JDialog
     */
    public Action[] getActions() {
        
        return ControlDialog.DEFAULT_ACTIONS;
        
    }
    
    /**
     * Set correct buttons according to peer version.
     * The default does nothing; override to adapt the panel to the version support.
     *
     * @param ver product's version support.
     */
    public void setVersionSupport(MLSupport ver) {
    }
    
    /**
     * Enables or disables the components of a JPanel in dialog content, recursing into nested panels.
     * Disabled components are also cleared.
     *
     * @param container
     * @param b boolean flag of enabling vs disabling components.
     */
    public static void setComponentsEnabled(JPanel container, boolean b) {
        
        // Walks children from last to first. Only JPanel children are recursed into; other
        // containers and component types are left untouched.
        int i = container.getComponentCount();
        
        while (i-- > 0) {
            
            Component comp = container.getComponent(i);
            
            if (comp instanceof JLabel)
                ((JLabel)comp).setEnabled(b);
            else if (comp instanceof JTextField) {
                // Disabling also clears the value, so a disabled field shows nothing. Enabling
                // does not restore the old value.
                if (!b)
                    ((JTextField)comp).setText("");
                ((JTextField)comp).setEnabled(b);
            } else if (comp instanceof JCheckBox) {
                // JCheckBox is tested before JRadioButton, so check boxes never reach the radio
                // button branch.
                if (!b)
                    ((JCheckBox)comp).setSelected(false);
                ((JCheckBox)comp).setEnabled(b);
            } else if (comp instanceof JComboBox) {
                if (!b)
                    ((JComboBox)comp).setSelectedItem(null);
                ((JComboBox)comp).setEnabled(b);
            } else if (comp instanceof JRadioButton) {
                if (!b)
                    ((JRadioButton)comp).setSelected(false);
                ((JRadioButton)comp).setEnabled(b);
            } else if (comp instanceof JPanel) {
                setComponentsEnabled((JPanel)comp, b);
            }
            
        } // end of while
        
    }

    /** this helper function finds documents in the dialog, and updates the forbidden characters as per version. */
    private void setForbiddenCharacters(Container c) {
        // Recurses into every Container, not only JPanel. A JTextComponent is matched first and
        // its children are not searched.
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if (comp instanceof JTextComponent) {
                // The characters are restricted only for TL1StringDocument documents, and only
                // when the model supports feature 46.
                if( ((JTextComponent)comp).getDocument() instanceof TL1StringDocument && model.isSupported(SupportItem.FORBIDDEN_CHARS)) {
                    ((TL1StringDocument)((JTextComponent)comp).getDocument()).setForbiddenChars(new char [] {'?','"','\n'});
                }
            } else if (comp instanceof Container) {
                setForbiddenCharacters((Container)comp);
            }
        }
    }
    

    /**
     * This method should be overriden by dialog-contents which should lock some operation.
     * If this is the case, the dialog sends getDenyReason to the content and displays it on the dialog.
     * The default permits the operation unless the model is invoking or restoring.
     */
    public boolean isOperationAvailable() {
        // An operation is refused while the model is invoking or restoring; getDenyReason gives
        // the matching message.
        return (!model.isInvoking() && !model.isRestoring());
    }

    
    /**
     * Whether a process window with text is displayed during an edit.
     * the default return false. 
     */
    public boolean useProcessWindowWithText() {
        return false;
    }
    
    /**
     * Whether the process window displayed during an edit has a cancel button,
     * to allow the user to stop the edit process.
     * default to false. 
     */
    public boolean useProcessWindowWithCancelButton() {
        return false;
    }

    /**
     * This method returns the reason why the operation is locked. The default is returning the model's inner reason.
     * Override if another checker should supplemend the model's one.
     */
    public String getDenyReason() {
        // These checks mirror isOperationAvailable(), so this is valid only after it returned
        // false. The invoking reason wins when both flags are set.
        if (model.isInvoking())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
        else if (model.isRestoring())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
        else
            throw new InternalSoftwareException("getDenyReason() called while operation is available");
    }
    
    
    /** this helper function finds components in the panel, who can get cursor */
    private void getComponentForFocus(Container c) {
        // Picks the editable, enabled dialog text field with the smallest x, and on equal x the
        // smallest y. getX/getY are relative to each field's own parent.
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if (comp instanceof DialogPasswordField || comp instanceof DialogTextArea || comp instanceof DialogTextField) {
                if (((JTextComponent)comp).isEditable() && comp.isEnabled() && 
                    (minX > comp.getX() || (minX == comp.getX() && minY > comp.getY()))) {
                    
                    // minX/minY start at 9999 and are never reset. A later call replaces the
                    // chosen field only with one further left or higher.
                    minX = comp.getX();
                    minY = comp.getY();
                    
                    componentThatNeedFocus = comp;
                }
            } else if (comp instanceof Container) {
                getComponentForFocus((Container)comp);
            }
        }
    }
    
    /** set cursor on the left and top field */
    public void setDefaultFocus() {
        getComponentForFocus(this);
        // Nothing gets focus when no editable, enabled dialog text field exists.
        if(componentThatNeedFocus != null) {
            componentThatNeedFocus.requestFocus();
        }
    }
    
    /** 
     * Create and display the proper dialog. This function should be used by any dialog content which
     * needs to dipslay another dialog.
     */
    public void doInvokeDialog(String[] arg, DialogContent src) {
        // Needs a top frame with a controller; without one this throws instead of showing a
        // dialog.
        if(GlobalResources.getTopFrame() != null && GlobalResources.getTopFrame().getController() != null)
            GlobalResources.getTopFrame().getController().doInvokeDialog(arg, src);
        else
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + arg);
    }
     
    /**
     * This method returns true of the dialog is modal.
     * Override to return false according to your needs.
     *
     */
    public boolean isModal() {
        return true;
    }

}

/*
 * Builds the Swing panel for adding a user, validates the input, and sends the new user's name,
 * password, privilege and inactivity timeout to the element through AddUserDialogModel, optionally
 * repeating the add on a peer. The constructor lays out the widgets in jbInit, wires the
 * no-timeout checkbox and loads the privilege enum into its combo. setVersionSupport then sets the
 * password length limit and the verifier, and getFromModel fills the timeout list and the peer
 * checkbox. The input checks share their order with getInputErrorMessage, which throws if none of
 * them fails. performEdit adds locally, then on the peer, and sets isTL1RespError to decide
 * whether the dialog closes.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.AddUserDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.text.Document;

public class AddUserDialogContent extends DialogContent {
	
	// documents
	private Document docUser = new TL1StringDocument(20);
	private Document docPass = new TL1StringDocument(8);
	private Document docPassConfirm = new TL1StringDocument(8);
	
	// password field max length
	int passwordMaxLength;
	
	// password input verifier. Changes according to the security protocol version
	TL1InputVerifier.FieldType tl1PasswordVerifier;
	
	// other variables
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_UserLabel 						= new DialogBoldLabel();
	DialogTextField tf_User 							= new DialogTextField();
	DialogBoldLabel l_PasswordLabel 					= new DialogBoldLabel();
	DialogPasswordField pf_Password						= new DialogPasswordField();
	DialogBoldLabel l_PasswordConfirmationLabel 		= new DialogBoldLabel();
	DialogPasswordField pf_PasswordConfirmation 		= new DialogPasswordField();
	DialogBoldLabel l_AccessPrivilegeLabel 				= new DialogBoldLabel();
	DialogComboBox cb_AccessPrivilege					= new DialogComboBox();
	DialogSubGroupPanel p_UserTimeout 					= new DialogSubGroupPanel();
	MultiValueCheckBox ch_SetDefaultTimeout				= new MultiValueCheckBox();
	DialogPlainLabel l_AutoTimeoutLabel 				= new DialogPlainLabel();
	DialogPlainLabel l_minutesLabel						= new DialogPlainLabel();
	DialogComboBox cb_Timeout							= new DialogComboBox();
	MultiValueCheckBox ch_ApplyToPeer					= new MultiValueCheckBox();
	
	// true if a TL1 response error keeps this dialog open after the edit
	boolean isTL1RespError;
	
	/**
	 * Filled on first use by loadClass and shared by every instance, so each class is looked up at
	 * most once.
	 */
	static Class userPrivilegeClass;
	static Class addUserDialogModelClass;
	
    /**
     * Ignores args and delegates to the no-argument constructor.
     */
    public AddUserDialogContent(String args[]) {
    	this();	
    }

    public AddUserDialogContent() {
		super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // listeners
        ch_SetDefaultTimeout.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean settimeout = e.getStateChange() != ItemEvent.SELECTED;
				cb_Timeout.setSelectedItem(settimeout && model != null ? ((AddUserDialogModel)model).getDefaultTimeout() : null);
				cb_Timeout.setEnabled(settimeout);
				l_AutoTimeoutLabel.setEnabled(settimeout);
				l_minutesLabel.setEnabled(settimeout);
			}});
		
    	// The first call loads UserPrivilege and stores it in the static field, and later
    	// instances reuse it.
    	cb_AccessPrivilege.setEnumClass(userPrivilegeClass == null ?
    			(userPrivilegeClass = loadClass("com.selsaVo.mlenum.UserPrivilege")) : userPrivilegeClass);
		
		// set user max length
		    tf_User.setDocument(docUser);
        }
	  
	/**
	 * Performs edit.
	 */
	public boolean performEdit() {
		// A local variable shadows the inherited field with the cast type; the anonymous listener
		// above still reads the field.
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		LinkedList excList = null;		// list of exceptions
		// Becomes false after any local failure, so nothing is sent to the peer once the local add
		// has failed.
		boolean continueEdit = true;	// as long as applying changes to the NE does not abort 
		isTL1RespError = false;
		
		String user = tf_User.getText().trim();
		// The user name is trimmed but the password is sent exactly as typed.
		String password = new String(pf_Password.getPassword());
		
		try {
			// The timeout is the combo value while the no-timeout box is cleared, otherwise
			// model.getNoTimeout().
			model.doAddUser(user, password,
			        (UserPrivilege) cb_AccessPrivilege.getSelectedItem(),
			        (ch_SetDefaultTimeout.isSelected() == false) ? (Integer) cb_Timeout.getSelectedItem() : model.getNoTimeout());
		} catch (TL1ErrorException e) {
			continueEdit = false;
			// The trimmed error text is compared, ignoring case, with three known phrases. Each
			// match shows its localised message, clears both password fields and sets
			// isTL1RespError, so the dialog stays open for a new password. Any other TL1 error is
			// collected for the OperationFailedException.
			if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString(
						"EditUserDialogContent.ErrorMsg.PasswordAlreadyUsed"));
				isTL1RespError = true;
				pf_Password.setText("");
				pf_PasswordConfirmation.setText("");
			} else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString(
						"EditUserDialogContent.ErrorMsg.PasswordInvalid")); 
				pf_Password.setText("");
				pf_PasswordConfirmation.setText("");
				isTL1RespError = true;
			} else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString(
						"EditUserDialogContent.ErrorMsg.PasswordFormatInvalid")); 
				pf_Password.setText("");
				pf_PasswordConfirmation.setText("");
				isTL1RespError = true;
			} else {
				if (excList == null) {
					excList = new LinkedList();
				}
				excList.addLast(e);
			}
		} catch (TimeoutException e) {
			// A timeout is collected and stops the peer step, but isTL1RespError stays false, so
			// the dialog still closes after processing.
			if (excList == null) {
				excList = new LinkedList();
			}
			excList.addLast(e);
			continueEdit = false;
		}

		// The peer add runs only if the local add succeeded, the peer box is checked and the name
		// is not already on the peer. For example, if the name exists on the peer, needWarning has
		// already warned about it and the peer add is skipped.
		if (continueEdit && ch_ApplyToPeer.isSelected() && model.isAlreadyExistsOnPeer(user) == false) {
			try {
				model.doAddUserToPeer(user, password,
				        (UserPrivilege) cb_AccessPrivilege.getSelectedItem(),
				        (ch_SetDefaultTimeout.isSelected() == false) ? (Integer) cb_Timeout.getSelectedItem() : model.getNoTimeout());
			} catch (TL1ErrorException e) {
				// These messages are the peer variants. Unlike the local branch, they leave the
				// password fields and isTL1RespError unchanged.
				if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
					MessageDialog.showErrorDialog(GlobalResources.getLocalString(
							"EditUserDialogContent.ErrorMsg.PasswordAlreadyUsedPeer"));
				} else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
					MessageDialog.showErrorDialog(GlobalResources.getLocalString(
							"EditUserDialogContent.ErrorMsg.PasswordInvalidPeer")); 
				} else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
					MessageDialog.showErrorDialog(GlobalResources.getLocalString(
							"EditUserDialogContent.ErrorMsg.PasswordFormatInvalidPeer")); 
				} else {
					if (excList == null) {
						excList = new LinkedList();
					}
					excList.addLast(e);
				}
			} catch (TimeoutException e) {
				if (excList == null) {
					excList = new LinkedList();
				}
				excList.addLast(e);
			}
		}
		// A local failure skips the peer step, so the list holds at most one exception. Recognised
		// password errors are shown but not collected, so the method still returns true for them.
		if (excList != null) {
			throw new OperationFailedException(excList, "A failure occured during this operation");
		}
		return true;
	}
	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#getModelClass()
	 */
	public Class getModelClass() {
	    // Same lazy static cache as in the constructor.
	    return addUserDialogModelClass == null ? (addUserDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.AddUserDialogModel"))
                : addUserDialogModelClass;
	}
	
	/**
	 * Reads data from the model and displays it to the user.
	 */
	public void getFromModel() {
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		
		int max, min, i;
		
		max = model.getMaxTimeout();
		min = model.getMinTimeout();
		
		// Adds every minute from min to max inclusive, so min 1 and max 3 give three items. At the
		// default value, the model's own Integer object is inserted in place of a new one.
		for (i = min; i <= max; i++) {
		    if (i == model.getDefaultTimeout().intValue()) {
		        cb_Timeout.addItem(model.getDefaultTimeout());
            }
		    else {
		        cb_Timeout.addItem(new Integer(i));
            }
		}
		
		ch_SetDefaultTimeout.setSelected(false);

		// The peer box is enabled only while the peer has room, so 10 users against a maximum of
		// 10 disable it. The label fills in the peer configuration and TID as arguments 0 and 1.
		if (model.isPeerAdminable()) {
			ch_ApplyToPeer.setEnabled(model.getUserCountOnPeer() < model.getMaxUsers().intValue());
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("AddUserDialogContent.ApplyToPeer"),
					model.getPeerConfig(), model.getPeerTID()));
		} else {
			// A peer that cannot be administered gets a disabled box and the "Disabled" label
			// text.
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("AddUserDialogContent.ApplyToPeer.Disabled"));
		}
	}

	/**
	 * Checks the user input for errors.
	 */
	public boolean hasInputErrors() {
		// Runs four checks in order: empty name, blank password, confirmation mismatch, and a name
		// the model already knows. getInputErrorMessage repeats the same order.
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		
		// check if the user name is an empty string		
		if (tf_User.getText().trim().length() == 0) {
			return true;
		}

		// check if the password is an empty string
		String password = new String(pf_Password.getPassword());
		// A password of only spaces counts as empty, yet non-blank passwords keep their spaces.
		if (password.trim().length() == 0) {
		    return true;
		}
		
		// check if the password confirmation is ok
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
		    return true;
		}
		// The duplicate check uses the trimmed name, the same form that performEdit sends.
		if (model.isAlreadyExists(tf_User.getText().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	public String getInputErrorMessage() {
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		
		// check if user name is an empty string
		if (tf_User.getText().trim().length() == 0) {
			return GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.MissingUsername");
		}
		// check if password is an empty string 
        String password = new String(pf_Password.getPassword());
        if (password.trim().length() == 0) {
            return GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.MissingPassword");
        }
        // check if password confirmation is ok 
        if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
            return GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.PwdConfNotMatch");
        }
		if (model.isAlreadyExists(tf_User.getText().trim())) {
			// The message shows the name as typed, while the check used the trimmed name.
			return MessageFormat.format(GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.UserAlreadyExists"),
					tf_User.getText());
		}
		// Reached only if this is called while every check passes.
		throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	public void setFocusOnErrorField() {
		AddUserDialogModel model = (AddUserDialogModel) this.model;
		
		// Uses the TL1 field verifiers instead of the emptiness checks, so the field that gets
		// focus follows the verifiers' rules; if no check fails, the method throws.
		if (!TL1InputVerifier.verify(TL1InputVerifier.USERNAME_FIELD, tf_User.getText().trim())) {
			tf_User.requestFocus();
			return;
		}
		if (!TL1InputVerifier.verify(tl1PasswordVerifier, new String(pf_Password.getPassword()))) {
			pf_Password.requestFocus();
			return;
		}
		// A mismatch focuses the first password field, not the confirmation field.
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
			pf_Password.requestFocus();
			return;
		}
		if (model.isAlreadyExists(tf_User.getText().trim())) {
			tf_User.requestFocus();
			return;
		}
		throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
	}

	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		// True when the peer box is checked and the name already exists on the peer; performEdit
		// then skips the peer add.
		return ch_ApplyToPeer.isSelected() && ((AddUserDialogModel) model).isAlreadyExistsOnPeer(
				tf_User.getText().trim());
	}

	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		// Inserts the trimmed name into the localised message.
		return MessageFormat.format(GlobalResources.getLocalString("AddUserDialogContent.WarnMsg.ExistsOnPeer"),
				tf_User.getText().trim());
	}
	
	/**
	 * Initializes the dialog
	 */
    private void jbInit() throws Exception {
        // Lays out six rows: name, password, confirmation and privilege in two columns, then the
        // timeout subpanel and the peer box, each spanning both columns.
        l_UserLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.User"));
        setLayout(gridBagLayout1);
        l_PasswordLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.Password"));
        l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.PasswordConfirmation"));
        l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.AccessPrivilege"));
        ch_SetDefaultTimeout.setText(GlobalResources.getLocalString("AddUserDialogContent.SetNoTimeout"));
        l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.AutoTimeout"));
        l_minutesLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.minutes"));
        ch_ApplyToPeer.setText(GlobalResources.getLocalString("AddUserDialogContent.ApplyToPeer.Disabled"));
        tf_User.setDocument(docUser);
        tf_User.setColumns(20);
        ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(passwordMaxLength);
        pf_Password.setColumns(20);
        ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(passwordMaxLength);
        pf_PasswordConfirmation.setColumns(20);
        add(l_UserLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(tf_User, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_PasswordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(pf_Password, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(l_PasswordConfirmationLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(pf_PasswordConfirmation, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(l_AccessPrivilegeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_AccessPrivilege, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Only the timeout panel stretches horizontally, so it fills the dialog's width.
        add(p_UserTimeout, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        
        // Inside the subpanel, the checkbox spans three columns on row 0, and the label, combo and
        // "minutes" label sit on row 1.
        p_UserTimeout.add(ch_SetDefaultTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		p_UserTimeout.add(l_AutoTimeoutLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
        p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_UserTimeout.add(l_minutesLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));		

		add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// The title is set after the children are added.
		p_UserTimeout.setTitle(GlobalResources.getLocalString("AddUserDialogContent.TitleUserTimeout"));
    }
    
	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#setVersionSupport(com.selsaVo.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport support) {
		// Security support level 3 allows 20-character passwords and uses the long-password
		// verifier; any other level limits passwords to 8 characters and uses the standard
		// verifier.
		if (support.getSecuritySupport() == 3) {
			((TL1StringDocument)pf_Password.getDocument()).setMaxLength(20);
			((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(20);
			tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
		} else {
			((TL1StringDocument)pf_Password.getDocument()).setMaxLength(8);
			((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(8);
			tl1PasswordVerifier = TL1InputVerifier.PASSWORD_FIELD;
		}
		// Passes the peer support flag from the version data to the peer checkbox.
		ch_ApplyToPeer.setSupport(support.getRtAsPeerSupport());
	}
	
	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#disposeAfterEdit()
	 */
	public boolean disposeAfterEdit() {
		// Keeps the dialog open right after performEdit; disposeAfterProcessEdit decides whether
		// it closes.
		return false;
	}

	/**
	 * @see com.selsaVo.pcgui.view.DialogContent#disposeAfterProcessEdit()
	 */
	public boolean disposeAfterProcessEdit() {
		// Closes after processing unless a recognised local password error asked for a new entry.
		return isTL1RespError == false;
	}

    /**
     * Loads the class with the given name.
     */
    static Class loadClass(String className) {
        try {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers
            // need no checked exception handling.
            return Class.forName(className);
        }
        catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}

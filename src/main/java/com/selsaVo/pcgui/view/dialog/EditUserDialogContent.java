/*
 * Edits one user's password, access privilege and session timeout, and can repeat the same edit on
 * a peer. getFromModel fills the widgets from an EditUserDialogModel, and checkbox listeners turn
 * the password and timeout inputs on or off. The input-error methods check the password fields in
 * a fixed order: an empty password first, then a confirmation mismatch. performEdit sends the edit
 * through the model, then to the peer if asked. A known password rejection shows a message, clears
 * the password fields and keeps the dialog open; other TL1 errors and timeouts are thrown together
 * in one OperationFailedException.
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
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.EditUserDialogModel;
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
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * 
 * Dialog for editing a user's password, access privilege and timeout
 */
public class EditUserDialogContent extends DialogContent
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_UserLabel = new DialogBoldLabel();
	DialogPlainLabel l_User = new DialogPlainLabel();
	/**
	 * When checked, the current password is kept and the password fields are disabled and cleared;
	 * unchecking it lets the user enter a new password.
	 */
	MultiValueCheckBox ch_pid = new MultiValueCheckBox();
	DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
	DialogPasswordField pf_Password = new DialogPasswordField();
	DialogBoldLabel l_PasswordConfirmationLabel = new DialogBoldLabel();
	DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();
	DialogBoldLabel l_AccessPrivilegeLabel = new DialogBoldLabel();
	DialogComboBox cb_AccessPrivilege = new DialogComboBox();
	DialogSubGroupPanel p_UserTimeout = new DialogSubGroupPanel();
	/**
	 * When checked, the model's no-timeout value is sent instead of a timeout chosen from
	 * cb_Timeout.
	 */
	MultiValueCheckBox ch_SetDefaultTimeout = new MultiValueCheckBox();
	DialogPlainLabel l_AutoTimeoutLabel = new DialogPlainLabel();
	DialogPlainLabel l_minutesLabel = new DialogPlainLabel();
	DialogComboBox cb_Timeout = new DialogComboBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JPanel jPanel1 = new JPanel();

	/**
	 * Chosen in setVersionSupport and used only by setFocusOnErrorField; it stays null until
	 * setVersionSupport runs.
	 */
	TL1InputVerifier.FieldType tl1PasswordVerifier;

	/**
	 * Set by performEdit when the local edit fails with one of the three recognized password
	 * errors; disposeAfterProcessEdit reads it to keep the dialog open.
	 */
	boolean isTL1RespError;
	
	//constructors
	public EditUserDialogContent(String[] nop)
	{
	  // Ignores the array and builds the same content as the no-argument constructor.
	  this();
	}

	public EditUserDialogContent()
	{
	  try
	  {
		// Errors from building the layout are printed, not thrown, so construction always goes on
		// to attach the listeners.
		jbInit();
	  }
	  catch(Exception e)
	  {
		e.printStackTrace();
	  }

	  ch_SetDefaultTimeout.addItemListener(new ItemListener()
		{
		  public void itemStateChanged(ItemEvent e)
		  {
			  EditUserDialogModel model = (EditUserDialogModel) EditUserDialogContent.this.model;
			  // Unchecking "no timeout" turns the timeout inputs on; checking it turns them off
			  // and clears the combo selection.
			  boolean settimeout = e.getStateChange() == ItemEvent.DESELECTED;
			  l_AutoTimeoutLabel.setEnabled(settimeout);
			  l_minutesLabel.setEnabled(settimeout);
			  cb_Timeout.setEnabled(settimeout);
			  // The model may be null before one is assigned, and then the selection is cleared.
			  // With a model, the user's own timeout is preselected, unless it equals the
			  // no-timeout value, in which case the model's default is shown instead.
			  cb_Timeout.setSelectedItem(settimeout && model != null ?
					(model.getUserTimeout().intValue() == model.getNoTimeout().intValue() ? model.getDefaultTimeout() : model.getUserTimeout()) :
					  null );
		  }
		});

	  ch_pid.addItemListener(new ItemListener()
		{
		  public void itemStateChanged(ItemEvent e)
		  {
			  // The fields are editable only while "same password" is unchecked.
			  setChangingPassword(e.getStateChange() == ItemEvent.DESELECTED);
		  }
		});

	  cb_AccessPrivilege.setEnumClass(UserPrivilege.class);

	                                    // Starts with the password fields disabled and empty,
	                                    // which matches ch_pid being checked in jbInit.
	                                    setChangingPassword(false);
	}

	/**
	 * Turning editing off also clears both fields. A kept password then leaves them empty and
	 * equal, so the mismatch check cannot fire.
	 */
	private void setChangingPassword(boolean changing)
	{
	  this.l_PasswordLabel.setEnabled(changing);
	  this.pf_Password.setEnabled(changing);
	  this.l_PasswordConfirmationLabel.setEnabled(changing);
	  this.pf_PasswordConfirmation.setEnabled(changing);

	  if(!changing)
	  {
		this.pf_Password.setText("");
		this.pf_PasswordConfirmation.setText("");
	  }

	}

	/**
	 * This method should execute the modification (have the changes take effect) the input by the user in the content.
	 * If more than one operation was requested, they all performed.
	 * @return true when the operation(s) completed successfully
	 * @throws OperationFailedException in case there are problems performing the operation.
	 */
	public boolean performEdit()
	{
	  EditUserDialogModel model = (EditUserDialogModel) this.model;
	  LinkedList excList = null;
	  boolean continueEdit = true;
	  // Reset on every attempt, so a rejection from an earlier attempt does not keep the dialog
	  // open now.
	  isTL1RespError=false;

	    try
	    {
	      // A null password means keep the current one. The timeout is the combo's value, or the
	      // model's no-timeout value when "no timeout" is checked.
	      model.doEditUser(
	                       l_User.getText().trim(),
	                       ch_pid.isSelected()?null:new String(pf_Password.getPassword()),
	                       (UserPrivilege) cb_AccessPrivilege.getSelectedItem(),
	                       !ch_SetDefaultTimeout.isSelected()? (Integer)cb_Timeout.getSelectedItem(): model.getNoTimeout()
	      );
	    }
	    catch(TL1ErrorException e)
	    {
	      // Any failure of the local edit skips the peer edit.
	      continueEdit = false;
	      // The three recognized descriptions are compared case-insensitively after trimming. Each
	      // shows its own message, marks isTL1RespError and clears both password fields. None of
	      // them is added to excList, so the method can still return true.
	      if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used"))
	      {
	        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsed"));
	        isTL1RespError=true;
	        pf_Password.setText("");
	        pf_PasswordConfirmation.setText("");
	      }
	      else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format"))
	      {
	        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalid"));
	        isTL1RespError=true;
	        pf_Password.setText("");
	        pf_PasswordConfirmation.setText("");
	      }
		  else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity"))
		  {
		    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalid"));
		    isTL1RespError=true;
	        pf_Password.setText("");
	        pf_PasswordConfirmation.setText("");
		  }
	      else
	      {
	        // The list is created lazily, so a null list after both edits means nothing was
	        // collected.
	        if(excList==null)
	        {
	          excList = new LinkedList();
	        }
	        excList.addLast(e);
	      }
	    }
	    catch(TimeoutException e)
	    {

	      if(excList==null)
	      {
	        excList = new LinkedList();
	      }

	      excList.addLast(e);
	      continueEdit=false;
	    }

		// The peer edit runs only after the local edit went through and while the checkbox is both
		// shown and checked.
		if(continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected() )
		{
	      try
	      {
		    model.doEditUserToPeer(
		                           l_User.getText().trim(),
		                           ch_pid.isSelected()?null:new String(pf_Password.getPassword()),
		                           (UserPrivilege) cb_AccessPrivilege.getSelectedItem(),
		                           !ch_SetDefaultTimeout.isSelected()? (Integer)cb_Timeout.getSelectedItem(): model.getNoTimeout()
		    );
	      }
	      catch(TL1ErrorException e)
	      {
	        // Recognized peer rejections show a peer-specific message but do not set
	        // isTL1RespError or clear the fields, so the dialog may still be closed.
	        if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used"))
	        {
	          MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsedPeer"));
	        }
		    else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity"))
		    {
		      MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalidPeer"));
		    }
		    else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format"))
		    {
		      MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalidPeer"));
		    }
	        else
	        {
	          if(excList==null)
	          {
	            excList = new LinkedList();
	          }

	          excList.addLast(e);
	        }
	      }
	      catch(TimeoutException e)
	      {
	        if(excList==null)
	        {
	          excList = new LinkedList();
	        }

	        excList.addLast(e);
	      }
		}

	  // Unrecognized TL1 errors and timeouts from both edits are thrown together, in the order
	  // they happened.
	  if(excList!=null)
	  {
	    throw new OperationFailedException(excList, "A failure occured during this operation");
	  }

	  return true;
	}

	/**
	 * Returns the <code>Class</code> of the <code>{@link com.selsaVo.pcgui.model.DialogModel}</code>
	 * returned by the <code>{@link #getModel}</code> method.
	 *
	 * @see #getModel()
	 * @see #setModel(DialogModel)
	 */
	public Class getModelClass()
	{
	  return EditUserDialogModel.class;
	}

	/**
	 * This method is called when it is required to bring the model field into the dialog's fields and sub-components
	 * so information updates
	 */
	public void getFromModel()
	{
	  EditUserDialogModel model = (EditUserDialogModel) EditUserDialogContent.this.model;

	  // Fills cb_Timeout with every minute from min to max inclusive. The entry equal to the
	  // user's timeout is the model's own Integer object. With min 1, max 3 and user timeout 2 the
	  // items are 1, the model's 2, then 3. Items are appended to whatever the combo already
	  // holds.
	  int max = model.getMaxTimeout();
	  int min = model.getMinTimeout();

	  for(int i = min; i <=max; i++)
	  {
	    if(i == model.getUserTimeout().intValue())
	    {
	      cb_Timeout.addItem(model.getUserTimeout());
	    }
	    else
	    {
	      cb_Timeout.addItem(new Integer(i));
	    }
	  }

	  // Checked exactly when the stored timeout equals the no-timeout value.
	  ch_SetDefaultTimeout.setSelected(model.getUserTimeout().intValue() == model.getNoTimeout().intValue());

	  if(!ch_SetDefaultTimeout.isSelected())
	  {
		// Only reached when the stored timeout differs from the no-timeout value, so the user's
		// own timeout is the one selected.
		cb_Timeout.setSelectedItem(model.getUserTimeout().intValue() == model.getNoTimeout().intValue() ?
			model.getDefaultTimeout() : model.getUserTimeout());
	  }

	  if(model.isApplyToPeerAvailable())
	  {
		ch_ApplyToPeer.setEnabled(true);
		// The peer config and peer TID fill placeholders 0 and 1 of the localized checkbox text.
		ch_ApplyToPeer.setText(java.text.MessageFormat.format(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer"),
				                                              new Object[]{model.getPeerConfig(),
				                                                           model.getPeerTID()}));
	  }
	  else // peer not available now.
	  {
		// Disabled, but any checked state is left as it is.
		ch_ApplyToPeer.setEnabled(false);
		ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
	  }

	  l_User.setText(model.getUserName());
	  cb_AccessPrivilege.setSelectedItem(model.getUserPrivilege());

	  // Matches the name "admin" in any letter case; the privilege combo and its label stay
	  // disabled for that user.
	  if("admin".equalsIgnoreCase(model.getUserName())) // the admin user's privilege can't be changed.
	  {
		  cb_AccessPrivilege.setEnabled(false);
		  l_AccessPrivilegeLabel.setEnabled(false);
	  }
	}

	/**
	 * Should return true if there are missing or illegal fields.
	 * This method is used by the <code>{@link #checkInputErrors}</code> method to determine if a message should be displayed
	 * to the user.
	 * @return true if there are missing or illegal fields, false otherwise
	 * @see #checkInputErrors()
	 */
	public boolean hasInputErrors()
	{
	  // A password that is empty after trimming counts as missing only while a new password is
	  // being entered.
	  String password = new String(pf_Password.getPassword());
	  if(password.trim().length()==0 && !ch_pid.isSelected())
	  {
	    return true;
	  }

	  // Compares the raw characters, without trimming, so a difference in spaces alone is a
	  // mismatch.
	  if(!java.util.Arrays.equals(pf_Password.getPassword(),pf_PasswordConfirmation.getPassword()))
	  {
	    return true;
	  }

	  return false;
	}

	/**
	 * When <code>{@link #hasInputErrors()}</code> returns true, this method provides an error message describing the problem.
	 * @return the error message
	 * @see #hasInputErrors()
	 */
	public String getInputErrorMessage()
	{
	  EditUserDialogModel model = (EditUserDialogModel) EditUserDialogContent.this.model;
	  String password = new String(pf_Password.getPassword());
	  // Tests the same conditions in the same order as hasInputErrors, so the message matches the
	  // first error found.
	  if(password.trim().length()==0 && !ch_pid.isSelected())
	  {
	    return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.MissingPassword");
	  }

	  if(!java.util.Arrays.equals(pf_Password.getPassword(),pf_PasswordConfirmation.getPassword()))
	  {
	    return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PwdConfNotMatch");
	  }

	  // Reaching this point means hasInputErrors would have returned false.
	  throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

	/**
	 * When <code>{@link #hasInputErrors()}</code> returns true, this method sets the focus on the first erroneous input field
	 * so the user may correct the input error.
	 * @see #hasInputErrors()
	 */
	public void setFocusOnErrorField()
	{
	  EditUserDialogModel model = (EditUserDialogModel) EditUserDialogContent.this.model;
	  // Unlike hasInputErrors, this test runs the password through the TL1 verifier chosen in
	  // setVersionSupport, not just an emptiness check.
	  if(!TL1InputVerifier.verify(tl1PasswordVerifier, new String(pf_Password.getPassword())) && !ch_pid.isSelected())
	  {
	    pf_Password.requestFocus();
	    return;
	  }

	  if(!java.util.Arrays.equals(pf_Password.getPassword(),pf_PasswordConfirmation.getPassword()))
	  {
	    pf_PasswordConfirmation.requestFocus();
	    return;
	  }

	  throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");

	}

	public void checkPeerAvailability()
	{
		  // If the peer has gone away while "apply to peer" is checked, the box is unchecked and
		  // disabled so performEdit skips the peer.
		  if(ch_ApplyToPeer.getSelected()==Boolean.TRUE && !model.isPeerAvailable())
		  {
		    ch_ApplyToPeer.setSelected(false);
		    ch_ApplyToPeer.setEnabled(false);
		  }
	}

	//Initialize GUI
	private void jbInit() throws Exception
	{
	    // Lays out six rows: user, same-password checkbox, an indented password sub-panel,
	    // privilege, the titled timeout group, then the apply-to-peer checkbox.
	    l_UserLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.User")); //User
	    this.setLayout(gridBagLayout1);
	    jPanel1.setLayout(gridBagLayout1);

	    l_PasswordLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.Password")); //Password
	    l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.PasswordConfirmation")); //Password Confirmation
	    l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AccessPrivilege")); //Access Privilege

	    ch_SetDefaultTimeout.setText(GlobalResources.getLocalString("EditUserDialogContent.SetNoTimeout"));
	    l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AutoTimeout"));
	    l_minutesLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.minutes")); //minutes

	    // Shows the disabled wording until getFromModel finds out whether a peer is available.
	    ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
	    ch_pid.setText(GlobalResources.getLocalString("EditUserDialogContent.SamePID"));
	    // Starts in "keep password" mode, so the password sub-panel begins disabled.
	    ch_pid.setSelected(Boolean.TRUE);

	    pf_Password.setColumns(20);
	    pf_PasswordConfirmation.setColumns(20);
		l_User.setText("---");
	    jPanel1.setOpaque(false);
	    this.add(l_UserLabel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(l_User, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	    this.add(ch_pid, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	    jPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    jPanel1.add(pf_Password, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	    jPanel1.add(l_PasswordConfirmationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	    jPanel1.add(pf_PasswordConfirmation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
	    this.add(l_AccessPrivilegeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	    this.add(cb_AccessPrivilege, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(p_UserTimeout, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	    p_UserTimeout.add(ch_SetDefaultTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	    p_UserTimeout.add(l_AutoTimeoutLabel,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
	    p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,  5, 3, 0), 0, 0));
	    p_UserTimeout.add(l_minutesLabel,  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,  5, 3, 0), 0, 0));
	    this.add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));

	    p_UserTimeout.setTitle(GlobalResources.getLocalString("EditUserDialogContent.TitleUserTimeout"));
	}

	/**
	 * Security support level 3 allows passwords of up to 20 characters; any other level caps both
	 * fields at 8. Both fields' documents must be TL1StringDocument for the casts. Then passes the
	 * model's getRtAsPeerSupport value to the apply-to-peer checkbox.
	 */
	public void setVersionSupport(MLSupport support)
	{
	  // security support level 3 allows long passwords
	  if(support.getSecuritySupport()==3)
	  {
		((TL1StringDocument)pf_Password.getDocument()).setMaxLength(20);
		((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(20);
		tl1PasswordVerifier=TL1InputVerifier.LONG_PASSWORD_FIELD;
	  }
	  else
	  {
		((TL1StringDocument)pf_Password.getDocument()).setMaxLength(8);
		((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(8);
		tl1PasswordVerifier=TL1InputVerifier.LONG_PASSWORD_FIELD;
	  }

	  ch_ApplyToPeer.setSupport(support.getRtAsPeerSupport());
	}

	/**
	 * This method is used to determine if the container dialog needs to be disposed or not after the edit operation completed.
	 * @return true if the dialog should be disposed by the container dialog, false otherwise.
	 */
	public boolean disposeAfterEdit()
	{
	  // The container dialog is never asked to close right after performEdit.
	  return false;
	}

	public boolean disposeAfterProcessEdit()
	{
	  // Stays open after a recognized local password rejection so the user can enter the password
	  // again; otherwise it may close.
	  return !isTL1RespError;
	}

}

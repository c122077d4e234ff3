package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.UserStatus;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.LockUserDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * LockUserDialogContent controller class
 */
public class LockUserDialogContent extends DialogContent {

  /**
   * Peer option. Its text is set from the model in getFromModel.
   */
  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public LockUserDialogContent(String args[]) {
    this();
  }

  public LockUserDialogContent() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Allow filling model data when edit has no user inputs?
   * @return True if model should be called, False if model should not be called
   */
  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  /**
   * Perform edit: Get configuration data from user and set in model
   * Execute edit action
   * @return True if OK, False if use cancelled
   */
  public boolean performEdit() {
    // apply to peer?
    ((LockUserDialogModel)model).applyToPeer(jCheckBox1.isSelected());
    // run model
    return model.performEdit();
  }

  private static Class lockUserDialogModelClass = null;

  /**
   * Get the expected model class
   * @return The model class for this dialog
   */
  public Class getModelClass() {
    return lockUserDialogModelClass==null?(lockUserDialogModelClass=classForName("com.selsaVo.pcgui.model.dialog.LockUserDialogModel")):lockUserDialogModelClass;
  }

  /**
   * Set the peer option text according to the user status in model
   */
  public void getFromModel() {
    // default value is unselected value
    jCheckBox1.setSelected(false);
    // The checkbox was reset to unselected first. Its text is replaced only when the model can
    // apply to the peer; otherwise the text from jbInit or an earlier call stays.
    LockUserDialogModel model=(LockUserDialogModel)this.model;
    // An inhibited or locked user gets the unlock wording, any other status the lock wording. {0}
    // is the peer config and {1} the peer TID.
    if (model.canApplyPeer())
      // what is the text of the checkbox?
      // is the user currently inhibited or locked?
      jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString((model.getUserStatus()==UserStatus.INHIBITED||model.getUserStatus()==UserStatus.LOCKED)?"LockUserDialogContent.UnLockPeer":"LockUserDialogContent.LockPeer"),new Object[] {model.getPeerConfig(),model.getPeerTID()}));
  }

  /**
   * Need user warning
   * @return True if need user warning
   */
  public boolean needWarning() {
    // Every lock or unlock asks the user to confirm.
    return true;
  }

  /**
   * Get warning message from model
   * @return The warning message for the user
   */
  public String getWarningMessage() {
    LockUserDialogModel model=(LockUserDialogModel)this.model;
    // Same status test as getFromModel: inhibited or locked means unlock. {0} is the user's UID.
    return MessageFormat.format(GlobalResources.getLocalString((model.getUserStatus()==UserStatus.INHIBITED||model.getUserStatus()==UserStatus.LOCKED)?"LockUserDialogContent.Warning.UnLock":"LockUserDialogContent.Warning.Lock"),new Object[] {model.getUID()});
  }

  /**
   * Disable the PEER option if peer is not available
   **/
  public void checkPeerAvailability() {
    // Acts only on a selected box. When the peer is unavailable the box is cleared and disabled,
    // so performEdit passes false to applyToPeer. Nothing here enables it again.
    if (jCheckBox1.getSelected()==Boolean.TRUE)
      if (!model.isPeerAvailable()) {
	jCheckBox1.setSelected(false);
	jCheckBox1.setEnabled(false);
      }
  }

  /**
   * Initialize panel
   */
  private void jbInit() throws Exception {
    // Default text until getFromModel replaces it.
    jCheckBox1.setText(GlobalResources.getLocalString("LockUserDialogContent.LockPeer"));
    this.setLayout(gridBagLayout1);
    this.add(jCheckBox1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * A missing class surfaces as NoClassDefFoundError, so getModelClass needs no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

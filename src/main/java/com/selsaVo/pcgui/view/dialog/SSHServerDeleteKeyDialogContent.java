/*
 * Confirmation panel for deleting an SSH key, with one checkbox to also delete it from the peer
 * node. getFromModel clears the box and, when the model allows peer deletion, labels it with the
 * peer config and TID. performEdit passes the box state to the model and then calls the model's
 * performEdit. needWarning always returns true, so the user is asked to confirm every time, with
 * the key id shown in the message. checkPeerAvailability clears and disables the box when the
 * model reports that the peer is unavailable.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.SSHServerDeleteKeyDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SSHServerDeleteKeyDialogContent extends DialogContent
{
 
  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public SSHServerDeleteKeyDialogContent(String[] arg)
  {
    this();
  }

  public SSHServerDeleteKeyDialogContent()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  public boolean performEdit()
  {
    ((SSHServerDeleteKeyDialogModel) model).setDeleteFromPeer(jCheckBox1.isSelected());
    // setDeleteFromPeer must run before performEdit so the model acts on the current box state.
    return model.performEdit();
  }

  static Class sSHServerDeleteKeyDialogModelClass;

  public Class getModelClass()
  {
    return (sSHServerDeleteKeyDialogModelClass == null) ? 
	    (sSHServerDeleteKeyDialogModelClass = loadClass(
      "com.selsaVo.pcgui.model.dialog.SSHServerDeleteKeyDialogModel")):
	    sSHServerDeleteKeyDialogModelClass;
  }

  public void getFromModel()
  {
    // Cleared on each load, so a tick from an earlier use does not carry over.
    jCheckBox1.setSelected(false);
    SSHServerDeleteKeyDialogModel model = (SSHServerDeleteKeyDialogModel) this.model;
    // When peer deletion is not allowed, the label keeps the unformatted text set in jbInit.
    if (model.canDeleteFromPeer())
     jCheckBox1.setText(MessageFormat.format(
      GlobalResources.getLocalString(
        "SSHServerDeleteKeyDialogContent.DeleteFromPeer"), 
      new Object[]{model.getPeerConfig(), 
      model.getPeerTID()}));
  }

  public boolean needWarning()
  {
    return true;
  }
  
  public String getWarningMessage() 
  {
    return MessageFormat.format(
      GlobalResources.getLocalString(
      "SSHServerDeleteKeyDialogContent.Warning.MSG"),
      new Object[] {((SSHServerDeleteKeyDialogModel) model).getKeyId()});
  }

  public void checkPeerAvailability() 
  {
    // Acts only when the box is currently ticked; an unticked box is left as it is, even if the
    // peer is gone.
    if (jCheckBox1.getSelected() == Boolean.TRUE && 
      !model.isPeerAvailable()) 
      {
      // If the peer is no longer available, the checkbox
      // is cleared and disabled.
      jCheckBox1.setSelected(false);
      jCheckBox1.setEnabled(false);
    }
  }

  private void jbInit() throws Exception
  {
    jCheckBox1.setText(GlobalResources.getLocalString(
      "SSHServerDeleteKeyDialogContent.DeleteFromPeer"));
    this.setLayout(gridBagLayout1);
    this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setVersionSupport(MLSupport sup)
  {
    // The sup argument is not used; a fixed support value is set, and visibility follows
    // getSupport() != 1, as in the add-key dialog.
    jCheckBox1.setSupport(102);
    jCheckBox1.setVisible(jCheckBox1.getSupport() != 1);
  }

  static Class loadClass(String className)
  { try
      { return Class.forName(className); }
    catch (ClassNotFoundException e)
      { throw new NoClassDefFoundError(e.getMessage()); }
  }
}

/*
 * Panel with one checkbox for SSH public-key authentication. getFromModel copies the model's state
 * into the box. performEdit writes the box state back only when the box is enabled, then returns
 * the model's own performEdit result. needWarning always returns false, so no warning is
 * requested.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.SSHServerConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class SSHServerConfigDialogContent extends DialogContent 
{

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  ButtonGroup  nodeConfigGroup = new ButtonGroup();
  MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
  JLabel jLabel1 = new JLabel();

  public SSHServerConfigDialogContent(String[] arg)
  {
    this();
  }

  public SSHServerConfigDialogContent()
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

  public boolean performEdit()
  {
    SSHServerConfigDialogModel model = (SSHServerConfigDialogModel) this.model;

    // modify SSHServerConfigDialogModel modeled data
    if (cb_enabled.isEnabled())
      model.setAuthEnabled(cb_enabled.isSelected());

    return model.performEdit();
  }

  static Class sSHServerConfigDialogModelClass;

  public Class getModelClass()
  {
    return (sSHServerConfigDialogModelClass == null) ? 
	    (sSHServerConfigDialogModelClass = loadClass(
      "com.selsaVo.pcgui.model.dialog.SSHServerConfigDialogModel")):
	    sSHServerConfigDialogModelClass;
  }

  public void getFromModel()
  {
    SSHServerConfigDialogModel model = (SSHServerConfigDialogModel) this.model;
    cb_enabled.setSelected(model.isAuthEnabled());
  }

  public boolean needWarning()
  {
    return false;
  }

  public String getWarningMessage()
  {
    return null;
  }

  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);

    cb_enabled.setText(GlobalResources.getLocalString(
      "SSHServerConfigDialogContent.PublicKeyAuthen"));

    this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    // jLabel1 has no text; its 350-pixel right inset in row 2 keeps the panel at least that wide.
    this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
  }

  /**
   * Same lookup helper as the other dialogs: the checked exception becomes a NoClassDefFoundError.
   */
  static Class loadClass(String className)
  { try
      { return Class.forName(className); }
    catch (ClassNotFoundException e)
      { throw new NoClassDefFoundError(e.getMessage()); }
  }
}

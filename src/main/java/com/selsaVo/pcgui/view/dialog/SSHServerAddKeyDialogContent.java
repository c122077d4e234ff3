/*
 * Panel for adding an SSH public key: the user enters a key name and the key text, either typed or
 * read from the first line of a chosen .pub file, and can tick a box to add the same key to the
 * peer node. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same three
 * checks in the same order, so the message and focus match the first failing check. performEdit
 * adds the key locally and then on the peer, collecting every failure into one
 * OperationFailedException. getFromModel enables the peer checkbox from the model's peer state,
 * and setVersionSupport hides it when the support value is 1.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.SSHServerAddKeyDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.AsciiDocument;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class SSHServerAddKeyDialogContent extends DialogContent 
{
  /**
   * Text models installed on the two fields in jbInit, so all typed or loaded input passes through
   * AsciiDocument with the size argument given here.
   */
  private Document docKeyName = new AsciiDocument(20);
  private Document docAuthKey = new AsciiDocument(1024);

  /**
   * Compared case-insensitively by the browse filter, so "id_rsa.PUB" is accepted as well as
   * "id_rsa.pub".
   */
  private final static String PUB_TYPE = ".pub";

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_keyName = new DialogBoldLabel();
  DialogTextField tf_keyName = new DialogTextField();
  DialogBoldLabel l_authKey = new DialogBoldLabel();
  DialogTextField tf_authKey = new DialogTextField();
  MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
  DialogButton b_browse = new DialogButton();

  public SSHServerAddKeyDialogContent(String[] arg)
  {
    this();
  }

  public SSHServerAddKeyDialogContent()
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
    SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
    LinkedList excList = null;
    boolean continueEdit = true;
    // Both values are trimmed before use, so "  mykey " is sent as "mykey"; needWarning and the
    // validation checks trim the same way.
    String keyId = tf_keyName.getText().trim();
    String authKey = tf_authKey.getText().trim();

    // first try to add the key
    try 
    {
      // A TL1ErrorException here is recorded and the peer step still runs, while a
      // TimeoutException is recorded and blocks the peer step.
      model.doAddKey(keyId, authKey);
    }
    catch(TL1ErrorException e) 
      {
        if (excList == null)
          excList = new LinkedList();
        excList.addLast(e);
      }
    catch(TimeoutException e)
    {
      if (excList == null)
        excList = new LinkedList();
      excList.addLast(e);
      continueEdit = false; // stop immediately
    }

    // then try to add key to peer node if requested
    if (continueEdit && ch_ApplyToPeer.isSelected())
    {
      // if key exists on peer, a warning is displayed (see needWarning).
      // If user accepts then adding to the peer is skipped.
      if (!model.isAlreadyExistsOnPeer(keyId))
      {
        try
        {
          // Peer failures of either kind are only collected, because no later step depends on
          // them.
          model.doAddKeyToPeer(keyId, authKey);
        }
        catch(TL1ErrorException e)
          {
            if (excList == null)
              excList = new LinkedList();
            excList.addLast(e);
          }
        catch(TimeoutException e)
          {
            if (excList == null)
              excList = new LinkedList();
            excList.addLast(e);
          }
      }
    }

    // Local and peer failures are reported together in the order they occurred, for example a
    // local TL1 error followed by a peer timeout; true is returned only when nothing was
    // collected.
    if (excList != null)
		  throw new OperationFailedException(excList, 
			  "A failure occured during this operation");
    return true;
  }

  /**
   * Cache for the model class, filled on the first getModelClass call.
   */
  static Class sSHServerAddKeyDialogModelClass;

  public Class getModelClass()
  {
    return (sSHServerAddKeyDialogModelClass == null) ? 
	    (sSHServerAddKeyDialogModelClass = loadClass(
      "com.selsaVo.pcgui.model.dialog.SSHServerAddKeyDialogModel")):
	    sSHServerAddKeyDialogModelClass;
  }

  public void getFromModel()
  {
    SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
    // if peer node is not admin enabled disable the control.
    if (model.isPeerAdminable())
    {
      // The checkbox is enabled only while the peer holds fewer than 20 keys: with 19 it is
      // enabled, with 20 it is disabled. The label is formatted with the peer config as {0} and
      // the peer TID as {1}.
      ch_ApplyToPeer.setEnabled(model.getKeyCountOnPeer() < 20);
      ch_ApplyToPeer.setText(MessageFormat.format(
        GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ApplyToPeer"),
        new Object[] {model.getPeerConfig(),
        model.getPeerTID()}));
    }
    else
    {
      // Same disabled label that jbInit sets initially, so the box reads the same before and after
      // loading a non-adminable peer.
      ch_ApplyToPeer.setEnabled(false);
      ch_ApplyToPeer.setText(GlobalResources.getLocalString(
        "SSHServerAddKeyDialogContent.ApplyToPeer.Disabled"));
    }
  }

  /**
   * Whitespace-only text counts as empty because of the trim. The checks run in order: empty name,
   * name already present locally, empty key.
   */
  public boolean hasInputErrors()
  {
    SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
    if (tf_keyName.getText().trim().length() == 0)
      return true;
    if (model.isAlreadyExists(tf_keyName.getText().trim()))
      return true;
    if (tf_authKey.getText().trim().length() == 0)
      return true;

    return false;
  }

  public String getInputErrorMessage()
  {
    SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
    if (tf_keyName.getText().trim().length() == 0)
      return GlobalResources.getLocalString(
        "SSHServerAddKeyDialogContent.ErrorMsg.MissingName");
    // The existence check uses the trimmed name, but the message inserts the untrimmed field text.
    if (model.isAlreadyExists(tf_keyName.getText().trim()))
      return MessageFormat.format(
        GlobalResources.getLocalString(
        "SSHServerAddKeyDialogContent.ErrorMsg.KeyAlreadyExists"),
        new Object[] {tf_keyName.getText()});
    if (tf_authKey.getText().trim().length() == 0)
      return GlobalResources.getLocalString(
        "SSHServerAddKeyDialogContent.ErrorMsg.MissingKey");

    // We should never get here 
    throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
  }

  public void setFocusOnErrorField()
  {
    SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
    if (tf_keyName.getText().trim().length() == 0)
    {
      tf_keyName.requestFocus();
      return;
    }
    if (model.isAlreadyExists(tf_keyName.getText().trim()))
    {
      tf_keyName.requestFocus();
      return;
    }
    if (tf_authKey.getText().trim().length() == 0)
    {
      tf_authKey.requestFocus();
      return;
    }

    // We should never get here
    throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
  }

  /**
   * Uses the same trimmed name and existence test that performEdit uses to skip the peer add, so a
   * confirmed warning always leads to that skip.
   */
  public boolean needWarning()
  {
    // if key is already exists on peer node,
    // and the checkbox is selected, warn user
    return (ch_ApplyToPeer.isSelected() && 
      ((SSHServerAddKeyDialogModel)model).isAlreadyExistsOnPeer(tf_keyName.getText().trim()));
  }

  public String getWarningMessage()
  {
    return MessageFormat.format( 
      GlobalResources.getLocalString(
      "SSHServerAddKeyDialogContent.WarnMsg.ExistsOnPeer"),
      new Object[] {tf_keyName.getText().trim()});
  }

  private void jbInit() throws Exception
  {
    // Grid: row 0 holds the name label and field; row 1 holds the key label, the key field and the
    // browse button in column 2; row 2 holds the peer checkbox spanning two columns.
    this.setLayout(gridBagLayout1);
    l_keyName.setText(GlobalResources.getLocalString(
      "SSHServerAddKeyDialogContent.KeyName"));
    l_authKey.setText(GlobalResources.getLocalString(
      "SSHServerAddKeyDialogContent.PublicKey"));
    ch_ApplyToPeer.setText(GlobalResources.getLocalString(
      "SSHServerAddKeyDialogContent.ApplyToPeer.Disabled"));
    tf_keyName.setDocument(docKeyName);
    tf_keyName.setColumns(20);
    tf_authKey.setDocument(docAuthKey);
    tf_authKey.setColumns(50);
    this.add(l_keyName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tf_keyName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(l_authKey, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_authKey, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(ch_ApplyToPeer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    this.add(b_browse, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    b_browse.setText(GlobalResources.getLocalString(
      "SSHServerAddKeyDialogContent.Button.Browse"));
    b_browse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      	doBrowse(e);
      }
    });
  }

  public void setVersionSupport(MLSupport sup)
  {
    // The support value comes from the version object's peer support, and the checkbox stays
    // visible unless that value is 1.
    ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
    ch_ApplyToPeer.setVisible(ch_ApplyToPeer.getSupport() != 1);
  }

  /**
   * Starts the chooser at the path stored under "getkey.file", or at the current directory when
   * none is stored. Only the first line of the chosen file is read, and an empty file gives an
   * empty key field. A read failure is printed and leaves the field unchanged.
   */
  private void doBrowse(ActionEvent e) 
  {
    String lastFileName = Persistency.getProperty("getkey.file");
    File lastFile;
    if (lastFileName == null)
      lastFile = new File(".");
    else
      lastFile = new File(lastFileName);

    SSHServerAddKeyDialogContent.BrowseDialog browse = 
      new SSHServerAddKeyDialogContent.BrowseDialog(lastFile);
    int returnVal = browse.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File selected = browse.getSelectedFile();
      try (BufferedReader d = new BufferedReader(new FileReader(selected)))
      {
        String key = d.readLine();
        tf_authKey.setText((key != null) ? key : "");
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
      }
    }    
  }

  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  /**
   * File chooser for a single file, with a .pub filter that also lets directories through for
   * navigation, and its own UI class id.
   */
  private static class BrowseDialog extends JFileChooser 
  {
    private final static String uiClassID = "PCGUIFileChooserUI";

    BrowseDialog(File lastFile)
    {
      super(lastFile);
      this.setDialogType(JFileChooser.OPEN_DIALOG);
      this.setDialogTitle(GlobalResources.getLocalString(
        "SSHServerAddKeyDialogContent.LoadDialog.Title"));
      this.setMultiSelectionEnabled(false);
      this.setFileSelectionMode(JFileChooser.FILES_ONLY);
      this.setSelectedFile(lastFile);
      this.addChoosableFileFilter(new FileFilter()
      {
        public boolean accept(File f)
        {
          String fname = f.getName();
          int sufixIndex = f.getName().lastIndexOf(".");
          // "key.pub" has suffix ".pub" and is accepted; "key" has no dot (index -1) and is
          // rejected unless it is a directory; "a.pub.bak" has suffix ".bak" and is rejected.
          return (sufixIndex >= 0 && 
            fname.substring(sufixIndex).equalsIgnoreCase(SSHServerAddKeyDialogContent.PUB_TYPE)) || 
            f.isDirectory();
        }

        public String getDescription()
        {
           return GlobalResources.getLocalString(
             "SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter");
        }
      });
    }

    /**
     * Runs after the chooser is placed in its window, so the enclosing JDialog exists; the dialog
     * is made non-resizable, given the resource background colour, and switched to the US input
     * locale.
     */
    public void addNotify()
    {
      super.addNotify();

      JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(
        jDialogClass == null ? 
          (jDialogClass = loadClass("javax.swing.JDialog")) : jDialogClass, 
        this);
      d.setResizable(false);
      d.getContentPane().setBackground(UIResources.getColorResource(
        "Dialog.Window.BG"));
      getInputContext().selectInputMethod(Locale.US);      
    }

    /**
     * Swing's UIManager looks up the UI delegate under this id instead of the standard file
     * chooser id.
     */
    public String getUIClassID()
    {
      return uiClassID;
    }
  }

  /**
   * Cache for the JDialog class used by addNotify, filled on first use.
   */
  static Class jDialogClass;

  static Class loadClass(String className)
  { try
      { return Class.forName(className); }
    catch (ClassNotFoundException e)
      { throw new NoClassDefFoundError(e.getMessage()); }
  }
}

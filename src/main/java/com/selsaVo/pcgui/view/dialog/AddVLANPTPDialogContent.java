/*
 * Builds the Swing form for adding a VLAN to a local node and, optionally, to its peer node, and
 * passes values and checks to the AddVLANDialogModel held in the inherited model field. Item
 * listeners keep the peer fields in line with the local ones: with "same values" on, they copy the
 * port and untagged state across and show the local name in the peer name field. setVersionSupport
 * must run before getFromModel, because it fills the port combo boxes and getFromModel selects
 * index 0. hasInputErrors and needWarning decide whether performEdit may write the values to the
 * model.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.AddVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.text.Document;

public class AddVLANPTPDialogContent extends DialogContent
{
  /**
   * Local and peer names each have their own document, so tf_peername can be switched to nameDoc
   * to mirror the local name and back to peernameDoc to hold its own text.
   */
  private Document nameDoc = new TL1StringDocument(32);
  private Document peernameDoc = new TL1StringDocument(32);
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogSubGroupPanel jPanel2 = new DialogSubGroupPanel();
  MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
  DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
  DialogBoldLabel l_vid = new DialogBoldLabel();
  DialogTextField tf_vid = new DialogTextField();
  DialogPlainLabel l_name = new DialogPlainLabel();
  DialogTextField tf_name = new DialogTextField();
  DialogPlainLabel l_port = new DialogPlainLabel();
  DialogComboBox cb_port = new DialogComboBox();
  MultiValueCheckBox ch_untagged = new MultiValueCheckBox();
  MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();
  DialogPlainLabel l_peername = new DialogPlainLabel();
  DialogPlainLabel l_peerport = new DialogPlainLabel();
  DialogTextField tf_peername = new DialogTextField();
  DialogComboBox cb_peerport = new DialogComboBox();
  MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();
  DialogNoteLabel l_note = new DialogNoteLabel();
  JPanel p_peercontent = new JPanel();
  /**
   * Kept in a field so setVersionSupport can detach it while it adds items to cb_peerport.
   */
  ItemListener cb_peerportItemListener;

  /**
   * Attached only while "same values" and apply-peer are on. It copies every local port change to
   * the peer combo. It fires on both deselect and select, and the select event comes last, so the
   * peer combo ends on the new port.
   */
  ItemListener portComboBoxListener = new ItemListener()
  {
    public void itemStateChanged(ItemEvent e)
    {
      cb_peerport.setSelectedItem(e.getItem());
    }
  };
  /**
   * Attached together with portComboBoxListener. A state change of 1 is ItemEvent.SELECTED, so the
   * peer box is ticked only when the local box is ticked and the current peer port is not already
   * untagged on the peer node. A null model counts as not untagged.
   */
  ItemListener untaggedCheckBoxListener = new ItemListener()
  {
    public void itemStateChanged(ItemEvent e)
    {
      boolean isAlreadyUntagged = false;
      if (model != null)
      {
        isAlreadyUntagged = ((AddVLANDialogModel) model).isUntaggedOnPeerNode( (Aid) cb_peerport.getSelectedItem());
      }
      ch_peeruntagged.setSelected(e.getStateChange() == 1 && !isAlreadyUntagged);
    }
  };
  GridBagLayout gridBagLayout3 = new GridBagLayout();


  /**
   * If jbInit throws, the trace is printed and construction goes on, so the documents and
   * listeners below are still set up.
   */
  public AddVLANPTPDialogContent()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    tf_name.setDocument(nameDoc);
    tf_peername.setDocument(peernameDoc);
    tf_vid.setDocument(new IntegerDocument(4));

    // Reacts only to SELECTED events, and every handled port change clears the untagged box. A
    // null item, such as the one getFromModel selects briefly, disables the box. Otherwise the box
    // is enabled only when the port is not already untagged on the local node. With no model yet,
    // a non-null item leaves the box unchanged.
    cb_port.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e)
      {
        if (e.getStateChange() == e.SELECTED)
        {
          if (e.getItem() == null)
          {
            ch_untagged.setSelected(false);
            ch_untagged.setEnabled(false);
          }
          else if (model != null)
          {
            AddVLANDialogModel model1 = (AddVLANDialogModel)model;
            if (model1.isUntaggedOnLocalNode( (Aid)e.getItem() ))
            {
              ch_untagged.setSelected(false);
              ch_untagged.setEnabled(false);
            }
            else
            {
              ch_untagged.setSelected(false);
              ch_untagged.setEnabled(true);
            }
          }

        }
      }
    });

     // Works like the local port listener but for the peer node. When "same values" is on, the
     // peer untagged box stays disabled and its selection is not cleared here, so the value copied
     // from the local box is kept.
     cb_peerportItemListener = new ItemListener()
     {

       public void itemStateChanged(ItemEvent e)
       {
         if (e.getStateChange() == e.SELECTED)
         {
           if (e.getItem() == null)
           {
               ch_peeruntagged.setSelected(false);
               ch_peeruntagged.setEnabled(false);
           }
           else if (model != null)
           {
             AddVLANDialogModel model1 = (AddVLANDialogModel)model;
             if (model1.isUntaggedOnPeerNode( (Aid)e.getItem() ))
             {
               ch_peeruntagged.setSelected(false);
               ch_peeruntagged.setEnabled(false);
             }
             else
             {
               if (!ch_samevalues.isSelected())
               {
                 ch_peeruntagged.setSelected(false);
               }
               ch_peeruntagged.setEnabled(!ch_samevalues.isSelected());
             }

           }


          }
        }
      };
      cb_peerport.addItemListener(cb_peerportItemListener);


    // Turning apply-peer off detaches both mirroring listeners, restores the separate peer-name
    // document and disables the whole peer group. Turning it on enables the group and resets the
    // peer port to the first item, which fires the peer port listener.
    ch_applypeer.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e)
      {
        if (e.getStateChange() == e.DESELECTED)
        {
          ch_untagged.removeItemListener(untaggedCheckBoxListener);
          cb_port.removeItemListener(portComboBoxListener);
          tf_peername.setDocument(peernameDoc);
          setComponentsEnabled(p_peer, false);
        }
        else
        {
          setComponentsEnabled(p_peer, true);
          cb_peerport.setSelectedIndex(0);
        }
      }
    });

    // The local variable model shadows the inherited field. It is not checked for null before the
    // model calls below.
    ch_samevalues.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e)
      {
        AddVLANDialogModel model = (AddVLANDialogModel)AddVLANPTPDialogContent.this.model;

        // Mirroring starts only when apply-peer is also on. Deselecting "same values", or
        // selecting it while apply-peer is off, takes the else branch and detaches the mirroring
        // listeners.
        if (ch_applypeer.isSelected() && e.getStateChange() == e.SELECTED)
        {
          ch_untagged.addItemListener(untaggedCheckBoxListener);
          cb_port.addItemListener(portComboBoxListener);
          tf_peername.setDocument(nameDoc);
          // Sets the peer untagged box from the current local state once. After that,
          // untaggedCheckBoxListener keeps it in step.
          ch_peeruntagged.setSelected(ch_untagged.isSelected() &&
              !model.isUntaggedOnPeerNode( (Aid) cb_port.getSelectedItem()));
          cb_peerport.setSelectedItem(cb_port.getSelectedItem());
          cb_peerport.setEnabled(false);
          l_peerport.setEnabled(false);
          ch_peeruntagged.setEnabled(false);
          tf_peername.setEnabled(false);
          l_peername.setEnabled(false);
        }
        else
        {
          ch_untagged.removeItemListener(untaggedCheckBoxListener);
          cb_port.removeItemListener(portComboBoxListener);
          tf_peername.setDocument(peernameDoc);
          // The text is cleared after switching back to peernameDoc, so the peer name starts empty
          // rather than keeping any earlier peer text.
          tf_peername.setText("");
          ch_peeruntagged.setSelected(false);

          // The peer controls are re-enabled only when the peer is editable and apply-peer is on.
          // Otherwise they keep the state they had.
          if (model.isPeerEditable() && ch_applypeer.isSelected())
          {
            cb_peerport.setSelectedIndex(0);
            cb_peerport.setEnabled(true);
            // After the reset to index 0, the peer untagged box is enabled only if that first peer
            // port is not already untagged on the peer node.
            ch_peeruntagged.setEnabled(!model.isUntaggedOnPeerNode( (Aid) cb_peerport.getSelectedItem()));
            l_peerport.setEnabled(true);
            tf_peername.setEnabled(true);
            l_peername.setEnabled(true);
          }

        }
      }
    });
  }

  /**
   * Eth(1) is always added to both combos. Eth(2) is added to the local combo if the local NE
   * supports it. For the peer combo, support is checked on the peer when the model is attached and
   * a peer exists, and otherwise on the pair's attached NE. The peer listener is detached while
   * items are added, so the automatic selection of the first added item does not run the peer
   * untagged logic.
   */
  public void setVersionSupport(MLSupport sup)
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    cb_peerport.removeItemListener(cb_peerportItemListener);
    cb_port.addItem(EthAid.Eth(1));
    cb_peerport.addItem(EthAid.Eth(1));

    if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS_ETH2))
    {
      cb_port.addItem(EthAid.Eth(2));
    }
    if (model.isAttached() && model.getMetaLightNE().getPair().getPeer() != null)
    {
      if (model.getMetaLightNE().getPair().getPeer().isSupported(SupportItem.ETH_PORTS_ETH2))
        {
          cb_peerport.addItem(EthAid.Eth(2));
        }
    }
    else
    {
      if (model.getMetaLightNE().getPair().getAttached().isSupported(SupportItem.ETH_PORTS_ETH2))
      {
        cb_peerport.addItem(EthAid.Eth(2));
      }
    }
    cb_peerport.addItemListener(cb_peerportItemListener);
  }

  /**
   * Main grid rows are: 0 for VID, 1 for the local parameters group, 2 for apply-peer, 3 for the
   * peer group and 4 for the note. l_note is added before p_peer, but gridy places p_peer above
   * it.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    jPanel2.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANParameters"));
    p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
    l_vid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    l_name.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
    l_port.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
    ch_untagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    ch_samevalues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
    l_peername.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
    l_peerport.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
    ch_peeruntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    l_note.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));
    tf_vid.setColumns(7);
    tf_name.setColumns(32);
    tf_peername.setColumns(32);
    p_peercontent.setLayout(gridBagLayout3);
    p_peercontent.setOpaque(false);
    this.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    jPanel2.add(l_name, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel2.add(tf_name, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(l_port, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    jPanel2.add(cb_port, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    jPanel2.add(ch_untagged, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    this.add(ch_applypeer, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
    p_peer.add(ch_samevalues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    p_peer.add(p_peercontent, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // Rows inside p_peercontent start at 1. The 28-pixel left inset indents the peer fields under
    // the "same values" box.
    p_peercontent.add(l_peername, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 28, 0, 0), 0, 0));
    p_peercontent.add(l_peerport, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 28, 3, 0), 0, 0));
    p_peercontent.add(tf_peername, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_peercontent.add(cb_peerport, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_peercontent.add(ch_peeruntagged, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    this.add(l_note, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    this.add(p_peer, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
  }

  /**
   * The apply-peer label is filled with the peer config and TID when a peer is available, and with
   * two empty strings otherwise.
   */
  public void getFromModel()
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    ch_applypeer.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ApplyToPeer"),
        (model.isPeerAvailable()) ? new Object[] {model.getPeerNodeConfig(), model.getPeerTID()} : new Object[] {"", ""}));
    // Selecting apply-peer and then "same values" fires their listeners, so an editable peer
    // starts with mirroring active.
    ch_applypeer.setSelected(model.isPeerEditable());
    ch_applypeer.setEnabled(model.isPeerEditable());

    if (model.isPeerEditable())
    {
      ch_samevalues.setSelected(true);
    }

    // Selecting null first means the following setSelectedIndex(0) is always a real change, so the
    // local port listener recomputes the untagged box even when item 0 was already selected. This
    // needs at least one item in cb_port.
    cb_port.setSelectedItem(null);
    cb_port.setSelectedIndex(0);
  }

  /**
   * Looks up the model class by name once and caches it in the static modelClass field.
   */
  public Class getModelClass()
  {
    return (modelClass == null) ? (modelClass = classForName("com.selsaVo.pcgui.model.dialog.AddVLANDialogModel")) : modelClass;
  }

  /**
   * Expects hasInputErrors to have passed, since an empty or non-numeric VID makes Integer.valueOf
   * throw. The tag flag is the inverse of the untagged box.
   */
  public boolean performEdit()
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    model.setVID(Integer.valueOf(tf_vid.getText()));
    model.setName(tf_name.getText());
    model.setPort((EthAid)cb_port.getSelectedItem());
    model.setTag(BoolYN.valueOf(!ch_untagged.isSelected()));

    // Peer values are set only when apply-peer is on and the VID is not yet on the peer node. When
    // it already exists there, needWarning reports it and no peer values are written.
    if (ch_applypeer.isSelected() && !model.existsOnPeerNode(Integer.valueOf(tf_vid.getText())))
    {
      model.setPeerName(tf_peername.getText());
      model.setPeerPort((EthAid)cb_peerport.getSelectedItem());
      model.setPeerTag(BoolYN.valueOf(!ch_peeruntagged.isSelected()));
    }
    return model.performEdit();
  }

  /**
   * Uses short-circuit evaluation: empty text is an error before parsing, and vid is assigned
   * inside the expression. Only 1 to 4094 is accepted, so "0" or "4095" fail and "4094" passes. A
   * VID already on the local node is also an error.
   */
  public boolean hasInputErrors()
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    String vid_str = tf_vid.getText();
    int vid = 0;
    return (vid_str.length() == 0 || (vid=Integer.parseInt(vid_str))<1 || vid > 4094 ||
        model.existsOnLocalNode(new Integer(vid)));
  }
  public void setFocusOnErrorField()
  {
    tf_vid.requestFocus();
  }
  /**
   * Repeats the hasInputErrors checks in the same order to pick the message. When none applies, it
   * falls back to the base class message.
   */
  public String getInputErrorMessage()
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    String vid_str = tf_vid.getText();
    if (vid_str.length() == 0)
    {
      return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
    }
    else
    {
      int vid = Integer.parseInt(vid_str);
      if (vid < 1 || vid > 4094)
      {
        return  GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID");
      }
      else if (model.existsOnLocalNode(new Integer(vid)))
      {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
      }
    }
    return super.getInputErrorMessage();
  }
  /**
   * A warning, not an error: the local VLAN is still added, but performEdit skips the peer values
   * in this case.
   */
  public boolean needWarning()
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    return (ch_applypeer.isSelected() && model.existsOnPeerNode(new Integer(tf_vid.getText())));
  }
  /**
   * Uses the same condition as needWarning, so the message matches the warning decision.
   */
  public String getWarningMessage()
  {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    if (ch_applypeer.isSelected() && model.existsOnPeerNode(new Integer(tf_vid.getText())))
    {
      return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
    }
    return super.getWarningMessage();
  }

  /**
   * Always returns false, so this content never asks for the edit to be skipped when there was no
   * user input.
   */
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

// Class variable

  static Class modelClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is unchecked, so
   * getModelClass needs no throws clause.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Builds and runs a Swing panel that edits a management VLAN on both ends of a point-to-point
 * link, named CO and RT in the code. The model says which end is local. When the model is not CO,
 * getFromModel moves the RT parameter panel into the local group and the CO panel into the peer
 * group, then loads the field values. Item listeners on the port combo box, the apply-to-peer box
 * and the same-values box swap the shared Documents and enable or disable fields. hasInputErrors,
 * setFocusOnErrorField and getInputErrorMessage run the same VID checks in the same order, and
 * performEdit copies the fields back into the model before calling the model's own performEdit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Holds the widgets and four Documents that several fields and listeners share; the two VID
 * Documents keep a reference back to this object so they can recolor both VID fields after each
 * edit.
 */
public class EditMgmtVLANPTPDialogContent extends DialogContent{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    /**
     * Local and peer group panels. Which parameter panel (CO or RT) sits in each one depends on
     * model.isCO(), decided in getFromModel.
     */
    DialogSubGroupPanel p_local = new DialogSubGroupPanel();
    DialogSubGroupPanel p_peer  = new DialogSubGroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    DialogPlainLabel l_vidCO = new DialogPlainLabel();
    DialogTextField tf_vidCO = new DialogTextField();
    DialogPlainLabel l_vidRT = new DialogPlainLabel();
    DialogTextField tf_vidRT = new DialogTextField();
    DialogPlainLabel l_nameCO = new DialogPlainLabel();
    DialogTextField tf_nameCO = new DialogTextField();
    DialogPlainLabel l_portCO = new DialogPlainLabel();
    DialogComboBox cb_portCO = new DialogComboBox() ;
    /**
     * Enabled, disabled and set only by the port combo listener and getCODataFromModel; its value
     * is saved in performEdit only when a real port is selected.
     */
    MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
    /**
     * When checked while applying to the peer, the peer VID and name fields share the local
     * fields' Documents, so both show the same text.
     */
    MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
    DialogPlainLabel l_nameRT = new DialogPlainLabel();
    DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();
    DialogTextField tf_nameRT = new DialogTextField();
    MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
    DialogPlainLabel l_colanCO = new DialogPlainLabel();
    MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
    DialogPlainLabel l_colanRT = new DialogPlainLabel();
    MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
    DialogNoteLabel l_note = new DialogNoteLabel();
    DialogPlainLabel v_colanCO = new DialogPlainLabel();
    DialogPlainLabel v_colanRT = new DialogPlainLabel();
    /**
     * Decides whether the peer side's fields are validated and written back at all;
     * setVersionSupport hides it and unchecks it when peer configuration is unsupported.
     */
    MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
    JLabel jLabel1 = new JLabel();
    /**
     * Placed in the peer group by jbInit; getFromModel moves it to the local group when the model
     * is not CO.
     */
    JPanel p_paramsRT = new JPanel();
    JPanel p_paramsCO = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * Blank combo entry meaning "no port". Every check compares it with == by reference, so only
     * this exact instance counts, not any equal string.
     */
    private static final String NULL_SELECTION_OBJECT = " ";

    public EditMgmtVLANPTPDialogContent() {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The Documents are fields whose initializers run before this constructor body, so they
        // already exist here; the listeners below swap them between fields and later put them
        // back.
        tf_nameCO.setDocument(nameDocCO);
        tf_nameRT.setDocument(nameDocRT);
        tf_vidCO.setDocument(vidDocCO);
        tf_vidRT.setDocument(vidDocRT);
        // Put at index 0 so the blank entry comes before the Ethernet ports that setVersionSupport
        // appends.
        cb_portCO.insertItemAt(NULL_SELECTION_OBJECT, 0);
        cb_portCO.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // Only SELECTED events are handled, so each change of selection is processed once
                // rather than also for the deselected item.
                if (e.getStateChange() == ItemEvent.SELECTED)
                        if(e.getItem() == NULL_SELECTION_OBJECT || e.getItem() == null)
                        {
                            ch_portUntaggedCO.setSelected(false);
                            ch_portUntaggedCO.setEnabled(false);
                        }
                        else
                       {
                            if (model != null)
                            {
                                EditMgmtVLANDialogModel model1 = (EditMgmtVLANDialogModel)model;
                                // If the model reports isUntaggedCO for this port while
                                // isSelectedPortUntaggedCO is false, the untagged box is cleared
                                // and disabled.
                                if( !model1.isSelectedPortUntaggedCO((Aid)e.getItem()) && model1.isUntaggedCO((Aid)e.getItem()))
                                {
                                    ch_portUntaggedCO.setSelected(false);
                                    ch_portUntaggedCO.setEnabled(false);
                                }
                                else if(e.getItem() == model1.getPortCO())
                                {
                                     ch_portUntaggedCO.setSelected(model1.isSelectedPortUntaggedCO((Aid)e.getItem()));
                                     ch_portUntaggedCO.setEnabled(true);
                                }
                                else
                                {
                                    ch_portUntaggedCO.setSelected(false);
                                    ch_portUntaggedCO.setEnabled(true);
                                }
                            }
                    }
            }
        });

        ch_applyPeer.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // Unchecking undoes any Document sharing set up by the same-values box, so each
                // field shows its own text again, and then disables the peer group.
                if(e.getStateChange() == ItemEvent.DESELECTED)
                {
                    tf_nameCO.setDocument(nameDocCO);
                    tf_nameRT.setDocument(nameDocRT);
                    tf_vidCO.setDocument(vidDocCO);
                    tf_vidRT.setDocument(vidDocRT);
                    setComponentsEnabled(p_peer, false);
                }
                else
                {
                    // Reloads the peer side from the model: when the local end is CO the peer is
                    // RT, and the other way round.
                    setComponentsEnabled(p_peer, true);
                    if(model != null)
                    {
                        if(model.isCO() )
                            getRTDataFromModel();
                        else
                            getCODataFromModel();
                    }
                }
            }
        });

          ch_sameValues.addItemListener(new ItemListener()
          {
            public void itemStateChanged(ItemEvent e)
            {
                // Sharing applies only while applying to the peer and only on a SELECTED event;
                // every other event falls through to the restore branch below.
                if (ch_applyPeer.isSelected() && e.getStateChange() == ItemEvent.SELECTED)
                {
                    if (model.isCO())
                    {
                        // The peer field now edits the same Document as the local field, so their
                        // VID texts are always equal and the mismatch check passes. The peer
                        // fields are disabled so they can only be changed through the local ones.
                        tf_vidRT.setDocument(vidDocCO);
                        tf_nameRT.setDocument(nameDocCO);
                        tf_vidRT.setEnabled(false);
                        l_vidRT.setEnabled(false);
                        tf_nameRT.setEnabled(false);
                        l_nameRT.setEnabled(false);
                    }
                    else
                    {
                        tf_vidCO.setDocument(vidDocRT);
                        tf_nameCO.setDocument(nameDocRT);
                        tf_vidCO.setEnabled(false);
                        l_vidCO.setEnabled(false);
                        tf_nameCO.setEnabled(false);
                        l_nameCO.setEnabled(false);
                    }
                }
                else
                {
                    // Gives each field back its own Document. Peer fields then show that
                    // Document's older text until the model refill below, which runs only when the
                    // peer is editable and apply-to-peer is on.
                    tf_nameCO.setDocument(nameDocCO);
                    tf_nameRT.setDocument(nameDocRT);
                    tf_vidCO.setDocument(vidDocCO);
                    tf_vidRT.setDocument(vidDocRT);
                    if(model.isPeerEditable() && ch_applyPeer.isSelected())
                    {
                        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
                         if (connVLANModel.isCO())
                        {
                            tf_vidRT.setEnabled(true);
                            l_vidRT.setEnabled(true);
                            tf_vidRT.setText(connVLANModel.getVIDRT().toString());
                            tf_nameRT.setEnabled(true);
                            l_nameRT.setEnabled(true);
                            tf_nameRT.setText(connVLANModel.getNameRT());
                        }
                        else
                        {
                            tf_vidCO.setEnabled(true);
                            l_vidCO.setEnabled(true);
                            tf_vidCO.setText(connVLANModel.getVIDCO().toString());
                            tf_nameCO.setEnabled(true);
                            l_nameCO.setEnabled(true);
                            tf_nameCO.setText(connVLANModel.getNameCO());
                        }
                    }
                }
            }
        });
    }

     /**
      * Adds Eth 1 to the port list, and Eth 2 as well when getEth2Support() returns 3. When
      * getBridgeRtConfigSupport() returns 3 the peer group and the apply box are shown. Any other
      * value hides them, sets the warning note and unchecks the apply box, so the later checks
      * only cover the local side.
      */
     public void setVersionSupport(MLSupport sup)
    {
        EditMgmtVLANDialogModel model1 = (EditMgmtVLANDialogModel)model;
        cb_portCO.addItem(EthAid.Eth(1));
        if( sup.getEth2Support() == 3)
        {
            cb_portCO.addItem(EthAid.Eth(2));
        }
        if (sup.getBridgeRtConfigSupport() != 3)
        {
            p_peer.setVisible(false);
            l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
            ch_applyPeer.setVisible(false);
            // Unchecking fires the apply listener when the box was checked, which restores
            // separate Documents and disables the peer group.
            ch_applyPeer.setSelected(false);
        }
        else
        {
            p_peer.setVisible(true);
            l_note.setText(GlobalResources.getLocalString("EditVLANDialogContent.Note"));
            ch_applyPeer.setVisible(true);
        }
    }

    /**
     * Builds the default layout. This panel stacks jPanel1 in row 0, the local group in row 1, the
     * apply box in row 2, the peer group in row 3 and the note in row 4. CO parameters start in
     * the local group and RT parameters in the peer group.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams"));
        p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams"));
        jPanel1.setLayout(gridBagLayout2);
        l_vidCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
        l_vidRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
        l_nameCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
        l_portCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
        ch_portUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        ch_sameValues.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.SameValues"));
        l_nameRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
        sameVLANServiceLabel.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
        ch_dummy.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
        ch_colanUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
        ch_colanUntaggedRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_note.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Note"));
        v_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
        v_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
        tf_nameCO.setColumns(32);
        tf_nameRT.setColumns(32);
        tf_vidCO.setColumns(5);
        tf_vidRT.setColumns(5);
        p_paramsRT.setOpaque(false);
        p_paramsRT.setLayout(gridBagLayout3);
        p_paramsCO.setOpaque(false);
        p_paramsCO.setLayout(gridBagLayout4);
        // Placeholder text; getFromModel replaces it with the localized, formatted label.
        ch_applyPeer.setText("Apply to peer");
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 10, 0, 3), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_local, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       p_local.add(p_paramsCO, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

        p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_paramsCO.add(l_portCO, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_paramsCO.add(cb_portCO, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_paramsCO.add(ch_portUntaggedCO, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_paramsCO.add(l_colanCO, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        p_paramsCO.add(ch_colanUntaggedCO, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsCO.add(v_colanCO, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(p_peer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_applyPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
        p_peer.add(ch_sameValues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        p_peer.add(p_paramsRT, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        p_paramsRT.add(l_colanRT, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        p_paramsRT.add(ch_colanUntaggedRT, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsRT.add(v_colanRT, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Loads the model into the view and arranges the panels for the local end. Call it after the
     * model has been set, because it casts and reads the model without a null check.
     */
    public void getFromModel()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        if (!connVLANModel.isCO())
        {
            // Adding a component that already has a parent removes it from that parent first
            // (standard AWT Container behaviour). So these calls move the parameter panels between
            // groups and give the children new constraints in place of the ones from jbInit.
            p_local.add(p_paramsRT, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
            p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
            p_peer.add(p_paramsCO, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
            p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
            p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
            p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
            p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 3), 0, 0));
        }
        // Each side is filled only if the model allows editing it; RT also needs
        // ETH_BRIDGE_RT_CONFIG support.
        if (connVLANModel.isCOEditable())
        {
            getCODataFromModel();
        }
        if (connVLANModel.isRTEditable() && connVLANModel.isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG))
        {
            getRTDataFromModel();
        }
        // The localized pattern gets the peer node config and peer TID as its two arguments, or
        // two empty strings when no peer is available.
        ch_applyPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ApplyToPeer"),
            connVLANModel.isPeerAvailable() ? new Object[]{connVLANModel.getPeerNodeConfig(), connVLANModel.getPeerTID()} : new Object[]{"", ""}));
        ch_applyPeer.setEnabled(connVLANModel.isPeerEditable());
        // setSelected fires the apply listener only when the state actually changes; when it does,
        // the listener enables or disables the peer group and reloads the peer data.
        ch_applyPeer.setSelected(connVLANModel.isPeerEditable() && connVLANModel.isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG));
        // Starts with the fields unlinked; if the box was checked, clearing it fires the restore
        // branch of its listener.
        ch_sameValues.setSelected(false);
        // Marks the peer VID red when the model's two VIDs differ. For example, a CO end with
        // VIDCO 10 and VIDRT 20 turns the RT field red.
        if(connVLANModel.isPeerEditable())
        {
            if (connVLANModel.isCO() && !(connVLANModel.getVIDCO()).equals(connVLANModel.getVIDRT()))
                tf_vidRT.setForeground(Color.red);
            else if (!connVLANModel.isCO() && !((connVLANModel.getVIDRT()).equals(connVLANModel.getVIDCO())))
                tf_vidCO.setForeground(Color.red);
        }
    }

     /**
      * Cached lazily on the first call to getModelClass and shared by every instance.
      */
     private static Class modelClass;
     public Class getModelClass()
     {
        return modelClass == null ?
            (modelClass = classForName("com.selsaVo.pcgui.model.dialog.EditMgmtVLANDialogModel")) :
            modelClass;
    }

    /**
     * Clearing the selection first means that selecting the port afterwards always fires a
     * SELECTED event, even if it was already selected, so the combo listener recomputes the
     * untagged box.
     */
    private void getCODataFromModel()
    {
        cb_portCO.setSelectedItem(null);
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        if(connVLANModel.getVlanCo() != null)
        {
            tf_vidCO.setText(connVLANModel.getVIDCO().toString());
            tf_nameCO.setText(connVLANModel.getNameCO());
            Aid port = connVLANModel.getPortCO();
            // A missing port maps to the blank entry, whose SELECTED event clears and locks the
            // untagged box.
            cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : (Object)port);
            ch_colanUntaggedCO.setSelected(connVLANModel.isCOLANUntaggedCO());
        }
    }

    /**
     * The RT side has no service port, so only VID, name and the COLAN untagged flag are loaded.
     */
    private void getRTDataFromModel()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        if (connVLANModel.getVlanRt() != null)
        {
            tf_vidRT.setText(connVLANModel.getVIDRT().toString());
            tf_nameRT.setText(connVLANModel.getNameRT());
            ch_colanUntaggedRT.setSelected(connVLANModel.isCOLANUntaggedRT());
        }
    }

    /**
     * Expects VID text that hasInputErrors has already accepted; an empty field would make new
     * Integer throw NumberFormatException. CO values are written when the local end is CO or
     * apply-to-peer is on, and RT values under the mirrored rule.
     */
    public boolean performEdit()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        if ( connVLANModel.isCO() || (!connVLANModel.isCO() && ch_applyPeer.isSelected()) )
        {
            connVLANModel.setVIDCO(new Integer(tf_vidCO.getText()));
            connVLANModel.setNameCO(tf_nameCO.getText());
            connVLANModel.setPortCO(cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT &&
                cb_portCO.getSelectedItem() != null ? (Aid)cb_portCO.getSelectedItem() : null );
            // The tag flag is stored only when a real port is chosen: a checked untagged box gives
            // BoolYN.NO, an unchecked one YES, and no port stores null.
            if (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT &&
                cb_portCO.getSelectedItem() != null)
                connVLANModel.setTagCO(ch_portUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
            else
                connVLANModel.setTagCO(null);
            // Same inversion: untagged checked means tag NO.
            connVLANModel.setCOLANTagCO(ch_colanUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
        }
        if (!connVLANModel.isCO() || (connVLANModel.isCO() && ch_applyPeer.isSelected()))
        {
            connVLANModel.setVIDRT(new Integer(tf_vidRT.getText()));
            connVLANModel.setNameRT(tf_nameRT.getText());
            connVLANModel.setCOLANTagRT(ch_colanUntaggedRT.isSelected() ? BoolYN.NO : BoolYN.YES);
        }
        // The model makes the final decision and gives the result.
        return connVLANModel.performEdit();
    }

    /**
     * Returns true when the edit should trigger a warning. The first two checks compare a COLAN
     * untagged box with the model value only in certain cases. For the CO box these are: attached
     * with CO local, or not attached with RT local and apply-to-peer on. The RT box check mirrors
     * these cases. Each check returns as soon as it finds a difference.
     */
    public boolean needWarning() {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        if ( !(connVLANModel.isAttached() && connVLANModel.isCO()) && !(!connVLANModel.isAttached() && !connVLANModel.isCO() && ch_applyPeer.isSelected()))
            ;        //  no CO COLAN tag check needed
        else if (ch_colanUntaggedCO.isSelected() != connVLANModel.isCOLANUntaggedCO())
            return true;
        if (!(connVLANModel.isAttached() && !connVLANModel.isCO()) && !(!connVLANModel.isAttached() && connVLANModel.isCO() && ch_applyPeer.isSelected()))
            ;        //  no RT COLAN tag check needed
        else if (ch_colanUntaggedRT.isSelected() != connVLANModel.isCOLANUntaggedRT())
            return true;
        // Takes the trimmed local VID text and compares it with the model's getVIDCO(). A change
        // only counts when a real port is chosen and that port is tagged.
        Integer currVID = new Integer(this.getLocalVID());
        if( !connVLANModel.getVIDCO().equals(currVID) && cb_portCO.getSelectedItem() != null &&
            cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && !ch_portUntaggedCO.isSelected())
        {
            return true;
        }
        // This check ignores the model: any unchecked CO COLAN untagged box, or an unchecked RT
        // box while applying to the peer, warns.
        if (!ch_colanUntaggedCO.isSelected() || (ch_applyPeer.isSelected() && !ch_colanUntaggedRT.isSelected()))
            return true;

        return false;
    }

    /**
     * Uses the combined VID/port-tag message when the VID-change condition or either COLAN-box
     * condition from needWarning holds. Because && binds tighter than ||, the grouping is (VID
     * changed && real tagged port) || CO box off || (apply on && RT box off). Otherwise it uses
     * the local COLAN tag message.
     */
    public String getWarningMessage()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        Integer currVID = new Integer(this.getLocalVID());

        if( !connVLANModel.getVIDCO().equals(currVID) && cb_portCO.getSelectedItem() != null &&
            cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && !ch_portUntaggedCO.isSelected() ||
            !ch_colanUntaggedCO.isSelected() || (ch_applyPeer.isSelected() && !ch_colanUntaggedRT.isSelected()))
        {
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.VidChangedAndPortTag");
        }
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");
    }

    /**
     * Runs the same checks as setFocusOnErrorField and getInputErrorMessage and must stay in step
     * with them. Short-circuiting stops at the first failure: an empty field never reaches
     * parseInt, and the assignment inside the expression feeds the range and existence tests. For
     * example, "0" and "4095" both fail the range check 1..4094, and "100" fails if existsInCO
     * reports it.
     */
    public boolean hasInputErrors()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        boolean ret = false;
        if( connVLANModel.isCO()  || (!connVLANModel.isCO() && ch_applyPeer.isSelected()) )
        {
            String vid_str = tf_vidCO.getText();
            int vid = 0;
            ret =vid_str.length() == 0
               || (vid = Integer.parseInt (vid_str)) < 1
               || vid > 4094
               || connVLANModel.existsInCO(new Integer(vid));
        }
        if( !connVLANModel.isCO() || (connVLANModel.isCO() && ch_applyPeer.isSelected()) )
        {
            String vid_str = tf_vidRT.getText();
            int vid = 0;
            // ret || keeps a CO failure and skips parsing the RT text altogether.
            ret = ret ||  vid_str.length() == 0
               || (vid = Integer.parseInt (vid_str)) < 1
               || vid > 4094
               || connVLANModel.existsInRT(new Integer(vid));
        }
        // Compares text, not numbers, so "10" and "010" count as different VIDs.
        if (ch_applyPeer.isSelected() && !(tf_vidCO.getText()).equals(tf_vidRT.getText()))
        {
            ret = true;
        }
        return ret;
    }

    /**
     * Repeats the hasInputErrors checks in the same order and focuses the first field that fails.
     * For a VID mismatch it also turns the peer field red before focusing it.
     */
    public void setFocusOnErrorField()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        if( connVLANModel.isCO()  || (!connVLANModel.isCO() && ch_applyPeer.isSelected()) )
        {
            String vid_str = tf_vidCO.getText();
            int vid = 0;
            if (vid_str.length() == 0
               || (vid = Integer.parseInt (vid_str)) < 1
               || vid > 4094
               || connVLANModel.existsInCO(new Integer(vid)))
            {
                tf_vidCO.requestFocus();
                return;
            }
        }
        if( !connVLANModel.isCO() || (connVLANModel.isCO() && ch_applyPeer.isSelected()) )
        {
            String vid_str = tf_vidRT.getText();
            int vid = 0;
            if (vid_str.length() == 0
               || (vid = Integer.parseInt (vid_str)) < 1
               || vid > 4094
               || connVLANModel.existsInRT(new Integer(vid)))
            {
                tf_vidRT.requestFocus();
                return;
            }
        }
        if (ch_applyPeer.isSelected() && !(tf_vidCO.getText()).equals(tf_vidRT.getText()))
        {
            if (connVLANModel.isCO())
            {
                tf_vidRT.setForeground(Color.red);
                tf_vidRT.requestFocus();
            }
            else
            {
                tf_vidCO.setForeground(Color.red);
                tf_vidCO.requestFocus();
            }
        }
    }

    /**
     * Returns the message for the first failing check, in the same order as hasInputErrors; if
     * nothing fails it falls back to the superclass message.
     */
    public String getInputErrorMessage()
    {
        EditMgmtVLANDialogModel connVLANModel = (EditMgmtVLANDialogModel)model;
        String vid_str = null;
        if( (connVLANModel.isCO() || (!connVLANModel.isCO() && ch_applyPeer.isSelected())) )
        {
            vid_str = tf_vidCO.getText();
            if (vid_str.length() == 0)
                    return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
            int vid = Integer.parseInt (vid_str);
            if (vid < 1 || vid > 4094)
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
            }
            if( connVLANModel.existsInCO(new Integer(vid)) )
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
        }
        if( (!connVLANModel.isCO() || (connVLANModel.isCO() && ch_applyPeer.isSelected())) )
        {
            vid_str = tf_vidRT.getText();
            if (vid_str.length() == 0)
                    return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
            int vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
            }
            if( connVLANModel.existsInRT(new Integer(vid)) )
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
        }
        if (ch_applyPeer.isSelected() && !((tf_vidCO.getText()).equals(tf_vidRT.getText())))
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs");

        return super.getInputErrorMessage();
    }


    /**
     * Picks the VID text field that belongs to the local end, trimmed.
     */
    private String getLocalVID()
    {
        if (model.isCO())
        {
            return tf_vidCO.getText().trim();
        }
        else
        {
            return tf_vidRT.getText().trim();
        }
    }

    /**
     * Mirror of getLocalVID: the trimmed VID text of the peer end.
     */
    private String getPeerVID()
    {
        if (!model.isCO())
        {
            return tf_vidCO.getText().trim();
        }
        else
        {
            return tf_vidRT.getText().trim();
        }
    }

    /**
     * IntegerDocument bound to the panel. After every insert or removal it compares the two VID
     * fields' text: a mismatch turns the peer field red, and a match turns both black. While
     * same-values sharing is on, both fields use one Document, so they always match.
     */
    private static class RedToBlackDocument extends IntegerDocument {
        private final EditMgmtVLANPTPDialogContent content;

        RedToBlackDocument(EditMgmtVLANPTPDialogContent content, int digits)
        {
            super(digits);
            this.content = content;
        }

        public void insertString(int offset, String s, AttributeSet a) throws BadLocationException
        {
            String old = this.getText(0, this.getLength());
            // The superclass insert runs first, so the comparison below sees the new text.
            super.insertString(offset, s, a);
            old = this.getText(0, this.getLength());
            // The peer is RT when the model is CO. For example, with local "10" and peer "1" the
            // peer turns red; typing "0" into the peer makes them equal and both turn black.
            if(!(content.tf_vidCO.getText()).equals(content.tf_vidRT.getText()))
            {
                if (content.model.isCO())
                {
                    content.tf_vidRT.setForeground(Color.red);
                }
                else
                {
                    content.tf_vidCO.setForeground(Color.red);
                }
            }
            else
            {
                content.tf_vidCO.setForeground(Color.black);
                content.tf_vidRT.setForeground(Color.black);
            }
        }

        public void remove(int offs, int len) throws BadLocationException
        {
            // Removal recolors by the same rule, so deleting a digit can turn a match into a
            // mismatch.
            super.remove(offs, len);
            if(!(content.tf_vidCO.getText()).equals(content.tf_vidRT.getText()))
            {
                if (content.model.isCO())
                {
                    content.tf_vidRT.setForeground(Color.red);
                }
                else
                {
                    content.tf_vidCO.setForeground(Color.red);
                }
            }
            else
            {
                content.tf_vidCO.setForeground(Color.black);
                content.tf_vidRT.setForeground(Color.black);
            }
        }
    }

    /**
     * Each field has its own Document instance, so the listeners can share one between two fields
     * and later restore the originals. The name Documents are built with 32 and the VID Documents
     * with 4 digits, which is enough for 4094.
     */
    private Document nameDocCO = new TL1StringDocument(32);
    private Document nameDocRT = new TL1StringDocument(32);
    private Document vidDocCO = new RedToBlackDocument(this, 4);
    private Document vidDocRT = new RedToBlackDocument(this, 4);

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
     * getModelClass does not have to declare it.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName (className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

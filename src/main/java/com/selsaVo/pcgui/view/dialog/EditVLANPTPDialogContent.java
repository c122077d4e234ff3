/*
 * A dialog panel for editing one VLAN on a local node and, optionally, its peer node. The model
 * supplies the initial VID, name, service port and untagged state for both sides through
 * getFromModel. Item listeners keep the untagged check boxes and the peer widgets consistent as
 * the user changes ports or toggles the peer options. setVersionSupport fills the port lists and
 * shows or hides the peer panel. The validation methods check the VID text, and performEdit writes
 * the widget values back to the model before delegating to its performEdit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.EditVLANDialogModel;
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

import javax.swing.text.Document;

public class EditVLANPTPDialogContent extends DialogContent
{
    /**
     * The name documents take up to 32 characters, matching the 32 columns given to both name
     * fields in jbInit. The "same values" handler swaps nameDoc into the peer name field so that
     * both fields share one text.
     */
    private Document nameDoc = new TL1StringDocument(32);
    private Document peernameDoc = new TL1StringDocument(32);
    private Document vidDocCO = new IntegerDocument(4);
    private Document vidDocRT = new IntegerDocument(4);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogSubGroupPanel jPanel2 = new DialogSubGroupPanel();
    MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
    DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
    DialogPlainLabel l_vid = new DialogPlainLabel();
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

    /**
     * Added only while "same values" is on; it copies each port choice into the peer combo. Swing
     * fires DESELECTED for the old item and then SELECTED for the new one, so the peer combo ends
     * on the new port.
     */
    ItemListener portComboBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            cb_peerport.setSelectedItem(e.getItem());
        }
    };
    /**
     * Mirrors the local untagged box onto the peer box, checking it only when the local box became
     * selected and the model does not report the peer port as untagged on the peer node while
     * isPeerUntagged is false for it.
     */
    ItemListener untaggedCheckBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            boolean isAlreadyUntagged = false;
            if (model != null) {
                EditVLANDialogModel model = (EditVLANDialogModel)EditVLANPTPDialogContent.this.model;
                Aid port = (Aid)cb_peerport.getSelectedItem();
                isAlreadyUntagged = (model.isUntaggedOnPeerNode(port) && !model.isPeerUntagged(port));
            }
            ch_peeruntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
        }
    };

    public EditVLANPTPDialogContent()
    {
	try
        { 
	    jbInit(); 
	} 
	catch (Exception e)
	{ 
	    e.printStackTrace(); 
	}
	  
	// The documents are installed after jbInit, so they hold any text typed from here on.
	tf_name.setDocument(nameDoc);
	tf_peername.setDocument(peernameDoc);
	tf_vid.setDocument(vidDocCO);

	cb_port.addItemListener
	    (new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
		{   
		    // In DTAG mode the local untagged box is only disabled; the method returns before the
		    // port is examined at all.
		    EditVLANDialogModel model = (EditVLANDialogModel)EditVLANPTPDialogContent.this.model;
		    if (model != null && model.getVlanMode() == VlanMode.DTAG) {
			ch_untagged.setEnabled(false);
			return;
		    }
		    if (e.getStateChange() == ItemEvent.SELECTED)
		    {
			if (e.getItem() == null) {
			    ch_untagged.setSelected(false);
			    ch_untagged.setEnabled(false);
			} else {
			    if (model != null) {
				// When the model reports the port as untagged on the local node but not untagged
				// for this VLAN, the box is forced off and locked.
				if (model.isUntaggedOnLocalNode((Aid)e.getItem()) && !model.isUntagged((Aid)e.getItem())) {
				    ch_untagged.setSelected(false);
				    ch_untagged.setEnabled(false);
				} else {
				    // This is an identity comparison, so only the model's own port object restores
				    // the stored untagged flag; any other port starts unchecked but editable.
				    if (e.getItem() == model.getPort()) {
					ch_untagged.setSelected(model.isUntagged((Aid)e.getItem()));
					ch_untagged.setEnabled(true);
				    } else {
					ch_untagged.setSelected(false);
					ch_untagged.setEnabled(true);
				    }
				    
				}
			    }
			}
		    }
                }
            });

	EditVLANDialogModel model = (EditVLANDialogModel)this.model;
	// If a model is already attached and in DTAG mode, the constructor stops here, so none of the
	// peer-side listeners below are registered.
	if (model != null && model.getVlanMode() == VlanMode.DTAG)
	    return;

	cb_peerport.addItemListener
	    (new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
		{
		    if (e.getStateChange() == ItemEvent.SELECTED)
		    {
			if (e.getItem() == null)
			{
			    ch_peeruntagged.setSelected(false);
			    ch_peeruntagged.setEnabled(false);
			}
			else if (!ch_samevalues.isSelected() && EditVLANPTPDialogContent.this.model != null)
			{
			    EditVLANDialogModel model = (EditVLANDialogModel)EditVLANPTPDialogContent.this.model;
			    if (model.isUntaggedOnPeerNode((Aid)e.getItem()) && !model.isPeerUntagged((Aid)e.getItem()))
			    {
				ch_peeruntagged.setSelected(false);
				ch_peeruntagged.setEnabled(false);
			    }
			    else if (e.getItem() == model.getPeerPort())
			    {
				ch_peeruntagged.setSelected(model.isPeerUntagged((Aid)e.getItem()));
				ch_peeruntagged.setEnabled(true);
			    }
			    else
			    {
				ch_peeruntagged.setSelected(false);
				ch_peeruntagged.setEnabled(true);
			    }
			}
		    }
                }
            });
  
	ch_applypeer.addItemListener
	    (new ItemListener()
           {
               public void itemStateChanged(ItemEvent e)
	       {
		   // Unchecking "apply to peer" removes the mirroring listeners and gives the peer name
		   // field back its own document, so later edits to the local name no longer reach it. The
		   // peer panel components are then disabled.
		   if (e.getStateChange() == ItemEvent.DESELECTED)
		   {
		       ch_untagged.removeItemListener(untaggedCheckBoxListener);
		       cb_port.removeItemListener(portComboBoxListener);
		       tf_peername.setDocument(peernameDoc);
		       setComponentsEnabled(p_peer, false);
		   }
		   else
		   {
		       setComponentsEnabled(p_peer, true);
		       // Re-checking reloads the peer values from the model, which fires the peer port
		       // listener and resets the peer untagged box.
		       getPeerDataFromModel();
		   }
               }
           });
	
	ch_samevalues.addItemListener
	    (new ItemListener()
             {
                 public void itemStateChanged(ItemEvent e)
		 {
		     EditVLANDialogModel model = (EditVLANDialogModel)EditVLANPTPDialogContent.this.model;
		     if (ch_applypeer.isSelected() && e.getStateChange() == ItemEvent.SELECTED)
		     {
			 ch_untagged.addItemListener(untaggedCheckBoxListener);
			 cb_port.addItemListener(portComboBoxListener);
			 tf_peername.setDocument(nameDoc);
			 Aid port = (Aid)cb_port.getSelectedItem();
			 // This uses the same rule as untaggedCheckBoxListener, so turning "same values" on
			 // produces the same peer untagged state that the listener would produce.
			 boolean isAlreadyUntagged = (model.isUntaggedOnPeerNode(port) && !model.isPeerUntagged(port));
			 ch_peeruntagged.setSelected(ch_untagged.isSelected() && !isAlreadyUntagged);
			 // Copying the port fires the peer port listener, but that listener skips its untagged
			 // logic because "same values" is now selected.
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
			 // Clearing the text after the swap empties the peer document, not the shared local
			 // name. getPeerDataFromModel may then refill it.
			 tf_peername.setText("");
			 ch_peeruntagged.setSelected(false);
			 if (model.isPeerEditable() && ch_applypeer.isSelected())
			 {
			     // Reloading reselects the peer port, and because "same values" is now unchecked
			     // the peer port listener re-enables the peer untagged box.
			     getPeerDataFromModel();
			     cb_peerport.setEnabled(true);
			     l_peerport.setEnabled(true);
			     tf_peername.setEnabled(true);
			     l_peername.setEnabled(true);
			 }
		     }
                 }
             });
    }

    /**
     * The model must already be set, because its node metadata is read here. Eth1 is always
     * offered on both sides, and Eth2 is offered on each side only when that node supports
     * ETH_PORTS_ETH2.
     */
    public void setVersionSupport(MLSupport sup)
    {
	EditVLANDialogModel model = (EditVLANDialogModel)this.model;

	cb_port.addItem(EthAid.Eth(1));
	cb_peerport.addItem(EthAid.Eth(1));
	if(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS_ETH2))	{
		cb_port.addItem(EthAid.Eth(2));
	}
	// The peer list is sized from the peer of the pair when the model is attached and that peer
	// exists. Otherwise it is sized from getAttached() on the pair.
	if(model.isAttached() && model.getMetaLightNE().getPair().getPeer() != null)
	{
		if(model.getMetaLightNE().getPair().getPeer().isSupported(SupportItem.ETH_PORTS_ETH2)) {
			cb_peerport.addItem(EthAid.Eth(2));
		}
	}
	else if(model.getMetaLightNE().getPair().getAttached().isSupported(SupportItem.ETH_PORTS_ETH2)) {
		cb_peerport.addItem(EthAid.Eth(2));
	}
	
	// A bridge RT config support level of exactly 3 shows the peer controls with the normal note;
	// any other value hides them and shows the warning text instead.
	if(sup.getBridgeRtConfigSupport() != 3)
	{
	    p_peer.setVisible(false);
	    l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
	    ch_applypeer.setVisible(false);
	}
	else
	{
	    p_peer.setVisible(true);
	    l_note.setText(GlobalResources.getLocalString("EditVLANDialogContent.Note"));
	    ch_applypeer.setVisible(true);
	}
	
	// The VID field is editable only when the VID traffic edit support level is exactly 3.
	if(sup.getVidTrafficEditSupport() != 3) {
	    tf_vid.setEnabled(false);
        } else
	    tf_vid.setEnabled(true);
    }

    /**
     * For a CO node with VID traffic edit, the VID must be non-empty and lie in 1..4094. For
     * example, 0 and 4095 fail and 100 passes. A VID that matches the management VLAN also fails,
     * unless the text equals the model's current VID. On other nodes only an empty field counts as
     * an error.
     */
    public boolean hasInputErrors()
    {
        EditVLANDialogModel model = (EditVLANDialogModel)this.model;
	boolean ret = false;
	
        if(model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
	{
	    String vid_str = tf_vid.getText();
	    int vid = 0;
	    if(vid_str.length() == 0)
		return true;
	    vid = Integer.parseInt(vid_str);
            if(vid < 1 || vid > 4094)
                return true;
            // Comparing text with the stored VID lets an unchanged VID through even if
            // isSameAsMgmtVlan reports it.
            if(!tf_vid.getText().equals(String.valueOf(model.getVID())) && model.isSameAsMgmtVlan(new Integer(vid)))
                return true;
            
	}
	else if(tf_vid.getText().length() == 0)
	    return true;

	return false;
    }

    /**
     * Repeats the checks of hasInputErrors in the same order and returns the message for the first
     * one that fails. If none fails, it falls back to the base class message.
     */
    public String getInputErrorMessage()
    {
	EditVLANDialogModel model = (EditVLANDialogModel)this.model;
        String vid_str = null;

	if(model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
	{
	    vid_str = tf_vid.getText();
	    if(vid_str.length() == 0)
		return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.MissingVID");
	    
	    int vid = Integer.parseInt(vid_str);
            if(vid < 1 || vid > 4094)
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.InvalidVID");
             else if(model.isSameAsMgmtVlan(new Integer(vid)))
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.VIDExists");
             
		
        }
	else if(tf_vid.getText().length() == 0)
	    return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.MissingVID");
	
	return super.getInputErrorMessage();
    }
    
    /**
     * Moves focus to the VID field when one of the CO-node VID checks fails; it does nothing
     * otherwise.
     */
    public void setFocusOnErrorField()
    {
	EditVLANDialogModel model = (EditVLANDialogModel)this.model;

	if(model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
	{
	    String vid_str = tf_vid.getText();
	    int vid = 0;
	    
	    // Short-circuit evaluation ensures parseInt runs only on non-empty text, and vid is
	    // assigned before the range and management VLAN tests read it.
	    if ((vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.isSameAsMgmtVlan(new Integer(vid)))
	    {
		tf_vid.requestFocus();
		return;
	    }
	}
    }
    
    /**
     * Builds the fixed layout: VLAN parameters in row 1, the "apply to peer" box in row 2, the
     * peer panel in row 3 and the note in row 4. Inside each sub-panel, labels sit in column 0,
     * fields in column 1, and the untagged boxes in column 2.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        jPanel2.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANParameters"));
        p_peer.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANDetailsForPeerNode"));
        l_vid.setText(GlobalResources.getLocalString("EditVLANDialogContent.VID"));
        l_name.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
        l_port.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
    	ch_untagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
    	ch_samevalues.setText(GlobalResources.getLocalString("EditVLANDialogContent.SameValues"));
    	l_peername.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
    	l_peerport.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
    	ch_peeruntagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));

	tf_name.setColumns(32);
	tf_peername.setColumns(32);
	tf_vid.setColumns(5);
	// A placeholder that getFromModel replaces with the model's VID.
	tf_vid.setText(" ---");
	this.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
	jPanel2.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	jPanel2.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	jPanel2.add(l_name, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	jPanel2.add(tf_name, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	jPanel2.add(l_port, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
	jPanel2.add(cb_port, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
	jPanel2.add(ch_untagged, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    	this.add(ch_applypeer, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
    	p_peer.add(ch_samevalues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    	p_peer.add(l_peername, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 26, 0, 0), 0, 0));
    	p_peer.add(tf_peername, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    	p_peer.add(l_peerport, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 26, 3, 0), 0, 0));
    	p_peer.add(cb_peerport, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    	p_peer.add(ch_peeruntagged, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    	this.add(l_note, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    	this.add(p_peer, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 3), 0, 0));
    }
    
    /**
     * The apply-to-peer label is formatted with the peer node config and TID, or with two empty
     * strings when no peer is available. The box is checked, and peer data is loaded, only when
     * the peer is editable and bridge RT config is supported. It is enabled whenever the peer is
     * editable.
     */
    public void getFromModel()
    {
        EditVLANDialogModel model = (EditVLANDialogModel)this.model;
    	ch_applypeer.setText(MessageFormat.format
            (GlobalResources.getLocalString("EditVLANDialogContent.ApplyToPeer"),
                model.isPeerAvailable() ? new Object[] {model.getPeerNodeConfig(), model.getPeerTID()} : new Object[] {"", ""}));
    	ch_applypeer.setSelected(model.isPeerEditable() && model.isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG));
    	ch_applypeer.setEnabled(model.isPeerEditable());
	tf_vid.setText(model.getVID().toString());
	getLocalDataFromModel();
    	if (model.isPeerEditable() && model.isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG))
    		getPeerDataFromModel();
    }
    
    private void getLocalDataFromModel()
    {
        EditVLANDialogModel model = (EditVLANDialogModel)this.model;
        // Clearing the selection first means that selecting the model's port always fires a
        // SELECTED event, even if that port was already selected. That event sets the untagged box
        // through the port listener.
        cb_port.setSelectedItem(null);
	tf_name.setText(model.getName());
	cb_port.setSelectedItem(model.getPort());
    }
    private void getPeerDataFromModel()
    {
        EditVLANDialogModel model = (EditVLANDialogModel)this.model;
        // The same clear-then-select step makes the peer port listener recompute the peer untagged
        // box.
        cb_peerport.setSelectedItem(null);
	tf_peername.setText(model.getPeerName());
	cb_peerport.setSelectedItem(model.getPeerPort());
    }
    
    public Class getModelClass()
    {
        return EditVLANDialogModel.class;
    }
    
    /**
     * For a CO node with VID traffic edit, only the name and VID are written, and port and tag are
     * set to null. Otherwise the local port and tag are written, with tag = !untagged, so a
     * checked untagged box stores BoolYN false. Peer values are written only when "apply to peer"
     * is checked.
     */
    public boolean performEdit()
    {
	EditVLANDialogModel model = (EditVLANDialogModel)this.model;
	if (model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
	    model.setName(tf_name.getText());
	    model.setVID(Integer.valueOf(tf_vid.getText()));
	    model.setPort(null);
	    model.setTag(null);
    	} else {
	    model.setName(tf_name.getText());
	    model.setPort((EthAid)cb_port.getSelectedItem());
	    model.setVID(Integer.valueOf(tf_vid.getText()));
	    model.setTag(BoolYN.valueOf(!ch_untagged.isSelected()));
	    if (ch_applypeer.isSelected())
	    {
		model.setPeerName(tf_peername.getText());
		model.setPeerPort((EthAid)cb_peerport.getSelectedItem());
		model.setPeerTag(BoolYN.valueOf(!ch_peeruntagged.isSelected()));
	    }
	}
        return model.performEdit();
    }
}

/*
 * Swing dialog panel for changing which protocols an existing access-list host entry allows, with
 * the host's IP address shown but locked. Every method works on the model held in the inherited
 * model field. getFromModel copies the entry into the checkboxes, hasInputErrors and needWarning
 * check the choices, and performEdit writes them back and sends the update, and can also send it
 * to a peer. setVersionSupport hides what the support object rules out, and checkPeerAvailability
 * clears the peer option once the model reports the peer unavailable.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Protocol;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.ACLHostEditDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLHostEditDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_proto = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	DialogTextField tf_IP = new DialogTextField();
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();
	
	/**
	 * Builds the layout, then caps the IP field at 15 characters, the length of the longest dotted
	 * IPv4 address, 255.255.255.255. The cast relies on DialogTextField using a TL1StringDocument.
	 */
	public ACLHostEditDialogContent(){

		try {
			jbInit();
		}
		catch(Exception e) {
			// A failing jbInit is only printed, so construction still finishes with whatever
			// layout was built.
			e.printStackTrace();
		}
        ((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
	}
	
	public void setVersionSupport(MLSupport sup){
	    // The SSH box is shown only when the reported SSH support is exactly 3. Otherwise it is
	    // also unticked, so a hidden box cannot send SSH as enabled in performEdit.
	    if (sup.getSshSupport()==3) {
	        ch_ssh.setVisible(true);
	    }
	    else {
	        ch_ssh.setVisible(false);
	        ch_ssh.setSelected(false);
	    }
			    
		ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
	}
	                        	    
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
		jLabel1.setPreferredSize(new Dimension(200, 0));
		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		this.setMinimumSize(new Dimension(0, 0));
		// Layout: labels in column 0, the IP field in row 0, the four protocol boxes in rows 2 to
		// 5 of column 1, and the peer box across two columns in row 6.
		this.add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_http, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// Text-less spacer across three columns of row 0. Its 300-pixel right inset and 200-pixel
		// preferred width hold the panel wider than its short fields.
		this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	public void getFromModel() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel)this.model;
		tf_IP.setEnabled(false); // not possible to modify IP address of existing entry.
		tf_IP.setText(model.getIp());
		// Each box starts from the model's current flag for its protocol, so needWarning can later
		// compare against these starting values.
		ch_telnet.setSelected(model.isProtoEnabled(Protocol.TELNET));
		ch_ssh.setSelected(model.isProtoEnabled(Protocol.SSH));
		ch_snmp.setSelected(model.isProtoEnabled(Protocol.SNMP));
		ch_http.setSelected(model.isProtoEnabled(Protocol.HTTP));
		// When a peer is available, the box text is filled with the peer's config and TID.
		// Otherwise the box is disabled and shows a fixed text.
		if(model.isApplyToPeerAvailable()) {
			ch_ApplyToPeer.setEnabled(true);
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer"), new Object[] {model.getPeerConfig(), model.getPeerTID()}));
		}
		else {
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer.Disabled"));
		}
	}

	static Class aclHostEditDialogModelClass;

	/**
	 * Looks up the model class on first call and caches it in the static field for later calls.
	 */
	public Class getModelClass() {
		return (aclHostEditDialogModelClass == null) ? (aclHostEditDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ACLHostEditDialogModel")) : aclHostEditDialogModelClass;
	}

	public boolean performEdit(){
		ACLHostEditDialogModel model = (ACLHostEditDialogModel)this.model;
		// The address is rebuilt from the model's own value because the IP field is locked. Only
		// the protocol flags come from the checkboxes.
		model.setIP(new IPAddress(model.getIp()));
		model.setTelnet(ch_telnet.isSelected());
		model.setSsh(ch_ssh.isSelected());
		model.setSnmp(ch_snmp.isSelected());
		model.setHttp(ch_http.isSelected());
		// Failures are collected rather than thrown at once, so a local failure and a peer failure
		// can be reported together.
		LinkedList excList = null;
		boolean continueEdit = true;
		try {
			model.doUpdateACLHost();
		}
		catch(TL1ErrorException e) {
			if(excList == null)
				excList = new LinkedList();
			excList.addLast(e);
		}
		catch(TimeoutException e) {
			if(excList == null)
				excList = new LinkedList();
			excList.addLast(e);
			// A timeout on the local update also skips the peer update. A TL1 error does not, so
			// the peer is still tried.
			continueEdit = false;
		}
		// For example, a local TL1 error with the peer box visible and ticked still calls
		// doUpdateACLHostToPeer. The error list then holds one or two entries.
		if(continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) {
			try {
				model.doUpdateACLHostToPeer();
			}
			catch(TL1ErrorException e) {
				if(excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			}
			catch(TimeoutException e) {
				if(excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			}
		}
		if(excList != null) {
			// Any collected failure ends in an exception, so the method never returns false.
			throw new OperationFailedException(excList, "A failure occured during this operation");
		}
		return true;
	}
	
	public void setFocusOnErrorField(){
		tf_IP.requestFocus();
	}

	public boolean hasInputErrors(){
		// At least one of the four protocols must stay ticked. getInputErrorMessage tests the same
		// condition.
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
			return true;
		else
			return false;
	}

	public String getInputErrorMessage(){
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
		else
			return super.getInputErrorMessage();
	}

	public boolean needWarning() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel)this.model;
		// Warns only while the access list is enabled and a protocol the entry had is now
		// unticked. For example, going from TELNET and SSH to TELNET alone warns, while adding
		// HTTP alone does not.
		if(model.getMetaLightNE().getACL().isEnabled() && ((model.isProtoEnabled(Protocol.TELNET) && !ch_telnet.isSelected()) ||
			(model.isProtoEnabled(Protocol.HTTP) && !ch_http.isSelected()) ||
			(model.isProtoEnabled(Protocol.SSH) && !ch_ssh.isSelected()) ||
			(model.isProtoEnabled(Protocol.SNMP) && !ch_snmp.isSelected()))) {
			return true;
		}
		return false;
	}

	public String getWarningMessage() {
		return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), new Object[] {((ACLHostEditDialogModel)model).getIp()});
	}

    public void checkPeerAvailability() {
        // A ticked peer box is unticked and disabled when the model reports the peer unavailable.
        // Nothing here enables it again.
        if((ch_ApplyToPeer.getSelected() == Boolean.TRUE) && !model.isPeerAvailable()) {
            ch_ApplyToPeer.setSelected(false);
            ch_ApplyToPeer.setEnabled(false);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an error so getModelClass needs no throws
     * clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

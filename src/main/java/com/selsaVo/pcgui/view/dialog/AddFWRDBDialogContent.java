/*
 * Swing dialog panel for adding a MAC address entry bound to a chosen port. The MAC field's
 * document limits typing to at most 12 hex digits. hasInputErrors and getInputErrorMessage then
 * reject an empty, unparsable or already-present address, checked in the same order. performEdit
 * parses the text again and passes the address and selected port to the model. setVersionSupport
 * trims the port list built in jbInit, so it can only act after construction.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.model.dialog.AddFWRDBDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AddFWRDBDialogContent extends DialogContent {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
  DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
  DialogTextField tf_MAC = new DialogTextField();
  DialogComboBox cb_Port = new DialogComboBox();
  JLabel jLabel1 = new JLabel();

  /**Construct the panel*/
  public AddFWRDBDialogContent(String args[])
  {
    // The arguments are ignored; this only delegates to the no-argument constructor.
    this();
  }
  public AddFWRDBDialogContent() {
    try  {
      jbInit();
    }
    catch(Exception e)    {
    	e.printStackTrace();
    }
    
    // accepts at most 12 hexadecimal digits, beeps on anything else
    tf_MAC.setDocument(new PlainDocument() {
    	int maxLen = 12;
      	public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
      		String text_before = getText(0, getLength());
      		// For example, inserting "G" at offset 4 of "00AB" gives "00ABG". That fails the hex
      		// check, so the field beeps and stays unchanged.
      		String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);
      		if (text_after.length() > maxLen || !check(text_after))
      			Toolkit.getDefaultToolkit().beep();
      		else
      			super.insertString(offs, s, a);
      	}
	      	boolean check(String s) {
	      		try {
	      			// Parsing with a 0x prefix accepts only hex digits. Twelve of them make 48
	      			// bits, which always fit in a long, so the length check alone bounds the
	      			// value.
	      			Long.decode("0x" + s);
					return true;
				}
	      		catch (NumberFormatException e) {
					return false;
	      		}
	      	}
      }
    );
    
  }

	public boolean hasInputErrors(){
		AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;

		String mac_str = tf_MAC.getText().trim();
		if(mac_str.length() == 0)
		  return true;

		MACAddress addr = null;
		try {
			addr = new MACAddress(mac_str);
		}
		catch(IllegalArgumentException exc) {
		  return true;
		}

		// An address already held by the model counts as an input error.
		return model.contains(addr);
	}

	public String getInputErrorMessage(){
		AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;

		String mac_str = tf_MAC.getText().trim();
		if(mac_str.length() == 0)
			return GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.EmptyMAC");

		MACAddress addr = null;
		try {
			addr = new MACAddress(mac_str);
		}
		catch(IllegalArgumentException exc) {
			return GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.InvalidMAC");
		}

		// Reached only for a parsed address, so the message shows the address in MACAddress form
		// rather than the raw text.
		if(model.contains(addr))
			return MessageFormat.format(GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.ExistingMAC"), new Object[] {addr});

		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField() {
		tf_MAC.requestFocus();
	}

	public boolean performEdit() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;
		// Parses the field again. This relies on hasInputErrors having passed, because MACAddress
		// throws IllegalArgumentException on bad text.
		model.setAddress(new MACAddress(tf_MAC.getText().trim()));
		// Every combo item added in jbInit is an Aid, so the cast holds.
		model.setPort((Aid)cb_Port.getSelectedItem());
		model.performEdit();
		return true;
	}

	static Class addFWRDBDialogModelClass;
	
	public Class getModelClass() {
		return (addFWRDBDialogModelClass == null) ? (addFWRDBDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.AddFWRDBDialogModel")) : addFWRDBDialogModelClass;
	}

	/**
	 * Nothing is read back from the model, so the field and combo keep their initial contents.
	 */
	public void getFromModel() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;
	}
	
	public void setVersionSupport(MLSupport sup) {
	    // When the reported Eth2 support is 1, the second Ethernet entry added in jbInit is
	    // removed by equality.
	    if (sup.getEth2Support() == 1) {
	        cb_Port.removeItem(EthAid.Eth(2));
	    }
	}  

  /**Component initialization*/
  private void jbInit() throws Exception  {
	// Port order: Ethernet 1, Ethernet 2, the COLAN port, then HSL 1. The first one stays selected
	// by default.
	cb_Port.addItem(EthAid.Eth(1));
	cb_Port.addItem(EthAid.Eth(2));
	cb_Port.addItem(EthAid.COLAN());
	cb_Port.addItem(HSLAid.HSL(1));
	dialogBoldLabel1.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.MACAdderss"));
    this.setLayout(gridBagLayout1);
    dialogBoldLabel2.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.Port"));
    tf_MAC.setColumns(17);
    this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // Text-less spacer in row 1 across three columns. Its 380-pixel right inset widens the panel.
    this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
  }

  /**
   * Always returns false, so the edit is not skipped when the user has typed nothing.
   */
  public boolean skipEditWhenNoUserInput() {
  	return false;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, keeping getModelClass free of checked
   * exceptions.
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

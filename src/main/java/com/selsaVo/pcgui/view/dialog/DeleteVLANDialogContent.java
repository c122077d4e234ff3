/*
 * Dialog panel that confirms deletion of one VLAN, a contiguous range of VLANs or, when built with
 * a DELETEALL parameter, all VLANs, optionally also on the peer node. Two radio buttons switch
 * between the single VID shown from the model and a start/end pair the user types, and focus and
 * item listeners keep the selected button in step with the field being used. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each repeat the same checks on the current fields,
 * so a change to the VID bounds or to the range-size limit must be made in all three. performEdit
 * copies the box, the deleteAll flag and the chosen VIDs to the model, then runs its edit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.DeleteVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * <p>Title: VLAN Delete Dialog Content</p>
 * <p>Description: Delete a VLAN or a range of VLANs</p>
 */

public class DeleteVLANDialogContent extends DialogContent {
	MultiValueCheckBox jCheckBox1      = new MultiValueCheckBox();
	GridBagLayout      gridBagLayout1  = new GridBagLayout();
	/**
	 * Shows the model's VID. It is a label rather than a text field, so the single VID cannot be
	 * typed.
	 */
	DialogPlainLabel  tf_vid           = new DialogPlainLabel();	

	DialogBoldLabel   l_startVid         = new DialogBoldLabel();
	DialogTextField   tf_startVid	    = new DialogTextField();

	DialogBoldLabel   l_endVid           = new DialogBoldLabel();
	DialogTextField   tf_endVid    	    = new DialogTextField();
	
	EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
	EnumerationRadioButton ch_rangeVid  = new EnumerationRadioButton();
	EnumerationButtonGroup ch_vidGroup  = new EnumerationButtonGroup();

	DialogPlainLabel note = new DialogPlainLabel();
	/**
	 * Set only by the parameter constructor, then pushed into the model in both setModelObject and
	 * performEdit.
	 */
	private boolean deleteAll = false;

	ItemListener singleListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
			}								   
		}		  
	};

	/**
	 * Leaving range mode disables the end field and clears both range fields, so stale range
	 * values do not survive a switch back to single mode.
	 */
	ItemListener rangeListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				tf_endVid.setEnabled(true);
			} else {
				tf_endVid.setEnabled(false);
				tf_startVid.setText("");
				tf_endVid.setText("");
			}			
		}		  
	};
	/**
	 * Attached to tf_vid in jbInit, so focusing the single VID selects single mode.
	 */
	FocusListener singleTextListener = new FocusListener() {
		public void focusGained(FocusEvent fe) {
			ch_singleVid.setSelected(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};
	
	/**
	 * Attached only to the start field; focusing it selects range mode and enables the end field.
	 */
	FocusListener rangeTextListener = new FocusListener() {
		public void focusGained(FocusEvent fe) {
			ch_rangeVid.setSelected(true);
			tf_endVid.setEnabled(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};
	
	/**
	 * The constructor
	 */
	public DeleteVLANDialogContent(){
		// Delegates with null parameters, which leaves deleteAll false.
		this( (String[])null );
	}

	/**
	 * The constructor; a first parameter of "DELETEALL" deletes all VLANs
	 */
	public DeleteVLANDialogContent(String[] parameters){
		if(parameters != null){
			if(parameters.length > 0){
				// Only the first parameter is checked, ignoring case. An empty array or any other
				// value leaves deleteAll false.
				if(parameters[0].equalsIgnoreCase("DELETEALL"))
					deleteAll = true;
			}
		}

		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each range field gets its own IntegerDocument, because two fields sharing one document
		// would show the same text.
		tf_startVid.setDocument(new IntegerDocument(4));
		tf_endVid.setDocument(new IntegerDocument(4));
	}

	/**
	 * GUI init
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;

		// Single mode is the starting selection.
		ch_singleVid.setSelected(true);
		jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
		// The radio buttons reuse the add-VLAN dialog's labels and get the bold-label font and
		// colour so they match l_endVid.
		ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
		ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
		l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));	
		
		ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

		ch_singleVid.addItemListener(this.singleListener);
		ch_rangeVid.addItemListener(this.rangeListener);
		tf_startVid.addFocusListener(rangeTextListener);
		tf_vid.addFocusListener(singleTextListener);

		tf_startVid.setColumns(7);
		tf_endVid.setColumns(7);

		ch_vidGroup.add(ch_singleVid);
		ch_vidGroup.add(ch_rangeVid);
		
		this.setLayout(gridBagLayout1);
		// Row 0 holds the single-VID button and its label. Row 1 holds the range button, the start
		// field, the end label, the end field and the note, which spans four columns and takes the
		// spare width. Column 2 is left empty.
		this.add(ch_singleVid,                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(tf_vid,                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(ch_rangeVid,                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));		
		this.add(tf_startVid,                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_endVid,                         new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
											  GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(tf_endVid,                  new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(note,                        new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 5, 0), 0, 0));
	}

	/**
	 * Skip edit when there is no user input
	 */
	public boolean skipEditWhenNoUserInput() {return false;}

	/**
	* Perform update to model object
	*/
	public boolean performEdit() {
		// The peer flag and deleteAll are set before the branch, so single and range deletes both
		// carry them.
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		model.setDeleteFromPeer(jCheckBox1.isSelected());
		model.setDeleteAll(deleteAll);
		if (ch_singleVid.isSelected()) {
			// In single mode the model keeps the VID it already holds, since tf_vid is read-only
			// and nothing is copied back.
			model.setIsRange(false);
			model.performEdit();
		} else {
			// These parse without checks and rely on the fields having passed hasInputErrors;
			// empty text would throw NumberFormatException.
			Integer startVid = Integer.valueOf(tf_startVid.getText());
			Integer endVid   = Integer.valueOf(tf_endVid.getText());

			model.setIsRange(true);
			model.setVID(startVid);
			model.setEndVID(endVid);
			try {
				model.performEdit();
			} finally {
				model.setIsRange(false);
			}
		}
		// Returns true whatever the model's edit reports.
		return true;
	}
	
	/**
	 * Get the class to be bounded to model object
	 */
	static Class deleteVLANDialogModelClass;
	public Class getModelClass() {
		if (deleteVLANDialogModelClass == null) {
			deleteVLANDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.DeleteVLANDialogModel");
		}

		return deleteVLANDialogModelClass;
	}
	
	public void getFromModel()    {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		jCheckBox1.setText(java.text.MessageFormat.format(
			GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
			model.getPeerNodeConfig(),
			model.getPeerTID()));
		// getVid must be non-null, because toString is called on it.
		tf_vid.setText(model.getVid().toString());
		// The note shows the model's maximum number of VLANs allowed in one range.
		note.setText(java.text.MessageFormat.format(
			GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),new Integer(model.getMaxRange())));
	}

	public boolean needWarning() {
		return true;
	}

	public String getWarningMessage() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;

		Integer startVid = null;
		Integer endVid   = null;

		// In range mode both fields are parsed. In single mode endVid stays null, which selects
		// the single-VLAN message below.
		if (ch_rangeVid.isSelected()) {
			endVid = Integer.valueOf(tf_endVid.getText());
			startVid = Integer.valueOf(tf_startVid.getText());
		} else {
			startVid = Integer.valueOf(tf_vid.getText());
		}

		// deleteAll takes precedence over both other messages. A range such as 10 to 10 gives a
		// difference of 0 and falls through to the single-VLAN message for VID 10.
		if(deleteAll){
			return GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg");
		}
		else if(endVid != null && ((endVid.intValue() - startVid.intValue()) > 0))
			return java.text.MessageFormat.format(
				GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"),
				startVid,
				endVid);
		else
			return java.text.MessageFormat.format(
				GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"),
				startVid);

	}

	public boolean hasInputErrors() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;

		boolean isRangeSelected = ch_rangeVid.isSelected();

		String vidStart_str;

		if (isRangeSelected) {
			vidStart_str = tf_startVid.getText();
		} else {
			vidStart_str = tf_vid.getText();
		}

		String vidEnd_str  = tf_endVid.getText();

		int vidStart = 0, vidEnd = 0;

		// The assignment inside the condition parses the start only after the empty check has
		// passed; valid VIDs run from 1 to 4094.
		if( vidStart_str.length() == 0 ||
			(vidStart = Integer.parseInt(vidStart_str)) < 1 ||
			(vidStart > 4094) ) {
			return true;
		}

		if(isRangeSelected) {
			// Example: start 100 and end 199 span 199 - 100 + 1 = 100 VLANs, which passes only if
			// getMaxRange() is at least 100.
			if(vidEnd_str.length() == 0 ||
				 (vidEnd = Integer.parseInt(vidEnd_str)) < 1 ||
				 (vidEnd > 4094) ||
				 vidEnd < vidStart ||
				 vidEnd - vidStart + 1 > model.getMaxRange()){
				return true;
			}
		}

		return false;
	}

	public String getInputErrorMessage() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		
		boolean isRangeSelected = ch_rangeVid.isSelected();
		
		String vidStart_str;

		if (isRangeSelected) {
			vidStart_str = tf_startVid.getText();
		} else {
			vidStart_str = tf_vid.getText();
		}

		String vidEnd_str  = tf_endVid.getText();

		int startVid = 0, endVid = 0;
		

		// Checks run in the same order as hasInputErrors, so the message reports the first failing
		// rule: missing start, start out of bounds, missing end, bad end, range too large.
		if (vidStart_str.length() == 0) {
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
		}

		startVid = Integer.parseInt(vidStart_str);

		if ((startVid < 1) || (startVid > 4094)) {
			return java.text.MessageFormat.format(
				GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
				new Integer(4094));
		}

		if (isRangeSelected) {

			if (vidEnd_str.length() == 0) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
			}

			endVid = Integer.parseInt(vidEnd_str);

			if ((endVid < 1) || (endVid > 4094) || (startVid > endVid)) {
			return java.text.MessageFormat.format(
				GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidRangeVID"),
					new Integer(startVid),
					new Integer(4094));
			}
			
			if ((endVid - startVid + 1) > model.getMaxRange()) {
				return java.text.MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
							new Integer(model.getMaxRange()));
			}			
		}

		// No rule here failed, so the superclass message applies.
		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		
		boolean isRangeSelected = ch_rangeVid.isSelected();
		
		String vidStart_str;

		if (isRangeSelected) {
			vidStart_str = tf_startVid.getText();
		} else {
			vidStart_str = tf_vid.getText();
		}

		String vidEnd_str  = tf_endVid.getText();

		int vidStart = 0, vidEnd = 0;
		

		if( vidStart_str.length() == 0 ||
			(vidStart = Integer.parseInt(vidStart_str)) < 1 ||
			(vidStart > 4094) )  {

			// Focus goes to whichever field supplied the start VID.
			if (isRangeSelected) {
				tf_startVid.requestFocus();
			} else {
				tf_vid.requestFocus();
			}
			return;
		}

		if(isRangeSelected &&
			   (vidEnd_str.length() == 0 ||
			  (vidEnd = Integer.parseInt(vidEnd_str)) < 1 ||
			  (vidEnd > 4094) ||
			  (vidStart > vidEnd))                        ||
			  ((vidEnd - vidStart + 1) > model.getMaxRange())) {

			// Any failing end check moves focus to the end field.
			tf_endVid.requestFocus();
			return;
		}

		super.setFocusOnErrorField();
	}

	/**
	 * Pushes deleteAll into each model as it is attached, so the model carries the flag before any
	 * edit runs.
	 */
	public void setModelObject(DialogModel dm){
		super.setModelObject(dm);
		((DeleteVLANDialogModel)dm).setDeleteAll(deleteAll);
	}
	
	/**
	 * Overridden with an empty body, so this dialog sets no default focus.
	 */
	public void setDefaultFocus() {}

	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError for getModelClass.
	 */
	static Class loadClass(String className) {
		Class ret;
		try {
			ret = Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return ret;
    }

}

/*
 * Builds the Swing panel of a bridge trace trigger dialog and copies values between its widgets
 * and a BridgeTracerDialogModel. getFromModel loads the model into the widgets and ends in
 * setGraphElements, which rebuilds the grid-bag layout for the chosen trigger type and the model's
 * VLAN mode. The listeners on the trigger combo box and on the two radio buttons keep field
 * documents, enabled states and layout in step with the user's choices. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField walk the same decision tree, so a change to one
 * check must be made in all three. performEdit writes the widgets back to the model and returns
 * the model's own result.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.TraceTriggerType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.BridgeTracerDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BridgeTracerDialogContent extends DialogContent {


    private static final String NULL_SELECTION_OBJECT = " ";

    /**
     * Inclusive VLAN ID bounds used by all three validation methods; for example 4095 passes and
     * 4096 fails, and a 4-digit field can hold values up to 9999, so this range check is what
     * rejects the rest.
     */
    final int MIN_VID = 0;
    final int MAX_VID = 4095;

    /**
     * Reacts to a change of trigger type; only SELECTED events do work, so the deselection event
     * for the old item does nothing and the rebuild runs once per change.
     */
    ItemListener listener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // A VLAN trigger makes tf_up take up to 4 digits for a VLAN ID; every other
                // trigger gets a MacDocument limited to 12 hex digits.
                if (cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN))
                    tf_up.setDocument(new IntegerDocument(4));
                else
                    tf_up.setDocument(new MacDocument(BridgeTracerDialogContent.this));

                // Both fields are cleared after the rebuild so a value typed for one trigger type
                // is not carried into the other.
                setGraphElements();
                tf_down.setText("");
                tf_up.setText("");
            }

        }
    };


    /**
     * Reacts to the "all" or "single" radio being selected; the single-value field is enabled only
     * with ch_singleVid, and it is cleared otherwise so that performEdit and the checks never see
     * a stale value.
     */
    ItemListener vidRbListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                if (ch_singleVid.isSelected()) {
                    tf_down.setEnabled(true);
                } else {
                    tf_down.setEnabled(false);
                    tf_down.setText("");
                }

                // For non-VLAN triggers the VLAN combo's enabled state also depends on the radio
                // choice, so it is recomputed here.
                if (!cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN))
                    setEnablePortSelectionForMAC();
            }
        }
    };

    /**
     * OK and Cancel buttons, handed to the dialog by getActions.
     */
    private Action[] actions = {ControlDialog.OK_ACTION, ControlDialog.CANCEL_ACTION};
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout noteLayout = new GridBagLayout();
    /**
     * tf_down holds the single trigger value in DTAG or USER VLAN mode; tf_up holds MAC hex
     * digits, or the VLAN ID in the other VLAN modes.
     */
    DialogTextField tf_down = new DialogTextField();
    DialogTextField tf_up = new DialogTextField();
    DialogPlainLabel l_mainRowUp = new DialogPlainLabel();
    DialogPlainLabel l_triggerType = new DialogPlainLabel();
    DialogPlainLabel l_mainRowDown = new DialogPlainLabel();
    /**
     * Lists the TraceTriggerType values; the Class is loaded once on first use and then cached in
     * the static field for later panels.
     */
    DialogComboBox cb_filter = new DialogComboBox(traceTriggerTypeClass == null ? (traceTriggerTypeClass = loadClass("com.selsaVo.mlenum.TraceTriggerType")) : traceTriggerTypeClass);
    /**
     * Filled by fillVlanComboBox with sorted Integer VIDs, which the casts to Integer elsewhere
     * rely on.
     */
    DialogComboBox cb_vlan = new DialogComboBox();
    EnumerationRadioButton ch_allVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    JLabel jLabel1 = new JLabel();
    /**
     * Class objects cached by the field initializer and getModelClass so that loadClass runs only
     * once per class.
     */
    static Class traceTriggerTypeClass;
    static Class bridgeTracerDialogModelClass;

    //Construct the panel
    public BridgeTracerDialogContent() {
        // A failure in jbInit is only printed, so the panel can come up partly built.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Builds the first layout, the MAC one, matching the MacDocument put on tf_up; the combo
     * listener is attached here, but the radio listeners wait for setModelObject.
     */
    void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        cb_filter.addItemListener(listener);
        tf_down.setColumns(6);
        tf_down.setDocument(new IntegerDocument(4));
        tf_up.setColumns(15);
        tf_up.setDocument(new MacDocument(this));
        l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.TriggerType"));
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports"));
        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan"));
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText("");

        // The group keeps the two radios exclusive; "all" starts selected, and since no radio
        // listener is attached yet this fires nothing.
        ch_vidGroup.add(ch_singleVid);
        ch_vidGroup.add(ch_allVid);
        ch_allVid.setSelected(true);

        add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 10, 0));

        add(cb_filter, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

        add(l_mainRowUp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        add(l_mainRowDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 100, 0));

        add(tf_up, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 10), 0, 0));

        add(ch_allVid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(ch_singleVid, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        // cb_vlan shares cell (1,4) with ch_singleVid and is anchored EAST, so it sits to the
        // right of the radio button.
        add(cb_vlan, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));

        // An empty label with weighty 1.0 takes up spare height, keeping the rows above pinned to
        // the top.
        add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    // return true if there are gui problems;
    // otherwise return false
    public boolean hasInputErrors() {
        // Returns true at the first failing check, in this order: trigger type, VLAN mode, radio
        // choice, empty field, range, then port stacking in USER mode; for example VLAN trigger,
        // DTAG mode, single value "5000" gives true because 5000 > 4095.
        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        if (((TraceTriggerType) cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (m.getVlanMode().equals(VlanMode.DTAG) || m.getVlanMode().equals(VlanMode.USER)) {
                if (ch_singleVid.isSelected()) {
                    if (tf_down.getText().trim().equals("")) 
                    	return true;
                    
                    int vid = Integer.valueOf(tf_down.getText().trim()).intValue();

                    if (vid < MIN_VID || vid > MAX_VID) 
                    	return true;
                    
                    // Only USER mode asks the model whether the ports of the VLAN picked in
                    // cb_vlan are stacked; DTAG skips this check.
                    if (m.getVlanMode().equals(VlanMode.USER))
	                    if (m.isVlanPortsNotStacked( (Integer)cb_vlan.getSelectedItem() )) 
	                    	return true;
                }
            } else {
                // In VLAN modes other than DTAG and USER the VLAN ID is typed into tf_up, so the
                // same empty and range checks apply to that field.
                if (tf_up.getText().trim().equals("")) 
                	return true;
                
                int vid = Integer.valueOf(tf_up.getText().trim()).intValue();

                if (vid < MIN_VID || vid > MAX_VID)	
                	return true;
            }
        } else {
            // For a non-VLAN trigger only emptiness is checked; MacDocument has already kept the
            // text to at most 12 hex digits.
            if (tf_up.getText().trim().equals("")) 
            	return true;
        }

        return false;
    }

    // provide input error text to be shown in dialog
    public String getInputErrorMessage() {
        // Mirrors hasInputErrors branch for branch and returns the localized text for the first
        // failing check, so the two must stay in step; when nothing fails it returns the
        // superclass message.
        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        if (((TraceTriggerType) cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (m.getVlanMode().equals(VlanMode.DTAG) || m.getVlanMode().equals(VlanMode.USER)) {
                if (ch_singleVid.isSelected()) {
                    if (tf_down.getText().trim().equals("")) 
                    	return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");
                    
                    int vid = Integer.valueOf(tf_down.getText().trim()).intValue();

                    if (vid < MIN_VID || vid > MAX_VID) 
                    	return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
                    
                    if (m.getVlanMode().equals(VlanMode.USER))
	                    if (m.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) 
	                    	return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidState");
                }
            } else {
                if (tf_up.getText().trim().equals("")) 
                	return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");

                int vid = Integer.valueOf(tf_up.getText().trim()).intValue();

                if (vid < MIN_VID || vid > MAX_VID) 
                	return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
            }
        } else {
            if (tf_up.getText().trim().equals( "")) 
            	return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingMAC");
        }
        return super.getInputErrorMessage();
    }

    /**
     * Walks the same tree and moves focus to the field behind the first failure; the USER stacking
     * failure focuses tf_down even though the cause is the VLAN chosen in cb_vlan.
     */
    public void setFocusOnErrorField() {
        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        if (((TraceTriggerType) cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (m.getVlanMode().equals(VlanMode.DTAG) || m.getVlanMode().equals(VlanMode.USER)) {
                if (ch_singleVid.isSelected()) {
                    if (tf_down.getText().trim().equals("")) {
                        tf_down.requestFocus();
                        return;
                    }
                    int vid = Integer.valueOf(tf_down.getText().trim()).intValue();
                    if (vid < MIN_VID || vid > MAX_VID) {
                        tf_down.requestFocus();
                        return;
                    }

                    if (m.getVlanMode().equals(VlanMode.USER))
	                    if (m.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
	                        tf_down.requestFocus();
	                        return;
	                    }
                }
            } else {
                if (tf_up.getText().trim().equals("")) {
                    tf_up.requestFocus();
                    return;
                }
                int vid = Integer.valueOf(tf_up.getText().trim()).intValue();
                if (vid < MIN_VID || vid > MAX_VID) {
                    tf_up.requestFocus();
                    return;
                }
            }
        } else {

            if (tf_up.getText().trim().equals("")) {
                tf_up.requestFocus();
                return;
            }
        }
    }

    /**
     * Refills cb_vlan with the model's VIDs in ascending order; for example VLANs 30, 5 and 12
     * list as 5, 12, 30, and with no model vid the first one, 5, is selected.
     */
    private void fillVlanComboBox() {
        VLAN[] vlan = ((BridgeTracerDialogModel) model).getAllVlans();
        Integer vlanId = ((BridgeTracerDialogModel) model).getVid();
        Integer[] vlans = new Integer[vlan.length];

        // The combo is emptied first because every layout rebuild calls this again, and items
        // would otherwise pile up.
        cb_vlan.removeAllItems();

        for (int i = 0; i < vlan.length; i++) {
            vlans[i] = vlan[i].getVID();
        }

        Arrays.sort(vlans);

        for (int i = 0; i < vlans.length; i++) {
            cb_vlan.addItem(vlans[i]);
        }

        if (vlanId != null)
            cb_vlan.setSelectedItem(vlanId);
        else if (vlan.length > 0)
            cb_vlan.setSelectedIndex(0);
    }

    /**
     * Copies the model into the widgets; a null trigger type defaults to VLAN.
     */
    public void getFromModel() {
        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        TraceTriggerType trigType;

        if (m.getTrigType() == null)
            trigType = TraceTriggerType.VLAN;
        else
            trigType = m.getTrigType();

        // Changing the selection here can fire the combo listener, which rebuilds the layout and
        // clears both fields, so field text is written only after this line.
        cb_filter.setSelectedItem(trigType);

        if (trigType.equals(TraceTriggerType.VLAN)) {
            if (m.getVlanMode().equals(VlanMode.DTAG) || m.getVlanMode().equals(VlanMode.USER)) {
                tf_down.setDocument(new IntegerDocument(4));

                // A null or empty pattern in DTAG or USER mode stands for "don't care", and any
                // other pattern becomes the single trigger value.
                if (m.getPattern() == null || m.getPattern().equals("")) {
                    ch_allVid.setSelected(true);
                    tf_down.setEnabled(false);
                } else {
                    ch_singleVid.setSelected(true);
                    tf_down.setText(m.getPattern());
                    tf_down.setEnabled(true);
                }
            } else {
                tf_up.setDocument(new IntegerDocument(4));
                tf_up.setText(m.getPattern());
            }
        } else {
            tf_up.setDocument(new MacDocument(this));

            // For non-VLAN triggers a null model vid means all ports; any vid selects "members of
            // VLAN".
            if (m.getVid() == null)
                ch_allVid.setSelected(true);
            else
                ch_singleVid.setSelected(true);

            setEnablePortSelectionForMAC();

            tf_up.setText(m.getPattern());
        }

        setGraphElements();
    }

    /**
     * Loads the model class lazily and caches it in the static field.
     */
    public Class getModelClass() {
        Class c = bridgeTracerDialogModelClass;
    	
    	if( c== null )
    		bridgeTracerDialogModelClass = c = loadClass( "com.selsaVo.pcgui.model.dialog.BridgeTracerDialogModel");
    	
    	return c;
    }

    /**
     * Writes the widgets into the model and returns the model's own performEdit result.
     */
    public boolean performEdit() {
        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        m.setTrigType((TraceTriggerType) cb_filter.getSelectedItem());

        if (((TraceTriggerType) cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (m.getVlanMode().equals(VlanMode.DTAG) || m.getVlanMode().equals(VlanMode.USER)) {
                // A null pattern is stored for "don't care" or an empty field, matching how
                // getFromModel reads it back; the VLAN from cb_vlan is always stored in this mode.
                if (!ch_singleVid.isSelected() || tf_down.getText().equals("")) {
                    m.setPattern(null);
                }
                else
                    m.setPattern(tf_down.getText());

                m.setVid((Integer) cb_vlan.getSelectedItem());
            } else {
                // In the other VLAN modes the ID typed into tf_up is the pattern, and no vid is
                // kept.
                m.setPattern(tf_up.getText());

                m.setVid(null);
            }
        } else {
            // For non-VLAN triggers a vid is stored only when "members of VLAN" is chosen;
            // otherwise null means all ports.
            if (ch_singleVid.isSelected()) {
                m.setVid((Integer) cb_vlan.getSelectedItem());
            }
            else
                m.setVid(null);

            m.setPattern(tf_up.getText());
        }

        return m.performEdit();
    }

    public Action[] getActions() {
        return actions;
    }

    /**
     * The radio listeners are attached only here because their handler reads the model through
     * setEnablePortSelectionForMAC.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        ch_singleVid.addItemListener(vidRbListener);
        ch_allVid.addItemListener(vidRbListener);
    }

    /**
     * Rebuilds the MAC layout from scratch: trigger row, MAC field on row 1, and port choice on
     * rows 3 and 4 with cb_vlan beside the single radio.
     */
    private void setMacGraphics() {
        this.removeAll();

        add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 10, 0));

        add(cb_filter, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports"));

        add(l_mainRowUp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));

        add(l_mainRowDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan"));

        add(tf_up, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 10), 0, 0));

        add(ch_allVid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(ch_singleVid, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(cb_vlan, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 3, 7), 0, 0));

        add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        // In HUB mode a blank entry is appended after the VIDs loaded by fillVlanComboBox; the
        // call below then disables the combo.
        if (m.getVlanMode().equals(VlanMode.HUB))
            cb_vlan.addItem("   ");

        setEnablePortSelectionForMAC();
    }

    /**
     * HUB mode disables both the VLAN combo and the single radio; "all" disables only the combo
     * and leaves the radio as it was; otherwise both are enabled.
     */
    private void setEnablePortSelectionForMAC() {
        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        if (m.getVlanMode().equals(VlanMode.HUB)) {
            cb_vlan.setEnabled(false);
            ch_singleVid.setEnabled(false);
        } else if (ch_allVid.isSelected()) {
            cb_vlan.setEnabled(false);
        } else {
            cb_vlan.setEnabled(true);
            ch_singleVid.setEnabled(true);
        }
    }

    /**
     * DTAG and USER layout: cb_vlan moves to row 1 as the VLAN to trace, tf_down sits in column 2
     * beside the single-value radio, tf_up is left out, and the radio labels change to "don't
     * care" and "single value".
     */
    private void setVlanUserDtGraphics() {
        this.removeAll();

        add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 10, 0));

        add(cb_filter, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtUpLabel"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtDownLabel"));

        add(l_mainRowUp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));

        add(l_mainRowDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.DontCare"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.SingleTriggerValue"));

        add(cb_vlan, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 10), 0, 0));

        add(ch_allVid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(ch_singleVid, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(tf_down, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 10), 0, 0));

        add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Layout for the other VLAN modes: only the trigger combo and tf_up for the VLAN ID, with no
     * radios or VLAN list.
     */
    private void setVlanHubTrspGraphics() {
        this.removeAll();

        add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 10, 0));

        add(cb_filter, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanHubTrspUpLabel"));

        add(l_mainRowUp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));

        add(tf_up, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 10), 0, 0));

        add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Chooses and builds the layout for the current trigger type and VLAN mode at a fixed 280 by
     * 120 size, filling cb_vlan first wherever the layout shows it.
     */
    private void setGraphElements() {
        setMinimumSize(new Dimension(280, 120));
        setPreferredSize(new Dimension(280, 120));

        BridgeTracerDialogModel m = (BridgeTracerDialogModel) model;

        // Re-enables both widgets before the rebuild so that a disable left over from HUB mode
        // does not carry into another layout.
        cb_vlan.setEnabled(true);
        ch_singleVid.setEnabled(true);

        if (((TraceTriggerType) cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
        	if (m.getVlanMode().equals(VlanMode.DTAG) || m.getVlanMode().equals(VlanMode.USER)) {
                fillVlanComboBox();
                setVlanUserDtGraphics();
            } else {
                setVlanHubTrspGraphics();
            }
        } else {
            fillVlanComboBox();
            setMacGraphics();
        }

        // Hiding and showing the panel again makes Swing display the rebuilt children.
        setVisible(false);
        setVisible(true);
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so field
     * initializers and getModelClass need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {

            /* The class failed to load.
            So we signal the problem. */

            throw new NoClassDefFoundError(x.getMessage());
        }
    }


    // Accepts up to 12 hexadecimal digits of a MAC address
    static class MacDocument extends PlainDocument {

        /**
         * 12 hex digits are the 6 bytes of a MAC address.
         */
        int maxLen;

        private final BridgeTracerDialogContent content;

        MacDocument(BridgeTracerDialogContent c) {
            content = c;
            maxLen = 12;
        }

        /**
         * Splices str into the current text at pos and inserts it only if the result is at most 12
         * characters and all hex; otherwise it beeps and inserts nothing, so an over-long paste is
         * rejected whole rather than cut short. For example, "00A0C9" plus a 7-character paste
         * gives 13 characters and a beep.
         */
        public void insertString(int pos, String str, AttributeSet a)
                throws BadLocationException {
            String text_before = getText(0, getLength());
            String text_after =
                    new StringBuffer(text_before.substring(0, pos))
                            .append(str).append(text_before.substring(pos))
                            .toString();

            // Empty text skips check, since "0x" alone would not parse.
            if ((text_after.length() > maxLen)
                    || ((text_after.length() > 0) && !check(text_after))) {
                Toolkit.getDefaultToolkit().beep();
            } else {
                super.insertString(pos, str, a);
            }
        }

        boolean check(String a) {
            // true if the text parses as a hexadecimal number
            try {
                // The "0x" prefix makes Long.decode read the text as hex, and 12 hex digits fit in
                // a long; "00a0c9" parses, while "00g1", "-1" and text with spaces throw and are
                // refused.
                Long.decode(new StringBuffer().append("0x").append(a).toString());
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
    }
}

/*
 * Lays out one side's bridge fields in a grid and moves them between the screen and a
 * BridgeConfigDialogModel. getFromModel fills the fields and then calls updateVlanFields, which
 * the VLAN mode combo also triggers on every change, so the tag type row and the management VLAN
 * row each appear only for their own mode. performEdit parses the ageing text, so it relies on
 * hasInputErrors having rejected an empty field first. Each instance creates its peer through
 * createPeerContent, and hasComparingWarnings compares the two sides' VLAN mode selections.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.BridgeConfigDialogModel;
import com.selsaVo.pcgui.view.InnerDualDialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * One side of the dual bridge dialog (ED-BRIDGE): ageing time, scheduler, VLAN mode with its tag
 * type or management VLAN, and WRED. Only changed values are put in the model.
 */
public class BridgeConfigDialogContent extends InnerDualDialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_ageing = new DialogBoldLabel();
	DialogTextField tf_ageing = new DialogTextField();
	DialogPlainLabel l_seconds = new DialogPlainLabel();
	DialogBoldLabel l_schedule = new DialogBoldLabel();
	/**
	 * The combo's items come from the class that loadClass returns, and this runs during field
	 * initialization, before the constructor body.
	 */
	DialogComboBox cb_schedule = new DialogComboBox(loadClass("com.selsaVo.mlenum.SchedulerType"));
	DialogBoldLabel l_vlanMode = new DialogBoldLabel();
	DialogComboBox cb_vlanMode = new DialogComboBox(loadClass("com.selsaVo.mlenum.VlanMode"));
	DialogBoldLabel l_tagType = new DialogBoldLabel();
	DialogTextField tf_tagType = new DialogTextField();
	DialogBoldLabel l_mgmtVid = new DialogBoldLabel();
	DialogTextField tf_mgmtVid = new DialogTextField();
	MultiValueCheckBox ch_wred = new MultiValueCheckBox();

	public BridgeConfigDialogContent(String[] args) {
		this();
	}

	public BridgeConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Every later selection change, including the one getFromModel makes, re-evaluates which
		// VLAN rows are shown.
		cb_vlanMode.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateVlanFields();
			}
		});
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_ageing.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Ageing"));
		l_seconds.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Seconds"));
		l_schedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
		l_vlanMode.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.VlanMode"));
		l_tagType.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		l_mgmtVid.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.MgmtVid"));
		ch_wred.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Wred"));
		tf_ageing.setDocument(new IntegerDocument(6));
		tf_ageing.setColumns(6);
		tf_mgmtVid.setDocument(new IntegerDocument(4));
		tf_mgmtVid.setColumns(6);
		tf_tagType.setColumns(10);
		this.add(l_ageing, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_ageing, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Only column 2 has a horizontal weight (1.0), so it takes all spare width and the other
		// columns stay packed to the left.
		this.add(l_seconds, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_schedule, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_schedule, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_vlanMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_vlanMode, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_tagType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_tagType, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_mgmtVid, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_mgmtVid, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_wred, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * The scheduler and management VLAN widgets take the version's support levels, and the WRED
	 * box is also hidden unless its level equals 3; performEdit only sends WRED while the box is
	 * visible.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_schedule.setSupport(ver.getScheduleInBridgeSupport());
		cb_schedule.setSupport(ver.getScheduleInBridgeSupport());
		l_mgmtVid.setSupport(ver.getMgmtVidInBridgeSupport());
		tf_mgmtVid.setSupport(ver.getMgmtVidInBridgeSupport());
		ch_wred.setSupport(ver.getWredSupport());
		ch_wred.setVisible(ver.getWredSupport() == 3);
	}

	/**
	 * The tag type belongs to the DTAG mode and the management VLAN to the HUB mode.
	 */
	void updateVlanFields() {
		// Both checks are identity tests against the enum constants; any other mode, or no
		// selection, hides both rows.
		boolean dtag = cb_vlanMode.getSelectedItem() == VlanMode.DTAG;
		boolean hub = cb_vlanMode.getSelectedItem() == VlanMode.HUB;
		l_tagType.setVisible(dtag);
		tf_tagType.setVisible(dtag);
		l_mgmtVid.setVisible(hub);
		tf_mgmtVid.setVisible(hub);
	}

	/**
	 * The peer is a new instance whose peerContent points back here; hasComparingWarnings casts
	 * peerContent to this class, so the peer must be a BridgeConfigDialogContent.
	 */
	protected InnerDualDialogContent createPeerContent() {
		BridgeConfigDialogContent theContent = new BridgeConfigDialogContent();
		theContent.peerContent = this;
		return theContent;
	}

	public Class getModelClass() {
		return BridgeConfigDialogModel.class;
	}

	public void getFromModel() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
		// When the model has no ageing time, the model's default ageing is shown instead.
		tf_ageing.setText(String.valueOf(model.getAgeingTime() != null ? model.getAgeingTime() : model.getDefaultAgeing()));
		cb_schedule.setSelectedItem(model.getSchedule());
		cb_vlanMode.setSelectedItem(model.getVlanMode());
		tf_tagType.setText(model.getTagType());
		// A missing management VLAN shows as an empty field, which performEdit then skips.
		tf_mgmtVid.setText(model.getMgmtVid() != null ? model.getMgmtVid().toString() : "");
		ch_wred.setSelected(model.getWred() == BoolYN.YES);
		// Called directly because setSelectedItem fires no item event when the selection is
		// unchanged, and the rows must still match the loaded mode.
		updateVlanFields();
	}

	public boolean performEdit() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
		// If the model had no ageing time and the field still shows the default, the value is sent
		// anyway, because the parsed Integer never equals null.
		Integer ageing = Integer.valueOf(tf_ageing.getText());
		if (!ageing.equals(model.getAgeingTime()))
			model.setAgeingTime(ageing.intValue());
		// The scheduler is sent only when its support level equals 3, an item is selected, and
		// that item differs by identity from the model's.
		if (cb_schedule.getSupport() == 3 && cb_schedule.getSelectedItem() != null && cb_schedule.getSelectedItem() != model.getSchedule())
			model.setSchedule((SchedulerType)cb_schedule.getSelectedItem());
		if (cb_vlanMode.getSelectedItem() != null && cb_vlanMode.getSelectedItem() != model.getVlanMode())
			model.setVlanMode((VlanMode)cb_vlanMode.getSelectedItem());
		// Here visibility stands for the DTAG mode, so a tag type left over from another mode is
		// never sent; the trimmed text is compared, so added spaces alone count as no change.
		if (tf_tagType.isVisible() && !tf_tagType.getText().trim().equals(model.getTagType()))
			model.setTagType(tf_tagType.getText().trim());
		// Requires the HUB row to be visible, a support level of 3 and non-empty text; a value
		// equal to the model's is not sent again.
		if (tf_mgmtVid.isVisible() && l_mgmtVid.getSupport() == 3 && tf_mgmtVid.getText().length() != 0
				&& !Integer.valueOf(tf_mgmtVid.getText()).equals(model.getMgmtVid()))
			model.setMgmtVid(Integer.valueOf(tf_mgmtVid.getText()));
		// The box state is mapped to a BoolYN and sent only when it differs from the model's.
		if (ch_wred.isVisible() && BoolYN.valueOf(ch_wred.isSelected()) != model.getWred())
			model.setWred(BoolYN.valueOf(ch_wred.isSelected()));
		return model.performEdit();
	}

	/**
	 * An empty ageing field is the only error, and the message and focus methods below assume it.
	 */
	public boolean hasInputErrors() {
		return tf_ageing.getText().length() == 0;
	}

	public String getInputErrorMessage() {
		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingEmpty");
	}

	public void setFocusOnErrorField() {
		tf_ageing.requestFocus();
	}

	/** The bridge is always there: the dialog has no enabled check box. */
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	public void changeEnabled(Boolean enabled) {
	}

	/** Both ends of the link should use the same VLAN mode. */
	public boolean hasComparingWarnings() {
		// The selections are compared by identity, so two null selections count as equal.
		return cb_vlanMode.getSelectedItem() != ((BridgeConfigDialogContent)peerContent).cb_vlanMode.getSelectedItem();
	}

	public String getComparingWarningMessage() {
		return GlobalResources.getLocalString("BridgeConfigDialogContent.WarnMsg.VlanModeDiffers");
	}

	/**
	 * Differences between the sides never block the edit; only the VLAN mode warning applies.
	 */
	public boolean hasComparingErrors() {
		return false;
	}

	/** Class.forName also initializes the enumeration, which registers its values. */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

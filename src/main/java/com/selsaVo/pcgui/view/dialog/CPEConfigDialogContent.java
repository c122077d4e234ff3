/*
 * Fills a card type combo and a management check box from a CPEConfigDialogModel, and tracks the
 * enabled state that the surrounding dialog passes to changeEnabled. That flag decides which
 * widgets accept input, whether getErrorKey checks anything and whether needWarning fires.
 * performEdit works out which of the two commands are needed and hands both decisions to the model
 * in one call.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.CPEConfigDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JLabel;

/**
 * Inner content for a CPE unit: its card type (ENT-/ED-EQPT) and management over the HSL
 * (ED-COMM-CPE). Disabling a CPE whose HSL is up also removes its MLPs and HSL (the model does
 * that), so a warning is given first.
 */
public class CPEConfigDialogContent extends InnerDialogContent {

	/** Card types offered for a CPE; the current type is added when missing. */
	CardType ctypes[] = { CardType.ML_54N, CardType.ML_58N, CardType.ML_54C, CardType.ML_58C };

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_ctype = new DialogBoldLabel();
	DialogComboBox cb_ctype = new DialogComboBox();
	MultiValueCheckBox ch_mgmt = new MultiValueCheckBox();
	/**
	 * The label has no text and sits in row 0 with a 300-pixel right inset, which holds the panel
	 * to at least that width.
	 */
	JLabel jLabel1 = new JLabel();
	/**
	 * Holds the last state given to changeEnabled; the widgets treat null like FALSE, but only an
	 * explicit FALSE raises the warning.
	 */
	private Boolean enabled;

	public CPEConfigDialogContent(String[] args) {
		this();
	}

	public CPEConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_ctype.setText(GlobalResources.getLocalString("CPEConfigDialogContent.CardType"));
		ch_mgmt.setText(GlobalResources.getLocalString("CPEConfigDialogContent.Mgmt"));
		this.add(l_ctype, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_ctype, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_mgmt, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	public Class getModelClass() {
		return CPEConfigDialogModel.class;
	}

	public void getFromModel() {
		CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
		CardType type = model.getCType();
		for (int i = 0; i < ctypes.length; i++)
			cb_ctype.addItem(ctypes[i]);
		if (type != null && !Arrays.asList(ctypes).contains(type))
			cb_ctype.addItem(type);
		cb_ctype.setSelectedItem(type);
		ch_mgmt.setSelected(model.getMgmt() == BoolYN.YES);
		// Applies the model's enabled state to the widgets and passes it back to the model.
		changeEnabled(model.getEnabled());
	}

	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		boolean b = enabled != null && enabled.booleanValue();
		l_ctype.setEnabled(b);
		cb_ctype.setEnabled(b);
		ch_mgmt.setEnabled(b);
		((CPEConfigDialogModel)this.model).changeEnabled(enabled);
	}

	/**
	 * The card is sent when it is new or its type changed, the management flag when it changed.
	 */
	public boolean performEdit() {
		CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
		CardType type = (CardType)cb_ctype.getSelectedItem();
		// A card the model does not hold as enabled counts as new and is always sent with its
		// type; an enabled card is sent only when its type changed by identity.
		boolean editCpe = model.getEnabled() != Boolean.TRUE || type != model.getCType();
		if (editCpe)
			model.setCType(type);
		BoolYN mgmt = BoolYN.valueOf(ch_mgmt.isSelected());
		boolean editComm = mgmt != model.getMgmt();
		if (editComm)
			model.setMgmt(mgmt);
		return model.performEdit(editCpe, editComm);
	}

	public boolean hasInputErrors() {
		return getErrorKey() != null;
	}

	/**
	 * A card type is needed, and a CTC HSL needs a CTC card type.
	 */
	private String getErrorKey() {
		CardType type = (CardType)cb_ctype.getSelectedItem();
		// A CPE that is not explicitly enabled has no input errors.
		if (enabled != Boolean.TRUE)
			return null;
		if (type == null)
			return "CPEConfigDialogContent.ErrorMsg.MissingCardType";
		if (((CPEConfigDialogModel)model).isHslCTC() && !CardType.isCTCCPE(type))
			return "CPEConfigDialogContent.ErrorMsg.InvalidCTCCardType";
		return null;
	}

	public String getInputErrorMessage() {
		// The key is computed again, so this must only be called while hasInputErrors is true;
		// otherwise the key is null.
		return GlobalResources.getLocalString(getErrorKey());
	}

	public void setFocusOnErrorField() {
		cb_ctype.requestFocus();
	}

	public boolean needWarning() {
		// Warns only for an explicit FALSE on a CPE whose HSL is enabled.
		return enabled == Boolean.FALSE && ((CPEConfigDialogModel)model).isHslEnabled();
	}

	public String getWarningMessage() {
		// The number of assigned MLPs fills argument 0 of the localized pattern.
		return MessageFormat.format(GlobalResources.getLocalString("CPEConfigDialogContent.WarnMsg.DeleteHSL"),
				new Object[] {new Integer(((CPEConfigDialogModel)model).getNumOfAssignMlp())});
	}
}

/*
 * Lays out the HSL form, loads it from an HSLConfigDialogModel and writes the supported fields
 * back. setVersionSupport gives each control a support level, and performEdit sends a field only
 * when that level is 3, so the two must agree. changeEnabled keeps the last enabled state in a
 * field. needWarning compares that state with the model's own before a disable, and
 * getWarningMessage reports how many MLPs are assigned.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.IntrlvrAct;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.HSLConfigDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Inner content for the HSL (ENT-/ED-/DLT-HSL): link id, sealing current, interleaver, CPE CTC
 * and automatic calibration. Disabling the HSL also disables its MLPs (the model does that), so a
 * warning is given first.
 */
public class HSLConfigDialogContent extends InnerDialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_lnkid = new DialogBoldLabel();
	DialogTextField tf_lnkid = new DialogTextField();
	DialogBoldLabel l_interleaver = new DialogBoldLabel();
	DialogComboBox cb_interleaver = new DialogComboBox(loadClass("com.selsaVo.mlenum.IntrlvrAct"));
	MultiValueCheckBox ch_sealing = new MultiValueCheckBox();
	MultiValueCheckBox ch_ctc = new MultiValueCheckBox();
	MultiValueCheckBox ch_autoCalib = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();
	/**
	 * The last state passed to changeEnabled; a null (mixed) state never triggers the warning.
	 */
	private Boolean enabled;

	/**
	 * @param args "PEER" when invoked on a point-to-point NE; the fields are the same.
	 */
	public HSLConfigDialogContent(String[] args) {
		this();
	}

	/**
	 * After jbInit, the link id is limited to 32 characters. That step runs even when jbInit
	 * failed, because its exception is only printed, and the cast expects the field's document to
	 * be a TL1StringDocument.
	 */
	public HSLConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument)tf_lnkid.getDocument()).setMaxLength(32);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_lnkid.setText(GlobalResources.getLocalString("HSLConfigDialogContent.LnkId"));
		l_interleaver.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Interleaver"));
		ch_sealing.setText(GlobalResources.getLocalString("HSLConfigDialogContent.SealCurr"));
		ch_ctc.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CTC"));
		ch_autoCalib.setText(GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib"));
		tf_lnkid.setColumns(20);
		this.add(l_lnkid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_lnkid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_interleaver, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_interleaver, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_sealing, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(ch_ctc, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(ch_autoCalib, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// An empty label whose 300-pixel right inset keeps the grid at least that wide.
		this.add(jLabel1, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	/**
	 * As in the HSL view: the link id and the CPE CTC go with multi-HSL NEs (a single-HSL pair
	 * has the system CTC, set on the System screen), sealing current with single-HSL ones.
	 */
	public void setVersionSupport(MLSupport ver) {
		// When single-HSL support is 3, the link id gets level 1 and performEdit does not send it;
		// any other value gives it level 3.
		l_lnkid.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
		tf_lnkid.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
		ch_sealing.setSupport(ver.getHslSingleSupport());
		l_interleaver.setSupport(ver.getHSLInterleaverSupport());
		cb_interleaver.setSupport(ver.getHSLInterleaverSupport());
		// The CTC box gets level 1 for single-HSL NEs and otherwise follows the version's CTC
		// support.
		ch_ctc.setSupport(ver.getHslSingleSupport() == 3 ? 1 : ver.getCTCSupport());
	}

	public Class getModelClass() {
		return HSLConfigDialogModel.class;
	}

	public void getFromModel() {
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		tf_lnkid.setText(model.getLnkId());
		cb_interleaver.setSelectedItem(model.getInterleaver());
		ch_sealing.setSelected(model.isSealingCurrent());
		ch_ctc.setSelected(model.isCPECTC());
		// Only YES checks the box; any other value leaves it clear.
		ch_autoCalib.setSelected(model.getAutoCalib() == BoolYN.YES);
		// Called last, so the stored enabled state starts from the model before the user changes
		// anything.
		changeEnabled(model.getEnabled());
	}

	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		boolean b = enabled != null && enabled.booleanValue();
		// Every child takes the panel state first. The auto-calibration line after the loop must
		// stay after it, or the loop would re-enable that box; the state is then handed on to the
		// model.
		for (int i = getComponentCount(); i-- > 0;)
			getComponent(i).setEnabled(b);
		// Automatic calibration can be set only when the system is not preset.
		ch_autoCalib.setEnabled(b && ((HSLConfigDialogModel)this.model).isAutoCalibEnabled());
		((HSLConfigDialogModel)this.model).changeEnabled(enabled);
	}

	/**
	 * The values of the supported fields are put in the model, which sends them.
	 */
	public boolean performEdit() {
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		// Reads the label's level, which setVersionSupport sets together with the text field's;
		// the link id is trimmed before it is stored.
		if (l_lnkid.getSupport() == 3)
			model.setLnkId(tf_lnkid.getText().trim());
		if (ch_sealing.getSupport() == 3)
			model.setSealingCurrent(ch_sealing.isSelected());
		if (cb_interleaver.getSupport() == 3 && cb_interleaver.getSelectedItem() != null)
			model.setInterleaver((IntrlvrAct)cb_interleaver.getSelectedItem());
		if (ch_ctc.getSupport() == 3)
			model.setCPECTC(ch_ctc.isSelected());
		// The box is enabled only when the panel is enabled and the model allows auto-calibration,
		// so a greyed box is never sent.
		if (ch_autoCalib.isEnabled())
			model.setAutoCalib(BoolYN.valueOf(ch_autoCalib.isSelected()));
		return model.performEdit();
	}

	public boolean needWarning() {
		// True only when the user turned the HSL off (stored Boolean.FALSE) while the model still
		// reports it enabled; re-enabling or a mixed state gives false.
		return enabled == Boolean.FALSE && ((HSLConfigDialogModel)model).isEnabled();
	}

	public String getWarningMessage() {
		// The count of assigned MLPs fills the first placeholder of the localised message.
		return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.WarnMsg.Disable"),
				new Object[] {new Integer(((HSLConfigDialogModel)model).getNumOfAssignMlp())});
	}

	/** Class.forName also initializes the enumeration, which registers its values. */
	static Class loadClass(String className) {
		try {
			// Like the Ethernet content's loadClass, this gives an Error instead of a checked
			// exception, so field initialisers can use it.
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

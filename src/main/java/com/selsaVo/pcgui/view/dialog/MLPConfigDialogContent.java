/*
 * Builds the form that edits one or more MLP entities: circuit ID, maximum rate, HSL assignment,
 * two threshold combo boxes each paired with a checkbox, and an apply-to-peer option.
 * setVersionSupport must run before getFromModel, the validation methods and changeEnabled,
 * because they read the stored MLSupport or the support levels it assigns to the widgets.
 * getFromModel fills the widgets from the MLPDialogModel, and changeEnabled records the requested
 * enabled state and greys out fields. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField validate the input, and hasInputErrors also stores HSL capacity counts that
 * getInputErrorMessage later reads. performEdit copies the widget values back into the model, and
 * into the peer fields when apply-to-peer is ticked, then lets the model carry out the edit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.formatter.TL1Error;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MLP;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogComboBoxWithCheckBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.model.dialog.MLPDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 *
 * MLPConfigDialogContent allows users to modify the MLP line configuration.
 *
 */
public class MLPConfigDialogContent extends InnerDialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_rate = new DialogBoldLabel();
    /**
     * The MaxRate class is resolved once through classForName and cached in the static
     * maxRateClass, so later instances reuse the cached reference instead of looking it up again.
     */
    DialogComboBox cb_rate = new DialogComboBox(
	maxRateClass == null
	? (maxRateClass = classForName("com.selsaVo.mlenum.MaxRate"))
	: maxRateClass);
    DialogBoldLabel l_hsl = new DialogBoldLabel();
    DialogComboBox cb_hsl = new DialogComboBox();
    DialogBoldLabel l_circuitID = new DialogBoldLabel();
    DialogTextField tf_circuitID = new DialogTextField();
    MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
    DialogBoldLabel l_note = new DialogBoldLabel();
    JLabel jLabel1 = new JLabel();
    MultiValueCheckBox checkBoxEnableReportHiAttenuation = new MultiValueCheckBox();
    private final static int MAX_HIATTN_VAL = 127;
    /**
     * Paired with checkBoxEnableReportHiAttenuation; setVersionSupport and changeEnabled always
     * change the visibility and enabled state of the two together.
     */
    DialogComboBoxWithCheckBox comboBoxHighAttenuationThreshold = new DialogComboBoxWithCheckBox(checkBoxEnableReportHiAttenuation, MAX_HIATTN_VAL, 0);
    private final static int MAX_LOWSNR_VAL = 15;
    MultiValueCheckBox checkBoxEnableReportLowSnrm = new MultiValueCheckBox();
    /**
     * Paired with checkBoxEnableReportLowSnrm in the same way as the attenuation pair above.
     */
    DialogComboBoxWithCheckBox comboBoxLowSnrThreshold = new DialogComboBoxWithCheckBox(checkBoxEnableReportLowSnrm, MAX_LOWSNR_VAL, 0);
    FieldLabel labelAttanuationDbSymbol = new FieldLabel();
    FieldLabel labelLowSNRThresholdDbSymbol = new FieldLabel();

    /**
     * Holds three states set by changeEnabled: null, TRUE or FALSE. Widgets treat null as
     * disabled, but hasInputErrors and needWarning tell FALSE apart from null.
     */
    private Boolean enabled;
    private int maxAllowedModems;
    /**
     * Written by hasInputErrors and read by getInputErrorMessage, so the capacity message is only
     * correct after a hasInputErrors call has refreshed these counts.
     */
    private int allreadyOnHsl;
    private int selectedEntitiesThatAreNotAllreadyOnHsl = 0;
    /**
     * getFromModel clears this when the first entity already sits on a non-diagnostic HSL;
     * changeEnabled then keeps the HSL combo and label disabled whatever the enabled state.
     */
    private boolean hslFlag = true;
    /**
     * needWarning resets this to false and sets it to true whenever it returns true for a
     * peer-disconnect case.
     */
    private boolean needWarnningOnDisconnectPeer;
    private MLSupport ver;
    DialogBoldLabel l_kbps = new DialogBoldLabel();
    /**
     * Caches for classForName lookups, shared by all instances of the panel.
     */
    static Class maxRateClass;
    static Class mlpDialogModelClass;

    // Construct the panel
    public MLPConfigDialogContent(String[] args) {
	// The arguments are ignored; construction is the same as with the no-argument constructor.
	this();
    }

    //Construct the panel
    public MLPConfigDialogContent() {
	try {
	    // An exception from jbInit is only printed, so construction continues and the circuit ID
	    // length limit is still applied.
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	((TL1StringDocument) tf_circuitID.getDocument()).setMaxLength(31);
    }

    @Override
    public Class getModelClass() {
	// Lazily resolves the model class once and reuses it through the static cache.
	return mlpDialogModelClass == null
	    ? (mlpDialogModelClass =
		classForName("com.selsaVo.pcgui.model.dialog.MLPDialogModel"))
	    : mlpDialogModelClass;
    }

    @Override
    public void getFromModel() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	if (model.isCO()) {
	    // The stored rate is preselected only when max-rate support is level 3; otherwise cb_rate
	    // keeps its initial selection.
	    if (ver.getMLPMaxRateSupport() == 3) {
		MaxRate rate = (MaxRate) model.getEnumerationValue("MaxRate");
		cb_rate.setSelectedItem(rate);
	    }
	    // Only the first entity is checked. If it already has an HSL and that HSL is not
	    // diagnostic, the combo offers just that HSL and is locked. Otherwise it lists every HSL
	    // from 1 to getHSLCount() that is both enabled and diagnostic; for example, with four HSLs
	    // where only 2 and 4 qualify, the combo holds HSL 2 and HSL 4.
	    if (((MLP) model.getEntities()[0]).getHSL() != null &&
		!model.getMetaLightNE().getHSL(((MLP) model.getEntities()[0]).getHSL().getIndexes()[0]).isDiagnostic()) {
		cb_hsl.addItem(HSLAid.HSL(((MLP) model.getEntities()[0]).getHSL().getIndexes()[0]));
		cb_hsl.setEnabled(false);
		l_hsl.setEnabled(false);
		hslFlag = false;
	    } else {
		for (int i = 1; i <= model.getMetaLightNE().getHSLCount(); i++) {
		    if (model.getMetaLightNE().getHSL(i).isEnabled() && model.getMetaLightNE().getHSL(i).isDiagnostic())
			cb_hsl.addItem(HSLAid.HSL(i));
		}
	    }
	    // Selects the model's HSL. When the model has none and exactly one candidate was listed,
	    // that single entry is selected automatically.
	    cb_hsl.setSelectedItem(model.getHSL());
	    if (model.getHSL() == null && cb_hsl.getItemCount() == 1) {
		cb_hsl.setSelectedIndex(0);
	    }
	} else {
	    // Non-CO entities hide the rate and HSL rows. This runs after setVersionSupport, so it
	    // overrides the visibility set there.
	    cb_rate.setVisible(false);
	    l_rate.setVisible(false);
	    l_kbps.setVisible(false);
	    l_hsl.setVisible(false);
	    cb_hsl.setVisible(false);
	}
	if (ver.getMLPCircuitIDSupport() == 3) {
	    tf_circuitID.setText(model.getCircuitID());
	}
	// When the peer can be edited, the checkbox label is built by filling the localized pattern
	// with the peer configuration and the peer TID.
	if (model.isPeerEditable() && model.canApplyToPeer()) {
	    ch_ApplyToPeer.setEnabled(true);
	    ch_ApplyToPeer.setText(MessageFormat.format
					(GlobalResources.getLocalString("MLPConfigDialogContent.ApplyToPeer"),
					 new Object[] {model.getPeerConfig(), model.getPeerTID()}));
	} else {
	    ch_ApplyToPeer.setEnabled(false);
	    ch_ApplyToPeer.setText(GlobalResources.getLocalString("MLPConfigDialogContent.ApplyToPeer.Disabled"));
	}
	// The threshold combos are filled only at PM-threshold support level 3, which matches the
	// level at which setVersionSupport shows them.
	if (ver.getConfigurePMThresholdSupport() == 3) {
	    comboBoxHighAttenuationThreshold.setSelectedItem(model.getHighAttenuationThreshold());
	    comboBoxHighAttenuationThreshold.setDefaultValue(model.getDefaultLoopAttenuationThreshold());

	    comboBoxLowSnrThreshold.setSelectedItem(model.getLowSNRThreshold());
	    comboBoxLowSnrThreshold.setDefaultValue(model.getDefaultSNRMThreshold());
	}
    }

    @Override
    public boolean performEdit() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	if (model.isCO()) {
	    // The HSL is written only when the NE does not support a single HSL; on single-HSL NEs the
	    // model's HSL is left unchanged.
	    if (!model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE))
		model.setHSL((HSLAid) cb_hsl.getSelectedItem());
	    // l_rate's support level was copied from the max-rate support in setVersionSupport, so
	    // this gate follows the version data.
	    if (l_rate.getSupport() == 3)
		model.setMaxRate((MaxRate) cb_rate.getEnumValue());
	}
	if (l_circuitID.getSupport() == 3)
	    model.setCircuitID(tf_circuitID.getText().trim());

	// The thresholds are gated on the NE's TCA support item here, while getFromModel and
	// setVersionSupport use getConfigurePMThresholdSupport.
	if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
	    model.setHighAttenuationThreshold(comboBoxHighAttenuationThreshold.getIntegerToSend());
	    model.setLowSNRThreshold(comboBoxLowSnrThreshold.getIntegerToSend());
	}

	// With apply-to-peer ticked, the same rate, circuit ID and thresholds are written again into
	// the model's peer fields under the same support gates.
	if (ch_ApplyToPeer.isSelected()) {
	    model.setApplyToPeer(true);
	    if (model.isCO() && l_rate.getSupport() == 3)
		model.setMaxRateInPeer((MaxRate) cb_rate.getEnumValue());
	    if (l_circuitID.getSupport() == 3)
		model.setCircuitIDInPeer(tf_circuitID.getText().trim());
	    if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
		model.setHighAttenuationThresholdInPeer(comboBoxHighAttenuationThreshold.getIntegerToSend());
		model.setLowSNRThresholdInPeer(comboBoxLowSnrThreshold.getIntegerToSend());
	    }
	} else {
	    model.setApplyToPeer(false);
	}
	// The model performs the actual edit, and its result is returned unchanged.
	return model.performEdit();
    }

    // copies the "apply to peer" checkbox state into the model
    public void updateApplyToPeer() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	model.setApplyToPeer(ch_ApplyToPeer.isSelected());
    }

    /**
     * routine used to verify that the input is reasonable for TL1 to handle
     */
    @Override
    public boolean hasInputErrors() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	// -1 marks that no HSL is selected. Single-HSL NEs always use HSL 1, whatever the combo holds.
	int hslId = -1;
	if (cb_hsl.getSelectedItem() != null)
	    hslId = ((Aid) cb_hsl.getSelectedItem()).getIndexes()[0];
	if (model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE))
	    hslId = 1;

	// The only error while disabling is disabling MLPs that still have qualified modems on a known
	// HSL, which reaches the final return true. Otherwise, when enabled is not TRUE (null, or
	// FALSE without qualified modems), nothing is checked; when enabling, the checks below run in
	// order.
	if ((enabled != Boolean.FALSE) || (hslId == -1) || !model.hasQualifiedModems(hslId)) {
	    if (enabled != Boolean.TRUE)
		return false; // else continue
	    if (enabled != null && enabled) { // if enabled
		// Enabling fails if any selected MLP's slot maps to an MLU that is not enabled.
		for (int i = 0; i < model.getEntities().length; i++) {
		    if (!model.getMetaLightNE().getMLU(((MLP) model.getEntities()[i]).getSlotNumber()).isEnabled())
			return true;
		}
	    }
	    if (ver.getMLPCircuitIDSupport() == 3 &&
		!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
					 tf_circuitID.getText().trim()))
		return true;

	    // Only multi-HSL NEs check capacity. The limit comes from the CPE at the chosen HSL index,
	    // and the count is the MLPs already on the HSL plus the selected ones not yet on it.
	    if (!model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE)) {
		if (cb_hsl.getSelectedItem() == null)
		    return true; // no HSL assigned to Mlp
		maxAllowedModems =
		    model.getMetaLightNE().getCPE(((HSLAid) cb_hsl.getSelectedItem()).getIndexes()[0]).
		    getMLPCount();
		allreadyOnHsl =
		    model.getNumOfMlpOnHsl((HSLAid) cb_hsl.getSelectedItem());
		selectedEntitiesThatAreNotAllreadyOnHsl = 0;
		for (int i = 0; i < model.getEntities().length; i++) {
		    if (((MLP) model.getEntities()[i]).getHSL() != (HSLAid) cb_hsl.getSelectedItem()) {
			selectedEntitiesThatAreNotAllreadyOnHsl++;
		    }
		}
		// Example: with a limit of 8, 6 MLPs already on the HSL and 3 selected of which 1 is
		// already there, 6 + 2 = 8 passes; if none of the 3 were there, 6 + 3 = 9 fails.
		if (allreadyOnHsl + selectedEntitiesThatAreNotAllreadyOnHsl >
		    maxAllowedModems)
		    // too many MLP on HSL
		    return true;
	    }
	    if (model.isCO()) {
		if (ver.getMLPMaxRateSupport() == 3 &&
		    cb_rate.getSelectedItem() == null)
		    return true;
	    }
	    return false;
	}
	return true;
    }

    @Override
    public String getInputErrorMessage() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	int hslId = -1;
	if (cb_hsl.getSelectedItem() != null)
	    hslId = ((Aid) cb_hsl.getSelectedItem()).getIndexes()[0];
	if (model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE))
	    hslId = 1;
	// The checks mirror hasInputErrors, except that max rate is checked before the HSL. The
	// capacity test reuses the counts stored by the last hasInputErrors call instead of
	// recomputing them.
	if ((enabled == Boolean.FALSE) && (hslId != -1))
	    if (model.hasQualifiedModems(hslId))
		return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPs");
	if (enabled != null && enabled) { // if enabled
	    for (int i = 0; i < model.getEntities().length; i++) {
		if (!model.getMetaLightNE().getMLU(((MLP) model.getEntities()[i]).getSlotNumber()).isEnabled())
		    return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.EnableMLPOnDeletedMLU");
	    }
	}
	if (ver.getMLPCircuitIDSupport() == 3 &&
	    !TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
				     tf_circuitID.getText().trim()))
	    return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.CTKIDFormat");
	if (model.isCO()) {
	    if (ver.getMLPMaxRateSupport() == 3 &&
		cb_rate.getSelectedItem() == null)
		return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.MaxRateNotDefined");
	}
	if (!model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE)) {
	    if (cb_hsl.getSelectedItem() == null)
		return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HSLNotDefined");
	    if (allreadyOnHsl + selectedEntitiesThatAreNotAllreadyOnHsl >
		maxAllowedModems)
		// too many MLP on HSL
		return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.TooManyModemsOnHSL");
	}
	// Reached when no check matches, so callers must call this only after hasInputErrors returned
	// true.
	throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
    }

    @Override
    public void setFocusOnErrorField() {
	// An empty rate combo on a CO entity gets focus first, before any other check.
	if (((MultipleEntitiesDialogModel) model).isCO()) {
	    if (ver.getMLPMaxRateSupport() == 3 &&
		cb_rate.getSelectedItem() == null) {
		cb_rate.requestFocus();
		return;
	    }
	}
	// Returns without moving focus whenever hasInputErrors reports an error. Only otherwise is an
	// invalid circuit ID focused, and if none is found an exception is thrown.
	if (hasInputErrors())
	    return;
	if (ver.getMLPCircuitIDSupport() == 3 &&
	    !TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
				     tf_circuitID.getText().trim()))
	    tf_circuitID.requestFocus();
	else
	    throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
    }

    @Override
    public String getOutputErrorMessage(TL1Error error) {
	String key = null;
	// Output errors are mapped only while disabling. The error codes are scanned from last to
	// first, and any SNVS code yields the qualified-modems message; every other case returns null.
	if (enabled == Boolean.FALSE) {
	    if (error.isMultipleError()) {
		ErrorCode[] codes = error.getErrorCodes();
		for (int i = codes.length; i-- > 0; ) {
		    if (codes[i] == ErrorCode.SNVS) {
			key = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
			break;
		    }
		}
	    } else {
		if (error.getErrorCode() == ErrorCode.SNVS)
		    key = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
	    }
	    if (key != null)
		return GlobalResources.getLocalString(key);
	}
	return null;
    }

    @Override
    public void changeEnabled(Boolean isEnabled) {
	this.enabled = isEnabled;
	// A null state counts as disabled. The rate, kbps and HSL widgets also require a CO entity,
	// and the HSL widgets require hslFlag as well.
	boolean enabled = this.enabled == null ? false : this.enabled.booleanValue();
	l_rate.setEnabled(((MultipleEntitiesDialogModel) model).isCO() &&
			  enabled);
	cb_rate.setEnabled(((MultipleEntitiesDialogModel) model).isCO() &&
			   enabled);
	cb_hsl.setEnabled(((MultipleEntitiesDialogModel) model).isCO() &&
			  enabled && hslFlag);
	l_hsl.setEnabled(((MultipleEntitiesDialogModel) model).isCO() &&
			 enabled && hslFlag);
	l_kbps.setEnabled(((MultipleEntitiesDialogModel) model).isCO() &&
			  enabled);
	tf_circuitID.setEnabled(enabled);
	l_circuitID.setEnabled(enabled);
	comboBoxHighAttenuationThreshold.setEnabled(enabled);
	checkBoxEnableReportHiAttenuation.setEnabled(enabled);
	comboBoxLowSnrThreshold.setEnabled(enabled);
	checkBoxEnableReportLowSnrm.setEnabled(enabled);
    }

    /**
     * Grid rows: 0 circuit ID, 1 rate with kbps, 2 HSL, 3 attenuation threshold, 4 SNR threshold,
     * 5 apply to peer. l_kbps has weightx 1.0, so it takes the extra horizontal space.
     */
    private void jbInit() throws Exception {
	l_rate.setText(GlobalResources.getLocalString("MLPConfigDialogContent.MaxRate"));
	l_hsl.setText(GlobalResources.getLocalString("MLPConfigDialogContent.HSL"));
	l_circuitID.setText(GlobalResources.getLocalString("MLPConfigDialogContent.CircuitID"));
	checkBoxEnableReportHiAttenuation.setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
	checkBoxEnableReportLowSnrm.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));
	labelAttanuationDbSymbol.setText(GlobalResources.getLocalString("MLPConfigDialogContent.dBSymbol"));
	labelLowSNRThresholdDbSymbol.setText(GlobalResources.getLocalString("MLPConfigDialogContent.dBSymbol"));
	this.setLayout(gridBagLayout1);
	l_kbps.setText(GlobalResources.getLocalString("MLPConfigDialogContent.LabelKbps"));
	tf_circuitID.setColumns(31);
	this.add(l_rate,
		 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(cb_rate,
		 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(l_hsl,
		 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(cb_hsl,
		 new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(l_circuitID,
		 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	this.add(tf_circuitID,
		 new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	// The empty jLabel1 spans the three columns of row 1 with a 400-pixel right inset, which
	// widens the grid.
	this.add(jLabel1,
		 new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
	this.add(l_kbps,
		 new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(ch_ApplyToPeer,
		 new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
	this.add(l_note,
		 new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
	this.add(checkBoxEnableReportHiAttenuation,
		 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(comboBoxHighAttenuationThreshold,
		 new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(labelAttanuationDbSymbol,
		 new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(checkBoxEnableReportLowSnrm,
	    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(comboBoxLowSnrThreshold,
	    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(labelLowSNRThresholdDbSymbol,
	    new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    /*
     * setVersionSupport
     * @param ver MLSupport
     */
    public void setVersionSupport(MLSupport ver) {
	this.ver = ver;
	l_rate.setSupport(ver.getMLPMaxRateSupport());
	cb_rate.setSupport(ver.getMLPMaxRateSupport());
	l_kbps.setSupport(ver.getMLPMaxRateSupport());
	l_circuitID.setSupport(ver.getMLPCircuitIDSupport());
	tf_circuitID.setSupport(ver.getMLPCircuitIDSupport());
	// The HSL support is inverted: level 3 single-HSL support gives the HSL widgets level 1 and
	// hides them, and any other level gives them level 3 and shows them.
	l_hsl.setSupport((ver.getHslSingleSupport() == 3) ? 1 : 3);
	cb_hsl.setSupport((ver.getHslSingleSupport() == 3) ? 1 : 3);
	ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	// Rate and circuit ID stay visible at every level except 1, whereas apply-to-peer and the
	// threshold widgets are shown only at level 3.
	l_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
	cb_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
	l_kbps.setVisible(ver.getMLPMaxRateSupport() != 1);
	l_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1);
	tf_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1);
	l_hsl.setVisible(ver.getHslSingleSupport() != 3);
	cb_hsl.setVisible(ver.getHslSingleSupport() != 3);
	ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport() == 3);
	comboBoxHighAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
	checkBoxEnableReportHiAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
	comboBoxLowSnrThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
	checkBoxEnableReportLowSnrm.setVisible(ver.getConfigurePMThresholdSupport() == 3);
	labelAttanuationDbSymbol.setVisible(ver.getConfigurePMThresholdSupport() == 3);
	labelLowSNRThresholdDbSymbol.setVisible(ver.getConfigurePMThresholdSupport() == 3);
    }

    /**
     * canDelete
     * @return boolean
     */
    @Override
    protected boolean canDelete() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	// Without HSL_FOR_3000 support, deletion requires non-qualified, non-exec and non-QualOK
	// modems all to be present. With it, only the first entity decides: deletion is allowed if
	// that entity is disabled or its HSL is diagnostic, and refused otherwise.
	if (!model.isSupported(SupportItem.HSL_FOR_3000)) {
	    return model.hasNonQualifiedModems() && model.hasNonExecModems() &&
		    model.hasNonQualOKModems();
	} else {
	    if (!((MLP) model.getEntities()[0]).isEnabled())
		return true;
	    HSL hsl =
		model.getMetaLightNE().getHSL(((MLP) model.getEntities()[0]).getHSL().getIndexes()[0]);
	    if (hsl.isDiagnostic()) {
		return true;
	    } else if (hsl.isEnabled() && !hsl.isDiagnostic()) {
		return false;
	    } else
		return false;
	}
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
	return false;
    }

    @Override
    public boolean needWarning() {
	MLPDialogModel model = (MLPDialogModel) this.model;
	// Warnings apply only to NEs with RT_AS_PEER support.
	if (!model.isSupported(SupportItem.RT_AS_PEER))
	    return false;

	int mlpSync = 0;
	needWarnningOnDisconnectPeer = false;
	// Disabling MLPs on a peer NE warns when linesActive minus the synchronized selected MLPs
	// would drop below COHSL.MIN_LINES_REQ, since mlpSync >= linesActive - MIN_LINES_REQ + 1 is
	// the same test for integers. A null synchronization value counts as not synchronized, and the
	// active lines are always read from HSL 1.
	if ((enabled == Boolean.FALSE) && (model.getMetaLightNE().isPeer()) &&
	    (model.getEntities()[0].getAID().getAIDType().equals(AIDType.MLP))) {
	    int linesActive = model.getMetaLightNE().getHSL(1).getLinesActive();
	    for (int i = 0; i < model.getEntities().length; i++) {
		if (((MLP) model.getEntities()[i]).isSynchronized() != null &&
		    ((MLP) model.getEntities()[i]).isSynchronized().
		    booleanValue())
		    mlpSync++;
	    }
	    if (mlpSync >= linesActive - COHSL.MIN_LINES_REQ + 1) {
		needWarnningOnDisconnectPeer = true;
		return true;
	    }
	}
	//Warning about "apply to peer" disconnection warning.
	if ((enabled == Boolean.FALSE) && (!model.getMetaLightNE().isPeer()) &&
	    (ch_ApplyToPeer.isEnabled()) && (ch_ApplyToPeer.isSelected()) &&
	    (model.getEntities()[0].getAID().getAIDType().equals(AIDType.MLP))) {
	    // This is the non-peer case, where apply-to-peer is enabled and ticked. mlpSync is still 0
	    // here because the first block runs only on peer NEs.
	    int linesActive = model.getMetaLightNE().getHSL(1).getLinesActive();
	    for (int i = 0; i < model.getEntities().length; i++) {
		if ((((MLP) model.getEntities()[i]).isSynchronized() != null) &&
		    ((MLP) model.getEntities()[i]).isSynchronized().booleanValue())
		    mlpSync++;
	    }
	    if (mlpSync >= linesActive - COHSL.MIN_LINES_REQ + 1) {
		needWarnningOnDisconnectPeer = true;
		return true;
	    }
	}
	return false;
    }

    @Override
    public String getWarningMessage() {
	// The same disconnect message is returned for both warning cases.
	return GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MlpCausePeerDisconnect");
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so this
     * method can be called from field initializers and getters.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}

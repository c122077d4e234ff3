/*
 * Builds and drives the panel for one DS3 (T3) port's settings: framing, line code, line build-out
 * and two ATM options. It can be paired with a peer panel for the other side. getFromModel narrows
 * the framing choices by DS3 type and loads the combo boxes from a T3DialogModel, and
 * changeEnabled toggles the widgets. The warning and input-error methods report problems, and
 * performEdit writes the selections back to the model. The comparing methods check this panel
 * against peerContent, which createPeerContent links from the new peer back to its creator.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS3FormatSignal;
import com.selsaVo.mlenum.DS3LBO;
import com.selsaVo.mlenum.DS3LineCode;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.T3DialogModel;
import com.selsaVo.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class T3DialogContent extends InnerDualDialogContent 
{
  /**
   * Ignores args and delegates to this(false), which builds the widgets through the no-argument
   * constructor.
   */
  public T3DialogContent(String [] args) { this(false); }
  
  public T3DialogContent(boolean isPeer) {
    // Must run first, so the widgets exist before the peer flag is set.
    this();
    this.isPeer = isPeer;
  }  
  
  public T3DialogContent() {
    // If jbInit throws, the exception is only printed and the panel may be partly laid out.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Only the new peer gets a peerContent link here, pointing back to this panel. The comparing
   * methods cast peerContent to T3DialogContent, so whatever fills it must be a panel of this
   * class.
   */
  public InnerDualDialogContent createPeerContent() {
    T3DialogContent c = new T3DialogContent(true);
    c.peerContent = this;
    return c;
  }
  
  public void checkCompatibility() {
  }

  /**
   * Keeps the tri-state value in the field but treats null as disabled for the widgets.
   * needWarning tests for Boolean.FALSE, so a null state never triggers its disable warnings.
   */
  public void changeEnabled(Boolean enabled) {
    T3DialogModel mdl = (T3DialogModel)model;
    DS3Type ds3Type = mdl.getDS3Type();

    this.enabled = enabled;
    boolean isEnabled = enabled != null && enabled.booleanValue();
    setEnabled(isEnabled);
    l_framing.setEnabled(isEnabled);
    cb_framing.setEnabled(isEnabled);
    l_linecode.setEnabled(isEnabled);
    cb_linecode.setEnabled(isEnabled);
    l_lbo.setEnabled(isEnabled);
    cb_lbo.setEnabled(isEnabled);
    fieldLabel4.setEnabled(isEnabled);
    fieldLabel1.setEnabled(isEnabled);
    // The ATM options are enabled only for an ATM port, even when the panel as a whole is enabled.
    cb_atmscrambler.setEnabled(ds3Type == DS3Type.ATM && isEnabled);
    cb_atmheccoset.setEnabled(ds3Type == DS3Type.ATM && isEnabled);
    checkCompatibility();
    // A peer panel also asks the panel that created it to re-check compatibility.
    if (isPeer) peerContent.checkCompatibility();
  }
  
  public void getFromModel() {
    T3DialogModel mdl = (T3DialogModel)model;
    DS3Type ds3Type = mdl.getDS3Type();

    // Narrows the framing list by type. ATM drops both UNFR and M13, CHANN drops UNFR and defaults
    // to M13, and UNCHANN drops M13 and defaults to UNFR. Any other type keeps every item and its
    // default.
    if (ds3Type == DS3Type.ATM) {
      cb_framing.removeItem(DS3FormatSignal.UNFR);
      cb_framing.removeItem(DS3FormatSignal.M13);
    }
    else if (ds3Type == DS3Type.CHANN) {
      cb_framing.setDefaultValue(DS3FormatSignal.M13);
      cb_framing.removeItem(DS3FormatSignal.UNFR);
    }
    else if (ds3Type == DS3Type.UNCHANN) {
      cb_framing.setDefaultValue(DS3FormatSignal.UNFR);
      cb_framing.removeItem(DS3FormatSignal.M13);
    }
    
    // For non-ATM ports the checkboxes are disabled and never loaded from the model.
    if (ds3Type != DS3Type.ATM) {
      cb_atmscrambler.setEnabled(false);
      cb_atmheccoset.setEnabled(false);
    } else {
      cb_atmscrambler.setSelected(mdl.getATMScrambler());
      cb_atmheccoset.setSelected(mdl.getATMHECCOSet());
    }
    l_ds3mode.setText(GlobalResources.getLocalString(ds3Type));
    
    // An enabled port shows the values the model stores under the keys "FTM", "LineCode" and
    // "LBOSet". A disabled port shows each combo box's default.
    if (mdl.getEnabled()) {
      DS3FormatSignal fmt = 
          (DS3FormatSignal)mdl.getEnumerationValue("FTM");
      cb_framing.setSelectedItem(fmt);
      DS3LineCode lineCode =
          (DS3LineCode)mdl.getEnumerationValue("LineCode");
      cb_linecode.setSelectedItem(lineCode);
      DS3LBO lbo = 
        (DS3LBO)mdl.getEnumerationValue("LBOSet");
      cb_lbo.setSelectedItem(lbo);
    }
    else {
      cb_framing.setDefaultValueSelected();
      cb_linecode.setDefaultValueSelected();
      cb_lbo.setDefaultValueSelected();
    }
    
    // The incompatibility note appears only on the non-peer panel, and only when a peer exists
    // whose DS3 type differs from this one.
    if (isPeer || !getModelObject().isPeerAvailable() ||
        mdl.getDS3Type() == mdl.getPeerDS3Type()) {
      ta_note.setVisible(false);
    } else {
      ta_note.setText(GlobalResources.getLocalString(
        "T3DialogContent.DS3IncompatibilityNote"));
      ta_note.setVisible(true);
    }
  }
  
  public Class getModelClass() { return T3DialogModel.class; }
  
  /**
   * Returns true on the first matching case. The first three need the port being disabled (enabled
   * is Boolean.FALSE): on a CO side with a clock source or any connection, or on a non-CO side
   * with active connections. The last two fire when the chosen line code or framing would affect
   * the model. Reads clocks[0] and clocks[1], so the model must return at least two entries.
   */
  public boolean needWarning() {
    T3DialogModel mdl = (T3DialogModel)model;
    Aid [] clocks = mdl.getSelectedClockSources();
    
    if (enabled == Boolean.FALSE && mdl.isCO() && 
        (clocks[0] != null || clocks[1] != null)) {
      return true;
    } else if (enabled == Boolean.FALSE && mdl.isCO() &&
       mdl.hasConnections()) {
      return true;
    } else if (enabled == Boolean.FALSE && !mdl.isCO() && 
      mdl.hasActiveConnections()) {
      return true;
    } else if (mdl.willAffectByLineCodeChange(
          (DS3LineCode)cb_linecode.getEnumValue())) {
      return true;
    } else if (mdl.willAffectByFramingChange( 
          (DS3FormatSignal)cb_framing.getEnumValue())) { 
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Picks the text for the warning needWarning raised, though the CO connection-deletion case is
   * checked last here, after the line-code and framing cases. With a clock source selected,
   * clocks[0] and no secondary source on the clock gives DeletePriSwitchIntClk. With a secondary
   * source present it gives DeletePriSwitchSecClk with both names, only clocks[1] gives
   * DeleteSecClk, and both give DeletePriAndSecClk.
   */
  public String getWarningMessage() {
    T3DialogModel mdl = (T3DialogModel)model;
    Aid [] clocks = mdl.getSelectedClockSources();
    
    if (enabled == Boolean.FALSE && mdl.isCO() && 
        (clocks[0] != null || clocks[1] != null)) {
      if (clocks[0] != null && clocks[1] == null && 
          mdl.getClock().getSecondarySource() == null) {
        // MessageFormat puts the array entries into the {0} and {1} placeholders of the localized
        // pattern.
        return MessageFormat.format(GlobalResources.getLocalString(
          "T3DialogContent.WarnMsg.DeletePriSwitchIntClk"),
          new Object[] { clocks[0] });
      }
      else if (clocks[0] != null && clocks[1] == null && 
        mdl.getClock().getSecondarySource() != null) {
        return MessageFormat.format(GlobalResources.getLocalString(
          "T3DialogContent.WarnMsg.DeletePriSwitchSecClk"),
          new Object[] { clocks[0], mdl.getClock().getSecondarySource() });
      }
      else if (clocks[0] == null && clocks[1] != null)
        return MessageFormat.format(GlobalResources.getLocalString(
          "T3DialogContent.WarnMsg.DeleteSecClk"),
          new Object[] { clocks[1] });
      else if (clocks[0] != null && clocks[1] != null) 
        return MessageFormat.format(GlobalResources.getLocalString(
          "T3DialogContent.WarnMsg.DeletePriAndSecClk"),
          new Object[] { clocks[0], clocks[1] });
    } else if (enabled == Boolean.FALSE && !mdl.isCO() && 
     mdl.hasActiveConnections()) {
      return GlobalResources.getLocalString(
        "T3DialogContent.WarnMsg.HasActiveConnections");
    } else if (((T3DialogModel)model).willAffectByLineCodeChange(
        (DS3LineCode)cb_linecode.getEnumValue())) {
      return GlobalResources.getLocalString(
        "T3DialogContent.WarnMsg.LineCodeChanged");
    } else if (((T3DialogModel)model).willAffectByFramingChange(
          (DS3FormatSignal)cb_framing.getEnumValue())) {
      return GlobalResources.getLocalString(
        "T3DialogContent.WarnMsg.FramingChanged");
    } else if (enabled == Boolean.FALSE && mdl.isCO() &&
        mdl.hasConnections()) {
        // Channelized ports get their own wording for the connection deletion.
        return mdl.getDS3Type() == DS3Type.CHANN ?
          GlobalResources.getLocalString(
          "T3DialogContent.WarnMsg.WillDeleteConnection.Channelized") :
          GlobalResources.getLocalString(
          "T3DialogContent.WarnMsg.WillDeleteConnection");
    }
    // Reached when no case above applies.
    return super.getWarningMessage();
  }
  
  /**
   * Any empty combo box counts as an input error, whatever the port's state.
   */
  public boolean hasInputErrors() {
    T3DialogModel mdl = (T3DialogModel)model;
    
    return cb_lbo.getSelectedItem() == null ||
        cb_framing.getSelectedItem() == null || 
        cb_linecode.getSelectedItem() == null;
  }
  
  /**
   * Checks framing, then line code, then LBO. setFocusOnErrorField uses the same order, so the
   * message and the focused field match.
   */
  public String getInputErrorMessage() {
    T3DialogModel mdl = (T3DialogModel)model;
    
    if (cb_framing.getSelectedItem() == null) {
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.FramingFieldEmpty");
    } else if (cb_linecode.getSelectedItem() == null) {
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.LineCodeFieldEmpty");
    } else if (cb_lbo.getSelectedItem() == null) {
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.LBOFieldEmpty");
    }
    return super.getInputErrorMessage();
  }
  
  /**
   * When all three boxes have a selection, focus handling is left to the superclass.
   */
  public void setFocusOnErrorField() {
    T3DialogModel mdl = (T3DialogModel)model;
    
    if (cb_framing.getSelectedItem() == null) {
      cb_framing.requestFocus();
    } else if (cb_linecode.getSelectedItem() == null) {
      cb_linecode.requestFocus();
    } else if (cb_lbo.getSelectedItem() == null) {
      cb_lbo.requestFocus();
    } else
      super.setFocusOnErrorField();
  }
  
  /**
   * Copies the three combo values into the model, plus the two ATM flags only for an ATM port,
   * then returns the model's own performEdit result.
   */
  public boolean performEdit() {
    T3DialogModel mdl = (T3DialogModel)model;
    mdl.setFMT((DS3FormatSignal)cb_framing.getEnumValue());
    mdl.setLineCode((DS3LineCode)cb_linecode.getEnumValue());
    mdl.setLBO((DS3LBO)cb_lbo.getEnumValue());
    if (mdl.getDS3Type() == DS3Type.ATM) {
      mdl.setATMScrambler(cb_atmscrambler.getSelected());
      mdl.setATMHECCOSet(cb_atmheccoset.getSelected());
    }
    return mdl.performEdit();
  }
  
  public boolean hasComparingWarnings() {
    // Mismatches are checked in order: enabled state, DS3 type, framing selection, then HEC coset.
    // The coset counts only when its checkbox is visible on both panels. Line code, LBO and the
    // scrambler are not compared.
    if (enabled != ((T3DialogContent)peerContent).enabled)
      return true;
    else if (((T3DialogModel)model).getDS3Type() != 
             ((T3DialogModel)peerContent.getModelObject()).getDS3Type()) {
      return true;
    } else if (cb_framing.getSelectedItem() != 
        ((T3DialogContent)peerContent).cb_framing.getSelectedItem()) {
      return true;
    } else if (cb_atmheccoset.isVisible() && 
      ((T3DialogContent)peerContent).cb_atmheccoset.isVisible() &&
      cb_atmheccoset.getSelected() != 
      ((T3DialogContent)peerContent).cb_atmheccoset.getSelected()) { 
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Always false, so any panel mismatch surfaces only as a warning.
   */
  public boolean hasComparingErrors() {
    return false;
  }

  /**
   * Follows the hasComparingWarnings order, but a combined message comes before the single ones.
   * For example, if both framing and the visible HEC coset differ, FramingAndATMIncompatible is
   * returned instead of FramingIncompatible.
   */
  public String getComparingWarningMessage() {
    if (enabled != ((T3DialogContent)peerContent).enabled)
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.StateIncompatible");
    else if (((T3DialogModel)model).getDS3Type() != 
             ((T3DialogModel)peerContent.getModelObject()).getDS3Type()) {
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.ConfigIncompatible");
    } else if (cb_framing.getSelectedItem() != 
        ((T3DialogContent)peerContent).cb_framing.getSelectedItem() &&
        cb_atmheccoset.isVisible() && 
        ((T3DialogContent)peerContent).cb_atmheccoset.isVisible() &&
        cb_atmheccoset.getSelected() != 
        ((T3DialogContent)peerContent).cb_atmheccoset.getSelected()) {
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.FramingAndATMIncompatible");
    } else if (cb_framing.getSelectedItem() != 
        ((T3DialogContent)peerContent).cb_framing.getSelectedItem()) {
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.FramingIncompatible");
    } else if (cb_atmheccoset.isVisible() && 
      ((T3DialogContent)peerContent).cb_atmheccoset.isVisible() &&
      cb_atmheccoset.getSelected() != 
      ((T3DialogContent)peerContent).cb_atmheccoset.getSelected()) { 
      return GlobalResources.getLocalString(
        "T3DialogContent.ErrorMsg.ATMHECCOSETIncompatible");
    } else {
      return super.getComparingWarningMessage();
    }
  }
  
  public String getComparingErrorMessage() {
    return super.getComparingErrorMessage();
  }

  /**
   * The grid layout that jbInit places every widget in.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_framing = new DialogBoldLabel();
  /**
   * Each combo box is built for one enum class; getEnumValue results are cast back to that class.
   */
  DialogComboBox cb_framing = new DialogComboBox(DS3FormatSignal.class);
  DialogBoldLabel l_linecode = new DialogBoldLabel();
  DialogComboBox cb_linecode = new DialogComboBox(DS3LineCode.class);
  DialogBoldLabel l_lbo = new DialogBoldLabel();
  DialogComboBox cb_lbo = new DialogComboBox(DS3LBO.class);
  DialogPlainLabel fieldLabel4 = new DialogPlainLabel();
  DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
  DialogNoteLabel ta_note = new DialogNoteLabel();
  /**
   * Tri-state port state set by changeEnabled; null until then, and it is also compared with the
   * peer's value.
   */
  private Boolean enabled;
  /**
   * True for a panel made by createPeerContent; it hides the note and makes changeEnabled re-check
   * the creator.
   */
  private boolean isPeer;
  DialogBoldLabel dialogBoldLabel3 = new DialogBoldLabel();
  DialogPlainLabel l_ds3mode = new DialogPlainLabel();
  MultiValueCheckBox cb_atmscrambler = new MultiValueCheckBox();
  MultiValueCheckBox cb_atmheccoset = new MultiValueCheckBox();
  /**
   * Lays out rows 0 to 7. These hold the DS3 mode, the port-parameters heading, then framing, line
   * code and LBO with its feet unit in column 2. Below them come the scrambler, the HEC coset and
   * a note spanning three columns. Labels under the heading are indented 19 pixels.
   */
  private void jbInit() throws Exception {
    l_framing.setText(GlobalResources.getLocalString(
      "T3DialogContent.FramingLabel"));
    this.setLayout(gridBagLayout1);
    l_linecode.setText(GlobalResources.getLocalString(
      "T3DialogContent.LineCodeLabel"));
    l_lbo.setText(GlobalResources.getLocalString(
      "T3DialogContent.LBOLabel"));
    fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
    fieldLabel1.setText(GlobalResources.getLocalString(
      "T3DialogContent.PortParametersLabel"));
    // Three rows give the note room for the localized incompatibility text.
    ta_note.setRows(3);
    dialogBoldLabel3.setText(GlobalResources.getLocalString(
      "T3DialogContent.DS3Mode"));
    // Placeholder until getFromModel shows the localized DS3 type.
    l_ds3mode.setText("---");
    cb_atmscrambler.setText(GlobalResources.getLocalString(
      "T3DialogContent.ATMScrambler"));
    cb_atmheccoset.setText(GlobalResources.getLocalString(
      "T3DialogContent.ATMHECCoset"));
    this.add(l_framing, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_framing, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_linecode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_linecode, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_lbo, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_lbo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(fieldLabel4, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(fieldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    this.add(dialogBoldLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_ds3mode, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // Weighty 1.0 gives this row the spare vertical space, and NORTHWEST keeps the checkbox at the
    // top of its taller cell.
    this.add(cb_atmheccoset, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    this.add(cb_atmscrambler, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    // Spans all three columns and fills horizontally so the note text can wrap across the panel
    // width.
    this.add(ta_note, new GridBagConstraints(0, 7, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
  }

  // Re-checks peer compatibility whenever a watched selection changes
  private class BoxListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      T3DialogContent.this.checkCompatibility();
    }
  }
}

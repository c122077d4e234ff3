/*
 * Builds the Swing panel that starts HSL calibration in one of two modes. Bandwidth-target mode
 * covers target or best-effort bandwidth, lines required, protected lines, SNR margin, spectral
 * mode, equivalent working length and forced rate; fixed-rate mode covers modem rate, spectral
 * mode and working length. getFromModel fills the lists and selections from HSLInitDialogModel,
 * and performEdit writes the choices back and starts the initialization. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so a
 * failing check gets a matching message and focused field. setVersionSupport sets widget support,
 * visibility and the system rate cap, which the two EWL methods use to trim or grow the rate lists
 * on each spectral mode change.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.SpectralMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.model.dialog.HSLInitDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends DialogContent, which supplies the model field that each method here casts to
 * HSLInitDialogModel, plus the fallback error, warning and focus behaviour that the overrides
 * defer to.
 */
public class HSLInitDialogContent extends DialogContent
{
	/**
	 * Blank first entry of the forced-rate list, meaning no forced rate. Code compares it with ==
	 * and !=, which matches only because this same constant is the object stored in the list.
	 */
	private static final String NULL_SELECTION_OBJECT = " ";
	/**
	 * The only spectral mode for which the working-length widgets are enabled, validated and
	 * saved.
	 */
	private static final String SMODE_NA2 = "NA2";
	/**
	 * Default spectral mode used by getDefaultSMode for products where isFixRelease3_0ti is true.
	 */
	private static final String SMODE_EU2 = "EU2";

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_bwtarget = new DialogBoldLabel();
	DialogTextField tf_bwtarget = new DialogTextField();
	DialogBoldLabel l_linesreq = new DialogBoldLabel();
	DialogComboBox cb_linesreq = new DialogComboBox();
	DialogBoldLabel l_linesprotreq = new DialogBoldLabel();
	DialogComboBox cb_linesprotreq = new DialogComboBox();
	DialogBoldLabel l_snrmreq = new DialogBoldLabel();
	DialogComboBox cb_snrmreq = new DialogComboBox();
	DialogBoldLabel l_kbps = new DialogBoldLabel();
	DialogBoldLabel l_dB = new DialogBoldLabel();
	EnumerationRadioButton rb_target = new EnumerationRadioButton();
	EnumerationRadioButton rb_fixed = new EnumerationRadioButton();
	DialogBoldLabel l_HSLModeLabel = new DialogBoldLabel();
	JPanel jPanel1 = new JPanel();
	DialogBoldLabel l_EWLLabel = new DialogBoldLabel();
	EnumerationRadioButton rb_Meter = new EnumerationRadioButton();
	EnumerationRadioButton rb_feet = new EnumerationRadioButton();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Starts from the SpectralMode class; getFromModel later removes, adds or rebuilds its entries
	 * depending on product support.
	 */
	DialogComboBox cb_HSLMode = new DialogComboBox(com.selsaVo.mlenum.SpectralMode.class);
	DialogTextField tf_EWL = new DialogTextField();
	/**
	 * Each half of the form has its own unit group, so the meter/feet choice in target mode and in
	 * fixed mode are kept apart.
	 */
	EnumerationButtonGroup group_meterfeet1 = new EnumerationButtonGroup(LengthUnit.class);
	EnumerationButtonGroup group_meterfeet2 = new EnumerationButtonGroup(LengthUnit.class);
	DialogBoldLabel l_ModemRateLabel = new DialogBoldLabel();
	DialogBoldLabel l_HSLModeFixedLabel = new DialogBoldLabel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DialogBoldLabel l_EWLLabelFixed = new DialogBoldLabel();
	EnumerationRadioButton rb_MeterFixed = new EnumerationRadioButton();
	EnumerationRadioButton rb_FeetFixed = new EnumerationRadioButton();
	DialogComboBox cb_HSLModeFixed = new DialogComboBox(com.selsaVo.mlenum.SpectralMode.class);
	DialogComboBox cb_ModemRate = new DialogComboBox(MaxRate.class);
	DialogTextField tf_EWLFixed = new DialogTextField();
	FieldLabel l_kbpsFixed = new FieldLabel();
	/**
	 * Plain ButtonGroup making the target and fixed radios exclusive; selecting one fires item
	 * events on both, which drive setEnabledState.
	 */
	ButtonGroup group_fixortarget = new ButtonGroup();
	DialogBoldLabel l_forceRate = new DialogBoldLabel();
	DialogComboBox cb_forceRate = new DialogComboBox();
	FieldLabel l_kbpsForce = new FieldLabel();
	JLabel gaplabel = new JLabel();
	EnumerationRadioButton rb_targetBW = new EnumerationRadioButton();
	EnumerationRadioButton rb_bestEffortBW = new EnumerationRadioButton();
	EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
	/**
	 * Value stored as the bandwidth target when best effort is chosen. getFromModel recognises it
	 * to reselect best effort, and validation skips the range checks for the same number 999999.
	 */
	Integer bestEffortBWIntegerValue = new Integer(999999);
	/**
	 * Upper cap passed to getMaxRateAvailable when the rate lists are sized; setVersionSupport
	 * lowers it to KBs_4608 on some systems.
	 */
	MaxRate maxRateAllowedForSystem = MaxRate.KBs_5120;

	/**
	 * The arguments are ignored; construction is the same as the no-argument constructor.
	 */
	public HSLInitDialogContent(String[] arg)
	{
		this();
	}

	public HSLInitDialogContent()
	{
		try
		{
			// Builds texts, listeners and layout. An exception is only printed, so the field
			// documents and button groups below are still set up.
			jbInit();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Installs IntegerDocument instances on the numeric fields: 5 for both working-length
		// fields and 6 for the bandwidth target, which leaves room for the six-digit best-effort
		// value.
		tf_EWL.setDocument(new IntegerDocument(5));
		tf_EWLFixed.setDocument(new IntegerDocument(5));
		tf_bwtarget.setDocument(new IntegerDocument(6));
		// Initial selections before the groups exist; getFromModel later overrides them from the
		// model.
		rb_target.setSelected(true);
		rb_targetBW.setSelected(true);
		// The unit radios are grouped here rather than in jbInit, and setDefaultValueSelected may
		// replace the meter preselection that jbInit made.
		group_meterfeet1.add(rb_Meter);
		group_meterfeet1.add(rb_feet);
		group_meterfeet1.setDefaultValueSelected();
		group_meterfeet2.add(rb_MeterFixed);
		group_meterfeet2.add(rb_FeetFixed);
		group_meterfeet2.setDefaultValueSelected();
		// Once grouped, selecting rb_fixed deselects rb_target, and both item listeners registered
		// in jbInit call setEnabledState.
		group_fixortarget.add(rb_target);
		group_fixortarget.add(rb_fixed);
		group_bw.add(rb_targetBW);
		group_bw.add(rb_bestEffortBW);
	}

	/**
	 * Each support getter returns an int that is handed to the matching widgets' setSupport. A
	 * value of exactly 1 hides them, and any other value shows them. The validation methods later
	 * read getSupport() back from these widgets and test it against 3, so this call decides which
	 * checks run.
	 */
	public void setVersionSupport(MLSupport support)
	{
		// fixed
		l_ModemRateLabel.setSupport(support.getHSLFixedRateSupport());
		l_HSLModeFixedLabel.setSupport(support.getHSLFixedRateSupport());
		l_EWLLabelFixed.setSupport(support.getHSLFixedRateSupport());
		rb_MeterFixed.setSupport(support.getHSLFixedRateSupport());
		rb_FeetFixed.setSupport(support.getHSLFixedRateSupport());
		cb_HSLModeFixed.setSupport(support.getHSLFixedRateSupport());
		cb_ModemRate.setSupport(support.getHSLFixedRateSupport());
		tf_EWLFixed.setSupport(support.getHSLFixedRateSupport());
		l_kbpsFixed.setSupport(support.getHSLFixedRateSupport());
		rb_fixed.setSupport(support.getHSLFixedRateSupport());

		// ewl
		rb_Meter.setSupport(support.getHSLEwlSupport());
		rb_feet.setSupport(support.getHSLEwlSupport());
		l_EWLLabel.setSupport(support.getHSLEwlSupport());
		tf_EWL.setSupport(support.getHSLEwlSupport());
		// rate
		l_forceRate.setSupport(support.getHSLForceRateSupport());
		cb_forceRate.setSupport(support.getHSLForceRateSupport());
		l_kbpsForce.setSupport(support.getHSLForceRateSupport());

		//prot lines
		l_linesprotreq.setSupport(support.getHslLineProtSupport());
		cb_linesprotreq.setSupport(support.getHslLineProtSupport());

		//lines required
		l_linesreq.setSupport(support.getHslLineReqSupport());
		cb_linesreq.setSupport(support.getHslLineReqSupport());

		// Visibility mirrors the support values above: every widget whose support is 1 is hidden,
		// including the spacer label that indents the sub-fields.
		gaplabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_ModemRateLabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_HSLModeFixedLabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_EWLLabelFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_MeterFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_FeetFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		cb_HSLModeFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		cb_ModemRate.setVisible(support.getHSLFixedRateSupport() != 1);
		tf_EWLFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		l_kbpsFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_fixed.setVisible(support.getHSLFixedRateSupport() != 1);

		// ewl
		rb_Meter.setVisible(support.getHSLEwlSupport() != 1);
		rb_feet.setVisible(support.getHSLEwlSupport() != 1);
		l_EWLLabel.setVisible(support.getHSLEwlSupport() != 1);
		tf_EWL.setVisible(support.getHSLEwlSupport() != 1);

		// rb_target is hidden together with the fixed-rate widgets, so with no fixed mode neither
		// choice radio shows. needWarning and getWarningMessage treat a hidden rb_target as target
		// mode being active.
		rb_target.setVisible(support.getHSLFixedRateSupport() != 1);

		// rate
		cb_forceRate.setVisible(support.getHSLForceRateSupport() != 1);
		l_kbpsForce.setVisible(support.getHSLForceRateSupport() != 1);
		rb_target.setVisible(support.getHSLFixedRateSupport() != 1);

		//prot lines
		l_linesprotreq.setVisible(support.getHslLineProtSupport() != 1);
		cb_linesprotreq.setVisible(support.getHslLineProtSupport() != 1);

		// lines req
		l_linesreq.setVisible(support.getHslLineReqSupport() != 1);
		cb_linesreq.setVisible(support.getHslLineReqSupport() != 1);

		// Lowers the system cap from KBs_5120 to KBs_4608. The rate lists in setEWLEnabledState
		// and setEWLEnabledStateFixed never grow past getMaxRateAvailable computed with this cap.
		if(support.getRate80Supprt() == 1)
		{
			maxRateAllowedForSystem = MaxRate.KBs_4608;
		}
	}

	/**
	 * Returns true at the first failing check, without side effects. The checks follow the same
	 * order as getInputErrorMessage and setFocusOnErrorField so that all three agree on which
	 * problem is reported.
	 */
	public boolean hasInputErrors()
	{
		// In target mode only the target-mode widgets are checked; in fixed mode only the working
		// length and modem rate are checked.
		if (!rb_fixed.isSelected())
		{
			if (rb_targetBW.isSelected())
			{
				try
				{
					// Empty or non-numeric text throws NumberFormatException, which the catch
					// below turns into an error.
					int bwtarget = Integer.parseInt(tf_bwtarget.getText());

					// The best-effort value 999999 skips the step and range tests. Otherwise the
					// value must be a multiple of BW_TARG_INTERVAL between MIN_BW_TARGET and
					// MAX_BW_TARGET; if the interval were 64, 1000 would fail because 1000 % 64 =
					// 40.
					if ((bwtarget != 999999) &&
						((bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
						(bwtarget < COHSL.MIN_BW_TARGET) ||
						(bwtarget > COHSL.MAX_BW_TARGET) ||
						((cb_linesreq.getSupport() == 3) && cb_linesreq.getSelectedItem() == null)))
					{
						return true;
					}
				}
				catch (NumberFormatException e)
				{
					return true;
				}
			}

			// Repeated outside the bandwidth block, so best effort also needs a lines-required
			// selection when that combo's support is 3.
			if ((cb_linesreq.getSupport() == 3) && cb_linesreq.getSelectedItem() == null)
			{
				return true;
			}

			Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
			if (this.model.isSupported(SupportItem.HSL_LINE_PROT))
			{
				Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
				// Protected lines must leave at least MIN_LINES_REQ working lines. For example, 4
				// required and 2 protected leave 2, which passes only if MIN_LINES_REQ is at most
				// 2.
				if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
				{
					return true;
				}
			}
			// The working length is validated only when its support is 3 and the selected spectral
			// mode is NA2, which are the same conditions under which performEdit saves it.
			if ( (l_EWLLabel.getSupport() == 3) && ( (SpectralMode)cb_HSLMode.getSelectedItem()).isEqual(SMODE_NA2))
			{
				String ewl_str = tf_EWL.getText();
				if (ewl_str.length() == 0)
				{
					return true;
				}
				int ewl = Integer.parseInt(ewl_str);
				// Lengths must be whole hundreds, 300 to 7000 in meters or 1000 to 21000 in feet.
				// For example, 2550 fails the step, while 800 passes in meters but fails in feet.
				if ( (ewl % 100 != 0) ||
					(rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_feet.isSelected() && (ewl < 1000 || ewl > 21000)))
				{
					return true;
				}
				// A chosen forced rate must not exceed the highest rate the model reports for this
				// length and unit. The blank entry and no selection both skip the check.
				if ( (cb_forceRate.getSupport() == 3) &&
					cb_forceRate.getSelectedItem() != NULL_SELECTION_OBJECT &&
					cb_forceRate.getSelectedItem() != null)
				{
					HSLInitDialogModel model = (HSLInitDialogModel) this.model;
					if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() <
						( (Integer) cb_forceRate.getSelectedItem()).intValue())
					{
						return true;
					}
				}
			}
		}
		else
		{
			// The fixed-mode branch applies the same length rules, then compares the chosen modem
			// rate with the model's maximum for that length.
			if ( (l_EWLLabelFixed.getSupport() == 3) &&
				( (SpectralMode)cb_HSLModeFixed.getSelectedItem()).isEqual(SMODE_NA2))
			{
				String ewl_str = tf_EWLFixed.getText();
				if (ewl_str.length() == 0)
				{
					return true;
				}
				int ewl = Integer.parseInt(ewl_str);
				if ( (ewl % 100 != 0) ||
					(rb_MeterFixed.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000)))
				{
					return true;
				}

				HSLInitDialogModel model = (HSLInitDialogModel) this.model;
				// The cast and getRate need a selected MaxRate in cb_ModemRate.
				if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() <
					( (MaxRate) cb_ModemRate.getSelectedItem()).getRate())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the localized text for the first failing check, in the same order as hasInputErrors,
	 * or the superclass message when none fails.
	 */
	public String getInputErrorMessage()
	{
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		if (!rb_fixed.isSelected())
		{
			if (rb_targetBW.isSelected())
			{
				// Empty text gets its own message here because the parse below is not wrapped in a
				// try.
				if (tf_bwtarget.getText().length() == 0)
				{
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
				}
				int bwtarget = Integer.parseInt(tf_bwtarget.getText());
				if (bwtarget != 999999 && ( (bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
					(bwtarget < COHSL.MIN_BW_TARGET) ||
					(bwtarget > COHSL.MAX_BW_TARGET)))
				{
					// With a step of 1 any integer in range is valid, so the plain range message
					// is used; otherwise the message also shows the step.
					if (COHSL.BW_TARG_INTERVAL == 1)
					{
						return MessageFormat.format(GlobalResources.getLocalString(
							"HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
							new Object[]
							{
							new Integer(COHSL.MIN_BW_TARGET),
							new Integer(COHSL.MAX_BW_TARGET)});
					}
					else
					{
						return MessageFormat.format(GlobalResources.getLocalString(
							"HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
							new Object[]
							{
							new Integer(COHSL.MIN_BW_TARGET),
							new Integer(COHSL.MAX_BW_TARGET),
							new Integer(COHSL.BW_TARG_INTERVAL)});
					}
				}
			}

			if (cb_linesreq.getSupport() == 3 &&
				cb_linesreq.getSelectedItem() == null)
			{
				return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.LinesReqMissing");
			}

			if (model.isSupported(SupportItem.HSL_LINE_PROT))
			{
				Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
				Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
				if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
				{
					// The single argument is MIN_LINES_REQ, the number of lines that must remain
					// after subtracting the protected lines.
					return MessageFormat.format(GlobalResources.getLocalString(
						"HSLInitDialogContent.ErrorMsg.ProtLinesBiggerOrEqualReqLines"),
						new Object[]
						{
						new Integer(COHSL.MIN_LINES_REQ),
					});
				}
			}
			if (l_EWLLabel.getSupport() == 3 &&
				( (SpectralMode)cb_HSLMode.getSelectedItem()).isEqual(SMODE_NA2))
			{
				String ewl_str = tf_EWL.getText().trim();
				if (ewl_str.length() == 0)
				{
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
				}
				int ewl = Integer.parseInt(ewl_str);
				if ( (ewl % 100 != 0) ||
					(rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_feet.isSelected() && (ewl < 1000 || ewl > 21000)))
				{
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
				}

				if (cb_forceRate.getSupport() == 3 &&
					cb_forceRate.getSelectedItem() != NULL_SELECTION_OBJECT &&
					cb_forceRate.getSelectedItem() != null)
				{
					if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() <
						( (Integer) cb_forceRate.getSelectedItem()).intValue())
					{
						// Message arguments: the entered length, the localized unit word for the
						// selected radio, and the localized maximum rate the model allows for that
						// length.
						return MessageFormat.format(GlobalResources.getLocalString(
							"HSLInitDialogContent.ErrorMsg.ForceRateExceedEWLRange"),
							new Object[]
							{
							new Integer(ewl),
							rb_feet.isSelected() ?
							GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet") :
							GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"),
							GlobalResources.getLocalString(model.getMaxRateAvailable(ewl, rb_feet.isSelected())),
						});
					}
				}
			}
		}
		else
		{
			if (l_EWLLabelFixed.getSupport() == 3 &&
				( (SpectralMode)cb_HSLModeFixed.getSelectedItem()).isEqual(SMODE_NA2))
			{
				String ewl_str = tf_EWLFixed.getText().trim();
				if (ewl_str.length() == 0)
				{
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
				}
				int ewl = Integer.parseInt(ewl_str);
				if ( (ewl % 100 != 0) ||
					(rb_MeterFixed.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000)))
				{
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
				}
				if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() <
					( (MaxRate) cb_ModemRate.getSelectedItem()).getRate())
				{
					// Same three arguments as the forced-rate message, but based on the fixed-mode
					// unit radios and the modem rate.
					return MessageFormat.format(GlobalResources.getLocalString(
						"HSLInitDialogContent.ErrorMsg.RateExceedEWLRange"),
						new Object[]
						{
						new Integer(ewl),
						rb_FeetFixed.isSelected() ?
						GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet") :
						GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"),
						GlobalResources.getLocalString(model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected())),
					});
				}
			}
		}
		// Reached only when no check above matched.
		return super.getInputErrorMessage();
	}

	/**
	 * Moves keyboard focus to the widget behind the first failing check, mirroring the order of
	 * hasInputErrors, and otherwise defers to the superclass.
	 */
	public void setFocusOnErrorField()
	{
		if (!rb_fixed.isSelected())
		{
			if (tf_bwtarget.getText().length() == 0)
			{
				tf_bwtarget.requestFocus();
				return;
			}
			int bwtarget = Integer.parseInt(tf_bwtarget.getText());
			if ( (bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
				(bwtarget < COHSL.MIN_BW_TARGET) ||
				(bwtarget > COHSL.MAX_BW_TARGET))
			{
				tf_bwtarget.requestFocus();
				return;
			}
			// Focus goes to the lines-required combo whenever it has no selection, whatever its
			// support value.
			if (cb_linesreq.getSelectedItem() == null)
			{
				cb_linesreq.requestFocus();
				return;
			}

			Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
			if (this.model.isSupported(SupportItem.HSL_LINE_PROT))
			{
				Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
				if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
				{
					// Focus goes to the protected-lines combo, the value the user most likely
					// needs to lower.
					cb_linesprotreq.requestFocus();
					return;
				}
			}
			if (l_EWLLabel.getSupport() == 3 &&
				( (SpectralMode)cb_HSLMode.getSelectedItem()).isEqual(SMODE_NA2))
			{
				String ewl_str = tf_EWL.getText();
				if (ewl_str.length() == 0)
				{
					tf_EWL.requestFocus();
					return;
				}
				int ewl = Integer.parseInt(ewl_str);
				if ( (ewl % 100 != 0) ||
					(rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_feet.isSelected() && (ewl < 1000 || ewl > 21000)))
				{
					tf_EWL.requestFocus();
					return;
				}
				// The forced-rate combo gets focus only when its support is 3 and a real rate
				// exceeds the model's maximum for the entered length.
				if (cb_forceRate.getSupport() == 3)
				{
					if (cb_forceRate.getSelectedItem() != NULL_SELECTION_OBJECT &&
						cb_forceRate.getSelectedItem() != null)
					{
						HSLInitDialogModel model = (HSLInitDialogModel) this.model;
						if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() <
							( (Integer) cb_forceRate.getSelectedItem()).intValue())
						{
							cb_forceRate.requestFocus();
							return;
						}
					}
				}
			}
		}
		else
		{
			if (l_EWLLabelFixed.getSupport() == 3 &&
				( (SpectralMode)cb_HSLModeFixed.getSelectedItem()).isEqual(SMODE_NA2))
			{
				String ewl_str = tf_EWLFixed.getText();
				if (ewl_str.length() == 0)
				{
					tf_EWLFixed.requestFocus();
					return;
				}
				int ewl = Integer.parseInt(ewl_str);
				if ( (ewl % 100 != 0) ||
					(rb_MeterFixed.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000)))
				{
					tf_EWLFixed.requestFocus();
					return;
				}
				HSLInitDialogModel model = (HSLInitDialogModel) this.model;
				if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() <
					( (MaxRate) cb_ModemRate.getSelectedItem()).getRate())
				{
					// In fixed mode a too-high rate sends focus to the modem-rate combo, not to
					// the length field.
					cb_ModemRate.requestFocus();
					return;
				}
			}
		}
		super.setFocusOnErrorField();
	}

	/**
	 * Returns true when the model reports an active state, when target mode has a bandwidth target
	 * below the model's required bandwidth, or when the peer check applies and more MLPs are
	 * enabled locally than on the peer. A peer count of -1 skips the peer comparison.
	 */
	public boolean needWarning()
	{
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		if ( ( (HSLInitDialogModel) this.model).isActive())
		{
			return true;
		}
		// Target mode counts as selected when rb_target is hidden. For example, a target of 2048
		// with a required bandwidth of 3000 triggers the warning.
		if (rb_targetBW.isSelected() && (rb_target.isSelected() || !rb_target.isVisible()))
		{
			// Parses the field directly, so the text must hold a number whenever target bandwidth
			// is selected.
			if (Integer.parseInt(tf_bwtarget.getText()) < ( (HSLInitDialogModel) this.model).getBWRequired().intValue())
			{
				return true;
			}
		}

		if (model.isSupported(SupportItem.RT_AS_PEER) && model.getPeerMlpEnabled() != -1)
		{
			if (model.getMLPsEnabled() > model.getPeerMlpEnabled())
				return true;
		}
		return false;
	}

	/**
	 * Picks the text for the condition needWarning found, checked in the same order. In the active
	 * case it uses a combined message when the bandwidth is also short.
	 */
	public String getWarningMessage()
	{
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		if ( ( (HSLInitDialogModel) this.model).isActive())
		{
			if (rb_targetBW.isSelected() &&
				(rb_target.isSelected() || !rb_target.isVisible()))
			{
				if (Integer.parseInt(tf_bwtarget.getText()) <
					( (HSLInitDialogModel) this.model).getBWRequired().intValue())
				{
					return GlobalResources.getLocalString(
						"HSLInitDialogContent.WarnMsg.AffectTrafficAndNotEnoughBW");
				}
			}
			return GlobalResources.getLocalString(
				"HSLInitDialogContent.WarnMsg.AffectTraffic");
		}

		if (rb_targetBW.isSelected() && (rb_target.isSelected() || !rb_target.isVisible()))
		{
			if (Integer.parseInt(tf_bwtarget.getText()) <
				( (HSLInitDialogModel) this.model).getBWRequired().intValue())
			{
				return GlobalResources.getLocalString(
					"HSLInitDialogContent.WarnMsg.NotEnoughBW");
			}
		}

		if (model.isSupported(SupportItem.RT_AS_PEER) && model.getPeerMlpEnabled() != -1)
		{
			if (model.getMLPsEnabled() > model.getPeerMlpEnabled())
				return GlobalResources.getLocalString(
					"HSLInitDialogContent.WarnMsg.NotEqualNumOfMlp");
		}

		return super.getWarningMessage();
	}

	/**
	 * The model type that every method here casts this.model to.
	 */
	public Class getModelClass()
	{
		return com.selsaVo.pcgui.model.dialog.HSLInitDialogModel.class;
	}

	/**
	 * Copies the active mode's widget values into the model, then calls doInitHSL and closes the
	 * HSL connection through the top frame's connection manager, always returning true.
	 */
	public boolean performEdit()
	{
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		if (!rb_fixed.isSelected())
		{
           // Best effort stores the 999999 best-effort value rather than the empty, disabled text
           // field.
           if(rb_bestEffortBW.isSelected()){
               model.setBWTarget(bestEffortBWIntegerValue);
           }else{
			    model.setBWTarget(new Integer(tf_bwtarget.getText().trim()));
           }
			model.setLinesRequired((Integer)cb_linesreq.getSelectedItem());
			if (model.isSupported(SupportItem.HSL_LINE_PROT))
			{
				model.setLinesProtRequired((Integer)cb_linesprotreq.getSelectedItem());
			}
			// The first SNR entry is the String "Default"; it is stored as null, and getFromModel
			// maps null back to index 0.
			if (cb_snrmreq.getSelectedItem() instanceof String)
			{
				model.setSnrMarginReq(null);
			}
			else
			{
				model.setSnrMarginReq( (Integer)cb_snrmreq.getSelectedItem());
			}

			model.setSpectralMode( (SpectralMode)cb_HSLMode.getSelectedItem());

			// The unit and length are saved only for NA2 with support 3; otherwise the model keeps
			// whatever it held before.
			if ( ( (SpectralMode)cb_HSLMode.getSelectedItem()).isEqual(SMODE_NA2) && l_EWLLabel.getSupport() == 3)
			{
				model.setLengthUnit(rb_Meter.isSelected() ? LengthUnit.METER : LengthUnit.FOOT);
				String ewl_str = tf_EWL.getText().trim();
				model.setEquivalentWorkLength(new Integer(ewl_str));
			}
			// The blank entry is matched by reference, as in the validation methods, and stored as
			// null.
			if (cb_forceRate.getSelectedItem() == NULL_SELECTION_OBJECT ||
				cb_forceRate.getSelectedItem() == null)
			{
				model.setForceRate(null);
			}
			else
			{
				model.setForceRate( (Integer)cb_forceRate.getSelectedItem());
			}
		}
		else
		{
			// In fixed mode the unit and length are saved for NA2 without checking the support
			// value.
			model.setModemRate( (MaxRate)cb_ModemRate.getSelectedItem());
			model.setSpectralMode( (SpectralMode)cb_HSLModeFixed.getSelectedItem());
			if ( ( (SpectralMode)cb_HSLModeFixed.getSelectedItem()).isEqual(SMODE_NA2))
			{
				model.setLengthUnit(rb_MeterFixed.isSelected() ? LengthUnit.METER : LengthUnit.FOOT);
				String ewl_str = tf_EWLFixed.getText().trim();
				model.setEquivalentWorkLength(new Integer(ewl_str));
			}
			// Only this branch calls setFixRate; the target branch does not touch it.
			model.setFixRate(BoolYN.YES);
		}
		// The initialization runs first, and the HSL connection is closed afterwards.
		model.doInitHSL();
		GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().closeHSL();
		return true;
	}

	/**
	 * Rebuilds every list model, adjusts the spectral mode list for the product, then restores
	 * selections from the model's calibration data, or applies defaults when there is none. It
	 * finishes by selecting the matching mode radio, which fires setEnabledState through the
	 * listeners.
	 */
	public void getFromModel()
	{
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		// Protected-line choices run from 0 to MAX_LINE_PROT inclusive, hence the + 1.
		Integer[] linesprot = new Integer[COHSL.MAX_LINE_PROT + 1];

		for (int i = 0; i <= COHSL.MAX_LINE_PROT; i++)
		{
			linesprot[i] = new Integer(i);
		}

		int mlpsEnabled = model.getMLPsEnabled();

		// Choices run from MIN_LINES_REQ to the enabled MLP count. For example, a minimum of 2
		// with 8 enabled gives 7 entries, 2 through 8.
		Integer[] linesreq = new Integer[mlpsEnabled - COHSL.MIN_LINES_REQ + 1];

		for (int i = COHSL.MIN_LINES_REQ; i <= mlpsEnabled; i++)
		{
			linesreq[i - COHSL.MIN_LINES_REQ] = new Integer(i);
		}

		// One blank entry plus 65 rates, from 512 to 512 + 64 × 64 = 4608 in steps of 64.
		// setEWLEnabledState later trims or extends this list for the selected mode.
		Object[] forceRate = new Object[66];

		forceRate[0] = NULL_SELECTION_OBJECT;
		for (int i = 0; i < forceRate.length - 1; i++)
		{
			forceRate[i + 1] = new Integer(512 + (i * 64));
		}

		Object[] snrm;
		// SNR margin choices depend on product support; in both lists index 0 is the "Default"
		// String that performEdit treats as null.
		if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SNR_1_5)){
			snrm = new Object[8];
			snrm[0] = new String("Default");
			snrm[1] = new Integer(1);
			snrm[2] = new Integer(3);
			snrm[3] = new Integer(5);
			snrm[4] = new Integer(6);
			snrm[5] = new Integer(9);
			snrm[6] = new Integer(12);
			snrm[7] = new Integer(15);			
		}else{
			snrm = new Object[6];
			snrm[0] = new String("Default");
			snrm[1] = new Integer(3);
			snrm[2] = new Integer(6);
			snrm[3] = new Integer(9);
			snrm[4] = new Integer(12);
			snrm[5] = new Integer(15);
		}

		// Removing EU4, ANFP and EU6 before re-adding them only when the product supports them
		// keeps repeated calls from adding duplicates.
		if(!model.isSupported(SupportItem.FUTURE_SMODES)){
			cb_HSLMode.removeItem(SpectralMode.EU4);
			cb_HSLMode.removeItem(SpectralMode.ANFP);
			if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP)){
				cb_HSLMode.addItem(SpectralMode.EU4);
				cb_HSLMode.addItem(SpectralMode.ANFP);
			}
			cb_HSLMode.removeItem(SpectralMode.EU6);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6)){
				cb_HSLMode.addItem(SpectralMode.EU6);
			}
		}else{
			// With future modes the list is rebuilt from the TBD constants that are not null, in
			// their numbered order.
			cb_HSLMode.removeAllItems();
			
			if(SpectralMode.TBD1 != null)
				cb_HSLMode.addItem(SpectralMode.TBD1);
			if(SpectralMode.TBD2 != null)
				cb_HSLMode.addItem(SpectralMode.TBD2);
			if(SpectralMode.TBD3 != null)
				cb_HSLMode.addItem(SpectralMode.TBD3);
			if(SpectralMode.TBD4 != null)
				cb_HSLMode.addItem(SpectralMode.TBD4);
			if(SpectralMode.TBD5 != null)
				cb_HSLMode.addItem(SpectralMode.TBD5);
			if(SpectralMode.TBD6 != null)
				cb_HSLMode.addItem(SpectralMode.TBD6);
			if(SpectralMode.TBD7 != null)
				cb_HSLMode.addItem(SpectralMode.TBD7);			
			if(SpectralMode.TBD8 != null)
				cb_HSLMode.addItem(SpectralMode.TBD8);
			if(SpectralMode.TBD9 != null)
				cb_HSLMode.addItem(SpectralMode.TBD9);
			if(SpectralMode.TBD10 != null)
				cb_HSLMode.addItem(SpectralMode.TBD10);
			if(SpectralMode.TBD11 != null)
				cb_HSLMode.addItem(SpectralMode.TBD11);
			if(SpectralMode.TBD12 != null)
				cb_HSLMode.addItem(SpectralMode.TBD12);
			if(SpectralMode.TBD13 != null)
				cb_HSLMode.addItem(SpectralMode.TBD13);
			if(SpectralMode.TBD14 != null)
				cb_HSLMode.addItem(SpectralMode.TBD14);
			if(SpectralMode.TBD15 != null)
				cb_HSLMode.addItem(SpectralMode.TBD15);
			if(SpectralMode.TBD16 != null)
				cb_HSLMode.addItem(SpectralMode.TBD16);
			if(SpectralMode.TBD17 != null)
				cb_HSLMode.addItem(SpectralMode.TBD17);			
			if(SpectralMode.TBD18 != null)
				cb_HSLMode.addItem(SpectralMode.TBD18);
			if(SpectralMode.TBD19 != null)
				cb_HSLMode.addItem(SpectralMode.TBD19);			
			if(SpectralMode.TBD20 != null)
				cb_HSLMode.addItem(SpectralMode.TBD20);
		}

		cb_HSLModeFixed.setSelectedItem(getDefaultSMode());

		// Without line protection the protected-lines combo keeps its earlier content.
		if (model.isSupported(SupportItem.HSL_LINE_PROT))
		{
			cb_linesprotreq.setModel(new DefaultComboBoxModel(linesprot));
		}

		// Setting fresh list models undoes any trimming from an earlier call; setEWLEnabledState,
		// called further down, trims again for the current mode.
		cb_linesreq.setModel(new DefaultComboBoxModel(linesreq));
		cb_snrmreq.setModel(new DefaultComboBoxModel(snrm));
		cb_forceRate.setModel(new DefaultComboBoxModel(forceRate));
		if (model.isFixRate() == false)
		{
			if (model.hasCalibData())
			{
                // The stored best-effort value selects the best-effort radio and clears and
                // disables the field, so 999999 never appears in the text field.
                if(model.getBWTarget().intValue() ==  bestEffortBWIntegerValue.intValue()){
                    rb_bestEffortBW.setSelected(true);
                    tf_bwtarget.setText("");
                    tf_bwtarget.setEnabled(false);
                }
                else{
                    rb_targetBW.setSelected(true);
                    tf_bwtarget.setEnabled(true);
                    tf_bwtarget.setText(model.getBWTarget().toString());
                }
				cb_linesreq.setSelectedItem(model.getLinesReq());
				if (model.isSupported(SupportItem.HSL_LINE_PROT))
				{
					cb_linesprotreq.setSelectedItem(model.getLinesProt());
				}
				if (model.getSnrMarginReq() != null)
				{
					cb_snrmreq.setSelectedItem(model.getSnrMarginReq());
				}
				else
				{
					cb_snrmreq.setSelectedIndex(0);
				}
				// A null forced rate selects the blank first entry.
				cb_forceRate.setSelectedItem(model.getForceRate() != null ?
					model.getForceRate()
					: NULL_SELECTION_OBJECT);
				cb_HSLMode.setSelectedItem(model.getSpectralMode());
				if (model.getEWLUnit() != null)
				{
					rb_Meter.setSelected(model.getEWLUnit() == LengthUnit.METER);
					rb_feet.setSelected(model.getEWLUnit() != LengthUnit.METER);
				}
				if (model.getEquivalentWorkLength() != null)
				{
					tf_EWL.setText(model.getEquivalentWorkLength().toString());
				}
			}
			else
			{
                // Defaults with no calibration data: best effort, no lines-required selection, the
                // default protection count, feet and the default spectral mode.
                rb_bestEffortBW.setSelected(true);
				cb_linesreq.setSelectedItem(null);
				cb_linesprotreq.setSelectedItem(COHSL.DEFAULT_LINE_PROT);
				rb_feet.setSelected(true);
				cb_HSLMode.setSelectedItem(getDefaultSMode());
			}
			// Runs after the selections so the working-length widgets and forced-rate list match
			// the restored spectral mode.
			setEWLEnabledState();
			rb_target.setSelected(true);
		}
		else
		{
			if (model.hasCalibData())
			{
				cb_ModemRate.setSelectedItem(model.getModemRate());
				if (l_EWLLabelFixed.getSupport() == 3)
				{
					cb_HSLModeFixed.setSelectedItem(model.getSpectralMode());
					rb_MeterFixed.setSelected(model.getEWLUnit() == LengthUnit.METER);
					rb_FeetFixed.setSelected(model.getEWLUnit() != LengthUnit.METER);
					// getSpectralMode and getEquivalentWorkLength must both be non-null here when
					// calibration data is present.
					if (model.getSpectralMode().isEqual(SMODE_NA2))
					{
						tf_EWLFixed.setText(model.getEquivalentWorkLength().toString());
					}
				}
			}
			else
			{
                rb_bestEffortBW.setSelected(true);
				cb_ModemRate.setSelectedItem(null);
				if (l_EWLLabelFixed.getSupport() == 3)
				{
					rb_FeetFixed.setSelected(true);
					cb_HSLModeFixed.setSelectedItem(getDefaultSMode());
				}
			}
			// Sizes the modem-rate list for the selected fixed-mode spectral mode before rb_fixed
			// is selected.
			setEWLEnabledStateFixed();
			rb_fixed.setSelected(true);
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		l_linesprotreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesProtReq"));
		l_linesreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesReq"));
		l_bwtarget.setText(GlobalResources.getLocalString("HSLInitDialogContent.BWTarget"));
		l_snrmreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.SnrMarginReq"));
		l_forceRate.setText(GlobalResources.getLocalString("HSLInitDialogContent.ForceRate"));
		l_kbps.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		l_dB.setText(GlobalResources.getLocalString("HSLInitDialogContent.dB"));
		tf_bwtarget.setColumns(7);
		rb_target.setMaximumSize(new Dimension(380, 19));
		rb_target.setMinimumSize(new Dimension(380, 19));
		rb_target.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateBWTarget"));
		rb_target.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				rb_target_itemStateChanged(e);
			}
		});
		rb_fixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateFixedRate"));
		rb_fixed.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				rb_fixed_itemStateChanged(e);
			}
		});
		rb_feet.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				rb_feet_itemStateChanged(e);
			}
		});
		rb_Meter.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				rb_meter_itemStateChanged(e);
			}
		});
		// JComboBox sends item events for both the deselected and the newly selected entry, so
		// setEWLEnabledState runs twice per change.
		cb_HSLMode.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				cb_HSLMode_itemStateChanged(e);
			}
		});
		// The fixed-mode combo uses an ActionListener, which fires once per selection, including
		// setSelectedItem calls from getFromModel.
		cb_HSLModeFixed.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cb_HSLModeFixed_actionPerformed(e);
			}
		});
		l_HSLModeLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));
		l_EWLLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
		rb_Meter.setSelected(true);
		rb_Meter.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
		rb_feet.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
		jPanel1.setLayout(gridBagLayout2);
		jPanel1.setOpaque(false);
		tf_EWL.setColumns(7);
		l_ModemRateLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.ModemRate"));
		l_HSLModeFixedLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));
		jPanel2.setLayout(gridBagLayout3);
		l_EWLLabelFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
		rb_MeterFixed.setSelected(true);
		rb_MeterFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
		rb_FeetFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
		jPanel2.setOpaque(false);
		tf_EWLFixed.setColumns(0);
		l_kbpsFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		l_kbpsForce.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
        rb_targetBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.TargetBW"));
        rb_bestEffortBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.BestEffort"));
        rb_targetBW.addActionListener(new HSLInitDialogContent_rb_targetBW_actionAdapter(this));
        rb_bestEffortBW.addActionListener(new HSLInitDialogContent_rb_bestEffortBW_actionAdapter(this));
		this.add(l_bwtarget, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Best effort sits on row 1 beside the bandwidth label, and target bandwidth on row 2 next
        // to the text field and kbps label.
        this.add(rb_targetBW, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        this.add(rb_bestEffortBW, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(tf_bwtarget, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_kbps, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_linesreq, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_linesreq, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_linesprotreq, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_linesprotreq, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_snrmreq, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_snrmreq, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_dB, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Both mode radios span four columns and carry weight 1.0, which pushes the grid to the
		// left.
		this.add(rb_target, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		this.add(rb_fixed, new GridBagConstraints(0, 9, 4, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_HSLModeLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(jPanel1, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		jPanel1.add(l_EWLLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(rb_Meter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(rb_feet, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		this.add(cb_HSLMode, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(tf_EWL, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_ModemRateLabel, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_HSLModeFixedLabel, new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(jPanel2, new GridBagConstraints(1, 12, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		jPanel2.add(l_EWLLabelFixed, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(rb_MeterFixed, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 2, 0));
		jPanel2.add(rb_FeetFixed, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		this.add(cb_HSLModeFixed, new GridBagConstraints(2, 11, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_ModemRate, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
			, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(tf_EWLFixed, new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_kbpsFixed, new GridBagConstraints(3, 10, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_forceRate, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_forceRate, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_kbpsForce, new GridBagConstraints(3, 8, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// An empty label in column 0 with a 16-pixel right inset that indents the sub-fields under
		// the mode radios; it is hidden with the fixed-rate widgets.
		this.add(gaplabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 16), 0, 0));
	}

	/** Handles 'CalibrateFixedRate' buton. */
	void rb_fixed_itemStateChanged(ItemEvent e)
	{
		// Fires for both selection and deselection, so a mode switch runs setEnabledState twice.
		setEnabledState();
	}

	/** Handles 'CalibrateBWTarget' button. */
	void rb_target_itemStateChanged(ItemEvent e)
	{
		setEnabledState();
	}

	/** Handles 'feet' button. */
	void rb_feet_itemStateChanged(ItemEvent e)
	{
		// A new unit clears the length, so a number typed for one unit is not validated against
		// the other unit's range.
		tf_EWL.setText("");
	}

	/** Handles 'Meter' button. */
	void rb_meter_itemStateChanged(ItemEvent e)
	{
		tf_EWL.setText("");
	}

	/** Handles 'SMode (CalibBWTarget)' ComboBox. */
	void cb_HSLMode_itemStateChanged(ItemEvent e)
	{
		setEWLEnabledState();
	}

	/** Handles 'SMode (CalibFixedRate)' ComboBox. */
	void cb_HSLModeFixed_actionPerformed(ActionEvent e)
	{
		setEWLEnabledStateFixed();
	}

	/**
	 * Enables the active mode's widgets and disables the other mode's. The bandwidth field is
	 * enabled only when target bandwidth is also selected. The EWL call at the end can disable the
	 * length widgets again if the mode is not NA2.
	 */
	private void setEnabledState()
	{
		boolean fixed = rb_fixed.isSelected();
		l_bwtarget.setEnabled(!fixed);
		tf_bwtarget.setEnabled(!fixed && rb_targetBW.isSelected());
		rb_targetBW.setEnabled(!fixed);
        rb_bestEffortBW.setEnabled(!fixed);
		l_linesreq.setEnabled(!fixed);
		cb_linesreq.setEnabled(!fixed);
		l_linesprotreq.setEnabled(!fixed);
		cb_linesprotreq.setEnabled(!fixed);
		l_snrmreq.setEnabled(!fixed);
		cb_snrmreq.setEnabled(!fixed);
		l_kbps.setEnabled(!fixed);
		l_dB.setEnabled(!fixed);
		l_HSLModeLabel.setEnabled(!fixed);
		cb_HSLMode.setEnabled(!fixed);
		l_EWLLabel.setEnabled(!fixed);
		tf_EWL.setEnabled(!fixed);
		rb_feet.setEnabled(!fixed);
		rb_Meter.setEnabled(!fixed);

		l_ModemRateLabel.setEnabled(fixed);
		l_HSLModeFixedLabel.setEnabled(fixed);
		l_EWLLabelFixed.setEnabled(fixed);
		rb_MeterFixed.setEnabled(fixed);
		rb_FeetFixed.setEnabled(fixed);
		cb_HSLModeFixed.setEnabled(fixed);
		cb_ModemRate.setEnabled(fixed);
		tf_EWLFixed.setEnabled(fixed);
		l_kbpsFixed.setEnabled(fixed);
		cb_forceRate.setEnabled(!fixed);
		l_forceRate.setEnabled(!fixed);
		l_kbpsForce.setEnabled(!fixed);

		if (!fixed)
			setEWLEnabledState();
		else
			setEWLEnabledStateFixed();
	}

	/**
	 * Enables the length widgets only for NA2, then trims or extends the forced-rate list in steps
	 * of 64 so its last entry fits the model's maximum for the selected mode under
	 * maxRateAllowedForSystem. It returns early while the mode combo is empty or the model is not
	 * yet set, such as during construction.
	 */
	private void setEWLEnabledState()
	{
		boolean enabled;
		if (cb_HSLMode.getItemCount() == 0 || cb_HSLMode.getSelectedItem() == null)
		{
			return;
		}
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		enabled = ( (SpectralMode)cb_HSLMode.getSelectedItem()).isEqual(SMODE_NA2);
		l_EWLLabel.setEnabled(enabled);
		rb_feet.setEnabled(enabled);
		rb_Meter.setEnabled(enabled);
		tf_EWL.setEnabled(enabled);
		if (model == null)
		{
			return;
		}
		// 0 stands for the blank entry or no selection, so removing items never forces a
		// reselection in that case.
		int currate = 0;
		if (cb_forceRate.getSelectedItem() != NULL_SELECTION_OBJECT &&
			cb_forceRate.getSelectedItem() != null)
		{
			currate = ( (Integer) cb_forceRate.getSelectedItem()).intValue();
		}
		int maxrate = model.getMaxRateAvailable( (SpectralMode)cb_HSLMode.getSelectedItem(),maxRateAllowedForSystem).getRate();
		if (cb_forceRate.getItemCount() != 0)
		{
			// The last entry is cast to Integer; the blank String sits only at index 0.
			int currentMaxRate = ( (Integer) cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();

			if (maxrate < currentMaxRate)
			{
				// Removes rates from the end until the last one is within the maximum. For
				// example, with a maximum of 3000, 4608 down to 3008 are removed, leaving 2944,
				// and a selected 4000 moves to 2944.
				do
				{
					cb_forceRate.removeItemAt(cb_forceRate.getItemCount() - 1);
					currentMaxRate = ( (Integer) cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
				}
				while (maxrate < currentMaxRate);
				if (currate > maxrate)
				{
					cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount() - 1);
				}
			}
			else if (maxrate > currentMaxRate)
			{
				// Appends rates in steps of 64 until one reaches the maximum. For example, a last
				// entry of 2944 and a maximum of 3072 add 3008 and 3072.
				int nextRate;
				do
				{
					nextRate = currentMaxRate+64;
					cb_forceRate.addItem(new Integer(nextRate));
					currentMaxRate = nextRate;
				}
				while (nextRate < maxrate);

				// Restores the model's forced rate only when the combo holds the model's own
				// spectral mode object.
				if (cb_HSLMode.getSelectedItem() == model.getSpectralMode())
				{
					cb_forceRate.setSelectedItem(model.getForceRate());
				}
			}
		}
	}

	/**
	 * Fixed-mode counterpart of setEWLEnabledState, working on MaxRate items and stepping with
	 * MaxRate.getNext instead of adding 64.
	 */
	private void setEWLEnabledStateFixed()
	{
		if (cb_HSLModeFixed.getItemCount() == 0)
		{
			return;
		}
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		// Also requires target mode not to be selected, so the fixed-mode length widgets stay
		// disabled while target mode is active.
		boolean enabled = ( ( (SpectralMode)cb_HSLModeFixed.getSelectedItem()).isEqual(SMODE_NA2) && !rb_target.isSelected());
		l_EWLLabelFixed.setEnabled(enabled);
		rb_FeetFixed.setEnabled(enabled);
		rb_MeterFixed.setEnabled(enabled);
		tf_EWLFixed.setEnabled(enabled);
		// Cast before any trimming; the rate comparison below needs a selected MaxRate.
		MaxRate currate = (MaxRate)cb_ModemRate.getSelectedItem();
		MaxRate maxrate = model.getMaxRateAvailable( (SpectralMode)cb_HSLModeFixed.getSelectedItem(),maxRateAllowedForSystem);
		MaxRate currentMaxRate = (MaxRate)cb_ModemRate.getItemAt(cb_ModemRate.getItemCount() - 1);

		if (maxrate.getRate() < currentMaxRate.getRate())
		{
			do
			{
				cb_ModemRate.removeItemAt(cb_ModemRate.getItemCount() - 1);
				currentMaxRate = (MaxRate)cb_ModemRate.getItemAt(cb_ModemRate.getItemCount() - 1);
			}
			while (maxrate.getRate() < currentMaxRate.getRate());
			if (currate.getRate() > maxrate.getRate())
			{
				cb_ModemRate.setSelectedIndex(cb_ModemRate.getItemCount() - 1);
			}
		}
		else if (maxrate.getRate() > currentMaxRate.getRate())
		{
			MaxRate nextRate;
			do
			{
				nextRate = MaxRate.getNext(currentMaxRate);
				cb_ModemRate.addItem(nextRate);
				currentMaxRate = nextRate;
			}
			while (nextRate.getRate() < maxrate.getRate());

			// The model's modem rate is reselected only when the fixed combo shows the model's own
			// spectral mode object.
			if (cb_HSLModeFixed.getSelectedItem() == model.getSpectralMode())
			{
				cb_ModemRate.
					setSelectedItem(model.getModemRate());
			}
		}
	}

	/** @return true if OK button should work without user input */
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}

	/**
	 * Picks EU2 for products where isFixRelease3_0ti is true and COHSL.DEFAULT_SPECTRAL_MODE
	 * otherwise; both getFromModel branches use it when there is no calibration data.
	 */
	private SpectralMode getDefaultSMode()
	{
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		if (model.getMetaLightNE().getProductSupport().isFixRelease3_0ti())
		{
			return SpectralMode.valueOf(SMODE_EU2);
		}
		else
		{
			return COHSL.DEFAULT_SPECTRAL_MODE;
		}
	}

	/**
	 * @return time in milliseconds until update() will be called.
	 */
	public int getUpdateDelay()
	{
		return 5000;
	}

	/**
	 * Only the text and enabled state change here; performEdit stores the best-effort value
	 * because this radio is selected.
	 */
	void rb_bestEffortBW_actionPerformed(ActionEvent e) {
		tf_bwtarget.setText("");
		tf_bwtarget.setEnabled(false);
	}

	void rb_targetBW_actionPerformed(ActionEvent e) {
		HSLInitDialogModel model = (HSLInitDialogModel) this.model;
		tf_bwtarget.setEnabled(true);
		tf_bwtarget.requestFocus();
        // Refills the model's target only when it is a real value, not the best-effort value, so
        // switching back from best effort never shows 999999.
        if (model.hasCalibData() && model.getBWTarget().intValue() !=  bestEffortBWIntegerValue.intValue()){
            tf_bwtarget.setText(model.getBWTarget().toString());
        }
	}
}

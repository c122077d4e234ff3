/*
 * Displays read-only HSL calibration parameters as pairs of bold caption labels and plain value
 * labels in a two-column grid, with Cancel as the only action. jbInit lays out the grid and fills
 * every value with a "---" placeholder. setVersionSupport hides the rows a given MLSupport lacks
 * and picks the EWL caption text, and getFromModel replaces the placeholders with formatted model
 * values. Because the EWL caption gets its text only in setVersionSupport, it stays blank until
 * that method runs.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.model.dialog.HSLParamsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Contents for dialog for HSL parameters
 */
public class HSLParamsDialogContent extends DialogContent {
	/**
	 * Caption labels with the l_ prefix sit in column 0 and value labels with the v_ prefix in
	 * column 1, one row per parameter.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_CalibTargetBW = new DialogBoldLabel();
	DialogBoldLabel l_CalibDate = new DialogBoldLabel();
	DialogBoldLabel l_LinesReq = new DialogBoldLabel();
	DialogBoldLabel l_LinesProtReq = new DialogBoldLabel();
	DialogBoldLabel l_SnrMarginReq = new DialogBoldLabel();
	DialogBoldLabel l_HSLMode = new DialogBoldLabel();
	DialogBoldLabel l_EWLLength = new DialogBoldLabel();
	DialogBoldLabel l_ForceRate = new DialogBoldLabel();
	DialogPlainLabel v_CalibTargetBW = new DialogPlainLabel();
	DialogPlainLabel v_CalibDate = new DialogPlainLabel();
	DialogPlainLabel v_LinesReq = new DialogPlainLabel();
	DialogPlainLabel v_LinesProtReq = new DialogPlainLabel();
	DialogPlainLabel v_SnrMarginReq = new DialogPlainLabel();
	DialogPlainLabel v_HSLMode = new DialogPlainLabel();
	DialogPlainLabel v_EWLLength = new DialogPlainLabel();
	DialogPlainLabel v_ForceRate = new DialogPlainLabel();
	/**
	 * Textless labels that affect only the layout, through their insets in jbInit.
	 */
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  DialogBoldLabel l_FixedRate = new DialogBoldLabel();
  DialogPlainLabel v_FixedRate = new DialogPlainLabel();
  /**
   * Cached result of loadClass for the model class, shared by all instances and filled on the
   * first getModelClass call.
   */
  static Class hslParamsDialogModelClass;

		/**
		 * Constructor with parameters
		 * @param args constructor parameters -- ignored for this dialog content.
		 */
		public HSLParamsDialogContent(String [] args) {
			this();
		}

	public HSLParamsDialogContent() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Runs after the try block, so the cancel label is set even when building the grid threw.
    setCancelButtonLabel(GlobalResources.getLocalString("HSLParamsDialogContent.CancelButton"));
  }

  public void setVersionSupport(MLSupport support) {
    // Each row is shown only when its support value equals exactly 3. The two line rows share
    // getHslLineProtSupport, so they are hidden or shown together. GridBagLayout gives no space to
    // invisible components, so a hidden row collapses.
    l_ForceRate.setVisible(support.getHSLForceRateSupport() == 3);
    l_FixedRate.setVisible(support.getHSLFixedRateSupport() == 3);
	    v_ForceRate.setVisible(support.getHSLForceRateSupport() == 3);
    v_FixedRate.setVisible(support.getHSLFixedRateSupport() == 3);
    v_LinesProtReq.setVisible(support.getHslLineProtSupport() == 3);
    l_LinesProtReq.setVisible(support.getHslLineProtSupport() == 3);
    l_LinesReq.setVisible(support.getHslLineProtSupport() == 3);
    v_LinesReq.setVisible(support.getHslLineProtSupport() == 3);
    // The EWL caption is always shown; only its text depends on whether getHSLEwlSupport equals 3.
    if (support.getHSLEwlSupport() == 3) {
      l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLength"));
    }
    else {
      l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLengthAuto"));
    }
  }

	public void getFromModel() {

		HSLParamsDialogModel model = (HSLParamsDialogModel)this.model;

		// A null target clears the field, and 999999 shows the BestEffort text instead of a
		// number. Any other value is first passed through getLocalString and then put into the
		// BWFormat pattern.
		Integer bw_targ = model.getBWTarget();
		if (bw_targ != null) {
			if (bw_targ.intValue() == 999999)
				v_CalibTargetBW.setText(GlobalResources.getLocalString("HSLParamsDialogContent.BestEffort"));
			else
				v_CalibTargetBW.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.BWFormat"),
					       				                           GlobalResources.getLocalString(bw_targ)));
		} else
			v_CalibTargetBW.setText("");

		// The calibration date goes through fullFormatDate; a null date leaves the field empty.
		if (model.getCalibDate() != null)
			v_CalibDate.setText(GlobalResources.fullFormatDate(model.getCalibDate()));
		else
			v_CalibDate.setText("");

		v_LinesReq.setText(model.getLinesRequired());
		v_LinesProtReq.setText(model.getLinesProtRequired());

		// Unlike the other fields, a missing SNR margin shows the SnrMarginReqDefault text rather
		// than an empty string.
		Integer snr = model.getSnrMarginReq();
		if (snr != null) {
			v_SnrMarginReq.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.SNRFormat"),
						                                       GlobalResources.getLocalString(snr)));
		} else
			v_SnrMarginReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.SnrMarginReqDefault"));

		v_HSLMode.setText(GlobalResources.getLocalString(model.getSpectralMode()));

		// The model gives one length plus its unit, and both feet and meters are shown using 3.281
		// feet per meter, truncated toward zero. For example, 100 in FOOT gives 100 ft and
		// (int)30.48 = 30 m, while 100 in any other unit is taken as meters, giving (int)328.1 =
		// 328 ft and 100 m. A null unit falls back to LengthUnit.getDefaultValue().
		Integer ewl = model.getEquivalentWorkLength();
		if (ewl != null) {
			LengthUnit unit = model.getEWLLengthUnit();
			if (unit == null) unit = (LengthUnit)LengthUnit.getDefaultValue();
			Integer l_feet,l_meters;
      if (unit == LengthUnit.FOOT) {
			  l_feet   = ewl;
		    l_meters = new Integer((int)(ewl.intValue() / 3.281));
      }
      else {
			  l_meters = ewl;
		    l_feet   = new Integer((int)(ewl.intValue() * 3.281));
      }
			v_EWLLength.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFormat"),
						                                     l_feet,l_meters));
		} else
			v_EWLLength.setText("");

		// Force rate and fixed rate follow the same pattern: a present value is localized and put
		// into its format string, and a null clears the field.
		Integer forceRate = model.getForceRate();
		if (forceRate != null) {
			v_ForceRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.ForceRateFormat"),
						                                     GlobalResources.getLocalString(forceRate)));
  		}
      else
			  v_ForceRate.setText("");
      MaxRate fixRate = model.getMLPRate();
		if (fixRate != null) {
			v_FixedRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.MlpRateFormat"),
						                                     GlobalResources.getLocalString(fixRate)));
  		}
      else
			  v_FixedRate.setText("");
  }

  public Class getModelClass() {
	return hslParamsDialogModelClass==null ? (hslParamsDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.HSLParamsDialogModel")) : hslParamsDialogModelClass;
  }

    /**
     * Every value label starts as "---", which stays visible until getFromModel replaces it;
     * l_EWLLength gets its text only in setVersionSupport.
     */
    private void jbInit() throws Exception {
        l_CalibTargetBW.setText(GlobalResources.getLocalString("HSLParamsDialogContent.TargetBW"));
        l_CalibDate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.CalibDate"));
        setLayout(gridBagLayout1);
        l_LinesReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.LinesReq"));
        l_LinesProtReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.LinesProtReq"));
        l_SnrMarginReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.SnrMarginReq"));
        l_HSLMode.setText(GlobalResources.getLocalString("HSLParamsDialogContent.HSLMode"));
        l_ForceRate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.ForceRate"));
        l_FixedRate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.FixedRate"));
        v_CalibTargetBW.setText("---");
        v_CalibDate.setText("---");
        v_LinesReq.setText("---");
        v_LinesProtReq.setText("---");
        v_SnrMarginReq.setText("---");
        v_HSLMode.setText("---");
        v_EWLLength.setText("---");
        v_ForceRate.setText("---");
        v_FixedRate.setText("---");
        // Row 0 is the calibration date; each later row adds a 5-pixel top inset.
        add(l_CalibDate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the date value is the last cell of
        // row 0 and spans the rest of that row.
        add(v_CalibDate, new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_CalibTargetBW, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_LinesReq, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_LinesProtReq, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_SnrMarginReq, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_HSLMode, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_EWLLength, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_ForceRate, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Value labels in rows 1 to 7 carry weightx 1.0, so extra width goes to column 1. Rows 1
        // to 6 span two columns, while the force rate value spans one.
        add(v_CalibTargetBW, new GridBagConstraints(1, 1, 2
                , 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(v_LinesReq, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(v_LinesProtReq, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(v_SnrMarginReq, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(v_HSLMode, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(v_EWLLength, new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(v_ForceRate, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // jLabel2 shares row 6, column 1 with the EWL value, and jLabel3 spans rows 6 to 8 in
        // column 0. Their right insets of 230 and 20 pixels widen those columns without showing
        // any text.
        add(jLabel2, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
        add(jLabel3, new GridBagConstraints(0, 6, 1, 3, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
        // Row 9 is an empty spacer across four columns whose 400-pixel right inset sets a minimum
        // width for the whole grid.
        add(jLabel1, new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
        // The fixed rate row is added last but placed at row 8, between the force rate row and the
        // spacer row.
        add(l_FixedRate, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_FixedRate, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * @return an array of one action -- "Cancel".
     */
    public Action [] getActions() {
        // Cancel is the only action; the constructor sets its button text from
        // HSLParamsDialogContent.CancelButton.
        Action [] actions = new Action[1];
        actions[0] = ControlDialog.CANCEL_ACTION;
        return actions;
    }
    static Class loadClass(String className) {
        Class res = null;
    	try {
			res = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return res;
    }
}

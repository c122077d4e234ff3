/*
 * Shows the RT end of the HSL as read-only text in a status group and a modem group, with an
 * alarms table between them that also holds the PM buttons. The constructor builds the localized
 * formats, runs jbInit to lay out the panels with "---" placeholders, and then sets button
 * enablement flags. setModelObject binds the alarms table to the model, and setVersionSupport
 * gates the PM buttons and picks which PM view dialog opens. refreshFromModel fills the values
 * from the RTHSLModel and blanks them when the HSL is disabled. getPerformanceMonitoring exposes
 * the model's PM data through PerformanceMonitoredView.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.RTHSLModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Screen for the RT end of the HSL: link status, calibration, modem counts, alarms with PM. The
 * HSL is configured and calibrated from the CO, which the CO HSL link leads to.
 */
public class RTHSLView extends AlarmedConfigView implements PerformanceMonitoredView
{
	public RTHSLView()
	{
		super(ConfigViewTypeSpecifier.RTHSL);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// These flags are set once jbInit has configured the buttons. b_pminit is the only PM
		// button not given setEnabledOnReadOnly(true), so it keeps the DynamicButton default.
		b_coHsl.setEnabledWhenEntityDisabled(true);
		b_mlplistLink.setEnabledWhenEntityDisabled(true);
		b_mlplist.setEnabledOnReadOnly(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

	public void setModelObject(ConfigScreenModel model)
	{
		// The superclass stores the model first, so the alarms table is bound to the same object
		// that getModel later returns. The cast requires the model to also be an AlarmsContainer;
		// otherwise it throws ClassCastException.
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	/**
	 * As in COHSLView: PM statistics support picks HslPmStatsDialogContent over
	 * PMViewDialogContent, and the view button is offered when either support level is 3.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// Both PM configure and PM init follow the same HSL PM support level.
		b_pmconfig.setSupport(ver.getHSLPMSupport());
		b_pminit.setSupport(ver.getHSLPMSupport());
		// This replaces the PMViewDialogContent command set in jbInit, so the dialog that opens
		// depends on the last setVersionSupport call.
		b_pmview.setActionCommand(ver.getRtHSLPMStatsSupport() == 3 ?
			"invokedialog:com.selsaVo.pcgui.view.dialog.HslPmStatsDialogContent" :
			"invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
		// For example, stats support 3 with PM support 1 gives the stats dialog at support 3.
		// Stats 1 with PM 3 gives PMViewDialogContent at support 3. If neither equals 3, the
		// support is 1.
		b_pmview.setSupport(ver.getRtHSLPMStatsSupport() == 3 || ver.getHSLPMSupport() == 3 ? 3 : 1);
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		RTHSLModel model = (RTHSLModel)getModel();
		// Only this branch writes the HSL values. In the else branch every value label is cleared,
		// v_State included, which is why the state row is restored after the if/else.
		if (model.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			v_Status.setText(GlobalResources.getLocalString(model.getStatus()));
			v_OpStatus.setText(GlobalResources.getLocalString(model.getOperationalStatus()));
			v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));
			// Progress stays blank unless calibration is running and a percentage is known; that
			// percentage is the single argument of RTHSLView.ProgressFormat.
			v_Progress.setText(model.isInProgress() && model.percentDone() != null ?
				MessageFormat.format(GlobalResources.getLocalString("RTHSLView.ProgressFormat"), new Object[]{model.percentDone()}) : "");
			// The booleans go through BoolYN so they use the same localized yes/no texts as other
			// screens.
			v_FixRate.setText(GlobalResources.getLocalString(BoolYN.valueOf(model.isFixRate())));
			v_MgmtOnly.setText(GlobalResources.getLocalString(BoolYN.valueOf(model.isMGMTOnly())));
			v_PeerRev.setText(model.getPeerRev());
			v_COTID.setText(model.getCOTID());
			// Only the enabled-modem count is boxed here; the other three counts are passed
			// exactly as the model returns them.
			v_ModemsEnabled.setText(new Integer(model.getModemsEnabled()));
			v_ModemsSync.setText(model.getModemsSync());
			v_ModemsLowRate.setText(model.getModemsLowRate());
			v_ModemsQual.setText(model.getModemsQualified());
		}
		else
		{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// This runs in both branches, after any clearing, so the state label is always enabled and
		// v_State always ends up with the Enabled or Disabled text.
		l_State.setEnabled(true);
		v_State.setText(model.isEnabled() ?
			GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// This can only keep or turn off the link. It stays enabled only if it already was and the
		// CO is accessible, so this line never switches it on.
		b_coHsl.setEnabled(b_coHsl.isEnabled() && model.isCOAccessible());
		// The target is rebuilt on every refresh: an attached NE gives "navigate:attached:" plus
		// the MLPListModel class, and any other NE gives "navigate:peer:" plus the same class.
		b_mlplistLink.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") +
			":com.selsaVo.pcgui.model.config.MLPListModel");
	}

	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Reads the superclass model field directly rather than calling getModel, and casts it to
		// RTHSLModel.
		return ((RTHSLModel)model).getPM();
	}

	/**
	 * This panel is not created here; jbInit takes it from the superclass and adds the PM buttons
	 * to it.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Status = new GroupPanel();
	GroupPanel p_Modems = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FieldLabel l_State = new FieldLabel();
	ValueLabel v_State = new ValueLabel();
	FieldLabel l_Status = new FieldLabel();
	ValueLabel v_Status = new ValueLabel();
	FieldLabel l_OpStatus = new FieldLabel();
	ValueLabel v_OpStatus = new ValueLabel();
	FieldLabel l_CalibMode = new FieldLabel();
	ValueLabel v_CalibMode = new ValueLabel();
	FieldLabel l_Progress = new FieldLabel();
	ValueLabel v_Progress = new ValueLabel();
	FieldLabel l_FixRate = new FieldLabel();
	ValueLabel v_FixRate = new ValueLabel();
	FieldLabel l_MgmtOnly = new FieldLabel();
	ValueLabel v_MgmtOnly = new ValueLabel();
	FieldLabel l_PeerRev = new FieldLabel();
	ValueLabel v_PeerRev = new ValueLabel();
	FieldLabel l_COTID = new FieldLabel();
	ValueLabel v_COTID = new ValueLabel();
	FieldLabel l_ModemsEnabled = new FieldLabel();
	ValueLabel v_ModemsEnabled = new ValueLabel();
	FieldLabel l_ModemsSync = new FieldLabel();
	ValueLabel v_ModemsSync = new ValueLabel();
	FieldLabel l_ModemsLowRate = new FieldLabel();
	ValueLabel v_ModemsLowRate = new ValueLabel();
	FieldLabel l_ModemsQual = new FieldLabel();
	ValueLabel v_ModemsQual = new ValueLabel();
	DynamicButton b_mlplist = new DynamicButton();
	DynamicButton b_pmconfig = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	LinkButton b_coHsl = new LinkButton();
	LinkButton b_mlplistLink = new LinkButton();
	JPanel p_links = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// The panel must be fetched before its title is set and the PM buttons are added further
		// down.
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		p_Status.setTitle(GlobalResources.getLocalString("RTHSLView.TitleStatus"));
		p_Modems.setTitle(GlobalResources.getLocalString("RTHSLView.TitleModems"));
		p_Status.setLayout(gridBagLayout2);
		p_Modems.setLayout(gridBagLayout3);
		l_State.setText(GlobalResources.getLocalString("RTHSLView.State"));
		l_Status.setText(GlobalResources.getLocalString("RTHSLView.LinkState"));
		l_OpStatus.setText(GlobalResources.getLocalString("RTHSLView.OperationalStatus"));
		l_CalibMode.setText(GlobalResources.getLocalString("RTHSLView.CalibMode"));
		l_Progress.setText(GlobalResources.getLocalString("RTHSLView.CalibProgress"));
		l_FixRate.setText(GlobalResources.getLocalString("RTHSLView.FixRate"));
		l_MgmtOnly.setText(GlobalResources.getLocalString("RTHSLView.MgmtOnly"));
		l_PeerRev.setText(GlobalResources.getLocalString("RTHSLView.PeerRev"));
		l_COTID.setText(GlobalResources.getLocalString("RTHSLView.COTID"));
		l_ModemsEnabled.setText(GlobalResources.getLocalString("RTHSLView.ModemsEnabled"));
		l_ModemsSync.setText(GlobalResources.getLocalString("RTHSLView.ModemsSync"));
		l_ModemsLowRate.setText(GlobalResources.getLocalString("RTHSLView.ModemsLowRate"));
		l_ModemsQual.setText(GlobalResources.getLocalString("RTHSLView.ModemsQual"));
		b_mlplist.setText(GlobalResources.getLocalString("RTHSLView.Button.MLPList"));
		b_pmconfig.setText(GlobalResources.getLocalString("RTHSLView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("RTHSLView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("RTHSLView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("RTHSLView.Button.PMView"));
		b_coHsl.setText(GlobalResources.getLocalString("RTHSLView.Link.COHSL"));
		b_mlplistLink.setText(GlobalResources.getLocalString("RTHSLView.Link.MLPList"));
		b_mlplist.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPListDetailsDialogContent");
		b_pmconfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
		b_coHsl.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COHSLModel");
		// The panel is transparent so the group background shows through, and the zero vertical
		// gap keeps the link level with b_mlplist on the same row.
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		addRow(p_Status, l_State, v_State, 0);
		addRow(p_Status, l_Status, v_Status, 1);
		addRow(p_Status, l_OpStatus, v_OpStatus, 2);
		addRow(p_Status, l_CalibMode, v_CalibMode, 3);
		addRow(p_Status, l_Progress, v_Progress, 4);
		addRow(p_Status, l_FixRate, v_FixRate, 5);
		addRow(p_Status, l_MgmtOnly, v_MgmtOnly, 6);
		addRow(p_Status, l_PeerRev, v_PeerRev, 7);
		addRow(p_Status, l_COTID, v_COTID, 8);
		// Row 9 is under the nine status rows. Column 2 with anchor EAST lines the link up with
		// the right end of the value column.
		p_Status.add(b_coHsl, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		addRow(p_Modems, l_ModemsEnabled, v_ModemsEnabled, 0);
		addRow(p_Modems, l_ModemsSync, v_ModemsSync, 1);
		addRow(p_Modems, l_ModemsLowRate, v_ModemsLowRate, 2);
		addRow(p_Modems, l_ModemsQual, v_ModemsQual, 3);
		// p_links and b_mlplist share row 4: the link panel covers columns 0 and 1 on the left,
		// and the details button sits in column 2 on the right.
		p_Modems.add(p_links, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 4, 0), 0, 0));
		p_Modems.add(b_mlplist, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		p_links.add(b_mlplistLink, null);
		// The buttons are added to the alarms panel in this order: init, view, configure.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);
		this.add(p_Status, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// Only the alarms panel has weighty 1.0 and fills BOTH. It takes all the spare height,
		// while the status group above and the modem group below keep their preferred heights.
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_Modems, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// This uses the same column scheme as the other screens: a fixed-width label column 0 with
		// a 19-pixel indent.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The value covers columns 1 and 2. Buttons that jbInit places in column 2 therefore line
		// up with the right end of the values.
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}

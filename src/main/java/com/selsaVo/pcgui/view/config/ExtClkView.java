/*
 * Shows one external clock from an ExtClkModel: its enabled state, timing reference and loopback
 * setting, plus the alarms panel supplied by AlarmedConfigView. The constructor sets the label
 * formats and builds the layout in jbInit with placeholder texts. setModelObject also hands the
 * model to the alarms table, and refreshFromModel fills the labels and the loopback button label
 * from the model. The buttons carry action command strings that name the dialog contents or the
 * model class they lead to.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.ExtClkModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ExtClkView extends AlarmedConfigView
{
	public ExtClkView()
	{
		super(ConfigViewTypeSpecifier.EXTCLK);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TitleFormat"));
		// Exceptions from jbInit are only printed, so construction carries on and the button
		// settings below are still applied.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		b_Configuration.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
	}
	
	public void refreshFromModel()
	{
		super.refreshFromModel();
		// getModel must return an ExtClkModel, since the result is cast without a check.
		ExtClkModel model = (ExtClkModel)getModel();
		// For a disabled clock, every field label is greyed and every value label is blanked, so
		// no loopback or timing value is shown.
		if (model.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			// A null loopback value shows blank; otherwise the label shows On or Off.
			v_lpbk.setText(model.getIsLoopback() == null ? "" : 
				(model.getIsLoopback().booleanValue() ? "On" : "Off"));
			// The model's timing reference is used as a resource key, so its localised text is
			// shown. A null reference gives a blank.
			v_clock.setText(model.getTimingReference() != null ? 
					GlobalResources.getLocalString(model.getTimingReference()) : "");
		}
		else
		{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// The state label is re-enabled after the branch because the disabled branch greys every
		// field label, including this one. The enabled or disabled state must stay readable in
		// both cases.
		l_StateLabel.setEnabled(true);		
		l_State.setText(model.isEnabled() ? 
				GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// Unlike the label above, a null loopback here counts as not looped back, so the button
		// offers activate. Only Boolean.TRUE makes it offer release.
		b_Loopback.setText(model.getIsLoopback() == Boolean.TRUE ? 
			GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback") :
			GlobalResources.getLocalString("ExtClkView.Button.ActivateLoopback"));	
	}
	
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The model must also implement AlarmsContainer, because the same object is cast and
		// passed to the alarms table.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}
	
	/**
	 * This panel is not created here; jbInit takes it from the base class.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Details = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FieldLabel l_StateLabel = new FieldLabel();
	ValueLabel l_State = new ValueLabel();
	Border border1;
	TitledBorder titledBorder1;
	SubGroupPanel p_Connection = new SubGroupPanel();
	FieldLabel l_lpbk = new FieldLabel();
	FieldLabel l_clock = new FieldLabel();
	ValueLabel v_lpbk = new ValueLabel();
	ValueLabel v_clock = new ValueLabel();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	DynamicButton b_Loopback = new DynamicButton();
	Border border2;
	TitledBorder titledBorder2;
	DynamicButton b_Configuration = new DynamicButton();
	LinkButton b_viewClock = new LinkButton();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
		p_Conf.setTitle(GlobalResources.getLocalString("ExtClkView.TitleConf"));
		p_Details.setTitle(GlobalResources.getLocalString("ExtClkView.TitleDetails"));
		b_viewClock.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewClock"));
		p_Conf.setLayout(gridBagLayout2);
		p_Details.setLayout(gridBagLayout3);
		l_StateLabel.setText(GlobalResources.getLocalString("ExtClkView.Enabled"));
		l_lpbk.setText(GlobalResources.getLocalString("ExtClkView.Loopback"));
		l_clock.setText(GlobalResources.getLocalString("ExtClkView.TimingReference"));
		b_Loopback.setPreferredSize(new Dimension(151, 19));
		b_Loopback.setMinimumSize(new Dimension(151, 19));
		// Release is only the starting label; refreshFromModel replaces it with activate or
		// release based on the model.
		b_Loopback.setText(GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback"));
		b_Configuration.setText(GlobalResources.getLocalString("ExtClkView.Button.Config"));
		// These placeholders remain until the first refresh.
		l_State.setText("---");
		v_lpbk.setText("---");
		v_clock.setText("---");
		// These action commands hold fully qualified class names, so moving or renaming those
		// classes means updating these strings.
		b_Loopback.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LoopbackDialogContent");
		b_Configuration.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.ExtClkDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
		// Grid rows of the view are configuration at 0, alarms at 1 and details at 2. The calls
		// below do not follow that order, because the constraints decide placement, not the order
		// of the add calls. Only the alarms panel has weighty 1, so it takes all the extra height.
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// Inside p_Conf, the state is on row 0 and the timing reference on row 1, which carries
		// weighty 1 so any extra panel height goes there. The view-clock link at column 1 and the
		// config button at column 2 share row 2.
		p_Conf.add(b_Configuration, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		p_Conf.add(l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
		p_Conf.add(l_State, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 0), 0, 0));
		p_Conf.add(l_clock, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_Conf.add(v_clock, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_Conf.add(b_viewClock, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_Details.add(l_lpbk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
		p_Details.add(v_lpbk, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		// The loopback button sits in row 3 while rows 0 and 2 have no components. GridBagLayout
		// gives empty rows no height, so the button appears directly below the loopback line.
		p_Details.add(b_Loopback, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	}
}

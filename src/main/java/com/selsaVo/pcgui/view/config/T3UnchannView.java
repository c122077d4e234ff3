/*
 * Builds a fixed grid of label/value rows and buttons once in the constructor, then fills it from
 * a T3UnchannModel each time refreshFromModel runs. setModelObject must come first. It hands the
 * model to the alarms table, and the later casts in refreshFromModel and getPerformanceMonitoring
 * fail with ClassCastException for any other model type. Buttons carry action-command strings
 * ("invokedialog:" or "navigate:" plus a target) that jbInit sets once. The exception is the peer
 * link, whose target is rebuilt on every refresh from the model's peer AID.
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
import com.selsaVo.pcgui.model.config.T3UnchannModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Detail screen for one unchannelized T3 port: configuration, alarms with PM, CO connection and
 * loopback.
 */
public class T3UnchannView extends AlarmedConfigView implements PerformanceMonitoredView
{
	public T3UnchannView()
	{
		super(ConfigViewTypeSpecifier.T3UNCHANNALIZED);
		// Both formats are built from localized patterns before jbInit runs; they are assigned to
		// fields the superclass declares.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TitleFormat"));
		// A failure inside jbInit is only printed, so the view is still constructed with whatever
		// part of the layout was built before the exception.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// These buttons are marked to stay usable when the entity is disabled, so configuration
		// and the navigation links still work for a disabled port.
		b_Config.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_viewPeer.setEnabledWhenEntityDisabled(true);
		// The PM view and PM config buttons work under read-only permission; in that case
		// b_pmconfig shows the read-only text set in jbInit.
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The model must also implement AlarmsContainer, or this cast throws; the alarms table
		// reads its alarms from the same object the view shows.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	public void setVersionSupport(MLSupport ver)
	{
		// All three PM buttons follow the same getDS3PMSupport value, so they appear or disappear
		// together.
		b_pmconfig.setSupport(ver.getDS3PMSupport());
		b_pminit.setSupport(ver.getDS3PMSupport());
		b_pmview.setSupport(ver.getDS3PMSupport());
	}

	public void refreshFromModel()
	{
		// The base refresh runs first so that the field updates below act on its result rather
		// than being overwritten by it.
		super.refreshFromModel();
		T3UnchannModel model = (T3UnchannModel)getModel();
		if (model.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			// Each model value is turned into display text through GlobalResources.getLocalString.
			v_Framing.setText(GlobalResources.getLocalString(model.getFTM()));
			v_LineCode.setText(GlobalResources.getLocalString(model.getLineCode()));
			// A null LBO leaves the value empty; otherwise the localized LBO text is followed by a
			// space and the localized feet unit.
			v_LBO.setText(model.getLBOSet() != null ?
				GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet") : "");
			v_TimingRef.setText(GlobalResources.getLocalString(model.getTimingReference()));
			// A null loopback type means no loopback is active and shows the localized "none"
			// status.
			v_Loopback.setText(model.getLoopbackType() != null ?
				GlobalResources.getLocalString(model.getLoopbackType()) : GlobalResources.getLocalString("LoopbackStatus.None"));
			v_ConnPrio.setText(GlobalResources.getLocalString(model.getConnPriority()));
			// The Boolean is mapped to BoolYN before localizing; null gives an empty value rather
			// than a yes/no.
			v_Suspended.setText(model.getIsSuspended() != null ?
				GlobalResources.getLocalString(BoolYN.valueOf(model.getIsSuspended().booleanValue())) : "");
		}
		else
		{
			// For a disabled port every field label is greyed out and every value label is
			// blanked, including the ones re-filled just below.
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// After the blanking above, so the state and the DS3 type show for a disabled port too.
		l_DS3Type.setEnabled(true);
		v_DS3Type.setText(GlobalResources.getLocalString(model.getDS3Type()));
		// The mode warning shows only when the peer can be reached and its DS3 type differs from
		// this port's.
		l_Warning.setVisible(model.isPeerAccessible() && model.getDS3Type() != model.getPeerDS3Type());
		l_State.setEnabled(true);
		v_State.setText(model.isEnabled() ?
			GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// The timing reference row and the clock link exist only for an entity in the CO;
		// elsewhere they are hidden together.
		l_TimingRef.setVisible(model.isEntityInCO());
		v_TimingRef.setVisible(model.isEntityInCO());
		b_viewClock.setVisible(model.isEntityInCO());
		// This ANDs with the button's current state, so it can only switch the link off here,
		// never on.
		b_viewConn.setEnabled(b_viewConn.isEnabled() && model.isCOAccessible());
		// The peer port has the same AID; the link goes to the other side of the pair.
		b_viewPeer.setEnabled(b_viewPeer.isEnabled() && model.isConnectionDefined());
		// The target is rebuilt on each refresh, for example "navigate:peer:" plus the peer AID
		// when this NE is attached, else "navigate:attached:" plus the same AID.
		if (b_viewPeer.isEnabled())
			b_viewPeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") +
				":" + model.getPeerAID());
		// The same button opens the loopback dialog either way; only its label flips between
		// activate (no loopback) and release (loopback active).
		b_Loopback.setText(model.getLoopbackType() == null ?
			GlobalResources.getLocalString("T3UnchannView.Button.ActivateLoopback") :
			GlobalResources.getLocalString("T3UnchannView.Button.ReleaseLoopback"));
	}

	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Reads the model field directly and casts it, so this needs setModelObject to have run
		// with a T3UnchannModel.
		return ((T3UnchannModel)model).getPM();
	}

	/**
	 * Taken from the superclass in jbInit rather than created here; the three PM buttons are added
	 * to it.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Details = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FieldLabel l_State = new FieldLabel();
	ValueLabel v_State = new ValueLabel();
	FieldLabel l_Framing = new FieldLabel();
	ValueLabel v_Framing = new ValueLabel();
	FieldLabel l_LineCode = new FieldLabel();
	ValueLabel v_LineCode = new ValueLabel();
	FieldLabel l_LBO = new FieldLabel();
	ValueLabel v_LBO = new ValueLabel();
	FieldLabel l_TimingRef = new FieldLabel();
	ValueLabel v_TimingRef = new ValueLabel();
	FieldLabel l_Loopback = new FieldLabel();
	ValueLabel v_Loopback = new ValueLabel();
	FieldLabel l_ConnPrio = new FieldLabel();
	ValueLabel v_ConnPrio = new ValueLabel();
	FieldLabel l_DS3Type = new FieldLabel();
	ValueLabel v_DS3Type = new ValueLabel();
	/**
	 * The warning label has no value partner; it sits alone in row 6 of the configuration group.
	 */
	FieldLabel l_Warning = new FieldLabel();
	FieldLabel l_Suspended = new FieldLabel();
	ValueLabel v_Suspended = new ValueLabel();
	DynamicButton b_Config = new DynamicButton();
	DynamicButton b_Loopback = new DynamicButton();
	DynamicButton b_pmconfig = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	LinkButton b_viewClock = new LinkButton();
	LinkButton b_viewConn = new LinkButton();
	LinkButton b_viewPeer = new LinkButton();
	/**
	 * Holds the peer and connection links side by side; flowLayout1 has no vertical gap so the row
	 * stays as tall as the links.
	 */
	JPanel p_links = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// The inherited alarms panel is re-titled for PM, because this view adds the PM buttons to
		// it.
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		p_Conf.setTitle(GlobalResources.getLocalString("T3UnchannView.TitleConf"));
		p_Details.setTitle(GlobalResources.getLocalString("T3UnchannView.TitleDetails"));
		p_Conf.setLayout(gridBagLayout2);
		p_Details.setLayout(gridBagLayout3);
		l_State.setText(GlobalResources.getLocalString("T3UnchannView.State"));
		l_Framing.setText(GlobalResources.getLocalString("T3UnchannView.Framing"));
		l_LineCode.setText(GlobalResources.getLocalString("T3UnchannView.LineCode"));
		l_LBO.setText(GlobalResources.getLocalString("T3UnchannView.LBO"));
		l_TimingRef.setText(GlobalResources.getLocalString("T3UnchannView.TimingReference"));
		l_Loopback.setText(GlobalResources.getLocalString("T3UnchannView.Loopback"));
		l_ConnPrio.setText(GlobalResources.getLocalString("T3UnchannView.ConnPrio"));
		l_DS3Type.setText(GlobalResources.getLocalString("T3UnchannView.DS3Type"));
		l_Warning.setText(GlobalResources.getLocalString("T3ChannView.WarningDifferntMode"));
		l_Suspended.setText(GlobalResources.getLocalString("T3UnchannView.Suspended"));
		b_Config.setText(GlobalResources.getLocalString("T3UnchannView.Button.Config"));
		b_Loopback.setText(GlobalResources.getLocalString("T3UnchannView.Button.ActivateLoopback"));
		b_pmconfig.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMView"));
		b_viewClock.setText(GlobalResources.getLocalString("T3UnchannView.Button.ViewClock"));
		b_viewConn.setText(GlobalResources.getLocalString("T3UnchannView.Button.ViewConn"));
		b_viewPeer.setText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPeer"));
		// Width and height are pinned to 140x19, so the button does not resize when
		// refreshFromModel switches its text between activate and release.
		b_Loopback.setPreferredSize(new Dimension(140, 19));
		b_Loopback.setMinimumSize(new Dimension(140, 19));
		// After "invokedialog:", the config command names two content classes, while the others
		// name one.
		b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:com.selsaVo.pcgui.view.dialog.T3DialogContent");
		b_Loopback.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LoopbackDialogContent");
		b_pmconfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
		// After "navigate:co:", each link names the model class of the CO screen to open.
		b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		// Configuration rows 0–5 are label/value pairs. Row 6 then holds the warning in column 0,
		// the clock link in column 1 and the config button in column 2.
		addRow(p_Conf, l_State, v_State, 0);
		addRow(p_Conf, l_DS3Type, v_DS3Type, 1);
		addRow(p_Conf, l_Framing, v_Framing, 2);
		addRow(p_Conf, l_LineCode, v_LineCode, 3);
		addRow(p_Conf, l_LBO, v_LBO, 4);
		addRow(p_Conf, l_TimingRef, v_TimingRef, 5);
		p_Conf.add(l_Warning, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		p_Conf.add(b_viewClock, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_Conf.add(b_Config, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		// Detail rows 0–2 are label/value pairs. Row 3 puts the link panel across columns 0–1 and
		// the loopback button in column 2.
		addRow(p_Details, l_Loopback, v_Loopback, 0);
		addRow(p_Details, l_ConnPrio, v_ConnPrio, 1);
		addRow(p_Details, l_Suspended, v_Suspended, 2);
		p_Details.add(p_links, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 4, 0), 0, 0));
		p_Details.add(b_Loopback, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		p_links.add(b_viewPeer, null);
		p_links.add(b_viewConn, null);
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);
		// Vertical stack of configuration, alarms and details; only the alarms panel has weighty
		// 1.0 and fills BOTH, so it takes all extra height.
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// The label goes in column 0 with a 19-pixel left indent. The value spans columns 1–2 with
		// weightx 1.0 and horizontal fill, so it takes the spare width; column 2 is otherwise used
		// only by the buttons in the last row.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}

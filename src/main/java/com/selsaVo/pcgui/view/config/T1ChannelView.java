/*
 * Shows one T1 channel as a Swing screen: jbInit builds a configuration group above the base
 * class's alarms panel once, and refreshFromModel fills that group again from a T1ChannelModel on
 * every call. The model given to setModelObject goes to the base view and is also bound to the
 * alarms table. refreshFromModel and getPerformanceMonitoring then cast that model to
 * T1ChannelModel. setVersionSupport turns the three PM buttons on or off. The T3 and peer links
 * get navigate: commands that are rebuilt on each refresh from the model's AIDs and from which NE
 * of the pair is attached.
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
import com.selsaVo.pcgui.model.config.T1ChannelModel;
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
 * Detail screen for one T1 channel of a channelized T3: state, CO connection, alarms with PM.
 */
public class T1ChannelView extends AlarmedConfigView implements PerformanceMonitoredView
{
	/**
	 * Builds the layout once, after the two format fields are set. If jbInit throws, the stack
	 * trace is printed and the flag calls below still run on whatever was built.
	 */
	public T1ChannelView()
	{
		super(ConfigViewTypeSpecifier.T1CHANNEL);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only the four links get this flag. Of the PM buttons, only view and config get the
		// read-only flag, so b_pminit gets neither.
		b_viewT3.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_viewPeer.setEnabledWhenEntityDisabled(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

	/**
	 * Calls the base first, then binds the alarms table to the same object. The cast throws
	 * ClassCastException if the model is not also an AlarmsContainer.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	/**
	 * As in T3ChannView, the PM buttons follow DS1 PM support.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// All three PM buttons read the same DS1 value, so they always go supported or unsupported
		// together.
		b_pmconfig.setSupport(ver.getDS1PMSupport());
		b_pminit.setSupport(ver.getDS1PMSupport());
		b_pmview.setSupport(ver.getDS1PMSupport());
	}

	/**
	 * Runs the base refresh first. The ANDs on b_viewConn and b_viewPeer below keep whatever
	 * enabled state those buttons already have, so this method can turn a link off but never on.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		T1ChannelModel model = (T1ChannelModel)getModel();
		// An enabled channel gets every value filled. A disabled one has all field labels greyed
		// and all value labels emptied.
		if (model.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			v_TimingRef.setText(GlobalResources.getLocalString(model.getTimingReference()));
			v_ConnPrio.setText(GlobalResources.getLocalString(model.getConnPriority()));
			v_ConnStatus.setText(GlobalResources.getLocalString(model.getConnStatus()));
			// A null suspended flag shows as an empty string. Otherwise true or false maps through
			// BoolYN to its localized text.
			v_Suspended.setText(model.getIsSuspended() != null ?
				GlobalResources.getLocalString(BoolYN.valueOf(model.getIsSuspended().booleanValue())) : "");
		}
		else
		{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// Runs after the branch above, so the state row stays enabled and filled even when every
		// other value was blanked.
		l_State.setEnabled(true);
		v_State.setText(model.isEnabled() ?
			GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// The timing row and the clock link show only when the entity is in the CO. Hiding them
		// does not clear their text.
		l_TimingRef.setVisible(model.isEntityInCO());
		v_TimingRef.setVisible(model.isEntityInCO());
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(b_viewConn.isEnabled() && model.isCOAccessible());
		// An attached NE gives "attached"; any other NE gives "peer".
		String side = model.getMetaLightNE().isAttached() ? "attached" : "peer";
		// The T3 port that carries this channel, on the same NE.
		b_viewT3.setActionCommand("navigate:" + side + ":" + model.getT3ParentAid());
		// The peer channel has the same AID on the other NE of the pair.
		b_viewPeer.setEnabled(b_viewPeer.isEnabled() && model.isConnectionDefined() && model.getPeerAID() != null);
		// Only an enabled peer link gets a new command, and it points at the opposite side. For
		// example, on an attached NE with peer AID P the command is "navigate:peer:P". A disabled
		// link keeps its old command.
		if (b_viewPeer.isEnabled())
			b_viewPeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") +
				":" + model.getPeerAID());
	}

	/**
	 * Casts the inherited model field, so a T1ChannelModel must already be set. Returns the PM
	 * object that model holds.
	 */
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		return ((T1ChannelModel)model).getPM();
	}

	/**
	 * Taken from the base class in jbInit rather than created here, so it is null until jbInit
	 * runs.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	FieldLabel l_State = new FieldLabel();
	ValueLabel v_State = new ValueLabel();
	FieldLabel l_TimingRef = new FieldLabel();
	ValueLabel v_TimingRef = new ValueLabel();
	FieldLabel l_ConnPrio = new FieldLabel();
	ValueLabel v_ConnPrio = new ValueLabel();
	FieldLabel l_ConnStatus = new FieldLabel();
	ValueLabel v_ConnStatus = new ValueLabel();
	FieldLabel l_Suspended = new FieldLabel();
	ValueLabel v_Suspended = new ValueLabel();
	DynamicButton b_pmconfig = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	LinkButton b_viewT3 = new LinkButton();
	LinkButton b_viewClock = new LinkButton();
	LinkButton b_viewConn = new LinkButton();
	LinkButton b_viewPeer = new LinkButton();
	/**
	 * Holds the link buttons in a row using flowLayout1. jbInit makes it non-opaque so the group
	 * panel's background shows through.
	 */
	JPanel p_links = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		p_Conf.setTitle(GlobalResources.getLocalString("T1ChannelView.TitleConf"));
		p_Conf.setLayout(gridBagLayout2);
		l_State.setText(GlobalResources.getLocalString("T1ChannelView.State"));
		l_TimingRef.setText(GlobalResources.getLocalString("T1ChannelView.TimingReference"));
		l_ConnPrio.setText(GlobalResources.getLocalString("T1ChannelView.ConnPrio"));
		l_ConnStatus.setText(GlobalResources.getLocalString("T1ChannelView.ConnStatus"));
		l_Suspended.setText(GlobalResources.getLocalString("T1ChannelView.Suspended"));
		b_pmconfig.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T1ChannelView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMView"));
		b_viewT3.setText(GlobalResources.getLocalString("T1ChannelView.Button.ViewT3"));
		b_viewClock.setText(GlobalResources.getLocalString("T1ChannelView.Button.ViewClock"));
		b_viewConn.setText(GlobalResources.getLocalString("T1ChannelView.Button.ViewConn"));
		b_viewPeer.setText(GlobalResources.getLocalString("T1ChannelView.Button.ViewPeer"));
		// The invokedialog: commands name dialog content classes and the navigate:co: commands
		// name CO model classes. b_viewT3 and b_viewPeer get their commands only in
		// refreshFromModel.
		b_pmconfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		addRow(p_Conf, l_State, v_State, 0);
		addRow(p_Conf, l_TimingRef, v_TimingRef, 1);
		addRow(p_Conf, l_ConnPrio, v_ConnPrio, 2);
		addRow(p_Conf, l_ConnStatus, v_ConnStatus, 3);
		addRow(p_Conf, l_Suspended, v_Suspended, 4);
		// The link row spans all three grid columns under the five label/value rows, anchored west
		// and not stretched.
		p_Conf.add(p_links, new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 4, 0), 0, 0));
		// The order of these calls fixes the left-to-right order of the links.
		p_links.add(b_viewT3, null);
		p_links.add(b_viewPeer, null);
		p_links.add(b_viewConn, null);
		p_links.add(b_viewClock, null);
		// The PM buttons go onto the alarms panel, not the configuration group, in init, view,
		// config order.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);
		// The configuration group has zero vertical weight and keeps its preferred height. The
		// alarms panel in row 1 has weight 1.0 in both directions and takes all spare space.
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// Puts the label in column 0 with no weight and a 19-pixel left indent. Each row index
		// must be unused in the panel, because a repeated index puts two rows in the same cells.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The value spans columns 1 and 2 with weight 1.0 and horizontal fill, so it takes the
		// width the label leaves.
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}

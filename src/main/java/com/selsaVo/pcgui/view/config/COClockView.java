/*
 * Fills the clock screen from a COClockModel and keeps the Config, Switch and external clocks
 * controls in step with that model and with the version support. The constructor builds both
 * groups through jbInit, which leaves '---' in the values. setVersionSupport and refreshFromModel
 * then decide what shows. refreshFromModel casts getModel() to COClockModel, so a model of that
 * type must be set before it runs. showSelected and okText are static and visible to the package,
 * so these texts can be built the same way elsewhere in the package.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.config.COClockModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Timing screen of the CO: the primary and secondary clock sources, the selected source and the
 * clock state. Config sets the sources, Switch changes the selected one.
 */
public class COClockView extends ConfigView
{
	public COClockView()
	{
		super(ConfigViewTypeSpecifier.COTIMING);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only the external clocks link gets this flag here; Config and Switch are governed by
		// setSupport and the refresh logic instead.
		b_extClk.setEnabledOnReadOnly(true);
	}

	/**
	 * Config and Switch take the same clock source support value. The switch date label and its
	 * value both take the date support value, so the row is treated as one.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		b_Config.setSupport(ver.getClockSrcSupport());
		b_Switch.setSupport(ver.getClockSrcSupport());
		l_SwitchDate.setSupport(ver.getClkSWDateSupport());
		v_SwitchDate.setSupport(ver.getClkSWDateSupport());
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		COClockModel model = (COClockModel)getModel();
		Aid pri = model.getPrimarySource();
		Aid sec = model.getSecondarySource();
		// A null source shows the localized not-defined text rather than an empty field. pri and
		// sec are also passed on, so that showSelected can name the selected port.
		v_Primary.setText(pri != null ? pri.toString() : GlobalResources.getLocalString("COClockView.Value.NotDefined"));
		v_Secondary.setText(sec != null ? sec.toString() : GlobalResources.getLocalString("COClockView.Value.NotDefined"));
		v_PrimaryOK.setText(okText(model.getPrimaryOK()));
		v_SecondaryOK.setText(okText(model.getSecondaryOK()));
		// The lock flag is a Boolean and may be null; showSelected treats null the same as not
		// locked.
		showSelected(model.getSelectedSource(), pri, sec, model.getClkLock(), v_Selected, v_ClkState);
		Date date = model.getSwitchDate();
		// A null switch date shows empty; otherwise the full date format from GlobalResources is
		// used.
		v_SwitchDate.setText(date != null ? GlobalResources.fullFormatDate(date) : "");
		// Without an enabled port to take as a source the sources cannot be set.
		b_Config.setActionCommand(model.hasAvailableSources() ?
			"invokedialog:com.selsaVo.pcgui.view.dialog.TimingReferenceDialogContent" :
			"showerror:COClockView.ErrorMsg.NoSources");
		// There is something to switch to only when a source is configured.
		b_Switch.setEnabled(b_Switch.isEnabled() && (pri != null || sec != null));
		// The Config command above is set again on every refresh, so it follows the latest
		// hasAvailableSources answer. The Switch line ANDs with the state the button already has,
		// so it can only switch the button off, never on. The external clocks link is visible only
		// when the object from getMetaLightNE() supports EXT_CLK.
		b_extClk.setVisible(model.getMetaLightNE().isSupported(SupportItem.EXT_CLK));
	}

	/**
	 * As in SystemView: the selected source is named with its port when one is configured, and
	 * the clock state follows the lock flag, internal timing being free run.
	 */
	static void showSelected(TimingReference selection, Aid pri, Aid sec, Boolean lock, ValueLabel v_Selected, ValueLabel v_ClkState)
	{
		// Only PRI and SEC map to a port. For example, SEC with sec set gives the
		// SelectedClkFormat pattern filled with the localized SEC name and sec. INT, any other
		// reference, or PRI/SEC with no port configured give the localized reference name alone.
		Aid selected = selection == TimingReference.PRI ? pri : selection == TimingReference.SEC ? sec : null;
		v_Selected.setText(selected == null ? GlobalResources.getLocalString(selection) :
			MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),
				new Object[]{GlobalResources.getLocalString(selection), selected}));
		// INT is tested first, so internal timing reads free run whatever the lock flag says. For
		// any other reference, TRUE gives Normal, while FALSE and null both give Acquisition; for
		// example, SEC with a null lock shows Acquisition.
		if (selection == TimingReference.INT)
			v_ClkState.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
		else if (lock != null && lock.booleanValue())
			v_ClkState.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
		else
			v_ClkState.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));
	}

	/**
	 * Null reads as unknown and shows empty.
	 */
	static String okText(Boolean ok)
	{
		return ok == null ? "" : GlobalResources.getLocalString(ok.booleanValue() ? "COClockView.Value.OK" : "COClockView.Value.Fail");
	}

	/**
	 * Field initializers run before the constructor body, so every component exists when jbInit
	 * lays it out.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Status = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FieldLabel l_Primary = new FieldLabel();
	ValueLabel v_Primary = new ValueLabel();
	FieldLabel l_Secondary = new FieldLabel();
	ValueLabel v_Secondary = new ValueLabel();
	FieldLabel l_Selected = new FieldLabel();
	ValueLabel v_Selected = new ValueLabel();
	FieldLabel l_ClkState = new FieldLabel();
	ValueLabel v_ClkState = new ValueLabel();
	FieldLabel l_PrimaryOK = new FieldLabel();
	ValueLabel v_PrimaryOK = new ValueLabel();
	FieldLabel l_SecondaryOK = new FieldLabel();
	ValueLabel v_SecondaryOK = new ValueLabel();
	FieldLabel l_SwitchDate = new FieldLabel();
	ValueLabel v_SwitchDate = new ValueLabel();
	DynamicButton b_Config = new DynamicButton();
	DynamicButton b_Switch = new DynamicButton();
	LinkButton b_extClk = new LinkButton();
	JPanel p_buttons = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Conf.setTitle(GlobalResources.getLocalString("COClockView.TitleConf"));
		p_Status.setTitle(GlobalResources.getLocalString("COClockView.TitleStatus"));
		p_Conf.setLayout(gridBagLayout2);
		p_Status.setLayout(gridBagLayout3);
		l_Primary.setText(GlobalResources.getLocalString("COClockView.PrimarySource"));
		l_Secondary.setText(GlobalResources.getLocalString("COClockView.SecondarySource"));
		l_Selected.setText(GlobalResources.getLocalString("COClockView.SelectedSource"));
		l_ClkState.setText(GlobalResources.getLocalString("COClockView.ClkState"));
		l_PrimaryOK.setText(GlobalResources.getLocalString("COClockView.PrimaryStatus"));
		l_SecondaryOK.setText(GlobalResources.getLocalString("COClockView.SecondaryStatus"));
		l_SwitchDate.setText(GlobalResources.getLocalString("COClockView.SwitchDate"));
		b_Config.setText(GlobalResources.getLocalString("COClockView.Button.Config"));
		b_Switch.setText(GlobalResources.getLocalString("COClockView.Button.Switch"));
		b_extClk.setText(GlobalResources.getLocalString("COClockView.Link.ExtClocks"));
		// This is only the starting command for b_Config, because refreshFromModel replaces it on
		// each refresh; the Switch and link commands stay as set here.
		b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.TimingReferenceDialogContent");
		b_Switch.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ClockSwitchDialogContent");
		b_extClk.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ExtClkListModel");
		p_buttons.setOpaque(false);
		p_buttons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		addRow(p_Conf, l_Primary, v_Primary, 0);
		addRow(p_Conf, l_Secondary, v_Secondary, 1);
		// The button panel spans columns 0 to 2 under the two source rows and is anchored east.
		// The link and then Config therefore sit at the right edge.
		p_Conf.add(p_buttons, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 0), 0, 0));
		p_buttons.add(b_extClk, null);
		p_buttons.add(b_Config, null);
		addRow(p_Status, l_Selected, v_Selected, 0);
		addRow(p_Status, l_ClkState, v_ClkState, 1);
		addRow(p_Status, l_PrimaryOK, v_PrimaryOK, 2);
		addRow(p_Status, l_SecondaryOK, v_SecondaryOK, 3);
		addRow(p_Status, l_SwitchDate, v_SwitchDate, 4);
		// Switch sits in column 2, the right end of the value span, on row 5 just below the switch
		// date row.
		p_Status.add(b_Switch, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// The status group takes the spare height, so both groups stay at the top.
		this.add(p_Status, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// The label goes in column 0 with a 19-pixel left indent and no stretch. The value spans
		// columns 1 and 2 and, with weightx 1, takes the spare width. Use each row index only once
		// per panel, or two rows overlap.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}

/*
 * Shows the RT clock settings as read-only text in one group panel. The constructor builds the
 * localized tree-label and title formats, then calls jbInit, which lays out six label/value rows
 * plus one link button and fills every value with "---". refreshFromModel later replaces those
 * placeholders with values from the RTClockModel. The selected-source and OK texts come from
 * static helpers on COClockView, so this screen renders those values the same way the CO timing
 * screen does.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.config.RTClockModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Timing screen of the RT, read only: its clock sources, the selected source and the clock
 * state. Clock sources are set on the CO, which the link leads to.
 */
public class RTClockView extends ConfigView
{
	public RTClockView()
	{
		super(ConfigViewTypeSpecifier.RTTIMING);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTClockView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("RTClockView.TitleFormat"));
		// jbInit runs only after both formats are set. If it throws, the stack trace is printed
		// and the view is kept with whatever components were added before the failure.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		// The cast assumes the model set on this view is an RTClockModel; any other model type
		// throws ClassCastException here.
		RTClockModel model = (RTClockModel)getModel();
		Aid pri = model.getPrimarySource();
		Aid sec = model.getSecondarySource();
		// The texts are those of the CO timing screen.
		v_Primary.setText(pri != null ? pri.toString() : GlobalResources.getLocalString("COClockView.Value.NotDefined"));
		v_Secondary.setText(sec != null ? sec.toString() : GlobalResources.getLocalString("COClockView.Value.NotDefined"));
		v_PrimaryOK.setText(COClockView.okText(model.getPrimaryOK()));
		v_SecondaryOK.setText(COClockView.okText(model.getSecondaryOK()));
		// The selected source is resolved against the same pri and sec values shown above,
		// together with the lock flag, and both v_Selected and v_ClkState are handed to the helper
		// to fill; no other code in this class sets them.
		COClockView.showSelected(model.getSelectedSource(), pri, sec, model.getClkLock(), v_Selected, v_ClkState);
	}

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Status = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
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
	LinkButton b_coClock = new LinkButton();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Status.setTitle(GlobalResources.getLocalString("RTClockView.TitleStatus"));
		p_Status.setLayout(gridBagLayout2);
		l_Primary.setText(GlobalResources.getLocalString("COClockView.PrimarySource"));
		l_Secondary.setText(GlobalResources.getLocalString("COClockView.SecondarySource"));
		l_Selected.setText(GlobalResources.getLocalString("COClockView.SelectedSource"));
		l_ClkState.setText(GlobalResources.getLocalString("COClockView.ClkState"));
		l_PrimaryOK.setText(GlobalResources.getLocalString("COClockView.PrimaryStatus"));
		l_SecondaryOK.setText(GlobalResources.getLocalString("COClockView.SecondaryStatus"));
		b_coClock.setText(GlobalResources.getLocalString("RTClockView.Link.COClock"));
		// The command names the CO side and the COClockModel class; it is fixed here and
		// refreshFromModel never changes it.
		b_coClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
		addRow(p_Status, l_Primary, v_Primary, 0);
		addRow(p_Status, l_Secondary, v_Secondary, 1);
		addRow(p_Status, l_Selected, v_Selected, 2);
		addRow(p_Status, l_ClkState, v_ClkState, 3);
		addRow(p_Status, l_PrimaryOK, v_PrimaryOK, 4);
		addRow(p_Status, l_SecondaryOK, v_SecondaryOK, 5);
		// Row 6 sits below the six data rows. Spanning all three columns with weightx 1.0 and
		// anchor WEST keeps the link at the left edge while its row takes the full width.
		p_Status.add(b_coClock, new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 4, 0), 0, 0));
		// Weighty 1.0 keeps the group at the top of the screen.
		this.add(p_Status, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// Labels sit in column 0 with no horizontal weight, so that column is only as wide as the
		// widest label; the 19-pixel left inset indents them inside the group border.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The value spans columns 1 and 2 and takes all spare width; for row 3 it occupies gridy
		// 3, gridx 1 to 2, and stretches horizontally.
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}

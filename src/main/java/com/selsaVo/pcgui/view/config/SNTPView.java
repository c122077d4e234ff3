/*
 * Shows the SNTP client settings, the NE date and time zone, and the daylight saving rule in three
 * stacked group panels. Each group has its own button that opens the dialog for editing it. The
 * constructor runs jbInit to lay out the rows with "---" placeholders. setVersionSupport gates the
 * time-zone row and the whole DST group. refreshFromModel rewrites every value from the SNTPModel
 * on each call, with no enabled or disabled branch, and builds the DST rule texts through dstText.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.config.SNTPModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Date and time screen: the SNTP client, the NE date and time zone, and daylight saving. Each
 * group has the button that edits it.
 */
public class SNTPView extends ConfigView
{
	public SNTPView()
	{
		super(ConfigViewTypeSpecifier.SNTP);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SNTPView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SNTPView.TitleFormat"));
		// If jbInit throws, the trace is printed and the view keeps whatever was added before the
		// failure.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setVersionSupport(MLSupport ver)
	{
		// The label and value of the offset row follow the same time-zone support level.
		l_GMTOffset.setSupport(ver.getTimeZoneSupport());
		v_GMTOffset.setSupport(ver.getTimeZoneSupport());
		p_DST.setSupport(ver.getDaylightSavingSupport());
		// The DST group, including its button, is hidden exactly when daylight saving support is
		// 1; any other level leaves it visible.
		p_DST.setVisible(ver.getDaylightSavingSupport() != 1);
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		SNTPModel model = (SNTPModel)getModel();
		// Every value is rewritten on each call. Nulls handled here, such as mode and date, become
		// blank; the rest are passed on as the model returns them.
		v_Status.setText(GlobalResources.getLocalString(model.getStatus()));
		// Broadcast mode is YES; anything else is unicast.
		v_Mode.setText(model.getMode() == null ? "" :
			GlobalResources.getLocalString(model.getMode().booleanValue() ? "SNTPView.Mode.Broadcast" : "SNTPView.Mode.Unicast"));
		v_AutoSync.setText(GlobalResources.getLocalString(model.getAutoSync()));
		v_PriServer.setText(model.getPriServerIp());
		v_Backup1.setText(model.getFirstBackupServerIp());
		v_Backup2.setText(model.getSecondBackupServerIp());
		v_Backup3.setText(model.getThirdBackupServerIp());
		v_Polling.setText(model.getPollingInterval());
		v_Timeout.setText(model.getTimeoutInterval());
		v_Waiting.setText(model.getWaitingInterval());
		v_LastSync.setText(model.getLastsync());
		// A null date shows blank; otherwise the date goes through GlobalResources.fullFormatDate.
		v_Date.setText(model.getDate() != null ? GlobalResources.fullFormatDate(model.getDate()) : "");
		v_GMTOffset.setText(GlobalResources.getLocalString(model.getGMTOffset()));
		// The model's isEnabled flag decides both the DST state text and whether the rule texts
		// are built; when it is false, the start and end rows stay blank.
		v_DST.setText(GlobalResources.getLocalString(model.isEnabled() ? "SNTPView.DST.Enabled" : "SNTPView.DST.Disabled"));
		v_DSTStart.setText(model.isEnabled() ? dstText(model.getStartSeq(), model.getStartDay(), model.getStartMonth(), model.getStartTime()) : "");
		// The end rule uses the end fields in the same argument order as the start rule above.
		v_DSTEnd.setText(model.isEnabled() ? dstText(model.getEndSeq(), model.getEndDay(), model.getEndMonth(), model.getEndTime()) : "");
	}

	/**
	 * e.g. "Last Sunday of March at 2:00"; the time is a whole hour.
	 */
	private static String dstText(Object seq, Object day, Object month, Integer hour)
	{
		// seq, day and month are each localized and fill arguments 0 to 2. The hour stays an
		// Integer as argument 3, so MessageFormat formats it as a number, and a null hour appears
		// as the text "null".
		return MessageFormat.format(GlobalResources.getLocalString("SNTPView.DSTRuleFormat"), new Object[]{
			GlobalResources.getLocalString(seq), GlobalResources.getLocalString(day), GlobalResources.getLocalString(month), hour});
	}

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_SNTP = new GroupPanel();
	GroupPanel p_Time = new GroupPanel();
	GroupPanel p_DST = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	FieldLabel l_Status = new FieldLabel();
	ValueLabel v_Status = new ValueLabel();
	FieldLabel l_Mode = new FieldLabel();
	ValueLabel v_Mode = new ValueLabel();
	FieldLabel l_AutoSync = new FieldLabel();
	ValueLabel v_AutoSync = new ValueLabel();
	FieldLabel l_PriServer = new FieldLabel();
	ValueLabel v_PriServer = new ValueLabel();
	FieldLabel l_Backup1 = new FieldLabel();
	ValueLabel v_Backup1 = new ValueLabel();
	FieldLabel l_Backup2 = new FieldLabel();
	ValueLabel v_Backup2 = new ValueLabel();
	FieldLabel l_Backup3 = new FieldLabel();
	ValueLabel v_Backup3 = new ValueLabel();
	FieldLabel l_Polling = new FieldLabel();
	ValueLabel v_Polling = new ValueLabel();
	FieldLabel l_Timeout = new FieldLabel();
	ValueLabel v_Timeout = new ValueLabel();
	FieldLabel l_Waiting = new FieldLabel();
	ValueLabel v_Waiting = new ValueLabel();
	FieldLabel l_LastSync = new FieldLabel();
	ValueLabel v_LastSync = new ValueLabel();
	FieldLabel l_Date = new FieldLabel();
	ValueLabel v_Date = new ValueLabel();
	FieldLabel l_GMTOffset = new FieldLabel();
	ValueLabel v_GMTOffset = new ValueLabel();
	FieldLabel l_DST = new FieldLabel();
	ValueLabel v_DST = new ValueLabel();
	FieldLabel l_DSTStart = new FieldLabel();
	ValueLabel v_DSTStart = new ValueLabel();
	FieldLabel l_DSTEnd = new FieldLabel();
	ValueLabel v_DSTEnd = new ValueLabel();
	DynamicButton b_SNTP = new DynamicButton();
	DynamicButton b_AdjustTime = new DynamicButton();
	DynamicButton b_DST = new DynamicButton();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_SNTP.setTitle(GlobalResources.getLocalString("SNTPView.TitleSNTP"));
		p_Time.setTitle(GlobalResources.getLocalString("SNTPView.TitleTime"));
		p_DST.setTitle(GlobalResources.getLocalString("SNTPView.TitleDST"));
		p_SNTP.setLayout(gridBagLayout2);
		p_Time.setLayout(gridBagLayout3);
		p_DST.setLayout(gridBagLayout4);
		l_Status.setText(GlobalResources.getLocalString("SNTPView.Status"));
		l_Mode.setText(GlobalResources.getLocalString("SNTPView.Mode"));
		l_AutoSync.setText(GlobalResources.getLocalString("SNTPView.AutoSync"));
		l_PriServer.setText(GlobalResources.getLocalString("SNTPView.PrimaryServer"));
		l_Backup1.setText(GlobalResources.getLocalString("SNTPView.BackupServer1"));
		l_Backup2.setText(GlobalResources.getLocalString("SNTPView.BackupServer2"));
		l_Backup3.setText(GlobalResources.getLocalString("SNTPView.BackupServer3"));
		l_Polling.setText(GlobalResources.getLocalString("SNTPView.PollingInterval"));
		l_Timeout.setText(GlobalResources.getLocalString("SNTPView.TimeoutInterval"));
		l_Waiting.setText(GlobalResources.getLocalString("SNTPView.WaitingInterval"));
		l_LastSync.setText(GlobalResources.getLocalString("SNTPView.LastSync"));
		l_Date.setText(GlobalResources.getLocalString("SNTPView.Date"));
		l_GMTOffset.setText(GlobalResources.getLocalString("SNTPView.GMTOffset"));
		l_DST.setText(GlobalResources.getLocalString("SNTPView.DST"));
		l_DSTStart.setText(GlobalResources.getLocalString("SNTPView.DSTStart"));
		l_DSTEnd.setText(GlobalResources.getLocalString("SNTPView.DSTEnd"));
		b_SNTP.setText(GlobalResources.getLocalString("SNTPView.Button.ConfigSNTP"));
		b_AdjustTime.setText(GlobalResources.getLocalString("SNTPView.Button.AdjustTime"));
		b_DST.setText(GlobalResources.getLocalString("SNTPView.Button.ConfigDST"));
		b_SNTP.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SNTPConfigDialogContent");
		b_AdjustTime.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AdjustTimeDialogContent");
		b_DST.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DSTDialogContent");
		addRow(p_SNTP, l_Status, v_Status, 0);
		addRow(p_SNTP, l_Mode, v_Mode, 1);
		addRow(p_SNTP, l_AutoSync, v_AutoSync, 2);
		addRow(p_SNTP, l_PriServer, v_PriServer, 3);
		addRow(p_SNTP, l_Backup1, v_Backup1, 4);
		addRow(p_SNTP, l_Backup2, v_Backup2, 5);
		addRow(p_SNTP, l_Backup3, v_Backup3, 6);
		addRow(p_SNTP, l_Polling, v_Polling, 7);
		addRow(p_SNTP, l_Timeout, v_Timeout, 8);
		addRow(p_SNTP, l_Waiting, v_Waiting, 9);
		addRow(p_SNTP, l_LastSync, v_LastSync, 10);
		// Row 11 follows the eleven SNTP rows. Column 2 with anchor EAST right-aligns the button
		// with the value column.
		p_SNTP.add(b_SNTP, new GridBagConstraints(2, 11, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		addRow(p_Time, l_Date, v_Date, 0);
		addRow(p_Time, l_GMTOffset, v_GMTOffset, 1);
		// The adjust-time button takes row 2 under the date and offset rows, in the same
		// right-aligned column 2 slot.
		p_Time.add(b_AdjustTime, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		addRow(p_DST, l_DST, v_DST, 0);
		addRow(p_DST, l_DSTStart, v_DSTStart, 1);
		addRow(p_DST, l_DSTEnd, v_DSTEnd, 2);
		// The DST button takes row 3 under the three rule rows; it is hidden together with the
		// group when DST support is 1.
		p_DST.add(b_DST, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		// The SNTP and time groups have weighty 0, so they keep their preferred heights.
		this.add(p_SNTP, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(p_Time, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// The last group takes the spare height, so all groups stay at the top.
		this.add(p_DST, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// Labels occupy column 0 with no weight and a 19-pixel left indent.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The value spans columns 1 and 2 and takes the spare width; each group's button sits in
		// column 2 under its values.
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}

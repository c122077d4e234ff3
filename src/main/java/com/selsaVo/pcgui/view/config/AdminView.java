/*
 * Builds a read-only administration summary screen with five stacked sections: time control,
 * software release, configuration backup, logs and alarms. Construction sets the inherited
 * tree-label and title formats, then jbInit lays out the sections and fills every value label with
 * "---". refreshFromModel later casts the current model to AdminModel and rewrites the value
 * labels from it. The logs section is shown only for RWA users. Each section's link button carries
 * an action command that names the model class of a detail screen.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.AdminModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AdminView extends ConfigView
{
	/**
	 * Layout for the view itself, which stacks the five group panels in column 0.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_sysTime = new GroupPanel();
	GroupPanel p_swRel = new GroupPanel();
	GroupPanel p_configBackup = new GroupPanel();
	GroupPanel p_logs = new GroupPanel();
	GroupPanel p_alarms = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	FieldLabel l_autoSync = new FieldLabel();
	ValueLabel v_autoSync = new ValueLabel();
	FieldLabel l_dstEnable = new FieldLabel();
	ValueLabel v_dstEnable = new ValueLabel();
	FieldLabel l_pmStart = new FieldLabel();
	ValueLabel v_pmStart = new ValueLabel();
	LinkButton b_viewTime = new LinkButton();
	FieldLabel l_runningSw = new FieldLabel();
	ValueLabel v_runningSw = new ValueLabel();
	FieldLabel l_upgardeStatus = new FieldLabel();
	ValueLabel v_upgardeStatus = new ValueLabel();
	LinkButton b_viewSwRel = new LinkButton();
	FieldLabel l_commandLogEnabled = new FieldLabel();
	ValueLabel v_commandLogEnabled = new ValueLabel();
	FieldLabel l_auditLogEnabled = new FieldLabel();
	ValueLabel v_auditLogEnabled = new ValueLabel();
	LinkButton b_viewLogs = new LinkButton();
	LinkButton b_viewConfigBackup = new LinkButton();
	LinkButton b_viewAlarms = new LinkButton();

	/**
	 * The formats are assigned before jbInit runs. If jbInit throws, the stack trace is printed
	 * and construction still completes, but the layout may be incomplete.
	 */
	public AdminView()
	{
		super(ConfigViewTypeSpecifier.ADMIN);
		// treeLabelFormat and titleFormat are inherited from ConfigView. Both are built from
		// localized patterns.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("AdminView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing with the support object. The only version-dependent choice on this screen, the
	 * audit log row, is made in refreshFromModel through isSupported.
	 */
	public void setVersionSupport(MLSupport fw_sup)
	{
	}

	/**
	 * Only delegates to ConfigView. No AdminView field depends on the model until refreshFromModel
	 * runs.
	 */
	public void setModelObject(ConfigScreenModel the_model)
	{
		super.setModelObject(the_model);
	} // end setModelObject

	/**
	 * The base refresh runs first. The model must be an AdminModel, because the cast throws
	 * ClassCastException for any other ConfigScreenModel.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		AdminModel model = (AdminModel) getModel();
		String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
		String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");
		// Only BoolYN.NO shows as disabled. Any other value, including null, shows as enabled.
		v_autoSync.setText((model.getAutoSync() == BoolYN.NO) ? disabled : enabled);
		v_dstEnable.setText(model.isDSTEnabled() ? enabled : disabled);
		// getPMStart must not return null, since intValue is called on it. 0 shows as 12 with the
		// AM string, 12 as 12 with the PM string, and hours above 12 drop by 12 with the PM string,
		// e.g. 15 shows as 3.
		Integer hour24 = model.getPMStart();
		Integer hour12 = hour24;
		String AmPm;
		// Hours from 1 to 11 keep their value and get the AM string; for example, 9 shows as 9.
		if(hour24.intValue() == 0)
		{
			hour12 = new Integer(12);
			AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
		}
		else if(hour24.intValue() >= 12)
		{
			if(hour24.intValue() > 12) hour12 = new Integer(hour24.intValue() - 12);
			AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
		}
		else
			AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
		// The 12-hour value is passed as the first format argument and the AM/PM string as the
		// second.
		v_pmStart.setText(MessageFormat.format(GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"),
											   hour12,
											   AmPm));
		v_runningSw.setText(model.getRunningRelease());
		// argument for the localized upgrade status text, depending on the status
		Object[] sw_args = new Object[1];
		SWStatus sw_status = model.getSWStatus();
		// LOADING shows the percent done and LOADED shows the pending release. INVOKING falls back
		// to the running release when no release is pending, and CANC_INVOKE shows the backup
		// release. For any other status sw_args[0] stays null.
		if(sw_status == SWStatus.LOADING)
			sw_args[0] = model.getSWPercentDone();
		else if(sw_status == SWStatus.LOADED)
			sw_args[0] = model.getSWPending();
		else if(sw_status == SWStatus.INVOKING)
			sw_args[0] = (model.getSWPending() != null) ? model.getSWPending() : model.getRunningRelease();
		else if(sw_status == SWStatus.CANC_INVOKE)
			sw_args[0] = model.getSWBackup();
		// The status object itself serves as the resource key for its pattern. A null status
		// clears the label instead of formatting.
		v_upgardeStatus.setText((sw_status != null) ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args) : "");
		// Only RWA sessions see the logs section. For other privileges the panel is hidden and its
		// labels are not updated.
		if(model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA)
		{
			p_logs.setVisible(true);
			v_commandLogEnabled.setText(model.isCommandLogEnabled() ? enabled : disabled);
			// Without SECURITY support the audit log label is left untouched. It keeps "---" from
			// jbInit or whatever an earlier refresh wrote.
			if(model.getMetaLightNE().isSupported(SupportItem.SECURITY))
				v_auditLogEnabled.setText(model.isAuditLogEnabled() ? enabled : disabled);
		}
		else
			p_logs.setVisible(false);
	} // end refreshFromModel

	/**
	 * Each section puts its field labels in column 0 with a left inset of 19 and its values in
	 * column 1. The link button goes in column 2, one row below the last value row, anchored to
	 * the southeast.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_sysTime.setTitle(GlobalResources.getLocalString("AdminView.TimeControlSectionTitle"));
		p_swRel.setTitle(GlobalResources.getLocalString("AdminView.SwReleaseSectionTitle"));
		p_configBackup.setTitle(GlobalResources.getLocalString("AdminView.ConfigBackupSectionTitle"));
		p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
		p_alarms.setTitle(GlobalResources.getLocalString("AdminView.AlarmsSectionTitle"));
		// These placeholders stay visible until the first refreshFromModel call replaces them.
		v_autoSync.setText("---");
		v_dstEnable.setText("---");
		v_pmStart.setText("---");
		v_runningSw.setText("---");
		v_upgardeStatus.setText("---");
		v_commandLogEnabled.setText("---");
		v_auditLogEnabled.setText("---");
		l_autoSync.setText(GlobalResources.getLocalString("AdminView.AutoSync"));
		l_dstEnable.setText(GlobalResources.getLocalString("AdminView.DSTEnabled"));
		l_pmStart.setText(GlobalResources.getLocalString("AdminView.PMStart"));
		b_viewTime.setText(GlobalResources.getLocalString("AdminView.ViewTime"));
		l_runningSw.setText(GlobalResources.getLocalString("AdminView.RunningSw"));
		l_upgardeStatus.setText(GlobalResources.getLocalString("AdminView.UpgradeStatus"));
		b_viewSwRel.setText(GlobalResources.getLocalString("AdminView.ViewSWRel"));
		l_commandLogEnabled.setText(GlobalResources.getLocalString("AdminView.CommandLog"));
		l_auditLogEnabled.setText(GlobalResources.getLocalString("AdminView.AuditLog"));
		b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
		b_viewConfigBackup.setText(GlobalResources.getLocalString("AdminView.ViewConfigBackup"));
		b_viewAlarms.setText(GlobalResources.getLocalString("AdminView.ViewAlarms"));

		// Each command has the form prefix, NE qualifier, delimiter, then a fully qualified model
		// class. For example, b_viewLogs gets
		// "navigate:attached:com.selsaVo.pcgui.model.config.LogListModel".
		String navigate = "navigate:";
		String delim = ":";
		String ne = "attached";
		b_viewLogs.setActionCommand(navigate + ne + delim + "com.selsaVo.pcgui.model.config.LogListModel");
		b_viewTime.setActionCommand(navigate + ne + delim + "com.selsaVo.pcgui.model.config.SNTPModel");
		b_viewSwRel.setActionCommand(navigate + ne + delim + "com.selsaVo.pcgui.model.config.SWReleaseModel");
		b_viewConfigBackup.setActionCommand(navigate + ne + delim + "com.selsaVo.pcgui.model.config.SetupBackupModel");
		b_viewAlarms.setActionCommand(navigate + ne + delim + "com.selsaVo.pcgui.model.config.AlarmsModel");
		// A weightx of 1.0 with HORIZONTAL fill stretches the section to the view's width. The
		// bottom inset of 5 separates it from the next section.
		this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
												   ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		p_sysTime.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// A weightx of 1.0 on the value column absorbs extra width, so the labels in column 0 stay
		// compact.
		p_sysTime.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_dstEnable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_dstEnable, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_pmStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_pmStart, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Row 3 is one below the pm-start row, so the button sits beneath the values at the right
		// edge.
		p_sysTime.add(b_viewTime, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
		this.add(p_swRel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		p_swRel.add(l_runningSw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_swRel.add(v_runningSw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_swRel.add(l_upgardeStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_swRel.add(v_upgardeStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_swRel.add(b_viewSwRel, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
		// From this section on, the gap is a top inset of 3 instead of a bottom inset of 5.
		this.add(p_configBackup, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		// This section has only its button, placed in column 0, with VERTICAL fill.
		p_configBackup.add(b_viewConfigBackup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 10), 0, 0));
		// This is the panel whose visibility refreshFromModel switches by privilege. When it is
		// hidden, the alarms section moves up into row 3's space.
		this.add(p_logs, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		p_logs.add(l_commandLogEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_commandLogEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(l_auditLogEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_auditLogEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(b_viewLogs, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
		// This is the only section with weighty 1.0, so it takes all leftover vertical space and
		// the sections above stay packed at the top.
		this.add(p_alarms, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		// Both weights of 1.0 give the button's cell the whole alarms panel, so the SOUTHEAST
		// anchor pins the button to the panel's lower-right corner.
		p_alarms.add(b_viewAlarms, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
	}
} //  end class AdminView

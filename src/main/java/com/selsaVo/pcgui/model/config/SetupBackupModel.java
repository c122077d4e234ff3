/*
 * Backs the setup-backup config screen by exposing a SetupBackup object's state to the view. The
 * constructor registers this model as an agent-change listener on that object, on every HSL slot
 * and on SDUs 1 and 2, and destroy undoes these registrations after tearing down the superclass.
 * The getters fall into three groups: the current copy operation and its progress, the running
 * configuration, and the pending configuration. Each getter only delegates to setupBackup, so the
 * values are only as fresh as the last refresh call. doRefreshFromNE also reloads EQPT alarms,
 * while doRefreshProgress reloads only the copy state.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.SetupBackup;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CalibLevel;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.mlenum.SetupCopyOperation;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.util.IPAddress;

import java.text.MessageFormat;
import java.util.Date;

public class SetupBackupModel
		extends ConfigScreenModel {

	/**
	 * Set once in the constructor; every state getter reads from it.
	 */
	SetupBackup setupBackup;


	public SetupBackupModel(SetupBackup setupBackup)
	{
		super(ConfigViewTypeSpecifier.SETUPBACKUP, setupBackup.getMetaLightNE());
		this.setupBackup = setupBackup;

		setupBackup.addAgentChangeListener(this);
		// Unlike destroy, this loop does no null check, so each HSL slot from 1 to getHSLCount
		// must be filled, as must SDUs 1 and 2.
		for (int i = 1; i <= ne.getHSLCount(); i++)
			ne.getHSL(i).addAgentChangeListener(this);
		for (int i = 0; i < 2; i++)
			ne.getSDU(i + 1).addAgentChangeListener(this);

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
				"SetupBackupView.TreeLabelFormat"));
	}

	public void destroy()
	{
		// The superclass is destroyed before the listeners are removed; each removal below checks
		// for null first.
		super.destroy();

		if (setupBackup != null)
			setupBackup.removeAgentChangeListener(this);
		if (ne != null)
			for (int i = 1; i <= ne.getHSLCount(); i++)
				if (ne.getHSL(i) != null)
					ne.getHSL(i).removeAgentChangeListener(this);
		for (int i = 0; i < 2; i++)
			if (ne != null && ne.getSDU(i + 1) != null)
				ne.getSDU(i + 1).removeAgentChangeListener(this);
	}

	@Override
	public void doRefreshFromNE()
	{
		setupBackup.refresh();
		// EQPT alarms are refreshed along with the backup state for the full screen reload.
		ne.refreshAlarmedEntity(AIDType.EQPT);
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// This screen never changes its own status based on privilege or state.
		selfStatus = AgentEntityStatus.Unchanging;
	}

	public boolean isPeerAvailable()
	{
		return ne != null
				&& ne.getPair().getPeerStatus(ne) == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * Refreshes only the copy state without reloading alarms, for use while a copy is being
	 * tracked.
	 */
	public void doRefreshProgress()
	{
		setupBackup.refresh();
	}

	public boolean isInProgress()
	{
		return setupBackup.isInProgress();
	}

	public boolean isFailed()
	{
		return setupBackup.isFailed();
	}

	public boolean isCompleted()
	{
		return setupBackup.isCompleted();
	}

	/**
	 * The getters from here to getCurrentFailureDesc describe the copy operation in progress or
	 * the last one.
	 */
	public SetupCopyOperation getCurrentOperation()
	{
		return setupBackup.getOperation();
	}

	public IPAddress getHostIpAddr()
	{
		return setupBackup.getHostIpAddr();
	}

	public String getCurrentFileName()
	{
		return setupBackup.getFileName();
	}

	public String getCurrentProgress()
	{
		return setupBackup.getProgress();
	}

	public Date getLastCopyDate()
	{
		return setupBackup.getLastCopyDate();
	}

	public ProgStatus getCurrentStatus()
	{
		return setupBackup.getStatus();
	}

	public String getCurrentFailureDesc()
	{
		return setupBackup.getFailureDesc();
	}

	/**
	 * The getters from here to getRunningLastCopyDate report the parameters of the running
	 * configuration.
	 */
	public String getRunningTid()
	{
		return setupBackup.getRunningTid();
	}

	public NodeConfig getRunningNodeConfig()
	{
		return setupBackup.getRunningNodeConfig();
	}

	public IPAddress getRunningIpAddr()
	{
		return setupBackup.getRunningIpAddr();
	}

	public BoolYN getRunningCraft()
	{
		return setupBackup.getRunningCraft();
	}

	public CraftRate getRunningCraftRate()
	{
		return setupBackup.getRunningCraftRate();
	}

	public BoolYN getRunningCtcMode()
	{
		return setupBackup.getRunningCtcMode();
	}

	public CalibLevel getRunningHslMode()
	{
		return setupBackup.getRunningHslMode();
	}

	public VlanMode getRunningVlanMode()
	{
		return setupBackup.getRunningVlanMode();
	}

	public CardType getRunningSduType()
	{
		return setupBackup.getRunningSduType();
	}

	public CardType getRunningMluType()
	{
		return setupBackup.getRunningMluType();
	}

	public CardType getRunningChsType()
	{
		return setupBackup.getRunningChsType();
	}

	public String getRunningSwVer()
	{
		return setupBackup.getRunningSwVer();
	}

	public BoolYN getRunningPreset()
	{
		return setupBackup.getRunningPreset();
	}

	public Date getRunningLastCopyDate()
	{
		return setupBackup.getRunningLastCopyDate();
	}

	/**
	 * The getters from here onward report the matching parameters of the pending configuration.
	 */
	public String getPendingTid()
	{
		return setupBackup.getPendingTid();
	}

	public NodeConfig getPendingNodeConfig()
	{
		return setupBackup.getPendingNodeConfig();
	}

	public IPAddress getPendingIpAddr()
	{
		return setupBackup.getPendingIpAddr();
	}

	public BoolYN getPendingCraft()
	{
		return setupBackup.getPendingCraft();
	}

	public CraftRate getPendingCraftRate()
	{
		return setupBackup.getPendingCraftRate();
	}

	public BoolYN getPendingCtcMode()
	{
		return setupBackup.getPendingCtcMode();
	}

	public CalibLevel getPendingHslMode()
	{
		return setupBackup.getPendingHslMode();
	}

	public VlanMode getPendingVlanMode()
	{
		return setupBackup.getPendingVlanMode();
	}

	public CardType getPendingSduType()
	{
		return setupBackup.getPendingSduType();
	}

	public CardType getPendingMluType()
	{
		return setupBackup.getPendingMluType();
	}

	public CardType getPendingChsType()
	{
		return setupBackup.getPendingChsType();
	}

	public Date getPendingLastCopyDate()
	{
		return setupBackup.getPendingLastCopyDate();
	}

	/**
	 * Whether each version is present comes directly from setupBackup, so callers should check it
	 * before showing that version's fields.
	 */
	public boolean isRunningVersionExists()
	{
		return setupBackup.isRunningExists();
	}

	public boolean isPendingVersionExists()
	{
		return setupBackup.isPendingExists();
	}

	public String getPendingSwVer()
	{
		return setupBackup.getPendingSwVer();
	}

	public BoolYN getPendingPreset()
	{
		return setupBackup.getPendingPreset();
	}

	public Object[] getTitleLabelArgs()
	{
		// Arguments for the title label: the node config, then the TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

}

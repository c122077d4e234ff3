/*
 * Presents the software-release state of one ne to a config screen, reading almost every value
 * from a CopyRevProgress. The constructor registers this model as an agent-change listener on that
 * progress object and on the ne's HSL, CPE and SDU entities, and destroy removes those
 * registrations before handing off to the superclass. Getters mostly delegate to copyRev, but some
 * pick their source by checking ne.isSupported against a SupportItem. cancelSW and commitSW
 * refresh copyRev right after the command, so the next getter call sees the updated state.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.CopyRevProgress;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.CopyRevOperation;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Date;

public class SWReleaseModel
		extends ConfigScreenModel {

	/**
	 * Set once in the constructor and read by most getters; the copy progress and its counters
	 * come from here.
	 */
	CopyRevProgress copyRev;


	public SWReleaseModel(CopyRevProgress copyRev)
	{
		// The superclass receives the ne taken from copyRev, and the loops below rely on the
		// inherited ne field already being set by this call.
		super(ConfigViewTypeSpecifier.SWRELEASE, copyRev.getMetaLightNE());
		this.copyRev = copyRev;

		copyRev.addAgentChangeListener(this);
		// HSL and CPE slots are numbered from 1 up to and including their count; empty (null)
		// slots are skipped.
		for (int i = 1; i <= ne.getHSLCount(); i++)
		{
			if (ne.getHSL(i) != null)
			{
				ne.getHSL(i).addAgentChangeListener(this);
			}
		}

		for (int i = 1; i <= ne.getCPECount(); i++)
		{
			if (ne.getCPE(i) != null)
			{
				ne.getCPE(i).addAgentChangeListener(this);
			}
		}
		// SDUs 1 and 2 are registered without a null check, so both must exist when the model is
		// built.
		for (int i = 0; i < 2; i++)
		{
			ne.getSDU(i + 1).addAgentChangeListener(this);
		}

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
				"SWReleaseView.TreeLabelFormat"));
	}

	/**
	 * Removes the listeners that the constructor added, then calls super.destroy as the last step.
	 */
	public void destroy()
	{
		if (copyRev != null)
		{
			copyRev.removeAgentChangeListener(this);
		}
		for (int i = 1; i <= ne.getHSLCount(); i++)
		{
			if (ne.getHSL(i) != null)
			{
				ne.getHSL(i).removeAgentChangeListener(this);
			}
		}

		if (ne != null && ne.getHSL(1) != null)
		{
			ne.getHSL(1).removeAgentChangeListener(this);
		}

		for (int i = 0; i < 2; i++)
		{
			if (ne != null && ne.getSDU(i + 1) != null)
				ne.getSDU(i + 1).removeAgentChangeListener(this);
		}

		for (int i = 1; i <= ne.getCPECount(); i++)
		{
			if (ne.getCPE(i) != null)
			{
				ne.getCPE(i).removeAgentChangeListener(this);
			}
		}

		super.destroy();
	}

	@Override
	public void doRefreshFromNE()
	{
		copyRev.refresh();
		// Besides copyRev, the first HSL is refreshed with false, and EQPT alarms are reloaded for
		// the screen.
		copyRev.getMetaLightNE().getHSL(1).refresh(false);
		ne.refreshAlarmedEntity(AIDType.EQPT);
	}

	@Override
	protected void recalculateSelfStatus()
	{
		selfStatus = AgentEntityStatus.Unchanging;
	}

	public String getPeerRev()
	{
		// The feature flag picks the source: with SW_DOWNLOAD_WITH_REV the revision comes from HSL
		// 1, otherwise from copyRev's peer software.
		if (ne.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
			return copyRev.getMetaLightNE().getHSL(1).getPeerRev();
		else
			return copyRev.getPeerSW();
	}

	public String getRunningRelease()
	{
		return copyRev.getRunningRelease();
	}

	public Date getRunningDate()
	{
		// Without FORMATER_PROPERTY_100 this is always the running date; with it, the last copy
		// date is shown when no pending version exists.
		if (!ne.isSupported(SupportItem.FORMATER_PROPERTY_100))
			return copyRev.getRunningDate();
		else
		{
			if (!isPendingVersionExists())
				return copyRev.getLastCopyDate();
			else
				return copyRev.getRunningDate();
		}
	}

	public String getPendingRelease()
	{
		return copyRev.getPendingRelease();
	}

	public Date getPendingDate()
	{
		return copyRev.getPendingDate();
	}

	public String getBackupRelease()
	{
		return copyRev.getBackupRelease();
	}

	public boolean isBackupExisist()
	{
		boolean ret = false;
		// True only for a non-null, non-empty backup release.
		if (copyRev.getBackupRelease() != null
				&& !copyRev.getBackupRelease().equalsIgnoreCase(""))
			ret = true;
		return ret;
	}

	public Date getBackupDate()
	{
		return copyRev.getBackupDate();
	}

	public SWStatus getStatus()
	{
		return SWStatus.getSWStatus(copyRev);
	}

	public Integer getPercentDone()
	{
		return copyRev.percentDone();
	}

	public boolean isPeerAvailable()
	{
		// The peer counts as available only when the ne's pair reports LOGGED_IN for it; a null ne
		// gives false.
		return ne != null
				&& ne.getPair().getPeerStatus(ne) == NEConnectionStatus.LOGGED_IN;
	}

	public NodeConfig getPeerConfig()
	{
		// Gives the opposite role: CO yields RT, and any other value yields CO.
		return ne.getSystemParams().getNodeConfig() == NodeConfig.CO ?
				NodeConfig.RT :
				NodeConfig.CO;
	}

	public String getPeerTID()
	{
		// Null whenever the peer is not logged in.
		return isPeerAvailable() ? ne.getPair().getPeer(ne).getTID() : null;
	}

	public void doRefreshProgress()
	{
		copyRev.refresh();
	}

	public boolean isInProgress()
	{
		return copyRev.isInProgress();
	}

	public boolean isFailed()
	{
		return copyRev.isFailed();
	}

	public boolean isCompleted()
	{
		return copyRev.isCompleted();
	}

	public boolean isSDUAutoUPAndProtction()
	{
		// Without RT_AS_PEER this is false; otherwise it needs SDU protection on and the
		// non-active SDU in STBY_INIT.
		if (ne.isSupported(SupportItem.RT_AS_PEER))
		{
			boolean ret = false;
			if (copyRev.getMetaLightNE().getSystemParams().getSDUProt()
					.booleanValue()
					&& SDUStatus.getSDUStatus(copyRev.getMetaLightNE()
							.getNonActiveSDU()) == SDUStatus.STBY_INIT)
				ret = true;
			return ret;
		}
		else
			return false;

	}

	public Date getLastDownload()
	{
		return copyRev.getLastCopyDate();
	}

	public String getDownloadingHostIP()
	{
		return copyRev.getSrcHost().toString();
	}

	public String getDownloadingHostDir()
	{
		return copyRev.getFileName();
	}

	public String getPendingVersion()
	{
		return copyRev.getPendingRelease();
	}

	public String getTL1Version()
	{
		return copyRev.getTL1Version();
	}

	public String getPartNumber()
	{
		String rev = ne.getSystemParams().getRevision();
		// Returns the text after the first '-': "AB-123" gives "123"; with no dash, indexOf
		// returns -1, i becomes 0, and "" is returned.
		int i = rev.indexOf("-") + 1;
		if (i > 0)
			return rev.substring(i);
		else
			return "";
	}

	public boolean isPendingVersionExists()
	{
		String s = getPendingVersion();
		if (s != null)
			for (int i = 0; i < s.length(); i++)
			{
				// A version counts as present if any character is a letter or a digit other than
				// '0': "0.0" gives false, "1.0" gives true, and null gives false.
				if (Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i) != '0')
					return true;
			}

		return false;
	}

	public void cancelSW()
	{
		copyRev.cancelSW();
		copyRev.refresh();
	}

	public void commitSW()
	{
		copyRev.commitSW();
		copyRev.refresh();
	}

	public CopyRevOperation getSWCopyOperation()
	{
		// This reads from ne.getCopyRevProgress() rather than the copyRev field, and returns null
		// when ne is null.
		return ne == null ? null : ne.getCopyRevProgress().getCopyOperation();
	}

	public String getSWSource()
	{
		if (ne.isSupported(SupportItem.RT_AS_PEER))
		{
			// A HOSTTOLOCAL copy shows the source host; other copies show the peer TID when
			// reachable, else the peer's node config name.
			return getSWCopyOperation() == CopyRevOperation.HOSTTOLOCAL ?
					copyRev.getSrcHost().toString() :
						(isPeerAccessible() ? getPeerTID() : getPeerConfig().toString());
		}
		else if (copyRev != null && copyRev.getSrcHost() != null)
		{
			return copyRev.getSrcHost().toString();
		}
		else
			return null;
	}

	public boolean isAutoUpgrade()
	{
		return copyRev.isAutoUpgrade();
	}

	public Object[] getTitleLabelArgs()
	{
		// Arguments for the title label: the node config, then the TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public int getCpeDownloadingNumber()
	{
		return copyRev.getCpeDownloadingNumber();
	}

	public String getLoadflt()
	{
		return copyRev.getLaodflt();
	}

}

/*
 * Backs the security config screen for one ne. The constructor always registers this model as an
 * agent-change listener on the user database, and on the SNMP, ACL, log-set and SSH-server
 * entities only when the ne supports them. doRefreshFromNE reloads those entities and the command
 * and audit logs, and the getters read flags and counts from them. The screen is marked accessible
 * only for RWA users, and the account and trap counts fall back to zero when reading them throws.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class SecurityModel
		extends ConfigScreenModel {


	public SecurityModel(MetaLightNE ne)
	{
		super(ConfigViewTypeSpecifier.SECURITY, ne);

		ne.getUserDB().addAgentChangeListener(this);

		if (ne.isSupported(SupportItem.SNMP)) // Check if SNMP is supported.
		{
			ne.getSNMP().addAgentChangeListener(this);
		}
		if (ne.isSupported(SupportItem.ACL)) // Check if ACL supported.
		{
			ne.getACL().addAgentChangeListener(this);
		}
		// The log set is tracked only under RT_AS_PEER.
		if (ne.isSupported(SupportItem.RT_AS_PEER))
		{
			ne.getLogSet().addAgentChangeListener(this);
		}
		if (ne.isSupported(SupportItem.SSH))
		{
			ne.getSSHServer().addAgentChangeListener(this);
		}

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
				"SecurityView.TreeLabelFormat"));
	}

	public void destroy()
	{
		// The superclass is torn down first; each removal below is then null-checked, and the log
		// set and SSH server also require their support flag.
		super.destroy();
		if (ne != null)
		{
			if (ne.getUserDB() != null)
			{
				ne.getUserDB().removeAgentChangeListener(this);
			}
			if (ne.getSNMP() != null)
			{
				ne.getSNMP().removeAgentChangeListener(this);
			}
			if (ne.getACL() != null)
			{
				ne.getACL().removeAgentChangeListener(this);
			}
			if (ne.isSupported(SupportItem.RT_AS_PEER) && ne.getLogSet() != null)
			{
				ne.getLogSet().removeAgentChangeListener(this);
			}
			if (ne.isSupported(SupportItem.SSH) && ne.getSSHServer() != null)
			{
				ne.getSSHServer().removeAgentChangeListener(this);
			}
		}
	}


	@Override
	public void doRefreshFromNE()
	{
		ne.getUserDB().refresh();
		if (ne.isSupported(SupportItem.SNMP))
			ne.getSNMP().refresh();
		if (ne.isSupported(SupportItem.SSH))
			ne.getSSHServer().refresh();
		if (ne.isSupported(SupportItem.ACL))
			ne.getACL().refresh();
		// The command log is refreshed on every call, and the audit log only when SECURITY is
		// supported.
		ne.getLog(LogAid.COMMAND_SDU()).refresh();
		if (ne.isSupported(SupportItem.SECURITY))
			ne.getLog(LogAid.AUDIT_SDU()).refresh();
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// Only RWA privilege leaves the screen usable; any other privilege marks it Inaccessible.
		selfStatus = getPrivilege() == UserPrivilege.RWA ?
				AgentEntityStatus.Unchanging :
					AgentEntityStatus.Inaccessible;
	}

	public Object[] getTitleLabelArgs()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public boolean getPasswordComplex()
	{
		return ne.getUserDB().getPasswordComplex();
	}

	public Integer getMaxInvalid()
	{
		return ne.getUserDB().getMaxInvalid();
	}


	public boolean isACLEnabled()
	{
		return ne.getACL().isEnabled();
	}

	public boolean isAuthEnabled()
	{
		return ne.getSSHServer().isAuthenEnabled();
	}

	public boolean isCommandLogEnabled()
	{
		return ne.getLog(LogAid.COMMAND_SDU()).getEnabled();
	}

	public boolean isAuditLogEnabled()
	{
		return ne.getLog(LogAid.AUDIT_SDU()).getEnabled();
	}

	public Integer getNumCurrentSessions()
	{
		return new Integer(ne.getUserDB().getAllChannelDetails().length);
	}

	public Integer getNumUsedAccounts()
	{
		// Any exception while reading user details is reported as 0 accounts in use.
		try
		{
			return new Integer(ne.getUserDB().getAllUserDetails().length);
		}
		catch (Exception e)
		{
			return new Integer(0);
		}
	}

	public Integer getNumFreeAccounts()
	{
		// For example, 20 maximum users with 5 in use gives 15; if the used count failed, all 20
		// are reported free.
		return new Integer(getMaxUsers().intValue() - getNumUsedAccounts().intValue());
	}

	public Integer getMaxUsers()
	{
		return new Integer(ne.getUserDB().getMaxUsers());
	}

	public Integer getNumUsedTraps()
	{
		// A failure to read the trap count is treated as 0 traps in use.
		try
		{
			return new Integer(ne.getSNMP().getTrapDestinationCount());
		}
		catch (Exception e)
		{
			return new Integer(0);
		}
	}

	public Integer getNumFreeTraps()
	{
		ne.getSNMP();
		// The NE holds at most 4 trap destinations.
		return new Integer(4 - getNumUsedTraps().intValue());
	}

}

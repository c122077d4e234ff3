/*
 * Batches TL1 updates and deletes for a set of entities or connections on one network element.
 * Each update method splits the AIDs by current enabled state. It then sends at most one edit (ED)
 * command for the enabled AIDs and one enter (ENT) command for the rest, reusing the caller's
 * command object. Every given AID is refreshed in a finally block, so local state is reread even
 * after a failure.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortFacilityAid;

import java.util.ArrayList;

public abstract class EntitiesGroup
{
	protected MetaLightNE ne;
	protected boolean enabled;

	public EntitiesGroup(MetaLightNE ne)
	{
		this.ne = ne;
	}

	public void setEnabled(boolean b)
	{
		enabled = b;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public abstract void update();

	public void updateEntities(Aid[] aids, MetaLightCommand cmd)
	{
		updateEntities(aids, cmd, null);
	}

	public void updateEntities(Aid[] aids, MetaLightCommand cmd, int[] timeouts)
	{
		ArrayList editArray = new ArrayList();
		ArrayList enterArray = new ArrayList();

		// Walks backwards, so each list holds its AIDs in reverse order: for [A,B,C] with only B
		// enabled, the edit list gets [B] and the enter list gets [C,A].
		for(int i = aids.length;i-- > 0;)
		{
			if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled)// If the entity is already enabled
			{
				editArray.add(aids[i]);
			}
			else enterArray.add(aids[i]);
		}

		Aid[] edit_aids = new Aid[editArray.size()];
		editArray.toArray(edit_aids);

		Aid[] enter_aids = new Aid[enterArray.size()];
		enterArray.toArray(enter_aids);

		try
		{
			if(edit_aids.length > 0)
			{
				// The same cmd is changed for both sends; the ENT pass overwrites the verb and
				// AIDs set here.
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				// Null timeouts fall back to the interface's default executeCommand.
				if( timeouts != null)
					ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				else
					ne.getInterface().executeCommand(cmd.createTL1Command());
			}

			if(enter_aids.length > 0)
			{
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				if( timeouts != null)
					ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				else
					ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally
		{
			// Refreshes every AID passed in, not only those sent, and runs even when a command
			// throws.
			ne.refreshEntities(aids);
		}
	}

	public void updateEthConnections(Aid[] aids, MetaLightCommand cmd)
	{
		// Works only on a CO element; any other MetaLightNE fails this cast.
		COMetaLightNE co = (COMetaLightNE)ne;

		ArrayList editArray = new ArrayList();
		ArrayList enterArray = new ArrayList();

		for(int i = aids.length;i-- > 0;)
		{
			if(co.getConnection((EthAid)aids[i]).isEnabled)// If the entity is already enabled
			{
				editArray.add(aids[i]);
			}
			else enterArray.add(aids[i]);
		}

		// Set once before both sends, so the ED and ENT commands are both connection commands.
		cmd.setCommandModifier(CommandModifier.CONN);

		Aid[] edit_aids = new Aid[editArray.size()];
		editArray.toArray(edit_aids);

		Aid[] enter_aids = new Aid[enterArray.size()];
		enterArray.toArray(enter_aids);

		try
		{
			if(edit_aids.length > 0)
			{
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}

			if(enter_aids.length > 0)
			{
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally
		{
			ne.refreshConnections(aids);
		}
	}
	
	public void updateEthernetConnections(Aid[] aids, MetaLightCommand cmd)
	{
		COMetaLightNE co = (COMetaLightNE)ne;

		try
		{
			// Sends one ED for the ETH AID type and then refreshes the element's single ethernet
			// connection.
			cmd.setCommandVerb(CommandVerb.ED);
			cmd.setAIDType(AIDType.ETH);
			ne.getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			co.getEthernetConnection().refresh();
		}
	}
	
	public void updateConnections(Aid[] aids, MetaLightCommand cmd)
	{
		COMetaLightNE co = (COMetaLightNE)ne;

		ArrayList editArray = new ArrayList();
		ArrayList enterArray = new ArrayList();

		for(int i = aids.length;i-- > 0;)
		{
			if(co.getConnection((PortFacilityAid)aids[i]).isEnabled)// If the entity is already enabled
			{
				editArray.add(aids[i]);
			}
			else enterArray.add(aids[i]);
		}

		cmd.setCommandModifier(CommandModifier.CONN);

		Aid[] edit_aids = new Aid[editArray.size()];
		editArray.toArray(edit_aids);

		Aid[] enter_aids = new Aid[enterArray.size()];
		enterArray.toArray(enter_aids);

		try
		{
			if(edit_aids.length > 0)
			{
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}

			if(enter_aids.length > 0)
			{
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally
		{
			ne.refreshConnections(aids);
		}
	}
	
	public void deleteEntities(Aid[] aids)
	{
		deleteEntities(aids, null);
	}

	public void deleteEntities(Aid[] aids, int[] timeouts)
	{
		try
		{
			ArrayList aids_to_delete = new ArrayList();

			for(int i = aids.length;i-- > 0;)
			{
				// Disabled entities are skipped, so an empty or all-disabled list sends no command
				// but still triggers the refresh.
				if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled)// Only enabled entities can be deleted
				{
					aids_to_delete.add(aids[i]);
				}
			}

			if(aids_to_delete.size() > 0)
			{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
				Aid[] update_aids = new Aid[aids_to_delete.size()];
				aids_to_delete.toArray(update_aids);
				cmd.setAID(update_aids);

				if( timeouts != null)
					ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				else
					ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally
		{
			ne.refreshEntities(aids);
		}
	}

	public void deleteConnections(Aid[] aids)
	{
		try
		{
			COMetaLightNE co = (COMetaLightNE)ne;

			ArrayList aids_to_delete = new ArrayList();

			for(int i = aids.length;i-- > 0;)
			{
				if(co.getConnection(aids[i]).isEnabled())// Only enabled entities can be deleted
				{
					aids_to_delete.add(aids[i]);
				}
			}

			if(aids_to_delete.size() > 0)
			{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
				cmd.setCommandModifier(CommandModifier.CONN);
				Aid[] update_aids = new Aid[aids_to_delete.size()];
				aids_to_delete.toArray(update_aids);
				cmd.setAID(update_aids);
				// Decided by the number of AIDs passed in; 20000 is passed as the only element of
				// timeouts.
				if(aids.length > 1) // longer timeout when several connections are deleted
				{	
					ne.getInterface().executeCommand(cmd.createTL1Command(), new int[]{20000});
				}	
				else		
				{	ne.getInterface().executeCommand(cmd.createTL1Command());
				}
				
			}
		}
		finally
		{
			ne.refreshConnections(aids);
		}
	}
}

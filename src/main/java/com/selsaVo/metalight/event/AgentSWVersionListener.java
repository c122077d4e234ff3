/*
 * Callback interface that receives AgentSWVersionEvent notifications about new agent revisions.
 */
package com.selsaVo.metalight.event;

import java.util.EventListener;

public interface AgentSWVersionListener extends EventListener
{
	public void agentSWVersionChanged(AgentSWVersionEvent event);
}

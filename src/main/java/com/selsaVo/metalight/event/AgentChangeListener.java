/*
 * Callback interface that receives AgentChangeEvent notifications for changed agents.
 */
package com.selsaVo.metalight.event;

import java.util.EventListener;

public interface AgentChangeListener extends EventListener
{
	public void agentChanged(AgentChangeEvent event);
}

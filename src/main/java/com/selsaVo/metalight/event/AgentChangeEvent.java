/*
 * Event whose source is the changed AgentEntity. getEntity casts the source back, and the
 * constructor's parameter type guarantees that cast.
 */
package com.selsaVo.metalight.event;

import com.selsaVo.metalight.AgentEntity;

import java.util.EventObject;

public class AgentChangeEvent extends EventObject
{
	public AgentChangeEvent(AgentEntity entity)
	{
		super(entity);
	}

	public AgentEntity getEntity()
	{
		return (AgentEntity) getSource();
	}
}

/*
 * Carries an accessibility change for either one agent entity or an array of them. Only the field
 * that matches the constructor used is set, and the other stays null.
 */
package com.selsaVo.metalight.event;

import com.selsaVo.metalight.AgentEntity;

import java.util.EventObject;

public class AccessibilityEvent extends EventObject
{
	private AgentEntity entity;
	private AgentEntity[] entities;

	public AccessibilityEvent(AgentEntity entity)
	{
		super(entity);

		this.entity = entity;
	}

	public AccessibilityEvent(AgentEntity[] entities)
	{
		super(entities);

		this.entities = entities;
	}

	public AgentEntity getEntity()
	{
		return entity;
	}

	public AgentEntity[] getEntities()
	{
		return entities;
	}
}

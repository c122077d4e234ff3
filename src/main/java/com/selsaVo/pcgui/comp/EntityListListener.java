/*
 * Listener given the old and new entity arrays whenever an entity list is replaced.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;

import java.util.EventListener;

public interface EntityListListener extends EventListener{
  public void entityListChanged(AgentEntity[] oldEntities,AgentEntity[] newEntities);
}

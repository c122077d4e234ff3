/*
 * Declares a group of alarmed entities that adds to EntitiesGroup a two-step maintenance change:
 * record the wanted state, then send it.
 */
package com.selsaVo.metalight;

/**
 * A group of alarmed entities edited together. Besides the bulk update of EntitiesGroup it puts
 * the whole group into maintenance (RMV) or back into service (RST).
 */
public abstract class AlarmedEntitiesGroup extends EntitiesGroup
{
	public AlarmedEntitiesGroup(MetaLightNE ne)
	{
		super(ne);
	}

	/**
	 * Only records the wanted state; updateMaintenance sends it.
	 */
	public abstract void setMaintenance(boolean maintenance);

	public abstract void updateMaintenance();
}

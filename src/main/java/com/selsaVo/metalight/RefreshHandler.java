package com.selsaVo.metalight;

/**
 * Lets an entity supply its own refresh behaviour.
 */
public interface RefreshHandler {
	/**
	 * This method is used for special refresh functions for individual entities
	 */
	public void doRefreshHandle();

}

/*
 * Exposes the map that links property keys to an entity's fields.
 */
package com.selsaVo.metalight;

import java.util.Map;

interface EntityWithProperties
{
	Map getProperties();
}

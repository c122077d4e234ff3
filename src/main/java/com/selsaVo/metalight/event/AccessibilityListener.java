/*
 * Callback interface that receives AccessibilityEvent notifications for agent entities.
 */
package com.selsaVo.metalight.event;

import java.util.EventListener;

public interface AccessibilityListener extends EventListener
{
	public void accessibilityChanged(AccessibilityEvent event);
}

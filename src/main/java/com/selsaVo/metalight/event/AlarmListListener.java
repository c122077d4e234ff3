/*
 * Callback interface that receives AlarmListEvent notifications when an alarm list changes.
 */
package com.selsaVo.metalight.event;

import java.util.EventListener;

public interface AlarmListListener extends EventListener
{
	public void alarmListChanged(AlarmListEvent event);
}

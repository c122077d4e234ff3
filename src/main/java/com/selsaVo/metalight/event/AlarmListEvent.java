/*
 * Event that signals an alarm list change, with the AlarmsContainer as its source and no other
 * payload.
 */
package com.selsaVo.metalight.event;

import com.selsaVo.metalight.AlarmsContainer;

import java.util.EventObject;

public class AlarmListEvent extends EventObject
{
	public AlarmListEvent(AlarmsContainer source)
	{
		super(source);
	}
}

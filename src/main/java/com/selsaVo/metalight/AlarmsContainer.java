/*
 * Declares the read side of an alarm list by index, plus registration of the listeners told of
 * changes.
 */
package com.selsaVo.metalight;

import com.selsaVo.metalight.event.AlarmListListener;

/**
 * A read-only, observable source of alarm conditions, shown by the alarm tables.
 */
public interface AlarmsContainer
{
	public int getAlarmsCount();

	public AlarmCondition getAlarmConditionAt(int index);

	public void addAlarmListListener(AlarmListListener listener);

	public void removeAlarmListListener(AlarmListListener listener);
}

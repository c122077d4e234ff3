/*
 * Base for entities whose TL1 alarm conditions, PST-based maintenance flag and SST are kept in
 * step with the element. Reading works in two stages: off the event thread, refresh and
 * refreshAlarms send RTRV and RTRV-COND through the element's interface, then apply the answers on
 * the event thread with invokeAndWait. The alarm list changes through those answers or through
 * autonomous REPT ALM messages; after a change the NE-wide list is updated, manageAlarmEvents
 * recomputes the status and notifies listeners, and manageEvents reports entity changes.
 * Maintenance is written by queuing it in the transaction with setMaintenance; doUpdateAgent sends
 * it as RMV or RST after the other pending changes.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.RetrieveConditions;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.PrimaryState;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Base of every entity that carries TL1 alarm conditions, a maintenance state (from the PST) and
 * a secondary state (SST). It keeps the entity's alarm list, keeps the NE-wide list in line with
 * it and tells AlarmListListeners of changes.
 */
public abstract class AlarmedAgentEntity extends EnabledAgentEntity implements AlarmsContainer
{
	/**
	 * Reflected handles on sst and maintenance. Subclasses map sstField in their property maps;
	 * maintField goes into the transaction through setMaintenance.
	 */
	protected static Field sstField;
	protected static Field maintField;
	/**
	 * Raw SST text with values joined by '&'; null until read.
	 */
	protected String sst;
	/**
	 * Null means unknown; only applyNewPST assigns it, so setMaintenance leaves it unchanged until
	 * a later refresh reads the PST.
	 */
	private Boolean maintenance;
	/**
	 * Holds AlarmCondition objects; contains and containsAll compare them with equals.
	 */
	private ArrayList alarms = new ArrayList();
	/**
	 * Set by whatever changes the list; only manageAlarmEvents clears it, after the listeners are
	 * told.
	 */
	private boolean alarmsChanged;
	private AlarmStatus alarmStatus = AlarmStatus.NONE;
	/**
	 * Created on the first getAlarmProvisioining call; destroy releases it.
	 */
	private AlarmProvisioningSet alarmProvisioning;

	/**
	 * Class objects cached on first use by the null-check ternaries below, so each class is looked
	 * up by name once.
	 */
	static Class alarmedAgentEntityClass;
	static Class alarmListListenerClass;

	static
	{
		try
		{
			// setAccessible is needed because maintenance is private. A missing field throws while
			// the class loads, which leaves the class unusable.
			sstField = (alarmedAgentEntityClass == null ? alarmedAgentEntityClass = classForName("com.selsaVo.metalight.AlarmedAgentEntity") : alarmedAgentEntityClass).getDeclaredField("sst");
			sstField.setAccessible(true);
			maintField = alarmedAgentEntityClass.getDeclaredField("maintenance");
			maintField.setAccessible(true);
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("'sst' or 'maintenance' Field not found");
		}
	}

	public AlarmedAgentEntity(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}

	public void destroy()
	{
		// The provisioning set is released before the base class tears down the entity.
		if(alarmProvisioning != null)
			alarmProvisioning.destroy();
		super.destroy();
	}

	/**
	 * The class of the values held in the SST, a StringEnumeration or String.
	 */
	public abstract Class getSSTClass();

	public String getSST()
	{
		return sst;
	}

	/**
	 * The SST split on '&' into values of getSSTClass(). Values that class does not know are
	 * left out; a null SST gives an empty set.
	 */
	public Set getSSTSet()
	{
		Set ret = new HashSet();
		if(sst == null)
			return ret;
		Class c = getSSTClass();
		// Loading the class by name runs its static block, which registers its values.
		classForName(c.getName());
		for(StringTokenizer t = new StringTokenizer(sst, "&"); t.hasMoreTokens();)
		{
			String value = t.nextToken().trim();
			// Example: SST "A & B" with String as the class gives the set {A, B}, because each
			// token is trimmed.
			if(c == String.class)
				ret.add(value);
			else
				try
				{
					// A value the enumeration does not know throws InternalSoftwareException,
					// which is caught so the value is skipped.
					ret.add(StringEnumeration.getByValue(value, c));
				}
				catch(InternalSoftwareException exc)
				{
				}
		}
		return ret;
	}

	/**
	 * TRUE when the PST is OOS-MT (removed for maintenance), null while it is unknown.
	 */
	public Boolean getMaintenance()
	{
		return maintenance;
	}

	/**
	 * Sent as RMV (true) or RST (false) by the next updateAgent.
	 */
	public void setMaintenance(boolean maintenance)
	{
		// Queued in the transaction only; the maintenance field is not changed here.
		addSetCall(maintField, maintenance ? Boolean.TRUE : Boolean.FALSE);
	}

	public void applyNewPST(PrimaryState pst)
	{
		// Null PST gives null, OOS_MT gives TRUE and any other state gives FALSE.
		Boolean newMaintenance = pst == null ? null : pst == PrimaryState.OOS_MT ? Boolean.TRUE : Boolean.FALSE;
		// Compared with != because newMaintenance is always Boolean.TRUE, Boolean.FALSE or null; a
		// change marks the entity for the next manageEvents.
		if(newMaintenance != maintenance)
		{
			maintenance = newMaintenance;
			entityChanged = true;
		}
	}

	public AlarmProvisioningSet getAlarmProvisioining()
	{
		if(alarmProvisioning == null)
			alarmProvisioning = new AlarmProvisioningSet(getAID(), getMetaLightNE());
		return alarmProvisioning;
	}

	/**
	 * RTRV-<type>::<aid>.
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV, getAID());
	}

	/**
	 * ENT-, DLT- or ED-<type>::<aid>, chosen by the enabled state in the transaction.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		// Example: no enabled value queued gives ED, true gives ENT and false gives DLT.
		Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
		return new MetaLightCommand(enable_obj == null ? CommandVerb.ED : enable_obj.booleanValue() ? CommandVerb.ENT : CommandVerb.DLT, getAID());
	}

	/**
	 * The other pending changes go first, then a pending maintenance change as RMV or RST.
	 */
	protected void doUpdateAgent()
	{
		Boolean mnt_obj = (Boolean)getTransactionFieldValue(maintField);
		// The pending maintenance entry does not count toward the base update. Example: a
		// transaction holding only maintenance gives 1 − 1 = 0, so only RMV or RST is sent;
		// maintenance plus two other fields gives 2, so the base update runs first.
		if(getTransactionLength() - (mnt_obj == null ? 0 : 1) > 0)
			super.doUpdateAgent();
		if(mnt_obj != null)
		{
			MetaLightCommand cmd = new MetaLightCommand(mnt_obj.booleanValue() ? CommandVerb.RMV : CommandVerb.RST, getAID());
			// The response to RMV or RST is not read.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	}

	public void refresh()
	{
		refresh(true);
	}

	/**
	 * As EnabledAgentEntity.refresh, and also applies the PST and, when refreshAlarms is set and
	 * the entity exists, its current conditions.
	 */
	public void refresh(final boolean refreshAlarms)
	{
		// On the event thread the call is handed to TL1Worker, so the blocking TL1 exchange does
		// not freeze the UI; the actual refresh then runs on that worker.
		if(SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater(new Runnable()
			{
				public void run()
				{
					refresh(refreshAlarms);
				}
			});
			return;
		}

		final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
		// Conditions are asked for only when RTRV returned at least one line, so an entity that
		// does not exist costs no RTRV-COND.
		final TL1Response alarmsResp = refreshAlarms && response.getLines().length > 0 ?
			getMetaLightNE().getInterface().executeCommand(new RetrieveConditions(getAID()).createTL1Command()) : null;
		try
		{
			// All state is changed on the event thread, and the worker waits until that is done;
			// an interruption or an exception inside the runnable goes to ExcHandler.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// The enabled state is updated first because isEnabled decides which branch
					// follows.
					updateEnabledState(response);
					if(isEnabled())
					{
						// Only the first response line is used; it marks a change only when
						// applyProperties reports one.
						if(response.getLines()[0].applyProperties(AlarmedAgentEntity.this, getProperties()))
							entityChanged = true;
						applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST));
						if(alarmsResp != null)
							refreshAlarms(alarmsResp);
					}
					else clearProperties();
					// Called once after every change, so listeners get a single notification per
					// refresh.
					manageEvents();
				}
			});
		}
		catch(Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Reads this entity's current conditions (RTRV-COND) and applies them.
	 */
	public void refreshAlarms()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater(new Runnable()
			{
				public void run()
				{
					refreshAlarms();
				}
			});
			return;
		}

		// Same thread handling as refresh: the TL1 exchange runs here, and the result is applied
		// on the event thread.
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(new RetrieveConditions(getAID()).createTL1Command());
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					refreshAlarms(response);
					manageEvents();
				}
			});
		}
		catch(Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Every line of a RTRV-COND response is one condition of this entity.
	 */
	public void refreshAlarms(TL1Response response)
	{
		Line[] lines = response.getLines();
		List newAlarms = new ArrayList();
		for(int i = 0; i < lines.length; i++)
		{
			// Each line becomes a new condition bound to this entity; an empty response gives an
			// empty list, which clears every alarm.
			AlarmCondition condition = new AlarmCondition(this);
			lines[i].applyProperties(condition, condition.getProperties());
			newAlarms.add(condition);
		}
		refreshAlarms(newAlarms);
	}

	/**
	 * Replaces the alarm list; null means the entity has no alarms. The caller runs manageEvents.
	 */
	public void refreshAlarms(List newAlarms)
	{
		if(newAlarms == null)
			newAlarms = new ArrayList();
		// The lists are compared as sets, so order and repeats are ignored. Example: [A, B]
		// against [B, A] is not a change, nor is [A] against [A, A].
		if(!alarms.containsAll(newAlarms) || !newAlarms.containsAll(alarms))
			alarmsChanged = true;
		// The list is replaced even when there was no change, so it takes the new order.
		alarms.clear();
		alarms.addAll(newAlarms);
		// The NE-wide list is touched only when the contents differ.
		if(alarmsChanged)
			getMetaLightNE().maintainAlarmsList(alarms, this);
		// The listeners and the status are updated here, but manageEvents is left to the caller.
		manageAlarmEvents();
	}

	/**
	 * A REPT ALM adds its condition, unless an equal one is held. A clear (CL) goes to the event
	 * list and removes the oldest held condition of the same type.
	 */
	void updateAlarmsByAutonomous(TL1Autonomous message)
	{
		AlarmCondition newAlarm = new AlarmCondition(this);
		// REPT messages use getPropertiesREPT, a different property layout from RTRV-COND lines.
		message.getLine().applyProperties(newAlarm, newAlarm.getPropertiesREPT());
		if(newAlarm.getNotificationCode() != NotificationCode.CL)
		{
			// An equal condition already held is ignored, so a repeated report adds nothing.
			if(!alarms.contains(newAlarm))
			{
				alarms.add(newAlarm);
				alarmsChanged = true;
			}
		}
		else
		{
			// A clear always goes to the NE event list, even when no held condition matches it.
			getMetaLightNE().maintainEventList(newAlarm);
			AlarmCondition oldAlarm = null;
			for(int i = 0; i < alarms.size(); i++)
			{
				AlarmCondition candidate = (AlarmCondition)alarms.get(i);
				// Types are compared case-insensitively, and the earliest date wins. Example: a
				// held X at 10:00 and a held X at 10:05; a clear of X removes the 10:00 one.
				if(candidate.getConditionTypeString().equalsIgnoreCase(newAlarm.getConditionTypeString()) &&
				   (oldAlarm == null || oldAlarm.getDate().after(candidate.getDate())))
					oldAlarm = candidate;
			}
			if(oldAlarm != null)
			{
				alarms.remove(oldAlarm);
				alarmsChanged = true;
			}
		}
		// Unlike refreshAlarms(List), this path calls manageEvents itself, because no caller does
		// it for an autonomous message.
		if(alarmsChanged)
		{
			getMetaLightNE().maintainAlarmsList(alarms, this);
			manageAlarmEvents();
			manageEvents();
		}
	}

	/**
	 * Recomputes the alarm status (a change of it is an entity change) and notifies the
	 * AlarmListListeners, newest first, when the list changed.
	 */
	private void manageAlarmEvents()
	{
		if(alarmsChanged)
		{
			// With no alarms, getMaxAlarm is null, and the status comes from getByAlarm(null).
			AlarmStatus newStatus = AlarmStatus.getByAlarm(getMaxAlarm());
			if(newStatus != alarmStatus)
			{
				alarmStatus = newStatus;
				entityChanged = true;
			}
			AlarmListEvent evt = new AlarmListEvent(this);
			Object[] listeners = getListeners();
			// The listener array holds class and listener pairs, so the loop steps by 2 and starts
			// from the end; the listener added last is told first.
			for(int i = listeners.length - 2; i >= 0; i -= 2)
				if(listeners[i] == (alarmListListenerClass == null ? alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener") : alarmListListenerClass))
					((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
			// Cleared only after notification, so a later call without changes notifies no one.
			alarmsChanged = false;
		}
	}

	public AlarmStatus getAlarmStatus()
	{
		return alarmStatus;
	}

	/**
	 * The condition with the highest notification code, or null when there is none.
	 */
	public AlarmCondition getMaxAlarm()
	{
		AlarmCondition maxAlarm = null;
		for(int i = 0; i < alarms.size(); i++)
			maxAlarm = AlarmCondition.maxByNotification(maxAlarm, (AlarmCondition)alarms.get(i));
		return maxAlarm;
	}

	public boolean isAlarmed()
	{
		return alarms.size() != 0;
	}

	public boolean isAlarmed(ConditionType type)
	{
		for(int i = 0; i < alarms.size(); i++)
			if(((AlarmCondition)alarms.get(i)).getConditionTypeString().equalsIgnoreCase(type.toString()))
				return true;
		return false;
	}

	public int getAlarmsCount()
	{
		return alarms.size();
	}

	public AlarmCondition getAlarmConditionAt(int index)
	{
		return (AlarmCondition)alarms.get(index);
	}

	public int getConditionsCount()
	{
		// The condition accessors give the same data as the alarm accessors.
		return getAlarmsCount();
	}

	public AlarmCondition getConditionAt(int index)
	{
		return getAlarmConditionAt(index);
	}

	public void addAlarmListListener(AlarmListListener listener)
	{
		addListener(alarmListListenerClass == null ? alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener") : alarmListListenerClass, listener);
	}

	public void removeAlarmListListener(AlarmListListener listener)
	{
		removeListener(alarmListListenerClass == null ? alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener") : alarmListListenerClass, listener);
	}

	/**
	 * The alarms, one per line.
	 */
	public String toString()
	{
		StringBuffer ret = new StringBuffer();
		for(int i = 0; i < alarms.size(); i++)
			ret.append(alarms.get(i)).append("\n");
		return ret.toString();
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// The checked exception is rethrown as an unchecked error so static initializers and
			// field expressions can call this.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

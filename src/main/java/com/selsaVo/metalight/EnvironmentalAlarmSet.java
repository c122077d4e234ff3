/*
 * Tracks the environmental alarm points of one network element and the standing alarms raised
 * against them, and notifies listeners when the alarm list or overall status changes. The
 * constructor builds the point array from the product's support flags, with CO points first and
 * CPE points after them. It also registers an autonomous-message client that sends matching ENV
 * alarm reports to updateAlarms. refresh polls attributes and alarms with TL1 commands off the
 * Swing thread, then applies the results on the event thread through refreshAllAlarms. Both alarm
 * paths set alarmsChanged, then call changeAlarmStatus, manageAlarmEvents (which clears the flag)
 * and manageEvents.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.version.SupportItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class EnvironmentalAlarmSet extends AgentEntity implements AlarmsContainer {
    /**
     * CO points occupy the first slots and CPE points the rest; the length is fixed by
     * calculateNumOfEnvAlarm, and the field is null after destroy.
     */
    private EnvironmentalAlarm entities[]; 
    /**
     * Current standing alarms; membership tests with contains depend on how AlarmCondition defines
     * equals.
     */
    private ArrayList alarms = new ArrayList();
    /**
     * Set by refreshAllAlarms and updateAlarms, and cleared only by manageAlarmEvents, so a change
     * stays pending until listeners have been told.
     */
    private boolean alarmsChanged; 
    /**
     * Highest alarm status across all standing alarms; it stays null until changeAlarmStatus first
     * runs.
     */
    private AlarmStatus lastStatus;
    /**
     * Kept so that destroy can deregister the same client from the dispatcher.
     */
    AutonomousClient auto_client;
    public EnvironmentalAlarmSet(final MetaLightNE ne) {
        super(ne);
	 int index=0; 
        // The size comes from the same support checks as the two loops below, so index never runs
        // past the end; for example, both supported with 2 CPEs gives 6 slots, EC 1-4 in 0-3 and
        // ECCPE 1-2 in 4-5.
        entities = new EnvironmentalAlarm[calculateNumOfEnvAlarm(ne)];
	 if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO)) {
            for (int i = 0; i < 4; i++) 
		entities[index++] = new EnvironmentalAlarm(EnvAlmAid.EC(i+1), ne);
        }
	 
        if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE)) {
	  for(int i=0; i<ne.getCPECount(); i++)
		entities[index++] = new EnvironmentalAlarm(EnvAlmAid.ECCPE(i+1), ne);
        }
        // accept takes every message, so the filtering happens here: an ALM report whose SID
        // equals this element's TID and whose entity has AID type ENV.
        ne.getInterface().getAutonomousDispatcher().addClient(auto_client = new AutonomousClient() {
            public boolean accept(final TL1Autonomous msg) {
                return true;
            }
            public void notifyNewAutonomous(final TL1Autonomous msg) {
                if (msg.getReport() == AutonomousReport.ALM) {
                    if (msg.getSid().equals(ne.getTID())) {
                        // The cast assumes that the ENTITY property of any ALM message holds an
                        // Aid.
                        final Aid aid = (Aid)msg.getLine().getPropertyValue(Property.ENTITY);
                        if (aid.getAIDType() == AIDType.ENV) {
                            updateAlarms(msg);    
                        }
                    }
                }
            }
        });
    }
    /**
     * Clears local state before deregistering the autonomous client, so no further reports reach
     * updateAlarms after super.destroy.
     */
    public void destroy() {
        if (entities != null)
            for (int i = 0; i < entities.length; i++)
                entities[i] = null;
        entities = null;
        alarms.clear();
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(auto_client);
        auto_client = null;
        super.destroy();
    }
    void handleDBCHG(final TL1Autonomous msg) {
        // The AID arrives as a string and is parsed; it must match one of the entities for the
        // refresh call to reach a point.
        final EnvAlmAid aid = (EnvAlmAid)Aid.valueOf((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
        getEnvironmentalAlarm(aid).refresh();
    }
    /**
     * Linear search using equals; returns null when no point has the AID.
     */
    public EnvironmentalAlarm getEnvironmentalAlarm(final EnvAlmAid aid) {
        for (int i = 0; i < entities.length; i++) {
            if (entities[i].getAID().equals(aid))
                return entities[i];
        }
        return null;
    }
    /**
     * Returns the internal array itself, so callers see the same instances that refresh updates.
     */
    public EnvironmentalAlarm[] getEnvironmentalAlarms() {
        return entities;
    }
    public EnvironmentalAlarm[] getCOEnvironmentalAlarm() {
        // Sized for the four CO points; any slot left unmatched stays null, for example when CO
        // alarms are unsupported.
        EnvironmentalAlarm[] result=new EnvironmentalAlarm[4];
	 int index=0;
        for (int i = 0; i < entities.length; i++)
            if(entities[i].getAID().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
		result[index++]=entities[i];
	 return result;
    }
    public EnvironmentalAlarm[] getCPEEnvironmentalAlarm() {
        // Sized by the CPE count, which matches the number of ECCPE points created in the
        // constructor.
        EnvironmentalAlarm[] result=new EnvironmentalAlarm[getMetaLightNE().getCPECount()];
	 int index=0;
        for (int i = 0; i < entities.length; i++)
            if(entities[i].getAID().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
		result[index++]=entities[i];
	 return result;
    }
    public void refresh() {
	 refresh(true);
    }
    /**
     * When called on the event thread, the work is re-posted to TL1Worker, and the deferred call
     * goes through refresh(), which passes true.
     */
    public void refresh(boolean refreshAlarms) {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        } else {
            // Both TL1 commands block, which is why they run here on the worker side and not on
            // the event thread.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, AIDType.ENV);
            final Line lines[] = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	     Line fetchedAlarmLines[] = null;
	     if (refreshAlarms) {
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
		fetchedAlarmLines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	     }
	     // A final copy so the anonymous Runnable can capture the possibly null alarm lines.
	     final Line almlines[] = fetchedAlarmLines;
            try {
                // invokeAndWait holds the worker until the event thread has applied every line;
                // interruption or a failure inside run is passed to ExcHandler.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Maps each AID to its attribute line; lines without an ENTITY are
                        // skipped, and because the loop runs backwards, the earliest line wins for
                        // a duplicated AID.
                        final HashMap aidToResult = new HashMap();
                        for (int i = lines.length; i-- > 0;) {
                            final Line line = lines[i];
                            final EnvAlmAid aid = (EnvAlmAid)line.getPropertyValue(Property.ENTITY);
                            if (aid == null) {
                                continue;
                            } else {
                                aidToResult.put(aid, line);
                            }
                        }
                        // A point with no returned line is treated as deleted and its properties
                        // are cleared.
                        for (int i = entities.length; i-- > 0;) {
                            final EnvironmentalAlarm entity = entities[i];
                            final Line line = (Line) aidToResult.get(entities[i].getAID());
                            if (line != null) {
                                if (line.applyProperties(entity, entity.getProperties()))
                                    entity.entityChanged = true;
                            } else { //Deleted Entity
                                entity.clearProperties();
                            }
                        }
                        // Events are raised only after every point has its new properties.
                        for (int i = entities.length; i-- > 0 ;) {
                            entities[i].manageEvents();
                        }
			     if (refreshAlarms) {
				ArrayList newAlarms = new ArrayList();
				// Alarm lines whose AID is not one of this set's points are dropped.
				for(int i = almlines.length; i-- > 0 ;) {
					EnvAlmAid aid = (EnvAlmAid)almlines[i].getPropertyValue(Property.ENTITY);
					if(aid!=null && getEnvironmentalAlarm(aid)!=null) {
						EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(getEnvironmentalAlarm(aid));
						almlines[i].applyProperties(newAlarm, newAlarm.getProperties());
						newAlarms.add(newAlarm);
					}
				}
			     	refreshAllAlarms(newAlarms);
			     }
                    }
                });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
        }
    }
	/**
	 * Detects any difference between the old and new alarm lists in either direction, pushes each
	 * alarm to the element's per-entity lists, then swaps in the new list. A flag already pending
	 * from earlier is kept, because it is not reset here.
	 */
	public void refreshAllAlarms(List newAlarms) {
		for (int i = 0; i < newAlarms.size(); i++) {
                final AlarmCondition alarm = (AlarmCondition) newAlarms.get(i);
                if ( !alarms.contains(alarm)) {
                    alarmsChanged = true;
                    break;
                }
            }
            // The reverse scan only runs when the forward scan found nothing, and it catches
            // alarms that have cleared.
            if ( !alarmsChanged)
                for (int i = 0; i < alarms.size(); i++) {
                    final AlarmCondition alarm = (AlarmCondition) alarms.get(i);
                    if ( !newAlarms.contains(alarm)) {
                        alarmsChanged = true;
                        break;
                    }
                }
            final List alarmedEntities = new ArrayList();
            // For example, with new alarms a on EC1 and b on EC2 and points EC1 to EC4, EC1 and
            // EC2 each get a one-element list and EC3 and EC4 get an empty list below.
            for (int i = newAlarms.size(); i-- > 0;) {
                alarmedEntities.add(((AlarmCondition) newAlarms.get(i)).getEntity());
                final ArrayList list = new ArrayList();
                list.add(newAlarms.get(i));
                getMetaLightNE().maintainAlarmsList(list, ((AlarmCondition) newAlarms.get(i)).getEntity());
            }
            for (int i = entities.length; i-- > 0;)
                if ( !alarmedEntities.contains(entities[i]))
                    getMetaLightNE().maintainAlarmsList(new ArrayList(), entities[i]);
            // The contents are replaced in place so the list object stays the same.
            alarms.clear();
            alarms.addAll(newAlarms);
            if (alarmsChanged) {
                changeAlarmStatus();
                manageAlarmEvents();
                manageEvents();
            }
	}
    /**
     * Applies one autonomous report. A non-CL code adds the alarm if it is not already present. A
     * CL code records the event, empties the point's list in the element, and removes the
     * earliest-dated standing alarm with the same point (by identity) and the same condition type.
     */
    private void updateAlarms(final TL1Autonomous msg) {
        final EnvAlmAid aid = (EnvAlmAid)msg.getLine().getPropertyValue(Property.ENTITY);
        final EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(getEnvironmentalAlarm(aid));
        msg.getLine().applyProperties(newAlarm, newAlarm.getPropertiesREPT());
        if (newAlarm.getNotificationCode() != NotificationCode.CL) {
            if ( !alarms.contains(newAlarm)) {
                alarms.add(newAlarm);
               final ArrayList list = new ArrayList();
                list.add(newAlarm);
                getMetaLightNE().maintainAlarmsList(list, newAlarm.getEntity());
                alarmsChanged = true;
            }
        } else {
            getMetaLightNE().maintainEventList(newAlarm);
            getMetaLightNE().maintainAlarmsList(new ArrayList(), newAlarm.getEntity());
            AlarmCondition oldAlarm = null;
            for (final Iterator iter = alarms.iterator(); iter.hasNext();) {
                final AlarmCondition removeCandidate = (AlarmCondition) iter.next();
                // The date test keeps the candidate with the earliest date, since it replaces
                // oldAlarm only when oldAlarm is after it.
                if (removeCandidate.getEntity() == newAlarm.getEntity() && removeCandidate.getConditionType() == newAlarm.getConditionType() && (oldAlarm == null || oldAlarm.getDate().after(removeCandidate.getDate())))
                    oldAlarm = removeCandidate;
            }
            if (oldAlarm != null) {
                alarms.remove(oldAlarm);
                alarmsChanged = true;
            }
        }
        // This also fires for a change still pending from an earlier call.
        if (alarmsChanged) {
            changeAlarmStatus();
            manageAlarmEvents();
            manageEvents();
        }
    }
    public int getAlarmsCount() {
        return alarms.size();
    }
    /**
     * CO alarms are recognised by sharing the AID prefix of EC(1).
     */
    public int getCOAlarmsCount() {
        int count = 0;
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
		count++;		
	 }

        return count;
    }
    public int getCPEAlarmsCount() {
        int count = 0;
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     // CPE alarms are recognised by sharing the AID prefix of ECCPE(1).
	     if (alarm.getEntity().getAID().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
		count++;		
	 }

        return count;
    }
    /**
     * Counts alarms on the one point whose AID equals aid exactly.
     */
    public int getCPEAlarmsCount(EnvAlmAid aid) {
        int count = 0;
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().equals(aid))
		count++;		
	 }

        return count;
    }
    public AlarmCondition getAlarmConditionAt(final int index) {

        return (AlarmCondition) alarms.get(index);
    }
    /**
     * The index counts only CO alarms, not the full list; the filtered list is rebuilt on every
     * call, and an index out of range throws IndexOutOfBoundsException.
     */
    public AlarmCondition getCOAlarmConditionAt(final int index) {
	 ArrayList tempAlarms=new ArrayList();
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
		tempAlarms.add(alarm);
	 }

        return (AlarmCondition) tempAlarms.get(index);
    }
    public AlarmCondition getCPEAlarmConditionAt(final int index) {
        ArrayList tempAlarms = new ArrayList();
        AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
		tempAlarms.add(alarm);
	 }

        return (AlarmCondition) tempAlarms.get(index);
    }
    /**
     * The index counts only alarms on the given point.
     */
    public AlarmCondition getCPEAlarmConditionAt(final EnvAlmAid aid, final int index) {
        ArrayList tempAlarms = new ArrayList();
        AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().equals(aid))
		tempAlarms.add(alarm);
	 }

        return (AlarmCondition) tempAlarms.get(index);
    }
    // Listener type key, resolved on first use
    static Class alarmListListenerClass;
    public void addAlarmListListener(final AlarmListListener listener) {
        addListener((alarmListListenerClass == null ? (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass), listener);
    }
    public void removeAlarmListListener(final AlarmListListener listener) {
        removeListener((alarmListListenerClass == null ? (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass), listener);
    }
    /**
     * The listener array holds class and listener pairs, so it is walked from the end in steps of
     * two, and the most recently added listener is notified first; the flag is then cleared.
     */
    private void manageAlarmEvents() {
        if (alarmsChanged) {
            final AlarmListEvent evt = new AlarmListEvent(this); 
            final Object listeners[] = getListeners();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == (alarmListListenerClass == null ? (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass))
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
            }
            alarmsChanged = false;
        }
    }
    /**
     * Folds all alarms through maxByNotification, starting from null, and marks the entity changed
     * only when the resulting status differs from lastStatus.
     */
    private void changeAlarmStatus() {
        AlarmCondition maxAlarm = null;
        for (final Iterator elements = alarms.iterator(); elements.hasNext();) {
            final AlarmCondition alarm = (AlarmCondition) elements.next();
            maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        final AlarmStatus newStatus = AlarmStatus.getByAlarm(maxAlarm);
        if (newStatus != lastStatus) {
            entityChanged = true;
            lastStatus = newStatus;
        }
    }
    /**
     * Must apply the same support checks as the constructor loops, or the array size and the
     * number of points created would disagree.
     */
    private int calculateNumOfEnvAlarm(final MetaLightNE ne) {
        int numOfEnvAlarm = 0;	 
	
	 if(ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO))
	   numOfEnvAlarm += 4; 

        if(ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE))
           numOfEnvAlarm += ne.getCPECount();       

        
		return numOfEnvAlarm;
    }
    public AlarmStatus getAlarmStatus() {
        return lastStatus;
    }
    /**
     * The same fold as changeAlarmStatus, restricted to CO alarms and without updating lastStatus.
     */
    public AlarmStatus getCOAlarmStatus() {
        AlarmCondition maxAlarm = null;
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
		maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
	}
	 
        return AlarmStatus.getByAlarm(maxAlarm);
    }
    public AlarmStatus getCPEAlarmStatus() {
        AlarmCondition maxAlarm = null;
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
		maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
	}
	 
        return AlarmStatus.getByAlarm(maxAlarm);
    }
    /**
     * Status for a single point, taken from only the alarms whose AID equals aid.
     */
    public AlarmStatus getCPEAlarmStatus(EnvAlmAid aid) {
        AlarmCondition maxAlarm = null;
	 AlarmCondition alarm = null;
	 for (int i = 0; i < alarms.size(); i++) {
	     alarm = (AlarmCondition) alarms.get(i);
	     if (alarm.getEntity().getAID().equals(aid))
		maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
	}
	 
        return AlarmStatus.getByAlarm(maxAlarm);
    } 
    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so it can
     * be used inside expressions.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

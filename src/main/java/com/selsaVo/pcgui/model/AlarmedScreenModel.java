/*
 * Base screen model bound to one alarmed agent entity. Setting the entity copies its network
 * element and AID into the inherited config state and subscribes this model to the entity's alarm
 * list. The alarm count and conditions are read from the entity, and each alarm list change is
 * passed on to this model's own listeners on the Swing event thread.
 */
package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.AlarmCondition;
import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;

import javax.swing.SwingUtilities;

/**
 * Alarmed config screen model
 */

public abstract class AlarmedScreenModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {

    private AlarmedAgentEntity entity;

    public AlarmedScreenModel(ConfigViewTypeSpecifier type) {
    	this(type, null);
    }

    /**
     * The super call gets null and the entity is applied afterwards through setEntity, so the same
     * wiring runs as when the entity is changed later.
     */
    public AlarmedScreenModel(ConfigViewTypeSpecifier type, AlarmedAgentEntity entity) {
    	super(type, null);
    	setEntity(entity);
    }
    
    public AlarmedAgentEntity getEntity() {
		return entity;
	}

	public void setEntity(AlarmedAgentEntity entity) {
    	this.entity = entity;
    	if (entity != null) {
    		setMetaLightNE(entity.getMetaLightNE());
    		aid = entity.getAID();
    		entity.addAlarmListListener(this);
    	}
	}

	/**
	 * Disabled comes first, then maintenance, then alarm status. A null maintenance flag counts as
	 * not in maintenance, so an enabled entity with a null flag takes its status from
	 * getAlarmStatus.
	 */
	protected void recalculateSelfStatus () {
    	if (entity == null || entity.isDisabled()) {
    		selfStatus = AgentEntityStatus.Disabled;
    	} else {
    		boolean isMaitenance = (entity.getMaintenance() != null ? entity.getMaintenance().booleanValue() : false);
    		if (isMaitenance) {
    			selfStatus = AgentEntityStatus.Maintenance;
    		} else {
    			selfStatus = AgentEntityStatus.fromAlarmStatus(entity.getAlarmStatus());
    		}
    	}
    }

    public int getAlarmsCount() {
		return entity == null ? 0 : entity.getConditionsCount();
    }
    
    public AlarmCondition getAlarmConditionAt(int idx) {
		return entity.getConditionAt(idx);
    }

	public void addAlarmListListener(AlarmListListener l) {
        listenerList.add(alarmListListenerClass != null ?
        		alarmListListenerClass :
    		    (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")), l);
    }
    
    public void removeAlarmListListener(AlarmListListener l) {
        listenerList.remove(alarmListListenerClass != null ?
        		alarmListListenerClass :
    		    (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")), l);
    }

	/**
	 * Queues delivery with invokeLater so listeners run on the event dispatch thread, whatever
	 * thread raised the alarm change; evt is final so the anonymous Runnable can capture it.
	 */
	public void alarmListChanged(final AlarmListEvent evt) {
		SwingUtilities.invokeLater( 
				new Runnable() {
					public void run() {
		    	    	doAlarmListChanged(evt);
					}
		    	}
			);

	}

    private void doAlarmListChanged(AlarmListEvent evt){
    	Object[] listeners = listenerList.getListenerList();
    	// Walks the class/listener pairs from the end and calls only listeners registered under
    	// the AlarmListListener class.
    	for (int i = listeners.length - 2; i>=0; i-=2) {
    		if (listeners[i] == (alarmListListenerClass != null ?
    								alarmListListenerClass :
    							    (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")))) {
    			((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
    		}
    	}
    }

	//////// Class Loaders //////////
    
    static Class alarmListListenerClass;


	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError( x.getMessage() );
		}
	}

}

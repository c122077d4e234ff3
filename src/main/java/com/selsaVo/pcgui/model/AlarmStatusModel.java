/*
 * Adapts a MetaLightPair for the alarm status screen. It reads the alarm count and conditions from
 * the current pair, registers itself for the pair's alarm list changes and for agent changes on
 * HSL 1 and on the system parameters of each logged-in CO and RT, and passes these events on to
 * its own listeners. One listener list holds every listener kind, keyed by listener class, and
 * each fire method walks it picking out entries of its own kind. Agent listeners are attached
 * again on setPair and on each connection status change, so an agent that logs in later starts
 * reporting.
 */
package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.AlarmCondition;
import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.RTHSL;
import com.selsaVo.metalight.SystemParams;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.util.ListenerList;

/**
 * MetaLightPair Alarm Status Screen Model.
 */

public class AlarmStatusModel implements AlarmsContainer, AlarmListListener, 
						ConnectionStatusListener, AgentChangeListener {

	/**
	 * Holds class/listener pairs: the fire methods read an even slot as the listener class and the
	 * slot after it as the listener.
	 */
	private ListenerList listenerList = new ListenerList();
    private MetaLightPair pair;
    
    /**
     * Detaches this model from the old pair's alarm list before storing the new one. A null
     * argument clears the pair, after which the count reads 0 and both accessibility checks report
     * false.
     */
    public void setPair(MetaLightPair pair) {
        if (this.pair != null) {
        	this.pair.removeAlarmListListener(this);
        	// notify listeners about the previous pair before switching
        	fireAlarmListChanged(new AlarmListEvent(this.pair));
        }
        this.pair = pair;
        if (this.pair != null) {
            pair.addAlarmListListener(this);
        	// fire an alarm list changed with updated values
        	fireAlarmListChanged(new AlarmListEvent(this.pair));
        }
        // Runs even when the new pair is null; the accessibility checks then fail and nothing is
        // attached.
        addAgentChangedListeners();
    }

	private void addAgentChangedListeners() {
		// Listen to changes on both agents (SystemParams, HSLs)
		if (isCOAccessible()) {
			// Removing before adding keeps repeated calls, one per connection status change, from
			// registering this model twice on the same agent.
			pair.getCO().getHSL(1).removeAgentChangeListener(this);
			pair.getCO().getHSL(1).addAgentChangeListener(this);
			pair.getCO().getSystemParams().removeAgentChangeListener(this);
			pair.getCO().getSystemParams().addAgentChangeListener(this);
			// Pushes the current CO HSL state to listeners right away instead of waiting for the
			// agent to change.
			fireAgentChanged(new AgentChangeEvent(pair.getCO().getHSL(1)));
		}
		
		// Checked apart from CO, so with both logged in, listeners get two agent change events, CO
		// first and then RT.
		if (isRTAccessible()) {
			pair.getRT().getHSL(1).removeAgentChangeListener(this);
			pair.getRT().getHSL(1).addAgentChangeListener(this);
			pair.getRT().getSystemParams().removeAgentChangeListener(this);
			pair.getRT().getSystemParams().addAgentChangeListener(this);			
			fireAgentChanged(new AgentChangeEvent(pair.getRT().getHSL(1)));
		}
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
    
    public void addConnectionStatusListener(ConnectionStatusListener l) {
        listenerList.add(connectionStatusListenerClass != null ?
				connectionStatusListenerClass :
			    (connectionStatusListenerClass = loadClass("com.selsaVo.tl1.ConnectionStatusListener")), l);
	}

	public void removeConnectionStatusListener(ConnectionStatusListener l) {
        listenerList.remove(connectionStatusListenerClass != null ?
				connectionStatusListenerClass :
			    (connectionStatusListenerClass = loadClass("com.selsaVo.tl1.ConnectionStatusListener")), l);
	}
	
	public void addAgentChangeListener(AgentChangeListener l) {
        listenerList.add(agentChangeListenerClass != null ?
				agentChangeListenerClass :
			    (agentChangeListenerClass = loadClass("com.selsaVo.metalight.event.AgentChangeListener")), l);
	}

	public void removeAgentChangeListener(AgentChangeListener l) {
        listenerList.remove(agentChangeListenerClass != null ?
				agentChangeListenerClass :
			    (agentChangeListenerClass = loadClass("com.selsaVo.metalight.event.AgentChangeListener")), l);
	}

    public int getAlarmsCount() {
    	return pair == null ? 0 : pair.getAlarmsCount();
    }
    
    public AlarmCondition getAlarmConditionAt(int i) {
    	return pair == null ? null : pair.getAlarmConditionAt(i);
    }

	/**
	 * Passes the pair's event object on unchanged to this model's alarm list listeners.
	 */
	public void alarmListChanged(AlarmListEvent e) {
		fireAlarmListChanged(e);
	}

	/**
	 * A connection change may mean a CO or RT has just logged in, so listeners are attached again
	 * and the HSL state is fired again.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		addAgentChangedListeners();
	}

	/**
	 * HSL events go through as they are, a system params event becomes an alarm list event for the
	 * current pair, and events from any other source are dropped.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		if (evt.getSource() instanceof COHSL || evt.getSource() instanceof RTHSL) {
			fireAgentChanged(evt);
		} else if (evt.getSource() instanceof SystemParams) {
			// a system params change is reported as an alarm list change
			fireAlarmListChanged(new AlarmListEvent(pair));
		}
	}
    
	/**
	 * True only when there is a pair whose CO exists and is LOGGED_IN; any other connection status
	 * counts as not accessible.
	 */
	public boolean isCOAccessible() {
		if (pair == null) return false;
		return (pair.getCO() == null ? false :
					pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}
	
	public boolean isRTAccessible() {
		if (pair == null) return false;
		return (pair.getRT() == null ? false :
					pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}
	
	/**
	 * Reads HSL 1 from the CO when it is reachable and falls back to the RT; with neither logged
	 * in, the link is reported down.
	 */
	public boolean isHSLUp() {
		if (isCOAccessible()) {
			return pair.getCO().getHSL(1).isUp();
		} else if (isRTAccessible()) {
			return pair.getRT().getHSL(1).isUp();
		} else return false;
	}
	
	public MetaLightPair getPair() {
		return pair;
	}

    private void fireAlarmListChanged(AlarmListEvent evt){
    	Object[] listeners = listenerList.getListenerList();
    	// Steps back two at a time from the last pair, so listeners added later are called first;
    	// listeners registered under another class are skipped.
    	for (int i = listeners.length - 2; i>=0; i-=2) {
    		if (listeners[i] == (alarmListListenerClass != null ?
    								alarmListListenerClass :
    							    (alarmListListenerClass = loadClass("com.selsaVo.metalight.event.AlarmListListener")))) {
    			((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
    		}
    	}
    }
    
    private void fireConnectionStatusChanged(ConnectionStatusEvent evt){
    	Object[] listeners = listenerList.getListenerList();
    	for (int i = listeners.length - 2; i>=0; i-=2) {
    		if (listeners[i] == (connectionStatusListenerClass != null ?
									connectionStatusListenerClass :
								    (connectionStatusListenerClass = loadClass("com.selsaVo.tl1.ConnectionStatusListener")))) {
    			((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(evt);
    		}
    	}
    }

    private void fireAgentChanged(AgentChangeEvent evt){
    	Object[] listeners = listenerList.getListenerList();
    	for (int i = listeners.length - 2; i>=0; i-=2) {
    		if (listeners[i] == (agentChangeListenerClass != null ?
									agentChangeListenerClass :
								    (agentChangeListenerClass = loadClass("com.selsaVo.metalight.event.AgentChangeListener")))) {
    			((AgentChangeListener)listeners[i+1]).agentChanged(evt);
    		}
    	}
    }



    
	//////// Class Loaders //////////
    
    static Class agentChangeListenerClass;
    /**
     * Filled in on first use through loadClass and reused after that; every instance shares these
     * cached Class objects.
     */
    static Class alarmListListenerClass;
    static Class connectionStatusListenerClass;


	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so callers need no checked
	 * exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError( x.getMessage() );
		}
	}

}

package com.selsaVo.metalight;

import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.tl1.TL1SerialInterface;
import com.selsaVo.util.ListenerList;

import java.util.EventListener;

/**
 * AgentEntity is a representation of an abstract entity,
 * existing on the remote side (agent).
 * It can be updated, refreshed and has an aid, 
 * if any.
 */
public abstract class AgentEntity {

	/**
	 * Shared result when no listener was ever added.
	 */
	private static final Object[] EMPTY_LISTENERS = new Object[]{};
	private ListenerList listenerList;
	private TL1NEInterface ne_iface;
	private boolean isAccessible;
	
	/**
	 * Timeouts are held in one-element arrays: 15000 over TCP and 30000 over a serial (craft)
	 * link. getTimout returns the live array, and the setters replace it.
	 */
	private int[] tcpTimeout = new int[]{15000};
	private int[] craftTimeout = new int[]{30000};
	
	// Is true once some field has been changed
	protected boolean entityChanged;
	private MetaLightNE ne;
	/**
	 * true until cleared, so perfromExtraRefresh refreshes by default.
	 */
	private boolean extraRefreshNeeded = true;
	
	protected AgentEntity(MetaLightNE ne) {
		this.ne=ne;	
		isAccessible = true;
		entityChanged = false;
	}

	/**
	 * Returns the network element (proxy representing the agent)
	 * @return corresponding MetaLightNE
	 */	
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	/**
	 * Checks if the entity is accessible
	 * @return true iff the entity is accessible
	 */	
	public boolean isAccessible() {
		return isAccessible;
	}
	
	/**
	 * Sets the accessibility of the entity
	 * @param isAccessible the new accessibility of the entity
	 */	

	public void setAccessble(boolean isAccessible) {
		this.isAccessible = isAccessible;
	}

	public void addAgentChangeListener (AgentChangeListener l){
		addListener(agentChangeListenerClass == null ? (agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener")) : agentChangeListenerClass,l);
	}
	public void removeAgentChangeListener (AgentChangeListener l){
		removeListener(agentChangeListenerClass == null ? (agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener")) : agentChangeListenerClass,l);
	}

	protected void addListener(Class c, EventListener l)
	{
		// Created on the first add. A null listener is ignored.
		if(listenerList==null)
			listenerList = new ListenerList();
		if(l!=null)
			listenerList.add(c, l);
	}
	protected void removeListener(Class c, EventListener l)
	{
		if((listenerList!=null)&&(l!=null))
			listenerList.remove(c, l);
	}
	/**
	 * Fires only when entityChanged is set, and always clears it, even with no listeners. The list
	 * holds (class, listener) pairs and is walked from the end in steps of two, so the most
	 * recently added listener is notified first. Three listeners give a length of 6, so i takes 4,
	 * 2 and 0.
	 */
	protected void manageEvents(){
		if(entityChanged) {
			Object[] listeners;
			if(listenerList!=null){
				AgentChangeEvent evt=new AgentChangeEvent(this);
				listeners = getListeners();
				for (int i = listeners.length-2; i>=0; i-=2) 
					if (listeners[i]==(agentChangeListenerClass == null ? (agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener")) : agentChangeListenerClass)) 
						((AgentChangeListener)listeners[i+1]).agentChanged( evt);
			}
			entityChanged=false;
		}
	}
 
	protected Object[] getListeners(){
		return listenerList != null ? listenerList.getListenerList() : EMPTY_LISTENERS;
	}	
	/**
	 * Destructor: is called when the entity is deleted from the proxy
	 */	
	public void destroy() {
		// After this, getMetaLightNE returns null, and anything that reaches the interface through
		// it will fail.
		ne=null;
	}

	/**
	 * Updates the fields of an agent entity with values from the agent. This is
	 * done for entries known to be already present on the agent. 
	 * This method can block due to synchronous network 
	 * updates and must not be called in the 
	 * event dispatch thread.
	 */
	public abstract void refresh();

	/**
	 * Checks whether the entity needs a refresh chunk provided by the user
	 */	

	public boolean isNeedRefreshChunk() {
		return false;
	}
	
	/**
	 * Checks whether the entity finished the last refresh chunk 
	 */	

	public boolean isRefreshChunkEnded() {
		return false;
	}
	

	/**
	 * Specifies whether refresh should be invoked periodically.
	 * Returns true by default.
	 */
	public boolean isPeriodicRefreshNeeded() {
		return true;
	}

	public void setExtraRefreshNeeded(boolean isExtraRefreshNeeded) {
		extraRefreshNeeded = isExtraRefreshNeeded;
	}

	public boolean isExtraRefreshNeeded() {
		return extraRefreshNeeded;
	}
	
	public void perfromExtraRefresh() {
		if (isExtraRefreshNeeded())
			refresh();
	}

	/**
	 * Checks whether this entity should handle an autonomous 
 	 * @param obj the autonomous
	 * @return true iff the entity should handle it
	 */
	public boolean shouldAcceptTL1Autonomous(Object obj) {
		return true;
	}

	/**
	 * A serial interface gets the craft timeout; any other interface gets the TCP one.
	 */
	public int[] getTimout() {
		if (getMetaLightNE().getInterface().getTL1NetworkInterface()
		instanceof TL1SerialInterface) {
			return craftTimeout;
		} else
			return tcpTimeout;
	}
	
	public void setTcpTimeout(int[] tcpTimeout) {
		this.tcpTimeout = tcpTimeout;
	}
	
	public void setCraftTimeout(int[] craftTimeout) {
		this.craftTimeout = craftTimeout;
	}

	static Class agentChangeListenerClass;
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

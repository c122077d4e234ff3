package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.tl1.AutonomousClient;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

/**
 * Base class implementing a basic monitor of progress
 * reported by autonomous messages.
 */
 
public abstract class AgentProgressMonitor 
							extends ConfigurableAgentEntity 
							implements AutonomousClient {
	
	// Actual parameters obtained by progress monitors
	protected ProgStatus status;
	protected String progress;

  /**
   * Registers the monitor with the autonomous dispatcher.
   */
	protected AgentProgressMonitor(Aid aid, MetaLightNE ne) {
		// Registration starts here, and destroy removes it.
		super(aid, ne);
		ne.getInterface().getAutonomousDispatcher().
							addClient(this);
	}

	static Class agentProgressMonitorClass;
	/**
	 * Resolves fields declared on AgentProgressMonitor, such as status and progress, for property
	 * maps used by subclasses.
	 */
	static void associatePropertyToField (Map map, Property prop, String fieldName) 
												throws NoSuchFieldException {
		AccessibleObject ao;
		
		ao = 
			(agentProgressMonitorClass == null ?
			 (agentProgressMonitorClass =
			  classForName("com.selsaVo.metalight.AgentProgressMonitor")) :
			  agentProgressMonitorClass)
				.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put 
			(prop, ao);
	}


	protected abstract AutonomousReport getReportType();
	protected abstract Map getDBCHProperties();

	/**
	 * Called on object destruction.  Removes itself from the
	 * AutonomousDispatcher before destroying the entity.
	 *
	 */
	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().
								deleteClient (this);
		super.destroy();
	}
	
	/**
	 * Progress is only reported by the agent, so no update command is sent.
	 */
	protected void doUpdateAgent() {
		//we don't need to send anything to the agent to update
	}
	
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}
	
	/**
	 * Returns true if status is 'process-fail' (for any reason).
	 */
	 
	public boolean isFailed() {
		// Before any report, status is null and isFailed, isInProgress and isCompleted all return
		// false.
		if (status == null)
			return false;
			
		return (status == ProgStatus.FAILED);
	}
	
  /**
   * Returns true if status is 'in progress'.
   */

	public boolean isInProgress() {
		if (status == null)
			return false;
		
		return (status == ProgStatus.IN_PROGRESS);
	}

  /**
   * Returns true if status is 'completed'.
   */
   
	public boolean isCompleted() {
		if (status == null)
			return false;
			
		return (status == ProgStatus.COMPLETED);
	}
	
	/**
	 * Returns the percentage complete, or null if unknown.
	 */
	 
	public Integer percentDone() {
		// Drops the last character before parsing; for example, "45%" gives 45. An empty string
		// throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		return (progress == null) ? 
				null :
				new Integer(progress.substring(0,progress.length()-1));
	}

	/**
	 * Returns true if this is a proper autonomous message for this
	 * object.
	 */
	 
		public boolean accept(TL1Autonomous message) {
		 	// TID, report type and aid must all match. The aid is compared by reference.
		 	return (message.getSid().equals(getMetaLightNE().getTID()) &&
		        	message.getReport() == getReportType() &&
		        	message.getLine().getPropertyValue(Property.ENTITY) == getAID());
		}

	/**
	 * Process the autonomous.  By default extracts DBCHG parameters, 
	 * and notifies the change listeners.
	 */

	public void notifyNewAutonomous(TL1Autonomous message) {
		// Assigned rather than OR-ed, so it reflects only whether this message changed a property.
		entityChanged = message.getLine().applyProperties(this, getDBCHProperties());
		
		manageEvents();
	}
	
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

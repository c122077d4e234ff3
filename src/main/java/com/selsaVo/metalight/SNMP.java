package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties100e.SNMPProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.SNMPVer;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
* A static objects of class <code>SNMP</code> is used to control the SNMP
* interface of the MetaLight. It contains various configurable properties
* that control the general usage of the SNMP interface, and also contains
* a number of zero or more SNMP trap destinations to which the agent
* sends traps upon the occurrence of certain events. The method
* <code>loadTrapDestinations</code> is used to synchronize the 
* trap destinations list with the actual list at the MetaLight shelf. 
* The method <code>updateTrapDestination</code> is used to add(enable)
* or modify a trap destination, and the method <code>deleteTrapDestination</code>
* is used to delete(disable) an existing trap destination. A 
* <code>SNMP</code> object also implements the
* <code>AgentChangeListener</code> listener, so that if any of its trap
* destinations changes, it changes as well and dispatches and event.
* 
*/
public class SNMP extends ConfigurableAgentEntity
	implements AgentChangeListener
{
	/**
	 * Maps each SNMPProperty to the private field that holds it. It is shared by all SNMP
	 * instances and returned by getProperties.
	 */
	private static Map prop100e = new HashMap();
	static Class snmpClass;
	static Class trapDestinationClass;
	
	static
	{
		try
		{
			// The field names must match the declared fields exactly, including the spelling
			// "topologychnagetrap". If any name is missing, class initialization fails.
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.SYSNAME, "sysName");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.CONTACT, "contact");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.LOCATION, "location");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.RD_COMSTR, "read_community");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.WR_COMSTR, "write_community");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.AUTHTRAP, "authtrap");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass,
			SNMPProperty.IFLINKTRAP, "iflinktrap");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.ENTCHGTRAP, "entchgtrap");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.COLDSTARTTRAP, "coldstarttrap");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.WARMSTARTTRAP, "warmstarttrap");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.NEWROOT, "newroottrap");
			associateProperty(prop100e,snmpClass==null?
			(snmpClass=loadClass("com.selsaVo.metalight.SNMP")):snmpClass, 
			SNMPProperty.TOPOLOGYCHANGE, "topologychnagetrap");
		}
		catch(NoSuchFieldException exc)
		{
			// A missing field is a coding error, so it aborts class initialization instead of
			// being skipped.
			throw new InternalSoftwareException
				("One of the SNMP fields not found");
		}
	}
		
	/** 
	* Maximum number of trap destinations supported by the MetaLight agent.
	*/
	public static final int MAX_NUMBER_TRAPDEST = 4;

	/**
	* The minimum possible number for a trap destination port
	*/
	public static final int MIN_TRAPDEST_PORT = 1;

	/**
	* The maximum possible number for a trap destination port
	*/
	public static final int MAX_TRAPDEST_PORT = 65535;
		
	private static void associateProperty(Map map, Class c, Property prop, String field)
		throws NoSuchFieldException
	{
		// getDeclaredField sees only fields declared in c itself, not inherited ones.
		// setAccessible is required because every mapped field is private.
		Field f = c.getDeclaredField(field);

		f.setAccessible(true);

		map.put(prop, f);	
	}
	
	private String sysName;
	private String contact;
	private String location;
	private String read_community;
	private String write_community;
	private BoolYN authtrap;
	private BoolYN iflinktrap;
	private BoolYN entchgtrap;
	private BoolYN coldstarttrap;
	private BoolYN warmstarttrap;
	private BoolYN newroottrap;
	private BoolYN topologychnagetrap;
	
	// Trap destinations keyed by the destination IP as a string.
	private Map ipToTrapDestination = new HashMap();

	/**
	* Constructs a static <code>SNMP</code> object for the given
	* <code>MetaLightNE</code> object.
	*/
	public SNMP(MetaLightNE ne)
	{
		// The SNMP entity has no AID of its own, so null is passed.
		super(null, ne);
	}

	void handleDBCHG(TL1Autonomous msg)
	{
		// A DBCHG line without a command value throws here, because the cast value is upper-cased
		// directly.
		String cmd = ((String)msg.getLine().getPropertyValue
			(LogProperty.DBCHG_COMMAND)).toUpperCase();

		// Only a match after position 0 counts; a command that starts with TRAPDEST falls to the
		// else branch.
		if(cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0)
		{
			// The DBCHG AID is the destination IP string, the same form used as the map key.
			String dest = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			
			TrapDestination trap = (TrapDestination)ipToTrapDestination.get(dest);
			
			if(trap != null) trap.refresh();
			else
			{
				// An unknown destination is marked enabled and stored without an event, then
				// refreshed to pull its settings.
				trap = new TrapDestination(getMetaLightNE(), new IPAddress(dest));
				trap.updateEnabledState(true);
				addTrap(dest, trap, false);
				trap.refresh();
			}
		}
		else super.refresh();
	}

	protected MetaLightCommand getUpdateCommand()
	{
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.SNMP,
			CommandModifier.SYS);
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand
			(CommandVerb.RTRV, CommandModifier.SNMP, CommandModifier.SYS);
	}
		
	public Map getProperties()
	{
		return prop100e;
	}

	/**
	* Returns the snmp sysName property as a <code>String</code> object.
	*/
	public String getSysName()
	{
		return sysName;
	}

	/**
	* Returns the snmp contact property as a <code>String</code> object.
	*/
	public String getContact()
	{
		return contact;
	}

	/**
	* Returns the snmp physical location of the agent property as a
	* <code>String</code> object.
	*/
	public String getPhyLocation()
	{
		return location;
	}

	/**
	* Returns the snmp read community string property as a
	* <code>String</code> object.
	*/
	public String getReadCommunityStr()
	{
		return read_community;
	}

	/**
	* Returns the snmp write community string property as a
	* <code>String</code> object.
	*/
	public String getWriteCommunityStr()
	{
		return write_community;
	}

	/**
	* Returns the snmp authentication trap property as a <code>BoolYN</code>.
	*/
	public BoolYN getAuthtrap()
	{
		return authtrap;
	}

	/**
	* Returns the snmp interface link trap property as a <code>BoolYN</code>.
	*/
	public BoolYN getIflinktrap()
	{
		return iflinktrap;
	}

	/**
	* Returns the snmp entity configuration change trap property as a
	* <code>BoolYN</code>.
	*/
	public BoolYN getEntchgtrap()
	{
		return entchgtrap;
	}

	/**
	* Returns the snmp agent cold start trap property as a <code>BoolYN</code>.
	*/
	public BoolYN getColdstarttrap()
	{
		return coldstarttrap;
	}

	/**
	* Returns the snmp agent warm start trap property as a <code>BoolYN</code>.
	*/
	public BoolYN getWarmstarttrap()
	{
		return warmstarttrap;
	}

	/**
	* Returns the snmp trap upon become root property as a <code>BoolYN</code>.
	*/
	public BoolYN getNewroottrap()
	{
		return newroottrap;
	}

	/**
	* Returns the snmp trap upon topology change property as a <code>BoolYN</code>.
	*/
	public BoolYN getTopologychnagetrap()
	{
		return topologychnagetrap;
	}

	/**
	* Sets the snmp sysName property as a <code>String</code> object.
	*/
	public void setSysName(String s)
	{
		addSetCall(getField("sysName"), s);
	}

	/**
	* Sets the snmp contact property as a <code>String</code> object.
	*/
	public void setContact(String s)
	{
		addSetCall(getField("contact"), s);
	}

	/**
	* Sets the snmp physical location property as a <code>String</code> object.
	*/
	public void setPhyLocation(String s)
	{
		addSetCall(getField("location"), s);
	}

	/**
	* Sets the snmp read community string property as a <code>String</code>object.
	*/
	public void setReadCommunityStr(String s)
	{
		addSetCall(getField("read_community"), s);
	}

	/**
	* Sets the snmp write community string property as a <code>String</code>object.
	*/
	public void setWriteCommunityStr(String s)
	{
		// Without feature 59 the call is still queued, but with null in place of the given value.
		if(!getMetaLightNE().isSupported(SupportItem.SNMP_WRITE)) s = null;
		
		addSetCall(getField("write_community"), s);
	}

	/**
	* Sets the snmp authentication trap property as a <code>BoolYN</code>.
	*/
	public void setAuthtrap(BoolYN s)
	{
		// The five standard traps are nulled without feature 117. The new-root and topology-change
		// setters have no such check.
		if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) s = null;
		
		addSetCall(getField("authtrap"), s);
	}

	/**
	* Sets the snmp interface link trap property as a <code>BoolYN</code>.
	*/
	public void setIflinktrap(BoolYN s)
	{
		if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) s = null;
		
		addSetCall(getField("iflinktrap"), s);
	}

	/**
	* Sets the snmp entity configuration change trap property as a
	* <code>BoolYN</code>.
	*/
	public void setEntchgtrap(BoolYN s)
	{
		if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) s = null;
		
		addSetCall(getField("entchgtrap"), s);
	}

	/**
	* Sets the snmp agent cold start trap property as a <code>BoolYN</code>.
	*/
	public void setColdstarttrap(BoolYN s)
	{
		if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) s = null;
		
		addSetCall(getField("coldstarttrap"), s);
	}

	/**
	* Sets the snmp agent warm start trap property as a <code>BoolYN</code>.
	*/
	public void setWarmstarttrap(BoolYN s)
	{
		if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) s = null;
		
		addSetCall(getField("warmstarttrap"), s);
	}

	/**
	* Sets the snmp become root trap property as a <code>BoolYN</code>.
	*/
	public void setNewroottrap(BoolYN s)
	{
		addSetCall(getField("newroottrap"), s);
	}

	/**
	* Sets the snmp topology change trap property as a <code>BoolYN</code>.
	*/
	public void setTopologychnagetrap(BoolYN s)
	{
		addSetCall(getField("topologychnagetrap"), s);
	}

	protected void doUpdateAgent()
	{
		// The transaction is applied and completed before the command is sent. The value passed to
		// executeCommand is 30000 over TCP and 45000 otherwise.
		MetaLightCommand command = getUpdateCommand();

		applyTransaction(command);
		
		completeTransaction(command);
		
		getMetaLightNE().getInterface().executeCommand
			(command.createTL1Command(), 

			getMetaLightNE().getPair().isTCPConnection() ?
			new int[]{30000} : new int[]{45000}
			);
	}


	/**
	* Refreshes this <code>SNMP</code> object, as well as the 
	* <code>TrapDestination</code> non-persistent child entities.
	*/
	public void refresh()
	{
		// The system properties are refreshed first, then the trap list is rebuilt.
		super.refresh();
		
		loadTrapDestinations();
	}

	/**
	* Returns all configured trap destinations as an array.
	*/
	public TrapDestination[] getTrapDestinations()
	{
		// Each call returns a new array in map order. It is empty when no destinations exist.
		Collection c = ipToTrapDestination.values();
		
		TrapDestination[] traps = new TrapDestination[c.size()];
		
		c.toArray(traps);
		
		return traps;
	}

	/**
	* Finds a configured trap destination given the destination IP, or null if not found.
	*/
	public TrapDestination getTrapDestination(IPAddress dest)
	{
		// The lookup uses dest.toString(), so dest must not be null.
		return (TrapDestination) ipToTrapDestination.get(dest.toString());
	}

	/**
	* Returns the number of configured traps.
	*/
	public int getTrapDestinationCount()
	{
		return ipToTrapDestination.size();
	}

	/**
	* Updates existing trap destination information or creates a new one
	* given the destination IP, the community string, the SNMP version,
	* and the port number.
	*/
	public void updateTrapDestination
		(IPAddress dest, String community, SNMPVer ver, BoolYN enable, Integer port)
	{
		TrapDestination trap = (TrapDestination)ipToTrapDestination.get(dest.toString());

		// A new destination is not stored in the map until it reports enabled after the update.
		if(trap == null) trap = new TrapDestination(getMetaLightNE(), dest);

		trap.setCommunity(community);
		trap.setSNMPVer(ver);
		trap.setState(enable);
		trap.setPort(port);

		try
		{
			trap.updateAgent();
		}
		finally
		{
			// This runs even if updateAgent throws. addTrap ignores a key that is already present,
			// so an existing entry gets no second listener or event.
			if(trap.isEnabled()) addTrap(dest.toString(), trap);
		}
	}

	/**
	* Deletes an existing trap destination given its destination IP.
	*/
	public void deleteTrapDestination(IPAddress dest)
	{
		TrapDestination trap = (TrapDestination)ipToTrapDestination.get(dest.toString());

		if(trap != null)
		{
			try
			{
				trap.delete();
			}
			finally
			{
				// delete() refreshes the destination, so it is removed here only if the shelf no
				// longer reports it. removeTrap does nothing if the listener already removed it.
				if(!trap.isEnabled()) removeTrap(dest.toString());
			}
		}
	}
	
	public void loadTrapDestinations()
	{
		// On the event thread the whole refresh, including the system properties, is rescheduled
		// on TL1Worker. The TL1 command therefore never runs on that thread.
		if(SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater
			(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});

			return;
		}

		MetaLightCommand cmd = new MetaLightCommand
			(CommandVerb.RTRV, CommandModifier.TRAPDEST);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		// The map is cleared only after the response arrives, so a failing command leaves the
		// previous list in place.
		ipToTrapDestination.clear();
		
		// Lines are walked from last to first. With a duplicate IP, addTrap keeps the entry from
		// the later line.
		for(int i=resp.getLines().length; i-->0;)
		{
			IPAddress dest = (IPAddress)resp.getLines()[i].getPropertyValue(SNMPProperty.DESTINATION);

			TrapDestination trap = new TrapDestination
				(getMetaLightNE(), dest);

			resp.getLines()[i].applyProperties
				(trap, trap.getProperties());
			// Every line returned by the shelf is a live destination, so it is marked enabled.
			// Per-trap events are suppressed.
			trap.updateEnabledState(true);
			addTrap(dest.toString(), trap, false);
		}

		// One change event covers the whole reload, even when the list comes back empty.
		entityChanged = true;
		super.manageEvents();
	}

	// The IP is the key into the map, must always be supplied
	private void addTrap(String dest, TrapDestination trap)
	{
		addTrap(dest, trap, true);
	}
	
	private void addTrap(String dest, TrapDestination trap, boolean dispatchEvent)
	{
		// A duplicate key is ignored entirely: the new object is neither stored nor registered as
		// a listener.
		if(ipToTrapDestination.get(dest) == null)
		{
			trap.addAgentChangeListener(this);

			ipToTrapDestination.put(dest, trap);

			if(dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	private void removeTrap(String dest)
	{
		TrapDestination trap;
		
		if((trap = (TrapDestination)ipToTrapDestination.get(dest)) != null)
		{
			trap.removeAgentChangeListener(this);

			ipToTrapDestination.remove(dest);

			entityChanged = true;
			super.manageEvents();
		}
	}
	
	// implementation of the AgentChangeListener
	public void agentChanged(AgentChangeEvent e)
	{
		// A destination that turned disabled is dropped from the map. Any other change marks this
		// SNMP entity as changed.
		if(!((TrapDestination)e.getEntity()).isEnabled())
		{
			removeTrap(((TrapDestination)e.getEntity()).
				getDestination().toString());
		}
		else
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	* Disposes from this <code>SNMP</code> object and does all the necessary
	* cleanup of its trap destinations. 
	* This method should be called when the object is not needed anymore.
	*/
	public void destroy()
	{
		ipToTrapDestination.clear();
		// After destroy, any method that touches the trap map throws NullPointerException.
		ipToTrapDestination = null;
		
		super.destroy();
	}
	
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// The checked exception is rethrown as an Error, so a missing class fails the static
			// initializers.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	* Represents an SNMP trap destination. It is a child of the <code>SNMP</code> 
	* objects, but it is instantiated and controlled by the
	* <code>SNMP</code> object and does not have a matching command.
	*/
	public static class TrapDestination extends EnabledAgentEntity
	{
		private static Map prop100e = new HashMap();
		/**
		 * prop3000 also maps TRAPOUTPORT to port. With prop100e the port is never exchanged with
		 * the shelf.
		 */
		private static Map prop3000 = new HashMap();
		
		static
		{
			try
			{
				associateProperty(prop100e,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.DESTINATION,
				"dest");
				associateProperty(prop100e,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.TRAPCOMSTR,
				"community");
				associateProperty(prop100e,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.SNMPVER,
				"snmpver");
				associateProperty(prop100e,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.ENABLE,
				"state");

				associateProperty(prop3000,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.DESTINATION,
				"dest");
				associateProperty(prop3000,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.TRAPCOMSTR,
				"community");
				associateProperty(prop3000,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.SNMPVER,
				"snmpver");
				associateProperty(prop3000,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.ENABLE,
				"state");
				associateProperty(prop3000,trapDestinationClass==null?
				(trapDestinationClass=loadClass("com.selsaVo.metalight.SNMP$TrapDestination")):
				trapDestinationClass, SNMPProperty.TRAPOUTPORT,
				"port");
			}
			catch(NoSuchFieldException exc)
			{
				throw new InternalSoftwareException
					("One of the TrapDestination fields not found");
			}
		}
		
		/**
		 * dest_key is fixed at construction and keys RTRV, DLT and getDestination. dest is a
		 * mapped field and may be overwritten by a response.
		 */
		private IPAddress dest_key;
		private IPAddress dest;
		private String community;
		private SNMPVer snmpver;
		private BoolYN state;
		private Integer port;

		private TrapDestination(MetaLightNE ne, IPAddress dest)
		{
			super(null, ne);

			dest_key = dest;
			
			this.dest = dest;
		}

		/**
		* Returns the destination <code>IPAddress</code> of this trap.
		*/
		public IPAddress getDestination()
		{
			return dest_key;
		}

		/**
		* Returns the trap community string.
		*/
		public String getCommunityStr()
		{
			return community;
		}

		/**
		* Returns the SNMP version as a <code>SNMPVer</code> object.
		*/
		public SNMPVer getSNMPVersion()
		{
			return snmpver;
		}

		/**
		* Returns the state of this trap as a <code>BoolYN</code> object.
		*/
		public BoolYN getState()
		{
			return state;
		}

		/**
		* Returns the port of this trap.
		*/
		public Integer getPort()
		{
			return port;
		}

		/**
		* Returns 162 as the default value of Trap Port.
		*/
		public Integer getDefaultPort()
		{
			// 162 is the well-known SNMP trap port.
			return new Integer(162);
		}

		/**
		* Sets the trap community string property.
		*/
		public void setCommunity(String community)
		{
			addSetCall(getField("community"), community);
		}

		/**
		* Sets the SNMP version of this trap.
		*/
		public void setSNMPVer(SNMPVer ver)
		{
			addSetCall(getField("snmpver"), ver);
		}

		/**
		* Sets the state of this trap in the form of a <code>BoolYN</code> object.
		*/
		public void setState(BoolYN state)
		{
			addSetCall(getField("state"), state);
		}

		/**
		* Sets the trap port of this trap.
		*/
		public void setPort(Integer port)
		{
			addSetCall(getField("port"), port);
		}
		
		private void delete()
		{
			// The refresh in finally runs even if DLT fails. A destination that is gone answers
			// RTRV with an error and so becomes disabled.
			try
			{
				MetaLightCommand cmd = new MetaLightCommand
					(CommandVerb.DLT, CommandModifier.TRAPDEST);
				cmd.setProperty(SNMPProperty.DESTINATION, dest_key);
				
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());	
			}
			finally
			{
				refresh();
			}
		}
		
		// override since these objects are not permanent
		// in the MetaLight
		public void refresh()
		{
			try
			{
				// The RTRV error is taken to mean the destination no longer exists. The resulting
				// disabled event makes the owning SNMP drop it from its map.
				super.refresh();
			}
			catch(TL1ErrorException e)
			{
				// trap doesn't exist in the MetaLight
				// so disable it
				super.updateEnabledState(false);
				super.manageEvents();
			}
		}
		
		protected MetaLightCommand getUpdateCommand()
		{
			// ED edits a destination already on the shelf; ENT creates one that is not yet
			// enabled.
			return new MetaLightCommand(isEnabled() ?
				CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.TRAPDEST);
		}

		protected MetaLightCommand getRefreshCommand()
		{
			MetaLightCommand cmd = new MetaLightCommand
				(CommandVerb.RTRV, CommandModifier.TRAPDEST);
			cmd.setProperty(SNMPProperty.DESTINATION, dest_key);
			return cmd;
		}

		public Map getProperties()
		{
			// Features 84 and 69 select the map with the port, and 19 the map without it.
			// Otherwise null is returned.
			if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000))
			{
				return prop3000;
			}
			else if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
			{
				return prop3000;
			}
			else if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
			{
				return prop100e;
			}
			
			return null;
		}
	}
}

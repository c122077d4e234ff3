/*
 * Keeps a client-side copy of a network element's MAC forwarding database. Static entries live in
 * a map keyed by MAC address, while dynamic entries are fetched on demand into an array snapshot.
 * Static entries are reloaded with an RTRV FRWDB command filtered to STATIC. Each stored
 * ForwardEntry has this object as its change listener, so an entry that becomes disabled is
 * dropped from the map and any other change fires this entity's events. Autonomous DBCHG reports
 * either refresh the one named entry or, for a delete naming no MAC, reload the whole table;
 * ForwardEntry fills its private fields by reflection, using a property map chosen from the
 * element's product support.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.StaticEntry;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ForwardDB extends AgentEntity implements AgentChangeListener
{

	/**
	 * Sent as MAX_COUNT in the static reload command, so one retrieval asks for at most this many
	 * static entries.
	 */
	public final static int MAX_STATIC_ENTRIES = 256;

	/**
	 * Static entries keyed by MACAddress; an entry is stored only when its key is absent, and each
	 * stored entry has this object registered as its listener.
	 */
	private Map staticMacToForwardEntry = new HashMap();
	/**
	 * Snapshot from the last getDynamicForwardEntry call; null before any call and after
	 * clearDynamicForwardEntries.
	 */
	private ForwardEntry[] dynamicMacToForwardEntry = null;

	public ForwardDB(MetaLightNE metaLight)
	{
		super(metaLight);
		// The factors of 1000 give one-minute TCP and fifteen-minute craft timeouts, read as
		// milliseconds.
		setTcpTimeout(new int[]{60*1000});
		setCraftTimeout(new int[]{900*1000});
	}
	
	/**
	 * A non-empty AID string is parsed as the changed MAC. A known entry is refreshed; an unknown
	 * one is created, marked enabled, added without firing an event, then refreshed so its own
	 * listener reports it. With an empty AID string, a command text containing DLT in any letter
	 * case reloads the whole table, and any other command is ignored.
	 */
	void handleDBCHG(TL1Autonomous msg)
	{
		String mac_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		String cmd = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
		MACAddress mac = null;
		if (mac_str.length() > 0)
			mac = new MACAddress(mac_str);
		
		if (mac != null)
		{
			ForwardEntry db;
			if ((db = (ForwardEntry)staticMacToForwardEntry.get(mac)) != null)
				db.refresh();
			 else
			{
				db = new ForwardEntry(getMetaLightNE(), mac);
				db.updateEnabledState(true);
				addForwardEntry(mac, db, false);
				db.refresh();
			}
		} 
		else if (cmd.toUpperCase().indexOf(CommandVerb.DLT.toString().toUpperCase())>=0)
			refresh();
		
	}
	
	/**
	 * Reloads static entries only when the element supports STATIC_FWD_DB; otherwise the map is
	 * left unchanged.
	 */
	public void refresh()
	{		
		if (getMetaLightNE().isSupported(SupportItem.STATIC_FWD_DB))
			loadForwardEntries();	
	}

	/**
	 * Returns a new array of the static entries in HashMap iteration order, which is unspecified;
	 * the array is empty when no entries are held.
	 */
	public ForwardEntry[] getForwardEntries()
	{
		ForwardEntry[] traps = new ForwardEntry[staticMacToForwardEntry.size()];
		staticMacToForwardEntry.values().toArray(traps);
		return traps;
	}
	
	/**
	 * Returns the stored array itself, so callers share the snapshot; null until a retrieval has
	 * run.
	 */
	public ForwardEntry[] getDynamicForwardEntries()
	{		
		return dynamicMacToForwardEntry;
	}
	
	/**
	 * Each slot is nulled before the array is dropped, so anyone still holding the array from
	 * getDynamicForwardEntries also sees empty slots.
	 */
	public void clearDynamicForwardEntries()
	{
		if (dynamicMacToForwardEntry == null)
			return;
		
		for(int i = 0; i < dynamicMacToForwardEntry.length; i++)
			dynamicMacToForwardEntry[i] = null;

		dynamicMacToForwardEntry = null;
		System.gc();
	}


	/**
	 * Uses the stored entry for a known MAC or a new one otherwise, sets its port and pushes it
	 * with updateAgent. The finally block adds the entry whenever it ends up enabled, even if
	 * updateAgent threw; addForwardEntry ignores a MAC already present, so an existing entry is
	 * not stored twice.
	 */
	public void updateForwardEntry(MACAddress mac, Aid port)
	{
		ForwardEntry db = (ForwardEntry)staticMacToForwardEntry.get(mac);
		if (db == null)
			db = new ForwardEntry(getMetaLightNE(), mac);

		db.setPort(port);
		try
		{
			db.updateAgent();
		} finally
		{
			if (db.isEnabled())
				addForwardEntry(mac, db);
		}
	}

	/**
	 * Does nothing for a MAC not in the static map. Otherwise delete sends DLT and refreshes the
	 * entry, and the entry leaves the map only if that refresh left it disabled, even when the DLT
	 * itself failed.
	 */
	public void deleteForwardEntry(MACAddress mac)
	{
		ForwardEntry db = (ForwardEntry)staticMacToForwardEntry.get(mac);
		if (db != null)
		{
			try
			{
				db.delete();
			} finally
			{
				if (!db.isEnabled())
					removeForwardEntry(mac);
			}
		}
	}

	/**
	 * Sends one DLT FRWDB with the given type as the type filter. Only a STATIC delete reloads the
	 * static map, in the finally block so it also runs when the command fails; the dynamic
	 * snapshot is not touched.
	 */
	public void deleteForwardEntry(StaticEntry type)
	{
		MetaLightCommand cmd =
			new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);

		cmd.setProperty(
			EthBridgeProperty.DLT_TYPE_FILTER,
			type);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally
		{
			if(type == StaticEntry.STATIC)
				refresh();
		}
	}

	/**
	 * Retrieves dynamic entries for the given MAC and port, adding the VLAN id when
	 * FWD_DB_WITH_VLAN is supported; MAX_COUNT is sent only when FWD_DB_SNAPSHUT is not supported.
	 * Each response line becomes an enabled ForwardEntry, and the result replaces the previous
	 * snapshot.
	 */
	public ForwardEntry[] getDynamicForwardEntry(MACAddress mac, Aid port,Integer countEntries, Integer vid)
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.FRWDB);
		if (!getMetaLightNE().isSupported(SupportItem.FWD_DB_SNAPSHUT))
			cmd.setProperty(EthBridgeProperty.MAX_COUNT, countEntries);
		
		cmd.setProperty(EthBridgeProperty.MACADDR,mac);
		cmd.setProperty(EthBridgeProperty.ETHPORT, port);
		cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.DYNAMIC);
		
		if(getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
			cmd.setProperty(EthBridgeProperty.MAC_VID, vid);
		
		TL1Response resp =
			getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command(),
				getTimout());
		// One entry per response line, filled from last to first at the same index, so the array
		// keeps the response order.
		ForwardEntry[] db = new ForwardEntry[resp.getLines().length];
		for(int i = resp.getLines().length; i-- > 0;)
		{
			MACAddress mac_addr = (MACAddress)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
			// VLAN type wins over VLAN id when both are supported, so the key then carries the
			// type suffix.
			if(getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
			{
				VLANType type = (VLANType)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VLAN_TYPE);
				db[i] = new ForwardEntry(getMetaLightNE(), mac_addr,type);
				
			}
			else if(getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
			{
				Integer newVid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MAC_VID);
				db[i] = new ForwardEntry(getMetaLightNE(), mac_addr,newVid);
			}
			else
				db[i] = new ForwardEntry(getMetaLightNE(), mac_addr);
			
			db[i].updateEnabledState(true);
			// Copies the line's values onto the entry's fields through the reflection map returned
			// by getProperties.
			resp.getLines()[i].applyProperties(db[i], db[i].getProperties());
		}
		clearDynamicForwardEntries();
		dynamicMacToForwardEntry = db;
		return db;
		
	}
		
		

	/**
	 * TL1 commands are kept off the Swing event thread: from there the work is queued to
	 * TL1Worker, and the queued task calls refresh, so the support check runs again. Off that
	 * thread it rebuilds the map from one retrieval and fires a single change event for the whole
	 * reload instead of one per entry.
	 */
	private void loadForwardEntries()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater(
				new Runnable()
				{
					public void run()
					{
						refresh();
					}
				});
		} else
		{
			MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);

			cmd.setProperty(
				EthBridgeProperty.MAX_COUNT,
				new Integer(MAX_STATIC_ENTRIES));

			cmd.setProperty(
				EthBridgeProperty.ENTRY_TYPE_FILTER,
				StaticEntry.STATIC);
					
			TL1Response resp =
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
						
			// The map is cleared only after the command has returned, so if executeCommand throws
			// the old entries stay in place.
			clearForwardEntry();
			for (int i = resp.getLines().length; i-- > 0;)
			{
				MACAddress mac = (MACAddress)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
				ForwardEntry db = new ForwardEntry(getMetaLightNE(), mac);
				resp.getLines()[i].applyProperties(db, db.getProperties());
				db.updateEnabledState(true);
				addForwardEntry(mac, db, false);
			}
			entityChanged = true;
			super.manageEvents();
		}
	}

	private void addForwardEntry(MACAddress mac, ForwardEntry db)
	{
		addForwardEntry(mac, db, true);
	}

	/**
	 * The first entry stored for a MAC is kept; a later one for the same key is neither stored nor
	 * given this listener. Passing false for dispatchEvent lets bulk loads defer the change event.
	 */
	private void addForwardEntry(MACAddress mac, ForwardEntry db, boolean dispatchEvent)
	{
		if (staticMacToForwardEntry.get(mac) == null)
		{
			db.addAgentChangeListener(this);
			staticMacToForwardEntry.put(mac, db);
			if (dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void clearForwardEntry()
	{
		staticMacToForwardEntry.clear();
	}

	/**
	 * The listener is removed before the entry leaves the map, so the dropped entry no longer
	 * reports here; a change event then follows.
	 */
	private void removeForwardEntry(MACAddress mac)
	{
		ForwardEntry db;
		if ((db = (ForwardEntry)staticMacToForwardEntry.get(mac)) != null)
		{
			db.removeAgentChangeListener(this);
			staticMacToForwardEntry.remove(mac);
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * @see com.selsaVo.metalight.event.AgentChangeListener#agentChanged(AgentChangeEvent)
	 */
	public void agentChanged(AgentChangeEvent e)
	{
		// A disabled entry is removed by its own MAC; any other change to an entry is reported as
		// a change of the whole database.
		if (!((ForwardEntry)e.getEntity()).isEnabled())
		{
			removeForwardEntry(
				((ForwardEntry)e.getEntity()).getMACAddress());
		} else
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * One forwarding database entry. mac_key is the identifier sent in its RTRV: the MAC text,
	 * with the VLAN type or VLAN id appended when one is given. The other fields are filled by
	 * reflection from TL1 response lines or through set calls.
	 */
	public static class ForwardEntry extends EnabledAgentEntity
	{

		/**
		 * Each map links a TL1 property to the ForwardEntry field it fills, one map per response
		 * layout; getProperties chooses among them.
		 */
		private static Map prop100e = new HashMap();
		private static Map prop3000 = new HashMap();
		private static Map prop50_snapshut = new HashMap();
		private static Map prop3000_snapshut = new HashMap();
		
		/**
		 * Runs once at class load; a field name that does not exist makes class initialization
		 * fail with InternalSoftwareException.
		 */
		static
		{
			try
			{
				associateProperty(
					prop100e,
					EthBridgeProperty.MACADDR,
					"mac");
				associateProperty(
					prop100e,
					EthBridgeProperty.ETHPORT,
					"port");
				associateProperty(
					prop100e,
					EthBridgeProperty.ENTRY_TYPE,
					"type");

				associateProperty(
					prop3000,
					EthBridgeProperty.MACADDR,
					"mac");
				associateProperty(
					prop3000,
					EthBridgeProperty.ETHPORT,
					"port");
				
				associateProperty(
					prop3000_snapshut,
					EthBridgeProperty.MACADDR,
					"mac");
				associateProperty(
					prop3000_snapshut,
					EthBridgeProperty.ETHPORT,
					"port");
				
				associateProperty(
					prop3000_snapshut,
					EthBridgeProperty.MAC_VID,
					"vid");
				
				associateProperty(
					prop50_snapshut,
					EthBridgeProperty.MACADDR,
					"mac");
				
				associateProperty(
					prop50_snapshut,
					EthBridgeProperty.ETHPORT,
					"port");
				
				associateProperty(
						prop50_snapshut,
						EthBridgeProperty.VLAN_TYPE,
						"vlanType");
				
			}
			catch (NoSuchFieldException exc)
			{
				throw new InternalSoftwareException(
					"One of the ForwardEntry fields not found");
			}
		}

		/**
		 * The entry class is looked up by name once and cached in the outer class's static field;
		 * setAccessible lets the private fields be written.
		 */
		private static void associateProperty(
			Map map,
			Property prop,
			String fieldName)
			throws NoSuchFieldException
		{
			Class entryClass = (cachedForwardEntryClass == null) ?
				(cachedForwardEntryClass = classForName("com.selsaVo.metalight.ForwardDB$ForwardEntry")) :
				cachedForwardEntryClass;
			AccessibleObject field = entryClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			map.put(prop, field);
		}

		private String mac_key;
		private MACAddress mac;
		private Aid port;
		private StaticEntry type;
		private VLANType vlanType;
		private Integer vid;

		private ForwardEntry(MetaLightNE metaLight, MACAddress mac)
		{
			super(null, metaLight);
			this.mac = mac;
			mac_key = mac.toString();
		}
		
		/**
		 * A null VLAN type gives the plain MAC key, the same as the two-argument constructor.
		 */
		private ForwardEntry(MetaLightNE metaLight, MACAddress mac,VLANType type)
		{
			super(null, metaLight);
			this.mac = mac;
			if(type != null)
				mac_key = mac.toString()+type.toString();
			else
				mac_key = mac.toString();
		}
		
		/**
		 * A null VLAN id gives the plain MAC key, the same as the two-argument constructor.
		 */
		private ForwardEntry(MetaLightNE metaLight, MACAddress mac,Integer vid)
		{
			super(null, metaLight);
			this.mac = mac;
			if(vid != null)
				mac_key = mac.toString()+vid.toString();
			else
				mac_key = mac.toString();
		}
		/**
		 * Goes through addSetCall with the reflected port field rather than assigning the field
		 * directly.
		 */
		public void setPort(Aid port)
		{
			addSetCall(getField("port"), port);
		}

		public MACAddress getMACAddress()
		{
			return mac;
		}
		public Aid getPort()
		{
			return port;
		}
		
		public VLANType getVlanType()
		{
			return vlanType;
		}
		
		public Integer getVID()
		{
			return vid;
		}
		/**
		 * Like setPort, goes through addSetCall with the reflected vid field.
		 */
		public void setVid(Integer vid)
		{
			addSetCall(getField("vid"), vid);
		}
		
		/**
		 * Elements with FORMATER_PROPERTY_50 get DYNAMIC here whatever type is stored.
		 */
		public StaticEntry getEntryType()
		{
			if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
				return StaticEntry.DYNAMIC; 
			return type;
		}

		public String toString()
		{
			return "ForwardEntry:  "+"mac = "+mac +
                        		" port = "+port +
                        		" type = "+type;								
		}

		/**
		 * The finally refresh re-reads the entry even when the DLT fails, and the outer
		 * deleteForwardEntry decides on removal from the enabled state it leaves.
		 */
		private void delete()
		{
			try
			{
				MetaLightCommand cmd =
					new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);

				cmd.setProperty(EthBridgeProperty.MACADDR, mac);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally
			{
				refresh();
			}
		}

		/**
		 * ED is used for an entry that is already enabled, ENT for a new one.
		 */
		protected MetaLightCommand getUpdateCommand()
		{
			return new MetaLightCommand(
				isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.FRWDB);
		}

		/**
		 * Addresses the entry by mac_key, so an entry built with a VLAN type or id is retrieved
		 * with that suffix.
		 */
		protected MetaLightCommand getRefreshCommand()
		{
			MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
			cmd.setProperty(EthBridgeProperty.MACADDR, mac_key);
			return cmd;
		}

		/**
		 * Enabled only when the first response line reports type STATIC; an empty response or a
		 * non-static line disables the entry, which agentChanged turns into removal from the
		 * static map.
		 */
		protected void updateEnabledState(TL1Response response)
		{
			updateEnabledState(
				response.getLines().length > 0 &&
					response.getLines()[0].getPropertyValue(
						EthBridgeProperty.ENTRY_TYPE) ==
					StaticEntry.STATIC);
		}

		/**
		 * Checks run in order and the first match wins: FWD_DB_WITH_VLAN gives the map with vid;
		 * FORMATER_PROPERTY_3000 gives the MAC and port map; FORMATER_PROPERTY_50 gives the map
		 * with vlanType when FWD_DB_SNAPSHUT is supported and the MAC and port map otherwise;
		 * FORMATER_PROPERTY_100 gives the map that also fills type. With none of these it returns
		 * null.
		 */
		public Map getProperties()
		{
			ProductSupport productSupport =
				getMetaLightNE().getProductSupport();
			if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN))
				return prop3000_snapshut;
			else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
				return prop3000;
			else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
				return prop50_snapshut;
			else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && !productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
				return prop3000;
			else if (
				productSupport.isSupported(
					SupportItem.FORMATER_PROPERTY_100))
				return prop100e;
			else
				return null;
		}
	}

	/**
	 * Lazily set by ForwardEntry.associateProperty on its first call and reused afterwards.
	 */
	static Class cachedForwardEntryClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers in
	 * static initializers need not handle a checked exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

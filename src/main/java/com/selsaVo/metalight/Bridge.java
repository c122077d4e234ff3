package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.BridgeStatus;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.PingStatus;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Bridge configuration of the NE. Each setter queues a change against a private field reached by
 * reflection. Which fields are mapped depends on the map chosen in getProperties().
 */
public class Bridge extends ConfigurableAgentEntity implements AutonomousClient {

	/** The Constant properties3000. */
	private static final Map properties3000 = new HashMap();
	
	/** The Constant properties50. */
	private static final Map properties50 = new HashMap();
	
	/** The Constant properties100e. */
	private static final Map properties100e = new HashMap();
	/**
	 * Holds only the status mapping, used for REPT status lines.
	 */
	private static final Map rept_prop = new HashMap();

	/** The ageing time. */
	private Integer agetime;
	
	/** The scheduler type. */
	private SchedulerType schedule;
	
	/** The VLAN mode. */
	private VlanMode vlanMode;
	
	/** The wred type. */
	private BoolYN wred;
	
	/** The status. */
	private BridgeStatus status;
	
	/** The Bridge management VLAN ID. */
	private String mgmtVid; 
		
	/** The tag type. */
	private String tagType;

  private Ping ping;

	/**
	 * Instantiates a new bridge.
	 *
	 * @param ne the MetaLightNE
	 */
  public Bridge(MetaLightNE ne) {
    super(null, ne);
    ping = new Ping(ne);
    // Registered here and removed again in destroy().
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

	static {
		try {
			// Fields are looked up by name string, so a renamed field fails class initialization.
			// The 3000 map has TAGTYPE but no SCHEDULE, the 50 map has both, and the 100e map has
			// SCHEDULE but no TAGTYPE.
			associateProperty(rept_prop, EthBridgeProperty.REPT_STATUS, "status");
			associateProperty(properties3000, EthBridgeProperty.AGETIME, "agetime");
			associateProperty(properties3000, EthBridgeProperty.VLANMODE, "vlanMode");
			associateProperty(properties3000, EthBridgeProperty.WRED, "wred");
			associateProperty(properties3000, EthBridgeProperty.STATUS, "status");
			associateProperty(properties3000, EthBridgeProperty.TAGTYPE, "tagType");
			associateProperty(properties3000, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
			associateProperty(properties50, EthBridgeProperty.AGETIME, "agetime");
			associateProperty(properties50, EthBridgeProperty.VLANMODE, "vlanMode");
			associateProperty(properties50, EthBridgeProperty.WRED, "wred");
			associateProperty(properties50, EthBridgeProperty.STATUS, "status");
			associateProperty(properties50, EthBridgeProperty.TAGTYPE, "tagType");
			associateProperty(properties50, EthBridgeProperty.SCHEDULE, "schedule");
			associateProperty(properties50, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
			associateProperty(properties100e, EthBridgeProperty.AGETIME, "agetime");
			associateProperty(properties100e, EthBridgeProperty.SCHEDULE, "schedule");
			associateProperty(properties100e, EthBridgeProperty.VLANMODE, "vlanMode");
			associateProperty(properties100e, EthBridgeProperty.WRED, "wred");
			associateProperty(properties100e, EthBridgeProperty.STATUS, "status");
			associateProperty(properties100e, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Bridge fields not found");
		}
	}

	/**
	 * Declared without an initializer because the static block above has already set it. An "=
	 * null" here would run afterwards and clear the cached class.
	 */
	private static Class bridgeClass;

	/**
	 * Associates a property with a field.
	 *
	 * @param properties
	 *            the properties
	 * @param prop
	 *            the prop
	 * @param fieldName
	 *            the field name
	 * @throws NoSuchFieldException
	 *             the no such field exception
	 */
	private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
		// The Bridge class is looked up once and cached.
		AccessibleObject ao = (bridgeClass == null
						? (bridgeClass = classForName("com.selsaVo.metalight.Bridge")) : bridgeClass)
						.getDeclaredField(fieldName);
		// The fields are private; making them accessible lets the shared property code read and
		// write them.
		ao.setAccessible(true);
		properties.put(prop, ao);
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.tl1.AutonomousClient#notifyNewAutonomous(com.selsaVo.formatter.TL1Autonomous)
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// A bridge report refreshes the VLAN set, not the bridge itself.
		getMetaLightNE().getVLANSet().refresh();
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.tl1.AutonomousClient#accept(com.selsaVo.formatter.TL1Autonomous)
	 */
	public boolean accept(TL1Autonomous msg) {
		// Only BRIDGE reports whose SID matches this NE's TID are taken.
		if (msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport() == AutonomousReport.BRIDGE)
			return true;
		else
			return false;
	}

	/**
	 * Gets the ageing time.
	 *
	 * @return the ageing time
	 */
	public Integer getAgeingTime() {
		return agetime;
	}

	/**
	 * Gets the scheduler type.
	 *
	 * @return the scheduler type
	 */
	public SchedulerType getSchedule() {
		return schedule;
	}

	/**
	 * Gets the tag type.
	 *
	 * @return the tag type
	 */
	public String getTagType() {
		return tagType;
	}

	/**
	 * Gets the VLAN mode.
	 *
	 * @return the VLAN mode
	 */
	public VlanMode getVlanMode() {
		return vlanMode;
	}

	/**
	 * Gets the wred type.
	 *
	 * @return the wred type
	 */
	public BoolYN getWred() {
		return wred;
	}
	
	  public Integer getMgmtVid()
	  {
		// "NONE" maps to 0. Any other value must be a decimal number, or new Integer throws
		// NumberFormatException.
		if(mgmtVid==null)
			return null;
		else if(mgmtVid.equalsIgnoreCase("NONE"))
			return new Integer(0);
		else
			return new Integer(mgmtVid);
	  }

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public BridgeStatus getStatus() {
		return status;
	}

	/**
	 * Sets the ageing time.
	 *
	 * @param ageing the ageing
	 */
	public void setAgeingTime(int ageing) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.AGETIME), new Integer(ageing));
	}

	/**
	 * Sets the scheduler type.
	 *
	 * @param schedule the scheduler type
	 */
	public void setSchedule(SchedulerType schedule) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.SCHEDULE), schedule);
	}

	/**
	 * Sets the VLAN mode.
	 *
	 * @param vlanMode the VLAN mode
	 */
	public void setVlanMode(VlanMode vlanMode) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.VLANMODE), vlanMode);
	}

	/**
	 * Sets the wred type.
	 *
	 * @param wred the wred type
	 */
	public void setWred(BoolYN wred) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.WRED), wred);
	}

	/**
	 * Sets the tag type.
	 *
	 * @param tagType the tag type
	 */
	public void setTagType(String tagType) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.TAGTYPE), tagType);
	}

	/**
	 * Sets the Bridge management VLAN ID.
	 *
	 * @param vid The bridge management VID, 0 for none.
	 */
	public void setMgmtVid(Integer vid) {
	    // Inverse of getMgmtVid: 0 is sent as "NONE", and null is passed through unchanged.
	    if(vid!=null)
	    {
		if(vid.intValue()==0)
	      addSetCall((Field) getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), "NONE");
		else
			addSetCall((Field) getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), vid.toString());
	    }else
	    	addSetCall((Field) getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), null);
	}

	/**
	 * Gets the update command.
	 *
	 * @return the update command
	 */
	protected MetaLightCommand getUpdateCommand() {
	  return new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
	}

	/**
	 * Gets the refresh command.
	 *
	 * @return the refresh command
	 */
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE);
	}

	/**
	 * Gets the properties, chosen by the features the product supports.
	 *
	 * @return the properties
	 */
	public Map getProperties() {
  	ProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Feature checks run in this order and the first match wins. When none is supported, this
		// returns null.
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
			return properties50;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
			return properties3000;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
			return properties100e;
		else
			return null;
	}

	/**
	 * Refreshes (retrieves data).
	 */
	public void refresh() {
		// The base refresh runs first; enabled entities are refreshed only from here.
		super.refresh();

		/* Retrieving enabled entities only on bridge refresh */
		getMetaLightNE().refreshEnabledEntities();
	}

	/**
	 * Gets the ping.
	 *
	 * @return The ping.
	 */
  public Ping getPing() {
    return ping;
  }

  public void destroy()
  {
  	// Ping is destroyed before this object unregisters itself, and getPing() returns null
  	// afterwards.
  	ping.destroy();
  	ping = null;
  	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    super.destroy();
  }
	/**
	 * Ping run from the bridge. getUpdateCommand sends PING with the queued fields, and results
	 * are applied from PING autonomous reports.
	 */
	public static class Ping extends ConfigurableAgentEntity  {

		 /** Address value that targets the peer. */
     public static final String PEER_ADDR = "PEER";
		 /** Address value that targets the local host. */
     public static final String LOCALHOST_ADDR = "LOCALHOST";
     public static final String DEFAULT_ADDR = PEER_ADDR;
     public static final Integer DEFAULT_COUNT = new Integer(3);
     /**
      * Count limits for a ping, 1 to 1000.
      */
     public static final int MAX_COUNT = 1000;
     public static final int MIN_COUNT = 1;

    private static Map prop100e = new HashMap();
    /** The IP address */
    private String addr;

    /** The status. */
    private com.selsaVo.mlenum.PingStatus status;

    /** The ping size. */
    private Integer size;

    /** The ping time. */
    private Integer time;

    /** The number of pings. */
    private Integer count;
    
    /**
     * Kept so that destroy() removes the same listener that was added.
     */
    private AutonomousClient client;

		static {
			try {
				associateProperty(EthBridgeProperty.PING_IP,     "addr");
				associateProperty(EthBridgeProperty.PING_STATUS, "status");
				associateProperty(EthBridgeProperty.PING_SIZE,   "size");
				associateProperty(EthBridgeProperty.PING_TIME,   "time");
				associateProperty(EthBridgeProperty.PING_COUNT,  "count");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the ForwardDB fields not found");
			}
		}

		private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
			Field field = (bridgePingClass == null
							? (bridgePingClass = classForName("com.selsaVo.metalight.Bridge$Ping")) : bridgePingClass)
							.getDeclaredField(fieldName);
			field.setAccessible(true);
			prop100e.put(prop, field);
		}

		/**
		 * Private, so only Bridge creates it.
		 */
		private Ping(final MetaLightNE ne) {
			super(null, ne);
			// This listener accepts every message and does the SID and report filtering in
			// notifyNewAutonomous.
			ne.getInterface().getAutonomousDispatcher().addClient(client = new AutonomousClient() {
				public boolean accept(TL1Autonomous msg) {
					return true;
				}

				public void notifyNewAutonomous(TL1Autonomous msg) {
					if (msg.getSid().equals(ne.getTID()) && msg.getReport() == AutonomousReport.PING) {
						// Copies the report fields into this object, then fires a change event.
						msg.getLine().applyProperties(Ping.this, getProperties());
						entityChanged = true;
						manageEvents();
					}
				}
			});
		}

		public void destroy() {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
			super.destroy();
		}
		/**
		 * Gets the IP address.
		 *
		 * @return the IP address
		 */
		public String getAddress() {
			return addr;
		}

		/**
		 * Sets the address.
		 *
		 * @param addr
		 *            the address
		 */
		public void setAddress(String addr) {
			addSetCall(getField("addr"), addr);
		}

		/**
		 * Gets the status.
		 *
		 * @return PingStatus the status
		 */
		public PingStatus getStatus() {
			return status;
		}

		/**
		 * Gets the ping size.
		 *
		 * @return the ping size
		 */
		public Integer getSize() {
			return size;
		}

		/**
		 * Gets the ping time.
		 *
		 * @return the ping time
		 */
		public Integer getTime() {
			return time;
		}

		/**
		 * Sets the count of pings.
		 */
		public void setCount(Integer count) {
			addSetCall(getField("count"), count);
		}

		/**
		 * Gets the update command.
		 */
		public MetaLightCommand getUpdateCommand() {
			return new MetaLightCommand(CommandVerb.PING);
		}

		/**
		 * Gets the refresh command.
		 */
		public MetaLightCommand getRefreshCommand() {
			// No refresh command: the state here comes only from autonomous reports.
			return null;
		}

		/**
		 * Refreshes (retrieves data).
		 */
		public void refresh() {
		}

		/**
		 * Gets the properties.
		 *
		 * @return the properties
		 */
		public Map getProperties() {
			return prop100e;
		}

		public void cancel() {
			// Same hand-off to TL1Worker as the other TL1 calls, so the event thread never waits
			// on the reply.
			if(SwingUtilities.isEventDispatchThread()) {
				TL1Worker.invokeLater(
						new Runnable() {
							public void run() {
								cancel();
							}
						}
				);
				return;
			}
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.PING);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (TL1ErrorException e) {
				// An SNVS error reply is ignored; any other TL1 error is rethrown.
				if(e.getTL1Error().getErrorCode() != ErrorCode.SNVS)
					throw e;
			}
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error so it can be used in static initializers without a checked
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	private static Class bridgePingClass;
}

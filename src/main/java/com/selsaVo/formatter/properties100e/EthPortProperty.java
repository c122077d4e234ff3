package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This class describes properties used for ETHPORT element.
 */
public class EthPortProperty extends Property
{

	/**
	 * Constructor for properties that have both a command position and a response position, e.g.
	 * MODE at command position 6 and response position 1. Both constructors are private, so the
	 * constants below are the only instances.
	 */
	private EthPortProperty(TL1Position cmdPos, TL1Position resPos, Class type)
	{
		// The command position comes before the response position. Swapping the two TL1Position
		// arguments in a constant compiles, but it moves the field.
		super(cmdPos, resPos, type);
	}

	/**
	 * Constructor for properties that have only a response position. The counters, the
	 * actual-value fields (AMODE, AMDI, AFLOWCTRL), the report fields and SN use this one.
	 */
	private EthPortProperty(TL1Position resPos, Class type)
	{
		super(resPos,type);
	}

	// Cached value classes, resolved lazily on first use.
	static Class ethModeClass;
	
	/**
	 * These caches have no initializer and stay null until the first constant that needs each one
	 * assigns it. Static initializers run in textual order. If a cache were moved below the
	 * constants and given "= null", it would be reset after being filled, and the next use would
	 * call loadClass again.
	 */
	static Class boolYNClass;
	
	/**
	 * Only PRIORITY refers to this cache, so it is filled once and never read back.
	 */
	static Class ethPriorityClass;
	
	/**
	 * Only FACILITY refers to this cache.
	 */
	static Class facilityClass;
	
	/**
	 * Only AID refers to this cache.
	 */
	static Class aidClass;
	
	/**
	 * Shared by all the frame and byte counters, SN, RXAVRBW and TXAVRBW. The first of these,
	 * RX_FRAMES, loads java.lang.Long, and every later one reuses it.
	 */
	static Class longClass;
	
	/**
	 * Only PORT_TYPE refers to this cache.
	 */
	static Class portTypeClass;

	/**
	 * Shared by MDI, AMDI and REPT_AMDI. MDI fills it and the other two reuse it.
	 */
	static Class mdiTypeClass;

	/**
	 * Shared by MAC, TIMESTAMP and REPT_SST. MAC fills it.
	 */
	static Class stringClass;

	/**
	 * Only SCHEDULE refers to this cache.
	 */
	static Class schedulerTypeClass;

	/**
	 * Only QOS refers to this cache. The caches are package-private and not final, so other code
	 * in this package can reassign them. That affects only constants initialized afterwards,
	 * because each constant keeps the Class it was built with.
	 */
	static Class qoSTypeClass;
	
	/**
	 * Ethernet port operation mode.
	 */
	public static final EthPortProperty MODE = new EthPortProperty(
		new TL1Position(6, "MODE"), new TL1Position(1, "MODE"), 
		(ethModeClass == null) ? (ethModeClass = loadClass("com.selsaVo.mlenum.EthMode"))
					   : ethModeClass);

	/**
	 * Actual operation mode.
	 */
	public static final EthPortProperty AMODE = new EthPortProperty(
		new TL1Position(1, "AMODE"), 
		(ethModeClass == null) ? (ethModeClass = loadClass("com.selsaVo.mlenum.EthMode"))
					   : ethModeClass);

	/**
	 * Type of the Ethernet MDI.
	 */
	public static final EthPortProperty MDI = new EthPortProperty(
		new TL1Position(6, "MDI"), new TL1Position(1, "MDI"), 
		(mdiTypeClass == null) ? (mdiTypeClass = loadClass("com.selsaVo.mlenum.MDIType"))
					   : mdiTypeClass);

	/**
	 * Actual type of the Ethernet MDI.
	 */
	public static final EthPortProperty AMDI = new EthPortProperty(
		new TL1Position(1, "AMDI"), 
		(mdiTypeClass == null) ? (mdiTypeClass = loadClass("com.selsaVo.mlenum.MDIType"))
					   : mdiTypeClass);

	/**
	 * Ethernet flow control.
	 */
	public static final EthPortProperty FLOWCTRL = new EthPortProperty(
		new TL1Position(6, "FLOWCTRL"), new TL1Position(1, "FLOWCTRL"), 
		(boolYNClass == null) ? (boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN"))
					  : boolYNClass);

	/**
	 * Actual flow control.
	 */
	public static final EthPortProperty AFLOWCTRL = new EthPortProperty(
		new TL1Position(1, "AFLOWCTRL"), 
		(boolYNClass == null) ? (boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN"))
				      : boolYNClass);

	/**
	 * Port priority.
	 */
	public static final EthPortProperty PRIORITY = new EthPortProperty(
		new TL1Position(6, "PRIO"), new TL1Position(1, "PRIO"), 
		(ethPriorityClass == null) ? (ethPriorityClass = loadClass("com.selsaVo.mlenum.EthPriority"))
					   : ethPriorityClass);

	/**
	 * Active MAC learning mode on bridge periphery port.
	 */
	public static final EthPortProperty LEARN = new EthPortProperty(
		new TL1Position(6, "LEARN"), new TL1Position(1, "LEARN"), 
		(boolYNClass == null) ? (boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN"))
					  : boolYNClass);

	/**
	 * Queue priority scheduling algorithm.
	 */
	public static final EthPortProperty SCHEDULE = new EthPortProperty(
		new TL1Position(6, "SCHEDULE"), new TL1Position(1, "SCHEDULE"), 
		(schedulerTypeClass == null) ? (schedulerTypeClass = loadClass("com.selsaVo.mlenum.SchedulerType"))
					     : schedulerTypeClass);

	/**
	 * Queue mapping to switch class.
	 */
	public static final EthPortProperty QOS = new EthPortProperty(
		new TL1Position(6, "QOS"),new  TL1Position(1, "QOS"), 
		(qoSTypeClass == null) ? (qoSTypeClass = loadClass("com.selsaVo.mlenum.QoSType"))
				       : qoSTypeClass);

	/**
	 * Mac address that belongs to the eth port.
	 */
	public static final EthPortProperty MAC = new EthPortProperty(
		new TL1Position(1, "MAC"), 
		(stringClass == null) ? (stringClass = loadClass("java.lang.String"))
				      : stringClass);

	/**
	 * Facility of ethernet port.
	 */
	public static final EthPortProperty FACILITY = new EthPortProperty(
		new TL1Position(2, 0), new TL1Position(0, 0), 
		(facilityClass == null) ? (facilityClass = loadClass("com.selsaVo.mlenum.Facility"))
					: facilityClass);

	/**
	 * Aid of ethernet port.
	 */
	public static final EthPortProperty AID = new EthPortProperty(
		new TL1Position(2, 0), new TL1Position(0, 0), 
		(aidClass == null) ? (aidClass = loadClass("com.selsaVo.mlenum.Aid"))
				   : aidClass);

	/**
	 * Received frames from the ethernet lan number.
	 */
	public static final EthPortProperty RX_FRAMES = new EthPortProperty(
		new TL1Position(1, "RXFRAMES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Received bytes from the ethernet lan number.
	 */
	public static final EthPortProperty RX_BYTES = new EthPortProperty(
		new TL1Position(1, "RXBYTES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Discarded plane ethernet frames (no buffer).
	 */
	public static final EthPortProperty RX_DISCARDS = new EthPortProperty(
		new TL1Position(1, "RXDISCARDS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames with crc error.
	 */
	public static final EthPortProperty RX_ERRCRC = new EthPortProperty(
		new TL1Position(1, "RXERRCRC"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames with align error.
	 */
	public static final EthPortProperty RX_ERRALIGN = new EthPortProperty(
		new TL1Position(1, "RXERRALIGN"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames which is shorter than 64 bytes.
	 */
	public static final EthPortProperty RX_ERRUNDER = new EthPortProperty(
		new TL1Position(1, "RXERRUNDER"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames which are longer than maximum allowed size,
	 * plus notice for local tagged frames.
	 */
	public static final EthPortProperty RX_ERROVER = new EthPortProperty(
		new TL1Position(1, "RXERROVER"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Transmitted frames from the ethernet lan number.
	 */
	public static final EthPortProperty TX_FRAMES = new EthPortProperty(
		new TL1Position(1, "TXFRAMES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Transmitted bytes from the ethernet lan number.
	 */
	public static final EthPortProperty TX_BYTES = new EthPortProperty(
		new TL1Position(1, "TXBYTES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Error transmit frames.
	 */
	public static final EthPortProperty TX_ERRORS = new EthPortProperty(
		new TL1Position(1, "TXERRORS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Buffer allocation failures.
	 */
	public static final EthPortProperty TX_DISCARDS = new EthPortProperty(
		new TL1Position(1, "TXDISCARDS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Late collisions plus excessive collisions.
	 */
	public static final EthPortProperty COLLISIONS = new EthPortProperty(
		new TL1Position(1, "COLLISIONS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Received frames from local lan number.
	 */
	public static final EthPortProperty LANRX_FRAMES = new EthPortProperty(
		new TL1Position(1, "LANRXFRAMES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Received bytes from local lan number.
	 */
	public static final EthPortProperty LANRX_BYTES = new EthPortProperty(
		new TL1Position(1, "LANRXBYTES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Discarded plane ethernet frames (no buffer).
	 */
	public static final EthPortProperty LANRX_DISCARDS = new EthPortProperty(
		new TL1Position(1, "LANRXDISCARDS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames with crc error.
	 */
	public static final EthPortProperty LANRX_ERRCRC = new EthPortProperty(
		new TL1Position(1, "LANRXERRCRC"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames with align error.
	 */
	public static final EthPortProperty LANRX_ERRALIGN = new EthPortProperty(
		new TL1Position(1, "LANRXERRALIGN"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames which is shorter than 64 bytes.
	 */
	public static final EthPortProperty LANRX_ERRUNDER = new EthPortProperty(
		new TL1Position(1, "LANRXERRUNDER"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames which is longer than the maximum allowed size.
	 */
	public static final EthPortProperty LANRX_ERROVER = new EthPortProperty(
		new TL1Position(1, "LANRXERROVER"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Transmitted frames from local lan number.
	 */
	public static final EthPortProperty LANTX_FRAMES = new EthPortProperty(
		new TL1Position(1, "LANTXFRAMES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Transmitted bytes from local lan number.
	 */
	public static final EthPortProperty LANTX_BYTES = new EthPortProperty(
		new TL1Position(1, "LANTXBYTES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Error transmit frames.
	 */
	public static final EthPortProperty LANTX_ERRORS = new EthPortProperty(
		new TL1Position(1, "LANTXERRORS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Buffer allocation failures.
	 */
	public static final EthPortProperty LANTX_DISCARDS = new EthPortProperty(
		new TL1Position(1, "LANTXDISCARDS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Late collisions plus excessive collisions.
	 */
	public static final EthPortProperty LANCOLLISIONS = new EthPortProperty(
		new TL1Position(1, "LANCOLLISIONS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Received frames from wan lan number.
	 */
	public static final EthPortProperty WANRX_FRAMES = new EthPortProperty(
		new TL1Position(1, "WANRXFRAMES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Received bytes from wan lan number.
	 */
	public static final EthPortProperty WANRX_BYTES = new EthPortProperty(
		new TL1Position(1, "WANRXBYTES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Discarded plane ethernet frames (no buffer).
	 */
	public static final EthPortProperty WANRX_DISCARDS = new EthPortProperty(
		new TL1Position(1, "WANRXDISCARDS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames with crc error.
	 */
	public static final EthPortProperty WANRX_ERRCRC = new EthPortProperty(
		new TL1Position(1, "WANRXERRCRC"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames with align error.
	 */
	public static final EthPortProperty WANRX_ERRALIGN = new EthPortProperty(
		new TL1Position(1, "WANRXERRALIGN"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames which is shorter than 64 bytes.
	 */
	public static final EthPortProperty WANRX_ERRUNDER = new EthPortProperty(
		new TL1Position(1, "WANRXERRUNDER"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Frames which is longer than maximum allowed size,
	 * plus notice for local tagged frames.
	 */
	public static final EthPortProperty WANRX_ERROVER = new EthPortProperty(
		new TL1Position(1, "WANRXERROVER"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Transmitted frames from wan lan number.
	 */
	public static final EthPortProperty WANTX_FRAMES = new EthPortProperty(
		new TL1Position(1, "WANTXFRAMES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Transmitted bytes from wan lan number.
	 */
	public static final EthPortProperty WANTX_BYTES = new EthPortProperty(
		new TL1Position(1, "WANTXBYTES"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Error transmit frames.
	 */
	public static final EthPortProperty WANTX_ERRORS = new EthPortProperty(
		new TL1Position(1, "WANTXERRORS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Buffer allocation failures.
	 */
	public static final EthPortProperty WANTX_DISCARDS = new EthPortProperty(
		new TL1Position(1, "WANTXDISCARDS"), 
		(longClass == null) ? (longClass = loadClass("java.lang.Long"))
				    : longClass);

	/**
	 * Serial number of the hw card, defined here as long(64bits).
	 */
	public static final EthPortProperty SN = new EthPortProperty(
		 new TL1Position(1, 0),
		 (longClass == null) ? (longClass = loadClass("java.lang.Long"))
				 : longClass);
	
	/**
	 * Physical port type.
	 */
	public static final EthPortProperty PORT_TYPE = new EthPortProperty(
		new TL1Position(5, 0), new TL1Position(2, 0), 
		(portTypeClass == null) ? (portTypeClass = loadClass("com.selsaVo.mlenum.PortType"))
					: portTypeClass);

	/**
	 * Average rx data rate on port.
	 */
	public static final EthPortProperty RXAVRBW = new EthPortProperty(
		new TL1Position(3,"RXAVRBW"),
		(longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass
	);
	
	/**
	 * Average tx data rate on port.
	 */
	public static final EthPortProperty TXAVRBW = new EthPortProperty(
			new TL1Position(3,"TXAVRBW"),
			(longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass
			);
	
	/**
	 * Timestamp field of a report.
	 */
	public static final EthPortProperty TIMESTAMP = new EthPortProperty(new TL1Position(4,0), 
			(stringClass==null)?(stringClass=loadClass("java.lang.String")) : stringClass);
	
	/**
	 * Service affecting state property.
	 */
	public static final EthPortProperty REPT_SST = new EthPortProperty(new TL1Position(2,0),
			(stringClass==null)?(stringClass=loadClass("java.lang.String")) : stringClass);
	
	/**
	 * Actual Eth mode
	 */
	public static final EthPortProperty REPT_AMODE = new EthPortProperty(
			new TL1Position(1, 0), (ethModeClass == null) ? 
					(ethModeClass = loadClass("com.selsaVo.mlenum.EthMode")) : ethModeClass
	);

	/**
	 * Actual Flow control status.
	 */
	public static final EthPortProperty REPT_AFLOWCTRL = new EthPortProperty(
			new TL1Position(1, 1), (boolYNClass == null) ? 
					(boolYNClass = loadClass("com.selsaVo.mlenum.BoolYN")) : boolYNClass
	);

	/**
	 * Actual MDI.
	 */
	public static final EthPortProperty REPT_AMDI = new EthPortProperty(
			new TL1Position(1, 2), (mdiTypeClass == null) ? 
					(mdiTypeClass = loadClass("com.selsaVo.mlenum.MDIType")) : mdiTypeClass
	);

	/**
	 * Resolves a value class by name while the constants are being initialized. The checked
	 * ClassNotFoundException is turned into NoClassDefFoundError because a static field
	 * initializer cannot throw a checked exception.
	 */
	static Class loadClass(String className)
	{
		try
		{
			// Class.forName loads and initializes the named class through this class's loader. A
			// missing or misspelled value class therefore fails while EthPortProperty itself is
			// being initialized, not later when a property's type is used.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Because this is an Error, class initialization lets it through unwrapped.
			// EthPortProperty is then left unusable, and every later reference to it fails with
			// NoClassDefFoundError as well. Only the message of the original exception is carried
			// over.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

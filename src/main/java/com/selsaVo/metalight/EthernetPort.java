/*
 * Models one Ethernet port of an NE as an entity whose fields are filled by reflection. Two static
 * maps tie each TL1 property to a private field: one for retrieve replies, which getProperties
 * returns, and one for autonomous ETH reports. The constructor registers the port with the NE's
 * autonomous dispatcher. accept narrows incoming reports to this NE and AID, and
 * notifyNewAutonomous then either writes the report's values into the fields or refreshes alarms.
 * Each port owns an EthernetStatistics for the same AID, created with the port and destroyed with
 * it.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties100e.EthPortProperty;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.MDIType;
import com.selsaVo.mlenum.QoSType;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * An Ethernet port (ETH-n, COLAN, GBE-n, CPE-n, ETHCPE-n-p). Its configured and actual
 * (auto-negotiated) settings come from RTRV-ETH and from ETH reports; EVT ETH reports refresh its
 * alarms. It owns the port's Ethernet statistics.
 */
public class EthernetPort extends AlarmedAgentEntity implements AutonomousClient
{
	/**
	 * Property-to-Field map for full retrieve replies; every port shares it.
	 */
	private static HashMap properties = new HashMap();
	/**
	 * Lists only SST and the three actual (auto) settings, so an ETH report offers applyValues
	 * none of the configured fields such as mode, MDI, flow control, priority, learning, schedule,
	 * QoS or MAC.
	 */
	private static HashMap rept_properties = new HashMap();

	static Class ethernetPortClass;

	static
	{
		// SST maps to the inherited sstField in both maps, under a different property key for
		// reports.
		properties.put(Property.SST, sstField);
		rept_properties.put(EthPortProperty.REPT_SST, sstField);
		// A field name that matches no declared field throws InternalSoftwareException during
		// class initialization, so the class fails to load instead of silently dropping a
		// property.
		try
		{
			associateProperty(properties, EthPortProperty.MODE, "mode");
			associateProperty(properties, EthPortProperty.AMODE, "autoMode");
			associateProperty(properties, EthPortProperty.MDI, "mdi");
			associateProperty(properties, EthPortProperty.AMDI, "autoMDI");
			associateProperty(properties, EthPortProperty.FLOWCTRL, "flowControl");
			associateProperty(properties, EthPortProperty.AFLOWCTRL, "autoFlowControl");
			associateProperty(properties, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties, EthPortProperty.LEARN, "learning");
			associateProperty(properties, EthPortProperty.SCHEDULE, "schedule");
			associateProperty(properties, EthPortProperty.QOS, "qos");
			associateProperty(properties, EthPortProperty.MAC, "mac");

			associateProperty(rept_properties, EthPortProperty.REPT_AMODE, "autoMode");
			associateProperty(rept_properties, EthPortProperty.REPT_AFLOWCTRL, "autoFlowControl");
			associateProperty(rept_properties, EthPortProperty.REPT_AMDI, "autoMDI");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}

	private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException
	{
		// The class object is resolved once and cached in ethernetPortClass. getDeclaredField
		// finds only fields declared in this class, and setAccessible lets the reflective writes
		// reach the private fields.
		Field field = (ethernetPortClass == null ? ethernetPortClass = classForName("com.selsaVo.metalight.EthernetPort") : ethernetPortClass).getDeclaredField(fieldName);
		field.setAccessible(true);
		map.put(prop, field);
	}

	private EthMode mode;
	private EthMode autoMode;
	private MDIType mdi;
	private MDIType autoMDI;
	private BoolYN flowControl;
	private BoolYN autoFlowControl;
	private EthPriority priority;
	private BoolYN learning;
	private SchedulerType schedule;
	private QoSType qos;
	private String mac;

	/**
	 * Set in the constructor and cleared to null by destroy, so getEthernetStatistics returns null
	 * after destroy.
	 */
	private EthernetStatistics statistics;

	/**
	 * Registers for autonomous reports; destroy removes the registration.
	 */
	public EthernetPort(EthAid aid, MetaLightNE ne)
	{
		super(aid, ne);
		// The statistics use this port's AID, so they read the counters of the same port.
		statistics = new EthernetStatistics(aid, ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	public EthernetPort(int idx, MetaLightNE ne)
	{
		this(EthAid.Eth(idx), ne);
	}

	public void destroy()
	{
		// Deregisters first, the reverse of the constructor's order, before the statistics and the
		// inherited state are torn down.
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		statistics.destroy();
		statistics = null;
		super.destroy();
	}

	/**
	 * ETH and EVT ETH reports from this NE that name this port.
	 */
	public boolean accept(TL1Autonomous message)
	{
		// The AID test uses ==, so it matches only when the report line yields the same AID object
		// that getAID() returns.
		return message.getSid().equals(getMetaLightNE().getTID()) &&
			(message.getReport() == AutonomousReport.ETH || message.getReport() == AutonomousReport.EVT_ETH) &&
			message.getLine().getEthPropertyValue(Property.ENTITY) == getAID();
	}

	/**
	 * An ETH report carries the actual mode, flow control, MDI and the SST; an EVT ETH report
	 * only triggers an alarm refresh.
	 */
	public void notifyNewAutonomous(TL1Autonomous message)
	{
		if(message.getReport() == AutonomousReport.ETH)
		{
			// The applyValues result is kept in the inherited entityChanged flag before
			// manageEvents runs.
			entityChanged = message.getLine().applyValues(this, rept_properties, false);
			manageEvents();
		}
		else refreshAlarms();
	}

	public EthMode getMode()
	{
		return mode;
	}

	public EthMode getAutoMode()
	{
		return autoMode;
	}

	public MDIType getMDI()
	{
		return mdi;
	}

	public MDIType getAutoMDI()
	{
		return autoMDI;
	}

	public BoolYN getFlowControl()
	{
		return flowControl;
	}

	public BoolYN getAutoFlowControl()
	{
		return autoFlowControl;
	}

	public EthPriority getPriority()
	{
		return priority;
	}

	public BoolYN getLearning()
	{
		return learning;
	}

	public SchedulerType getSchedule()
	{
		return schedule;
	}

	public QoSType getQos()
	{
		return qos;
	}

	public String getMac()
	{
		return mac;
	}

	/**
	 * The factory settings offered by the configuration dialog.
	 */
	public EthMode getDefaultMode()
	{
		return (EthMode)EthMode.getDefaultValue();
	}

	public MDIType getDefaultMDI()
	{
		return MDIType.MDI;
	}

	public BoolYN getDefaultFlowControl()
	{
		return BoolYN.NO;
	}

	/**
	 * With L2/L3 priorities (feature 147) OFF leaves the priority to the QoS mapping.
	 */
	public EthPriority getDefaultPriority()
	{
		// Without L2PRIO support the default is LOW.
		return getMetaLightNE().isSupported(SupportItem.L2PRIO) ? EthPriority.OFF : EthPriority.LOW;
	}

	public BoolYN getDeafultLearning()
	{
		return BoolYN.YES;
	}

	public SchedulerType getDeafultSchedule()
	{
		return SchedulerType.STRICT;
	}

	public QoSType getDeafultQos()
	{
		return (QoSType)QoSType.getDefaultValue();
	}

	public EthernetStatistics getEthernetStatistics()
	{
		return statistics;
	}

	/**
	 * The ETH ports after the first SFP offset are optical and live on an SFP module of the
	 * active SDU (only with SFP modules, feature 93).
	 */
	public boolean needSFP()
	{
		// Example: with getFirstSfpOffset() at 2, ETH-3 needs an SFP and ETH-2 does not; ports
		// with any other prefix never do.
		return getMetaLightNE().isSupported(SupportItem.SFP_CARD) && getAID().getPrefix() == AIDPrefix.ETH &&
			getAID().getIndexes()[0] > getMetaLightNE().getFirstSfpOffset();
	}

	/**
	 * The SFP module this port sits on (see SFP.getEthernetPort); null if needSFP() is false.
	 */
	public SFP getSFP()
	{
		// The SFP index is the port index minus the offset, so with an offset of 2, ETH-3 maps to
		// SFP 1 in the active SDU's slot.
		return needSFP() ? getMetaLightNE().getSFP(getMetaLightNE().getActiveSDU().getSlotIndex(),
			getAID().getIndexes()[0] - getMetaLightNE().getFirstSfpOffset()) : null;
	}

	/**
	 * Restarts the port (INIT-ETH); the caller refreshes it afterwards.
	 */
	public void init()
	{
		// The command carries only the verb and the AID and is executed on the caller's thread; no
		// field of the port changes here.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAID());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	public Map getProperties()
	{
		return properties;
	}

	public Class getSSTClass()
	{
		// The SST values of a port are handled as strings.
		return String.class;
	}
}

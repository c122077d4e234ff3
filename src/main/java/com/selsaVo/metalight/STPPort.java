/*
 * Models the spanning-tree settings of a single port, apart from any instance, addressed by its
 * AID. A static map ties STPProperty keys to its fields so that reply lines and setters work by
 * key. Edge port, link type and enabled state are the writable settings; the rest hold actual
 * values. Any autonomous notification leads to a full refresh, and initStpData sends a separate
 * INIT STP DATA command for the port.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.STPProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.mlenum.StpLinkType;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class STPPort extends ConfigurableAgentEntity implements AutonomousClient
{
	/**
	 * Shared by all STPPort objects and filled once in the static block with one Field per
	 * property.
	 */
	private static final Map properties = new HashMap();

	BoolYN stpEnabled;
	BoolYN edgePort;
	StpLinkType linkType;
	BoolYN actualEdgePort;
	StpLinkType actualLinkType;
	STPTypes actualPortType;

	static
	{
		try
		{
			associateProperty(properties, STPProperty.INSTANCE_PORT_ENABLED,
					"stpEnabled");
			associateProperty(properties, STPProperty.EDGEPORT, "edgePort");
			associateProperty(properties, STPProperty.LINKTYPE, "linkType");
			associateProperty(properties, STPProperty.AEDGEPORT,
					"actualEdgePort");
			associateProperty(properties, STPProperty.ALINKTYPE,
					"actualLinkType");
			// The protocol version property is read into the field named actualPortType.
			associateProperty(properties, STPProperty.APROTVERSION,
					"actualPortType");

		} catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException(
					"One of the STPPort fields not found");
		}
	}

	public STPPort(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}

	private static void associateProperty(Map properties, Property prop,
			String fieldName) throws NoSuchFieldException
	{
		if (stpPortClass == null)
		{
			stpPortClass = loadClass("com.selsaVo.metalight.STPPort");
		}
		AccessibleObject ao = stpPortClass.getDeclaredField(fieldName);
		ao.setAccessible(true);
		properties.put(prop, ao);
	}

	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		// A notification re-reads this port's values through the refresh command, although accept
		// returns false.
		refresh();
	}

	public boolean accept(TL1Autonomous msg)
	{
		return false;
	}

	public BoolYN getEdgePort()
	{
		return edgePort;
	}

	public BoolYN getActualEdgePort()
	{
		return actualEdgePort;
	}

	public StpLinkType getlinkType()
	{
		return linkType;
	}

	public StpLinkType getActualLinkType()
	{
		return actualLinkType;
	}

	public STPTypes getActualPortType()
	{
		return actualPortType;
	}

	public BoolYN getStpEnabled()
	{
		return stpEnabled;
	}

	public void setEdgePort(BoolYN edgePort)
	{
		addSetCall((Field) getProperties().get(STPProperty.EDGEPORT), edgePort);
	}

	public void setLinkType(StpLinkType linkType)
	{
		addSetCall((Field) getProperties().get(STPProperty.LINKTYPE), linkType);
	}

	public void setEnabled(BoolYN enabled)
	{
		// Writes the stpEnabled field through its INSTANCE_PORT_ENABLED key.
		addSetCall((Field) getProperties().get(STPProperty.INSTANCE_PORT_ENABLED), enabled);
	}

	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
				CommandModifier.STP, CommandModifier.PORT);
		// Addresses the edit to this port's AID.
		cmd.setAidWithoutChangeModifier(getAID());
		return cmd;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.STP, CommandModifier.PORT);
		cmd.setAidWithoutChangeModifier(getAID());
		return cmd;
	}

	public Map getProperties()
	{
		return properties;
	}

	public void initStpData()
	{
		// Sends INIT STP DATA straight to this port with the entity's timeout. Unlike the setters,
		// it queues nothing through addSetCall and does not read the response.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STP, CommandModifier.DATA);
		cmd.setAidWithoutChangeModifier(getAID());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
	}

	/**
	 * Has no initializer, so the class set during the static block is kept.
	 */
	static Class stpPortClass;

	static Class loadClass(String className)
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

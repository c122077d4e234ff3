/*
 * Holds one environmental alarm input's notification code, alarm type and description, read and
 * written through reflected fields keyed by EnvAlarmProperty. The setters and clear only queue set
 * calls. The element is queried with RTRV ATTR and updated with SET ATTR on this AID. The type is
 * kept as a String and turned into an EnvAlmType only when it is read.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties100e.EnvAlarmProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EnvAlmType;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarm extends ConfigurableAgentEntity
{
	private static HashMap properties = new HashMap();

	private NotificationCode code;
	private String type;
	private String desc;

	static
	{
		try
		{
			associateProperty(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
			associateProperty(properties, EnvAlarmProperty.ALM_TYPE, "type");
			associateProperty(properties, EnvAlarmProperty.DESCRIPTION, "desc");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}
	static Class environmentalAlarmClass;

	private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException
	{
		// The fields are private, so setAccessible is needed before the map can fill them.
		Field field = (environmentalAlarmClass == null ? environmentalAlarmClass = classForName("com.selsaVo.metalight.EnvironmentalAlarm") : environmentalAlarmClass).getDeclaredField(fieldName);
		field.setAccessible(true);

		properties.put(prop, field);
	}

	public EnvironmentalAlarm(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}

	public EnvAlmType getAlarmType()
	{
		// Null or empty text yields null rather than being passed to valueOf.
		return type != null && type.length() > 0 ? (EnvAlmType)EnvAlmType.valueOf(type) : null;
	}

	public NotificationCode getNotificationCode()
	{
		return code;
	}

	public boolean isAssigned()
	{
		// Either a type or a code is enough for the input to count as assigned.
		return getAlarmType() != null || getNotificationCode() != null;
	}

	public String getDescription()
	{
		return desc;
	}

	public void setNotificationCode(NotificationCode code)
	{
		addSetCall(getField("code"), code);
	}

	public void setDescription(String desc)
	{
		addSetCall(getField("desc"), desc);
	}

	public void setAlarmType(EnvAlmType type)
	{
		// Stored as text to match the String field; a null type queues null.
		addSetCall(getField("type"), type != null ? type.toString() : null);
	}

	/**
	 * Queues three separate null set calls, one for each field.
	 */
	public void clear()
	{
		addSetCall(getField("code"), null);
		addSetCall(getField("desc"), null);
		addSetCall(getField("type"), null);
	}

	protected MetaLightCommand getUpdateCommand()
	{
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAID());
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, getAID());
	}

	public Map getProperties()
	{
		return properties;
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

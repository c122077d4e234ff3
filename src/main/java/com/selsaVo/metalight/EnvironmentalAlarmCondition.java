/*
 * Represents an active environmental alarm condition raised against a configurable entity. The
 * fields it fills are declared on AlarmCondition. Its static map links the EnvAlarmProperty keys
 * for type, code, and the reported description, date and time to those fields. The condition type
 * is derived from the type text, and toString builds a one-line report.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties100e.EnvAlarmProperty;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.EnvAlmType;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarmCondition extends AlarmCondition
{
	private static HashMap properties = new HashMap();
	private static HashMap propertiesREPT = new HashMap();
	
	static
	{
		try
		{
			//Properties required for normal operation
			associatePropertyToField(properties, EnvAlarmProperty.ALM_TYPE, "type");
			associatePropertyToField(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");

			//Properties that are brought in after a REPT ALM COND
			associatePropertyToField(properties, EnvAlarmProperty.REPT_DESCRIPTION, "description");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_DATE, "date");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_TIME, "time");
		}
		catch(NoSuchFieldException err)
		{
			throw new InternalSoftwareException("One or more EnvironmentalAlarmCondition fields not found !");
		}
	}
	static Class alarmConditionClass;

	private static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException
	{
		// The lookup is on AlarmCondition because getDeclaredField does not see inherited fields.
		AccessibleObject target = (alarmConditionClass == null ? alarmConditionClass = classForName("com.selsaVo.metalight.AlarmCondition") : alarmConditionClass).getDeclaredField(fieldName);
		target.setAccessible(true);

		map.put(prop, target);
	}

	EnvironmentalAlarmCondition(ConfigurableAgentEntity entity)
	{
		super(entity);
	}

	public ConditionType getConditionType()
	{
		// Relies on type being set; the text is converted to an EnvAlmType on each call.
		return EnvAlmType.valueOf(type);
	}

	public Map getProperties()
	{
		return properties;
	}

	public Map getPropertiesREPT()
	{
		return properties;
	}

	public String toString()
	{
		String ent =  entity == null? " Unknown " : entity.getAID().toString();
		// Without an entity or NE the label is Unknown; without an interface it is CO or RT,
		// chosen by the NE's class; otherwise it is the TID.
		String ne = (entity == null || entity.getMetaLightNE() == null)?" Unknown ":
			(entity.getMetaLightNE().getInterface() == null)?(entity.getMetaLightNE() instanceof COMetaLightNE ? " CO " : " RT "):entity.getMetaLightNE().getTID();
		return 
			"Environmental Alarm for " + ent + 
			" at " + ne  + ":" +
			" " + code + " " + type + " " + date + "," + time + " " + description;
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

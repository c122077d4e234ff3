/*
 * Holds three PM counters for one HSL AID, filled by reflection from the ES, SES and UAS
 * properties of an RTRV PMSTATS response. INIT PMSTATS resets counters on the element, either for
 * this AID or for all AIDs at once. No update command is offered, so apart from resets the
 * counters are only read.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties100e.HSLProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Represents TL1 performance monitoring statistics for a hsl
 *
 */
public class HslPmStatistics extends ConfigurableAgentEntity
{
	/**
	 * Shared by every instance; maps each HSL property to the counter field it fills.
	 */
	protected static Map properties = new HashMap();
	
	/**
	 * Null until filled through the property map.
	 */
	protected Long esCounter;
	protected Long sesCounter;
	protected Long uasCounter;

	static
	{
		try
		{
			associateProperty(HSLProperty.ES, "esCounter");
			associateProperty(HSLProperty.SES, "sesCounter");
			associateProperty(HSLProperty.UAS, "uasCounter");
		} catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException(
				"One of the HslPmStatistics fields not found");
		}
	}

	/**
	 * Caches the class after the first lookup; setAccessible lets the protected counter fields be
	 * written by reflection.
	 */
	private static void associateProperty(Property prop, String fieldName)
		throws NoSuchFieldException
	{
		Class statisticsClass = (cachedHslPmStatisticsClass == null) ?
			(cachedHslPmStatisticsClass = classForName("com.selsaVo.metalight.HslPmStatistics")) :
			cachedHslPmStatisticsClass;
		Field field = statisticsClass.getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
	}

	/**
	 * Construct an HslPmStatistics object
	 * for the HSL identified by the
	 * given AID on the given MetaLight network element.
	 */
	public HslPmStatistics(Aid aid,
		MetaLightNE metaLight)
	{
		super(aid, metaLight);
	}
	
	public Long getEsCounter()
	{
		return esCounter;
	}
	
	public Long getSesCounter()
	{
		return sesCounter;
	}
	
	public Long getUasCounter()
	{
		return uasCounter;
	}
	
	/**
	 * Null here because these counters have no edit command.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		return null;
	}

	/**
	 * The AID type goes to the command constructor and the AID itself is set on the command.
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(
			CommandVerb.RTRV,
			CommandModifier.PMSTATS,
			getAID().getAIDType());
		cmd.setAID(getAID());
		return cmd;
	}

	/**
	 * From the Swing event thread the reset is queued to TL1Worker and comes back here off that
	 * thread. The finally refresh re-reads the counters even when INIT fails.
	 */
	public void initStatistics()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater(
				new Runnable()
				{
					public void run()
					{
						initStatistics();
					}
				});
		} else
		{
			MetaLightCommand cmd =
			new MetaLightCommand(CommandVerb.INIT,
								CommandModifier.PMSTATS,
								getAID().getAIDType());
			cmd.setAID(getAID());
			try
			{
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally
			{	
				refresh();
			}
		}
	}
	
	/**
	 * Resets counters for AIDType.ALL in one command but refreshes no instance, so existing
	 * objects keep their old values until refreshed.
	 */
	public static final void clearAllStatistics(MetaLightNE ne)
	{
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,
								CommandModifier.PMSTATS,
								AIDType.ALL);
		ne.getInterface().executeCommand(command.createTL1Command());
	}
	
	public Map getProperties()
	{
		return properties;
	}
	
	
	public String toString()
	{
		return "HslPmStatistics for " + getAID() + ": " +
			" esCounter ='" + esCounter + "'" +
			" sesCounter ='" + sesCounter + "'" +
			" uasCounter ='" + uasCounter + "'";
	}

	static Class cachedHslPmStatisticsClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so the static initializer only has to
	 * handle NoSuchFieldException.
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

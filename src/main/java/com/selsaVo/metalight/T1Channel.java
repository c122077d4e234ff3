/*
 * Models one T1 channel of a port as an alarmed agent entity whose line settings are reached
 * through reflection. The static block binds each T1PortProperty key to a declared field. The
 * setters pass that Field and the new value to the inherited addSetCall instead of assigning it,
 * so the getters show only what the field currently holds. The channel starts inaccessible.
 * refresh updates the parent's state first and then performance monitoring, but only when the NE's
 * product supports it.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties.T1PortProperty;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS1LBO;
import com.selsaVo.mlenum.DS1LineCode;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class T1Channel extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity
{
    /**
     * One map per class, shared by every channel. It must be declared above the static block
     * because static initializers run in text order and associateProperty writes into it.
     */
    private static HashMap properties = new HashMap();

    private int portIndex;
    private int channelIndex;
    private PerformanceMonitoring pm;

    static Class t1ChannelClass;
    static Class stringClass;

    static
    {
        try
	    {
		associateProperty(T1PortProperty.FMT, "ftm");
		associateProperty(T1PortProperty.LINECODE, "lineCode");
		associateProperty(T1PortProperty.LBOSET, "lbo");
	    }
        catch (NoSuchFieldException exc)
	    {
		// A misspelled field name fails class initialization here, not later when a setter looks
		// the field up.
		throw new InternalSoftwareException("One of the T1Channel fields not found");
	    }
    }

    // Maps a property to the declared field that holds its value
    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        // The Class object is resolved once and cached in t1ChannelClass for the later lookups.
        Field field = (t1ChannelClass == null ? t1ChannelClass = classForName("com.selsaVo.metalight.T1Channel") : t1ChannelClass).getDeclaredField(fieldName);
	field.setAccessible(true);
        properties.put(prop, field);
    }

    protected DS1FormatSignal ftm;
    protected DS1LineCode lineCode;
    protected DS1LBO lbo;

    public T1Channel(int portIndex, int channelIndex, MetaLightNE ne)
    {
        super(DSFacilityAid.T1(portIndex, channelIndex), ne);
	// A new channel stays inaccessible until its DS3 port changes that in
	// T3Port.updateEnabledState.
	setAccessble(false);

	this.portIndex = portIndex;
	this.channelIndex = channelIndex;

	pm = new PerformanceMonitoring(this, ne);
    }

    public int getPortIndex()
	{
	    return portIndex;
	}

    public int getChannelIndex()
	{
	    return channelIndex;
	}

    public DS1FormatSignal getFTM()
	{
	    return ftm;
	}

    public void setFTM(DS1FormatSignal ftm)
	{
	    // The field itself is not assigned here. getFTM returns whatever the field holds, which
	    // this method does not change.
	    addSetCall((Field)properties.get(T1PortProperty.FMT), ftm);
	}

    public DS1LineCode getLineCode()
	{
	    return lineCode;
	}

    public void setLineCode(DS1LineCode linecode)
	{
	    addSetCall((Field)properties.get(T1PortProperty.LINECODE), linecode);
	}

    public DS1LBO getLBOSet()
	{
	    return lbo;
	}

    public void setLBOSet(DS1LBO lbo)
	{
	    addSetCall((Field)properties.get(T1PortProperty.LBOSET), lbo);
	}


    public Map getProperties()
	{
	    // Returns the shared static map itself, so a change made by a caller affects all channels.
	    return properties;
	}

    public Class getSSTClass()
	{
	    return stringClass == null ? stringClass = classForName("java.lang.String") 
		: stringClass;
	}

    public String toString()
	{
	    // A disabled channel prints only its AID and DISABLED. Otherwise the settings and alarm
	    // status follow, then either " No Alarms" or a newline and the parent's text.
	    return getAID()+": "+ 
		(isDisabled() ? "DISABLED" : 
		 ("  FTM='"+ftm+"' LBO='"+lbo+"' Line Code='"+lineCode+"' "+
		  "Alarm Status='"+getAlarmStatus()+"'")+(getAlarmsCount() == 0 ? " No Alarms" : "\n"+super.toString()));
	    
	}

    public PerformanceMonitoring getPerformanceMonitoring()
	{
	    return pm;
	}
    
    public void refresh(boolean refreshAlarms)
	{
	    super.refresh(refreshAlarms);
	    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
		{
		    getPerformanceMonitoring().refresh();
		}
	}

    static Class classForName(String className)
	{
	    try
		{
		    return Class.forName(className);
		}
	    catch (ClassNotFoundException e)
		{
		    // Turns the checked exception into an Error, so static initializers and getters need
		    // no try block.
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

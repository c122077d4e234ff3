/*
 * Models a DS3 port with line settings, two ATM flags and a loopback, refreshed from autonomous T3
 * event reports. Setter values for the fields mapped in the static block go through addSetCall,
 * while loopback changes go out as TL1 commands at once. On a channelized NE the port drives its
 * 28 T1 channels. A change of enabled state is copied to each channel and announced in one
 * accessibility event. Disabling the port on a cross-connect NE first disables every enabled
 * channel connection. On other DS3 types the port's own connection is handled instead.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.OperateLoopBack;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.ReleaseLoopBack;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.LoopbackProperty;
import com.selsaVo.formatter.properties.T3PortProperty;
import com.selsaVo.metalight.event.AccessibilityEvent;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.DS3FormatSignal;
import com.selsaVo.mlenum.DS3LBO;
import com.selsaVo.mlenum.DS3LineCode;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class T3Port extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity, AutonomousClient
{
    /**
     * Shared by all T3 ports and declared before the static block that fills it.
     */
    protected static HashMap properties = new HashMap();

    private PerformanceMonitoring pm;

    private int portIndex;
    private DS3FormatSignal ftm;
    private DS3LineCode lineCode;
    private DS3LBO lbo;
    private LpbkType lpbkType;
    private BoolYN ATMScrambler;
    private BoolYN ATMHECCOSet;
    private Boolean prevIsEnabled;

    static Class t3PortClass;
    static Class stringClass;

    static
    {
        try
	    {
		associateProperty(T3PortProperty.LPBKTYPE, "lpbkType");
		associateProperty(T3PortProperty.FMT, "ftm");
		associateProperty(T3PortProperty.LINECODE, "lineCode");
		associateProperty(T3PortProperty.LBOSET, "lbo");
		// Both ATM fields are declared as BoolYN, so the values stored through them must be BoolYN
		// too.
		associateProperty(T3PortProperty.ATMSCRAMBLER, "ATMScrambler");
		associateProperty(T3PortProperty.ATMHECCOSET, "ATMHECCOSet");
	    }
        catch (NoSuchFieldException exc)
	    {
		throw new InternalSoftwareException("One of the T3Port fields not found");
	    }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        Field field = (t3PortClass == null ? t3PortClass = classForName("com.selsaVo.metalight.T3Port") : t3PortClass).getDeclaredField(fieldName);
	field.setAccessible(true);
        properties.put(prop, field);
    }

    public T3Port(int portIndex, MetaLightNE ne)
    {
        super(DSFacilityAid.T3(portIndex), ne);
	this.portIndex = portIndex;
	pm = new PerformanceMonitoring(this, ne);
	// Registered here and removed again in destroy.
	ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public void destroy()
	{
	    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	    super.destroy();
	}

    public boolean accept(TL1Autonomous message)
	{
	    // Returns true only for EVT_T3 reports from this NE's TID.
	    return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T3;
	}
    
    public void notifyNewAutonomous(TL1Autonomous message)
	{
	    refreshAlarms();
	}
  
    public int getPortIndex()
	{
	    return portIndex;
	}

    public boolean isLoopback()
	{
	    return lpbkType != null;
	}

    public LpbkType getLoopbackType()
	{
	    return lpbkType;
	}

    public DS3FormatSignal getFTM()
	{
	    return ftm;
	}

    public DS3LBO getLBOSet()
	{
	    return lbo;
	}

    public DS3LineCode getLineCode()
	{
	    return lineCode;
	}

    public T1Channel getT1Channel(int channel_idx)
	{
	    // Channels are looked up in the NE by AID rather than held by the port. The index is
	    // 1-based, as in updateEnabledState. A non-null entity of another type throws
	    // ClassCastException.
	    return(T1Channel)getMetaLightNE().getEntity(DSFacilityAid.T1(portIndex, channel_idx));
	}


    public Boolean getATMScrambler()
	{
	    // Converts the stored BoolYN to a Boolean and returns null while the field is null.
	    return ATMScrambler != null ? ATMScrambler.toBoolean() : null;
	}

    public Boolean getATMHECCOSet()
	{
	    return ATMHECCOSet != null ? ATMHECCOSet.toBoolean() : null;
	}

    public void setATMScrambler(boolean scrambler)
	{
	    // The boolean is wrapped in BoolYN to match the declared type of the mapped field.
	    addSetCall((Field)properties.get(T3PortProperty.ATMSCRAMBLER), BoolYN.valueOf(scrambler));
	}

    public void setATMHECCOSet(boolean atmheccoset)
	{
	    addSetCall((Field)properties.get(T3PortProperty.ATMHECCOSET), BoolYN.valueOf(atmheccoset));
	}

    public void setFTM(DS3FormatSignal ftm)
	{
	    addSetCall((Field)properties.get(T3PortProperty.FMT), ftm);
	}
    
    public void setLineCode(DS3LineCode lineCode)
	{
	    addSetCall((Field)properties.get(T3PortProperty.LINECODE), lineCode);
	}

    public void setLBOSet(DS3LBO lbo)
	{
	    addSetCall((Field)properties.get(T3PortProperty.LBOSET), lbo);
	}

    public void activateLoopback(LpbkType type)
	{
	    MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid)getAID());
	    cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
	    try
		{
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	    finally
		{
		    // The refresh runs even when the command fails; the exception still propagates.
		    refresh();
		}
	}

    public void releaseLoopback()
	{
	    MetaLightCommand cmd = new ReleaseLoopBack((DSFacilityAid)getAID());
	    try
		{
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	    finally
		{
		    refresh();
		}
	}

    public Map getProperties()
	{
	    return properties;
	}
    

    public String toString()
	{
	    return getAID()+": "+ 
		(isDisabled() ? "DISABLED" : 
		 ("  FTM='"+ftm+"' LBO='"+lbo+"' Line Code='"+lineCode+"'"    +
		  " Loop Back='"+(lpbkType == null ? "NONE" : lpbkType.toString())+"'" +
		  " Alarm Status='"+getAlarmStatus()+"'")+(getAlarmsCount() == 0 ? " No Alarms" : "\n"+super.toString()));
	}

    protected void updateEnabledState(boolean isEnabled)
	{
	    // Read before super changes the state, so the channels are touched only on a real
	    // transition. For example, enabled to disabled updates them, while repeating the same
	    // state does not.
	    boolean oldState = isEnabled();

	    super.updateEnabledState(isEnabled);

	    // On a channelized port the 28 T1 channels follow the port's state
	    if (getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.CHANN && oldState != isEnabled())
		{
		    // Collects the channels so one event covers all 28 instead of one event per channel.
		    AgentEntity[] list = new AgentEntity[28];

		    for (int i = 1; i <= 28; i++)
			{
			    T1Channel channel = getT1Channel(i);
			    // Each channel gets the requested value. Its accessibility follows isEnabled(),
			    // the state the port actually ended in.
			    channel.updateEnabledState(isEnabled);
			    channel.manageEvents();
			    channel.setAccessble(isEnabled());
			    list[i-1] = channel;
			}
		    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
		}
	}

    public Class getSSTClass()
	{
	    return stringClass == null ? stringClass = classForName("java.lang.String") 
		: stringClass;
	}

    protected void doUpdateAgent() 
	{
	    Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
	    // Both flags stay false when the transaction leaves the enabled field null, so only an
	    // explicit TRUE or FALSE takes a branch.
	    boolean enter = (enable_obj != null && enable_obj.booleanValue());
	    boolean delete = (enable_obj != null && !enable_obj.booleanValue());
	    
	    if (enter)
		{
		    prevIsEnabled = Boolean.FALSE;
		}
	    else
		{
		    if (delete)
			{
			    prevIsEnabled = Boolean.TRUE;
			    if (getMetaLightNE() instanceof COMetaLightNE)
				{
				    // On a channelized port each T1 channel has its own connection, keyed by
				    // T1(port, channel).
				    if (getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.CHANN)
					{
					    // i runs from 0 to 27 while channel numbers run from 1 to 28, hence i+1.
					    // For example, port 2 checks T1(2,1) through T1(2,28).
					    for (int i = 0; i < 28; i++)
						{
						    // Only enabled connections are disabled and updated, each before
						    // super.doUpdateAgent handles the port.
						    if (((COMetaLightNE)getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i+1)).isEnabled())
							{
							    ((COMetaLightNE)getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i+1)).setEnabled(false);
							    ((COMetaLightNE)getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i+1)).updateAgent();
							}
						}
					}
				    else
					{
					    // When the port is not channelized, its single connection is keyed by the
					    // port's own AID.
					    if (((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAID()).isEnabled())
						{
						    ((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAID()).setEnabled(false);
						    ((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAID()).updateAgent();
						}
					}
				}
			}
		    else
			{
			    prevIsEnabled = null;
			}
		}
	    
	    super.doUpdateAgent();
	}

    public PerformanceMonitoring getPerformanceMonitoring()
	{
	    return pm;
	}
    
    public void refresh(boolean refreshAlarms)
	{
	    super.refresh(refreshAlarms);
	    // PM data is refreshed after the parent refresh, and only if the NE's product supports it.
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
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Models a whole T1 port: its line settings, an optional loopback, and alarms that are refreshed
 * when matching autonomous TL1 messages arrive. Setters hand a reflected field and a value to
 * addSetCall, using the map filled by the static block. Loopback operations instead send a TL1
 * command at once and then refresh. The constructor registers the port with the NE's autonomous
 * dispatcher and destroy removes it again. When a transaction disables the port on a cross-connect
 * NE, its connection is disabled and updated before the port's own update.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.OperateLoopBack;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.ReleaseLoopBack;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.LoopbackProperty;
import com.selsaVo.formatter.properties.T1PortProperty;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS1LBO;
import com.selsaVo.mlenum.DS1LineCode;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class T1Port extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity, AutonomousClient
{
    /**
     * Shared by all ports. It is declared before the static block that fills it, since static
     * initializers run in text order.
     */
    static HashMap properties = new HashMap();

    protected int portIndex;
    protected DS1FormatSignal ftm;
    protected DS1LineCode lineCode;
    protected DS1LBO lbo;
    protected LpbkType lpbkType;

    private PerformanceMonitoring pm;

    static Class t1PortClass;
    static Class stringClass;

    static
    {
        try
	    {
		associateProperty(T1PortProperty.LPBKTYPE, "lpbkType");
		associateProperty(T1PortProperty.FMT, "ftm");
		associateProperty(T1PortProperty.LINECODE, "lineCode");
		associateProperty(T1PortProperty.LBOSET, "lbo");
	    }
        catch (NoSuchFieldException exc)
	    {
		// Any missing field name aborts class initialization.
		throw new InternalSoftwareException("One of the T1Port fields not found");
	    }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        Field field = (t1PortClass == null ? t1PortClass = classForName("com.selsaVo.metalight.T1Port") : t1PortClass).getDeclaredField(fieldName);
	field.setAccessible(true);
        properties.put(prop, field);
    }

    public T1Port(int portIndex, MetaLightNE ne)
    {
        super(DSFacilityAid.T1(portIndex), ne);

	this.portIndex = portIndex;

	pm = new PerformanceMonitoring(this, ne);
	// Pairs with deleteClient in destroy.
	ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public void destroy()
	{
	    // Leaves the dispatcher before the parent teardown runs.
	    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	    super.destroy();
	}

    public boolean accept(TL1Autonomous message)
	{
	    // Returns true only for EVT_T1 reports whose source id equals this NE's TID. Messages from
	    // other NEs or about other facility types return false.
	    return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T1;
	}
  
    public void notifyNewAutonomous(TL1Autonomous message)
	{
	    // Any accepted message only triggers an alarm refresh; the message content is not read.
	    refreshAlarms();
	}
  
    public int getPortIndex()
	{
	    return portIndex;
	}

    public boolean isLoopback()
	{
	    // A null type means no loopback is active, which toString prints as NONE.
	    return lpbkType != null;
	}

    public LpbkType getLoopbackType()
	{
	    return lpbkType;
	}

    public DS1FormatSignal getFTM()
	{
	    return ftm;
	}

    public DS1LineCode getLineCode()
	{
	    return lineCode;
	}

    public DS1LBO getLBOSet()
	{
	    return lbo;
	}

    public void setFTM(DS1FormatSignal ftm)
	{
	    addSetCall((Field)properties.get(T1PortProperty.FMT), ftm);
	}

    public void setLineCode(DS1LineCode lineCode)
	{
	    addSetCall((Field)properties.get(T1PortProperty.LINECODE), lineCode);
	}

    public void setLBOSet(DS1LBO lbo)
	{
	    addSetCall((Field)properties.get(T1PortProperty.LBOSET), lbo);
	}

    public void activateLoopback(LpbkType type)
	{
	    // The command is built for this port's AID and sent immediately, without going through
	    // addSetCall.
	    MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid)getAID());
	    cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
	    try
		{
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	    finally
		{
		    // Runs whether or not the command throws, so local state is refreshed after every
		    // attempt while any exception still reaches the caller.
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

    public String toString()
	{
	    return getAID()+": "+ 
		(isDisabled() ? "DISABLED" : 
		 ("  FTM='"+ftm+"' LBO='"+lbo+"' Line Code='"+lineCode+"'"    +
		  " Loop Back='"+(lpbkType == null ? "NONE" : lpbkType.toString())+"'" +
		  " Alarm Status='"+getAlarmStatus()+"'")+(getAlarmsCount() == 0 ? " No Alarms" : "\n"+super.toString()));
	}

    public Class getSSTClass()
	{
	    return stringClass == null ? stringClass = classForName("java.lang.String") 
		: stringClass;
	}

    protected void doUpdateAgent() 
	{
	    // A null value leaves delete false; only an explicit FALSE counts as a delete.
	    Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
	    boolean delete = (enable_obj != null && !enable_obj.booleanValue());
       
	    // Disabling the port first disables its cross-connection
	    if (delete)
		{
		    if (getMetaLightNE() instanceof COMetaLightNE)
			{
			    // Only an enabled connection is touched. setEnabled(false) and updateAgent run on
			    // it before super.doUpdateAgent handles the port.
			    if (((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAID()).isEnabled())
				{
				    ((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAID()).setEnabled(false);
				    ((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAID()).updateAgent();
				}
			}
		}

	    super.doUpdateAgent();
	}

    static Class classForName(String className)
	{
	    try
		{
		    return Class.forName(className);
		}
	    catch (ClassNotFoundException e)
		{
		    // The Error needs no catch, so the lazy Class lookups stay one-line expressions.
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

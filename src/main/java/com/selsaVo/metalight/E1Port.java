/*
 * Models one E1 port of a network element as an agent entity whose loopback type, framing format
 * and line code are read and written by reflection. A static map ties each E1PortProperty key to
 * one field, and getProperties hands that same map out so that property values can be copied
 * straight into the fields. The setters do not assign fields; they queue set calls through
 * addSetCall. Loopback changes go out at once as TL1 commands and are always followed by refresh,
 * which also refreshes performance monitoring when the product supports it.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.OperateLoopBack;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.ReleaseLoopBack;
import com.selsaVo.formatter.properties.E1PortProperty;
import com.selsaVo.formatter.properties.LoopbackProperty;
import com.selsaVo.mlenum.E1FormatSignal;
import com.selsaVo.mlenum.E1LineCode;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class E1Port extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity,PerformanceThresholdMonitoredEntity
{
    /**
     * Shared by every E1Port: maps each Property key to the Field it fills, and is built once in
     * the static block below.
     */
    static HashMap properties = new HashMap();

    protected int portIndex;

    /**
     * Filled only through the properties map. The FMT key maps to this field, so the name string
     * in the static block must match the field name exactly.
     */
    protected E1FormatSignal ftm;
    protected E1LineCode lineCode;
    /**
     * Null means no loopback is active; isLoopback and toString both rely on that. There is no
     * setter, so the value changes only through the properties map.
     */
    protected LpbkType lpbkType;

    private PerformanceMonitoring pm;
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;

    static
    {
        try
        {
            associateProperty(E1PortProperty.LPBKTYPE, "lpbkType");
            associateProperty(E1PortProperty.FMT, "ftm");
            associateProperty(E1PortProperty.LINECODE, "lineCode");
        }
        catch(NoSuchFieldException exc)
        {
            // A missing field is a coding error, so class loading fails rather than leaving a
            // partly built map.
            throw new InternalSoftwareException("One of the E1Port fields not found");
        }
    }

    /**
     * Cached after the first lookup so that later associateProperty calls reuse the same Class.
     */
    static Class e1PortClass;
    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        // getDeclaredField sees only fields declared in E1Port itself. setAccessible lets the map
        // write these protected fields.
        Field field = (e1PortClass == null ? e1PortClass = classForName("com.selsaVo.metalight.E1Port") : e1PortClass).getDeclaredField(fieldName);
        field.setAccessible(true);

        properties.put(prop, field);
    }

    public E1Port(int portIndex, MetaLightNE ne)
    {
        super(EFacilityAid.E1(portIndex), ne);
        this.portIndex = portIndex;

        pm = new PerformanceMonitoring(this, ne);
        performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this,ne);
    }

    public int getPortIndex()
    {
	      return portIndex;
    }

    public boolean isLoopback()
    {
	      return (lpbkType != null);
    }

    public LpbkType getLoopbackType()
    {
	      return lpbkType;
    }

    public E1FormatSignal getFTM()
    {
        return ftm;
    }

    public E1LineCode getLineCode()
    {
        return lineCode;
    }

    public void setFTM(E1FormatSignal ftm)
    {
        // The value is queued as a set call rather than stored, so getFTM keeps returning the old
        // value until that call is applied.
        addSetCall((Field)properties.get(E1PortProperty.FMT), ftm);
    }

    public void setLineCode(E1LineCode lineCode)
    {
        addSetCall((Field)properties.get(E1PortProperty.LINECODE), lineCode);
    }

    public void activateLoopback(LpbkType type)
    {
	    // The command targets this port's AID and carries the requested loopback type as its only
	    // property.
	    MetaLightCommand cmd = new OperateLoopBack((EFacilityAid)getAID());
	    cmd.setProperty(LoopbackProperty.LPBKTYPE, type);

        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            // Runs even if the command throws, so local state is reread from the element however
            // the command ended.
            refresh();
        }
    }

    public void releaseLoopback()
    {
	    MetaLightCommand cmd = new ReleaseLoopBack((EFacilityAid)getAID());

        try
        {
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    /**
     * @see PerformanceMonitoredEntity#getPerformanceMonitoring()
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return pm;
    }

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return performanceMonitoringThreshold;
    }
    /**
     * Overridden in order to also refresh the performance monitoring if the product supports it
     * @see AlarmedAgentEntity#refresh(boolean)
     */
    public void refresh(boolean refreshAlarms)
    {
        super.refresh(refreshAlarms);

        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PM)) // Check if performance monitoring is supported
        {
            getPerformanceMonitoring().refresh();
        }
    }

    public Map getProperties()
    {
        return properties;
    }

    public String toString()
    {
        // A disabled port prints only DISABLED. Otherwise the fields are listed, with NONE for a
        // null loopback, and the parent's text is appended only when alarms exist.
        return getAID() + ": " + (isDisabled() ? "DISABLED" :
            ("  FTM='" + ftm + "' Line Code='" + lineCode + "' Loop Back='" + (lpbkType == null ? "NONE" : lpbkType.toString()) + "' Alarm Status='" + getAlarmStatus() + "'" +
            (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()))
        );
    }

    static Class stringClass;
    public Class getSSTClass()
    {
        return stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
    }

    protected void doUpdateAgent()
    {
        // A transaction that sets enabled to false means the port is being deleted.
        Boolean enabledValue = (Boolean)getTransactionFieldValue(enabledField);

        boolean delete = enabledValue != null && !enabledValue.booleanValue();

        if(delete)
        {
            // On a CO element whose connection for this AID is still enabled, that connection is
            // disabled and pushed first, before the port's own update is sent below.
            if(getMetaLightNE() instanceof COMetaLightNE && ((COMetaLightNE)getMetaLightNE()).getConnection((EFacilityAid)getAID()).isEnabled())
            {
                ((COMetaLightNE)getMetaLightNE()).getConnection((EFacilityAid)getAID()).setEnabled(false);
                ((COMetaLightNE)getMetaLightNE()).getConnection((EFacilityAid)getAID()).updateAgent();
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
        catch(ClassNotFoundException e)
        {
            // Rethrown as an Error so that static initializers and callers need not handle a
            // checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

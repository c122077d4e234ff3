/*
 * Models one MetaLight card as an agent entity whose configuration and inventory values live in
 * protected fields that are filled by reflection. Static maps tie each formatter Property to a
 * Card Field, with separate config and inventory maps for the 2.1 formatter and for the 100e
 * formatter, and getProperties or getInventoryProperties picks the pair from the NE's product
 * support. The card listens for autonomous TL1 reports and refreshes itself when one names its
 * aid. Refresh runs the inventory retrieve off the Swing thread and applies the reply on it, while
 * doUpdateAgent may send DLT before the superclass sends the queued changes.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.RetrieveInventory;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties100e.EQPTProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * A single MetaLight card with its configuration and inventory properties.
 * This is an abstract class, which is extended by the Card types in MetaLight.
 */
public abstract class Card extends AlarmedAgentEntity implements AutonomousClient
{
    /**
     * Config properties for the 2.1 formatter, mapping each Property key to a reflected Card
     * Field; the map is static, shared by every card and filled once in the static block.
     */
    private static HashMap properties210 = new HashMap();
    /**
     * Inventory properties for the 2.1 formatter, applied from RTRV inventory replies and nulled
     * by clearInventoryProperties.
     */
    private static HashMap invprop210= new HashMap();
    /**
     * Config properties used for the 100, 50 and 3000 product lines.
     */
    private static HashMap properties100e = new HashMap();
    /**
     * Inventory counterpart of properties100e; unlike invprop210 it also maps vendor and mpn.
     */
    private static HashMap invprop100e= new HashMap();
    private static HashMap rept_prop= new HashMap();
    /**
     * Strips the trailing wk from the manufacturing date: parsing a value shaped yyyy/ww followed
     * by wk yields the yyyy/ww text as element 0.
     */
    private final static MessageFormat mdateFormat = new MessageFormat ("{0}wk");
    /**
     * Reads the year/week-of-year text that mdateFormat leaves, giving a Date within that week.
     */
    private final static DateFormat mdform = new SimpleDateFormat ("yyyy/ww");
    private final static DateFormat lcform = new SimpleDateFormat ("yyyy/MM/dd");

    /**
     * Card type as configured and changed through setCType, as opposed to invCType, the type the
     * inventory reply reports.
     */
    protected CardType configCType;
    protected CardType invCType;
    protected Integer temp;
    protected String partNumber;
    protected String hwVersion;
    protected String swVersion;
    protected String serialNumber;
    protected String CLEICode;
    protected com.selsaVo.util.MACAddress MACAddress;
    /**
     * Kept as the raw reply text; getManufacturingDate parses it on each call.
     */
    protected String manufacturingDate;
    protected String lastChangeDate;
    protected String description;
    protected String bootVersion;
    protected String vendor;
    protected String mpn;

    static Class cardClass;
    static Class cardSstClass;

    /**
     * Builds all maps when the class loads. Fields are looked up by name, so renaming any listed
     * field makes class initialisation fail with InternalSoftwareException.
     */
    static
    {
        // SST goes into both config maps but into neither inventory map, so
        // clearInventoryProperties leaves it untouched.
        rept_prop.put(EQPTProperty.REPT_SST,sstField);
        properties210.put(Property.SST,sstField);
        properties100e.put(Property.SST,sstField);
        try
        {
            associateProperty(properties210, com.selsaVo.formatter.properties210.EQPTProperty.CTYPE, "configCType");
            associateProperty(properties210, com.selsaVo.formatter.properties210.EQPTProperty.DESCRIPTION, "description");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.CTYPE, "invCType");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.PN, "partNumber");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.HWVER, "hwVersion");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.SWVER, "swVersion");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.SN, "serialNumber");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.CLEI, "CLEICode");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.MAC, "MACAddress");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.MDATE, "manufacturingDate");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.CDATE, "lastChangeDate");
            associateProperty(invprop210, com.selsaVo.formatter.properties210.EQPTProperty.BOOTVER, "bootVersion");

            associateProperty(properties100e, com.selsaVo.formatter.properties100e.EQPTProperty.CTYPE, "configCType");
            associateProperty(properties100e, com.selsaVo.formatter.properties100e.EQPTProperty.DESCRIPTION, "description");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.CTYPE, "invCType");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.PN, "partNumber");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.HWVER, "hwVersion");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.SWVER, "swVersion");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.BOOTVER, "bootVersion");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.SN, "serialNumber");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.CLEI, "CLEICode");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.MAC, "MACAddress");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.MDATE, "manufacturingDate");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.CDATE, "lastChangeDate");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.VENDOR, "vendor");
            associateProperty(invprop100e, com.selsaVo.formatter.properties100e.EQPTProperty.MPN, "mpn");
        }
        catch (NoSuchFieldException exc)
        {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the Card fields not found: "+exc.getMessage());
        }
    }

    /**
     * Resolves fieldName on Card itself, not on the runtime subclass, and makes it accessible
     * before storing it under prop; a second put for the same prop replaces the first.
     */
    private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException
    {
        Field field;
        field = (cardClass==null?(cardClass=classForName("com.selsaVo.metalight.Card")):cardClass).getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }


    /**
     * Created only for the card kinds and product support checked in the constructor; null
     * otherwise.
     */
    private L2Prio l2Prio;
    private L3Prio l3Prio;

    /**
     * Registers the card with the NE's autonomous dispatcher as soon as it is built. The aid must
     * be an EQPTAid whenever an L2Prio or L3Prio is created, or the cast fails.
     */
    protected Card(Aid aid, MetaLightNE ne)
    {
        super(aid, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        // SDU, ML50 and CPE get L2 priority when supported; only ML50 and CPE can also get L3
        // priority.
        if ((this instanceof SDU || this instanceof ML50 || this instanceof CPE) && ne.isSupported(SupportItem.L2PRIO))
            l2Prio = new L2Prio((EQPTAid)aid, ne);
        if ((this instanceof ML50 || this instanceof CPE) && ne.isSupported(SupportItem.L3PRIO))
            l3Prio = new L3Prio((EQPTAid)aid, ne);
    }

    /**
     * Takes every message; filtering by TID, report kind and aid happens in notifyNewAutonomous.
     */
    public boolean accept(TL1Autonomous msg)
    {
        return (true);
    }

    /**
     * Reacts only to reports whose SID equals this NE's TID. EQPT and SW reports trigger a full
     * refresh, while EVT_EQPT refreshes alarms only. Aids are compared with ==, so a report
     * matches only when it carries the same Aid instance this card holds.
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        if (msg.getSid().equals(getMetaLightNE().getTID()))
            if (msg.getReport()==AutonomousReport.EQPT)
            {
                Aid aid = (Aid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAID()==aid)
                    refresh();
            }
            else if (msg.getReport()==AutonomousReport.SW)
            {
                // A SW report names an active and a standby unit, and the card refreshes if it is
                // either one; these keys come from the 2.1 property set.
                Aid actaid = (Aid)msg.getLine().getPropertyValue(com.selsaVo.formatter.properties210.EQPTProperty.REPT_ACT_EQPT);
                Aid stbyaid = (Aid)msg.getLine().getPropertyValue(com.selsaVo.formatter.properties210.EQPTProperty.REPT_STBY_EQPT);
                if (getAID()==actaid || getAID()==stbyaid)
                    refresh();
            }
            else if (msg.getReport()==AutonomousReport.EVT_EQPT)
            {
                Aid aid = (Aid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAID()==aid)
                    refreshAlarms();
        }
    }

    public CardType getCTypeConfig()
    {
        return configCType;
    }

    /**
     * Any pending change to configCType is dropped first, and a new one is queued only when type
     * differs from the current configured value, so setting the current type again cancels an
     * earlier edit.
     */
    public void setCType(CardType type)
    {
        Field f;
        f = getField("configCType");
        removeTransactionField(f);
        if (getCTypeConfig()!=type)
            addSetCall(f,type);
    }

    public CardType getCTypeInventory()
    {
        return invCType;
    }

    public Integer getTemp()
    {
        return temp;
    }

    public String getBootVersion()
    {
        return bootVersion;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public String getHWVersion()
    {
        return hwVersion;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public String getCLEICode()
    {
        return CLEICode;
    }

    public com.selsaVo.util.MACAddress getMACAddress()
    {
        return MACAddress;
    }

    /**
     * Null when nothing is stored or either parse step fails; for example a value without the wk
     * suffix fails in mdateFormat and yields null.
     */
    public Date getManufacturingDate()
    {
        try
        {
            return manufacturingDate==null?null:mdform.parse((String)mdateFormat.parse(manufacturingDate)[0]);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

    public Date getLastChangeDate()
    {
        try
        {
            // Null when unset or not in year/month/day form.
            return lastChangeDate==null?null:lcform.parse(lastChangeDate);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

    public String getSWVersion()
    {
        return swVersion;
    }

    public String getFaultDescription()
    {
        return description;
    }

    public String getVendor()
    {
        return vendor;
    }

    public String getMpn()
    {
        return mpn;
    }

    public void init()
    {
    }

    public void refresh()
    {
        refresh(true);
    }

    /**
     * When called on the Swing thread the call is re-posted to TL1Worker and returns at once, so
     * the TL1 exchange never runs there. Otherwise it refreshes the superclass state, sends RTRV
     * inventory for the card's aid and waits while the reply is applied on the Swing thread.
     */
    public void refresh(final boolean refreshAlarms)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh(refreshAlarms);
                }
            });
            return;
        }

        super.refresh(refreshAlarms);
        MetaLightCommand cmd = new RetrieveInventory((EQPTAid)getAID());
        TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final Line[] lines = response.getLines();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // An empty reply nulls every inventory field and flags the entity changed;
                    // otherwise only the first line is applied and the flag is set only if
                    // applyProperties reports a change. manageEvents runs in both cases.
                    if (lines.length==0)
                    {
                        entityChanged = true;
                        clearInventoryProperties();
                    }
                    else
                        if (lines[0].applyProperties(Card.this, getInventoryProperties()))
                            entityChanged = true;
                    manageEvents();
                }
            });
        }
        catch (Exception exc)
        {
            // Interruption, or a failure inside the Runnable reported by invokeAndWait, is handed
            // to ExcHandler rather than thrown to the caller.
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Counts queued transaction entries other than the enabled and maintenance flags; e.g. entries
     * enabled=TRUE, maint and configCType give 3-1-1=1. When such changes exist, the card is
     * enabled and the transaction does not disable it, a non-CPE card gets DLT and
     * setEnabled(true) before the superclass sends the changes. A disabling transaction never
     * triggers this DLT.
     */
    protected void doUpdateAgent()
    {
        Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
        Boolean mnt_obj = (Boolean)getTransactionFieldValue(maintField);
        int count = getTransactionLength() - (enable_obj==null?0:1) - (mnt_obj==null?0:1);
        boolean delete = enable_obj!=null && !enable_obj.booleanValue();
        boolean edit = delete?false:(count>0 && isEnabled());

        if (edit && !(this instanceof CPE))
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,getAID());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            setEnabled(true);
        }

        super.doUpdateAgent();
    }

    /**
     * Chooses by product support in priority order: 2.1 first, then 100, 50 and 3000, which all
     * share properties100e. Null when none is supported.
     */
    public Map getProperties()
    {
        Map retValue = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = properties210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            retValue = properties100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            retValue = properties100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            retValue = properties100e;
        return retValue;
    }

    /**
     * Same choice for inventory; 3000 is tested before 50, but both give invprop100e. Callers such
     * as clearInventoryProperties need a supported product so the map is non-null.
     */
    public Map getInventoryProperties()
    {
        Map retValue = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = invprop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            retValue = invprop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            retValue = invprop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            retValue = invprop100e;
        return retValue;
    }

    /**
     * Releases the priority helpers and unregisters from the dispatcher before the superclass
     * teardown.
     */
    public void destroy()
    {
        if (l2Prio!=null)
        {
            l2Prio.destroy();
            l2Prio = null;
        }
        if (l3Prio!=null)
        {
            l3Prio.destroy();
            l3Prio = null;
        }
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    public L2Prio getL2Prio()
    {
        return l2Prio;
    }

    public L3Prio getL3Prio()
    {
        return l3Prio;
    }

    /**
     * A disabled card prints only Disabled; otherwise its main fields and alarm status, then
     * either No Alarms or the superclass text on a new line.
     */
    public String toString()
    {
        return isDisabled() ? "Disabled" :
        (   "Type='"+configCType+
            "' Part.='"+partNumber+
            "' HW='"+hwVersion+
            "' SW='"+swVersion+
            "' Serial#='"+serialNumber+
            "' CLEI='"+CLEICode+
            "' MAC='"+MACAddress+
            "' Manufactured='"+manufacturingDate+
            "' Changed='"+lastChangeDate+
            "' Desc.='"+description+"'"+
            "' SST='"+sst+"'"+
            "' Alarm Status='"+getAlarmStatus()+"'"+
            (getAlarmsCount()==0?(" No Alarms"):("\n"+super.toString()))
        );
    }

    public Class getSSTClass()
    {
        return cardSstClass==null?(cardSstClass=classForName("com.selsaVo.mlenum.CardSST")):cardSstClass;
    }

    /**
     * Sets every Field in the current inventory map to null on this card; every mapped field is a
     * reference type, so null is a legal value. An IllegalAccessException is rethrown as
     * InternalSoftwareException.
     */
    public void clearInventoryProperties()
    {
        Map p = getInventoryProperties();
        Iterator fields = p.values().iterator();
        while (fields.hasNext())
        {
            Field f = (Field)fields.next();
            try
            {
                f.set(this,null);
            }
            catch (IllegalAccessException exc)
            {
                throw new InternalSoftwareException("Failed to clear field");
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy Class caches
     * can be filled without a throws clause.
     */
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

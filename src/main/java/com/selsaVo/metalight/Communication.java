/*
 * Holds the NE's communication settings (IP address, gateway, subnet mask, craft rate and flag,
 * dial-up modem) in private fields mapped by reflection to SystemProperty keys, with one map per
 * formatter generation. Setters queue changes through addSetCall using the Field for each key, and
 * the superclass sends them with ED-COMM and reads them back with RTRV-COMM. After an update that
 * changes the craft rate on a direct serial link, the local connection is switched to the new
 * rate. Refresh also pulls CPE proxy management data and applies it to matching CPE entities.
 */
package com.selsaVo.metalight;

import com.actelis.pcgui.ConnectionParameters;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.SystemProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.util.GWAddress;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * MetaLight system communication parameter properties
 */
public class Communication extends ConfigurableAgentEntity
{
    /**
     * The 2.1 map has no CRAFT entry; the 100E map, used by 100, 50 and 3000 products, adds it.
     */
    private static HashMap properties_21= new HashMap();
    private static HashMap properties_100E= new HashMap();

    private BoolYN modem;
    /**
     * Addresses are kept as strings; the getters convert them with valueOf on each call.
     */
    private String ipAddress;
    private String gwAddress;
    private String subnetMask;
    private CraftRate craftRate;
    private BoolYN craft;

    static Class communicationClass;

    /**
     * Fields are resolved by name at class load, so a renamed field makes initialisation fail with
     * InternalSoftwareException.
     */
    static
    {
        try
        {
            associateProperty(properties_21, SystemProperty.IPADDR, "ipAddress");
            associateProperty(properties_21, SystemProperty.GATEWAYADDR, "gwAddress");
            associateProperty(properties_21, SystemProperty.SUBNETMASK, "subnetMask");
            associateProperty(properties_21, SystemProperty.CRAFTRATE, "craftRate");
            associateProperty(properties_21, SystemProperty.MODEM, "modem");
            associateProperty(properties_100E, SystemProperty.IPADDR, "ipAddress");
            associateProperty(properties_100E, SystemProperty.GATEWAYADDR, "gwAddress");
            associateProperty(properties_100E, SystemProperty.SUBNETMASK, "subnetMask");
            associateProperty(properties_100E, SystemProperty.CRAFTRATE, "craftRate");
            associateProperty(properties_100E, SystemProperty.CRAFT, "craft");
            associateProperty(properties_100E, SystemProperty.MODEM, "modem");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the UserDetails fields not found");
        }
    }

    private static void associateProperty(HashMap map, Property prop, String fieldName) throws NoSuchFieldException
    {
        Field field;
        field = (communicationClass==null?(communicationClass=classForName("com.selsaVo.metalight.Communication")):communicationClass).getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }

    Communication(MetaLightNE ne)
    {
        super(null, ne);
    }

    public void setIPAddr(IPAddress ipAddress)
    {
        // Unlike the gateway and mask setters, a null address is not accepted here, as toString is
        // called on it directly.
        addSetCall((Field)getProperties().get(SystemProperty.IPADDR),ipAddress.toString());
    }

    public void setGatewayAddr(GWAddress gwAddress)
    {
        addSetCall((Field)getProperties().get(SystemProperty.GATEWAYADDR),gwAddress!=null?gwAddress.toString():null);
    }

    public void setSubnetMask(IPAddress subnetMask)
    {
        addSetCall((Field)getProperties().get(SystemProperty.SUBNETMASK),subnetMask!=null?subnetMask.toString():null);
    }

    public void setCraftEnabled(boolean enabled)
    {
        addSetCall((Field)getProperties().get(SystemProperty.CRAFT),BoolYN.valueOf(enabled));
    }

    public void setCraftRate(CraftRate craftRate)
    {
        addSetCall((Field)getProperties().get(SystemProperty.CRAFTRATE), craftRate);
    }

    public void setDialupModemStatus(BoolYN modem)
    {
        addSetCall((Field)getProperties().get(SystemProperty.MODEM),modem);
    }

    public CraftRate getCraftRate()
    {
        return craftRate;
    }

    public BoolYN getCraftEnabled()
    {
        return craft;
    }

    public com.selsaVo.util.IPAddress getSubnetMask()
    {
        return IPAddress.valueOf(subnetMask);
    }

    public com.selsaVo.util.GWAddress getGatewayAddr()
    {
        return (GWAddress)GWAddress.valueOf(gwAddress);
    }

    public com.selsaVo.util.IPAddress getIPAddr()
    {
        return IPAddress.valueOf(ipAddress);
    }

    public BoolYN getDialupModemStatus()
    {
        return modem;
    }

    protected MetaLightCommand getUpdateCommand()
    {
        return new MetaLightCommand(CommandVerb.ED,CommandModifier.COMM);
    }

    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COMM);
    }

    /**
     * The local link is changed only after super.doUpdateAgent() returns. This happens only when
     * the NE is attached over a serial link that is not a CPE connection and the transaction holds
     * a new craft rate. It then sets the pair's rate, copies it into the connection parameters'
     * com_rate and pauses five seconds, ignoring any interrupt.
     */
    protected void doUpdateAgent()
    {
        super.doUpdateAgent();
        if (getMetaLightNE().isAttached())
            if (getMetaLightNE().getPair().isSerialConnection())
                if (!getMetaLightNE().getSession().isCPEConnection())
                {
                    CraftRate newRate = (CraftRate)getTransactionFieldValue((Field)getProperties().get(SystemProperty.CRAFTRATE));
                    if (newRate!=null)
                    {
                        getMetaLightNE().getPair().setCraftRate(newRate);
                        ConnectionParameters cp = getMetaLightNE().getPair().getNetworkElement().getCommonConnectionManager().getConnectionParameters();
                        cp.com_rate = newRate.toString();
                        getMetaLightNE().getPair().getNetworkElement().getCommonConnectionManager().setConnectionParameters(cp);
                        try
                        {
                            Thread.sleep(5000);
                        }
                        catch (Exception exc)
                        {}
                    }
                }
    }

    /**
     * 2.1 products use properties_21; 100, 50 and 3000 share properties_100E; null otherwise.
     */
    public Map getProperties()
    {
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            return properties_21;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            return properties_100E;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            return properties_100E;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            return properties_100E;
        return null;
    }

    public String toString()
    {
        return "Communication: address='"+ipAddress+"' GW='"+gwAddress+"' mask='"+subnetMask+"' CraftRate='"+craftRate+"'";
    }

    /**
     * Re-posts itself to TL1Worker when called on the Swing thread so the TL1 exchange runs off
     * it; the CPE proxy pass follows only when CPE_PROXY_MGMT is supported.
     */
    public void refresh()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }

        super.refresh();

        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
            refreshCpeProxy();
    }

    private void refreshCpeProxy()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    refreshCpeProxy();
                }
            });
            return;
        }

        // Each reply line is applied to the CPE named by the first index of its AID; lines without
        // an AID, or for a CPE the NE does not know, are skipped.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COMM, CommandModifier.CPE);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // Counts down from the last line to the first, e.g. three lines give i=2,1,0; an empty
        // reply runs no pass.
        for (int i=resp.getLines().length;i-->0;)
        {
            Aid aid = (Aid)resp.getLines()[i].getPropertyValue(SystemProperty.AID);
            if (aid==null)
                continue;
            CPE cpe = getMetaLightNE().getCPE(aid.getIndexes()[0]);
            if (cpe!=null)
                if (resp.getLines()[i].applyProperties(cpe, cpe.getCpeMgmtProperties()))
                {
                    cpe.entityChanged = true;
                    cpe.manageEvents();
                }
        }
    }

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError so the lazy communicationClass lookup
     * needs no throws clause.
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

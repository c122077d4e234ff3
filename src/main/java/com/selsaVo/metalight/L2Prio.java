/*
 * Holds the L2 priority settings of one card and finds which of the NE's Ethernet ports fall under
 * them. A static map ties each EthBridgeProperty key to a reflected private field, so code holding
 * only a key can read or write highest, high, medium, low and eqpt. L2PrioSet uses this map when
 * it copies a retrieved response line into a card's L2Prio. Each instance registers with the NE's
 * autonomous dispatcher when it is built, and destroy removes that registration before the
 * superclass teardown. getPorts reads port objects from the MetaLightNE and keeps the AIDs of
 * those with priority OFF and QoS type L2.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.QoSType;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This class represents L2 priority for the card.
 *
 */
public class L2Prio extends ConfigurableAgentEntity implements AutonomousClient {
    /**
     * Shared by every instance and filled once at class load: keys are EthBridgeProperty constants
     * and values are the reflected fields, already set accessible.
     */
    private static final Map properties = new HashMap();

    public static final int NUM_OF_LEVELS = 8;

    /**
     * Card identifier given to the constructor; getAid, getEqpt and getPorts all read this field.
     */
    private EQPTAid aid;
    /**
     * Target of the EQPT_AID mapping, so a response line's eqpt value is written here, separately
     * from aid.
     */
    private EQPTAid eqpt;
    /**
     * The four level values are written only through the reflected fields in the map and read back
     * by their getters; no code in this class assigns them directly.
     */
    private String highest;
    private String high;
    private String medium;
    private String low;

    static {
        // Each name must match a declared field exactly. A missing one throws
        // NoSuchFieldException, which becomes an unchecked InternalSoftwareException, so class
        // initialization fails (the JVM reports ExceptionInInitializerError) rather than running
        // with an incomplete map.
        try {
            associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
            associateProperty(properties, EthBridgeProperty.HIGH, "high");
            associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
            associateProperty(properties, EthBridgeProperty.LOW, "low");
            associateProperty(properties, EthBridgeProperty.EQPT_AID, "eqpt");
        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found");
        }
    }

    public L2Prio(EQPTAid aid, MetaLightNE ne) {
        super(null, ne);
        // This registration lasts until destroy calls deleteClient, so each constructed instance
        // needs a matching destroy.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        this.aid = aid;
    }

    private static void associateProperty(Map properties, Property prop, String fieldName) throws
        NoSuchFieldException {
        // getDeclaredField finds private fields of this class only, not inherited ones.
        AccessibleObject ao = classForName("com.selsaVo.metalight.L2Prio").getDeclaredField(
            fieldName);
        // Needed because the fields are private; without it, reflective reads and writes from
        // other classes would fail with IllegalAccessException.
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    /**
     * Empty handler; together with accept returning false, this instance takes no action on
     * autonomous messages.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    public boolean accept(TL1Autonomous msg) {
        return false;
    }

    public EQPTAid getAid() {
        return aid;
    }

    /**
     * Get an eqpt value.
     * @return the eqpt value
     */
    public EQPTAid getEqpt() {
        return aid;
    }

    /**
     * set an eqpt value
     *
     */
    public void setEqpt(EQPTAid eqpt) {
        // Looks up the reflected eqpt field through the EQPT_AID key and passes it, with the new
        // value, to addSetCall; the field itself is not assigned here.
        addSetCall( (Field) getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
    }

    /**
     * Get an highest value.
     * @return the highest value
     */
    public String getHighest() {
        return highest;
    }

    /**
     * Get an high value.
     * @return the high value
     */
    public String getHigh() {
        return high;
    }

    /**
     * Get an medium value.
     * @return the medium value
     */
    public String getMedium() {
        return medium;
    }

    /**
     * Get an low value.
     * @return the low value
     */
    public String getLow() {
        return low;
    }

    /**
     * Build and return an update command for the entity.
     * @return an update command for the entity
     */
    protected MetaLightCommand getUpdateCommand() {
        // Each call builds a new command object, so properties set on one returned command do not
        // carry over to the next.
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);
    }

    /**
     * Build and return a refresh command for the entity.
     * @return a refresh command for the entity
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
    }

    /**
     * Returns all properties of the entity.
     */
    public Map getProperties() {
        // Returns the shared static map itself, not a copy, so a change made through it affects
        // every L2Prio.
        return properties;
    }

    public void refresh() {
        super.refresh();
    }

    public Vector getPorts() {
        // Port AIDs are collected in check order; the method never returns null.
        Vector resp= new Vector();
        try{
            // A CPE card considers only its own CPE's ports and returns before the NE-level ports
            // are checked; any other prefix goes on to the CO LAN, Ethernet and GBE checks below.
            if (aid.getPrefix() == AIDPrefix.CPE) {
                // The first index of the aid selects the CPE; a disabled CPE yields an empty
                // vector.
                if (getMetaLightNE().getCPE(aid.getIndexes()[0]).isDisabled())
                    return resp;
                // 149: multiple Ethernet ports per CPE supported
                if(getMetaLightNE().isSupported(SupportItem.ETHCPE_AID)){
                    // Ports are numbered 1 to getEthPortPerCpeCount inclusive and, unlike the
                    // NE-level ports below, are not checked for being enabled. Example: with a
                    // count of 2 and only port 2 at priority OFF and QoS L2, the result holds just
                    // port 2's AID.
                    for (int i = 1; i <= getMetaLightNE().getEthPortPerCpeCount(); i++) {
                        if (getMetaLightNE().getCPEPort(aid.getIndexes()[0],i).
                            getPriority().equals(EthPriority.OFF)&&
                            getMetaLightNE().getCPEPort(aid.getIndexes()[0], i).getQos().equals(QoSType.L2)) {
                          resp.add(getMetaLightNE().getCPEPort(aid.getIndexes()[0], i).getAID());
                        }
                    }
                }
                else{
                    // Without that support item, the CPE is treated as having one port, fetched by
                    // CPE index alone.
                    if (getMetaLightNE().getCPEPort(aid.getIndexes()[0]).getPriority().equals(EthPriority.OFF) &&
                        getMetaLightNE().getCPEPort(aid.getIndexes()[0]).getQos().equals(QoSType.L2)) {
                        resp.add(getMetaLightNE().getCPEPort(aid.getIndexes()[0]).getAID());
                    }
                }
                return resp;
            }
            // The CO LAN port counts only while it is enabled and matches OFF and L2.
            if (getMetaLightNE().getCOLanPort().isEnabled()){
                if(getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) &&
                   getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2)) {
                    resp.add(getMetaLightNE().getCOLanPort().getAID());
                }
            }
            // Ethernet ports are indexed 1 to getEthPortCount inclusive; a count of zero skips the
            // loop.
            for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++) {
                if (getMetaLightNE().getEthernetPort(i).isEnabled()){
                    if (getMetaLightNE().getEthernetPort(i).getPriority().equals(EthPriority.OFF) &&
                        getMetaLightNE().getEthernetPort(i).getQos().equals(QoSType.L2)) {
                        resp.add(getMetaLightNE().getEthernetPort(i).getAID());
                    }
                }
            }
            //getGBEPort function may return null
            if ((getMetaLightNE().getGBEPort(1)!= null )&& getMetaLightNE().getGBEPort(1).isEnabled()){
                // Only GBE port index 1 is examined, and only after the null and enabled checks
                // above.
                if(getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF) &&
                   getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L2)) {
                    resp.add(getMetaLightNE().getGBEPort(1).getAID());
                }
            }
            return resp;
        }
        catch(NullPointerException e){
            // A NullPointerException anywhere in the walk, such as from a missing CPE or port
            // object, discards any entries already found and returns an empty vector.
            return new Vector();
        }
    }

    public void destroy() {
        // Removes the dispatcher registration made in the constructor before the superclass
        // teardown.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }
/**
 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError and keeps its message, so
 * the static block needs no checked handler for it.
 */
static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
					}
	}
}

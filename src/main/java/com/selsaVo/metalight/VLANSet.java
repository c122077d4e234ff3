/*
 * Keeps a local cache of VLAN objects, keyed by VID, for one network element. The cache is filled
 * from TL1 RTRV-VLAN responses and kept current by DBCHG autonomous messages and by change events
 * from each cached VLAN. A full refresh uses one retrieval when FORMATER_PROPERTY_100 is supported
 * and otherwise pages through the VLANs 100 at a time, starting from VID 1. Refresh calls made on
 * the Swing event dispatch thread re-post themselves to TL1Worker, so the blocking commands run
 * off the UI thread. Mutating methods first send their command, then update the map in a finally
 * block, so the cache is adjusted even when the command throws. Each VLAN that is added gets this
 * set registered as its listener, each VLAN that is removed is unregistered, and notifications go
 * out through manageEvents after entityChanged is set.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.Tokenizer;
import com.selsaVo.version.SupportItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Represents VLAN set entity.
 *
 */
public class VLANSet extends AgentEntity implements AgentChangeListener {
    /**
     * Page size for the paged refresh: each RTRV-VLAN-MA asks for this many entries, and a reply
     * with fewer lines marks the last page.
     */
    private final static int REFRESH_CHUNK_VID_STEP = 100;

    /**
     * Returned by getMaxVLAN when the product supports ML50_CARD.
     */
    private int maxVLANsFor50 = 63;
    /**
     * Returned by getMaxVLAN when ML50_CARD is not supported.
     */
    private int maxVLANsFor1300 = 4093;

    /**
     * Range limits returned by getMaxRange, chosen by ML50_CARD and VLAN_500_RANGE support.
     */
    private int maxRangeFor50 = 62;
    private int maxRangeFor1300FixRelease = 500;
    private int maxRangeFor1300 = 100;

    /**
     * Maps an Integer VID to its VLAN. Compound reads and iterations lock on this set. destroy
     * sets the field to null, so the set must not be used after destroy.
     */
    private Map vidToVLAN = new Hashtable();

    /**
     * Start VID of the next page request in refreshPTMP; reset to 1 when a refresh starts and when
     * it ends.
     */
    private int lastRefreshedVid = 0;

    /**
     * Loop condition of refreshPTMP; doRefreshChunk sets it after a short page or a cancel.
     */
    private boolean isLastChunk;

    /**
     * Read and written through synchronized accessors; setting it also registers or clears this
     * set as the dispatcher's logic agent.
     */
    private boolean isAddingInRange;

    /**
     * True while the refreshPTMP paging loop runs; isRefreshInProgress reads it without locking.
     */
    private boolean refreshInProgress = false;

    /**
     * Single-element timeout array passed to executeCommand by deleteAll, and by addVlans and
     * deleteVlans when no timeouts are given.
     */
    private static int VLAN_TIMEOUTS[] = new int[] { 45000 };

    /**
     * Set by filter just before it triggers a full refresh.
     */
    private Aid filterPort = null;

    /**
     * Constructs VLANSet entity.
     *
     * @param mln Parent MetaLight object.
     *
     *
     */
    public VLANSet(MetaLightNE mln) {
        super(mln);
    }


    /**
     * Checks the DBCHG command text, uppercased. A management VLAN change or DLT-VLAN-ALL reloads
     * everything; other VLAN commands are resolved per VID from the AIDs field.
     */
    void handleDBCHG(TL1Autonomous msg) {
        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
            toString().
            toUpperCase().
            indexOf(CommandModifier.MGMTVLAN.toString().toUpperCase()) > 0) {

            refresh();
        } else {
            if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
                toString().
                toUpperCase().
                indexOf(CommandVerb.DLT.toString().toUpperCase() + "-" +
                        CommandModifier.VLAN.toString().toUpperCase() + "-" +
                        CommandModifier.ALL.toString().toUpperCase()) >= 0) {
                refresh();
            } else {
                if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
                    toString().
                    toUpperCase().
                    indexOf(CommandModifier.VLAN.toString().toUpperCase()) > 0) {
                    // The AIDs field names the affected VIDs; if it is missing or empty there is
                    // nothing to refresh.
                    String vids_str = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
                    if (vids_str == null || vids_str.equals("")) {
                        return;
                    }
                    // Without "&&" the AIDs are one VID or an "&"-separated list, e.g. "5&7" gives
                    // 5 and 7. A cached VLAN refreshes itself; an unknown VID gets a new VLAN.
                    if (vids_str.indexOf("&&") == -1) {
                        Integer vids[] = vidRangeToArray(vids_str);
                        VLAN vlan;
                        for (int i = vids.length;
                             i-- > 0;) {
                            if ( (vlan = (VLAN) vidToVLAN.get(vids[i])) != null) {
                                vlan.refresh();
                            }
                            else {
                                // Final copies feed the anonymous Runnable. The add and the
                                // refresh run later on TL1Worker, so the new VLAN may not be in
                                // the map yet when this method returns.
                                final Integer vid = vids[i];
                                final VLAN newVlan = new VLAN(getMetaLightNE(), vid);
                                TL1Worker.invokeLater(new Runnable() {
                                    public void run() {
                                        newVlan.updateEnabledState(true);
                                        addVLAN(vid, newVlan, false);
                                        newVlan.refresh();
                                    }
                                });
                            }
                        }
                    } else {
                        // StringTokenizer treats each '&' as a delimiter, so "10&&20" yields
                        // exactly two tokens, 10 and 20.
                        StringTokenizer strtok = new StringTokenizer(vids_str, "&&");
                        if (strtok.countTokens() == 2) {
                            Integer startVid = new Integer(strtok.nextToken());
                            Integer endVid = new Integer(strtok.nextToken());
                            // For ENT the range is re-read with count end - start + 1 (10&&20
                            // gives 11). For DLT the range is dropped from the cache, except the
                            // management VLAN.
                            if ( ( (String) msg.getLine().getPropertyValue(
                                    LogProperty.DBCHG_COMMAND)).
                                toUpperCase().
                                indexOf(CommandVerb.ENT.toString()) >= 0) {
                                refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
                            } else if ( ( (String) msg.getLine().getPropertyValue(
                                           LogProperty.DBCHG_COMMAND)).
                                       toUpperCase().
                                       indexOf(CommandVerb.DLT.toString()) >= 0) {
                                removeDeleteVlans(startVid, endVid);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Refreshes VLANS from the network element.
     */
    public void refresh() {
        // The support check decides between one full retrieval and the paged retrieval.
        if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            refreshPTP();
        }
        else {
            refreshPTMP();
        }
    }

    /**
     * Refreshes VLANS from PTP network element.
     */
    public void refreshPTP() {
        // Commands block, so a call from the event dispatch thread is re-posted to TL1Worker. The
        // re-posted call goes back through refresh() and checks support again.
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                    CommandModifier.VLAN);
        // The command runs before the map is cleared, so if executeCommand throws, the old
        // contents stay.
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        // Only the clear holds the lock here, and each put in addVLAN locks on its own. A reader
        // that locks on this set can therefore see the map part-filled while it is rebuilt.
        synchronized(this) {
            vidToVLAN.clear();
        }
        // Lines are read from last to first. Each becomes a new enabled VLAN, added without an
        // event. addVLAN ignores a VID that is already present, so when a VID appears twice the
        // later line wins.
        for (int i = resp.getLines().length; i-- > 0;) {
            Integer vid = (Integer) resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
            VLAN vlan = new VLAN(getMetaLightNE(), vid);
            resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
            vlan.updateEnabledState(true);
            addVLAN(vid, vlan, false);
        }
        // A single change notification covers the whole rebuild.
        entityChanged = true;
        super.manageEvents();

    }

    /**
     * Refreshes VLANS from PTMP network element.
     */
    public void refreshPTMP() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        // Paging state is reset and the map cleared under the lock before any page is requested.
        synchronized(this) {
            lastRefreshedVid = 1;
            isLastChunk = false;
            vidToVLAN.clear();
            refreshInProgress = true;
        }
        // The loop ends when doRefreshChunk reports a short page or a cancel. The single event
        // below covers every page.
        while (!isLastChunk) {
            doRefreshChunk();
        }
        synchronized(this) {
            refreshInProgress = false;
        }
        entityChanged = true;
        super.manageEvents();

    }

    /**
     * Refreshes the next chunk of VLANs, called by refreshPTMP
     */
    public void doRefreshChunk() {
        MetaLightCommand cmd = null;
        TL1Response resp = null;

        // A cancel in ProcessWindow stops paging without sending a command. Entries fetched so far
        // stay in the map.
        if (ProcessWindow.isCancelButtonPressed()) {
            synchronized(this) {
                lastRefreshedVid = 1;
                isLastChunk = true;
            }
            return;
        }
        cmd = new MetaLightCommand(CommandVerb.RTRV,
                                   CommandModifier.VLAN,
                                   CommandModifier.MA);
        // Asks for up to 100 VLANs starting at lastRefreshedVid.
        cmd.setProperty(EthBridgeProperty.COUNT,
                        new Integer(REFRESH_CHUNK_VID_STEP));
        cmd.setProperty(EthBridgeProperty.VID,
                        new Integer(lastRefreshedVid));
        resp = getMetaLightNE().getInterface().
            executeCommand(cmd.createTL1Command());
        // A page shorter than 100 lines, including an empty one, is the last. Otherwise the next
        // start is the last line's VID + 1: a page from 1 whose last line is VID 250 leads to a
        // request from 251.
        if (resp.getLines().length < REFRESH_CHUNK_VID_STEP || resp.getLines().length == 0) {
            synchronized(this) {
                lastRefreshedVid = 1;
                isLastChunk = true;
            }
        }
        else {
            int respLastVid = ( ( (Integer) resp.getLines()[resp.getLines().length -
                                  1].getPropertyValue(EthBridgeProperty.VID)).intValue());
            synchronized(this) {
                lastRefreshedVid = respLastVid + 1;
                isLastChunk = false;
            }
        }
        // Same line handling as refreshPTP, but no event is fired per page.
        for (int i = resp.getLines().length; i-- > 0;) {
            Integer vid = (Integer) resp.getLines()[i].getPropertyValue(
                EthBridgeProperty.VID);
            VLAN vlan = new VLAN(getMetaLightNE(), vid);
            resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
            vlan.updateEnabledState(true);
            addVLAN(vid, vlan, false);
        }
    }

    /**
     * Refreshes a Chunk of VLANs
     * @param startVid - the start of the range.
     * @param count - the number of vlans in the range
     */
    public void refreshChunk(final Integer startVid, final Integer count) {
        // Calls from the event dispatch thread are re-posted to TL1Worker with the same arguments.
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refreshChunk(startVid, count);
                }
            });
            return;
        }

        MetaLightCommand cmd = null;
        TL1Response resp = null;

        // The map is not cleared first. addVLAN keeps the existing object for a VID already
        // cached, so this adds only VIDs not yet present and never removes entries missing from
        // the response.
        cmd = new MetaLightCommand(CommandVerb.RTRV,
                                   CommandModifier.VLAN,
                                   CommandModifier.MA);
        cmd.setProperty(EthBridgeProperty.COUNT,
                        count);
        cmd.setProperty(EthBridgeProperty.VID,
                        startVid);
        resp = getMetaLightNE().getInterface().
        executeCommand(cmd.createTL1Command());
        for (int i = resp.getLines().length; i-- > 0;) {
            Integer vid = (Integer) resp.getLines()[i].getPropertyValue(
                EthBridgeProperty.VID);
            VLAN vlan = new VLAN(getMetaLightNE(), vid);
            resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
            vlan.updateEnabledState(true);
            addVLAN(vid, vlan, false);
        }
        // The event fires even when the response has no lines.
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * Returns VLAN object by VID.
     *
     * @param vid Vid.
     *
     * @return VLAN object, if found, else null.
     */
    public VLAN getVLAN(Integer vid) {
        // A single Hashtable lookup; returns null for a VID that is not cached.
        return (VLAN) vidToVLAN.get(vid);
    }

    /**
     * Returns PVID of the specified port.
     *
     * @param port Port name.
     *
     * @return Port VLAN object, if PVID was found, else null.
     */
    public VLAN getPVID(EthAid port) {
        // Returns the first VLAN in which the port is untagged. Hashtable iteration order is
        // unspecified, so if several VLANs match, which one is returned is not fixed.
        synchronized (this) {
            VLAN vlan;
            for (Iterator keys = vidToVLAN.keySet().iterator(); keys.hasNext(); ) {
                vlan = (VLAN) vidToVLAN.get(keys.next());
                if (vlan.isUntagged(port)) {
                    return vlan;
                }
            }
        }
        return null;
    }

    /**
     * Returns VLAN according to the specified port.
     *
     * @param port Aid
     *
     * @return VLAN objects array.
     */
    public VLAN[] getVLANs(EthAid port) {
        // Ports are compared by identity. A VLAN that lists the port twice is added twice. The
        // result array is built after the lock is released.
        ArrayList list = new ArrayList();
        synchronized (this) {
            VLAN vlan;
            Aid ports[];
            for (Iterator keys = vidToVLAN.keySet().iterator(); keys.hasNext(); ) {
                vlan = (VLAN) vidToVLAN.get(keys.next());
                ports = vlan.getPorts();
                for (int i = ports.length; i-- > 0;) {
                    if (ports[i] == port) {
                        list.add(vlan);
                    }
                }
            }
        }
        VLAN[] vlans = new VLAN[list.size()];
        list.toArray(vlans);
        return vlans;
    }

    /**
     * Returns all configured VLANS
     *
     * @return VLAN objects array.
     */
    public VLAN[] getVLANs() {
        // Order follows Hashtable iteration, not VID order.
        VLAN[] ret = new VLAN[vidToVLAN.size()];
        vidToVLAN.values().toArray(ret);
        return ret;
    }


    /**
     * Checks is range of VLAN IDs being added or not.
     *
     * @return true, if range of VLAN IDs is being added now, else false.
     */
    public synchronized boolean isAddingInRange() {
        return isAddingInRange;
    }


    /**
    * Get Max VLAn support in ML50/ML1300
    * @return Maximum VLAn ID supported
    */
   public int getMaxVLAN() {
       // Checks ML50_CARD through the product support: 63 if supported, otherwise 4093.
       if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD)) {
           return maxVLANsFor50;
       }
       else {
           return maxVLANsFor1300;
       }
   }

   /**
    * Get Max range (end vid - start vid) of VLAN ids
    * @return Maximum range.
    */
   public int getMaxRange() {
       // ML50_CARD gives 62. Otherwise VLAN_500_RANGE gives 500, and without it the limit is 100.
       if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD)) {
           return maxRangeFor50;
       }
       else {
           if ( getMetaLightNE().getProductSupport().isSupported(SupportItem.VLAN_500_RANGE) ) {
               return maxRangeFor1300FixRelease;
           }
           return maxRangeFor1300;
       }
   }


    /**
     * Sets state of VLAN IDs range adding.
     *
     * @param isAddingInRange If true, then range of VLAN IDs being added now,
     * else not.
     */
    public synchronized void setAddingInRange(boolean isAddingInRange) {
        // While true, this set is the dispatcher's logic agent, and shouldAcceptTL1Autonomous
        // accepts everything. Passing false sets the agent to null, replacing whatever agent the
        // dispatcher held.
        this.isAddingInRange = isAddingInRange;
        if (isAddingInRange) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(this);
        }
        else {
            getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(null);
        }

    }

    /**
     * Updates VLAN on network element.
     *
     * @param vid VLAN ID.
     * @param port Port name.
     * @param name VLAN name.
     * @param tag Tag state.
     */
    public void updateVLAN(Integer vid, EthAid port, String name,
                           BoolYN tag) {
        // Reuses the cached VLAN or creates one, sets its fields and pushes them with updateAgent.
        // The finally block adds the VLAN if it is enabled, even when updateAgent throws, and the
        // exception still propagates. An already cached VID is not re-added, so no set-level event
        // comes from addVLAN.
        VLAN vlan = (VLAN) vidToVLAN.get(vid);
        if (vlan == null) {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setPort(port);
        vlan.setName(name);
        vlan.setTag(tag);
        try {
            vlan.updateAgent();
        } finally {
            if (vlan.isEnabled()) {
                addVLAN(vid, vlan);
            }
        }
    }

    /**
     * Updates VLAN on network element.
     *
     * @param vid VLAN ID.
     * @param srcport Source port name.
     * @param dstport Destination port name.
     * @param name VLAN name.
     * @param srcTag Source tag state.
     */
    public void updateVLAN(Integer vid, EthAid srcport, EthAid dstport, String name,
                           BoolYN srcTag) {
        // Same flow as the single-port variant, using source and destination Aids and a source
        // tag.
        VLAN vlan = (VLAN) vidToVLAN.get(vid);
        if (vlan == null) {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setSrcAid(srcport);
        vlan.setDstAid(dstport);
        vlan.setName(name);
        vlan.setSrcTag(srcTag);
        try {
            vlan.updateAgent();
        } finally {
            if (vlan.isEnabled()) {
                addVLAN(vid, vlan);
            }
        }
    }
    
    /**
     * Updates VLAN on network element.
     * @param vid VLAN ID.
     * @param ports tagged ports.
     * @param uports untagged ports.
     * @param name VLAN name.
     * @param srcTag VLAN Tag state.
     */
    public void updateVLAN(final Integer vid, String ports, String uports, 
                           String name, BoolYN srcTag) {
        // Ports are passed as strings of tagged and untagged ports. Cache handling is the same as
        // in the other updateVLAN variants.
        VLAN vlan = (VLAN) vidToVLAN.get(vid);
        if (vlan == null) {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setName(name);
        vlan.setSrcTag(srcTag);
        try {
            vlan.updateAgent();
        } finally {
            if (vlan.isEnabled()) {
                addVLAN(vid, vlan);
            }
        }
    }

    /**
     * Also carries stacked ports and the forceEnter flag to the VLAN before updateAgent.
     */
    public void updateVLAN(final Integer vid, String ports, String uports, String sports,
                           String name, BoolYN srcTag, boolean forceEnter) {
        VLAN vlan = (VLAN) vidToVLAN.get(vid);
        if (vlan == null) {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        vlan.setSrcTag(srcTag);
        vlan.setForceEnter(forceEnter);
        try {
            vlan.updateAgent();
        } finally {
            if (vlan.isEnabled()) {
                addVLAN(vid, vlan);
            }
        }
    }

    /**
     * Edits the traffic VLAN on the network element.
     *
     * @param vid VLAN ID.
     * @param port Port name.
     * @param name VLAN name.
     * @param tag Tag state.
     */
    public void editVLAN(final Integer vid, EthAid port, String name,
                         BoolYN tag) {

        // If the VID is not cached, the traffic VLAN is edited in place and given the new VID. Its
        // old entry is removed without an event before updateAgent, so on success it is re-added
        // under the new VID; if the VLAN ends up disabled, a full refresh rebuilds the cache.
        VLAN vlan = (VLAN) vidToVLAN.get(vid);
        if (vlan == null) {
            vlan = getTRFCVLAN();
        }
        vlan.setPort(port);
        vlan.setName(name);
        vlan.setTag(tag);
        vlan.setVID(vid);

        // Removal also unhooks this set as listener; addVLAN attaches it again on re-add.
        // removeVLAN returns early for a null VID.
        removeVLAN(getTRFCVLAN().getVID(), false);
        try {
            vlan.updateAgent();
        } finally {
            if (vlan.isEnabled()) {
                addVLAN(vlan.getVID(), vlan);
            }else {
                refresh();
            }
        }

    }

        /**
         * Edits the management VLAN on the network element.
         *
         * @param vid VLAN ID.
         * @param port Port name.
         * @param name VLAN name.
         * @param tag Tag state.
         * @param colantag COLAN tag state.
         */
        public void editMGMTVLAN(final Integer vid, EthAid port, String name,
                             BoolYN tag, BoolYN colantag) {

            // Same edit flow for the management VLAN (type MGMT or TRFC_MGMT), plus the COLAN tag.
            VLAN vlan = (VLAN) vidToVLAN.get(vid);
            if (vlan == null) {
                vlan = getMGMTVLAN();
            }
            vlan.setPort(port);
            vlan.setName(name);
            vlan.setTag(tag);
            vlan.setVID(vid);
            vlan.setCOLANTag(colantag);
            
            removeVLAN(getMGMTVLAN().getVID(), false);

            try {
                vlan.updateAgent();

            } finally {
                if (vlan.isEnabled()) {
                    addVLAN(vlan.getVID(), vlan);
                }else {
                    refresh();
                }
            }
        }

        /**
         * Edits the management VLAN on the network element.
         *
         * @param vid VLAN ID.
         * @param ports tagged ports.
         * @param uports untagged ports.
         * @param name VLAN name.
         * @param colantag COLAN tag state.
         */
        public void editMGMTVLAN(final Integer vid, String ports, String uports, String name, BoolYN colantag) {

            // Port-string variant: sets tagged and untagged ports, name, VID and COLAN tag, but no
            // tag state.
            VLAN vlan = (VLAN) vidToVLAN.get(vid);
            if (vlan == null) {
                vlan = getMGMTVLAN();
            }
            vlan.setPorts(ports);
            vlan.setUports(uports);
            vlan.setName(name);
            vlan.setVID(vid);
            vlan.setCOLANTag(colantag);

            removeVLAN(getMGMTVLAN().getVID(), false);

            try {
                vlan.updateAgent();

            } finally {
                if (vlan.isEnabled()) {
                    addVLAN(vlan.getVID(), vlan);
                }else {
                    refresh();
                }
            }
        }

        /**
         * set as Mgmt a vlan which is already in the vlans set.
         * For example,
         * change a MGMT vlan with vid 17 to be vid 18.
         * then remove from the last vlan set the vlan with vid 17 and add the vlan with vid 18.
         * @param vid vid to update ne as mgmt
         * @see VLAN#setMgmt()
        */

        public void setMgmt(Integer vid) {
            // Uses the cached VLAN or a new one with this VID, then calls setMgmt on it. It is
            // added afterwards only if enabled and not already cached.
            VLAN vlan = (VLAN) vidToVLAN.get(vid);
            if (vlan == null) {
                vlan = new VLAN(getMetaLightNE(), vid);
            }
            vlan.setVID(vid);
            try {
                vlan.setMgmt();
            } finally {
                if (vlan.isEnabled()) {
                    addVLAN(vlan.getVID(), vlan);
                }
            }
        }

    /**
     * Returns MGMT VLAN on MetaLightAgent
     *
     * @return VLAN object or null if not found
     */
    public VLAN getMGMTVLAN() {
        // Returns the first VLAN of type MGMT or TRFC_MGMT in iteration order, or null.
        synchronized (this) {
            VLAN vlan;
            for (Iterator iterator = vidToVLAN.values().iterator();
                 iterator.hasNext(); ) {
                vlan = (VLAN) iterator.next();
                if (vlan.getType() == VLANType.MGMT ||
                    vlan.getType() == VLANType.TRFC_MGMT) {
                    return vlan;
                }
            }
            return null;
        }
    }

    /**
     * Returns TRFC VLAN on MetaLightAgent
     *
     * @return VLAN object or null if not found
     */
    public VLAN getTRFCVLAN() {
        // Matches only type TRFC, not TRFC_MGMT, and iterates without locking on this set.
        VLAN vlan;
        for (Iterator iterator = vidToVLAN.values().iterator();
             iterator.hasNext(); ) {
            vlan = (VLAN) iterator.next();
            if (vlan.getType() == VLANType.TRFC) {
                return vlan;
            }
        }
        return null;
    }

    /**
     * Check for any vlan that is untagged or stacked
     */

    public boolean isUntagged(Aid port) {
        // True as soon as any cached VLAN has the port untagged.
        synchronized (this) {
            VLAN vlan;
            for (Iterator iterator = vidToVLAN.values().iterator();
                 iterator.hasNext(); ) {
                vlan = (VLAN) iterator.next();
                if (vlan.isUntagged(port)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True as soon as any cached VLAN has the port stacked.
     */
    public boolean isStacked(Aid port) {
        synchronized (this) {
            VLAN vlan;
            for (Iterator iterator = vidToVLAN.values().iterator();
                 iterator.hasNext(); ) {
                vlan = (VLAN) iterator.next();
                if (vlan.isStacked(port)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Delegates the membership test to each VLAN and stops at the first match.
     */
    public boolean isContainsPort(Aid port) {
        synchronized (this) {
            VLAN vlan;
            for (Iterator iterator = vidToVLAN.values().iterator();
                 iterator.hasNext(); ) {
                vlan = (VLAN) iterator.next();
                if (vlan.isContainsPort(port)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Searches for the port's text as a substring of each VLAN's port string instead of checking
     * parsed Aids. Null VLANs and null port strings are skipped.
     */
    public boolean isContainsPortQuick(Aid port) {
        synchronized (this) {

            VLAN vlan;
            for (Iterator iterator = vidToVLAN.values().iterator();
                 iterator.hasNext(); ) {
                vlan = (VLAN) iterator.next();
                if (vlan != null && vlan.getPortsString() != null && (vlan.getPortsString().
                                                                      indexOf(port.toString()) != -1)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Counts matching entries across every VLAN's port list, comparing text without regard to
     * case. A port listed in three VLANs gives 3.
     */
    public int getPortApperance(Aid port) {
        synchronized (this) {
            int counter = 0;
            VLAN vlan;
            Aid aids[];
            for (Iterator iterator = vidToVLAN.values().iterator();
                 iterator.hasNext(); ) {
                vlan = (VLAN) iterator.next();
                if (vlan != null && vlan.getPorts() != null) {
                    aids = vlan.getPorts();
                    for (int i = 0; i < aids.length; i++) {
                        if (aids[i].toString().equalsIgnoreCase(port.toString())) {
                            counter++;
                        }
                    }
                }
            }
            return counter;
        }
    }

    /**
     * Deletes VLAN on network element.
     * @param vid VLAN ID.
     */
    public void deleteVLAN(Integer vid) {
        // An uncached VID is ignored. After the delete attempt, even one that throws, the entry is
        // removed with an event only if the VLAN reports itself disabled.
        VLAN vlan = (VLAN) vidToVLAN.get(vid);
        if (vlan != null) {
            try {
                vlan.delete();
            } finally {
                if (!vlan.isEnabled()) {
                    removeVLAN(vid);
                }
            }
        }

    }

    private void addVLAN(Integer vid, VLAN vlan) {
        addVLAN(vid, vlan, true);
    }

    /**
     * The first VLAN stored for a VID is kept, and later adds for that VID are silently ignored,
     * including the listener registration. The listener lets enable and disable changes reach
     * agentChanged.
     */
    private void addVLAN(Integer vid, VLAN vlan, boolean dispatchEvent) {
        if (vidToVLAN.get(vid) == null) {
            vlan.addAgentChangeListener(this);
            synchronized(this){
                vidToVLAN.put(vid, vlan);
            }
            if (dispatchEvent) {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeVLAN(Integer vid) {
        removeVLAN(vid, true);
    }

    /**
     * A null VID is ignored. Unregistering the listener stops further agentChanged calls from the
     * removed VLAN; the event fires while the lock is held.
     */
    private void removeVLAN(Integer vid, boolean dispatchEvent) {
        VLAN vlan;
        synchronized(this){
            if (vid == null) return;
            if ( (vlan = (VLAN) vidToVLAN.get(vid)) != null) {
                vlan.removeAgentChangeListener(this);
                vidToVLAN.remove(vid);
                if (dispatchEvent) {
                    entityChanged = true;
                    super.manageEvents();
                }
            }
        }

    }

    /**
     * Deletes all VLANs on network element.
     */
    public void deleteAll() {
        // DLT-VLAN-ALL runs with VLAN_TIMEOUTS. The refresh in finally reloads the cache even if
        // the command throws.
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                CommandModifier.VLAN,
                CommandModifier.ALL);
            getMetaLightNE().getInterface().executeCommand(cmd.
                createTL1Command(),
                VLAN_TIMEOUTS);
        } finally {
            refresh();
        }
    }

    /**
     * Stores the port, then runs a full refresh.
     */
    public void filter(Aid port) {
        this.filterPort = port;
        refresh();
    }


    /**
     * Invoked by AgentChangeListener
     *
     * @param e AgentChangeEvent
     *
     */
    public void agentChanged(AgentChangeEvent e) {
        // A disabled VLAN is removed from the cache with an event, and an enabled one only
        // triggers an event. A Bridge change causes a full refresh, but only on
        // FORMATER_PROPERTY_100 elements.
        if (e.getEntity() instanceof VLAN) {
            if (!( (VLAN) e.getEntity()).isEnabled()) {
                removeVLAN( ( (VLAN) e.getEntity()).getVID());
            } else {
                entityChanged = true;
                super.manageEvents();
            }
        } else if (e.getEntity() instanceof Bridge && getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            refresh();
        }
    }

    /**
     * Destroys this VLANSet instance.
     */
    public void destroy() {
        // Unhooks this set from each VLAN without events, then clears the map and sets it to null
        // before the base class cleanup.
        VLAN[] vlans = getVLANs();
        for (int i = 0; i < vlans.length; i++) {
            removeVLAN(vlans[i].getVID(), false);
        }
        vidToVLAN.clear();
        vidToVLAN = null;
        super.destroy();
    }

    /**
     * Parses a VID string. A two-part "&&" range gives every VID in between inclusive, in either
     * order ("20&&18" gives 18, 19, 20). An "&" list gives each token, and anything else is one
     * integer. Non-numeric text throws NumberFormatException. Within this class it is called only
     * for strings without "&&".
     */
    private static Integer[] vidRangeToArray(String vids_str) {
        final String LIST_DELIM = "&";
        final String RANGE_DELIM = "&&";

        boolean isRange = vids_str.indexOf(RANGE_DELIM) >= 0;
        boolean isList = vids_str.indexOf(LIST_DELIM) >= 0 && !isRange;
        Integer ret[] = null;

        if (isList && isRange) {
            ret = new Integer[0];
        }
        else if (isList) {
            Tokenizer t = new Tokenizer(vids_str, LIST_DELIM);
            ret = new Integer[t.countTokens()];
            for (int i = t.countTokens(); i-- > 0;) {
                ret[i] = Integer.valueOf(t.getTokenAt(i));
            }
        }
        else if (isRange) {
            Tokenizer t = new Tokenizer(vids_str, RANGE_DELIM);
            if (t.countTokens() != 2) {
                ret = new Integer[0];
            }
            else {
                String s1 = t.nextToken();
                String s2 = t.nextToken();
                int first = Integer.parseInt(s1);
                int last = Integer.parseInt(s2);

                int from = Math.min(first, last);
                int to = Math.max(first, last);

                ret = new Integer[to - from + 1];
                for (int i = from; i <= to; i++) {
                    ret[i - from] = new Integer(i);
                }
            }
        }
        else {
            ret = new Integer[] {
                Integer.valueOf(vids_str)
            };
        }
        return ret;
    }

    /**
     * Checks whether logic agent should accept concrete TL1 autonomous or not.
     *
     * @param object TL1 autonomous object to accept.
     *
     * @return true, if accepted, else false.
     */
    public boolean shouldAcceptTL1Autonomous(Object object) {
        // Always accepts, so while this set is the logic agent every offered autonomous message is
        // taken.
        return true;
    }

    /**
     * check if it in the process of refresh or not.
     * @return is in refresh process
     */
    public boolean isRefreshInProgress() {
        // Read without locking.
        return refreshInProgress;
    }

    /**
     * An empty string is sent as NONE. ports must be non-null, since equals is called on it; the
     * same holds for the uports and sports setters below.
     */
    public void setPorts(String ports, MetaLightCommand cmd) {
        if (ports.equals("")) {
            cmd.setProperty(EthBridgeProperty.TRFC_PORTS, "NONE");
        }
        else {
            cmd.setProperty(EthBridgeProperty.TRFC_PORTS, ports);
        }
    }

    public void setUports(String uports, MetaLightCommand cmd) {
        if (uports.equals("")) {
            cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, "NONE");
        }
        else {
            cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, uports);
        }
    }

    public void setSports(String sports, MetaLightCommand cmd) {
        if (sports.equals("")) {
            cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, "NONE");
        }
        else {
            cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, sports);
        }
    }


    /**
     * Uses VLAN_TIMEOUTS as the timeout.
     */
    public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports) {
        addVlans(startVid, endVid, ports, uports, sports, VLAN_TIMEOUTS);
    }

    /**
     * Uses VLAN_TIMEOUTS as the timeout.
     */
    public void deleteVlans(Integer startVid, Integer endVid) {
        deleteVlans(startVid, endVid, VLAN_TIMEOUTS);
    }

    /**
     * Builds ENT-VLAN with VID_RANGE "start&&end" (10 and 20 give "10&&20") plus the three port
     * lists. Null timeouts fall back to VLAN_TIMEOUTS. The finally block re-reads the range with
     * refreshChunk whatever the outcome, so startVid and endVid must be non-null.
     */
    public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, int[] timeouts) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
        TL1Response resp;
        try {
            if (startVid != null && endVid != null) {
                String vidRange = startVid.toString() + "&&" + endVid.toString();
                cmd.setCommandVerb(CommandVerb.ENT);
                cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);
                setPorts(ports, cmd);
                setUports(uports, cmd);
                setSports(sports, cmd);

                if (timeouts != null) {
                    resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);
                }
                else {
                    resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), VLAN_TIMEOUTS);
                }

                // A main report of PRTL in the response header queues a notification dialog on the
                // Swing thread, with text from the local resources.
                if ( resp.getHeader().getMainReport().toUpperCase().equals("PRTL")) {
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run() {
                            MessageDialog.showNotificationDialog(
                                GlobalResources.getTopFrame(), GlobalResources.getLocalString("VlanSet.PartialError"));

                        }
                    });
                }
            }
        } finally {
            refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
        }
    }

    public void deleteVlans(Integer startVid, Integer endVid, int[] timeouts) {
        // A TL1ErrorException from the delete is swallowed, and other exceptions propagate after
        // the finally block. Null timeouts run the command without timeouts, unlike addVlans.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
        try {
            if (startVid != null && endVid != null) {
                String vidRange = startVid.toString() + "&&" + endVid.toString();
                cmd.setCommandVerb(CommandVerb.DLT);
                cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);

                try {
                    if (timeouts != null) {
                        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);
                    }
                    else {
                        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                    }
                }
                catch (TL1ErrorException err) {
                    // ignored; the local set is updated in the finally block anyway
                }
            }
        } finally {
            removeDeleteVlans(startVid, endVid);
        }
    }

    /**
     * Removes each cached VID in the inclusive range except the management VLAN, with no per-VID
     * events, then fires one event. For 10..12 with management VID 11, entries 10 and 12 are
     * removed. Uncached VIDs are skipped by removeVLAN.
     */
    public void removeDeleteVlans(Integer startVid, Integer endVid) {
        VLAN mgmtVlan = getMGMTVLAN();
        Integer mgmtVlanId = mgmtVlan == null ? null : mgmtVlan.getVID();
        for (int vid = startVid; vid <= endVid.intValue(); vid++) {
            if (mgmtVlanId == null || mgmtVlanId.intValue() != vid) {
                removeVLAN(new Integer(vid), false);
            }
        }
        entityChanged = true;
        super.manageEvents();

    }

}

/*
 * Backs a network point-to-point configuration screen for a MetaLightPair, which holds a CO and an
 * RT network element, one attached and one peer. setPair stores the pair and recomputes the
 * accessible status. connectionStatusChanged registers this model as an agent change listener on
 * an NE's HSL, MLPs, MLUs, ports and CO connections when that NE logs in, and removes those
 * registrations when it logs out, before passing the event to the superclass. doRefreshFromNE asks
 * each logged-in NE to re-read its state. The getters derive display values from the pair; many
 * prefer the CO, fall back to the RT, and return null, 0, false or an empty string when the node
 * they need is not logged in.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.metalight.logic.HSLStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class NetworkPTPModel extends ConfigScreenModel {
    /**
     * Null until setPair is called; most getters guard it through isCOAccessible, isRTAccessible
     * or isNodeAccessible, but the CPE helpers near the end and getMLPSupported dereference it
     * directly, so they need a pair with a CO.
     */
    private MetaLightPair pair;

    private int ds3ConnDefined;
    private int ds3ConnSuspended;
    private int ds1ConnDefined;
    private int ds1ConnSuspended;
    private int e1ConnDefined;
    private int e1ConnSuspended;

    public NetworkPTPModel() {
        // The view type ties this model to the network point-to-point screen; the second
        // superclass argument is passed as null.
        super(ConfigViewTypeSpecifier.NETWORKPTP,null);
        // The pair is still null here, so the initial self status is always Inaccessible.
        recalculateSelfStatus();
        // The localized pattern is filled with the three values built by getTreeLabelArgs.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
    }

    public void setPair(MetaLightPair pair) {
        // Only the status is recomputed; listeners are registered later, when an NE of the pair
        // reports a login through connectionStatusChanged.
        this.pair = pair;
        recalculateSelfStatus();
    }

    public void connectionStatusChanged(ConnectionStatusEvent event) {
        if (pair != null) {
            // A login re-registers the listeners on the NE that sent the event; removing first
            // keeps at most one registration per entity if the listener lists accept duplicates.
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                // The event source is taken to be the TL1 interface of one NE; isLocalNE picks the
                // attached NE, otherwise the peer.
                if (((TL1NEInterface)event.getSource()).isLocalNE()) {
                    removeListeners(pair.getAttached());
                    addListeners(pair.getAttached());
                } else {
                    removeListeners(pair.getPeer());
                    addListeners(pair.getPeer());
                }
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                if (((TL1NEInterface)event.getSource()).isLocalNE()) {
                    removeListeners(pair.getAttached());
                } else {
                    removeListeners(pair.getPeer());
                }
            }
        }
        // The superclass still receives every event, including those that arrive while no pair is
        // set.
        super.connectionStatusChanged(event);
    }

    /**
     * Entity numbering is 1-based throughout; for example, an NE with 2 MLUs gets 32 MLP
     * registrations, 2 MLU registrations and one on HSL 1, plus any supported ports.
     */
    public void addListeners(MetaLightNE ne) {
        ne.getHSL(1).addAgentChangeListener(this);
        for (int i=0; i<ne.getMLUCount(); i++) {
            // Each MLU is walked as 16 MLP slots, addressed as MLPAid.MLP(mlu, slot).
            for (int j=0; j<16; j++) {
                ((MLP)ne.getEntity(MLPAid.MLP(i+1,j+1))).addAgentChangeListener(this);
            }
        }
        if (ne.isSupported(SupportItem.T1_PORTS)) {
            for (int i=0; i<4; i++) {
                ne.getT1Port(i+1).addAgentChangeListener(this);
            }
        }
        if (ne.isSupported(SupportItem.T3_PORTS)) {
            ne.getT3Port(1).addAgentChangeListener(this);
        }
        if (ne.isSupported(SupportItem.E1_PORTS)) {
            for (int i=0; i<4; i++) {
                ne.getE1Port(i+1).addAgentChangeListener(this);
            }
        }
        for (int i=0; i<ne.getMLUCount(); i++) {
            ne.getMLU(i+1).addAgentChangeListener(this);
        }
        // Cross-connections, the Ethernet connection and the CPE exist only on the CO type, so an
        // RT gets only the entity listeners above.
        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE)ne;
            if (ne.isSupported(SupportItem.T1_PORTS)) {
                for (int i=0; i<4; i++) {
                    co.getConnection(DSFacilityAid.T1(i+1)).addAgentChangeListener(this);
                }
            }
            if (ne.isSupported(SupportItem.T3_PORTS)) {
                // getDS3Type reads the pair's CO and returns null when the CO is not logged in, so
                // in that case the unchannelized branch registers on connection T3(1).
                if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
                    // A channelized DS3 is watched as 28 T1 connections inside T3 number 1.
                    for (int j=0; j<28; j++) {
                        co.getConnection(DSFacilityAid.T1(1,j+1)).addAgentChangeListener(this);
                    }
                } else {
                    co.getConnection(DSFacilityAid.T3(1)).addAgentChangeListener(this);
                }
            }
            if (ne.isSupported(SupportItem.E1_PORTS)) {
                for (int i=0; i<4; i++) {
                    co.getConnection(EFacilityAid.E1(i+1)).addAgentChangeListener(this);
                }
            }            
            // The HSL Ethernet connection is watched only when Ethernet ports exist and the RT is
            // not used as the peer.
            if (ne.isSupported(SupportItem.ETH_PORTS) && !ne.isSupported(SupportItem.RT_AS_PEER)) {
                co.getConnection(EthAid.Hsl(1)).addAgentChangeListener(this);
                co.getEthernetConnection().addAgentChangeListener(this);
            }
            // An ML50 card means a CPE is present, reached as CPE 1 of the CO.
            if (ne.isSupported(SupportItem.ML50_CARD)) {
                ne.getCPE(1).addAgentChangeListener(this);
            }
        }
    }

    /**
     * Mirrors addListeners with the same support checks, so each registration made there is
     * undone; the order of removal does not matter.
     */
    public void removeListeners(MetaLightNE ne) {
        ne.getHSL(1).removeAgentChangeListener(this);
        for (int i=0; i<ne.getMLUCount(); i++) {
            for (int j=0; j<16; j++) {
                ((MLP)ne.getEntity(MLPAid.MLP(i+1,j+1))).removeAgentChangeListener(this);
            }
        }
        for (int i=0; i<ne.getMLUCount(); i++) {
            ne.getMLU(i+1).removeAgentChangeListener(this);
        }
        if (ne.isSupported(SupportItem.T1_PORTS)) {
            for (int i=0; i<4; i++) {
                ne.getT1Port(i+1).removeAgentChangeListener(this);
            }
        }
        if (ne.isSupported(SupportItem.T3_PORTS)) {
            ne.getT3Port(1).removeAgentChangeListener(this);
        }
        if (ne.isSupported(SupportItem.E1_PORTS)) {
            for (int i=0; i<4; i++) {
                ne.getE1Port(i+1).removeAgentChangeListener(this);
            }
        }
        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE)ne;
            if (ne.isSupported(SupportItem.T1_PORTS)) {
                for (int i=0; i<4; i++) {
                    co.getConnection(DSFacilityAid.T1(i+1)).removeAgentChangeListener(this);
                }
            }
            if (ne.isSupported(SupportItem.T3_PORTS)) {
                if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
                    for (int j=0; j<28; j++) {
                        co.getConnection(DSFacilityAid.T1(1,j+1)).removeAgentChangeListener(this);
                    }
                } else {
                    co.getConnection(DSFacilityAid.T3(1)).removeAgentChangeListener(this);
                }
            }            
            if (ne.isSupported(SupportItem.E1_PORTS)) {
                for (int i=0; i<4; i++) {
                    co.getConnection(EFacilityAid.E1(i+1)).removeAgentChangeListener(this);
                }
            }
            if (ne.isSupported(SupportItem.ETH_PORTS) && !ne.isSupported(SupportItem.RT_AS_PEER)) {
                co.getConnection(EthAid.Hsl(1)).removeAgentChangeListener(this);
                co.getEthernetConnection().removeAgentChangeListener(this);
            }
            if (ne.isSupported(SupportItem.ML50_CARD)) {
                ne.getCPE(1).removeAgentChangeListener(this);
            }
        }
    }

    /**
     * The pair is accessible if the attached CO or the attached RT is logged in.
     */
    protected void recalculateSelfStatus() {
        // The peer being logged in does not count: with only the peer RT logged in and the CO
        // attached but logged out, the status stays Inaccessible.
        if (pair != null && ((pair.getCO() != null && pair.getCO().isAttached() &&
                              pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) ||
                        (pair.getRT() != null && pair.getRT().isAttached() &&
                         pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN))) {
            selfStatus = AgentEntityStatus.Accessible;
        } else {
            selfStatus = AgentEntityStatus.Inaccessible;
        }
    }

    /**
     * The CO and RT are refreshed independently, so one logged-in side is refreshed even when the
     * other is down; only the CO also refreshes its enabled entities.
     */
    public void doRefreshFromNE() {
        if (isCOAccessible()) {
            COMetaLightNE co = pair.getCO();
            co.getHSL(1).refresh();
            // Alarmed entities are re-read per AID type, and the port types are limited to those
            // the NE supports.
            co.refreshAlarmedEntity(AIDType.MLP);
            if (co.isSupported(SupportItem.T1_PORTS)) {
                co.refreshAlarmedEntity(AIDType.T1);
            }
            if (co.isSupported(SupportItem.T3_PORTS)) {
                co.refreshAlarmedEntity(AIDType.T3);
            }
            if (co.isSupported(SupportItem.ETH_PORTS)) {
                co.refreshAlarmedEntity(AIDType.ETH);
            }
            if (co.isSupported(SupportItem.E1_PORTS)) {
                co.refreshAlarmedEntity(AIDType.E1);
            }            
            co.refreshEnabledEntities();
            co.getCommunication().refresh();
            co.getSystemParams().refresh();
        }
        if (isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            rt.getHSL(1).refresh();
            rt.refreshAlarmedEntity(AIDType.MLP);
            if (rt.isSupported(SupportItem.T1_PORTS)) {
                rt.refreshAlarmedEntity(AIDType.T1);
            }
            if (rt.isSupported(SupportItem.T3_PORTS)) {
                rt.refreshAlarmedEntity(AIDType.T3);
            }
            if (rt.isSupported(SupportItem.ETH_PORTS)) {
                rt.refreshAlarmedEntity(AIDType.ETH);
            }
            if (rt.isSupported(SupportItem.E1_PORTS)) {
                rt.refreshAlarmedEntity(AIDType.E1);
            }            
            rt.getCommunication().refresh();
            rt.getSystemParams().refresh();
        }
    }

    /**
     * Returns status text, separator and TID for treeLabelFormat; Connected here means
     * getLocalNodeConfig is non-null, not that the NE is logged in.
     */
    public Object[] getTreeLabelArgs() {
        // With RT_AS_PEER, or without an attached NE, the separator and TID are left blank.
        if (pair == null || pair.getAttached() == null || pair.getAttached().isSupported(SupportItem.RT_AS_PEER)) {
            return getLocalNodeConfig() != null ?
                   new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "", ""} :
                   new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),"",""};
        }
        return getLocalNodeConfig() != null ?
               new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "-",pair.getAttached().getSystemParams().getTID()} :
               new Object[] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),"",""};
    }

    public Object[] getTitleLabelArgs() {
        // Same blanking rule as the tree label, so the title and tree show the TID in the same
        // cases.
        if (pair == null || pair.getAttached() == null || pair.getAttached().isSupported(SupportItem.RT_AS_PEER)) {
            return new Object[] {"",""};
        }
        return new Object[] {"-",pair.getAttached().getSystemParams().getTID()};
    }

    public MetaLightPair getPair() {
        return pair;
    }

    public NodeConfig getLocalNodeConfig() {
        // Null when there is no pair or no attached NE, which getTreeLabelArgs reads as not
        // connected.
        return pair != null && pair.getAttached() != null ? pair.getAttached().getSystemParams().getNodeConfig() : null;
    }

    public boolean isSerialConnection() {
        return pair != null ? pair.isSerialConnection() : false;
    }

    public boolean isTCPConnection() {
        return pair != null ? pair.isTCPConnection() : false;
    }

    public boolean isSSHConnection() {
        return pair != null ? pair.isSSHConnection() : false;
    }

    public CraftRate getBoudRate() {
        // The craft rate is read only for a serial link; TCP and SSH links get null.
        return (isSerialConnection()?pair.getAttached().getCommunication().getCraftRate():null);
    }

    public String getAttachedIP() {
        // An IP address is returned only for a TCP link with at least one node reachable.
        if (isTCPConnection() && isConnected()) {
            return pair.getAttached().getCommunication().getIPAddr().toString();
        }
        return null;
    }

    public boolean isConnected() {
        // The CPE counts as reachable whenever the CO's HSL is up, even if neither NE is logged
        // in.
        return (isCOAccessible() || isCPEAccessible() || isRTAccessible());
    }

    public boolean isCOAccessible() {
        // Unlike recalculateSelfStatus, the CO need not be the attached NE, only logged in.
        return (pair != null && pair.getCO() != null &&
                pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }

    public boolean isRTAccessible() {
        return (pair != null && pair.getRT() != null &&
                pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }

    public boolean isCPEAccessible() {
        // CPE reachability is judged only from HSL 1 on the CO being up; no login state is
        // checked.
        return ( pair != null && pair.getCO() != null && pair.getCO().getHSL(1) != null &&
                 pair.getCO().getHSL(1).isUp());
    }

    public boolean isHSLUp() {
        // The CO's HSL is preferred; the RT's HSL is used only when the CO is not logged in.
        if (isCOAccessible()) {
            if (pair.getCO().getHSL(1) == null) {
                return false;
            }
            return pair.getCO().getHSL(1).isUp();
        } else if (isRTAccessible()) {
            if (pair.getRT().getHSL(1) == null) {
                return false;
            }
            return pair.getRT().getHSL(1).isUp();
        }
        return false;
    }

//  HSL Updates

    public Integer getHSLAvailableBW() {
        // Bandwidth figures exist only on the CO-side HSL type, so the RT is never consulted and
        // the result is null without a CO login.
        return isCOAccessible() ? ((COHSL)pair.getCO().getHSL(1)).getBWAvailable() : null;
    }

    public Integer getHSLRequiredBW() {
        return isCOAccessible() ? ((COHSL)pair.getCO().getHSL(1)).getBWRequired() : null;
    }

    public HSLStatus getHSLStatus() {
        // CO first, then RT; null when neither is logged in.
        HSLStatus ret = null;
        if (isCOAccessible()) {
            ret = HSLStatus.getStatus(pair.getCO().getHSL(1));
        } else if (isRTAccessible()) {
            ret = HSLStatus.getStatus(pair.getRT().getHSL(1));
        }
        return ret;
    }

    public HSLOperationStatus getHSLOperationStatus() {
        HSLOperationStatus ret = null;
        if (isCOAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(pair.getCO().getHSL(1));
        } else if (isRTAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(pair.getRT().getHSL(1));
        }
        return ret;
    }

    public boolean isPlanningFault() {
        // False rather than null when neither node is logged in.
        if (isCOAccessible()) {
            return pair.getCO().getHSL(1).isPlanningFault();
        } else if (isRTAccessible()) {
            return pair.getRT().getHSL(1).isPlanningFault();
        }
        return false;
    }

    public HSLCalibMode getCalibMode() {
        HSLCalibMode ret = null;
        if (isCOAccessible()) {
            ret = HSLCalibMode.getCalibMode(pair.getCO().getHSL(1));
        } else if (isRTAccessible()) {
            ret = HSLCalibMode.getCalibMode(pair.getRT().getHSL(1));
        }
        return ret;
    }

    // T3 values
    public int getT3ConnCount() {
        // Counts T3 traffic as connections that are enabled and not suspended; for example, 10
        // enabled channel T1s with 2 suspended give 8, while an unchannelized T3 gives 0 or 1.
        int ret = 0;
        if (isCOAccessible()) {
            COMetaLightNE co = pair.getCO();
            // A null DS3 type takes the unchannelized branch, but that cannot happen here because
            // the CO is already known to be logged in.
            if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
                for ( int i = 0; i < 28; i++ ) {
                    Connection conn = co.getConnection(DSFacilityAid.T1(1,i+1));
                    if (conn.isEnabled() && !conn.getIsSuspended()) {
                        ret++;
                    }
                }
            } else {
                Connection conn = co.getConnection(DSFacilityAid.T3(1));
                if (conn.isEnabled() && !conn.getIsSuspended()) {
                    ret = 1;
                }
            }
        }
        return ret;
    }

    public Integer getATMAvailableBW() {
        if (isCOAccessible()) {
            // ATM bandwidth is read from the single T3 connection regardless of the DS3 type.
            return pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable();
        }
        return null;
    }
    // T1 values

    public int getT1ConnCount() {
        // Four T1 connections are checked; null connections are skipped rather than counted.
        int ret = 0;
        if (isCOAccessible()) {
            COMetaLightNE co = pair.getCO();
            for ( int i = 0; i < 4; i++ ) {
                Connection conn = co.getConnection(DSFacilityAid.T1(i+1));
                if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
                    ret++;
                }
            }
        }
        return ret;
    }
    
    // E1 values

    public int getE1ConnCount() {
        // Same rule as the T1 count, over the four E1 connections.
        int ret = 0;
        if (isCOAccessible()) {
            COMetaLightNE co = pair.getCO();
            for ( int i = 0; i < 4; i++ ) {
                Connection conn = co.getConnection(EFacilityAid.E1(i+1));
                if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
                    ret++;
                }
            }
        }
        return ret;
    }    

    // ETH Port value
    public int getEthConnCount() {
        // A constant 1, independent of the pair and of any connection state.
        return 1;
    }

    public int getEthPortCount(NodeConfig config) {
        int portCount = 0;
        if (pair != null) {
            // Any config other than CO selects the RT.
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : (MetaLightNE)pair.getRT();
            // Counting needs the CO to be logged in and Ethernet support on the selected NE; the
            // loop bound comes from the CO's port count while the ports are read from the selected
            // NE.
            if (isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
                COMetaLightNE co = pair.getCO();
                for (int i=0; i<co.getEthPortCount(); i++) {
                    if (((EthernetPort)ne.getEntity(EthAid.Eth(i+1))).isEnabled()) {
                        portCount++;
                    }
                }
            }
        }
        return portCount;
    }

    public ConnStatus getEthConnStatus() {
        if (pair != null && pair.getAttached() != null) {
            // RT_AS_PEER is checked on the CO: with it, the CO's Ethernet connection status is
            // shown; without it, the status of CPE 1's connection.
            if (pair.getCO().isSupported(SupportItem.RT_AS_PEER)) {
                return  isCOAccessible() ? pair.getCO().getEthernetConnection().getStatus() : null;
            } else {
                return isCOAccessible() ? pair.getCO().getCPE(1).getConnStatus().getStatus() : null;
            }
        }
        return null;
    }

    public Integer getEthConnBW() {
        // With RT_AS_PEER, the available bandwidth is returned only while the CO is logged in;
        // otherwise the allocated bandwidth of the HSL Ethernet connection is returned without a
        // login check.
        if (pair.getCO().isSupported(SupportItem.RT_AS_PEER)) {
            if(pair.getCO() != null && pair.getCO().getEthernetConnection() != null
                    && pair.getCO().getEthernetConnection().getBWAvailable() != null ) {
                return isCOAccessible() ? pair.getCO().getEthernetConnection().getBWAvailable() : null;
            } else {
                return null;
            }
        } else {
            if (pair.getCO() != null && pair.getCO().getConnection(EthAid.Hsl(1)) != null
                && pair.getCO().getConnection(EthAid.Hsl(1)).getBWAllocated() != null) {

                return pair.getCO().getConnection(EthAid.Hsl(1)).getBWAllocated();
            } else {
                // Zero rather than null, so the display always has a number in the non-peer case.
                return new Integer(0);
            }

        }
    }

    public String getUser(NodeConfig config) {
        if (isNodeAccessible(config)) {
            // The attached user is shown for whichever node is attached and the peer user for the
            // other; any config other than CO is resolved through the RT.
            return config == NodeConfig.CO ? pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser() :
                   pair.getRT().isAttached() ? pair.getAttachedUser() : pair.getPeerUser();
        }
        return null;
    }

    public String getRevision(NodeConfig config) {
        if (isNodeAccessible(config)) {
            if (config == NodeConfig.CO) {
                // CO and RT report their running release, while the CPE reports the software
                // version of CPE 1 on the CO.
                return pair.getCO().getCopyRevProgress().getRunningRelease();
            } else if (config == NodeConfig.CPE) {
                return pair.getCO().getCPE(1).getSWVersion();
            } else if (config == NodeConfig.RT) {
                return pair.getRT().getCopyRevProgress().getRunningRelease();
            }
        }
        return null;
    }

    public NEModel getModel(NodeConfig config) {
        if (isNodeAccessible(config)) {
            if (config == NodeConfig.CO) {
                return pair.getCO().getSystemParams().getModel();
            } else if (config == NodeConfig.CPE) {
                // The CPE reports the CO's model, since it has no system parameters of its own
                // here.
                return pair.getCO().getSystemParams().getModel();
            } else if (config == NodeConfig.RT) {
                return pair.getRT().getSystemParams().getModel();
            }
        }
        return null;
    }

    public CardType getCardType() {
        // Card type is read only while the CPE is reachable, meaning the CO's HSL is up.
        return isNodeAccessible(NodeConfig.CPE)?getPair().getCO().getCPE(1).getCTypeConfig():null;
    }

    public UserPrivilege getUserPrivilege(NodeConfig config) {
        if (isNodeAccessible(config)) {
            if (config == NodeConfig.CO) {
                return pair.getCO().getSession().getPrivilege();
            } else if (config == NodeConfig.CPE) {
                // CPE access goes through the CO session, so it shares the CO's privilege.
                return pair.getCO().getSession().getPrivilege();
            } else if (config == NodeConfig.RT) {
                return pair.getRT().getSession().getPrivilege();
            }
        }
        return null;
    }

    public DS3Type getDS3Type(NodeConfig config) {
        if (isNodeAccessible(config)) {
            if (config == NodeConfig.CO) {
                // Null when the node is not accessible; addListeners and removeListeners rely on
                // this to choose between channel T1 and T3 connections.
                return pair.getCO().getSystemParams().getDS3Type();
            } else if (config == NodeConfig.CPE) {
                return pair.getCO().getSystemParams().getDS3Type();
            } else if (config == NodeConfig.RT) {
                return pair.getRT().getSystemParams().getDS3Type();
            }
        }
        return null;
    }


    //  multiple DS1 ports

    public int getDS1PortCount(NodeConfig config) {
        int portCount = 0;
        if (pair != null) {
            // Any config other than CO selects the RT, but accessibility is still checked for the
            // given config, so CPE is gated on the HSL being up.
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : (MetaLightNE)pair.getRT();
            if (isNodeAccessible(config) && ne.isSupported(SupportItem.T1_PORTS)) {
                // Counts the enabled ports among T1 ports 1 to 4; the result ranges from 0 to 4.
                for (int i=0; i<4; i++) {
                    if (ne.getT1Port(i+1).isEnabled()) {
                        portCount++;
                    }
                }
            }
        }
        return portCount;
    }
    //  this for multiple E1 ports
    public int getE1PortCount(NodeConfig config) {
        int portCount = 0;
        if (pair != null) {
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : (MetaLightNE)pair.getRT();
            // Same rule as the DS1 count, over E1 ports 1 to 4.
            if (isNodeAccessible(config) && ne.isSupported(SupportItem.E1_PORTS)) {
                for (int i=0; i<4; i++) {
                    if (ne.getE1Port(i+1).isEnabled()) {
                        portCount++;
                    }
                }
            }
        }
        return portCount;
    } 

    public int getMLPQual() {
        int mlpQual = 0;
        // On the CO the HSL reports the qualified line count directly, with null read as 0; on the
        // RT each enabled MLP with Qual.OK is counted across all MLUs times 16 slots.
        if (isCOAccessible()) {
            Integer count = ((COHSL)pair.getCO().getHSL(1)).getLinesQualified();
            mlpQual = count != null ? count.intValue() : 0;
        } else if (isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            for (int i=0; i<rt.getMLUCount(); i++) {
                for (int j=0; j<16; j++) {
                    MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1,j+1));
                    if (mlp.isEnabled() && mlp.getQual()== Qual.OK) {
                        mlpQual++;
                    }
                }
            }
        }
        return mlpQual;
    }

    public int getMLPAct() {
        int mlpActRT = 0;
        // Same CO-then-RT scheme as getMLPQual, counting enabled MLPs that report active on the
        // RT.
        if (isCOAccessible()) {
            Integer count = ((COHSL)pair.getCO().getHSL(1)).getLinesActive();
            mlpActRT = count != null ? count.intValue() : 0;
        } else if (isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            for (int i=0; i<rt.getMLUCount(); i++) {
                for (int j=0; j<16; j++) {
                    MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1,j+1));
                    if (mlp.isEnabled() && mlp.isActive().booleanValue()) {
                        mlpActRT++;
                    }
                }
            }
        }
        return mlpActRT;
    }

    public int getMLPEnabled(NodeConfig config) {
        int mlpEnabled = 0;
        // No login check is made; enabled flags are read from whatever state the NE model holds,
        // and any config other than CO selects the RT.
        if (pair != null) {
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : (MetaLightNE)pair.getRT();
            for (int i=0; i<ne.getMLUCount(); i++) {
                for (int j=0; j<16; j++) {
                    MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i+1,j+1));
                    if (mlp.isEnabled()) {
                        mlpEnabled++;
                    }
                }
            }
        }
        return mlpEnabled;
    }

    public int getMLPSupported() {
        // The number of MLPs the CPE supports, read from CPE 1 on the CO.
        return pair.getCO().getCPE(1).getMLPCount();
    }

    public int getMLUEnabled(NodeConfig config) {
        int mluEnabled = 0;
        if (pair != null) {
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : (MetaLightNE)pair.getRT();
            // A missing NE gives 0 instead of walking its MLUs.
            if (ne == null) {
                return 0;
            }
            for (int i=0; i<ne.getMLUCount(); i++) {
                if (ne.getMLU(i+1).isEnabled()) {
                    mluEnabled++;
                }
            }
        }
        return mluEnabled;
    }

    public String getTID(NodeConfig config) {
        if (isNodeAccessible(config)) {
            // The CPE has no TID of its own, and an inaccessible node also gives an empty string
            // rather than null.
            if (config == NodeConfig.CO) {
                return pair.getCO().getTID();
            } else if (config == NodeConfig.CPE) {
                return "";
            } else if (config == NodeConfig.RT) {
                return pair.getRT().getTID();
            }
        }
        return "";
    }

    public BoolYN getCTC() {
        // With RT_AS_PEER on the attached NE, the CO's flag is used, then the RT's; otherwise,
        // when only the CPE is reachable, NO is reported, and null when nothing is reachable.
        if (getPair().getAttached().isSupported(SupportItem.RT_AS_PEER)) {
            return isCOAccessible() ? pair.getCO().getSystemParams().getCTC() :
                isRTAccessible() ? pair.getRT().getSystemParams().getCTC() : null;
        } else {
            return isCOAccessible() ? pair.getCO().getSystemParams().getCTC() :
                    isCPEAccessible() ? BoolYN.NO : null;
        }
    }

    public boolean isMLUProtectionON(NodeConfig config) {
        // False whenever the attached NE lacks MLU card protection, before any node is consulted.
        if (!pair.getAttached().isSupported(SupportItem.MLU_CARD_PROT)) {
            return false;
        }
        // Any config other than CO reads the RT; an inaccessible node or a null flag gives false.
        BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? pair.getCO() : pair.getRT()).getSystemParams().getMLUProt() : null;
        return prot != null && prot.booleanValue();
    }

    public boolean isSDUProtectionON(NodeConfig config) {
        // Same scheme as MLU protection, using the SDU protection support item and flag.
        if (!pair.getAttached().isSupported(SupportItem.SDU_CARD_PROT)) {
            return false;
        }
        BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? pair.getCO() : pair.getRT()).getSystemParams().getSDUProt() : null;
        return prot != null && prot.booleanValue();
    }

    public boolean isNodeAccessible(NodeConfig config) {
        // Dispatches the node config to its accessibility test; any other config is inaccessible.
        if (config == NodeConfig.CO) {
            return isCOAccessible();
        } else if (config == NodeConfig.CPE) {
            return isCPEAccessible();
        } else if (config == NodeConfig.RT) {
            return isRTAccessible();
        }
        return false;
    }

    /**
     * No accessibility checks are made; the CO and its HSL 1 must exist.
     */
    public boolean isCPEHslUp()
    {
        return pair.getCO().getHSL(1).isUp();
    }

    public boolean isCPEHslUpMgmt()
    {
        // The management-level up state of the CO's HSL, separate from isUp.
        return pair.getCO().getHSL(1).isUpMgmt();
    }

    public boolean isCPEHslActive() {
        return pair.getCO().getHSL(1).isActive();
    }

    public boolean isCPEConnFullBw() {
        if (pair.getCO() != null && pair.getCO().getConnection(EthAid.Hsl(1)) != null) {
            // Full bandwidth means the HSL Ethernet connection is ACTIVE; PARTIAL is reported by
            // the next method, and a missing connection gives false for both.
            return pair.getCO().getConnection(EthAid.Hsl(1)).getStatus() == ConnStatus.ACTIVE;
        }
        return false;
    }

    public boolean isCPEConnPartialBw() {
        if (pair.getCO() != null && pair.getCO().getConnection(EthAid.Hsl(1)) != null) {
            return pair.getCO().getConnection(EthAid.Hsl(1)).getStatus() == ConnStatus.PARTIAL;
        }
        return false;
    }

    public Integer getCPEConnBw() {
        if (pair.getCO() != null && pair.getCO().getConnection(EthAid.Hsl(1)) != null) {

            // The allocated bandwidth can still be null here; only a missing CO or connection maps
            // to 0.
            return pair.getCO().getConnection(EthAid.Hsl(1)).getBWAllocated();
        } else {
            return new Integer(0);
        }
    }

    public Integer getCPEBw() {
        // The raw HSL value with no login check, which may be null.
        return ((COHSL)pair.getCO().getHSL(1)).getBWAvailable();
    }

    public boolean isCPEEnabled() {
        // The enabled flag of CPE 1 on the CO, read without a login check.
        return pair.getCO().getCPE(1).isEnabled();
    }

}

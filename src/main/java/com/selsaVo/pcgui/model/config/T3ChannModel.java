/*
 * Model for a channelized T3 port screen. It tracks the port, its near-end PM mode and, on a CO
 * node, the node clock, and it counts defined and suspended connections by priority over the
 * port's 28 T1 channels. Connection data always comes from the CO node, held in co: the NE itself
 * when the port is on a CO, otherwise the pair's CO. The constructor and doConnectionStatusChanged
 * register on those connections only while the CO is logged in, and destroy undoes the
 * registrations. calcConnsStatus rebuilds the counters after refreshes, connection changes and CO
 * login or logout.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.DS3FormatSignal;
import com.selsaVo.mlenum.DS3LBO;
import com.selsaVo.mlenum.DS3LineCode;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;

import java.text.MessageFormat;

/** Model representing a single T3 ({@link com.selsaVo.metalight.T3Port}) channelized port configuration on either a CO NE or a RT NE
 * (using either an attachment to the NE or going through its {@link COMetaLightNE} interface, respectively).
 * 
 *
 */
public class T3ChannModel extends AlarmedScreenModel {

    private T3Port port;
    /**
     * Set only when the port's NE is a CO; on an RT it stays null, so timing-reference queries
     * return null there.
     */
    private Clock clock;
    /**
     * CO node whose connections are counted; set to null when the CO logs out while this model is
     * on an RT.
     */
    private COMetaLightNE co;

    /**
     * Rebuilt from scratch by calcConnsStatus; each suspended count is a subset of the matching
     * defined count.
     */
    private int connDefinedHigh = 0;
    private int connSuspendedHigh = 0;
    private int connDefinedMedium = 0;
    private int connSuspendedMedium = 0;
    private int connDefinedLow = 0;
    private int connSuspendedLow = 0;
    private int connDefinedTotal = 0;
    private int connSuspendedTotal = 0;

    public T3ChannModel(T3Port port) {
        super(ConfigViewTypeSpecifier.T3CHANNALIZED, port);
        this.port = port;
        // A CO model follows clock changes, while an RT model listens for the pair's connection
        // status so it can attach to or detach from the CO's connections on login and logout.
        if (ne instanceof COMetaLightNE) {
            clock = ne.getClock();
            clock.addAgentChangeListener(this);
        } else
            port.getMetaLightNE().getPair().addConnectionStatusListener(this);
        port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        // On an RT this resolves the pair's CO even when it is not logged in; the connection
        // listeners are added only when it is.
        co = isEntityInCO() ? (COMetaLightNE) ne : ne.getPair().getCO();
        if (isCOAccessible())
            addConnectionsListener();
        port.addAgentChangeListener(this);
        calcConnsStatus();
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3ChannView.TreeLabelFormat"));
    }

    public void destroy() {
        // Each removal is guarded by null checks because the NE, its pair or the PM object may
        // already be gone at teardown.
        if (ne != null && ne instanceof COMetaLightNE) {
            if (clock != null)
                clock.removeAgentChangeListener(this);
        } else if (port.getMetaLightNE() != null && port.getMetaLightNE().getPair() != null)
            port.getMetaLightNE().getPair().removeConnectionStatusListener(this);
        if (port.getPerformanceMonitoring() != null)
            port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
        if (isCOAccessible())
            removeConnectionsListener();
        port.removeAgentChangeListener(this);
        if (!isEntityInCO()) {
            if (co != null)
                removeConnectionsListener();
        }
        super.destroy();
    }

    /**
     * True only when the NE, its pair and the pair's CO all exist and that CO is logged in; any
     * null along the chain yields false.
     */
    public boolean isCOAccessible() {
        return ne != null
                && !(ne.getPair() == null
                        || ne.getPair().getCO() == null
                        || ne.getPair().getCO().getConnectionStatus() != NEConnectionStatus.LOGGED_IN);
    }

    public void doRefreshFromNE() {
        port.refresh();
        if (clock != null)
            clock.refresh();
        // Enabled-entity state is reloaded from the CO before counting, so the counters reflect
        // fresh connection data.
        if (isCOAccessible())
            co.refreshEnabledEntities();
        calcConnsStatus();
    }
    public LpbkType getLoopbackType() {
        return port.getLoopbackType();
    }
    public DS3FormatSignal getFTM() {
        return port.getFTM();
    }
    public DS3LineCode getLineCode() {
        return port.getLineCode();
    }
    public DS3LBO getLBOSet() {
        return port.getLBOSet();
    }
    public DS3Type getDS3Type() {
        return ne.getSystemParams().getDS3Type();
    }
    public TimingReference getTimingReference() {
        if (clock == null)
            return null;
        // Matches by reference: PRI when the port is the clock's primary source, SEC when it is
        // the secondary, null when it is neither or no clock is tracked.
        if (clock.getPrimarySource() == port.getAID())
            return TimingReference.PRI;
        else if (clock.getSecondarySource() == port.getAID())
            return TimingReference.SEC;
        else
            return null;
    }
    public boolean isTimingReferenceInUse() {
        return clock != null && clock.isSelected(getTimingReference());
    }
    public boolean isEnabled() {
        return port.isEnabled();
    }
    public Object[] getTreeLabelArgs() {
        return new Object[] { port.getAID() };
    }

    public Object[] getTitleLabelArgs() {
        return new Object[] { port.getAID(), ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    public boolean isEntityInCO() {
        return ne instanceof COMetaLightNE;
    }

    public int getTotalConnDefined() { return connDefinedTotal; }
    public int getTotalConnSuspended() { return connSuspendedTotal; }

    public int getHighPrioConnDefined() { return connDefinedHigh; }
    public int getHighPrioConnSuspended() { return connSuspendedHigh; }
    public int getMediumPrioConnDefined() { return connDefinedMedium; }
    public int getMediumPrioConnSuspended() { return connSuspendedMedium; }
    public int getLowPrioConnDefined() { return connDefinedLow; }
    public int getLowPrioConnSuspended() { return connSuspendedLow; }

    protected void doAgentChanged(AgentChangeEvent event) {
        // Only connection events change the counters; port or PM-mode events go straight to the
        // base handling.
        if (event.getSource() instanceof Connection)
            calcConnsStatus();
        super.doAgentChanged(event);
    }

    protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
        // Applies only to an RT model whose NE is attached, and only to events whose source
        // interface is not the local NE.
        if (!isEntityInCO() && !((TL1NEInterface) event.getSource()).isLocalNE() && ne.isAttached()) {
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                co = isEntityInCO() ? (COMetaLightNE) ne : ne.getPair().getCO();
                // Removing before adding keeps a repeated login event from registering this model
                // twice on the same connections.
                removeConnectionsListener();
                addConnectionsListener();
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                removeConnectionsListener();
                // Cleared only after removal, because removal still needs the CO to look up the
                // connections.
                co = null;
            }
            calcConnsStatus();
        }
        super.doConnectionStatusChanged(event);
    }

    private void addConnectionsListener() {
        int portIdx = port.getPortIndex();
        
        // Channels are numbered 1 to 28, so the facility AID uses i + 1; co must be non-null here.
        for (int i = 0; i < 28; i++) {
            co.getConnection(DSFacilityAid.T1(portIdx, i + 1)).addAgentChangeListener(this);
        }
    }

    private void removeConnectionsListener() {
        Connection conn;
        int portIdx = port.getPortIndex();
        
        for (int i = 0;i < 28; i++) {
            conn = co.getConnection(DSFacilityAid.T1(portIdx, i + 1));
            if (conn != null)
                conn.removeAgentChangeListener(this);
        }
    }

    private void calcConnsStatus() {
        Connection conn;
        // All eight counters are zeroed first, so an inaccessible CO leaves them at zero rather
        // than stale.
        connDefinedHigh = connSuspendedHigh = connDefinedMedium = connSuspendedMedium = connDefinedLow = connSuspendedLow = connSuspendedTotal = connDefinedTotal = 0;
        
        if (isCOAccessible()) {
            for (int i = 0;i < 28; i++) {
                conn = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i + 1));
                // Disabled channels are skipped entirely, so they count neither in the totals nor
                // in any priority bucket.
                if (conn.isEnabled()) {
                    connDefinedTotal ++;
                    if (conn.getIsSuspended())
                        connSuspendedTotal ++;
                } else
                    continue;
                
                // Example: three enabled channels, one HIGH and suspended and two LOW, give total
                // 3 and suspended 1, high 1 and 1, low 2 and 0; any other priority counts only in
                // the totals.
                if (conn.getPriority() == ConnPriority.HIGH) {
                    connDefinedHigh ++;
                    if (conn.getIsSuspended())
                        connSuspendedHigh ++;
                } else if (conn.getPriority() == ConnPriority.MEDIUM) {
                    connDefinedMedium ++;
                    if (conn.getIsSuspended())
                        connSuspendedMedium ++;
                } else if (conn.getPriority() == ConnPriority.LOW) {
                    connDefinedLow ++;
                    if (conn.getIsSuspended())
                        connSuspendedLow ++;
                }
            }
        }
    }

    public int getPortIndex() {
        return port.getPortIndex();
    }

    public DS3Type getPeerDS3Type(){
        // The peer is the pair's other node; the result is null when the inherited peer-access
        // check fails.
        if(isPeerAccessible())
            return ne.getPair().getPeer(ne).getSystemParams().getDS3Type();
        else return null;
    }
    public String getPeerTID(){
        if(isPeerAccessible())
            return ne.getPair().getPeer(ne).getTID();
        else return null;
    }

    public Aid getPeerAID() {
        return aid;
    }

    public boolean isParentOf(ConfigScreenModel model) {
        return model instanceof T1ChannelListModel && model.getMetaLightNE() == getMetaLightNE();
    }
    
    public PerformanceMonitoring getPM() {
        return port.getPerformanceMonitoring();
    }
}

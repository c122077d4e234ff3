/*
 * Model for an unchannelized T3 port screen. It tracks the port, its near-end PM mode and, on a CO
 * node, the node clock, plus the single CO connection keyed by the port's own AID. Connection
 * priority and suspension are read from the pair's CO on demand, so they are null whenever that CO
 * is not logged in. On an RT node the model listens for the pair's connection status and attaches
 * to or detaches from that connection as the CO logs in or out; destroy removes every
 * registration.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T3Port;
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
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;

import java.text.MessageFormat;

/** Model representing a single T3 ({@link com.selsaVo.metalight.T3Port}) unchannelized port configuration on either a CO NE or a RT NE
 * (using either an attachment to the NE or going through its {@link COMetaLightNE} interface, respectively).
 * 
 *
 */
public class T3UnchannModel extends AlarmedScreenModel {

    private T3Port port;
    /**
     * Set only on a CO node; stays null on an RT, so timing-reference queries return null there.
     */
    private Clock clock;

    public T3UnchannModel(T3Port port){
        super(ConfigViewTypeSpecifier.T3UNCHANNALIZED, port);
        this.port = port;
        // A CO model follows clock changes, while an RT model listens for the pair's connection
        // status instead.
        if (ne instanceof COMetaLightNE) {
            clock = ne.getClock();
            clock.addAgentChangeListener(this);
        } else
            port.getMetaLightNE().getPair().addConnectionStatusListener(this);
        port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        if (isCOAccessible())
            addConnectionListener();
        port.addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TreeLabelFormat"));
    }

    public void destroy() {
        if (ne != null && ne instanceof COMetaLightNE) {
            if (clock != null)
                clock.removeAgentChangeListener(this);
        } else if (port.getMetaLightNE() != null && port.getMetaLightNE().getPair() != null)
            port.getMetaLightNE().getPair().removeConnectionStatusListener(this);
        if (port.getPerformanceMonitoring() != null)
            port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
        // The connection listener exists only while the CO is logged in, so removal is attempted
        // only under the same condition.
        if (isCOAccessible())
            removeConnectionListener();
        port.removeAgentChangeListener(this);
        super.destroy();
    }

    private void addConnectionListener(){
        // The port's AID serves as the connection key, so it must be a DSFacilityAid or the cast
        // fails.
        if (ne.getPair().getCO() != null)
            ne.getPair().getCO().getConnection((DSFacilityAid) port.getAID()).addAgentChangeListener(this);
    }

    private void removeConnectionListener() {
        if (ne.getPair().getCO() != null)
            ne.getPair().getCO().getConnection((DSFacilityAid) port.getAID()).removeAgentChangeListener(this);
    }

    protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
        // Reacts only for an RT model whose NE is attached, and only to events whose source
        // interface is not the local NE.
        if (!isEntityInCO() && !((TL1NEInterface) event.getSource()).isLocalNE() && ne.isAttached()) {
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                addConnectionListener();
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                removeConnectionListener();
            }
        }
        super.doConnectionStatusChanged(event);
    }

    public void doRefreshFromNE() {
        port.refresh();
        if (clock != null)
            clock.refresh();
        // The connection is refreshed only while the CO is logged in, since its data comes from
        // there.
        if (isCOAccessible())
            ne.getPair().getCO().getConnection((DSFacilityAid) port.getAID()).refresh();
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
        // Compared by reference: PRI for the clock's primary source, SEC for the secondary, null
        // otherwise.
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

    public ConnPriority getConnPriority() {
        // Null when the CO is absent or not logged in, otherwise the connection's priority.
        return isCOAccessible() ? ne.getPair().getCO().getConnection((DSFacilityAid) port.getAID()).getPriority() : null;
    }

    public Boolean getIsSuspended() {
        return isCOAccessible() ? ne.getPair().getCO().getConnection((DSFacilityAid) port.getAID()).getIsSuspended() : null;
    }
    public Object[] getTitleLabelArgs() {
        return new Object[] { port.getAID(), ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    public boolean isCOAccessible() {
        // Requires a non-null NE and pair; false when the pair has no CO, otherwise true only
        // while the CO is logged in.
        return ne.getPair().getCO() != null ? ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN : false;
    }

    public boolean isEntityInCO() {
        return ne instanceof COMetaLightNE;
    }

    public String getPeerTID(){
        if(isPeerAccessible())
            return isEntityInCO() ? ne.getPair().getRT().getTID() : ne.getPair().getCO().getTID();
        else return null;
    }

    public DS3Type getPeerDS3Type(){
        if(isPeerAccessible())
            return ne.getPair().getPeer(ne).getSystemParams().getDS3Type();
        else return null;
    }
    public Aid getPeerAID() {
        return aid;
    }

    public boolean isConnectionDefined()
    {
        // Uses the inherited aid rather than the port's AID, and reports false when the peer is
        // not accessible.
        return isPeerAccessible() ? ne.getPair().getCO().getConnection((DSFacilityAid) aid).isEnabled() : false;
    }

    public PerformanceMonitoring getPM() {
        return port.getPerformanceMonitoring();
    }
}

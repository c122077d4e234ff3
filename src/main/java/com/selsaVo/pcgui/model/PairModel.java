package com.selsaVo.pcgui.model;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.metalight.RefreshHandler;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.VersionNetworkElement;
import com.selsaVo.tl1.Animator;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.ConnectionLogger;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.tl1.TL1ActivityListener;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.tl1.TL1NetworkInterface;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.ListenerList;
import com.selsaVo.version.SupportItem;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Title: PairModel
 * </p>
 * <p>
 * Description: This model object holds a MetaLightPair object,
 * and forwards to its interested listeners changes happening
 * in the held pair.
 * </p>
 */
public class PairModel
    implements ConnectionStatusListener, AgentChangeListener,
               TL1ActivityListener, RefreshHandler,
               AutonomousClient {
    private PairTreeModel treeModel;
    private AlarmStatusModel statusModel;
    private MetaLightPair pair;
    private ListenerList listenerList;
    private Animator animator;
    private VersionNetworkElement versionNetworkElement;

    /**
     * Constructs a PairModel.
     */
    public PairModel(VersionNetworkElement versionNetworkElement) {
        this.versionNetworkElement = versionNetworkElement;
        listenerList = new ListenerList();
        // The tree model receives this model during construction, before any pair or animator is
        // set.
        treeModel = new PairTreeModel(this);
        statusModel = new AlarmStatusModel();
    }

    /**
     * Creates a MetaLightPair, and sets it as the current pair
     * of this PairModel.
     */
    public MetaLightPair createPair(TL1NetworkInterface tl1,
                                    ConnectionLogger connection) {
        MetaLightPair ret = new MetaLightPair(tl1, connection, versionNetworkElement);
        // setPair may defer to the event dispatch thread, so the returned pair is not necessarily
        // current yet when this returns.
        setPair(ret);
        return ret;
    }

    /**
     * Set the animator to use for this model
     * @param animator the animator object
     */
    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    /**
     * Adds a TL1ActivityListener.
     * Such a listener is informed of TL1 activity occurring
     * in the current pair. 
     */
    public void addTL1ActivityListener(TL1ActivityListener listener) {
        listenerList.add(TL1ActivityListener.class, listener);
    }

    /**
     * Removes a TL1ActivityListener previously added via addTL1ActivityListener.
     */
    public void removeTL1ActivityListener(TL1ActivityListener listener) {
        listenerList.remove(TL1ActivityListener.class, listener);
    }

    /**
     * Reports incoming TL1 activity occuring in this pair.
     * @param count how many characters were read in.
     */
    public void incomingTL1Activity(int count) {
        Object listeners[] = listenerList.getListenerList();
        // Listeners are stored as flat (class, listener) pairs. Walking from the end visits each
        // class slot at even indices, newest listener first.
        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == TL1ActivityListener.class) {
                ((TL1ActivityListener)listeners[i+1]).incomingTL1Activity(count);
            }
        }
    }

    /**
     * Reports outgoing TL1 activity occuring in this pair.
     * @param count how many characters were written.
     */
    public void outgoingTL1Activity(int count) {
        Object listeners[] = listenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == TL1ActivityListener.class) {
                ((TL1ActivityListener)listeners[i+1]).outgoingTL1Activity(count);
            }
        }
    }
    
    public void notifyNewAutonomous(TL1Autonomous autonomous) {
        Object listeners[] = listenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i -= 2) {
            // Only entries added through addAutonomousClient are offered the message, and each
            // must accept it before it is notified.
            if (listeners[i] == AutonomousClient.class) {
            	if(((AutonomousClient)listeners[i+1]).accept(autonomous))
            		((AutonomousClient)listeners[i+1]).notifyNewAutonomous(autonomous);
            }
        }
    }
    
    public boolean accept(TL1Autonomous autonomous) {
		// This model accepts every autonomous message, leaving the filtering to each registered
		// client's own accept.
		return true;	// accepts all autonomous messages
	}

    /**
     * Sets a pair as the current pair of this PairModel.
     * The previous pair, if any, will be replaced. 
     * The call will be made in the E.D.T.
     */
    public void setPair(final MetaLightPair pair) {
        // Off the event dispatch thread the call is re-posted and returns at once, so the pair is
        // not yet switched when setPair returns to such a caller.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setPair(pair);
                }
            });
            return;
        }
        // Detach from the old pair first, so it no longer reports status or activity here and no
        // longer drives this model's animator.
        if (this.pair != null) {
            this.pair.removeConnectionStatusListener(this);
            this.pair.removeTL1ActivityListener(this);
            this.pair.setAnimator(null);
        }
        this.pair = pair;
        // Passing null just clears the current pair. The new pair gets the animator set at this
        // moment; a later setAnimator call does not reach it.
        if (this.pair != null) {
            pair.addConnectionStatusListener(this);
            pair.addTL1ActivityListener(this);
            pair.setAnimator(animator);
        }
    }

    /**
     * Sets the keep alive interval for all ML units.
     */
    public static void setKeepAliveInterval(int keepAlive) {
        // Static, so it affects every MetaLightNE, not only this model's pair.
        MetaLightNE.setKeepAliveInterval(keepAlive);
    }

    /**
     * Sets the DBCHFileter User Enabled status for the logged-in ML units of the pair.
     */
    public void setDBCHFileterOnUserEnabled(boolean enabled) {
        if (pair != null) {
            // Each side is updated only when present and logged in; skipping one side does not
            // skip the other.
            if (pair.getAttached() != null && pair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
                pair.getAttached().setDBCHFileterOnUserEnabled(enabled);
            if (pair.getPeer() != null && pair.getPeerStatus() == NEConnectionStatus.LOGGED_IN)
                pair.getPeer().setDBCHFileterOnUserEnabled(enabled);
        }
    }

    /**
     * Reconnects the current MetaLightPair object.
     */
    public void reconnect() {
        if (pair != null) {
            pair.reconnect();
        }
    }
    
    public void reconnectPeer() {
        if (pair != null) {
            pair.reconnectPeer();
        }
    }

    /**
     * Refreshes the peer and aid NEs of the pair that are logged in.
     */
    public void refresh() {
        if (pair != null) {
            // Only sides that are logged in are refreshed; with no pair this does nothing.
            if (pair.getPeerStatus() == NEConnectionStatus.LOGGED_IN) {
                pair.getPeer().refresh();
            }
            if (pair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                pair.getAttached().refresh();
            }
        }
    }

    /**
     * Calls the doRefreshHandle() of the current MetaLightPair object.
     */
    public void doRefreshHandle() {
        if (pair != null) {
            pair.doRefreshHandle();
        }
    }

    /**
     * Returns the MetaLightPair object being held in this model.
     */
    public MetaLightPair getPair() {
        return pair;
    }

    /**
     * Returns the aid NE of the current MetaLightPair object.
     */
    public MetaLightNE getAttached() {
        // Like the other pair getters, returns null while no pair is set.
        return pair==null ? null : pair.getAttached();
    }

    /**
     * Returns the peer NE of the current MetaLightPair object.
     */
    public MetaLightNE getPeer() {
        return pair==null ? null : pair.getPeer();
    }

    /**
     * Disconnects the current MetaLightPair object.
     */
    public void disconnect(boolean logout) {
        if (pair != null) {
            pair.disconnect(logout);
        }
    }

    /**
     * Closes the peer of the current MetaLightPair object.
     */
    public void disconnectPeer(boolean logout) {
        if (pair != null) {
            pair.closePeer(logout);
        }
    }

  /**
   * Destroys the current MetaLightPair object.
   */
  public void destroy(boolean logout)
  {
    if (pair != null)
      pair.destroy(logout);
  }

    /**
     * Sets a new IP address for the current MetaLightPair object.
     * @param newIPAddress
     */
    public void setIPAddress(IPAddress newIPAddress) {
        if (pair != null) {
            pair.setIPAddress(newIPAddress);
        }
    }


    public NEConnectionStatus getCOStatus() {
        return pair==null ? null : pair.getCOStatus();
    }


    public NEConnectionStatus getRTStatus() {
        return pair==null ? null : pair.getRTStatus();
    }


    public COMetaLightNE getCO() {
        return pair==null ? null : pair.getCO();
    }


    public RTMetaLightNE getRT() {
        return pair==null ? null : pair.getRT();
    }


    /**
     * Returns the current status of peer NE of the MetaLightPair object of the current PairModel object.
     */
    public NEConnectionStatus getPeerStatus() {
        return pair==null ? null : pair.getPeerStatus();
    }

    /**
     * Returns the current status of aid NE of the MetaLightPair object of the current PairModel object.
     */
    public NEConnectionStatus getAttachedStatus() {
        return pair==null ? null : pair.getAttachedStatus();
    }

    /**
     * Gets the PairTreeModel associated with the PairModel object.
     * This object is automatically created in the constructor of a PairModel.
     */
    public PairTreeModel getTreeModel() {
        return treeModel;
    }

    /**
     * Returns the AlarmStatusModel object of the current pair.
     */
    public AlarmStatusModel getAlarmStatusModel() {
        return statusModel;
    }

    /**
     * Adds this model as AgentChangeListener to the entities of a
     * logged-in NE object, and as autonomous client if it is attached.
     */
    private void installNE(MetaLightNE ne) {
        // Listeners are added only for a logged-in NE. This matches uninstallNE being called only
        // when an NE leaves LOGGED_IN.
        if (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            ne.getSystemParams().addAgentChangeListener(this);
            ne.getSession().addAgentChangeListener(this);
            // When isSupported(102) holds, only HSL 1 is watched, taken from the CO or RT
            // subclass; otherwise HSLs 1 through getHSLCount() are watched.
            if (ne.isSupported(SupportItem.RT_AS_PEER)) {
                ConfigurableAgentEntity hsl =
                    (ne instanceof COMetaLightNE) ? ((COMetaLightNE)ne).getHSL(1) : ((RTMetaLightNE)ne).getHSL(1);
                hsl.addAgentChangeListener(this);
            }
            else {
                for (int i = 1; i <= ne.getHSLCount(); i++) {
                    ne.getHSL(i).addAgentChangeListener(this);
                }
            }
            // Only the attached NE registers this model with its autonomous dispatcher, so
            // autonomous messages come from that side alone.
            if (ne.isAttached()) {
                ne.getInterface().getAutonomousDispatcher().addClient(this);
            }
        }
    }

    /**
     * Removing all AgentChangeListeners of a specified NE object.
     */
    private void uninstallNE(MetaLightNE ne) {
        // Mirrors installNE step for step, so every listener added there is removed here.
        ne.getSystemParams().removeAgentChangeListener(this);
        ne.getSession().removeAgentChangeListener(this);
        if (ne.isSupported(SupportItem.RT_AS_PEER)) {
            ConfigurableAgentEntity hsl =
                (ne instanceof COMetaLightNE) ? ((COMetaLightNE)ne).getHSL(1) : ((RTMetaLightNE)ne).getHSL(1);
            hsl.removeAgentChangeListener(this);
        }
        else {
            for (int i = 1; i <= ne.getHSLCount(); i++) {
                ne.getHSL(i).removeAgentChangeListener(this);
            }
        }
        if (ne.isAttached()) {
            ne.getInterface().getAutonomousDispatcher().deleteClient(this);
        }
    }

    /**
     * Receives ConnectionStatusEvents from its pair, and forwards them
     * to its interested listeners.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        // The event source picks the side: the local NE maps to the attached NE, any other to the
        // peer. A pair must be set when this runs.
        MetaLightNE ne = ((TL1NEInterface)evt.getSource()).isLocalNE()
                         ? pair.getAttached() : pair.getPeer();
        // Events for a side with no NE are dropped, including the forwarding below.
        if (ne != null) {
            // The alarm status model follows only the attached side. It gets the pair when that
            // side logs in and is cleared when it leaves LOGGED_IN.
            if (((TL1NEInterface)evt.getSource()).isLocalNE()
                && evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                statusModel.setPair(pair);
            }
            else if(((TL1NEInterface)evt.getSource()).isLocalNE()
                    && evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                statusModel.setPair(null);
            }
            // Leaving LOGGED_IN uninstalls and entering it installs. A change between two other
            // statuses touches no listeners.
            if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                uninstallNE(ne);
            }
            else if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                installNE(ne);
            }
            DebugUtil.println("PairModel: forwarding to all listeners",2);
            // Status events are forwarded on the calling thread, unlike agent changes, which are
            // posted to the event dispatch thread.
            Object listeners[] = listenerList.getListenerList();
            for (int i = listeners.length-2; i >= 0; i -= 2) {
                if (listeners[i] == ConnectionStatusListener.class) {
                    DebugUtil.println
                        ("PairModel: forwarding to "+((ConnectionStatusListener)listeners[i+1]),3);
                    ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(evt);
                    DebugUtil.println
                        ("PairModel: forwarding to all listeners "
                         +((ConnectionStatusListener)listeners[i+1])
                         +" finished",3);
                }
            }
            DebugUtil.println("PairModel: forwarding finished",2);
        }
    }


    public void addAutonomousClient(AutonomousClient listener) {
        listenerList.add(AutonomousClient.class, listener);
    }
    public void removeAutonomousClient(AutonomousClient listener) {
        listenerList.remove(AutonomousClient.class, listener);
    }

    /**
     * Adds a ConnectionStatusListener to the current PairModel.
     * Such a listener is informed of any changes in the status
     * of its held MetaLightPair object.
     */
    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        listenerList.add(ConnectionStatusListener.class, listener);
    }

    /**
     * Removes a ConnectionStatusListener previously added via
     * addConnectionStatusListener.
     */
    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        listenerList.remove(ConnectionStatusListener.class, listener);
    }

    /**
     * Adds an AgentChangeListener to the current PairModel.
     * Such a listener is informed of any changes in the underlying
     * equipment and entities.
     */
    public void addAgentChangeListener(AgentChangeListener listener) {
        listenerList.add(AgentChangeListener.class, listener);
    }

    /**
     * Removes an AgentChangeListener previously added via
     * addAgentChangeListener.
     */
    public void removeAgentChangeListener(AgentChangeListener listener) {
        listenerList.remove(AgentChangeListener.class, listener);
    }

    /**
     * Forwards AgentChangeEvents from underlying agents to
     * its interested listeners in the E.D.T.
     */
    public void agentChanged(final AgentChangeEvent evt) {
        // Agent changes may arrive on any thread. Listeners always run on the event dispatch
        // thread, after this call has returned.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Object listeners[] = listenerList.getListenerList();
                for (int i = listeners.length-2; i >= 0; i -= 2) {
                    if (listeners[i] == AgentChangeListener.class) {
                        ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
                    }
                }
            }
        });
    }

    /**
     * Tells the animator to perform animation.
     */
    public void animate() {
        if (animator != null) {
            animator.animate();
        }
    }

    /**
     * Removes all listeners from the ListenerList.
     */
    public void removeAllListenerList() {
        // Clears listeners of every type, including activity listeners and autonomous clients.
        listenerList.removeAll();
    }

    /**
     * Does nothing; destroy(boolean) is the method that tears down the pair.
     */
    public void destroy() {
    }
}

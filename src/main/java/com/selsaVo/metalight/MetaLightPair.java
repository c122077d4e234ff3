/*
 * Manages a connection to a pair of MetaLight network elements that share one TL1 network link:
 * the element on the link itself (attached) and the element reached through it (peer). The
 * constructor builds the attached TL1NEInterface on the network interface, takes the peer
 * interface from it, and registers the pair as a connection-status listener on both.
 * createAttached and then createPeer log in, query version, revision, configuration, features and
 * card type, and build a CO or RT MetaLightNE. connectionStatusChanged tears those objects down
 * when a logged-in interface drops. The pair also keeps one alarm list fed by its NEs through
 * maintainAlarmsList and tells AlarmListListeners of each change.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.EditPassword;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.EquipmentProperty;
import com.selsaVo.formatter.properties.SWUpgradeProperty;
import com.selsaVo.formatter.properties.SecurityProperty;
import com.selsaVo.formatter.properties.SystemProperty;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.RevType;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.TL1VersionSupport;
import com.selsaVo.pcgui.VersionNetworkElement;
import com.selsaVo.pcgui.VersionSupport;
import com.selsaVo.tl1.Animator;
import com.selsaVo.tl1.CommunicationException;
import com.selsaVo.tl1.ConnectionLogger;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.tl1.TL1ActivityListener;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TL1FileInterface;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.tl1.TL1NetworkInterface;
import com.selsaVo.tl1.TL1SSHInterface;
import com.selsaVo.tl1.TL1SerialInterface;
import com.selsaVo.tl1.TL1TCPInterface;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.ListenerList;
import com.selsaVo.util.MetaAssistPrs;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * As a ConnectionStatusListener it receives events from both of its own NE interfaces. As a
 * RefreshHandler it has doRefreshHandle called on it periodically.
 */
public class MetaLightPair implements AlarmsContainer, ConnectionStatusListener, RefreshHandler {
    /**
     * Holds alarm and connection-status listeners together; the fire loops read its array as
     * class/listener pairs.
     */
    private ListenerList listenerList;
    /**
     * The physical link under both NE interfaces; its concrete class decides what the connection
     * getters below return.
     */
    private TL1NetworkInterface net_iface;
    private TL1NEInterface peer_iface;
    private TL1NEInterface att_iface;
    /**
     * Set by each createNE run from the NE's user-expiry flag; when true, createNE returns null
     * instead of an NE.
     */
    private boolean isNeUserExpired = false;
    /**
     * True after createAttached, false once createPeer passes its support check; destroying NEs
     * does not reset it.
     */
    private boolean isAttached = true;
    /**
     * Recomputed near the end of each successful createNE, so it reflects the NE created last,
     * attached or peer.
     */
    private boolean isTl1VerMismatch = false;   
    private MetaLightNE peer;
    private MetaLightNE attached;
    private String a_user;
    private String a_pass;
    private String p_user;
    private String p_pass;
    /**
     * Alarm conditions from both NEs in one raw list; maintainAlarmsList adds and removes entries,
     * and destroyAlarmsList prunes them.
     */
    private java.util.List alarms;
    private VersionNetworkElement versionNetworkElement;
    /**
     * Static, so shared by every MetaLightPair. retrieveFeatures overwrites it whenever an NE
     * supports the features query, and createNE passes the current value, which may come from an
     * earlier NE, to each new CO NE.
     */
    private static Integer hslDensity = null;
    
    /**
     * The peer interface comes from the attached one, so both run over the same net_iface.
     * Registering here means a lost login on either reaches connectionStatusChanged even before
     * any NE exists.
     */
    public MetaLightPair(TL1NetworkInterface iface, ConnectionLogger logger, VersionNetworkElement newNetworkElement) {
        net_iface = iface;
        alarms = new ArrayList();
        listenerList = new ListenerList();
        
        att_iface = new TL1NEInterface(iface, logger, newNetworkElement);
        peer_iface = att_iface.getMyPeerNE();
        
        att_iface.addConnectionStatusListener(this);
        peer_iface.addConnectionStatusListener(this);
        versionNetworkElement = newNetworkElement;
    }
    
    /**
     * Activity listeners and the animator are attached only to the attached interface.
     */
    public void addTL1ActivityListener(TL1ActivityListener l) {
        att_iface.addTL1ActivityListener(l);
    }
    
    public void removeTL1ActivityListener(TL1ActivityListener l) {
        att_iface.removeTL1ActivityListener(l);
    }
    
    public void setAnimator(Animator animator) {
        att_iface.setAnimator(animator);
    }
    
    /**
     * Serial port name, or null when the link is not a serial interface; the TCP getters below
     * follow the same pattern for TCP.
     */
    public String getConnectionPort() {
        return (net_iface instanceof TL1SerialInterface)?
                ((TL1SerialInterface)net_iface).getPortName() : null;
    }

    public CraftRate getCraftRate() {
        return (net_iface instanceof TL1SerialInterface)?
                ((TL1SerialInterface)net_iface).getCraftRate() : null;
    }
    
    public IPAddress getConnectionIP() {
        return (net_iface instanceof TL1TCPInterface)?
                ((TL1TCPInterface)net_iface).getHostIP() : null;
    }
    
    /**
     * True only for a TCP link set up with a host name; a link given only by IP has a null host
     * name and yields false.
     */
    public boolean isDNSNameUsed() {
        return ((net_iface instanceof TL1TCPInterface) && (((TL1TCPInterface)net_iface).getHostName() != null));
    }
    
    public String getConnectionName() {
        return (net_iface instanceof TL1TCPInterface)?
                ((TL1TCPInterface)net_iface).getHostName() : null;
    }
    
    /**
     * Port name for serial, host address for TCP or file links, and null for any other interface
     * type.
     */
    public String getConnectionAddress() {
        String ret = null;
        
        if (net_iface instanceof TL1SerialInterface) {
            ret = ((TL1SerialInterface)net_iface).getPortName();
        } else if (net_iface instanceof TL1TCPInterface) {
            ret = ((TL1TCPInterface)net_iface).getHostAddress();
        } else if (net_iface instanceof TL1FileInterface) {
            ret = ((TL1FileInterface)net_iface).getHostAddress();
        }
        return ret;
    }

    /**
     * Sends the text unchanged through the attached interface only; returns null without sending
     * when the attached NE is not logged in.
     */
    public String executeRawTL1Command(String command) {
        if (att_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            return att_iface.directExecuteCommand(command);
        } 
        return null;
    }
    
    /**
     * Same as above, passing the timeout array through to directExecuteCommand.
     */
    public String executeRawTL1Command(String command, int[] timeouts) {
        if (att_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            return att_iface.directExecuteCommand(command, timeouts);
        } 
        return null;
    }
    public String getPeerUser() {
        return p_user;
    }
    
    public String getPeerPassword() {
        return p_pass;
    }
    
    public String getAttachedUser() {
        return a_user;
    }
    
    public String getAttachedPassword() {
        return a_pass;
    }
    
    /**
     * When called on the Swing event dispatch thread, queues the same call through TL1Worker and
     * returns at once, so the logouts and close run on the worker rather than on the event thread.
     */
    public void disconnect(final boolean logout) {
        DebugUtil.println("MetaLightPair::disconnect", 1);
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    disconnect(logout);
                }
            });
            return;
        }
        if (logout) {
            try {
                // The peer is logged out first, and only while the attached session is still
                // logged in, because the peer interface is reached through the attached one.
                if (att_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && peer_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
                    peer_iface.logout();
                }
            } catch (TL1ErrorException exc) {
                // A PLNA error is ignored; any other TL1 error becomes an
                // InternalSoftwareException and skips the remaining logout and close.
                if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA) {
                    throw new InternalSoftwareException("Failed to logout from peer: " + exc);
                }
            }
            try {
                if (att_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
                    att_iface.logout();
                }
            } catch (TL1ErrorException exc) {
                if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA) {
                    throw new InternalSoftwareException("Failed to logout from attached: " + exc);
                }
            }
        }
        // The attached interface is closed even when logout was false or ended in PLNA; close
        // errors are swallowed.
        try {  // in case connection is broken - the close will fail
            att_iface.close();
        } catch (Exception exc) {}
    }

    /**
     * Same thread handoff as disconnect.
     */
    public void closeAttached(final boolean logout) {
        DebugUtil.println("MetaLightPair::closeAttached", 1);
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    closeAttached(logout);
                }
            });
            return;
        }
        // With logout, failures are ignored; without it, the attached interface is closed directly
        // and close exceptions propagate.
        if (logout) {
            try {  // in case connection is broken - the logout will fail
                att_iface.logout();
            } catch (Exception exc) {}
        } else {
            att_iface.close();
        }

        // Once the attached session is no longer logged in, the peer cannot be reached through it,
        // so the peer interface is closed too.
        if (att_iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
            peer_iface.close();
        }
    }
    
    public void closePeer(final boolean logout) {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    closePeer(logout);
                }
            });
            return;
        }
        try {
            // Peer logout is sent only when the attached NE exists and supports RT_AS_PEER;
            // otherwise the peer interface is just closed.
            if (logout && (getAttached()!=null && getAttached().isSupported(SupportItem.RT_AS_PEER)) ) {
                peer_iface.logout();
            }
        } catch (TL1ErrorException exc) {
            if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA) {
                throw new InternalSoftwareException("Failed to logout from peer: " + exc);
            }
        }
        try {  // in case connection is broken - the close will fail
            peer_iface.close();
        } catch (Exception exc) {}
    }
    
    /**
     * Only disconnects; unlike destroy() it keeps the NE objects and the alarm list.
     */
    public void destroy(boolean logout) {
        disconnect(logout);
    }
    
    /**
     * No effect on serial or other links; the address is passed in its string form as the new
     * host.
     */
    public void setIPAddress(IPAddress newIPAddress) {
        if (net_iface instanceof TL1TCPInterface) {
            ((TL1TCPInterface)net_iface).setHostParams(newIPAddress.toString());
        }
    }
    
    public void setCraftRate(CraftRate newRate) {
        if (net_iface instanceof TL1SerialInterface) {
            ((TL1SerialInterface)net_iface).setCraftRate(newRate);
        }
    }
    
    public NEConnectionStatus getCOStatus() {
        MetaLightNE co = getCO();
        
        // Matched by identity: the CO may be either the attached or the peer NE, and the status of
        // that NE's interface is returned; null when no CO NE exists.
        if (co != null && co == attached) {
            return att_iface.getConnectionStatus();
        } else if (co != null && co == peer) {
            return peer_iface.getConnectionStatus();
        }
        return null;
    }
    
    public NEConnectionStatus getRTStatus() {
        MetaLightNE rt = getRT();
        
        if (rt != null && rt == attached) {
            return att_iface.getConnectionStatus();
        } else if (rt != null && rt == peer) {
            return peer_iface.getConnectionStatus();
        }
        return null;
    }
    
    public NEConnectionStatus getPeerStatus() {
        return peer_iface.getConnectionStatus();
    }
    
    /**
     * Returns the other side's status: the peer's for the attached NE, and the attached
     * interface's for any other argument, including null.
     */
    public NEConnectionStatus getPeerStatus(MetaLightNE other) {
        return (other == attached)?
                    peer_iface.getConnectionStatus():
                    att_iface.getConnectionStatus();
    }       

    public NEConnectionStatus getAttachedStatus() {
        return att_iface.getConnectionStatus();
    }
    
    /**
     * Reuses the attached NE's credentials for the peer; throws when createAttached has not
     * produced an NE.
     */
    public MetaLightNE createPeerAsAttached() {
        if (attached != null) {
            return createPeer(a_user, a_pass);
        }
        throw new InternalSoftwareException("Cannot create peer before attached");
    }
    
    /**
     * Credentials are stored and the peer built only when the attached NE supports RT_AS_PEER;
     * otherwise it returns null and changes nothing. Requires attached to be non-null.
     */
    public MetaLightNE createPeer(String p_user, String p_pass) {
        if (attached.isSupported(SupportItem.RT_AS_PEER)) {
            this.p_user = p_user;
            this.p_pass = p_pass;
            // Set before createNE, so if creation throws, isAttached stays false and the
            // credentials stay stored for reconnectPeer.
            isAttached = false;
            peer = createNE(peer_iface, p_user, p_pass);
            return peer;
        }
        return null;
    }
    
    /**
     * Credentials are stored before the login, so reconnect can reuse them even if createNE
     * throws.
     */
    public MetaLightNE createAttached(String a_user, String a_pass) {
        this.a_user = a_user;
        this.a_pass = a_pass;
        isAttached = true;
        
        attached = createNE(att_iface, a_user, a_pass);
        return attached;
    }
    public boolean isAttached() {
        return  isAttached;
    }
    
    /**
     * Rebuilds the attached NE with the stored credentials. A CommunicationException means the NE
     * is not reachable yet and is only logged; other exceptions are printed, and nothing is
     * rethrown.
     */
    public void reconnect() {
        DebugUtil.println("MetaLightPair: reconnect (Attached) ... (net_iface.isConnected() = " + net_iface.isConnected() + ")", 2);
        try {
            DebugUtil.println("MetaLightPair: Calling createNE (Attached) ... ", 2);
            // Under an EMS launch, the stored attached password is replaced by the CO password
            // from the MetaAssistPrs account when one exists.
            if (GlobalResources.getTopFrame().isEMSLaunch()) {
                MetaAssistPrs prs = new MetaAssistPrs();  
                if (prs.getMaAccount() != null) {
                    a_pass =  prs.getMaAccount().getPasswordCo();
                    DebugUtil.println("MetaLightPair: file found", 2);
                }
            }
           
            attached = createNE(att_iface, a_user, a_pass);
            DebugUtil.println("MetaLightPair: reconnect (Attached): OK", 2);
        } catch (CommunicationException exc) {
           DebugUtil.println("MetaLightPair: reconnect (Attached): Not Yet", 2);
        }  catch (Exception exc) {
            exc.printStackTrace(); 
        } 
    }
    
    public void reconnectPeer() {
        // Runs only when peer credentials exist, the attached NE is logged in and the peer is not;
        // any other state is logged and ignored.
        if (p_user == null || p_pass == null || att_iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN || peer_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            DebugUtil.println("MetaLightPair:  ReconnectPeer: WRONG STATE",  2);
            return;
        }
        
        // The attached NE is cast to RTMetaLightNE whenever it is not a CO. The peer is attempted
        // only when HSL 1 on the attached side is up.
        boolean hslUP = ((attached instanceof COMetaLightNE)?
                             ((COMetaLightNE)attached).getHSL(1).isUp():
                             ((RTMetaLightNE)attached).getHSL(1).isUp());
            
                                                          
        if (hslUP) { 
            DebugUtil.println("MetaLightPair:  ReconnectPeer: CALL",  2); 
            // Same EMS override as in reconnect, taking the RT password instead.
            if (GlobalResources.getTopFrame().isEMSLaunch()) {
                MetaAssistPrs prs = new MetaAssistPrs();
                if (prs.getMaAccount() != null) {
                   p_pass =  prs.getMaAccount().getPasswordRt();
                   DebugUtil.println("MetaLightPair: file found", 2);
                }
            }
            
            createPeer(p_user, p_pass);
        } else { 
            DebugUtil.println("MetaLightPair:  ReconnectPeer: NO HSL",  2); 
        }

    }
    
    /**
     * Stores peer credentials without logging in; reconnectPeer uses them later.
     */
    public void setPeerLoginInfo(String p_user, String p_pass) {
        this.p_user = p_user;
        this.p_pass = p_pass;     
    }
    
    /**
     * Builds one NE object on the given interface. Version is retrieved first because the
     * revision, features and card-type queries choose their commands from the model and major
     * version it yields.
     */
    private MetaLightNE createNE(TL1NEInterface iface, String user, String passwd) {
        iface.clearEventBuffer();
        // Removing before adding keeps this pair registered only once, however often createNE runs
        // on the same interface.
        iface.removeConnectionSttausListener(this);
        iface.addConnectionStatusListener(this);      
        if (!iface.isConnected()) {
            iface.reconnect();
        }
        
        if (iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
            iface.login(user, passwd);
        }

        String rev = null;
        String tl1Ver = null;
        NodeConfig cfg = null;
        MLVersion mlVer = null;
        String feat = null;
        CardType sduType = null;
                
        try {
            // On an expired password it returns null with the interface still logged in; the
            // caller can check isNeUserExpired and change the password with the edit methods.
            isNeUserExpired = isPasswordExpired(iface);
            if (isNeUserExpired) {
                return null;
            }
            mlVer = retrieveVersion(iface);
            String[] response = retrieveRevision(mlVer, iface);
            rev = response[0];
            tl1Ver = response[1];
            cfg = retrieveConfig(iface);
            feat = retrieveFeatures(mlVer, iface);
            sduType = retrieveCType(mlVer, iface);
            cfg = retrieveConfig(iface);

        } catch (RuntimeException exc) {
            DebugUtil.printStackTrace(exc, 2);
            iface.close();
            iface.clearEventBuffer(); 
            if (iface.isLocalNE()) peer_iface.clearEventBuffer();
            throw exc;
        }
       
        // Same cleanup when VersionSupport does not accept the running revision; the revision and
        // the supported release go into the exception.
        if (!VersionSupport.isSupportedVersion(rev)) {
            iface.close();
            iface.clearEventBuffer(); 
            if (iface.isLocalNE()) peer_iface.clearEventBuffer();
            throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease());
        }
        
        MetaLightNE ne = null;       
        // A missing node configuration is treated as CO.
        if (cfg == null) {
            cfg = NodeConfig.CO;
        }
        
        // Only CO NEs receive the shared HSL density.
        if (cfg == NodeConfig.CO) {
            ne = new COMetaLightNE(iface, this, mlVer, rev, feat, sduType, tl1Ver, hslDensity);
        } else {
            ne = new RTMetaLightNE(iface, this, mlVer, rev, feat, sduType, tl1Ver);
        }

        // If the first refresh fails, the half-built NE is destroyed before the same cleanup and
        // rethrow.
        try {
            ne.allowNonStandardReports();
            ne.refresh();
        } catch (RuntimeException exc) {
            destroyNE(ne);
            iface.close();
            iface.clearEventBuffer();
            if (iface.isLocalNE()) peer_iface.clearEventBuffer();
            throw exc;
        }
 
        isTl1VerMismatch = false;
        ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
        // The TL1 version check runs only for products that support TL1_VER without RT_AS_PEER;
        // otherwise the flag stays false.
        if (ps.isSupported(SupportItem.TL1_VER) && (!ps.isSupported(SupportItem.RT_AS_PEER))) {
            if (!TL1VersionSupport.isSupportedVersion(getModel(mlVer), tl1Ver)) {
                isTl1VerMismatch = true;
            }
        }
        ne.updateVersionToMetaLIGHTLog(); 
        return ne;
    }
    
    /**
     * Tears down an NE and its alarms and unhooks this pair from its interface. Destroying the
     * attached NE also unhooks the peer interface and clears the attached field; destroying the
     * peer clears the peer field. A null argument only logs and fires the alarm event.
     */
    private void destroyNE(MetaLightNE ne) {
        DebugUtil.println("MetaLightPair: destroyNE " + ne,  2);
        if (ne != null) {
            ne.destroyMetaLightNE();
            // Runs before attached or peer is nulled, so destroyAlarmsList can still tell which
            // side the NE is on.
            destroyAlarmsList(ne);
            ne.getInterface().removeConnectionSttausListener(this);

            if (ne == attached) {
                ne.getInterface().getMyPeerNE().removeConnectionSttausListener(this); 
                attached = null;
            } else if (ne == peer) {
                peer = null;
            }
        }
        DebugUtil.println("MetaLightPair: destroyNE finished", 2);
    }
    
    private void destroyAlarmsList(MetaLightNE ne) {
        int i;

        String node = (ne == null)? " Unknown ": ((ne == attached)? " Local ":" Peer ");
        DebugUtil.println("MetaLightPair: destroyAlarmsList for" + node + ": currently have " + alarms.size() + " alarms:", 2);
        printAlarms();
        
        if (ne != null && ne.getInterface() != null) {
        	// When the peer goes while the attached NE stays logged in, only alarms not owned by
        	// the attached NE are removed; in every other case with an interface, the whole list
        	// is cleared.
        	if (!ne.isAttached() && (attached != null) && 
        		(attached.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)) {
            	for (i = 0; i < alarms.size(); i++) {
    	            AlarmCondition cond = (AlarmCondition)alarms.get(i);
    	            if (cond.getEntity().getMetaLightNE() != attached) {
    	            	DebugUtil.println("MetaLightPair: destroyAlarmsList: removing " + cond, 2);
    	                alarms.remove(i);
    	                // Stepping i back after a removal rechecks the slot the next element moved
    	                // into. With [A, P1, P2], where A belongs to the attached NE, P1 is
    	                // removed at i=1, i returns to 1 on the next pass, and P2 is then checked
    	                // and removed.
    	                --i;
    	            } else {
    	            	DebugUtil.println("MetaLightPair: destroyAlarmsList: keeping " + cond, 2);
    	            }
            	}
        	} else {
        		alarms.clear();
        	}
        }

        DebugUtil.println("MetaLightPair: destroyAlarmsList: after alarms clearing have " + alarms.size() + " alarms:", 2);
        printAlarms();
        DebugUtil.println("MetaLightPair: destroyAlarmsList fireAlarmEvent", 2);
        // Listeners are notified even when nothing was removed.
        fireAlarmEvent();
        DebugUtil.println("MetaLightPair: destroyAlarmsList fireAlarmEvent finished", 2);
    }
    
    
    private void printAlarms() {
        for (int i = 0; i < alarms.size(); i++) {
        	DebugUtil.println(((i+1) + ")  " + alarms.get(i).toString()), 2);
        }
    }
    
    public MetaLightNE getAttached() {
        return attached;
    }

    public MetaLightNE getPeer() {
        return peer;
    }

    public MetaLightNE getPeer(MetaLightNE other) {
        // Returns the side opposite the argument: the peer for the attached NE, and the attached
        // NE for anything else.
        return (other == attached)? peer : attached;
    }

    public COMetaLightNE getCO() {
        // The peer is checked before the attached NE; null when neither is a CO. getRT below uses
        // the same order.
        return peer instanceof COMetaLightNE? (COMetaLightNE)peer :
               attached instanceof COMetaLightNE? (COMetaLightNE)attached : null;
    }
    
    public RTMetaLightNE getRT() {
        return peer instanceof RTMetaLightNE? (RTMetaLightNE)peer :
               attached instanceof RTMetaLightNE? (RTMetaLightNE)attached : null;
    }
  
    /**
     * Interface state maintenance runs on every call, even when no NE exists; for a file
     * interface, the NE refresh is skipped.
     */
    public void doRefreshHandle() {
        att_iface.maintainInrernalStateIteration();
        peer_iface.maintainInrernalStateIteration();

        if(net_iface instanceof TL1FileInterface)
            return;
        // Each NE refreshes only while its own interface is logged in.
        if (attached != null && att_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            attached.doRefreshHandle();
        }
        if (peer != null && peer_iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            peer.doRefreshHandle();
        }
    }
    
    public String getUser(MetaLightNE ne) {
        // Credentials are matched by identity to the stored NEs; an unknown NE gives null.
        return (ne == peer)? p_user : (ne == attached? a_user : null);
    }

    public String getUser() {
        return a_user;
    }


    public String getPassword(MetaLightNE ne) {
        return (ne == peer)? p_pass : (ne == attached? a_pass : null);
    }
    
    public String getPassword() {
        return a_pass;
    }
    
   public void editAttachedPasswordAfterExpired(String oldPassword, String newPassword) {
        // Sends the edit-password command on the attached interface, then updates the interface's
        // and this pair's stored password; those values change only if executeCommand returns
        // normally.
        MetaLightCommand cmd = new EditPassword(getAttachedUser(), oldPassword, newPassword);
        att_iface.executeCommand(cmd.createTL1Command());
        att_iface.setPassword(newPassword);
        setAttachedPassword(newPassword);
   }

   public void editPeerPasswordAfterExpired(String oldPassword, String newPassword) {
        MetaLightCommand cmd = new EditPassword(getPeerUser(), oldPassword, newPassword);
        peer_iface.executeCommand(cmd.createTL1Command());
        peer_iface.setPassword(newPassword);
        setPeerPassword(newPassword);
   }
    
   /**
    * Any NE other than the stored peer or attached one is ignored.
    */
   void setPassword(MetaLightNE ne, String newPass) {
        if (ne == peer) { 
            p_pass = newPass;
        } else if (ne == attached) {
            a_pass = newPass;
        }
    }
   
   void setAttachedPassword(String newPass) {
       a_pass = newPass;
   }

   void setPeerPassword(String newPass) {
       p_pass = newPass;
   }
  
    /**
     * Reconciles the pair's list with the full current alarm list reported for one entity; the
     * parameter shadows the field, so the field is written as this.alarms. Alarms of that entity
     * missing from the new list are removed, and reported alarms not already stored are added,
     * matched through contains and so through equals. Example: stored [a1, a2] for entity E and
     * reported [a2, a3] give removed [a1], added [a3] and stored [a2, a3].
     */
    void maintainAlarmsList(java.util.List alarms, AgentEntity entity) {
        java.util.List added = new ArrayList();
        java.util.List removed = new ArrayList();
        
        for (int i = 0; i < this.alarms.size(); i++) {
            AlarmCondition cond = (AlarmCondition)this.alarms.get(i);
            if (cond.getEntity() == entity && alarms.contains(cond) == false) {
                removed.add(cond);
            }
        }
        
        for (int i = 0; i < alarms.size(); i++) {
            AlarmCondition cond = (AlarmCondition)alarms.get(i);
            if (this.alarms.contains(cond) == false) {
                added.add(cond);
            }
        }
        // No added element equals a removed one, since added ones were absent from the list and
        // removed ones present, so removeAll cannot undo an addition.
        this.alarms.addAll(added);
        this.alarms.removeAll(removed);
        
        // An event fires only when something changed.
        if (added.size() != 0 || removed.size() != 0) {
            fireAlarmEvent();
        }
    }
    
    private void fireAlarmEvent() {
        AlarmListEvent evt = new AlarmListEvent(this);
        Object[] listeners = listenerList.getListenerList();
        // Walks the listener array from the end in class/listener pairs, so the most recently
        // added listener is told first; only AlarmListListener entries are called.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AlarmListListener.class) {
                ((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
            }
        }
    }
    
    public int getAlarmsCount() {
        return alarms.size();
    }
    
    /**
     * The index must be in 0..getAlarmsCount()-1; positions shift as alarms are added or removed.
     */
    public AlarmCondition getAlarmConditionAt(int index) {
        return (AlarmCondition)alarms.get(index);
    }
    
    public void addAlarmListListener(AlarmListListener listener) {
        listenerList.add(AlarmListListener.class, listener);
    }
    
    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(AlarmListListener.class, listener);
    }    
    /**
     * Reads EXP_SECU from the first line of the user query; a null response, line array, line or
     * value ends in the caught NullPointerException and yields false.
     */
    private static boolean isPasswordExpired(TL1NEInterface iface){
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        boolean passwordExpired = false;
        try {
            passwordExpired = ((BoolYN)resp.getLines()[0].getPropertyValue(SecurityProperty.EXP_SECU)).booleanValue();
        }catch(NullPointerException ex) {
	        	return false;
        }
        return passwordExpired;   
   }
   
  public boolean isNeUserExpired() {
       return isNeUserExpired;
  }
  /**
   * Builds the MLVersion key as the model, a hyphen and the first four characters of REV; REV must
   * have at least four characters. With model M and REV "3.10.5", the key is "M-3.10".
   */
  private static MLVersion retrieveVersion(TL1NEInterface iface) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        String ver =  (String) resp.getLines()[0].getPropertyValue(SystemProperty.REV);
        ver = ver.substring(0,4); // keep only the first four characters of the revision
        String model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
        MLVersion mlVer = (MLVersion) MLVersion.getByValue(model+"-"+ver, MLVersion.class);
        return mlVer;
  }
  
  /**
   * Besides returning the feature string, stores the reported HSL density in the static field.
   * When the product lacks SUPPORTED_FEATURES, it returns null and leaves the density unchanged.
   */
  private static String retrieveFeatures(MLVersion mlVer, TL1NEInterface iface) {
      ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
      if (ps.isSupported(SupportItem.SUPPORTED_FEATURES)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT); 
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            hslDensity = (Integer)( resp.getLines()[0].getPropertyValue(SystemProperty.HSLDENSITY));
            return (String)(resp.getLines()[0].getPropertyValue(SystemProperty.FEAT));      
        }
      return null;  
  }
  
  /**
   * Returns {software version, TL1 version}. Products with SW_DOWNLOAD_WITH_REV use the revision
   * query and take the first RUNNING line, with no TL1 version. The rest use the software query
   * with the properties210 property set, which also gives the TL1 version.
   */
  private static String[] retrieveRevision(MLVersion mlVer, TL1NEInterface iface) {
        String[] response = new String[2];
         
        ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
        if (ps.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) { //RTRV-REV
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV); 
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            
            for (int i = 0; i < resp.getLines().length; i++) {
                if (resp.getLines()[i].getPropertyValue(SWUpgradeProperty.REV_TYPE) == RevType.RUNNING) {                    
                    response[0] = (String)resp.getLines()[i].getPropertyValue(SWUpgradeProperty.SWVER);
                    response[1] = null; 
                    return response;
                } 
            }
            // When no line is RUNNING, null is returned instead of an array.
            return null;                        
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW); 
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            
            response[0]= (String)resp.getLines()[0].getPropertyValue(com.selsaVo.formatter.properties210.SWUpgradeProperty.CURRENTSW);   
            response[1]= (String)resp.getLines()[0].getPropertyValue(com.selsaVo.formatter.properties210.SWUpgradeProperty.TL1VER);  
            return response;
        }
        
    }
   
   /**
    * The card type is queried from SDU 1 only when the product supports neither ML50_CARD nor
    * RT_AS_PEER; otherwise null.
    */
   private static CardType retrieveCType(MLVersion mlVer, TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
        if (!ps.isSupported(SupportItem.ML50_CARD) && (!ps.isSupported(SupportItem.RT_AS_PEER))) {
            // retrive cType
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT); 
            cmd.setAID(EQPTAid.SDU(1));
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            return (CardType)(resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE));
        }
        return null;
   }  
   
   /**
    * Splits at the last hyphen, so the model part keeps any hyphens of its own: "M-3.10" gives
    * model M.
    */
   private static NEModel getModel(MLVersion mlVer) {
       String modelAndMajorBuild = mlVer.toString();
       int modelLoc =  modelAndMajorBuild.lastIndexOf("-");
       return (NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc))); 
   }
   
   /**
    * Parses the text after the last hyphen as a double: "M-3.10" gives 3.1.
    */
   private static double getMajorVersion(MLVersion mlVer) {
       String modelAndMajorBuild = mlVer.toString();
       int majorLoc =  modelAndMajorBuild.lastIndexOf("-");
       return Double.valueOf(modelAndMajorBuild.substring(majorLoc+1, modelAndMajorBuild.length()) );
   }

   /**
    * Parses what follows the first slash: "1033/03" gives 3. Without a slash, indexOf returns -1
    * and the whole string is parsed.
    */
   private static int getMinorVersion(String rev) {
       int minorLoc =  rev.indexOf("/");
       return Integer.valueOf(rev.substring(minorLoc+1, rev.length()) ); // 1033/03
   }
   
   /**
    * Node configuration from the first line of the system query; it may be null, which createNE
    * treats as CO.
    */
   private static NodeConfig retrieveConfig(TL1NEInterface iface) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        return (NodeConfig) resp.getLines()[0].getPropertyValue(SystemProperty.NODECONFIG);
   }

    /**
     * Forwards the event to this pair's own status listeners, newest first. A Throwable from one
     * stops forwarding to the rest and goes to ExcHandler.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {      
        DebugUtil.println("MetaLightPair: connectionStatusChanged " + evt, 2);        
        Object[] listeners = listenerList.getListenerList();
  
        DebugUtil.println("MetaLightPair: forwarding to all listeners", 2);

        try {
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ConnectionStatusListener.class) {
                    DebugUtil.println("MetaLightPair: forwarding to " + (ConnectionStatusListener)listeners[i + 1], 3);
                    ((ConnectionStatusListener)listeners[i + 1]).connectionStatusChanged(evt);
                    DebugUtil.println("MetaLightPair: forwarding to all listeners " + (ConnectionStatusListener)listeners[i + 1] + " finished", 3);
                }
            }
        } catch (Throwable exc)
        {
             new ExcHandler().handle(exc);
        }
        
        DebugUtil.println("MetaLightPair: forwarding finished", 2);
           
        // Only a transition out of LOGGED_IN destroys NEs: losing the attached login removes both,
        // peer first, and losing the peer login removes only the peer.
        if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
            if (evt.getSource() == att_iface) {
                destroyNE(peer);
                destroyNE(attached);
            } else {
                destroyNE(peer);
            }
        }
    }
    
    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        listenerList.add(ConnectionStatusListener.class, listener);
    }
    
    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        listenerList.remove(ConnectionStatusListener.class, listener);
    }
    
    /**
     * A file interface counts as TCP here.
     */
    public boolean isTCPConnection() {
        return net_iface instanceof TL1TCPInterface || net_iface instanceof TL1FileInterface;
    }

    public boolean isSSHConnection() {
        return net_iface instanceof TL1SSHInterface;
    }

    
    public boolean isSerialConnection() {
        return net_iface instanceof TL1SerialInterface;
    }
    
    public boolean isConnected() {
        return net_iface.isConnected();
    }
    
    /**
     * Closes the shared link under both NE interfaces.
     */
    public void closeConnection() {
        if (net_iface.isConnected()) {
            net_iface.close();
        }
    }

    public boolean isTl1VerMismatch() {
        return isTl1VerMismatch;
    }
    
    /**
     * Full teardown: afterwards alarms, att_iface and peer_iface are null, so the alarm and
     * interface methods of this object can no longer be used. Unlike destroyNE, it fires no alarm
     * event and unhooks no listeners.
     */
    public void destroy() {
        alarms.clear();
    	alarms = null;
        if (peer != null) {
        	peer.destroyClock();
            peer.destroyMetaLightNE();
            peer.destroyEnabledEntities();
            peer.destroy();
            peer = null;
        }
        if (attached != null) {
        	attached.destroyClock();
            attached.destroyMetaLightNE();
            attached.destroyEnabledEntities();
            attached.destroy();
            attached = null;
        }
        peer_iface = null;
        att_iface = null;
        System.out.println("Metalight Destroy");
    }
    public VersionNetworkElement getNetworkElement() {
        return versionNetworkElement;
    }
}

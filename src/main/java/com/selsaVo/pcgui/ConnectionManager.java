/*
 * Manages the login, reconnection and logout of an attached network element and its peer, and
 * reacts to connection status changes, agent changes and autonomous TL1 reports from the pair
 * model. Status events arrive at connectionStatusChanged. It saves the attached node's version,
 * sends the event to connect or disconnect handling, and then forwards it to the common connection
 * manager (attached node only) and to a fixed list of GUI components. User actions and event
 * handlers share the flags attachedCloseForced, peerCloseForced and needPeerReconnect. Deliberate
 * closes set the forced flags, so the disconnect events that follow raise no dialogs and start no
 * reconnect timers. An inner idle-monitor thread, fed by a global mouse listener, logs out the
 * attached node or drops the peer after a session timeout without activity.
 */
package com.selsaVo.pcgui;

import com.actelis.pcgui.ConnectionParameters;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties100e.SecurityProperty;
import com.selsaVo.formatter.properties210.EQPTProperty;
import com.selsaVo.formatter.properties210.SWUpgradeProperty;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.Session;
import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserLogStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.model.PairTreeModel;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.tl1.LoginFailedException;
import com.selsaVo.tl1.NoOutputFromTL1Exception;
import com.selsaVo.tl1.SessionCanceledByAdminException;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.tl1.TL1SSHInterface;
import com.selsaVo.tl1.TL1TCPInterface;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.SupportItem;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Registered in init on the pair model as its status listener, agent-change listener and
 * autonomous-report client. One instance serves one VersionNetworkElement and keeps its own idle
 * monitor and event timer.
 */
public class ConnectionManager
        implements ConnectionStatusListener, AgentChangeListener, AutonomousClient
{
    // properties
    public static final String LAST_CONNECT_VERSION_NAME =
                                                "ConnectionManager.last_connect";

    /**
     * Persistency key for the attached node's product minor version. It is saved together with
     * LAST_CONNECT_VERSION_NAME each time the attached node reaches LOGGED_IN.
     */
    public static final String LAST_CONNECT_MINOR_BUILD =
                                                "ConnectionManager.last_connect_minor_build";

    // members
    private TimeOuter timeOuter;
    
    /**
     * Pair model that every connect, disconnect and status query goes through. It is set in init
     * from the version network element.
     */
    private PairModel  model;
    /**
     * Last known state of HSL 1 on the attached node's side. It is taken on attached login, and
     * agentChanged reacts only to changes away from it.
     */
    private boolean    isHSLUp;

    /**
     * True when the peer was closed on purpose (user, reboot, IP change, HSL close, destroy). A
     * peer disconnect event then skips the dialogs and the reconnect timer in
     * handlePeerDisconnect. Peer login clears it.
     */
    private boolean peerCloseForced;

    // set once the peer has logged in; the peer reconnection timer is then
    // started again when the peer is lost
    private boolean needPeerReconnect;

    /**
     * True when the attached node was closed on purpose. handleDisconnectEvent then skips
     * handleLocalDisconnect, but it still closes dialogs and stops local timeout monitoring.
     * Attached login clears it.
     */
    private boolean attachedCloseForced;

    /**
     * Kept so that removeInstance can unregister the exact listener instance added in the
     * constructor.
     */
    private AWTEventListener aWTEventListener;

    /**
     * True from the moment reconnectAttached is requested until its worker-thread run finishes,
     * including the time the task waits in the queue. connectAndLogin refuses to start a new login
     * while it is set.
     */
    private boolean attemptLocal = false;

    /**
     * Peer counterpart of attemptLocal. It is set during reconnectPeer, and connectPeer refuses to
     * open the peer login while it is true.
     */
    private boolean attemptPeer = false;

    /**
     * The timer that handles refresh and re-login of the Attached/Peer nodes
     */
    private EventTimer eventTimer;
    
    /**
     * Element this manager belongs to. It supplies the pair model, the config and tree panels, and
     * the common connection manager that receives converted attached-node events.
     */
    private VersionNetworkElement versionNetworkElement;

    /**
     * The order matters: the idle monitor thread starts inside the TimeOuter constructor, so reset
     * follows at once and gives it a current lastActivity. Listeners are registered in init before
     * the global mouse hook is installed.
     */
    public ConnectionManager(VersionNetworkElement newVersionNetworkElement)
    {
        versionNetworkElement = newVersionNetworkElement;
        attachedCloseForced = false;
        peerCloseForced     = false;

        needPeerReconnect = false;

        this.timeOuter = new TimeOuter(this);
        // Without this, lastActivity starts at zero and idle time would be counted from the epoch
        // instead of from construction. Timeouts stay at -1 until a login sets them.
        this.timeOuter.reset();

        init();

        // Any mouse click, press, release or drag anywhere in the application counts as user
        // activity and restarts the idle clock. Plain moves and enter/exit events arrive through
        // the mask but are ignored.
        Toolkit.getDefaultToolkit().addAWTEventListener(
                aWTEventListener = new AWTEventListener()
                {
                    public void eventDispatched(java.awt.AWTEvent e)
                    {
                        // The event mask passed below admits only mouse and mouse-motion events,
                        // and both are delivered as MouseEvent, so the cast holds.
                        MouseEvent evt = (MouseEvent) e;
                        if (evt.getID() == MouseEvent.MOUSE_CLICKED
                                || evt.getID() == MouseEvent.MOUSE_PRESSED
                                || evt.getID() == MouseEvent.MOUSE_DRAGGED
                                || evt.getID() == MouseEvent.MOUSE_RELEASED)
                            timeOuter.reset();
                    }
                }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Binds to the element's current pair model and registers this object with it for status
     * changes, agent changes and autonomous reports. A new EventTimer is built on that same model
     * to run the refresh and reconnect attempts.
     */
    public final void init()
    {
        // set initial model of ConnectionManager
        setModel(versionNetworkElement.getPairModel());
        model.addAgentChangeListener(this);
        model.addConnectionStatusListener(this);
        model.addAutonomousClient(this);
        
        // timers
        eventTimer = new EventTimer(model);
    }

    /**
     * Logs out both nodes through the model. Then, if the attached node's network interface is SSH
     * or TCP, it is closed directly before the JVM ends. Any exception from that close is
     * swallowed, so System.exit is always reached.
     */
    public void exit()
    {
        model.disconnect(true);
        try
        {
            if (model.getAttached().getInterface().getTL1NetworkInterface()
                    instanceof TL1SSHInterface
                    || model.getAttached().getInterface()
                            .getTL1NetworkInterface() instanceof TL1TCPInterface)
                model.getAttached().getInterface().getTL1NetworkInterface()
                        .close();
        }
        catch (Exception ex)
        {}
        System.exit(0);
    }

    /**
     * Only replaces the reference. Listener registration and the EventTimer are tied to the model
     * in init, not here.
     */
    public void setModel(PairModel model)
    {
        this.model = model;
    }

    /**
     * Passes the given parameters straight to the login logic through connectAndLogin.
     */
    public void connectAndLoginDirect(ConnectionParameters cp)
    {
        connectAndLogin(cp);
    }

    /**
     * A null argument makes connectAndLogin call the parameterless createMetaLightPair of the
     * login logic.
     */
    public void connectAndLogin()
    {        
        connectAndLogin(null);
    }

    /**
     * Full login sequence. It rejects the request during a background attached reconnect, stops
     * every timer, and resets the close flags. It then builds a pair through LoginDialogLogic and
     * handles an expired password. On success it starts refresh (and peer reconnect if the peer
     * attempt failed) and reports any read-only session.
     */
    public void connectAndLogin(ConnectionParameters cp)
    {
        // A background reconnectAttached is in progress, so a second login would race with it. The
        // user is only notified.
        if (attemptLocal)
        {
            MessageDialog.showNotificationDialog(GlobalResources
                    .getLocalString("ConnectionManager.MSG.ReconnectingAttached"));
            return; 
        }
        
        // A serial pair holds the port, so it is closed before the login dialog creates a new
        // pair.
        if (model != null && model.getPair() != null && model.getPair().isSerialConnection())
            model.getPair().closeConnection();
        
        // All three timers are stopped so that no refresh or reconnect runs against the old pair
        // while the new login is in progress.
        eventTimer.stopReconnectTimer();
        eventTimer.stopPeerReconnectTimer();
        eventTimer.stopRefreshTimer();

        // Cleared so that disconnects of the new session are treated as unexpected and handled
        // with dialogs and reconnects.
        attachedCloseForced = false;
        peerCloseForced = false;
        needPeerReconnect = false;

        LoginDialogLogic loginLogic = new LoginDialogLogic(versionNetworkElement);
        loginLogic.getLoginDialog().pack();
        MetaLightPair pair;
        pair = cp == null ? loginLogic.createMetaLightPair() : loginLogic.createMetaLightPair(cp);
        // A null pair means no pair was created, and nothing else happens. The timers stay
        // stopped.
        if (pair != null)
        {
            // The password dialog blocks until it closes. The session is then torn down with
            // destroy, the menu availability is rechecked, and the common manager gets a
            // user-disconnect event, so the user must log in again.
            if (pair.isNeUserExpired())
            {
                EditPasswordDialog.showDialogAndWait(pair);
                this.destroy();
                
                MessageDialog.showNotificationDialog("Please login again with the new password");
                ((TopFrameMenu)GlobalResources.getTopFrame().getJMenuBar()).checkAvailability();
                reportDisconnectByUserToCom();
                
                return;
            }
            DebugUtil.println("startRefreshTimer", 2);
            // The refresh timer starts only once a pair exists and the password is valid.
            eventTimer.startRefreshTimer();
            if (loginLogic.isPeerAttemptFailed())
                // start peer reconnection timer even if the user did not
                // continue the reconnection attempt on login stage
                eventTimer.startPeerReconnectTimer(false);

            ConfigScreenPanel treePanel = (ConfigScreenPanel)versionNetworkElement.getConfigScreenPanel();
            // The config screen panel is given the attached node's product support before any
            // read-only notice is shown.
            treePanel.setSupport(pair.getAttached().getProductSupport());
            
            // A node counts as read-only only when it is LOGGED_IN and its session privilege is R.
            // A peer that is not logged in never makes peerRO true.
            boolean attRO  = pair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN
                && pair.getAttached().getSession().getPrivilege() == UserPrivilege.R;
            boolean peerRO = pair.getPeerStatus() == NEConnectionStatus.LOGGED_IN
                    && pair.getPeer().getSession().getPrivilege() == UserPrivilege.R;

            if (attRO || peerRO)
            {               
                // When both nodes are read-only, one notice lists the attached user, the
                // application version and both TIDs. Otherwise the notice names only the read-only
                // node's TID and user.
                if (attRO && peerRO)
                {
                    String attTID = pair.getAttached().getTID();
                    String peerTID = pair.getPeer().getTID();
                    String uname = pair.getAttached().getSession().getUID();
                    MessageDialog     .showNotificationDialog(GlobalResources
                            .getTopFrame(), MessageFormat.format(GlobalResources
                            .getLocalString("ConnectionManager.LoginBothROFormat"), 
                                    uname, VersionSupport.getMetaASSISTVersion(), attTID, peerTID));
                }
                    
                else
                {
                    String tid;
                    String uname;
                    if (attRO)
                    {
                        tid = pair.getAttached().getTID();
                        uname = pair.getAttached().getSession().getUID();

                    }
                    else
                    {
                        tid = pair.getPeer().getTID();
                        uname = pair.getPeer().getSession().getUID();                       
                    }
                    
                    MessageDialog.showNotificationDialog(GlobalResources
                            .getTopFrame(), MessageFormat.format(GlobalResources
                                    .getLocalString("ConnectionManager.LoginROFormat"), 
                                            uname, VersionSupport.getMetaASSISTVersion(), tid));
                }
            }
        }
    }

    /**
     * Opens the peer login dialog and then decides whether the peer reconnect timer should run. It
     * stops the timer while the dialog is up and restarts it only after a failed attempt that had
     * a reason to retry. It refuses while reconnectPeer is in progress.
     */
    public void connectPeer()
    {
        if (attemptPeer)
        {
            MessageDialog.showNotificationDialog(GlobalResources
                    .getLocalString("ConnectionManager.MSG.ReconnectingPeer"));
            return; 
        }
        
        // Captured before the stop, so a cancelled dialog can resume a reconnect cycle that was
        // already running.
        boolean timerWasRunning = eventTimer.isPeerReconnectTimerRunning();
        eventTimer.stopPeerReconnectTimer();
        
        boolean succeeded = PeerLoginDialog.createPeer(model.getPair());
        
        // With an expired password, the whole pair is destroyed after the password dialog, not
        // just the peer, and both nodes need a new login.
        if( model.getPair().isNeUserExpired())
        {
            EditPasswordDialog.showDialogAndWait(model.getPair());
            this.destroy();
            
            MessageDialog.showNotificationDialog("Please login again to both nodes with the new password");
            return;
        }
        
        // The timer restarts only if the peer did not fail authentication, the attached node is
        // logged in, this attempt failed, the timer is not already running, and there is a reason
        // to retry. The peer was logged in before, the user tried a login in the dialog, or the
        // timer was running. For example, if the user cancels while a reconnect cycle was active,
        // timerWasRunning restores it.
        if (!(model.getPeerStatus() == NEConnectionStatus.LOGIN_FAILED) &&
                model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN &&
                !succeeded &&
                !eventTimer.isPeerReconnectTimerRunning() &&
                (needPeerReconnect ||
                        PeerLoginDialog.wasLoginAttempt() ||
                        timerWasRunning))
        {
            eventTimer.startPeerReconnectTimer(true);
        }
        
        // The read-only notice appears only for a successful peer login with privilege R. It uses
        // the same format as a single read-only node at attached login.
        if (succeeded &&
                model.getPeerStatus() == NEConnectionStatus.LOGGED_IN &&
                  model.getPeer().getSession().getPrivilege() == UserPrivilege.R)
        {
            model.getPeer().getTID();
            String tid = model.getPeer().getTID();
            String uname = model.getPeer().getSession().getUID();
            MessageDialog.showNotificationDialog(GlobalResources.getTopFrame(),
            MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.LoginROFormat"),
            uname, VersionSupport.getMetaASSISTVersion(), tid));
        }
    }
    
    private void connectPeerForWizard()
    {
    }

    /**
     * Retries the attached login off the event thread. On success it stops the attached reconnect
     * timer, restarts peer reconnection if the peer had been logged in, and checks the TL1
     * version. Permanent failures stop the timer and queue an error dialog. Other exceptions leave
     * the timer running for its next attempt.
     */
    public void reconnectAttached()
    {
        // Set before the thread check so the flag also covers the time the task waits on the
        // worker queue.
        attemptLocal = true;
        
        // Reconnection blocks on network I/O. On the Swing event thread, the same method is
        // therefore queued on TL1Worker and this call returns, while the queued call continues
        // below. The finally block is not reached on this path, so attemptLocal stays true until
        // the queued run ends.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    reconnectAttached();
                }
            });
            return;
        }
        
        try
        {
            model.reconnect();
            
            // Success is judged by the resulting status, not by the absence of an exception. A
            // reconnect that returns without logging in leaves the timer running.
            if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
            {
                eventTimer.stopReconnectTimer();

                // if peer was already lost - start peer reconnection now---------------
                if (needPeerReconnect)
                {
                    eventTimer.startPeerReconnectTimer(false);
                }

                // check TL1 version again now, since returned equipment parameters now
                checkTl1VerMismatch(false);
            }
        }
        catch (LoginFailedException exc)
        {
            // Failed authentication, cancellation by an administrator and an unsupported version
            // will not fix themselves on retry. The timer is stopped and an error dialog is queued
            // for the event thread.
            eventTimer.stopReconnectTimer();
            showDialogLater("AutoLoginAttachedFailed.LoginFailed", true);
            return;
        }
        catch (SessionCanceledByAdminException exc)
        {
            eventTimer.stopReconnectTimer();
            showDialogLater("AutoLoginAttachedFailed.LoginCancelld", true);
            return;
        }
        catch (VersionSupport.UnsupportedVersionException exc)
        {
            eventTimer.stopReconnectTimer();
            showDialogLater("AutoLoginAttachedFailed.UnsupportedRev", true);
            return;
        }
        catch (NoOutputFromTL1Exception exc)
        {
            // No TL1 output is handled like a node restart: rebootAttached drops queued tasks,
            // marks both nodes force-closed and disconnects without logout.
            eventTimer.stopReconnectTimer();
            rebootAttached();
            return;
        }
        catch (Exception exc)
        {
            // Any other failure is only logged, and the reconnect timer is left as it was.
            DebugUtil.printStackTrace(exc, 2);
            return;
        }
        finally
        {
            // Runs on every exit of the worker-thread call, including the returns in the catch
            // blocks, so connectAndLogin is unblocked again.
            attemptLocal = false;
        }
    }

    /**
     * Peer counterpart of reconnectAttached. It re-queues itself off the event thread, tries only
     * while the peer is not logged in, and stops the peer timer on success or on a permanent
     * failure.
     */
    public void reconnectPeer()
    {
        attemptPeer = true;
        
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    reconnectPeer();
                }
            });
            return;
        }
        
        try
        {
            // If the peer is already logged in, nothing is tried and the timer is not touched.
            if (model.getPeerStatus() != NEConnectionStatus.LOGGED_IN)
            {
                model.reconnectPeer();
                if (model.getPeerStatus() == NEConnectionStatus.LOGGED_IN)
                {
                    eventTimer.stopPeerReconnectTimer();
                }
            }
        }
        catch (LoginFailedException exc)
        {
            eventTimer.stopPeerReconnectTimer();
            showDialogLater("AutoLoginPeerFailed.LoginFailed", true);
            return;
        }
        catch (SessionCanceledByAdminException exc)
        {
            eventTimer.stopPeerReconnectTimer();
            showDialogLater("AutoLoginPeerFailed.LoginCancelled",true);
            return;
        }
        catch (VersionSupport.UnsupportedVersionException exc)
        {
            eventTimer.stopPeerReconnectTimer();
            showDialogLater("AutoLoginPeerFailed.UnsupportedRev", true);
            return;
        }
        catch (Exception exc)
        {
            // Other exceptions are only logged and the peer reconnect timer keeps running.
            DebugUtil.printStackTrace(exc, 2);
            return;
        } finally
        {
            // Cleared on every path of the worker-thread call, so connectPeer accepts the user
            // again.
            attemptPeer = false;
        }
    }

    /**
     * Both forced flags are set before model.disconnect, so the disconnect events it fires are
     * seen as intentional: no dialogs and no reconnect timers. needPeerReconnect is cleared so
     * that a later attached reconnect does not restart the peer. The refresh timer is not stopped
     * here.
     */
    public void disconnect(boolean logout)
    {
        eventTimer.stopPeerReconnectTimer();
        eventTimer.stopReconnectTimer();
        attachedCloseForced = true;
        peerCloseForced     = true;
        needPeerReconnect = false;
        model.disconnect(logout);
    }
    
    /**
     * Defaults to a real logout rather than just dropping the connection.
     */
    public void disconnect()
    {
        this.disconnect(true);
    }

    /**
     * Closes only the peer: its reconnect timer is stopped and the peer is marked as closed on
     * purpose. Wizard mode is left before the model closes the peer session.
     */
    public void disconnectPeer(boolean logout)
    {
        eventTimer.stopPeerReconnectTimer();

        peerCloseForced = true;
        needPeerReconnect = false;

        if (GlobalResources.getTopFrame().isWizardMode())
        {
            GlobalResources.getTopFrame().exitWizardMode();
        }
        model.disconnectPeer(logout);
    }

    public void disconnectPeer()
    {
        disconnectPeer(true);
    }

    /**
     * Full teardown used by idle timeout and expired passwords. Queued TL1 tasks are dropped first
     * so they cannot run against the destroyed pair. Reconnect timers are stopped and every close
     * is marked as deliberate before model.destroy.
     */
    public void destroy()
    {
        TL1Worker.removeAllTasks();
        eventTimer.stopPeerReconnectTimer();
        eventTimer.stopReconnectTimer();

        peerCloseForced = true;
        attachedCloseForced = true;
        needPeerReconnect = false;

        if (GlobalResources.getTopFrame().isWizardMode())
        {
            GlobalResources.getTopFrame().exitWizardMode();
        }

        model.destroy(true);

        System.out.println("ConnectionManager destroy");
    }

    /**
     * Unregisters the global mouse hook and stops the idle monitor. The monitor thread leaves its
     * loop at its next check of isRun, up to one CHECK_INTERVAL later.
     */
    public void removeInstance()
    {
        java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(aWTEventListener);
        timeOuter.stopTimer();
        timeOuter = null;
    }

    /**
     * Disconnects without logout, because the node is restarting. Queued tasks are dropped and the
     * peer reconnect timer is stopped, since the peer is reached through the attached node.
     */
    public void rebootAttached()
    {
        TL1Worker.removeAllTasks();
        eventTimer.stopPeerReconnectTimer();
        peerCloseForced     = true;
        attachedCloseForced = true;
        model.disconnect(false);
    }

    /**
     * Drops the peer without logout and starts the peer reconnect timer at once, so the peer is
     * logged in again after its restart.
     */
    public void rebootPeer()
    {
        peerCloseForced = true;
        model.disconnectPeer(false);
        eventTimer.startPeerReconnectTimer(true);
    }

    /**
     * Both nodes are dropped without logout before the model takes the new address. The common
     * connection manager gets the same address, built from its string form.
     */
    public void changeIP(IPAddress newIP)
    {
        eventTimer.stopPeerReconnectTimer();

        peerCloseForced     = true;
        attachedCloseForced = true;

        model.disconnect(false);
        model.setIPAddress(newIP);
        
        versionNetworkElement.getCommonConnectionManager().changeIP(
                new com.actelis.util.IPAddress(newIP.toString()));
    }

    /**
     * peerCloseForced is set even when the peer is not logged in. A disconnect happens only for a
     * logged-in peer, and reconnection is scheduled only if the peer had been logged in earlier in
     * this session.
     */
    public void closeHSL()
    {
        peerCloseForced = true;
        if (model.getPeerStatus() == NEConnectionStatus.LOGGED_IN)
        {
            model.disconnectPeer(false);
            // if needPeerReconnect
            // some reconnection attempt of peer is required
            // but peer was lost while hsl was down
            // so validate for right condition
            if (needPeerReconnect)
            {
                eventTimer.startPeerReconnectTimer(true);
            }
        }
    }

    /**
     * Runs for an unexpected attached loss. It drops queued TL1 tasks, clears navigation history,
     * disconnects without logout and stops peer reconnection. It then queues one dialog chosen by
     * the new status. Other statuses get no dialog.
     */
    private void handleLocalDisconnect(ConnectionStatusEvent event)
    {
        DebugUtil.println("ConnectionManager: handleLocalDisconnect "+event, 3);

        TL1Worker.removeAllTasks();
        
        // remove navigation history
        GlobalResources.getTopFrame().getTreePanel().resetHistory();

        model.disconnect(false);
        
        eventTimer.stopPeerReconnectTimer();
        
        if (event.getNewStatus() == NEConnectionStatus.TIMEOUT_DISCONNECT)
        {   // only when logged in and timeout occured
        }
        else if (event.getNewStatus() == NEConnectionStatus.NETWORK_ERROR)
        {   // only when logged in and network error occured
            
        }
        else if (event.getNewStatus() ==  NEConnectionStatus.SESSION_CANCELED)
        {
        }
        
        // In wizard mode the dialog gets the node's TID and the wizard name as parameters {1} and
        // {2} ({0} is the date), and wizard mode is then left.
        if (event.getNewStatus() == NEConnectionStatus.SESSION_CANCELED)
        {
            if (GlobalResources.getTopFrame().isWizardMode())
            {
                showDialogLater("CancelledDuringWizard", 
                        new Object[] {((TL1NEInterface)event.getSource()).getTID(), 
                            GlobalResources.getTopFrame().getWizardPanel().getCurrentWizardName()}, 
                        false);
                GlobalResources.getTopFrame().exitWizardMode();
            }
            else
                showDialogLater("AttachedCancelled", false);
        }
        else if (event.getNewStatus() == NEConnectionStatus.NETWORK_ERROR)
            showDialogLater("AttachedNetworkError", false);
        else if (event.getNewStatus() == NEConnectionStatus.TIMEOUT_DISCONNECT)
            showDialogLater("AttachedNotResponding", false);
    }
    
    /**
     * Closes dialogs that depend on the attached node. It is called for every attached disconnect,
     * including forced ones.
     */
    private void closeDialogsForLocalDisconnect()
    {
        TL1CommandDialog.hideDialog();
        PeerLoginDialog .hideDialog();
        EditPasswordDialog.hideDialog();
        if(ControlDialog.getCurrentInstance()!=null)
            ControlDialog.getCurrentInstance().dispose();
    }
    
    /**
     * Handles an unexpected peer loss while the attached node is still logged in. A ControlDialog
     * bound to the attached node stays open with refreshed peer availability, and any other one is
     * closed. A dialog keyed by status and node type is then queued, and reconnection is scheduled
     * for some statuses.
     */
    private void handlePeerDisconnect(ConnectionStatusEvent event)
    {
        ControlDialog dialog = ControlDialog.getCurrentInstance();
        if(dialog!=null)
        {
            if(dialog.isAttached())
                dialog.updatePeerAvailability();
            else
                dialog.dispose();
        }
        // A lost peer link while HSL 1 is still up is reported like a cancelled session. With HSL
        // 1 down it falls through to the HSL-down messages further below.
        if (event.getNewStatus() == NEConnectionStatus.SESSION_CANCELED ||
                (event.getNewStatus() == NEConnectionStatus.CONNECTION_TO_PEER_LOST &&
                              model.getAttached().getHSL(1).isUp()))
        {            // peer session cancelled, or peer lost while HSL is still up
            if (GlobalResources.getTopFrame().isWizardMode())
            {
                showDialogLater("CancelledDuringWizard",
                        new Object[] { ((TL1NEInterface)event.getSource()).
                                getTID(), GlobalResources.getTopFrame().
                        getWizardPanel().getCurrentWizardName() }, false);
                GlobalResources.getTopFrame().exitWizardMode();
            }
            else if (model.getAttached() instanceof COMetaLightNE)
            {
                showDialogLater("RTCancelled", false);
            }
            else
            {
                showDialogLater("COCancelled", false);
            }
        }
        else if (event.getNewStatus() == NEConnectionStatus.NETWORK_ERROR)
        {
            if (model.getAttached() instanceof COMetaLightNE)
            {
                showDialogLater("RTNetworkError", false);
            }
            else
            {
                showDialogLater("CONetworkError", false);
            }
        }
        else if (event.getNewStatus() == NEConnectionStatus.TIMEOUT_DISCONNECT)
        {
            if (model.getAttached() instanceof COMetaLightNE)
            {
                showDialogLater("RTNotResponding", false);
            }
            else
            {
                showDialogLater("CONotResponding", false);
            }
        }
        else if (event.getNewStatus() == NEConnectionStatus.CONNECTION_TO_PEER_LOST)
        {
            if (model.getAttached() instanceof COMetaLightNE)
            {
                showDialogLater("HSLDownCloseRT", false);
            }
            else
            {
                showDialogLater("HSLDownCloseCO", false);
            }
        }
        
        // A timeout or lost link starts reconnection with true and a cancelled session with false.
        // A network error starts no peer reconnection here.
        if (event.getNewStatus() == NEConnectionStatus.TIMEOUT_DISCONNECT ||
                event.getNewStatus() == NEConnectionStatus.CONNECTION_TO_PEER_LOST)
        {
            eventTimer.startPeerReconnectTimer(true);
        }
        else if (event.getNewStatus() == NEConnectionStatus.SESSION_CANCELED)
        {
            eventTimer.startPeerReconnectTimer(false);
        }
    }

     /**
      * Sends a disconnect to the attached or peer handler by the source interface. Dialogs are
      * skipped for deliberate closes, while cleanup and timeout stop always happen. A peer loss is
      * handled only while the attached node is still logged in, so it adds nothing when the
      * attached link is already gone.
      */
     private void handleDisconnectEvent(ConnectionStatusEvent event) 
     {
         DebugUtil.println("ConnectionManager: handleDisconnectEvent "+event, 3);
        if (((TL1NEInterface) event.getSource()).isLocalNE())
        {
            if (!attachedCloseForced) 
                handleLocalDisconnect(event);
            closeDialogsForLocalDisconnect();
            stopLocalTimeoutMonitoring();
        } 
        else
        {                            
            if (!peerCloseForced && model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
                handlePeerDisconnect(event);
            stopPeerTimeoutMonitoring();
        }
     }

     /**
      * Entry point for every status change from the model. Leaving LOGGED_IN counts as a
      * disconnect and reaching it counts as a connect. Any other transition is only propagated.
      * Errors during propagation are caught and logged so they do not return to the model's event
      * dispatch.
      */
     public void connectionStatusChanged(ConnectionStatusEvent event)
     {
        DebugUtil.println("ConnectionManager: connectionStatusChanged "+event,3);
        
        // --- Remember the version of the last attached connection -------------------------
        if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN && 
                ((TL1NEInterface)event.getSource()).isLocalNE())
        {
            // Each key is saved as it is set, so the version survives even if the second lookup
            // throws.
            Persistency.setProperty(LAST_CONNECT_VERSION_NAME, 
                    model.getAttached().getMLVersion().toString());
            Persistency.save();
            
            Persistency.setProperty(LAST_CONNECT_MINOR_BUILD, 
                    model.getAttached().getProductSupport().getMinorVersion());
            Persistency.save();                                        
        }
        
        if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) 
            handleDisconnectEvent(event);
        else 
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) 
                handleConnectEvent(event);       

        try
        {
            propagateEvent(event); 
        }
        catch (Throwable thr)
        {
            DebugUtil.printStackTrace(thr, 1);
        }
    }
     
     /**
      * Attached-node events are first converted and passed to the common connection manager. Every
      * event then goes to the GUI components in this fixed order. A throw anywhere stops the chain
      * for that event, and the caller logs it.
      */
     private void propagateEvent(ConnectionStatusEvent event)
     {
        if(((TL1NEInterface)event.getSource()).isLocalNE())
        {
            com.actelis.tl1.ConnectionStatusEvent comEvent = 
                    convertComConnectionStatusEventToCom(event);
            versionNetworkElement.getCommonConnectionManager().connectionStatusChanged(comEvent);
        }
            
        DebugUtil.println("ConnectionManager: Starting Event Propagation: "+event,2);
        DebugUtil.println("ConnectionManager: propagateEvent to PairTreeModel", 3);
        ((PairTreeModel)GlobalResources.getTopFrame().getTreePanel().getTree().getModel()).connectionStatusChanged(event);
        
        DebugUtil.println("ConnectionManager: propagateEvent to ConfigScreenPanel", 3);
        GlobalResources.getTopFrame().getConfigScreenPanel().connectionStatusChanged(event);

        DebugUtil.println("ConnectionManager: propagateEvent to AlarmStatusPanel", 3);
        GlobalResources.getTopFrame().getAlarmStatusPanel().connectionStatusChanged(event);
        
        DebugUtil.println("ConnectionManager: propagateEvent to AlarmStatusPanelModel", 3);
        GlobalResources.getTopFrame().getAlarmStatusPanel().getModel().connectionStatusChanged(event);

        DebugUtil.println("ConnectionManager: propagateEvent to TopFrame", 3);
        GlobalResources.getTopFrame().connectionStatusChanged(event);

        DebugUtil.println("ConnectionManager: propagateEvent to TopFrameMenuBar", 3);
        GlobalResources.getTopFrame().getMenu().connectionStatusChanged(event);

        DebugUtil.println("ConnectionManager: propagateEvent to WizardPanel", 3);
        GlobalResources.getTopFrame().getWizardPanel().connectionStatusChanged(event);
        
        DebugUtil.println("ConnectionManager: propagateEvent to DateStatus", 3);
        GlobalResources.getTopFrame().getStatusBar().getDateStatus().connectionStatusChanged(event);

        DebugUtil.println("ConnectionManager: propagateEvent to AlarmsStatusBar", 3);
        GlobalResources.getTopFrame().getStatusBar().getAlarmsStatusBar().connectionStatusChanged(event);
        
        DebugUtil.println("ConnectionManager: Event Propagation Finished", 2);
    }

    /**
     * Builds an event with an empty TID going from LOGGED_IN to NETWORK_OK, telling the common
     * connection manager that the attached session ended by the user's action.
     */
    public void reportDisconnectByUserToCom()
    {
        com.actelis.tl1.ConnectionStatusEvent comEvent = new
        com.actelis.tl1.ConnectionStatusEvent(
                "",
                com.actelis.mlenum.NEConnectionStatus.LOGGED_IN,
                com.actelis.mlenum.NEConnectionStatus.NETWORK_OK);
        versionNetworkElement.getCommonConnectionManager().connectionStatusChanged(comEvent);
    }
     
    /**
     * Keeps the source interface's TID and converts both statuses one by one, so an unmapped old
     * or new status throws from here.
     */
    private com.actelis.tl1.ConnectionStatusEvent
        convertComConnectionStatusEventToCom(ConnectionStatusEvent event)
    {
        com.actelis.mlenum.NEConnectionStatus newStatus = 
                convertNEConnectionStatusToCom(event.getNewStatus());
        
        com.actelis.mlenum.NEConnectionStatus oldStatus = 
                convertNEConnectionStatusToCom(event.getOldStatus());
        String tid = ((TL1NEInterface)event.getSource()).getTID();
        return new com.actelis.tl1.ConnectionStatusEvent(tid, oldStatus, newStatus);
    }
    
    /**
     * Maps seven statuses by identity to their common counterparts. Any other value, such as
     * CONNECTION_TO_PEER_LOST, throws RuntimeException. Inside connectionStatusChanged that throw
     * is caught and logged, and the GUI components are not notified of that event.
     */
    private com.actelis.mlenum.NEConnectionStatus
        convertNEConnectionStatusToCom(NEConnectionStatus status)
    {
        if (status == NEConnectionStatus.LOGGED_IN)
                return com.actelis.mlenum.NEConnectionStatus.LOGGED_IN;
        else if (status == NEConnectionStatus.LOGIN_FAILED)
                return com.actelis.mlenum.NEConnectionStatus.LOGIN_FAILED;
        else if (status == NEConnectionStatus.NETWORK_ERROR)
                return com.actelis.mlenum.NEConnectionStatus.NETWORK_ERROR;
        else if (status == NEConnectionStatus.NETWORK_OK)
                return com.actelis.mlenum.NEConnectionStatus.NETWORK_OK;
        else if (status == NEConnectionStatus.NOT_CONNECTED)
                return com.actelis.mlenum.NEConnectionStatus.NOT_CONNECTED;
        else if (status == NEConnectionStatus.SESSION_CANCELED)
            return com.actelis.mlenum.NEConnectionStatus.SESSION_CANCELED;
        else if (status == NEConnectionStatus.TIMEOUT_DISCONNECT)
            return com.actelis.mlenum.NEConnectionStatus.TIMEOUT_DISCONNECT;
        else
            throw new RuntimeException("Unexpected NEConnectionStatus");
    }
    
    private void handleConnectEvent(ConnectionStatusEvent event) 
    {
        if (((TL1NEInterface) event.getSource()).isLocalNE()) 
            handleLocalConnect(event);
        else
            handlePeerConnect(event);
    }
    
    /**
     * Clears attachedCloseForced and starts idle monitoring with the new session's timeout.
     * isHSLUp takes HSL 1 of the CO when the attached node is a COMetaLightNE, and of the RT
     * otherwise, so it tracks the attached node's own link.
     */
    private void handleLocalConnect(ConnectionStatusEvent event) 
    {
        attachedCloseForced = false;
        startLocalTimeoutMonitoring();
        
        if (versionNetworkElement.getPairTreePanel() != null)
            ((PairTreePanel)versionNetworkElement.getPairTreePanel()).resetHistory();
        
        isHSLUp = model.getAttached() instanceof COMetaLightNE ?
            model.getPair().getCO().getHSL(1).isUp() :
            model.getPair().getRT().getHSL(1).isUp();
    }
    
    /**
     * needPeerReconnect is set here on every peer login. From then on, losing the peer or
     * reconnecting the attached node restarts peer reconnection, until a deliberate disconnect
     * clears it.
     */
    private void handlePeerConnect(ConnectionStatusEvent event)
    {
        needPeerReconnect = true;
        peerCloseForced   = false;
        startPeerTimeoutMonitoring();
    }
    
    /**
     * Converts the session timeout from minutes to milliseconds: 15 minutes gives 900000. A value
     * of 0 gives 0, which TimeOuter treats as disabled, like the -1 used to stop monitoring. The
     * int product holds up to 35791 minutes.
     */
    private void startLocalTimeoutMonitoring()
    {
        // session timeout is given in minutes
        final int timeout = model.getAttached().getSession().
            getTimeOutMinutes()*60000;
        timeOuter.setLocalTimeout(timeout);
    }

    private void startPeerTimeoutMonitoring()
    {
        final int timeout = model.getPeer().getSession().
            getTimeOutMinutes()*60000;
        timeOuter.setPeerTimeout(timeout);
    }
    
    /**
     * -1 fails the greater-than-zero test in TimeOuter, so the attached node is never timed out.
     */
    private void stopLocalTimeoutMonitoring()
    {
        timeOuter.setLocalTimeout(-1);
    }

    private void stopPeerTimeoutMonitoring()
    {
        timeOuter.setPeerTimeout(-1);
    }
    
    /**
     * For HSL agents, only changes against the stored state count. Up to down, with a logged-in
     * peer that was not closed on purpose and no peer login in progress, closes the peer side and
     * queues an HSL-down dialog. For Session agents, the matching node's idle timeout is reloaded,
     * so a changed timeout applies at once.
     */
    public void agentChanged(AgentChangeEvent evt)
    {
        if (evt.getSource() instanceof HSL)
        {
            // The local variable holds the new state while this.isHSLUp still holds the previous
            // one, until the assignment further down.
            boolean isHSLUp = ((HSL)evt.getSource()).isUp();
            if(this.isHSLUp && !isHSLUp) //hsl goes from up to down
            {
                if(!peerCloseForced && //was not cancelled from user
                   model.getPeerStatus() == NEConnectionStatus.LOGGED_IN &&
                   !PeerLoginDialog.isInProcess())
                {
                    closeHSL();
                    if(model.getAttached() instanceof COMetaLightNE)
                        showDialogLater("HSLDownCloseRT", false);
                    else
                        showDialogLater("HSLDownCloseCO", false);
                }
            }
            else if(!this.isHSLUp && isHSLUp) //hsl goes from down to up
            {
                if(GlobalResources.getTopFrame().isWizardMode())
                    connectPeerForWizard();
            }
            this.isHSLUp = isHSLUp;
        }
        else if (evt.getSource() instanceof Session)
        {
            // A session change on the attached node reloads the local timeout. Any other node
            // reloads the peer timeout.
            if( ((Session)evt.getSource()).getMetaLightNE().isAttached())
                startLocalTimeoutMonitoring();
            else
                startPeerTimeoutMonitoring();
        }
    }
    
    /**
     * Selects which autonomous reports reach notifyNewAutonomous. Software switchover and upgrade
     * reports always qualify. USER reports qualify only when the log status is FRCDLOGOUT or
     * TIMEOUT.
     */
    public boolean accept(TL1Autonomous a)
    {
        // software switchover/upgrade reports, and users forced out or timed out
        return ((a.getReport() == AutonomousReport.SW)
                || (a.getReport() == AutonomousReport.SWUPG)
                || ((a.getReport() == AutonomousReport.USER)
                && ((a.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS)
                == UserLogStatus.FRCDLOGOUT)
                || (a.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS)
                == UserLogStatus.TIMEOUT))));
    }

    /**
     * Reacts to accepted reports. A switchover to SDU 1 or 2, or an upgrade report asking for
     * switchover or reboot, drops the affected node and queues a notice. A USER report that
     * matches the attached or peer session ends that session as cancelled by an administrator.
     */
    public void notifyNewAutonomous(TL1Autonomous a)
    {
        if (a.getReport() == AutonomousReport.SW)
        {
            final Aid aid = 
                (Aid)a.getLine().getPropertyValue(EQPTProperty.REPT_ACT_EQPT);
            // Aids are compared by identity, so the report counts only when it names the same
            // object that EQPTAid.SDU(1) or SDU(2) returns.
            if ((aid == EQPTAid.SDU(1) || aid == EQPTAid.SDU(2)))
            {
                boolean local = model.getAttached() != null && 
                    a.getSid().equals(model.getAttached().getTID());
                
                boolean peer = model.getPeer() != null && 
                    a.getSid().equals(model.getPeer().getTID());
                
                // Any SID other than the attached node's TID takes the peer branch. The peer flag
                // is not consulted.
                if (local)
                {
                    // switchover on the attached node
                    showDialogLater("AttachedSO", false);
                    rebootAttached();
                }
                else
                {
                    showDialogLater("PeerSO", false);
                    rebootPeer();
                }
            }
        }
        else if (a.getReport() == AutonomousReport.SWUPG)
        {
            final String descr = 
                (String)a.getLine().getPropertyValue(SWUpgradeProperty.REPT_DESCRIPTION);

            // The description is matched by its prefix only. A description that has neither prefix
            // causes no action.
            final boolean so = descr.startsWith("/* INVOKE-SWITCHOVER");
            final boolean boot = descr.startsWith("/* INVOKE-REBOOT");

            if (boot || so)
            {
                boolean local = model.getAttached() != null && 
                    a.getSid().equals(model.getAttached().getTID());

                boolean peer = model.getPeer() != null && 
                    a.getSid().equals(model.getPeer().getTID());
                
                if (so && local)
                {
                    rebootAttached();
                    showDialogLater("AttachedInvokeSO", false);
                }
                else if (so && peer)
                {
                    // Before the peer is dropped, the view moves to the attached node's system
                    // config screen. The SystemModel class is looked up by name on first use and
                    // cached in systemModelClass.
                    GlobalResources.getTopFrame().navigate(
                        GlobalResources.getTopFrame()
                            .getPairModel()
                            .getTreeModel()
                            .getConfigScreenModel(model.getPair().getAttached(), 
                                    systemModelClass == null ? systemModelClass = 
                                        classForName("com.selsaVo.pcgui.model.config.SystemModel") :
                                        systemModelClass ));
                    
                    rebootPeer();
                    showDialogLater("PeerInvokeSO", false);
                }
                else if (boot && local)
                {
                    rebootAttached();
                    showDialogLater("AttachedInvokeBoot", false);
                }
                else if (boot && peer)
                {
                    GlobalResources.getTopFrame().navigate(
                        GlobalResources.getTopFrame()
                            .getPairModel()
                            .getTreeModel()
                            .getConfigScreenModel(model.getPair().getAttached(),
                                    systemModelClass == null ? systemModelClass = 
                                        classForName("com.selsaVo.pcgui.model.config.SystemModel") :
                                        systemModelClass ));
                    
                    rebootPeer();
                    showDialogLater("PeerInvokeBoot", false);
                }
            }
        }
        else
        {
            // common initializations
            String user = (String)a.getLine().getPropertyValue(SecurityProperty.UID);
            
            // Report IPs are read only for nodes that support the user channel. A null IP later
            // means the IP check is skipped for that node.
            String attIp = null, peerIp = null;
            if (GlobalResources.getTopFrame().getPairModel().getAttached() != null &&
                    GlobalResources.getTopFrame().getPairModel().getAttached().isSupported(SupportItem.USER_CHANNEL))
                attIp = (String)a.getLine().getPropertyValue(SecurityProperty.REPT_IP);
            if (GlobalResources.getTopFrame().getPairModel().getPeer() != null &&
                    GlobalResources.getTopFrame().getPairModel().getPeer().isSupported(SupportItem.USER_CHANNEL))
            {
                peerIp = (String)a.getLine().getPropertyValue(SecurityProperty.REPT_IP);
                int index;
                // the value may carry a "-PEER" suffix; if so, trim this part
                if ((index = peerIp.indexOf("-PEER")) > 0)
                    peerIp = peerIp.substring(0, index);
            }            
            try
            {
                // The attached session matches when the user, the SID and, if present, the IP all
                // fit. The IP may equal the session's CID or this host's address. The status is
                // set to SESSION_CANCELED before disconnect(false). Because disconnect marks the
                // close as deliberate, only the dialog queued here is shown.
                if (user.equals(model.getPair().getAttachedUser()) && 
                        model.getPair().getAttached() != null && 
                              (attIp == null    || 
                               model.getPair().getAttached().getSession().getCID().equals(attIp) ||
                               InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase(attIp)) &&
                               a.getSid().equals(model.getPair().getAttached().getTID()))
                {
                    model.getPair().getAttached().getInterface().setConnStatus(NEConnectionStatus.SESSION_CANCELED);
                    disconnect(false);
                    if (GlobalResources.getTopFrame().isWizardMode())
                        showDialogLater("CancelledByAdminDuringWizard", 
                                new Object[] {a.getSid(), 
                                GlobalResources.getTopFrame().getWizardPanel().getCurrentWizardName()}, 
                                false);
                    else
                        showDialogLater("AttachedCancelledByAdmin", false);
                }
                else if (user.equals(model.getPair().getPeerUser()) && model.getPair().getPeer() != null &&
                        (peerIp==null || InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase(peerIp))
                        && a.getSid().equals(model.getPair().getPeer().getTID()))
                {
                    disconnectPeer(false);
                    if (GlobalResources.getTopFrame().isWizardMode())
                        showDialogLater("CancelledByAdminDuringWizard", 
                                new Object[] {a.getSid(), 
                            GlobalResources.getTopFrame().getWizardPanel().getCurrentWizardName()}, 
                            false);
                    else if (model.getAttached() instanceof COMetaLightNE)
                        showDialogLater("RTCancelledByAdmin", false);
                    else
                        showDialogLater("COCancelledByAdmin", false);
                }
            }
            catch (UnknownHostException ex)
            {//Ignore here
            }
        }
    }

    /**
     * True while the EventTimer's peer reconnect timer is running.
     */
    public boolean isPeerReconnect()
    {
        return (eventTimer.isPeerReconnectTimerRunning());
    }

    public boolean isLocalReconnect()
    {
        return (eventTimer.isLocalReconnectTimerRunning());
    }

    /**
     * Shortcut with no message parameters other than the date placed first by the overload below.
     */
    private static final void showDialogLater(String keySuffix, boolean isError)
    {
        showDialogLater(keySuffix, null, isError);
    }

    /**
     * The message key is "ConnectionManager.MSG." plus keySuffix. The dialog runs later on the
     * Swing thread, so worker and monitor threads can call this without blocking.
     */
    private static final void showDialogLater(final String keySuffix, 
            Object[] params, final boolean isError)
    {
        // The current date is always parameter {0} and the caller's values move up by one. For
        // example, {tid, wizardName} becomes {date, tid, wizardName}.
        final Object[] p = new Object[params == null ? 1 : params.length+1];
        p[0] = GlobalResources.fullYearFormatDate(new Date());
        if (params != null)
            System.arraycopy(params, 0, p, 1, params.length);
        
        SwingUtilities.invokeLater(new Runnable()
        {
           public void run()
           {
               if (isError)
                   MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),
                         MessageFormat.format(GlobalResources.getLocalString(
                                      "ConnectionManager.MSG."+ keySuffix), p));
               else
                   MessageDialog.showNotificationDialog(GlobalResources.getTopFrame(),
                         MessageFormat.format(GlobalResources.getLocalString(
                                      "ConnectionManager.MSG."+ keySuffix), p));
               
           }
        });
    }
    
    
    /**
     * Idle monitor thread that starts in its constructor. Every CHECK_INTERVAL it compares the
     * time since lastActivity with both timeouts. If the attached node expires it destroys
     * everything, and otherwise an expired peer is disconnected. Both timeouts share the same
     * lastActivity, and a timeout of zero or below turns that check off.
     */
    private static class TimeOuter extends Thread
    {
        /**
         * Milliseconds between checks, so a timeout can fire up to 10 seconds after it expires.
         */
        private static final int CHECK_INTERVAL = 10000;
        
        /**
         * Timeouts in milliseconds, or -1 when not monitored. They are written by the manager's
         * thread and read here, so both sides use this object's lock.
         */
        private int  local_timeout,
                     peer_timeout;
        private boolean isRun;
        private long    lastActivity;
        private final ConnectionManager connectionManager;

        TimeOuter(ConnectionManager manager)
        {
            super("UserIdleTimeMonitor");
            connectionManager = manager;
            local_timeout = peer_timeout = -1;
            this.isRun    = true;
            start();
        }
        
        public void run()
        {
            while(isRun)
            {
                try
                {
                    // An interrupt just ends the sleep early, and the check below runs as usual.
                    sleep(CHECK_INTERVAL);
                }
                catch (InterruptedException exc)
                {}
                long sleepFinish = System.currentTimeMillis();
                // A visible process window counts as ongoing activity, so long operations never
                // time out.
                if (ProcessWindow.isWindowVisible())
                    reset();
                boolean local_expired = false;
                boolean peer_expired = false;
                synchronized(this)
                {
                    // Example: with a local timeout of 900000 and the last activity 905000 ms
                    // before the check, the attached node has expired.
                    local_expired = local_timeout > 0 &&
                                    sleepFinish - lastActivity >= local_timeout;
                    peer_expired  = peer_timeout  > 0 &&
                                    sleepFinish - lastActivity >= peer_timeout;
                }
                
                // An attached expiry takes precedence. Destroy ends both sessions, so the peer
                // check is skipped in that round.
                if (local_expired)
                {
                    showDialogLater("LocalTimeOutExpired", false);
                    connectionManager.destroy();
                }
                else if (peer_expired)
                {
                    if (connectionManager.model.getAttached() instanceof COMetaLightNE)
                        showDialogLater("RTTimeOutExpired", false);
                    else
                        showDialogLater("COTimeOutExpired", false);
                    // The parameterless disconnectPeer logs out, stops the peer reconnect timer
                    // and marks the close as deliberate, so no reconnect follows.
                    connectionManager.disconnectPeer();
                }
            }
        }

        /**
         * Synchronized with the read in run, so a new timeout is seen on the next check.
         */
        synchronized void setPeerTimeout(int peer_timeout)
        {
            this.peer_timeout = peer_timeout;
        }

        synchronized void setLocalTimeout(int local_timeout)
        {
            this.local_timeout = local_timeout;
        }
        
        /**
         * Called from the AWT mouse hook and from the monitor's own loop. The lock keeps
         * lastActivity consistent with the comparison in run.
         */
        synchronized void reset()
        {
            lastActivity = System.currentTimeMillis();
        }

        /**
         * Only clears the loop flag. The thread finishes its current sleep and check before it
         * ends.
         */
        synchronized void stopTimer()
        {
            isRun = false;
        }
    }
    
    public void addConnectionStatusListener(VersionNetworkElement versionNetworkElement)
    {
    }

    public void removeConnectionStatusListener(VersionNetworkElement versionNetworkElement)
    {
    }
    
    /**
     * Runs on the Swing thread with invokeAndWait, so the calling worker thread waits for the
     * user's answer. invokeAndWait throws an Error if called on the event thread itself. With
     * showMessage false the check continues and shows only the status bar note. A "no" clears the
     * status bar and logs out the whole pair.
     */
    public void checkTl1VerMismatch(boolean showMessage)
    {
        // if TL1 version is too old, remove connection
        if (model.getPair().isTl1VerMismatch())
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        boolean isContinue = true;
                        if (showMessage)
                            isContinue = MessageDialog.showQuestionDialog(
                                    GlobalResources.getTopFrame(), 
                                    GlobalResources.getLocalString(
                                        "LoginDialog.Attached.UnsupportedTL1Ver"), 
                                    GlobalResources.getLocalString(
                                        "WarningDialog.Title"));
                        
                        if (!isContinue)
                        {
                            GlobalResources.getTopFrame()
                                    .getStatusBar()
                                    .clearMessage();
                            model.getPair().disconnect(true);
                        }
                        else
                            GlobalResources.getTopFrame()
                                    .getStatusBar()
                                    .setMessage(GlobalResources.getLocalString(
                                        "LoginDialog.Attached.UnsupportedTL1VerNote"));
                    }
                });
            }
            catch (InvocationTargetException ex) {}
            catch (InterruptedException ex) {}
        }
    }
    
    public EventTimer getEventTimer()
    {
        return this.eventTimer;
    }

    // SystemModel class, looked up by name on first use
    static Class systemModelClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can sit
     * inside the expressions in notifyNewAutonomous without a try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}

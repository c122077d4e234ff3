/*
 * Shows a modal dialog with the login session of the local node and, when the attached node
 * supports it, of its peer, each in a NodePanel of label and value rows. showDialog builds the
 * single static instance, posts setVisible to the Swing event thread and registers the dialog as a
 * connection status listener on the pair model. hideDialog unregisters and disposes it. Each
 * status event or refresh call re-reads the model on the event thread. Each panel first derives a
 * three-state session status, then formats its title and rows from it, reading the dialog's model
 * through its owner reference.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class SessionStatusDialog extends ModalDialog implements ConnectionStatusListener {
    
    /**
     * Set by showDialog and cleared by hideDialog, so calling hideDialog when nothing is shown
     * does nothing.
     */
    private static SessionStatusDialog currentInstance;

    /**
     * The local panel (isLocal true) reads attached-node data and the peer panel reads peer data.
     * Both are built as field initialisers, before the constructor sets model, and touch
     * owner.model only later in updateNode.
     */
    private NodePanel localPanel = new NodePanel  (this, true);
    private NodePanel peerPanel  = new NodePanel  (this, false);
    private DialogButton b_ok = new DialogButton();
    /**
     * Pair model from the top frame. initLayout tolerates null here, but the NodePanel formatters
     * read it without null checks, so it must be non-null before any panel is updated.
     */
    private PairModel model;

    /**
     * The three session states a panel can show, chosen by getStatus. The instance itself is
     * passed to getLocalString to obtain the text of the status row.
     */
    private static final class SessionStatus extends StringEnumeration {

        private SessionStatus(String val) {
            super(val);
        }

        static final SessionStatus LOGGED_IN = new SessionStatus("LOGGED_IN");
        static final SessionStatus RECONNECTING = new SessionStatus("RECONNECTING");
        static final SessionStatus NOT_CONNECTED = new SessionStatus("NOT_CONNECTED");
    }

    /**
     * Private so that instances come only from showDialog. The order matters: the model is read
     * first, because initLayout uses it to decide whether the peer panel is added, and both panels
     * are filled only after that.
     */
    private SessionStatusDialog() {
        super (GlobalResources.getComTopFrame());
        model = GlobalResources.getTopFrame().getPairModel();
        initLayout();

        localPanel.updateNode();
        peerPanel.updateNode();
    }

    /**
     * Lays the dialog out as a single column: the local panel in row 0, the optional peer panel in
     * row 1, the close button in row 2 and an empty label in row 3. That label's 400-pixel right
     * inset sets a minimum width for the packed dialog. pack runs after every add, so the size
     * reflects whether the peer panel was included, and the default button lets Enter close the
     * dialog.
     */
    private void initLayout() {
        setTitle (GlobalResources.getLocalString("SessionStatusDialog.Title"));
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground (UIResources.getColorResource ("Dialog.Window.BG"));

        b_ok.setText(GlobalResources.getLocalString("SessionStatusDialog.Close"));
        b_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_ok_actionPerformed(e);
            }
        });

        getContentPane().add(localPanel,new GridBagConstraints(0,0,1,1,1.0,0.0  ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,10,0,5),0,0));
        // The peer panel is shown only if the attached NE supports feature 102
        if (model != null && model.getAttached() != null && model.getAttached().isSupported(SupportItem.RT_AS_PEER))
            getContentPane().add(peerPanel,  new GridBagConstraints(0,1,1,1,1.0,0.0  ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,10,0,5),0,0));
        // A fill of 0 is GridBagConstraints.NONE, so the button keeps its preferred size at the
        // east edge.
        getContentPane().add(b_ok,       new GridBagConstraints(0,2,1,1,1.0,0.0  ,GridBagConstraints.EAST,0,new Insets(10,0,5,7),0,0));
        getContentPane().add(new JLabel(),new GridBagConstraints(0,3,1,1,0.0,0.0  ,GridBagConstraints.CENTER,0,new Insets(0,0,0,400),0,0));
        
        pack ();
        getRootPane().setDefaultButton(b_ok);
        setLocationRelativeTo (GlobalResources.getTopFrame());
    }
    
    /**
     * Called by the pair model on a status change, possibly off the Swing thread, so the label
     * updates are posted to the event thread.
     */
    public void connectionStatusChanged(ConnectionStatusEvent e) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                localPanel.updateNode();
                peerPanel.updateNode();
            }
        });
    }
    
    /**
     * Performs the same re-read as a status event, for callers that want the dialog redrawn
     * without an event.
     */
    public void refresh() {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                localPanel.updateNode();
                peerPanel.updateNode();
            }
        });
    }

    /**
     * Closes through hideDialog, so the listener is removed as well as the window disposed.
     */
    private void b_ok_actionPerformed(ActionEvent evt) {
        hideDialog();
    }

    /**
     * Builds the dialog on the caller's thread and defers only setVisible. The posted runnable
     * reads currentInstance when it runs, not the local instance created here.
     */
    public static void showDialog () {
        currentInstance = new SessionStatusDialog();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                currentInstance.setVisible (true);
            }
        });
        GlobalResources.getTopFrame().getPairModel().addConnectionStatusListener(currentInstance);
    }

    /**
     * Removes the listener before dispose so that the model stops notifying this dialog. Nulling
     * the field makes repeated calls harmless.
     */
    public static void hideDialog() {

        if (currentInstance != null) {
            GlobalResources.getTopFrame().getPairModel().removeConnectionStatusListener(currentInstance);
            currentInstance.dispose();
            currentInstance = null;
        }
    }

    /**
     * One titled group of seven rows starting at grid row 1, with bold captions in column 0 and
     * values in column 1. The values get weightx 1, so any extra width goes to them, and the first
     * row uses a -2 top inset where the others use 3.
     */
    private static class NodePanel extends DialogSubGroupPanel {

        DialogPlainLabel v_status = null;
        DialogPlainLabel v_iface = null;
        DialogPlainLabel v_user = null;
        DialogPlainLabel v_priv = null;
        DialogPlainLabel v_tmout = null;
        DialogPlainLabel v_reqChange = null;
        DialogPlainLabel v_allowedChange = null;

        /**
         * Selects the attached node (true) or the peer (false) as the data source in every
         * formatter.
         */
        private boolean isLocal;
        /**
         * Cached by updateNode before any formatter runs; all the formatters branch on it rather
         * than calling getStatus again.
         */
        private SessionStatus s_status;

        private final SessionStatusDialog owner;
        
        /**
         * Each value label shows "---" until the first updateNode replaces it.
         */
        NodePanel  (SessionStatusDialog dialog, boolean isLocal) {
            owner = dialog;
            v_status    = new DialogPlainLabel("---");
            v_iface    = new DialogPlainLabel("---");
            v_user    = new DialogPlainLabel("---");
            v_priv    = new DialogPlainLabel("---");
            v_tmout     = new DialogPlainLabel("---");
            v_reqChange     = new DialogPlainLabel("---");
            v_allowedChange     = new DialogPlainLabel("---");
            this.isLocal = isLocal;

            setOpaque(false);

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Status")),      
                 new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(-2, 6, 0, 0), 0, 0));

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Interface")),      
                 new GridBagConstraints (0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.User")),      
                 new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Privilege")),      
                 new GridBagConstraints (0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.TimeOut")),      
                 new GridBagConstraints (0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.ReqChange")),      
                 new GridBagConstraints (0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add (new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.AllowedChange")),      
                 new GridBagConstraints (0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            add (v_status,      
                 new GridBagConstraints (1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(-2, 5, 0, 0), 0, 0));

            add (v_iface,      
                 new GridBagConstraints (1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

            add (v_user,      
                 new GridBagConstraints (1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

            add (v_priv,      
                 new GridBagConstraints (1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

            add (v_tmout,      
                 new GridBagConstraints (1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

            add (v_reqChange,      
                 new GridBagConstraints (1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

            add (v_allowedChange,      
                 new GridBagConstraints (1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        }

        /**
         * Computes the status first because the title and every row formatter depend on it. The
         * two change rows are enabled only when the pair's attached node supports SECURITY. This
         * holds for the peer panel too, so it always follows the attached node.
         */
        private void updateNode() {
            s_status = getStatus();
            setTitle (formatTitle());
            v_status.setText (GlobalResources.getLocalString(s_status));
            v_iface.setText (formatInterface());
            v_user.setText(formatUser());
            v_tmout.setText(formatTimeOut());
            v_priv.setText(formatPrivilege());
            v_reqChange.setText(formatReqChange());
            v_allowedChange.setText(formatAllowedChange());
            if (owner.model.getPair() != null && owner.model.getPair().getAttached() != null && owner.model.getPair().getAttached().isSupported(SupportItem.SECURITY)) {
                v_reqChange.setEnabled(true);
                v_allowedChange.setEnabled(true);
            }
            else {
                v_reqChange.setEnabled(false);
                v_allowedChange.setEnabled(false);
            }
            repaint();
        }

        /**
         * A side counts as logged in when the model reports LOGGED_IN for it. Otherwise the
         * connection manager decides whether that side is reconnecting. For example, a peer status
         * other than LOGGED_IN with isPeerReconnect true gives RECONNECTING, and with false gives
         * NOT_CONNECTED.
         */
        private SessionStatus getStatus() {
            if ((isLocal ? owner.model.getAttachedStatus() : owner.model.getPeerStatus()) == NEConnectionStatus.LOGGED_IN) {
                return SessionStatus.LOGGED_IN;
            }
            else {
                if (isLocal ? GlobalResources.getTopFrame().getVersionNetworkElement().
                        getConnectionManager().isLocalReconnect() : GlobalResources.getTopFrame().
                        getVersionNetworkElement().getConnectionManager().isPeerReconnect()) {
                    return SessionStatus.RECONNECTING;
                }
                else {
                    return SessionStatus.NOT_CONNECTED;
                }
            }
        }

        /**
         * The user is shown while logged in or reconnecting, and is empty when not connected or
         * when the model has no pair.
         */
        private String formatUser() {
            if (s_status == SessionStatus.NOT_CONNECTED || (owner.model.getPair() == null))
                return "";
            else
                return (isLocal ? owner.model.getPair().getAttachedUser() : owner.model.getPair().getPeerUser());
        }
        
        /**
         * Shows the timeout only when logged in with a node and session on this side; the minutes
         * value is substituted as argument {0} of the TimeoutFormat pattern.
         */
        private String formatTimeOut() {
            if (s_status == SessionStatus.LOGGED_IN &&
                ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null) || (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null)))
                return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.TimeoutFormat"),
                                          new Integer((isLocal ? owner.model.getAttached() : owner.model.getPeer()).getSession().getTimeOutMinutes()));
            else
                return "";
        }

        /**
         * Shows the privilege only under the same guard as the timeout, using the session
         * privilege's toString.
         */
        private String formatPrivilege() {
            if (s_status == SessionStatus.LOGGED_IN &&
                    ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null) ||
                     (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null)))
                return (isLocal ? owner.model.getAttached() : owner.model.getPeer()).getSession().getPrivilege().toString();
            else
                return "";
        }

        /**
         * Tries the cases in order when logged in. A non-null getReqChange is formatted with
         * UserExpiredDaysFormat. Otherwise isExpires true gives UserExpired and isExpires false
         * gives UserNeverExpired. When isExpires is null, a node whose product support lacks
         * SECURITY also gives UserNeverExpired. Unlike updateNode, that last check uses the node
         * of this panel's own side.
         */
        private String formatReqChange() {
            if (s_status == SessionStatus.LOGGED_IN) {
                if ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null && owner.model.getAttached().getSession().getReqChange() != null) ||
                     (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null && owner.model.getPeer().getSession().getReqChange() != null))
                    return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat"), (isLocal ? owner.model.getAttached() : owner.model.getPeer()).getSession().getReqChange());
                else if ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null && owner.model.getAttached().getSession().isExpires() != null  && owner.model.getAttached().getSession().isExpires().booleanValue()) ||
                          (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null && owner.model.getPeer().getSession().isExpires() != null  && owner.model.getPeer().getSession().isExpires().booleanValue()))
                    return GlobalResources.getLocalString("SessionStatusDialog.UserExpired");
                else if ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null && owner.model.getAttached().getSession().isExpires() != null  && !owner.model.getAttached().getSession().isExpires().booleanValue()) ||
                         (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null && owner.model.getPeer().getSession().isExpires() != null  && !owner.model.getPeer().getSession().isExpires().booleanValue()))
                    return GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");
                else if (   (isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null && !owner.model.getAttached().getProductSupport().isSupported(SupportItem.SECURITY)) ||
                         (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null && !owner.model.getPeer().getProductSupport().isSupported(SupportItem.SECURITY)))
                    return GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");
            }
            // Reached when the side is not logged in or no case above matched, for example when
            // isExpires is null and the node supports SECURITY.
            return "";
        }

        /**
         * When logged in with a node and session, a non-null allowed-change value is formatted
         * with FlipDaysFormat and a null one gives FlipAllowed. Without a node or session the row
         * is empty.
         */
        private String formatAllowedChange() {
            if (s_status == SessionStatus.LOGGED_IN) {
                if ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null && owner.model.getAttached().getSession().getAllowedChange() != null) ||
                     (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null && owner.model.getPeer().getSession().getAllowedChange() != null))
                    return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.FlipDaysFormat"), (isLocal ? owner.model.getAttached() : owner.model.getPeer()).getSession().getAllowedChange());
                else if ((isLocal && owner.model.getAttached() != null && owner.model.getAttached().getSession() != null && owner.model.getAttached().getSession().getAllowedChange() == null) ||
                         (!isLocal && owner.model.getPeer() != null && owner.model.getPeer().getSession() != null && owner.model.getPeer().getSession().getAllowedChange() == null))
                    return GlobalResources.getLocalString("SessionStatusDialog.FlipAllowed");
            }
            return "";
        }

        /**
         * The title pattern always gets a first argument of 0 when no node data is used and 1 when
         * it is. The node config and TID follow when the node of that side is present.
         */
        private String formatTitle() {
            MetaLightNE ne;
            NodeConfig config;
            // The LocalTitle pattern is used in every case except the one where a missing peer's
            // title is built from the attached node.
            String format = GlobalResources.getLocalString("SessionStatusDialog.LocalTitle");
            Object[] parms;

            // The local panel ignores node data unless it is logged in, even when getAttached is
            // non-null.
            if  (s_status != SessionStatus.LOGGED_IN && isLocal) {
                parms = new Object[] { new Integer(0) };
            }
            else {
                ne = isLocal ? owner.model.getAttached() : owner.model.getPeer();
                if (ne != null) {
                    parms = new Object[] { new Integer(1), ne.getSystemParams().getNodeConfig(), "-", ne.getTID() };
                }
                else {
                    // The title shows the opposite configuration to the attached node: for
                    // example, an attached CO node gives RT, and an RT or any other config gives
                    // CO.
                    if (!isLocal) { // Not logged in or logging in -> take the config from local
                        ne = owner.model.getAttached();
                        if (ne != null) {
                            config = ne.getSystemParams().getNodeConfig();
                            if (config == NodeConfig.CO)
                                config = NodeConfig.RT;
                            else
                                config = NodeConfig.CO;
                            format = GlobalResources.getLocalString("SessionStatusDialog.NotLoggedTitle");
                            parms = new Object[] { new Integer(1), config };
                        }
                        else {
                            parms = new Object[] { new Integer(0) };
                        }
                    }
                    else {
                        parms = new Object[] { new Integer(0) };
                    }
                }
            }
            // Fills the chosen pattern with the collected arguments; a one-element array gives the
            // pattern only the leading 0.
            return MessageFormat.format(format, parms);
        }

        /**
         * For the local panel while logged in or reconnecting, builds the interface text from the
         * pair's connection. A serial connection uses CraftFormat with the port and rate. A TCP
         * connection uses TCPFormat with the IP, a DNS flag of 1 or 0 and the connection name. The
         * peer panel shows the fixed HSLInterface text unless it is not connected.
         */
        private String formatInterface() {
            MetaLightPair pair;
            boolean isSerial;
            String format;
            Object[] parms;
            if (isLocal) {
                if (s_status == SessionStatus.LOGGED_IN || s_status == SessionStatus.RECONNECTING) {
                    pair = owner.model.getPair();
                    isSerial = pair.isSerialConnection();
                    format = GlobalResources.getLocalString(isSerial ? "SessionStatusDialog.CraftFormat" : "SessionStatusDialog.TCPFormat");
                    if (isSerial)
                        parms = new Object[] { pair.getConnectionPort(), pair.getCraftRate() };
                    else
                        parms = new Object[] { pair.getConnectionIP(), new Integer(pair.isDNSNameUsed() ? 1 : 0), pair.getConnectionName() };
                    // Reuses format to hold the result in place of the pattern.
                    format = MessageFormat.format(format, parms);
                }
                else {
                    format = "";
                }
            }
            else {
                if (s_status != SessionStatus.NOT_CONNECTED)
                    format = GlobalResources.getLocalString("SessionStatusDialog.HSLInterface");
                else
                    format = "";
            }
            return format;
        }
    }
}

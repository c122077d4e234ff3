/*
 * Holds the state of one element: its key, owning frame, attached version element, connection
 * parameters, model, chassis and connection status, plus a ConnectionManager built in the
 * constructor and kept for the element's life. The tree shows toString, which takes the version
 * element's title once one is attached and the key before that. connectToDevice does not connect
 * by itself; it fills in and opens the shared login dialog on the event thread.
 */
package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.mlenum.NEConnectionStatus;

import javax.swing.SwingUtilities;

/**
 * One managed element (a CO/RT pair reached through one address), keyed by its IP address or
 * serial port. The version code attaches its own element with setVerNetworkElement.
 */
public class NetworkElement {

    private String key;
    private TopFrame topFrame;
    private IVersionNetworkElement verNetworkElement;
    private ConnectionParameters connectionParameters;
    private ConnectionManager connectionManager;
    private String neModel;
    private String chassis;
    /**
     * Volatile, so a status written by setStatus on one thread is seen by readers on other
     * threads, such as toString when the tree is painted.
     */
    private volatile NEConnectionStatus status = NEConnectionStatus.NOT_CONNECTED;

    public NetworkElement(String key, TopFrame topFrame) {
        this.key = key;
        this.topFrame = topFrame;
        // The manager is handed this element, so each element has exactly one manager, created
        // with it.
        connectionManager = new ConnectionManager(this);
    }

    public String getKey() {
        return key;
    }

    void setKey(String newKey) {
        // Changing the key does not touch the element's card in TopFrame, whose card names come
        // from the object's identity, not from the key.
        key = newKey;
    }

    public void setVerNetworkElement(IVersionNetworkElement verNetworkElement) {
        this.verNetworkElement = verNetworkElement;
    }

    public IVersionNetworkElement getVerNetworkElement() {
        return verNetworkElement;
    }

    public TopFrame getTopFrame() {
        return topFrame;
    }

    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    public void setConnectionParameters(ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public void setNeModel(String neModel) {
        this.neModel = neModel;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public LoginDialog getLoginDialogLogic() {
        return LoginDialog.getInstance();
    }

    public NEConnectionStatus getStatus() {
        return status;
    }

    void setStatus(NEConnectionStatus status) {
        this.status = status;
    }

    /**
     * Connects to the element at ip: the login dialog comes up with that address, and its OK
     * replaces the current session.
     */
    public void connectToDevice(String key, final String ip) {
        // Posted to the event thread because Swing components must be used there; the address goes
        // into the combo before the dialog shows, so the user sees it already filled in.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LoginDialog.getInstance().tcpaddr_field.setSelectedItem(ip);
                LoginDialog.getInstance().setVisible(true);
            }
        });
    }

    /**
     * The text of the element's node in the links tree.
     */
    public String toString() {
        String title = verNetworkElement != null ? verNetworkElement.getTitle() : key;
        return title + " - " + status.name().toLowerCase().replace('_', ' ');
    }
}

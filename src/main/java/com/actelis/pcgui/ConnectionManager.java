/*
 * Connects the version's connection events to the common element. Each status change is stored on
 * the NetworkElement and the element's tree node is redrawn; a drop without logout passes the
 * element to the starter's reconnect. An address change re-keys the element and redraws it the
 * same way. The connection parameters live on the element, not here.
 */
package com.actelis.pcgui;

import com.actelis.guipackage.linkstree.TreeChangeEvent;
import com.actelis.guipackage.linkstree.TreeChangeEventType;
import com.actelis.mlenum.NEConnectionStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.util.DebugUtil;
import com.actelis.util.IPAddress;

/**
 * The common side of an element's connection: keeps its status and key in the links tree.
 */
public class ConnectionManager {

    private NetworkElement networkElement;

    ConnectionManager(NetworkElement networkElement) {
        this.networkElement = networkElement;
    }

    /**
     * Re-keys the element to its new address and redraws its node.
     */
    public void changeIP(IPAddress newIP) {
        // The key and the parameters change together, so a later reconnect logs in to the new
        // address and tree lookups by the new address find the element.
        networkElement.setKey(newIP.toString());
        networkElement.getConnectionParameters().ip_address = newIP.toString();
        networkElement.getTopFrame().getLinksTreePanel().treeChanged(new TreeChangeEvent(TreeChangeEventType.ELEMENT_CHANGED, networkElement));
    }

    /**
     * Records the attached node's new status. ("", LOGGED_IN -> NETWORK_OK) is sent when the user
     * logged out. LOGGED_IN -> NOT_CONNECTED is a close without logout by the version (the NE
     * restarts or switches over): the element is then logged in again.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println("common ConnectionManager: connectionStatusChanged " + event, 3);
        networkElement.setStatus(event.getNewStatus());
        networkElement.getTopFrame().getLinksTreePanel().treeChanged(new TreeChangeEvent(TreeChangeEventType.ELEMENT_CHANGED, networkElement));
        // Only this exact pair of statuses starts a reconnect; LOGGED_IN to NETWORK_OK on a
        // logout, or any failure status, does not.
        if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN && event.getNewStatus() == NEConnectionStatus.NOT_CONNECTED)
            TopFrameFactory.getCommonTopFrameStarter().reconnect(networkElement);
    }

    public ConnectionParameters getConnectionParameters() {
        return networkElement.getConnectionParameters();
    }

    public void setConnectionParameters(ConnectionParameters cp) {
        networkElement.setConnectionParameters(cp);
    }
}

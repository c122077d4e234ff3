/*
 * ConnectionManager and the login and reconnect code in CommonTopFrameStarter compare element
 * statuses against these values.
 */
package com.actelis.mlenum;

/**
 * Connection status of a network element as the common layer sees it. The version code maps its
 * own statuses onto these (ConnectionManager.convertNEConnectionStatusToCom).
 */
public enum NEConnectionStatus {
    LOGGED_IN,
    LOGIN_FAILED,
    NETWORK_ERROR,
    NETWORK_OK,
    NOT_CONNECTED,
    SESSION_CANCELED,
    TIMEOUT_DISCONNECT
}

/*
 * Carries one element's status change from the old value to the new value, tagged with the tid,
 * and prints itself for logs.
 */
package com.actelis.tl1;

import com.actelis.mlenum.NEConnectionStatus;

/**
 * A change of an element's connection status, sent by the version code to the common
 * ConnectionManager. The constructor takes the old status first, then the new one.
 */
public class ConnectionStatusEvent {

    private String tid;
    private NEConnectionStatus oldStatus;
    private NEConnectionStatus newStatus;

    /**
     * The tid is only kept for toString; there is no getter for it.
     */
    public ConnectionStatusEvent(String tid, NEConnectionStatus oldStatus, NEConnectionStatus newStatus) {
        this.tid = tid;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    public NEConnectionStatus getOldStatus() {
        return oldStatus;
    }

    public NEConnectionStatus getNewStatus() {
        return newStatus;
    }

    public String toString() {
        // Example: tid T1 going from NOT_CONNECTED to a new status S prints "T1: NOT_CONNECTED ->
        // S"; a null tid prints as "null".
        return tid + ": " + oldStatus + " -> " + newStatus;
    }
}

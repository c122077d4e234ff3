package com.selsaVo.tl1;

import java.util.EventListener;

/**
 * This object listens after the connection status of the NetworkElement
 */
public interface ConnectionStatusListener extends EventListener {
    /**
     * One event carries both the previous and the new status.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt);
}

package com.selsaVo.tl1;

import java.util.EventListener;

/**
 * This is a listener that can be attache to a TL1 Session. A TL1Activity is notified
 * about incoming and outgoing data traffic. 
 */
public interface TL1ActivityListener extends EventListener{
    /**
     * Monitors an incoming data traffice
     * @param numBytesRead number of bytes read
     */
    public void incomingTL1Activity(int numBytesRead);
    /**
     * Monitors an outgoing data traffice
     * @param numBytesWrite number of bytes written
     */
    public void outgoingTL1Activity(int numBytesWrite);
}

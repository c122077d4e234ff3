package com.selsaVo.tl1;

import com.selsaVo.formatter.TL1Autonomous;

import java.util.EventListener;

/**
 * The autonomous client should be registered wit the AutonomousDispatchr in order
 * to acquire autonomous messages
 */
public interface AutonomousClient extends EventListener {
    
    /**
     * Notify about new autonomous message
     * @param auto the autonomous message
     */
    public void notifyNewAutonomous(TL1Autonomous auto);

    /**
     * Decides whether <code>auto</code> should be delivered to this client
     * @param auto the autonomous message
     * @return true if <code>auto</code> should be delivered
     */
    public boolean accept(TL1Autonomous auto);
}

package com.selsaVo.tl1;

import com.selsaVo.formatter.TL1Autonomous;

/**
 * Autonomous filters determine the autonomounous that will be used by the client
 */
public interface AutonomousFilter {

    /**
     * Decide whether <code>auto</code> should be delivered to the client
     * @param auto the autonomous message
     * @return true if <code>auto</code> should be delivered
     */
    public boolean accept(TL1Autonomous auto);
}

/*
 * Declares the calls the common layer makes on the version code: start a session for an element,
 * hand over the frame, guard against a second running instance, and end the session.
 * CommonTopFrameStarter calls initSequence once for each login and calls destroy before the next
 * login.
 */
package com.actelis.commontoversion;

import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.TopFrame;

/**
 * The version code's starter, created by reflection (TopFrameFactory.getVersionTopFrameStarter).
 */
public interface IVersionTopFrameStarter {

    /**
     * Builds the version objects of the element and connects with cp. Must run off the event
     * thread. Returns 0 when logged in, 1 on a retryable failure (no output, timeout,
     * communication), 2 on any other failure.
     */
    int initSequence(NetworkElement ne, ConnectionParameters cp, boolean automaticLogin);

    int initSequence(NetworkElement ne, ConnectionParameters cp, int peerIndex, Object pairModel);

    TopFrame getTopFrame(boolean isCommonTopFrame);

    /**
     * Checks the ./lock file of a running instance (may ask the user, or exit) and creates it.
     */
    boolean checkApplicationLocking();

    /**
     * Ends the session started by the last initSequence.
     */
    void destroy();
}

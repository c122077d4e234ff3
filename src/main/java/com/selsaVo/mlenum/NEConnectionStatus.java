/*
 * Connection states ranked by an int level from 0 to 2 and compared through isBetterThan; the
 * class extends ObjectEnumerationType directly and has no string lookup of its own.
 */
package com.selsaVo.mlenum;

public class NEConnectionStatus extends ObjectEnumerationType
{

    private NEConnectionStatus(int level, String value)
    {
        super(value);
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * Strictly greater, so states sharing a level never beat each other: NETWORK_OK and
     * LOGIN_FAILED, both at 1, give false both ways, while LOGGED_IN at 2 beats both. A null other
     * throws NullPointerException.
     */
    public boolean isBetterThan(NEConnectionStatus other)
    {
        return level > other.level;
    }

    public static final NEConnectionStatus NETWORK_OK = new NEConnectionStatus(1, "NETWORK_OK");
    public static final NEConnectionStatus NETWORK_ERROR = new NEConnectionStatus(0, "NETWORK_ERROR");
    public static final NEConnectionStatus NOT_CONNECTED = new NEConnectionStatus(0, "NOT_CONNECTED");
    public static final NEConnectionStatus LOGGED_IN = new NEConnectionStatus(2, "LOGGED_IN");
    public static final NEConnectionStatus SESSION_CANCELED = new NEConnectionStatus(1, "SESSION_CANCELED");
    public static final NEConnectionStatus LOGIN_FAILED = new NEConnectionStatus(1, "LOGIN_FAILED");
    public static final NEConnectionStatus TIMEOUT_DISCONNECT = new NEConnectionStatus(0, "TIMEOUT_DISCONNECT");
    public static final NEConnectionStatus CONNECTION_TO_PEER_LOST = new NEConnectionStatus(0, "CONNECTION_TO_PEER_LOST");
    /**
     * Several states share a level, so the level alone cannot tell them apart; compare the
     * instances themselves for identity.
     */
    private int level;

}

/*
 * Signals a timeout through a message that may also carry the timeout values, the command involved
 * and the source interface; the package-private setters fill in the command and source after
 * construction, and toString appends any timeouts to the usual exception text.
 */
package com.selsaVo.tl1;

/**
 * This exception is thrown for signaling a timeout error has occured.
 * toString is overriden to list the timeouts.
 * !!! don't create it from out site of the package
 */
public class TimeoutException extends RuntimeException {
    private int[] timeouts;
    private TL1NEInterface sourceInterface;
    private String command;

    TimeoutException(String msg) {
        super(msg);
    }
    
    TimeoutException(String msg, int[] timeouts) {
        this(msg);
        // The array reference is kept as given, so later changes to the caller's array show up in
        // getTimeouts and toString.
        this.timeouts = timeouts;
    }
    
    void setCommand(String command) { this.command = command; }
    
    void setSourceInterface(TL1NEInterface sourceInterface) {
        this.sourceInterface = sourceInterface;
    }

    public TL1NEInterface getSourceInterface() {
        return sourceInterface;
    }
    
    public String getCommand() {
        return this.command;
    }
    
    public int[] getTimeouts() {
        return this.timeouts;
    }
    
    /**
     * For timeouts {15000, 30000} this yields the base text followed by " - timeouts were 15000,
     * 30000 milli seconds"; with null timeouts only the base text is returned.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(super.toString());
        if (timeouts != null) {
            buff.append(" - timeouts were ");
            for (int i=0; i<timeouts.length; i++) {
                if (i < timeouts.length-1) {
                    buff.append(timeouts[i]);
                    buff.append(", ");
                }
                else if (i == timeouts.length-1) {
                    buff.append(timeouts[i]);
                }
            }
            buff.append(" milli seconds");
        }
        return buff.toString();
    }
}

package com.selsaVo.tl1;

import com.selsaVo.mlenum.NEConnectionStatus;

import java.util.EventObject;

/**
 * This object is passed as a parameter of the <code>connectionStatusChanged()</code> method
 * of <code>ConnectionStatusListener</code>
 * @see ConnectionStatusListener
 */
public class ConnectionStatusEvent extends EventObject {
    private NEConnectionStatus oldStatus;
    private NEConnectionStatus newStatus;
    
    ConnectionStatusEvent(TL1NEInterface source, NEConnectionStatus oldStatus, NEConnectionStatus newStatus){
        super(source);
        this.oldStatus=oldStatus;
        this.newStatus=newStatus;
    }

    /**
     * Constructor
     * @param source the source of the event
     */
    public ConnectionStatusEvent(Object source){
        super(source);
    }

    /**
     * Get the new status of the connection
     */
    public NEConnectionStatus getNewStatus(){
        return newStatus;
    }

    /**
     * Get the old status of the connection
     */
    public NEConnectionStatus getOldStatus(){
        return oldStatus;
    }


    /**
     * Casts the source to TL1NEInterface, so an event built with any other source throws
     * ClassCastException here.
     */
    public String toString(){
        return new StringBuffer().append(((TL1NEInterface)(source)).getTID()).append(": ").append(oldStatus).append(" --> ").append(newStatus).toString();
    }
}

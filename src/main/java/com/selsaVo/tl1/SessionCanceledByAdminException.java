package com.selsaVo.tl1;

/**
 * This exception is thrown whenever a session is
 * cancelled by an administrator
 */
public class SessionCanceledByAdminException extends java.lang.RuntimeException {
    /**
     * Always returns this fixed text; no message is carried.
     */
    public String toString(){
        return "Your session canceled by an administrator";
    }
}

package com.selsaVo.tl1;

/**
 * This exception is thrown when it is detected that a
 * statement has not got a reply within the specified TIMEOUT
 */
public class TimeoutDisconnectException extends RuntimeException {
    /**
     * Always returns this fixed text, whatever raised the exception.
     */
    public String toString() {
        return "There is no response from MetaLIGHT";
    }
}

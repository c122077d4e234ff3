package com.selsaVo.tl1;

/**
 * This exception is thrown whenever the baudrate of the port
 * doesn't match the baudrate in which the MetaLIGHT communicates.
 */
public class BaudRateException extends java.lang.RuntimeException {
    /**
     * Unchecked, so it propagates without any throws clause.
     */
    public BaudRateException() {
        super();
    }

    public BaudRateException(String message) {
        super(message);
    }
}

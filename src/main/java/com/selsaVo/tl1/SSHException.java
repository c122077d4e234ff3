package com.selsaVo.tl1;

/**
 * This exception is thrown whenever an exception happens in SSH communication
 */
public class SSHException extends java.lang.RuntimeException {
    private Exception chaindException;
    private TL1NEInterface sourceInterface;
    private String command;

    /**
     * Only the message text is set here.
     */
    SSHException(String msg){
        super(msg);
    }
}

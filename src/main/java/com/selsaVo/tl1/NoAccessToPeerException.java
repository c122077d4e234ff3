package com.selsaVo.tl1;

/** 
 * This exception is thrown whenever a command needs to be forwarded
 * to a different MetaLIGHT, but there is no access to the peer MetaLIGHT
 */
public class NoAccessToPeerException extends java.lang.RuntimeException {
    /**
     * Always returns this fixed text; no message is carried.
     */
    public String toString(){
        return "There is no access to peer MetaLIGHT";
    }
}

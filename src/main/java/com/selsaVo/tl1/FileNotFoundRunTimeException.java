/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.selsaVo.tl1;

public class FileNotFoundRunTimeException extends RuntimeException {
    public FileNotFoundRunTimeException(String msg) {
        super(msg);
    }
}

/*
 * Unchecked exception for internal errors that may wrap an original throwable. The wrapped
 * throwable is kept in its own field, not as the standard cause, so getCause returns null and
 * callers reach it through getOriginalException; toString appends its text.
 */
package com.selsaVo.util;

public class InternalSoftwareException extends RuntimeException{

    private Throwable origException;

    public InternalSoftwareException (String s) {
        super(s);
    }

    public InternalSoftwareException(String s, Throwable origException) {
        super(s);
        this.origException = origException;
    }

    public InternalSoftwareException () {

    }

    public Throwable getOriginalException() {
        return origException;
    }

    public String toString() {
        return origException == null ? super.toString() : super.toString()+
                " Original exception:"+origException.toString();
    }

}

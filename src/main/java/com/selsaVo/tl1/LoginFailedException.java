package com.selsaVo.tl1;

/**
 * This exception is thrown whenever a failure was
 * caught during the session initialization phase.
 */
public class LoginFailedException extends java.lang.RuntimeException {
    private String user; 
    
    LoginFailedException(String msg, String user){
        super(msg);
        this.user=user;
    }

    /**
     * Appends the user name, giving "... - user: null" when none was given.
     */
    public String toString(){
        return new StringBuffer().append(super.toString()).append(" - user: ").append(user).toString();
    }
}

/*
 * Unchecked exception that records the user involved; toString appends that user to the standard
 * exception text.
 */
package com.selsaVo.tl1;

public class PermissionException extends java.lang.RuntimeException {
    private String user; 
    
    PermissionException(String msg, String user){
        super(msg);
        this.user=user;
    }

    public String toString(){
        return new StringBuffer().append(super.toString()).append(" - user: ").append(user).toString();
    }
}

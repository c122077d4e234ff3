/*
 * Defines a fixed set of SecurityProperty constants, each pairing a command position and a
 * response position, both TL1Position values and either possibly absent, with the output class of
 * the value. The private constructors only forward their arguments to Property, so no other class
 * can create further instances.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.UserLogStatus;
import com.selsaVo.mlenum.UserPrivilege;

/**
 * TL1 properties used by security related commands and responses.
 */
public class SecurityProperty extends Property {
    /**
     * OLD_PID, PID_SECU and EDUSER_PID are built from equal arguments but remain separate objects,
     * so an identity comparison tells them apart.
     */
    public static final SecurityProperty OLD_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    public static final SecurityProperty NEW_PID = new SecurityProperty(new TL1Position(5, 1), null, String.class);
    public static final SecurityProperty UID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    public static final SecurityProperty PID_SECU = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    public static final SecurityProperty PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 2), new TL1Position(1, 1), UserPrivilege.class);

    /**
     * These positions pair an index with a text key instead of a second index.
     */
    public static final SecurityProperty LOGGED_SECU = new SecurityProperty(new TL1Position(2, "LOGGED"), BoolYN.class);
    public static final SecurityProperty TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"), new TL1Position(2, "TMOUT"), Integer.class);
    
    public static final SecurityProperty PRIVILEGE = new SecurityProperty(new TL1Position(1, 1), UserPrivilege.class);
    
    public static final SecurityProperty EDUSER_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    public static final SecurityProperty EDUSER_PID_VERIFY = new SecurityProperty(new TL1Position(5, 1), null, String.class);
    public static final SecurityProperty EDUSER_PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 3), null, UserPrivilege.class);
    /**
     * Shares the command position of TIMEOUT_SECU but has no response position.
     */
    public static final SecurityProperty EDUSER_TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"), null, Integer.class);
    
    public static final SecurityProperty REPT_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0), UserLogStatus.class);
    /**
     * Uses the same response position (1, 1) as PRIVILEGE and PRIVILEGE_SECU, but with String as
     * its output class instead of UserPrivilege.
     */
    public static final SecurityProperty REPT_IP = new SecurityProperty(new TL1Position(1, 1), String.class);

    
    private SecurityProperty(TL1Position fromCommand, TL1Position fromResponse, Class outputClass) {
        super(fromCommand, fromResponse, outputClass);
    }

    /**
     * Response-only form that hands Property no command position; LOGGED_SECU, PRIVILEGE,
     * REPT_LOGSTATUS and REPT_IP use it.
     */
    private SecurityProperty(TL1Position fromResponse, Class outputClass) {
        super(fromResponse, outputClass);
    }
}

/*
 * Defines a fixed set of SystemProperty constants that tie TL1 command and response positions,
 * given as an index plus either a second index or a text key, to the class a value is output as.
 * Private constructors forward everything to Property, choosing among a command-and-response form,
 * a response-only form and a form with a quoting flag. No other class can create further
 * instances.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.NotificationCode;

/**
 * TL1 properties used by system related commands and responses.
 */
public class SystemProperty extends Property {
    /**
     * Each of these uses the same text key on both sides, with 6 as the command index and 0 as the
     * response index.
     */
    public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);
    public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);
    public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);
    public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);
    
    /**
     * The numbered variants have their own command keys but reuse the unnumbered response key, so
     * IPADDR1, IPADDR2 and IPADDR all point at (0, "IPADDR"), and the SUBNETMASK variants likewise
     * share (0, "SUBNETMASK").
     */
    public static final SystemProperty IPADDR1 = new SystemProperty(new TL1Position(6, "IPADDR1"), new TL1Position(0, "IPADDR"), String.class);
    public static final SystemProperty SUBNETMASK1 = new SystemProperty(new TL1Position(6, "SUBNETMASK1"), new TL1Position(0, "SUBNETMASK"), String.class);
    public static final SystemProperty IPADDR2 = new SystemProperty(new TL1Position(6, "IPADDR2"), new TL1Position(0, "IPADDR"), String.class);
    public static final SystemProperty SUBNETMASK2 = new SystemProperty(new TL1Position(6, "SUBNETMASK2"), new TL1Position(0, "SUBNETMASK"), String.class);
    public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"), new TL1Position(0, "NODECONFIG"), NodeConfig.class);
    
    public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(6, "AUTOPROV"), new TL1Position(0, "AUTOPROV"), BoolYN.class);
    public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"), new TL1Position(0, "SEALCURR"), BoolYN.class);
    public static final SystemProperty CTC = new SystemProperty(new TL1Position(6, "CTC"), new TL1Position(0, "CTC"), BoolYN.class);
    
    public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(6, "LBDATE"), new TL1Position(0, "LBDATE"), String.class);
    public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(6, "LBTIME"), new TL1Position(0, "LBTIME"), String.class);
    
    /**
     * Command-only property with a null response position.
     */
    public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
    
    /**
     * DATE and TIME take consecutive second indices 0 and 1 on both the command and the response
     * side.
     */
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);
    
    /**
     * SID is the only constant that passes true for fromResponseQuoted; the others use
     * constructors without that flag.
     */
    public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0), null, String.class, true);
    /**
     * Response-only properties at second indices 0 to 3 of the same first index, in the order
     * VENDOR, MODEL, NETYPE, REV.
     */
    public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0, 0), String.class);
    public static final SystemProperty MODEL = new SystemProperty(new TL1Position(0, 1), String.class);
    public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0, 2), String.class);
    public static final SystemProperty REV = new SystemProperty(new TL1Position(0, 3), String.class);
    
    /**
     * Command-only properties at second indices 0, 1 and 2 of position 5, each with a null
     * response position.
     */
    public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0), null, NotificationCode.class);
    public static final SystemProperty CONDITION_TYPE = new SystemProperty(new TL1Position(5, 1), null, ConditionType.class);
    public static final SystemProperty TMPER = new SystemProperty(new TL1Position(5, 2), null, ConditionType.class);
    
    /**
     * Passes the quoting flag on to Property as well.
     */
    private SystemProperty(TL1Position fromCommand, TL1Position fromResponse, Class outputClass, boolean fromResponseQuoted) {
        super(fromCommand, fromResponse, outputClass, fromResponseQuoted);
    }
    
    /**
     * Calls the three-argument Property constructor, which takes no quoting flag.
     */
    private SystemProperty(TL1Position fromCommand, TL1Position fromResponse, Class outputClass) {
        super(fromCommand, fromResponse, outputClass);
    }

    /**
     * Response-only form with no command position, used by VENDOR, MODEL, NETYPE and REV.
     */
    private SystemProperty(TL1Position fromResponse, Class outputClass) {
        super(fromResponse, outputClass);
    }
}

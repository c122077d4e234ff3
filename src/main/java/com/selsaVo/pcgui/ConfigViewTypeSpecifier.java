/*
 * A closed set of named constants built on StringEnumeration, each carrying the string passed to
 * the superclass. valueOf turns such a string back into its constant through
 * StringEnumeration.getByValue, scoped by the cached Class of this type. ConfigScreenFactory uses
 * these constants as map keys.
 */
package com.selsaVo.pcgui;

import com.selsaVo.mlenum.StringEnumeration;

public class ConfigViewTypeSpecifier extends StringEnumeration {

    /**
     * Each constant is created once, during class initialization. Because the constructor is
     * private, these fields are the only instances, and each is a stable key for
     * ConfigScreenFactory.
     */
    public static final ConfigViewTypeSpecifier NETWORK = new ConfigViewTypeSpecifier("NETWORK");
    public static final ConfigViewTypeSpecifier SYSTEM = new ConfigViewTypeSpecifier("SYSTEM");
    public static final ConfigViewTypeSpecifier EQUIPMENTLIST = new ConfigViewTypeSpecifier("EQUIPMENTLIST");
    public static final ConfigViewTypeSpecifier SDU = new ConfigViewTypeSpecifier("SDU");
    public static final ConfigViewTypeSpecifier CARD = new ConfigViewTypeSpecifier("CARD");
    public static final ConfigViewTypeSpecifier MLPLIST = new ConfigViewTypeSpecifier("MLPLIST");
    public static final ConfigViewTypeSpecifier MLPVIEW = new ConfigViewTypeSpecifier("MLPVIEW");
    public static final ConfigViewTypeSpecifier T1PORTLIST = new ConfigViewTypeSpecifier("T1PORTLIST");
    public static final ConfigViewTypeSpecifier T1PORT = new ConfigViewTypeSpecifier("T1PORT");
    public static final ConfigViewTypeSpecifier T3UNCHANNALIZED = new ConfigViewTypeSpecifier("T3UNCHANNALIZED");
    public static final ConfigViewTypeSpecifier T3CHANNALIZED = new ConfigViewTypeSpecifier("T3CHANNALIZED");
    public static final ConfigViewTypeSpecifier T3ATM = new ConfigViewTypeSpecifier("T3ATM");
    public static final ConfigViewTypeSpecifier T1CHANNELLIST = new ConfigViewTypeSpecifier("T1CHANNELLIST");
    
    /**
     * The string given here is what valueOf matches, not the field name.
     */
    public static final ConfigViewTypeSpecifier T1CHANNEL = new ConfigViewTypeSpecifier("T1CHANNEL");
    public static final ConfigViewTypeSpecifier COHSL = new ConfigViewTypeSpecifier("COHSL");
    public static final ConfigViewTypeSpecifier RTHSL = new ConfigViewTypeSpecifier("RTHSL");

    public static final ConfigViewTypeSpecifier CONNECTIONS = new ConfigViewTypeSpecifier("CONNECTIONS");
    public static final ConfigViewTypeSpecifier COTIMING = new ConfigViewTypeSpecifier("COTIMING");
    public static final ConfigViewTypeSpecifier RTTIMING = new ConfigViewTypeSpecifier("RTTIMING");

    public static final ConfigViewTypeSpecifier USERLIST = new ConfigViewTypeSpecifier("USERLIST");
    public static final ConfigViewTypeSpecifier LOGLIST = new ConfigViewTypeSpecifier("LOGLIST");
    public static final ConfigViewTypeSpecifier ALARMS = new ConfigViewTypeSpecifier("ALARMS");
    public static final ConfigViewTypeSpecifier MGMTINTERFACES = new ConfigViewTypeSpecifier("MGMTINTERFACES");
    public static final ConfigViewTypeSpecifier ETHERNETPORT = new ConfigViewTypeSpecifier("ETHERNETPORT");
    public static final ConfigViewTypeSpecifier ETHERNETPORTS = new ConfigViewTypeSpecifier("ETHERNETPORTS");
    public static final ConfigViewTypeSpecifier SWRELEASE = new ConfigViewTypeSpecifier("SWRELEASE");
    public static final ConfigViewTypeSpecifier SETUPBACKUP = new ConfigViewTypeSpecifier("SETUPBACKUP");
    public static final ConfigViewTypeSpecifier VLAN = new ConfigViewTypeSpecifier("VLAN");
    public static final ConfigViewTypeSpecifier BRIDGE = new ConfigViewTypeSpecifier("BRIDGE");

    public static final ConfigViewTypeSpecifier SNMP = new ConfigViewTypeSpecifier("SNMP");

    public static final ConfigViewTypeSpecifier ENVALAMRMS = new ConfigViewTypeSpecifier("ENVALAMRMS");
    public static final ConfigViewTypeSpecifier EXTCONTROLS = new ConfigViewTypeSpecifier("EXTCONTROLS");

    public static final ConfigViewTypeSpecifier EXTCLKLIST = new ConfigViewTypeSpecifier("EXTCLKLIST");
    public static final ConfigViewTypeSpecifier EXTCLK = new ConfigViewTypeSpecifier("EXTCLK");

    public static final ConfigViewTypeSpecifier ACL = new ConfigViewTypeSpecifier("ACL");
    public static final ConfigViewTypeSpecifier SSHSERVER = new ConfigViewTypeSpecifier("SSHSERVER");

    public static final ConfigViewTypeSpecifier E1PORTLIST = new ConfigViewTypeSpecifier("E1PORTLIST");
    public static final ConfigViewTypeSpecifier E1PORT = new ConfigViewTypeSpecifier("E1PORT");
    public static final ConfigViewTypeSpecifier CPELIST = new ConfigViewTypeSpecifier("CPELIST");
    public static final ConfigViewTypeSpecifier SECURITY = new ConfigViewTypeSpecifier("SECURITY");
    public static final ConfigViewTypeSpecifier ML50 = new ConfigViewTypeSpecifier("ML50");
    public static final ConfigViewTypeSpecifier NETWORKPTP = new ConfigViewTypeSpecifier("NETWORKPTP");
    public static final ConfigViewTypeSpecifier SNTP = new ConfigViewTypeSpecifier("SNTP");
    
    public static final ConfigViewTypeSpecifier BRIDGETRACER = new ConfigViewTypeSpecifier("BRIDGETRACER");

    public static final ConfigViewTypeSpecifier L2PRIO = new ConfigViewTypeSpecifier("L2PRIO");
    public static final ConfigViewTypeSpecifier L3PRIO = new ConfigViewTypeSpecifier("L3PRIO");
    
    /**
     * valueOf finds this constant by the string "ETHCPEORTS" passed here, not by the field name
     * ETHCPEPORTS.
     */
    public static final ConfigViewTypeSpecifier ETHCPEPORTS =new ConfigViewTypeSpecifier("ETHCPEORTS");
    
    public static final ConfigViewTypeSpecifier ADMIN =new ConfigViewTypeSpecifier("ADMIN");        
    public static final ConfigViewTypeSpecifier BWMONITOR =new ConfigViewTypeSpecifier("BWMONITOR");    
    public static final ConfigViewTypeSpecifier STPPORTLISTVIEW = new ConfigViewTypeSpecifier("STPPORTLISTVIEW");
        
    public static final ConfigViewTypeSpecifier TCA = new ConfigViewTypeSpecifier("TCA");
    
    /**
     * Private, so callers can neither add values nor create duplicates of existing ones.
     */
    private ConfigViewTypeSpecifier(String value) {
        super(value);
    }

    /**
     * Filled on the first valueOf call and reused afterwards, so the class lookup by name runs at
     * most once unless two threads race on the first call.
     */
    static Class cachedClass;

    public static ConfigViewTypeSpecifier valueOf(String s) {
        // Example: valueOf("SNMP") gives the SNMP constant. The lookup is scoped by this class's
        // Class object, so only values registered for this type are searched.
        return (ConfigViewTypeSpecifier) StringEnumeration.getByValue(s,(cachedClass == null)? (cachedClass = classForName("com.selsaVo.pcgui.ConfigViewTypeSpecifier")) : cachedClass);
    }
    
    static Class classForName(String className) {
        try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
	// As in CollectLogsDialog, a missing class is turned into NoClassDefFoundError, so valueOf
	// declares no checked exception.
	throw new NoClassDefFoundError(e.getMessage());
    }
    }


}

package com.selsaVo.mlenum;

public class
Command extends StringEnumeration {
	public final static Command SET_SID		   = new Command("SET-SID");
	public final static Command SET_DAT		   = new Command("SET-DAT");
	public final static Command RTRV_SYS	   = new Command("RTRV-SYS");
	public final static Command RTRV_REV	   = new Command("RTRV-REV");
	public final static Command RTRV_NETYPE	   = new Command("RTRV-NETYPE");
	public final static Command RTRV_HDR	   = new Command("RTRV-HDR");
	public final static Command RTRV_DAT	   = new Command("RTRV-DAT");
	public final static Command RTRV_COPY_REV  = new Command("RTRV-COPY-REV");
	public final static Command RTRV_COMM	   = new Command("RTRV-COMM");
	public final static Command INIT_SYS	   = new Command("INIT-SYS");
	public final static Command INH_MSG_ALL	   = new Command("INH-MSG-ALL");
	public final static Command ED_SYS		   = new Command("ED-SYS");
	public final static Command ED_COMM		   = new Command("ED-COMM");
	public final static Command COPY_REV	   = new Command("COPY-REV");
	public final static Command ALW_MSG_ALL	   = new Command("ALW-MSG-ALL");
	public final static Command SET_TMZONE     = new Command("SET-TMZONE");
	public final static Command ED_SNTP_CLIENT = new Command("ED-SNTP-CLIENT");
	public final static Command SET_DST        = new Command("SET-DST");

	public final static Command SET_CLK		   = new Command("SET-CLK");
	public final static Command RTRV_CLK	   = new Command("RTRV-CLK");
	public final static Command OPR_SYNCSW	   = new Command("OPR-SYNCSW");

	public final static Command RTRV_CONN	   = new Command("RTRV-CONN");
	public final static Command ENT_CONN	   = new Command("ENT-CONN");
	public final static Command ED_CONN		   = new Command("ED-CONN");
	public final static Command DLT_CONN	   = new Command("DLT-CONN");
	
	public final static Command RTRV_USER_SECU	   = new Command("RTRV-USER-SECU");
	public final static Command RTRV_USER	   	   = new Command("RTRV-USER");
	public final static Command ENT_USER_SECU	   = new Command("ENT-USER-SECU");
	public final static Command ED_USER_SECU	   = new Command("ED-USER-SECU");
	public final static Command ED_PID			   = new Command("ED-PID");
	public final static Command DLT_USER_SECU	   = new Command("DLT-USER-SECU");
	public final static Command CANC_USER_SECU	   = new Command("CANC-USER-SECU");
	public final static Command SET_ATTR_SECUDFLT  = new Command("SET-ATTR-SECUDFLT");
	public final static Command CANC_USER	   	   = new Command("CANC-USER");
	public final static Command ACT_USER	   	   = new Command("ACT-USER");
	
	public final static Command INIT_EQPT	   = new Command("INIT-EQPT");
	public final static Command RTRV_INVENTORY = new Command("RTRV-INVENTORY");
	public final static Command RTRV_ALM	   = new Command("RTRV-ALM");
	public final static Command RTRV_ATTR	   = new Command("RTRV-ATTR");
	public final static Command RTRV_COND	   = new Command("RTRV-COND");
	public final static Command SET_ATTR	   = new Command("SET-ATTR");
	/**
	 * The value is "OPR-ACO-ALL", not "OPR-ACO" as the constant name suggests, so lookups must use
	 * the full string.
	 */
	public final static Command OPR_ACO		   = new Command("OPR-ACO-ALL");
	public final static Command INIT_HSL	   = new Command("INIT-HSL");
	public final static Command CANC_INIT_HSL  = new Command("CANC-INIT-HSL");
	
	public final static Command COPY_LOG	   = new Command("COPY-LOG");
	public final static Command INIT_LOG	   = new Command("INIT-LOG");
	public final static Command RTRV_AO		   = new Command("RTRV-AO");
	public final static Command RTRV_ATTR_LOG  = new Command("RTRV-ATTR-LOG");
	public final static Command RTRV_COPY_LOG  = new Command("RTRV-COPY-LOG");
	public final static Command RTRV_LOG	   = new Command("RTRV-LOG");
	public final static Command SET_ATTR_LOG   = new Command("SET-ATTR-LOG");

	public final static Command RTRV_STATS_ATM = new Command("RTRV-STATS-ATM");
	public final static Command INIT_STATS_ATM = new Command("INIT-STATS-ATM");

	public final static Command OPR_LPBK	   = new Command("OPR-LPBK");
	public final static Command RLS_LPBK 	   = new Command("RLS-LPBK");

    private Command(String value) {
    	super(value);
    }
	static Class commandClass;
	public static Command valueOf(String s) {
		// The class object is loaded by name on first use and cached in commandClass.
		return (Command) getByValue(s, commandClass==null ? (commandClass = loadClass("com.selsaVo.mlenum.Command")) : commandClass);
	}
	
    /**
     * This command is related to a connection
     * @param cmd a command
     */
    public static final boolean
    isConnectionRelatedCommand(String cmd) {
    	// Whole strings are compared with case ignored. The AID-suffixed forms count, but the bare
    	// ENT-CONN, ED-CONN and DLT-CONN constants above do not, and only ED has an ETH form. A
    	// null cmd throws NullPointerException.
    	return (cmd.equalsIgnoreCase("ENT-CONN-T1") || cmd.equalsIgnoreCase("ENT-CONN-E1") || cmd.equalsIgnoreCase("ENT-CONN-T3") ||
    			 cmd.equalsIgnoreCase("ED-CONN-T1")  || cmd.equalsIgnoreCase("ED-CONN-E1")  || cmd.equalsIgnoreCase("ED-CONN-T3") ||
    			cmd.equalsIgnoreCase("DLT-CONN-T1") || cmd.equalsIgnoreCase("DLT-CONN-E1") || cmd.equalsIgnoreCase("DLT-CONN-T3") ||
    			cmd.equalsIgnoreCase("ED-CONN-ETH") ||
    			cmd.equalsIgnoreCase("ENT-CONN-ALL") || cmd.equalsIgnoreCase("ED-CONN-ALL") || cmd.equalsIgnoreCase("DLT-CONN-ALL"));
    }
	/**
	 *  This command is related to the clock (SET-CLK or OPR-SYNCSW).
	 * @param cmd a command
	 */
    public static final boolean 
    isClkRelatedCommand(String cmd) {
    	// Matching uses the constants' own value strings, so a change to SET_CLK or OPR_SYNCSW
    	// carries over here. The literals in the other checks do not follow such changes.
    	return (cmd.equalsIgnoreCase(Command.SET_CLK.toString()) ||
    			cmd.equalsIgnoreCase(Command.OPR_SYNCSW.toString()));
    }
    /**
     * This method checks if the command is one of the system commands (ED-SYS).
     * 
     * @param cmd a command
     * @return true if the command is a system command
     */
    public static boolean
     isSystemRelatedCommand(String cmd) {
    	// Exact match on ED-SYS with case ignored; a null cmd throws NullPointerException.
    	return (cmd.equalsIgnoreCase(Command.ED_SYS.toString()));
    }
    
	/**
	 * Check if the command is related to bridge.
	 * Examples: ED-BRIDGE.
	 * 
	 * @param cmd a command
	 * @return true if related to bridge.
	 */
	public static final boolean
	isBridgeRelatedCommand(String cmd) {
		// Only the exact string ED-BRIDGE matches, with case ignored. This class defines no
		// constant for it.
		return (cmd.equalsIgnoreCase("ED-BRIDGE"));
	}

   /**
     * Returns true if the comand is one of the user-security related commands.
     * @param cmd command as string
     * @return true if user-security related command
     */
    public static final boolean
    isUserSecuRelatedCommand(String cmd) {
      // Only the five commands that create, edit, delete, cancel or set defaults for user security
      // count. RTRV-USER-SECU, ACT-USER and CANC-USER are not included.
      return (cmd.equalsIgnoreCase(Command.ENT_USER_SECU.toString()) ||
              cmd.equalsIgnoreCase(Command.ED_USER_SECU.toString()) ||
              cmd.equalsIgnoreCase(Command.DLT_USER_SECU.toString()) ||
              cmd.equalsIgnoreCase(Command.CANC_USER_SECU.toString()) ||
              cmd.equalsIgnoreCase(Command.SET_ATTR_SECUDFLT.toString()));
    }

	/**
	 * This method takes a command line as string and extract (if any) the AIDType
	 * included in it.
	 * <BR>
	 * This method looks for the existence of the patterns "-EQPT" or "-MLP" or "-T1" or
	 * "-T3" or "-HSL" or "-LOG" or "-ALL" in the string, in that order.
	 * In case of multiple AID-related patterns (in a batch command) the first
	 * matching pattern in that order wins.
	 *
	 * @param cmd a command line
	 * @return the AIDType found, or null if none
	 */
	public static final AIDType
	getAIDTypeFromCommand(String cmd) {
		// Upper-casing both sides makes the search case-insensitive. indexOf matches a pattern
		// anywhere in the line, including parameter text, and a longer token that begins with a
		// pattern also matches.
		String cmd_uper = cmd.toUpperCase();
		// The checks run in a fixed order, so a line holding both an EQPT and an ALL pattern
		// returns EQPT. Reordering the checks changes results for batch lines.
		if(cmd_uper.indexOf("-"+AIDType.EQPT.toString().toUpperCase()) > -1)
			return AIDType.EQPT;
		if(cmd_uper.indexOf("-"+AIDType.EQPT.toString().toUpperCase()) > -1)
			return AIDType.EQPT;
		if(cmd_uper.indexOf("-"+AIDType.MLP.toString().toUpperCase()) > -1)
			return AIDType.MLP;
		if(cmd_uper.indexOf("-"+AIDType.T1.toString().toUpperCase()) > -1)
			return AIDType.T1;
		if(cmd_uper.indexOf("-"+AIDType.T3.toString().toUpperCase()) > -1)
			return AIDType.T3;
		if(cmd_uper.indexOf("-"+AIDType.HSL.toString().toUpperCase()) > -1)
			return AIDType.HSL;
		if(cmd_uper.indexOf("-"+AIDType.LOG.toString().toUpperCase()) > -1)
			return AIDType.LOG;
		if(cmd_uper.indexOf("-"+AIDType.ALL.toString().toUpperCase()) > -1)
			return AIDType.ALL;
		// Returned when no pattern is found; callers must handle null.
		return null;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Only the message of the ClassNotFoundException is kept in the Error.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Defines a fixed set of CommandModifier constants. Each one is built once, during class
 * initialization, by passing its keyword text to the AIDType constructor. Because the constructor
 * is private, other code cannot create further instances and must use these shared static fields.
 * The class adds no fields, lookup or ordering of its own.
 */
package com.selsaVo.mlenum;

/**
 * Keyword describing the portion of the SDU on which the configuration is to be applied
 */
public class CommandModifier extends AIDType  {
	
	/**
	 * Each constant below is created in declaration order when the class is first initialized. The
	 * string argument, not the field name, is the keyword text handed to AIDType, so renaming a
	 * field leaves its text unchanged, while editing the string changes what the constant carries.
	 */
	public final static CommandModifier ACL = new CommandModifier("ACL");
	public final static CommandModifier ACO = new CommandModifier("ACO");
	public final static CommandModifier ALERT = new CommandModifier("ALERT");
	public final static CommandModifier ALM = new CommandModifier("ALM");
	public final static CommandModifier AO = new CommandModifier("AO");
	public final static CommandModifier ATTR = new CommandModifier("ATTR");
	public final static CommandModifier AUTHKEY = new CommandModifier("AUTHKEY");
	/**
	 * The field is spelled BRIGDE but the keyword text it carries is "BRIDGE". Code must refer to
	 * the field as BRIGDE, while anything working from the text sees BRIDGE.
	 */
	public final static CommandModifier BRIGDE = new CommandModifier("BRIDGE");
	public final static CommandModifier BW = new CommandModifier("BW"); // todo check if should be here or AidType
	public final static CommandModifier CID = new CommandModifier("CID");
	public final static CommandModifier CLIENT = new CommandModifier("CLIENT");
	public final static CommandModifier CLK = new CommandModifier("CLK");
	public final static CommandModifier COMM = new CommandModifier("COMM");
	public final static CommandModifier COND = new CommandModifier("COND");
	public final static CommandModifier CONN = new CommandModifier("CONN");
	public final static CommandModifier CONT = new CommandModifier("CONT");
	/**
	 * COPY here is a separate object from CommandVerb.COPY even though both carry the text "COPY".
	 * The same holds for INIT, PING and SW, which appear in both classes, so an == comparison
	 * between a verb and a modifier with the same text is false.
	 */
	public final static CommandModifier COPY = new CommandModifier("COPY");
	public final static CommandModifier DAT = new CommandModifier("DAT");
	public final static CommandModifier DATA = new CommandModifier("DATA");
	public final static CommandModifier DFLT = new CommandModifier("DFLT");
	public final static CommandModifier DST = new CommandModifier("DST");
	public final static CommandModifier EXT = new CommandModifier("EXT");
	public final static CommandModifier EXTCLK = new CommandModifier("EXTCLK");
	public final static CommandModifier FEAT = new CommandModifier("FEAT");
	public final static CommandModifier FRWDB = new CommandModifier("FRWDB");
	public final static CommandModifier HDR = new CommandModifier("HDR");
	public final static CommandModifier HOST = new CommandModifier("HOST");
	public final static CommandModifier HSL = new CommandModifier("HSL");
	public final static CommandModifier INFO = new CommandModifier("INFO");
	public final static CommandModifier INIT = new CommandModifier("INIT");
	public final static CommandModifier INVENTORY = new CommandModifier("INVENTORY");
	public final static CommandModifier KEYGEN = new CommandModifier("KEYGEN");
	/**
	 * L2PRIO and L3PRIO carry the longer texts "L2INPRIO" and "L3INPRIO", so the field name cannot
	 * be used to rebuild the keyword text.
	 */
	public final static CommandModifier L2PRIO = new CommandModifier("L2INPRIO");
	public final static CommandModifier L3PRIO = new CommandModifier("L3INPRIO");
	public final static CommandModifier LPBK = new CommandModifier("LPBK");
	public final static CommandModifier MA = new CommandModifier("MA");
	public final static CommandModifier MACSPOOF = new CommandModifier("MACSPOOF");
	public final static CommandModifier MGMTVLAN = new CommandModifier("MGMTVLAN");
	public final static CommandModifier MSG = new CommandModifier("MSG");
	public final static CommandModifier NETYPE = new CommandModifier("NETYPE");
	public final static CommandModifier NSREPT = new CommandModifier("NSREPT");
	public final static CommandModifier PID = new CommandModifier("PID");
	public final static CommandModifier PING = new CommandModifier("PING");
	public final static CommandModifier PM = new CommandModifier("PM");
	public final static CommandModifier PMDAY = new CommandModifier("PMDAY");
	public final static CommandModifier PMMODE = new CommandModifier("PMMODE");
	public final static CommandModifier PMSTATS = new CommandModifier("PMSTATS");
	public final static CommandModifier REG = new CommandModifier("REG");
	public final static CommandModifier REV = new CommandModifier("REV");
	public final static CommandModifier SECU = new CommandModifier("SECU");
	public final static CommandModifier SECUDFLT = new CommandModifier("SECUDFLT");
	public final static CommandModifier SETUP = new CommandModifier("SETUP");
	public final static CommandModifier SID = new CommandModifier("SID");
	public final static CommandModifier SSH = new CommandModifier("SSH");
	/**
	 * STAT, STATS and STATUS are three distinct constants with distinct texts, so choosing the
	 * wrong one yields a different keyword.
	 */
	public final static CommandModifier STAT = new CommandModifier("STAT");
	public final static CommandModifier STATS = new CommandModifier("STATS");
	public final static CommandModifier STATUS = new CommandModifier("STATUS");
	public final static CommandModifier SNMP = new CommandModifier("SNMP");
	public final static CommandModifier SNTP = new CommandModifier("SNTP");
	public final static CommandModifier SW = new CommandModifier("SW");
	public final static CommandModifier SWTOPROTN = new CommandModifier("SWTOPROTN");
	public final static CommandModifier SWTOWKG = new CommandModifier("SWTOWKG");
	public final static CommandModifier SYNCSW = new CommandModifier("SYNCSW");
	public final static CommandModifier SYS = new CommandModifier("SYS");
	public final static CommandModifier TMZONE = new CommandModifier("TMZONE");
	public final static CommandModifier TOPROTN = new CommandModifier("TOPROTN");
	public final static CommandModifier TOWKG = new CommandModifier("TOWKG");
	public final static CommandModifier TRAPDEST = new CommandModifier("TRAPDEST");
	public final static CommandModifier TRIGGER = new CommandModifier("TRIGGER");
	public final static CommandModifier USER = new CommandModifier("USER");
	public final static CommandModifier VLAN = new CommandModifier("VLAN");
	public final static CommandModifier STP = new CommandModifier("STP");
	public final static CommandModifier INST = new CommandModifier("INST");
	public final static CommandModifier INSTPORT = new CommandModifier("INSTPORT");
	public final static CommandModifier PORT = new CommandModifier("PORT");
	public final static CommandModifier TONE = new CommandModifier("TONE");
	public final static CommandModifier SMODE = new CommandModifier("SMODE");
	public final static CommandModifier TH = new CommandModifier("TH");

	
    /**
     * Constructor - required to disable public access.
     */	
	private CommandModifier(String value) {
		// Only forwards the text to AIDType and stores nothing itself, so all state of each
		// constant lives in the superclass.
		super(value);
	}	
}

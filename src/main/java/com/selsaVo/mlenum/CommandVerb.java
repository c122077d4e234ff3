/*
 * Declares the fixed set of CommandVerb constants, one static instance per verb text, each created
 * at class initialization by handing its text to ObjectEnumerationType. The private constructor
 * keeps the set closed to the 23 instances declared here.
 */
package com.selsaVo.mlenum;

/**
 * The first part of the command which defines the requested functionality
 */
public class CommandVerb extends ObjectEnumerationType  {
	
	 public final static CommandVerb ACT = new CommandVerb("ACT");
	 public final static CommandVerb ALW = new CommandVerb("ALW");
	 public final static CommandVerb APPLY = new CommandVerb("APPLY");
	 public final static CommandVerb CANC = new CommandVerb("CANC");
	 public final static CommandVerb CMMT = new CommandVerb("CMMT");
	 public final static CommandVerb COPY = new CommandVerb("COPY");
	 public final static CommandVerb DLT = new CommandVerb("DLT");
	 public final static CommandVerb ED = new CommandVerb("ED");
	 public final static CommandVerb ENT = new CommandVerb("ENT");
	 public final static CommandVerb INH = new CommandVerb("INH");
	 public final static CommandVerb INIT = new CommandVerb("INIT");
	 public final static CommandVerb INVK = new CommandVerb("INVK");
	 public final static CommandVerb LOAD = new CommandVerb("LOAD");
	 public final static CommandVerb MEAS = new CommandVerb("MEAS");
	 public final static CommandVerb OPR = new CommandVerb("OPR");
	 public final static CommandVerb PING = new CommandVerb("PING");
	 public final static CommandVerb RLS = new CommandVerb("RLS");
	 public final static CommandVerb RMV = new CommandVerb("RMV");
	 public final static CommandVerb RST = new CommandVerb("RST");
	 public final static CommandVerb RTRV = new CommandVerb("RTRV");
	 public final static CommandVerb SET = new CommandVerb("SET");
	 public final static CommandVerb SW = new CommandVerb("SW");
	 /**
	  * FORCE is declared last, out of alphabetical order. Field order only fixes the order in
	  * which the constants are created during class initialization.
	  */
	 public final static CommandVerb FORCE = new CommandVerb("FORCE");

    /**
     * Constructor - required to disable public access.
     */	    
	private CommandVerb(String value) {
		// Only forwards the verb text. Unlike CommandModifier, this class derives directly from
		// ObjectEnumerationType rather than from AIDType.
		super(value);
	}
}

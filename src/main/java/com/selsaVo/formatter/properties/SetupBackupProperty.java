/*
 * Defines a fixed set of named property constants, each pairing TL1 positions with the Java type
 * that the value maps to, and handing both to the Property superclass. Some constants carry a
 * request and a response position, some a request position with a null response, and the rest a
 * single position. Every constant resolves its type by name through loadClass and caches it in a
 * static Class field, so a type shared by several constants is looked up once per field. The cache
 * fields must stay above the constants, because Java runs static initializers in textual order and
 * a later explicit null would wipe a field the constants had already filled.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class SetupBackupProperty extends Property {

	/**
	 * Lazy type caches: each is null until the first constant needing that type assigns it inside
	 * its ternary, and every later constant of that type reads the stored Class.
	 */
	static Class setupCopyOperationClass = null;
	static Class stringClass = null;
	
	/**
	 * Types from the mlenum package, several of them shared by more than one constant below.
	 */
	static Class protocolClass = null;
	static Class progStatusClass = null;
	static Class revTypeClass = null;
	static Class nodeConfigClass = null;
	static Class boolYnClass = null;
	static Class craftRateClass = null;
	static Class calibLevelClass = null;
	static Class vlanModeClass = null;
	static Class cardTypeClass = null;

	
	/**
	 * Private, so the static constants below are the only instances; this form supplies both
	 * positions and the value type.
	 */
	private SetupBackupProperty(TL1Position requestTL1Position,
									TL1Position responseTL1Position, Class classType) {
		super(requestTL1Position, responseTL1Position, classType);
	}

	/**
	 * Adds the quoted flag, which is passed on to Property unchanged; only HOSTPATH, UID_FTP and
	 * PID_FTP use this form, each with true.
	 */
	private SetupBackupProperty(TL1Position requestTL1Position,
									TL1Position responseTL1Position, Class classType, boolean quoted) {
		super(requestTL1Position, responseTL1Position, classType, quoted);
	}

	/**
	 * Single-position form delegating to Property's two-argument constructor, used by PROGRESS,
	 * COPYSTAT, TID and the other constants that give just one position.
	 */
	private SetupBackupProperty(TL1Position responseTL1Position, Class classType) {
		super(responseTL1Position, classType);
	} 
	
	/**
	 * The ternary finds the cache null, then loads and stores the type in one expression, and the
	 * assignment's value becomes the constructor argument.
	 */
	public static final SetupBackupProperty OPERATION = new SetupBackupProperty(
		    new TL1Position(6, "OPERATION"), 
		    new TL1Position(0, "OPERATION"),
    	    setupCopyOperationClass == null ?setupCopyOperationClass = loadClass("com.selsaVo.mlenum.SetupCopyOperation") : setupCopyOperationClass);
	
	/**
	 * First constant typed as String, so stringClass is loaded here and each later String-typed
	 * constant reuses that cached object.
	 */
	public static final SetupBackupProperty HOST_IPADDR = new SetupBackupProperty(
			new TL1Position(6, "IPADDR"), 
			new TL1Position(0, "IPADDR"),
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty HOSTPATH = new SetupBackupProperty(
			new TL1Position(6, "HOSTPATH"), 
			new TL1Position(0, "HOSTPATH"),
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass,true);

	/**
	 * Request position only; a null response position goes to Property, as it does for UID_FTP and
	 * PID_FTP below.
	 */
	public static final SetupBackupProperty PROTOCOL = new SetupBackupProperty(
			new TL1Position(6, "PROTOCOL"), 
			null,
			protocolClass == null ?protocolClass = loadClass("com.selsaVo.mlenum.Protocol") : protocolClass);

	public static final SetupBackupProperty UID_FTP = new SetupBackupProperty(
			new TL1Position(6, "UID"), 
			null,
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass,true);

	public static final SetupBackupProperty PID_FTP = new SetupBackupProperty(
			new TL1Position(6, "PID"), 
			null,
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass,true);

	public static final SetupBackupProperty PROGRESS = new SetupBackupProperty(
			new TL1Position(0, "PROGRESS"), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty COPYSTAT = new SetupBackupProperty(
			new TL1Position(0, "COPYSTAT"), 
			progStatusClass == null ?progStatusClass = loadClass("com.selsaVo.mlenum.ProgStatus") : progStatusClass);

	public static final SetupBackupProperty COPYDATE = new SetupBackupProperty(
			new TL1Position(0, "COPYDATE"), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty COPYTIME = new SetupBackupProperty(
			new TL1Position(0, "COPYTIME"), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	/**
	 * This position and REV_TYPE's are built from two integers, unlike the integer-and-name pairs
	 * used by the other constants.
	 */
	public static final SetupBackupProperty FAILURE_DESC = new SetupBackupProperty(
			new TL1Position(1, 0), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty REV_TYPE = new SetupBackupProperty(
			new TL1Position(0, 0), 
	    	    revTypeClass == null ?revTypeClass = loadClass("com.selsaVo.mlenum.RevType") : revTypeClass);

	public static final SetupBackupProperty TID = new SetupBackupProperty(
			new TL1Position(1, "TID"), 
	    	    stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);
	
	public static final SetupBackupProperty NODECONFIG = new SetupBackupProperty(
			new TL1Position(1, "NODECONFIG"), 
	    	    nodeConfigClass == null ?nodeConfigClass = loadClass("com.selsaVo.mlenum.NodeConfig") : nodeConfigClass);
	
	public static final SetupBackupProperty IPADDR = new SetupBackupProperty(
			new TL1Position(1, "IPADDR"), 
	    	    stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);
	
	/**
	 * CRAFT, CTC and PRESET share boolYnClass, so only CRAFT triggers the lookup.
	 */
	public static final SetupBackupProperty CRAFT = new SetupBackupProperty(
			new TL1Position(1, "CRAFT"), 
	    	    boolYnClass == null ?boolYnClass = loadClass("com.selsaVo.mlenum.BoolYN") : boolYnClass);
	
	public static final SetupBackupProperty CRAFTRATE = new SetupBackupProperty(
			new TL1Position(1, "CRAFTRATE"), 
	    	    craftRateClass == null ?craftRateClass = loadClass("com.selsaVo.mlenum.CraftRate") : craftRateClass);
	
	public static final SetupBackupProperty CTC = new SetupBackupProperty(
			new TL1Position(1, "CTC"), 
	    	    boolYnClass == null ?boolYnClass = loadClass("com.selsaVo.mlenum.BoolYN") : boolYnClass);
	
	public static final SetupBackupProperty HSLCALIB = new SetupBackupProperty(
			new TL1Position(1, "HSLCALIB"), 
	    	    calibLevelClass == null ?calibLevelClass = loadClass("com.selsaVo.mlenum.CalibLevel") : calibLevelClass);
	
	public static final SetupBackupProperty VLANMODE = new SetupBackupProperty(
			new TL1Position(1, "VLANMODE"), 
	    	    vlanModeClass == null ?vlanModeClass = loadClass("com.selsaVo.mlenum.VlanMode") : vlanModeClass);
	
	/**
	 * SDUCTYPE, MLUCTYPE, ML50CTYPE and CHSCTYPE all share cardTypeClass; only this first one
	 * loads it.
	 */
	public static final SetupBackupProperty SDUCTYPE = new SetupBackupProperty(
			new TL1Position(1, "SDU"), 
	    	    cardTypeClass == null ?cardTypeClass = loadClass("com.selsaVo.mlenum.CardType") : cardTypeClass);
	
	public static final SetupBackupProperty MLUCTYPE = new SetupBackupProperty(
			new TL1Position(1, "MLU"), 
	    	    cardTypeClass == null ?cardTypeClass = loadClass("com.selsaVo.mlenum.CardType") : cardTypeClass);
	
	public static final SetupBackupProperty ML50CTYPE = new SetupBackupProperty(
			new TL1Position(1, "CTYPE"), 
	    	    cardTypeClass == null ?cardTypeClass = loadClass("com.selsaVo.mlenum.CardType") : cardTypeClass);
	
	public static final SetupBackupProperty LCTIME = new SetupBackupProperty(
			new TL1Position(1, "LCTIME"), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty LCDATE = new SetupBackupProperty(
			new TL1Position(1, "LCDATE"), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty SWREV = new SetupBackupProperty(
			new TL1Position(1, "SWISSUE"), 
				stringClass == null ?stringClass = loadClass("java.lang.String") : stringClass);

	public static final SetupBackupProperty CHSCTYPE = new SetupBackupProperty(
			new TL1Position(1, "CHS"), 
	    	    cardTypeClass == null ?cardTypeClass = loadClass("com.selsaVo.mlenum.CardType") : cardTypeClass);
	
	public static final SetupBackupProperty PRESET = new SetupBackupProperty(
			new TL1Position(1, "PRESET"), 
	    	    boolYnClass == null ?boolYnClass = loadClass("com.selsaVo.mlenum.BoolYN") : boolYnClass);
	
	/**
	 * Built from the same position values and type as COPYSTAT but as a separate instance;
	 * progStatusClass is already cached by COPYSTAT when this runs.
	 */
	public static final SetupBackupProperty REPT_STATUS = new SetupBackupProperty(
			new TL1Position(0, "COPYSTAT"), 
			progStatusClass == null ?progStatusClass = loadClass("com.selsaVo.mlenum.ProgStatus") : progStatusClass);


	/**
	 * Resolves a fully qualified name with Class.forName. A checked ClassNotFoundException cannot
	 * leave a static field initializer, so it is rethrown as the unchecked NoClassDefFoundError
	 * with the same message. Because this runs while the class is initializing, one missing type
	 * makes initialization of SetupBackupProperty fail, and later uses of the class fail too.
	 */
	static Class loadClass (String className) {
		Class loadedClass = null;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return loadedClass;
	}

}

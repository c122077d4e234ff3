/*
 * Defines the LogProperty constants, each pairing a TL1Position keyword or number with the Java
 * type of its value. HOSTDIR, UID and PID also force quoting whatever their type. Private
 * constructors keep the declared constants as the only instances. Type Classes are loaded by name
 * through loadClass during class initialization and cached in the static fields, so each type is
 * loaded once and shared by later constants. Any type that cannot be found stops LogProperty from
 * initializing.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

//---------------------------------------------------------------
//					Property Class
//---------------------------------------------------------------

/**
* This class describes the properties of the EMF problem log file operations.
* An instance of this class describes a single EMF property, like the operation,
* IP, etc.
*/
public class LogProperty extends Property
    {
// cached property type classes
	static Class boolYNClass;
	/**
	 * Filled by OPERATION, its only user in this class.
	 */
	static Class copyLogOperationClass;
    /**
     * Filled by LOGLEVEL only.
     */
    static Class logLevelClass;
    /**
     * Filled by COPYSTAT and reused by REPT_PROGSTATUS through the cached branch.
     */
    static Class progStatusClass;
	static Class protocolClass;
	static Class ipAddressClass;
	/**
	 * First filled by HOSTDIR, then reused by UID, PID, PROGRESS, COPYDATE, COPYTIME and
	 * REPT_PROGCOUNT.
	 */
	static Class stringClass;

// properties implemented by this class:
	// CPYLOG and COPYLOG
	public static final LogProperty OPERATION      = new LogProperty(new TL1Position(6 ,"OPERATION"),      new TL1Position(1 ,"OPERATION"), (copyLogOperationClass==null) ?(copyLogOperationClass=loadClass("com.selsaVo.mlenum.CopyLogOperation")):copyLogOperationClass);
	public static final LogProperty IPADDR         = new LogProperty(new TL1Position(6 ,"IPADDR"),         new TL1Position(1 ,"IPADDR"),        (ipAddressClass       ==null) ?(ipAddressClass       =loadClass("com.selsaVo.util.IPAddress"))  :ipAddressClass);
	/**
	 * The extra true selects the forced-quoting constructor, as it does for UID and PID. The other
	 * String properties below use the normal constructors.
	 */
	public static final LogProperty HOSTDIR        = new LogProperty(new TL1Position(6 ,"HOSTDIR"),        new TL1Position(1 ,"HOSTDIR"),       (stringClass       	==null) ?(stringClass      	=loadClass("java.lang.String"))         	:stringClass	,				true);
	// IPCpyLog and IPACTLog
	public static final LogProperty PROTOCOL       = new LogProperty(new TL1Position(6 ,"PROTOCOL"),       null, (protocolClass       ==null) ?(protocolClass       =loadClass("com.selsaVo.mlenum.Protocol")) :protocolClass);
	/**
	 * Has a command position but a null response position, like PROTOCOL and PID.
	 */
	public static final LogProperty UID            = new LogProperty(new TL1Position(6 ,"UID"),            null, (stringClass       ==null) ?(stringClass       =loadClass("java.lang.String"))         :stringClass		,		true);
	public static final LogProperty PID            = new LogProperty(new TL1Position(6 ,"PID"),            null, (stringClass       ==null) ?(stringClass       =loadClass("java.lang.String"))         :stringClass		,		true);
	// RTRV-IPCPYLOG and CMD-IPACTLOG
	public static final LogProperty PROGRESS       = new LogProperty(new TL1Position(1 ,"PROGRESS"),       	 (stringClass       	==null) ?(stringClass       =loadClass("java.lang.String"))         :stringClass);
	public static final LogProperty COPYSTAT       = new LogProperty(new TL1Position(1 ,"COPYSTAT"),      	 (progStatusClass    ==null) ?(progStatusClass   =loadClass("com.selsaVo.mlenum.ProgStatus"))  		    :progStatusClass);
	public static final LogProperty COPYDATE       = new LogProperty(new TL1Position(1 ,"COPYDATE"),       	 (stringClass       	==null) ?(stringClass      	=loadClass("java.lang.String"))         :stringClass);
	public static final LogProperty COPYTIME       = new LogProperty(new TL1Position(1 ,"COPYTIME"),       	 (stringClass       	==null) ?(stringClass      	=loadClass("java.lang.String"))         :stringClass);
	// REPORT ALL-IPCPYLOG and AUTO REPORT-IPACTLOG
	public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1 ,0),	 (stringClass    	==null) ?(stringClass      	=loadClass("java.lang.String")) 	  :stringClass);
	/**
	 * Takes an integer in place of a keyword in its position, as REPT_PROGCOUNT does, and reuses
	 * the ProgStatus class cached by COPYSTAT.
	 */
	public static final LogProperty REPT_PROGSTATUS= new LogProperty(new TL1Position(1 ,1),(progStatusClass  	==null) ?(progStatusClass  	=loadClass("com.selsaVo.mlenum.ProgStatus")) :progStatusClass);

	// SET-IPACTLOG and RTRV-IPACTLOG
	public static final LogProperty LOGLEVEL       = new LogProperty(new TL1Position(6, "LOGLEVEL"),         new TL1Position(1,  "LOGLEVEL"),	(logLevelClass    ==null)?(logLevelClass    =loadClass("com.selsaVo.mlenum.LogLevel"))  :logLevelClass);
	public static final LogProperty ENABLE         = new LogProperty(new TL1Position(6, "ENABLE"),           new TL1Position(1,  "ENABLE"),		(boolYNClass      ==null)?(boolYNClass      =loadClass("com.selsaVo.mlenum.BoolYN"))    :boolYNClass);

// constructor overrides quoting generated according to this property's type
	private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean forcedQuoting)
		{
		// Only HOSTDIR, UID and PID reach this constructor, each with forcedQuoting true.
		super(commandPos, responsePos, type, forcedQuoting);
		}

// second constructor generates normal quoting according to this property's type
	private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type)
		{
		// Used by OPERATION, IPADDR, PROTOCOL, LOGLEVEL and ENABLE, with quoting left to the type.
		super(commandPos, responsePos, type);
		}

	/**
	 * Single-position constants such as PROGRESS and REPT_PROGSTATUS come here.
	 */
	private LogProperty(TL1Position messagePos, Class type)
		{
		super(messagePos, type);
		}

/**
 * Load a class or die trying.
 */
	static Class loadClass(String classPath)
	{
		// A missing type surfaces as NoClassDefFoundError while LogProperty is being initialized,
		// the same as in the other property classes.
		try { return Class.forName(classPath); }
        catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());
        }
    }
 }

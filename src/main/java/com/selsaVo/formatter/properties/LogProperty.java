/*
 * Defines a fixed set of LogProperty constants. Each one pairs a command-side and/or response-side
 * TL1Position with the Java Class expected for the value at that spot, plus an optional quoted
 * flag. Positions are built from a block number and either a keyword name or a numeric index. The
 * constants are created in declaration order during static initialization. Each resolves its value
 * class through classForName and stores it in one of the static Class cache fields, so later
 * constants of the same type reuse it. The constructors are private, so no code outside this class
 * can create further instances.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This Property class contains all the properties related to Log
 * <P> All properties will be initiated in each property constructor as following:
 * <OL>
 * 	<LI>Set the Property in the LogProperty class.
 * 	<LI>Initiate the property with a new TL1Position and a Class instance resolved by its name
 * 	<LI>The TL1Position constructor will get the Block Number and the Index of the place that this property is defined in the command/response.
 * </OL>
 *
 */
public class LogProperty extends Property
{
	/**
	 * Full form: both positions, the value class and the quoted flag; HOSTDIR, UID and PID are the
	 * constants here that pass true.
	 */
	private LogProperty(TL1Position cmdPos, TL1Position rspPos, Class clss, boolean quoted)
	{
		super(cmdPos, rspPos, clss, quoted);
	}
	
	/**
	 * Same as the four-argument form but without the quoted flag, leaving its value to Property.
	 */
	private LogProperty(TL1Position cmdPos, TL1Position rspPos, Class clss)
	{
		super(cmdPos, rspPos, clss);
	}

	/**
	 * Takes a single position, named rspPos, with no command position; the DBCHG, copy-status and
	 * REPT constants use this form.
	 */
	private LogProperty(TL1Position rspPos, Class clss)
	{
		super(rspPos, clss);
	}
	
	/**
	 * Each initializer reads the cache through the qualified name LogProperty.stringClass. A plain
	 * forward reference to a static field declared further down would not compile, while the
	 * qualified form is allowed and sees null until the first assignment. So the first constant
	 * calls classForName and stores the result, and DBCHG_TIME onward reuse it.
	 */
	public static final LogProperty DBCHG_DATE		= new LogProperty(new TL1Position(0,"DATE"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	public static final LogProperty DBCHG_TIME		= new LogProperty(new TL1Position(0,"TIME"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );	
	public static final LogProperty DBCHG_USERID	= new LogProperty(new TL1Position(0,"USERID"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );	
	public static final LogProperty DBCHG_LINKID	= new LogProperty(new TL1Position(0,"LINKID"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );	
	public static final LogProperty DBCHG_DBCHGSEQ	= new LogProperty(new TL1Position(0,"DBCHGSEQ"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	
	/**
	 * These use numeric positions: blocks 1, 2 and 3, each at index 0.
	 */
	public static final LogProperty DBCHG_COMMAND	= new LogProperty(new TL1Position(1,0), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	public static final LogProperty DBCHG_TID		= new LogProperty(new TL1Position(2,0), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );	
	public static final LogProperty DBCHG_AIDS		= new LogProperty(new TL1Position(3,0), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	/**
	 * Shares position (3,0) with DBCHG_AIDS but types the value as EQPTAid rather than String, so
	 * the same field can be fetched in either form.
	 */
	public static final LogProperty DBCHG_AID		= new LogProperty(new TL1Position(3,0), LogProperty.eqptAidClass == null ? (LogProperty.eqptAidClass = classForName("com.selsaVo.mlenum.EQPTAid")) : LogProperty.eqptAidClass );
	
	/**
	 * Copy-log fields sit in command block 6 and response block 1 under the same keyword.
	 */
	public static final LogProperty OPERATION		= new LogProperty(new TL1Position(6, "OPERATION"), new TL1Position(1, "OPERATION"), LogProperty.copyLogOperationClass == null ? (LogProperty.copyLogOperationClass = classForName("com.selsaVo.mlenum.CopyLogOperation")) : LogProperty.copyLogOperationClass );
	public static final LogProperty IPADDR			= new LogProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), LogProperty.ipAddressClass == null ? (LogProperty.ipAddressClass = classForName("com.selsaVo.util.IPAddress")) : LogProperty.ipAddressClass );
	public static final LogProperty HOSTDIR			= new LogProperty(new TL1Position(6, "HOSTDIR"), new TL1Position(1, "HOSTDIR"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass, true );
	/**
	 * PROTOCOL, UID and PID pass a null response position, so they have only a command-side
	 * location.
	 */
	public static final LogProperty PROTOCOL		= new LogProperty(new TL1Position(6, "PROTOCOL"), null, LogProperty.protocolClass == null ? (LogProperty.protocolClass = classForName("com.selsaVo.mlenum.Protocol")) : LogProperty.protocolClass );
	public static final LogProperty UID				= new LogProperty(new TL1Position(6, "UID"), null, LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass, true );
	public static final LogProperty PID				= new LogProperty(new TL1Position(6, "PID"), null, LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass, true );

	/**
	 * Response-only keyword fields in block 1.
	 */
	public static final LogProperty PROGRESS		= new LogProperty(new TL1Position(1, "PROGRESS"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	public static final LogProperty COPYSTAT		= new LogProperty(new TL1Position(1, "COPYSTAT"), LogProperty.progStatusClass == null ? (LogProperty.progStatusClass = classForName("com.selsaVo.mlenum.ProgStatus")) : LogProperty.progStatusClass );
	public static final LogProperty COPYDATE		= new LogProperty(new TL1Position(1, "COPYDATE"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	public static final LogProperty COPYTIME		= new LogProperty(new TL1Position(1, "COPYTIME"), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );

	/**
	 * Indexed response fields: block 1 index 1 for the count and index 2 for the status.
	 */
	public static final LogProperty REPT_PROGCOUNT	= new LogProperty(new TL1Position(1, 1), LogProperty.stringClass == null ? (LogProperty.stringClass = classForName("java.lang.String")) : LogProperty.stringClass );
	public static final LogProperty REPT_PROGSTATUS	= new LogProperty(new TL1Position(1, 2), LogProperty.progStatusClass == null ?(LogProperty.progStatusClass = classForName("com.selsaVo.mlenum.ProgStatus")) : LogProperty.progStatusClass );
	/**
	 * REPT_EQPT_AID and REPT_LOG_AID sit at (0,0) and (1,0), the same spots as the response
	 * positions of EQPT_AID and LOG_AID below.
	 */
	public static final LogProperty REPT_EQPT_AID	= new LogProperty(new TL1Position(0, 0), LogProperty.eqptAidClass == null ? (LogProperty.eqptAidClass = classForName("com.selsaVo.mlenum.EQPTAid")) : LogProperty.eqptAidClass );
	public static final LogProperty REPT_LOG_AID	= new LogProperty(new TL1Position(1, 0), LogProperty.logAidClass == null ? (LogProperty.logAidClass = classForName("com.selsaVo.mlenum.LogAid")) : LogProperty.logAidClass );

	/**
	 * These keyword fields are read from response block 2, unlike the copy-log group in block 1.
	 */
	public static final LogProperty LOGLEVEL		= new LogProperty(new TL1Position(6, "LOGLEVEL"), new TL1Position(2, "LOGLEVEL"), LogProperty.logLevelClass == null ? (LogProperty.logLevelClass = classForName("com.selsaVo.mlenum.LogLevel")) : LogProperty.logLevelClass );
	public static final LogProperty ENABLE			= new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(2, "ENABLE"), LogProperty.boolYNClass == null ? (LogProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : LogProperty.boolYNClass );
	/**
	 * Command and response positions differ here: EQPT_AID is at (2,0) in the command and (0,0) in
	 * the response; LOG_AID is at (5,0) and (1,0).
	 */
	public static final LogProperty EQPT_AID		= new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0), LogProperty.eqptAidClass == null ? (LogProperty.eqptAidClass = classForName("com.selsaVo.mlenum.EQPTAid")) : LogProperty.eqptAidClass );
	public static final LogProperty LOG_AID			= new LogProperty(new TL1Position(5, 0), new TL1Position(1, 0), LogProperty.logAidClass == null ? (LogProperty.logAidClass = classForName("com.selsaVo.mlenum.LogAid")) : LogProperty.logAidClass );

	/**
	 * The _PTP variants share the command positions of LOGLEVEL and ENABLE but read the response
	 * keyword from block 1 instead of block 2.
	 */
	public static final LogProperty LOGLEVEL_PTP	= new LogProperty(new TL1Position(6, "LOGLEVEL"), new TL1Position(1, "LOGLEVEL"), LogProperty.logLevelClass == null ? (LogProperty.logLevelClass = classForName("com.selsaVo.mlenum.LogLevel")) : LogProperty.logLevelClass );
	public static final LogProperty ENABLE_PTP		= new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(1, "ENABLE"), LogProperty.boolYNClass == null ? (LogProperty.boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) : LogProperty.boolYNClass );


	/**
	 * Follows the block 2 response layout of LOGLEVEL and ENABLE.
	 */
	public static final LogProperty ORDER    = new LogProperty(new TL1Position(6, "ORDER"), new TL1Position(2, "ORDER"), LogProperty.logOrderClass == null ? (LogProperty.logOrderClass = classForName("com.selsaVo.mlenum.LogOrder")) : LogProperty.logOrderClass);
	

	/**
	 * Class caches, one per value type, filled on first use by the constants above. They must stay
	 * without initializers. An initializer added here would run after the constants and overwrite
	 * whatever they stored.
	 */
	static Class stringClass;
	static Class eqptAidClass;
	static Class copyLogOperationClass;
	static Class protocolClass;
	static Class ipAddressClass;
	static Class progStatusClass;
	static Class logAidClass;
	static Class boolYNClass;
	static Class logLevelClass;
	static Class logOrderClass;

	/**
	 * Resolves a class by fully qualified name through Class.forName, which also initializes it. A
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, because the
	 * static field initializers that call this cannot throw checked exceptions. When thrown during
	 * static initialization, it makes initialization of LogProperty itself fail.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

/*
 * Builds a fixed set of SystemProperty constants, each pairing one or two TL1Position arguments
 * with the Class its value is expected to be, and hands them to the Property superclass. Static
 * initialization runs top to bottom. Each value class is looked up through classForName and stored
 * in a private cache field: the first constant that needs it fills the field, and later constants
 * reuse it. Three private constructors cover the shapes used here: two positions, a single
 * position, and two positions plus a quoted flag. A value class that cannot be found stops
 * initialization of this class with NoClassDefFoundError.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class SystemProperty extends Property {
    
	/**
	 * Cache for the String class object. It starts null, so the first constant that reads it
	 * triggers the lookup. Because Class.forName throws rather than returning null, the field
	 * stays non-null afterwards and no later constant repeats the lookup.
	 */
	static private Class stringClass = null;
	/**
	 * As the first String-typed constant, IPADDR performs the lookup and stores the result.
	 * GATEWAYADDR, SUBNETMASK and the other String constants below then take the cached value.
	 */
	public static final SystemProperty IPADDR =
	    new SystemProperty(new TL1Position(6, "IPADDR"),
						   new TL1Position(0, "IPADDR"),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);
	
	public static final SystemProperty GATEWAYADDR =
	    new SystemProperty(new TL1Position(6, "GATEWAYADDR"),
						   new TL1Position(0, "GATEWAYADDR"),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);
	
	public static final SystemProperty SUBNETMASK =
	    new SystemProperty(new TL1Position(6, "SUBNETMASK"),
						   new TL1Position(0, "SUBNETMASK"),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);
	
	/**
	 * Each cache field is declared just above the first constant that reads it. Reading a static
	 * field by simple name before its declaration does not compile, so moving a constant above its
	 * cache field breaks the build.
	 */
	static private Class craftRateClass = null;
	public static final SystemProperty CRAFTRATE =
	    new SystemProperty(new TL1Position(6, "CRAFTRATE"),
						   new TL1Position(0, "CRAFTRATE"),
						   craftRateClass == null ?
						   (craftRateClass = 
						    classForName("com.selsaVo.mlenum.CraftRate")) :
						   craftRateClass);
	
	/**
	 * Shared by CRAFT, MODEM, SEALCURR, AUTO_SYNC, BROADCAST, DST_ENABLE and MGMT, so BoolYN is
	 * loaded once for all seven.
	 */
	static private Class boolYNClass = null;
	public static final SystemProperty CRAFT =
	    new SystemProperty(new TL1Position(6, "CRAFT"),
						   new TL1Position(0, "CRAFT"),
						   boolYNClass == null ?
						   (boolYNClass = 
						    classForName("com.selsaVo.mlenum.BoolYN")) :
						   boolYNClass);
	
	public static final SystemProperty MODEM =
	new SystemProperty(new TL1Position(6, "MODEM"),
			new TL1Position(0, "MODEM"),
			boolYNClass == null ?
					(boolYNClass = 
							classForName("com.selsaVo.mlenum.BoolYN")) :
								boolYNClass);
	
	static private Class nodeConfigClass = null;
	public static final SystemProperty NODECONFIG =
	    new SystemProperty(new TL1Position(6, "NODECONFIG"),
						   new TL1Position(0, "NODECONFIG"),
						   nodeConfigClass == null ?
						   (nodeConfigClass = 
						    classForName("com.selsaVo.mlenum.NodeConfig")) :
						   nodeConfigClass);
	
	static private Class ds3TypeClass = null;
	/**
	 * The TL1Position label is "DS3MODE", not the constant's name, so search for that string when
	 * matching it.
	 */
	public final static SystemProperty DS3TYPE =
		new SystemProperty(new TL1Position(6, "DS3MODE"),
						   new TL1Position(0, "DS3MODE"),
						   ds3TypeClass == null ?
						   (ds3TypeClass = classForName("com.selsaVo.mlenum.DS3Type")) :
						   ds3TypeClass);

	public static final SystemProperty SEALCURR =
	    new SystemProperty(new TL1Position(6, "SEALCURR"),
						   new TL1Position(0, "SEALCURR"),
						   boolYNClass == null ?
						   (boolYNClass = 
						    classForName("com.selsaVo.mlenum.BoolYN")) :
						   boolYNClass);
	
	/**
	 * Uses the two-argument constructor, so only one position is given and no first position is
	 * set at all.
	 */
	public static final SystemProperty LBDATE =
	    new SystemProperty(new TL1Position(0, "LBDATE"),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);
	
	public static final SystemProperty LBTIME =
	    new SystemProperty(new TL1Position(0, "LBTIME"),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);

	static private Class bootPhaseClass = null;
	/**
	 * Passes null as the second position explicitly through the three-argument constructor. BOOT,
	 * SID, NOTIFICATION_CODE, CONDITION_TYPE and MAV_VER do the same.
	 */
	public static final SystemProperty PHASE =
	    new SystemProperty(new TL1Position(5, 0),
						   null,
						   bootPhaseClass == null ?
						   (bootPhaseClass = 
						    classForName("com.selsaVo.mlenum.BootPhase")) :
						   bootPhaseClass);
	
	public static final SystemProperty BOOT =
	    new SystemProperty(new TL1Position(5, 1),
						   null,
						   bootPhaseClass == null ?
						   (bootPhaseClass = 
						    classForName("com.selsaVo.mlenum.BootPhase")) :
						   bootPhaseClass);
	
	/**
	 * DATE and TIME use the int form of TL1Position, with indexes 0 and 1 in both positions,
	 * instead of a string label.
	 */
	public static final SystemProperty DATE =
	    new SystemProperty(new TL1Position(5, 0),
						   new TL1Position(0, 0),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);
	
	public static final SystemProperty TIME =
	    new SystemProperty(new TL1Position(5, 1),
						   new TL1Position(0, 1),
						   stringClass == null ?
						   (stringClass = 
						    classForName("java.lang.String")) :
						   stringClass);

	static private Class gmtOffsetClass = null;
	public static final SystemProperty GMT_OFFSET =
	    new SystemProperty(new TL1Position(5, "OFFSET"),
			       new TL1Position(0, "OFFSET"),
			       gmtOffsetClass == null ?
			       (gmtOffsetClass = 
				classForName("com.selsaVo.mlenum.GMTOffset")) :
			       gmtOffsetClass);

	/**
	 * AUTO_SYNC and DST_ENABLE are built from identical arguments: the "ENABLE" label in both
	 * positions and BoolYN. They are still two distinct instances.
	 */
	public static final SystemProperty AUTO_SYNC =
	    new SystemProperty(new TL1Position(5, "ENABLE"),
			       new TL1Position(0, "ENABLE"),
			       boolYNClass == null ?
			       (boolYNClass = 
				classForName("com.selsaVo.mlenum.BoolYN")) :
			       boolYNClass);

	public static final SystemProperty BROADCAST =
	    new SystemProperty(new TL1Position(5, "BROADCAST"),
			       new TL1Position(0, "BROADCAST"),
			       boolYNClass == null ?
			       (boolYNClass = 
				classForName("com.selsaVo.mlenum.BoolYN")) :
			       boolYNClass);

	public static final SystemProperty SERVER =
	    new SystemProperty(new TL1Position(5, "SERVER"),
			       new TL1Position(0, "SERVER"),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	/**
	 * Integer cache. POLLING fills it, and TIMEOUT, WAITING, DS, HSLDENSITY, ACTMLUDENSITY and
	 * MAXMLPDENSITY reuse it.
	 */
	static private Class integerClass = null;
	public static final SystemProperty POLLING =
	    new SystemProperty(new TL1Position(5, "POLLING"),
			       new TL1Position(0, "POLLING"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	/**
	 * The label here is "NOSYNCTMO", not "TIMEOUT".
	 */
	public static final SystemProperty TIMEOUT =
	    new SystemProperty(new TL1Position(5, "NOSYNCTMO"),
			       new TL1Position(0, "NOSYNCTMO"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	public static final SystemProperty WAITING =
	    new SystemProperty(new TL1Position(5, "WAITING"),
			       new TL1Position(0, "WAITING"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	/**
	 * Single-position constant whose label is "LASTSYNCED".
	 */
	public static final SystemProperty LASTSYNC =
	    new SystemProperty(new TL1Position(0, "LASTSYNCED"),	
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	static private Class sntpStatusClass = null;
	/**
	 * Its SNTPStatus value class has its own cache field, read only by this constant.
	 */
	public static final SystemProperty STATUS =
	    new SystemProperty(new TL1Position(0, "STATUS"),	
			       sntpStatusClass == null ?
			       (sntpStatusClass = 
				classForName("com.selsaVo.mlenum.SNTPStatus")) :
			       sntpStatusClass);

	public static final SystemProperty DST_ENABLE =
	    new SystemProperty(new TL1Position(5, "ENABLE"),
			       new TL1Position(0, "ENABLE"),
			       boolYNClass == null ?
			       (boolYNClass = 
				classForName("com.selsaVo.mlenum.BoolYN")) :
			       boolYNClass);

	public static final SystemProperty DST_START =
	    new SystemProperty(new TL1Position(5, "START"),
			       new TL1Position(0, "START"),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	/**
	 * The label is "END", not "STOP".
	 */
	public static final SystemProperty DST_STOP =
	    new SystemProperty(new TL1Position(5, "END"),
			       new TL1Position(0, "END"),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	public static final SystemProperty SID =
	    new SystemProperty(new TL1Position(5, 0),
			       null,
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	/**
	 * FEAT and VENDOR are built from the same single position (0, 0) and String, so only identity
	 * separates them.
	 */
	public static final SystemProperty FEAT =
	    new SystemProperty(new TL1Position(0, 0),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	public static final SystemProperty DS =
	    new SystemProperty(new TL1Position(1, "DS"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	public static final SystemProperty HSLDENSITY =
	    new SystemProperty(new TL1Position(1, "HSLDENSITY"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	public static final SystemProperty ACTMLUDENSITY =
	    new SystemProperty(new TL1Position(1, "ACTMLUDENSITY"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	public static final SystemProperty MAXMLPDENSITY =
	    new SystemProperty(new TL1Position(1, "MAXMLPDENSITY"),
			       integerClass == null ?
			       (integerClass = classForName("java.lang.Integer")) :
			       integerClass);

	public static final SystemProperty VENDOR =
	    new SystemProperty(new TL1Position(0, 0),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	static private Class neModelClass = null;
	public static final SystemProperty MODEL =
	    new SystemProperty(new TL1Position(0, 1),
			       neModelClass == null ?
			       (neModelClass = 
				classForName("com.selsaVo.mlenum.NEModel")) :
			       neModelClass);

	public static final SystemProperty NETYPE =
	    new SystemProperty(new TL1Position(0, 2),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	public static final SystemProperty REV =
	    new SystemProperty(new TL1Position(0, 3),
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass);

	static private Class notificationCodeClass = null;
	public static final SystemProperty NOTIFICATION_CODE =
	    new SystemProperty(new TL1Position(5, 0),
			       null,
			       notificationCodeClass == null ?
			       (notificationCodeClass = 
				classForName("com.selsaVo.mlenum.NotificationCode")) :
			       notificationCodeClass);

	static private Class conditionTypeClass = null;
	public static final SystemProperty CONDITION_TYPE =
	    new SystemProperty(new TL1Position(5, 1),
			       null,
			       conditionTypeClass == null ?
			       (conditionTypeClass = 
				classForName("com.selsaVo.mlenum.ConditionType")) :
			       conditionTypeClass);

	/**
	 * Unlike the other string-labelled constants here, the second position starts with 1 rather
	 * than 0.
	 */
	public static final SystemProperty MGMT =
	new SystemProperty(new TL1Position(6, "MGMT"),
				 new TL1Position(1, "MGMT"),
				      boolYNClass == null ?
				      (boolYNClass = 
					classForName("com.selsaVo.mlenum.BoolYN")) :
					boolYNClass);
	
				  
				  static private Class aidClass = null;
	/**
	 * AID is the only constant whose first position begins with 2. The aidClass field it reads is
	 * declared on the line above.
	 */
	public static final SystemProperty AID =
	new SystemProperty(new TL1Position(2, 0),
			   new TL1Position(0, 0),
			   aidClass == null ?
			   (aidClass = 
			    classForName("com.selsaVo.mlenum.Aid")) :
			       aidClass);

	/**
	 * The only constant built with the quoted flag. The trailing true is passed straight to
	 * Property.
	 */
	public static final SystemProperty MAV_VER =
	    new SystemProperty(new TL1Position(5, 0),
			       null,
			       stringClass == null ?
			       (stringClass = classForName("java.lang.String")) :
			       stringClass, true); // quoted

        /**
         * All constructors are private, so no SystemProperty can be created outside this class
         * beyond the constants above.
         */
        private SystemProperty(TL1Position commandPos, 
			       TL1Position responsePos,
			       Class instanceClass)
	{
	    super(commandPos, responsePos, instanceClass);
	}

        /**
         * Single-position form, which calls a different Property constructor from passing null for
         * one position.
         */
        private SystemProperty(TL1Position responsePos,
			       Class instanceClass)
	{
	    super(responsePos, instanceClass);
	}
	
	private SystemProperty(TL1Position commandPos,
			       TL1Position responsePos,
			       Class instanceClass,
			       boolean quoted)
	{
	    super(commandPos, responsePos, instanceClass, quoted);
	}
	
	/**
	 * Static field initializers cannot throw checked exceptions, so ClassNotFoundException is
	 * rethrown as NoClassDefFoundError. Being an Error, it leaves static initialization unwrapped.
	 * Only the message is kept, not the original exception as a cause.
	 */
	static Class classForName(String className) 
	{
	    try {
		return Class.forName(className);
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}

/*
 * Declares fixed FaultProperty constants, each pairing one or two TL1Position values with the Java
 * class its value is expected to have, and passing them to the Property constructor. The constants
 * fall into five groups by name prefix (REPT, TCA, COND, ATTR, EVT). Positions repeat across
 * groups, so a position alone does not identify a constant. Each type argument is read from a
 * static cache field; while that field is still null, loadClass fills it as the constants are
 * built during class initialization, so later constants reuse the Class already found.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class FaultProperty
	extends Property
{
	/**
	 * The REPT constants give only a response position: row 0 holds the first field, row 1 uses
	 * columns 0 through 6 and then 9, and row 2 column 0 holds the description. In each constant
	 * the ternary checks the matching cache field. For example, the first constant finds
	 * stringClass null, assigns it the result of loadClass and passes it on; REPT_CONDITION then
	 * finds it set and passes the same Class without another lookup.
	 */
	public static final FaultProperty	REPT_AID = new FaultProperty(
			new TL1Position(0, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	REPT_NOTIFICATION = new FaultProperty(
			new TL1Position(1, 0), FaultProperty.notificationCodeClass == null ? FaultProperty.notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode") : FaultProperty.notificationCodeClass);
	public static final FaultProperty	REPT_CONDITION = new FaultProperty(
			new TL1Position(1, 1), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	REPT_SERVICE_EFFECT = new FaultProperty(
			new TL1Position(1, 2), FaultProperty.serviceEffectClass == null ? FaultProperty.serviceEffectClass = loadClass("com.selsaVo.mlenum.ServiceEffect") : FaultProperty.serviceEffectClass);
	public static final FaultProperty	REPT_DATE = new FaultProperty(
			new TL1Position(1, 3), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	REPT_TIME = new FaultProperty(
			new TL1Position(1, 4), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	REPT_LOCATION = new FaultProperty(
			new TL1Position(1, 5), FaultProperty.locationClass == null ? FaultProperty.locationClass = loadClass("com.selsaVo.mlenum.Location") : FaultProperty.locationClass);
	public static final FaultProperty	REPT_DIRECTION = new FaultProperty(
			new TL1Position(1, 6), FaultProperty.directionClass == null ? FaultProperty.directionClass = loadClass("com.selsaVo.mlenum.Direction") : FaultProperty.directionClass);
	public static final FaultProperty	REPT_TMPER = new FaultProperty(
			new TL1Position(1, 9), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	REPT_DESC_FIELD = new FaultProperty(
			new TL1Position(2, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	/**
	 * The TCA group reuses the REPT rows with its own columns, running row 1 from 0 to 8 with no
	 * gap; row 1 column 0 here is typed String, where the REPT group types it as NotificationCode.
	 */
	public static final FaultProperty	TCA_AID = new FaultProperty(
			new TL1Position(0, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	TCA_CONDITION_TYPE = new FaultProperty(
			new TL1Position(1, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	TCA_NOTIFICATION = new FaultProperty(
			new TL1Position(1, 1), FaultProperty.notificationCodeClass == null ? FaultProperty.notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode") : FaultProperty.notificationCodeClass);
	public static final FaultProperty	TCA_DATE = new FaultProperty(
			new TL1Position(1, 2), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	TCA_TIME = new FaultProperty(
			new TL1Position(1, 3), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	TCA_LOCATION = new FaultProperty(
			new TL1Position(1, 4), FaultProperty.locationClass == null ? FaultProperty.locationClass = loadClass("com.selsaVo.mlenum.Location") : FaultProperty.locationClass);
	public static final FaultProperty	TCA_DIRECTION = new FaultProperty(
			new TL1Position(1, 5), FaultProperty.directionClass == null ? FaultProperty.directionClass = loadClass("com.selsaVo.mlenum.Direction") : FaultProperty.directionClass);
	/**
	 * TCA_MONITOR_VAL and TCA_THRESHOLD_LEVEL are the only Integer-typed fault constants, so they
	 * alone fill and read integerClass.
	 */
	public static final FaultProperty	TCA_MONITOR_VAL = new FaultProperty(
			new TL1Position(1, 6), FaultProperty.integerClass == null ? FaultProperty.integerClass = loadClass("java.lang.Integer") : FaultProperty.integerClass);
	public static final FaultProperty	TCA_THRESHOLD_LEVEL = new FaultProperty(
			new TL1Position(1, 7), FaultProperty.integerClass == null ? FaultProperty.integerClass = loadClass("java.lang.Integer") : FaultProperty.integerClass);
	/**
	 * TCA_TIME_PERIOD is the only constant that uses timePerClass.
	 */
	public static final FaultProperty	TCA_TIME_PERIOD = new FaultProperty(
			new TL1Position(1, 8), FaultProperty.timePerClass == null ? FaultProperty.timePerClass = loadClass("com.selsaVo.mlenum.TimePer") : FaultProperty.timePerClass);
	public static final FaultProperty	TCA_DESCRIPTION = new FaultProperty(
			new TL1Position(2, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	/**
	 * The COND group mixes both constructors: the constants up to COND_DESC_FIELD give one
	 * position, and COND_AID_TYPE is the only one at row 0 column 1 and the only user of
	 * aidTypeClass.
	 */
	public static final FaultProperty	COND_AID = new FaultProperty(
			new TL1Position(0, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	COND_AID_TYPE = new FaultProperty(
			new TL1Position(0, 1), FaultProperty.aidTypeClass == null ? FaultProperty.aidTypeClass = loadClass("com.selsaVo.mlenum.AIDType") : FaultProperty.aidTypeClass);
	public static final FaultProperty	COND_NOTIFICATION = new FaultProperty(
			new TL1Position(1, 0), FaultProperty.notificationCodeClass == null ? FaultProperty.notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode") : FaultProperty.notificationCodeClass);
	public static final FaultProperty	COND_DATE = new FaultProperty(
			new TL1Position(1, 3), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	COND_TIME = new FaultProperty(
			new TL1Position(1, 4), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	COND_DESC_FIELD = new FaultProperty(
			new TL1Position(2, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	/**
	 * From here the COND constants pass a row-5 position as the command position and a row-1
	 * position as the response position. Their response columns fill the gaps left by the
	 * single-position constants above. Row 1 then reads 0 notification, 1 condition, 2 service
	 * effect, 3 date, 4 time, 5 location, 6 direction, the same order as columns 0 to 6 of the
	 * REPT group.
	 */
	public static final FaultProperty	COND_CONDITION = new FaultProperty(
			new TL1Position(5, 0), new TL1Position(1, 1), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	COND_LOCATION = new FaultProperty(
			new TL1Position(5, 1), new TL1Position(1, 5), FaultProperty.locationClass == null ? FaultProperty.locationClass = loadClass("com.selsaVo.mlenum.Location") : FaultProperty.locationClass);
	public static final FaultProperty	COND_DIRECTION = new FaultProperty(
			new TL1Position(5, 2), new TL1Position(1, 6), FaultProperty.directionClass == null ? FaultProperty.directionClass = loadClass("com.selsaVo.mlenum.Direction") : FaultProperty.directionClass);
	/**
	 * COND_TMPER passes null for the response position while still giving a row-5 command
	 * position, so it has no row-1 counterpart, unlike REPT_TMPER at row 1 column 9.
	 */
	public static final FaultProperty	COND_TMPER = new FaultProperty(
			new TL1Position(5, 3), null, FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	COND_SERVICE_EFFECT = new FaultProperty(
			new TL1Position(5, 4), new TL1Position(1, 2), FaultProperty.serviceEffectClass == null ? FaultProperty.serviceEffectClass = loadClass("com.selsaVo.mlenum.ServiceEffect") : FaultProperty.serviceEffectClass);
	/**
	 * In the ATTR group the command column and the response column are equal for each constant,
	 * running 0 to 5 in rows 5 and 1; for example ATTR_TMPER maps row 5 column 4 to row 1 column
	 * 4.
	 */
	public static final FaultProperty	ATTR_NOTIFICATION = new FaultProperty(
			new TL1Position(5, 0), new TL1Position(1, 0), FaultProperty.notificationCodeClass == null ? FaultProperty.notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode") : FaultProperty.notificationCodeClass);
	public static final FaultProperty	ATTR_CONDITION = new FaultProperty(
			new TL1Position(5, 1), new TL1Position(1, 1), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	ATTR_LOCATION = new FaultProperty(
			new TL1Position(5, 2), new TL1Position(1, 2), FaultProperty.locationClass == null ? FaultProperty.locationClass = loadClass("com.selsaVo.mlenum.Location") : FaultProperty.locationClass);
	public static final FaultProperty	ATTR_DIRECTION = new FaultProperty(
			new TL1Position(5, 3), new TL1Position(1, 3), FaultProperty.directionClass == null ? FaultProperty.directionClass = loadClass("com.selsaVo.mlenum.Direction") : FaultProperty.directionClass);
	public static final FaultProperty	ATTR_TMPER = new FaultProperty(
			new TL1Position(5, 4), new TL1Position(1, 4), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	ATTR_SERVICE_EFFECT = new FaultProperty(
			new TL1Position(5, 5), new TL1Position(1, 5), FaultProperty.serviceEffectClass == null ? FaultProperty.serviceEffectClass = loadClass("com.selsaVo.mlenum.ServiceEffect") : FaultProperty.serviceEffectClass);
	/**
	 * The EVT group is response-only like REPT, but with condition before notification in row 1,
	 * TMPER at column 6 instead of 9, and a second row-2 field, EVT_SERVICE_EFFECT at column 1,
	 * after the description.
	 */
	public static final FaultProperty	EVT_AID = new FaultProperty(
			new TL1Position(0, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	EVT_CONDITION = new FaultProperty(
			new TL1Position(1, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	EVT_NOTIFICATION = new FaultProperty(
			new TL1Position(1, 1), FaultProperty.notificationCodeClass == null ? FaultProperty.notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode") : FaultProperty.notificationCodeClass);
	public static final FaultProperty	EVT_DATE = new FaultProperty(
			new TL1Position(1, 2), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	EVT_TIME = new FaultProperty(
			new TL1Position(1, 3), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	EVT_LOCATION = new FaultProperty(
			new TL1Position(1, 4), FaultProperty.locationClass == null ? FaultProperty.locationClass = loadClass("com.selsaVo.mlenum.Location") : FaultProperty.locationClass);
	public static final FaultProperty	EVT_DIRECTION = new FaultProperty(
			new TL1Position(1, 5), FaultProperty.directionClass == null ? FaultProperty.directionClass = loadClass("com.selsaVo.mlenum.Direction") : FaultProperty.directionClass);
	public static final FaultProperty	EVT_TMPER = new FaultProperty(
			new TL1Position(1, 6), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	EVT_DESC_FIELD = new FaultProperty(
			new TL1Position(2, 0), FaultProperty.stringClass == null ? FaultProperty.stringClass = loadClass("java.lang.String") : FaultProperty.stringClass);
	public static final FaultProperty	EVT_SERVICE_EFFECT = new FaultProperty(
			new TL1Position(2, 1), FaultProperty.serviceEffectClass == null ? FaultProperty.serviceEffectClass = loadClass("com.selsaVo.mlenum.ServiceEffect") : FaultProperty.serviceEffectClass);

	// Class variables
	static Class	aidTypeClass, directionClass, locationClass, notificationCodeClass, serviceEffectClass, timePerClass;
	/**
	 * Together with the line above, these fields cache the Class objects for the value types. They
	 * have no initializer, so they start as null and keep the values assigned while the constants
	 * above are built. An explicit initializer would run after those constants, since static
	 * initializers run in source order, and would set the cache back.
	 */
	static Class	integerClass, stringClass;

	/**
	 * Passes a command position, a response position and the value type straight to Property; the
	 * ATTR constants and the later COND constants use it. It is protected rather than private, so
	 * subclasses can define further constants.
	 */
	protected FaultProperty(
							TL1Position commandPosition,
							TL1Position responsePosition,
							Class type)
	{
		super(commandPosition, responsePosition, type);
	}

	// Constructor
	protected FaultProperty(
							TL1Position responsePosition,
							Class type)
	{
		// Used by every constant that has a single position, which is passed on as the response
		// position.
		super(responsePosition, type);
	}

	// Loads a class by name; a missing class is reported as an error
	static Class loadClass(
							String className)
	{
		// Class.forName resolves the name with the caller's class loader and also initializes the
		// class it finds. The checked ClassNotFoundException is turned into an Error because this
		// method runs inside static field initializers, which cannot throw checked exceptions. The
		// Error makes initialization of FaultProperty itself fail.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException reason) {
			// Only the message of the caught exception is kept; the exception is not attached as
			// the cause of the new error.
			throw new NoClassDefFoundError(reason.getMessage());
		}
	}

}

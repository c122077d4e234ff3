/*
 * Defines the environmental alarm properties as static constants, each linking TL1 positions to
 * the Java type of its value. The first three have both a command and a response position, while
 * the REPT_ constants are response-only. The static initializer builds them in order, resolves
 * each type by name once through classForName and caches it in notificationCodeClass or
 * stringClass.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class EnvAlarmProperty extends Property {

	public static final EnvAlarmProperty NOTIFICATION_CODE;

	/**
	 * Set when NOTIFICATION_CODE is built, which is its only user.
	 */
	static Class notificationCodeClass;

	public static final EnvAlarmProperty ALM_TYPE;

	static Class stringClass;

	public static final EnvAlarmProperty DESCRIPTION;

	public static final EnvAlarmProperty REPT_DATE;

	public static final EnvAlarmProperty REPT_TIME;

	public static final EnvAlarmProperty REPT_DESCRIPTION;

	/**
	 * Adds place_in_quotes, which is passed as true only for DESCRIPTION.
	 */
	private EnvAlarmProperty(
	    TL1Position position_in_command,
	    TL1Position position_in_response, Class valueType,
	    boolean place_in_quotes
	    ) {
		super(position_in_command, position_in_response, valueType,
		      place_in_quotes
		);
	}

	/**
	 * Form with both positions, used by NOTIFICATION_CODE and ALM_TYPE.
	 */
	private EnvAlarmProperty(TL1Position position_in_command, TL1Position
	                         position_in_response, Class valueType
	                         ) {
		super(position_in_command, position_in_response, valueType
		);
	}

	/**
	 * Response-only form, used by REPT_DATE, REPT_TIME and REPT_DESCRIPTION.
	 */
	private EnvAlarmProperty(TL1Position position_in_response, Class valueType
	                         ) {
		super(position_in_response, valueType);
	}

	// Loads a class by name, rethrowing a missing class as an error.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrown as an Error because a static initializer cannot throw a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {
		
		
		NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5, 0), new TL1Position(1,
						0), notificationCodeClass == null ? (notificationCodeClass = classForName(
						"com.selsaVo.mlenum.NotificationCode")
						)
						: notificationCodeClass
		);
		
		// ALM_TYPE is the first String-typed constant, so it loads String; DESCRIPTION and the
		// REPT_ constants reuse it.
		ALM_TYPE = new EnvAlarmProperty(new TL1Position(5, 1), new TL1Position(
				1, 1), stringClass == null ? (stringClass =
				classForName(
						"java.lang.String")) : stringClass);
		
		// The trailing true selects the four-argument constructor and passes place_in_quotes as
		// true, the only constant here that does so.
		DESCRIPTION = new EnvAlarmProperty(new TL1Position(5, 2), new TL1Position(
				1, 2), stringClass == null ? (stringClass =
				classForName(
						"java.lang.String")) : stringClass, true);
		
		REPT_DATE = new EnvAlarmProperty(new TL1Position(1, 2), stringClass == null ? (stringClass =
                classForName(
                        "java.lang.String")) : stringClass);
		
		REPT_TIME = new EnvAlarmProperty(new TL1Position(1, 3), stringClass == null ? (stringClass =
                classForName(
                        "java.lang.String")) : stringClass);
		
		REPT_DESCRIPTION = new EnvAlarmProperty(new TL1Position(1, 4), stringClass == null ? (stringClass =
                classForName(
                        "java.lang.String")) : stringClass);
	}
}

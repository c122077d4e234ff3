package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties210.SyncProperty;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * This class presents a MetaLight clock
 */

public class RTClock extends Clock {
	// clock properties
	private static HashMap properties = new HashMap();
	static {
		// The property map is built once for the class. A missing field throws
		// InternalSoftwareException, so RTClock fails to initialise.
		try {
			associateProperty(SyncProperty.PRIOK, "priOK");
			associateProperty(SyncProperty.SECOK, "secOK");
			associateProperty(SyncProperty.SEC, "secondary");
			associateProperty(SyncProperty.PRI, "primary");
			associateProperty(SyncProperty.SELECTED, "selected");
			associateProperty(SyncProperty.CLKLOCK, "clkLock");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the RTClock fields not found");
		}
	}

	// Associates a property and a field into the property map
	private static void associateProperty(Property prop, String fieldName)
			throws NoSuchFieldException {
		Field field;
		try {
			// The field is looked up first in RTClock, then in Clock, where the inherited fields
			// are declared.
			field = RTClock.class.getDeclaredField(fieldName);
		} catch (Exception exc) {
			field = Clock.class.getDeclaredField(fieldName);
		}
		// The fields are private, so reflective writes need access enabled.
		field.setAccessible(true);
		properties.put(prop, field);
	}

	/**
	 * Constructor for the Clock object
	 * 
	 * @param ne
	 *                the ne
	 */
	public RTClock(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Gets the properties attribute of the Clock object
	 * 
	 * @return The properties value
	 */
	public Map getProperties() {
		// Returns the shared static map, so all RTClock instances use the same map.
		return properties;
	}

	/**
	 * Gets the string representation
	 * 
	 * @return The string value
	 */
	public String toString() {
		return ("RTClock: "
				+ " pri='"
				+ (primary == null
						? "---"
						: primary.toString())
				+ "'"
				+ " sec='"
				+ (secondary == null
						? "---"
						: secondary.toString())
				+ "'"
				+ " priok='"
				+ priOK
				+ "'"
				+ " secok='"
				+ secOK
				+ "'"
				+ " selected='"
				+ selected
				+ "'"
				+ "lock='"
				+ clkLock
				+ "'");
	}
}

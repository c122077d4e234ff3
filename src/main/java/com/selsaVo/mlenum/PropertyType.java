/*
 * Enumerates property access modes directly on ObjectEnumerationType with Integer values 1, 2 and
 * 3, so lookups need an Integer. For example, getByValue(new Integer(2), PropertyType.class) gives
 * READ_WRITE, and toString yields the digit.
 */
package com.selsaVo.mlenum;

/**
 * Enumeration of possible property types.
 */
public class PropertyType extends ObjectEnumerationType {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** Read-only */
	public static final PropertyType READ_ONLY = new PropertyType(new Integer(1), "Read only");

	/** Read-write */
	public static final PropertyType READ_WRITE = new PropertyType(new Integer(2), "Read write");

	/** Write-only */
	public static final PropertyType WRITE_ONLY = new PropertyType(new Integer(3), "Write only");
	
	/**
	 * Constructor
	 */
	private PropertyType(Integer value, String desc) {
		// The two-argument superclass constructor records the value and appends this instance to
		// the list kept for PropertyType, so getValues lists the constants in declaration order.
		super(value, desc);
	}

}

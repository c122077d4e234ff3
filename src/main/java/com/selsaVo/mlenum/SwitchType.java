package com.selsaVo.mlenum;

/**
 * This class is the raid Nodes Switch Type enumerated type. <p> For each enumerated value the
 * Switch type string is saved.
 */
public class SwitchType extends StringEnumeration {

	/** Switch is configured to auto mode
	 */
	public final static SwitchType AUTO = new SwitchType("AUTO");
	/** Switch is configured to FRCD mode
	 */
	public final static SwitchType FRCD = new SwitchType("FRCD");
	/** Switch is configured to MAN mode
	 */
	public final static SwitchType MAN = new SwitchType("MAN");

	/**
	 * Return a value matching the given string.
	 * @param	s	String.
	 * @return	Switchtype enumeration; throws if the string does not match a value.
	 */
	public static SwitchType valueOf(String s) {
		// Returns AUTO, FRCD or MAN on a match that ignores case. Any other string throws
		// InternalSoftwareException.
		return (SwitchType) getByValue(s, (switchTypeClass == null)
			? (switchTypeClass = classForName("com.selsaVo.mlenum.SwitchType"))
			: switchTypeClass);
	}

	/**
	 * Private constructor.
	 * @param	Type   Value to associate the enumeration to.
	 */
	private SwitchType(String Type) {
		// The constructor is private, so the three modes above are the only instances.
		super(Type);
	}

	/**
	 * Cached class used for the lookup.
	 */
	static Class switchTypeClass;

	/**
	 * Loads a class by name.
	 * @param	className   Class name to search.
	 * @return	Requested class.
	 */
	static Class classForName(String className) {
		// A missing class becomes NoClassDefFoundError, an unchecked Error, so valueOf needs no
		// throws clause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}

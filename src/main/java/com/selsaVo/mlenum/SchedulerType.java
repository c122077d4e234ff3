package com.selsaVo.mlenum;

/**
 * This class is the Scheduler types enumerated type. <p> For each enumerated value the Scheduler
 * type string is saved.
 */
public class SchedulerType extends StringEnumeration {
	/**
	 * Strict scheduler.
	 */
	public final static SchedulerType STRICT = new SchedulerType("STRICT");
	/**
	 * Weighted-Fair-Queuing scheduler.
	 */
	public final static SchedulerType WFQ = new SchedulerType("WFQ");

	/**
	 * Return a value matching the given string.
	 * @param	s	String to convert to enumeration representation.
	 * @return	SchedulerType enumeration; throws if the string does not match a value.
	 */
	public static SchedulerType valueOf(String s) {
		return (SchedulerType) getByValue(s, (schedulerTypeClass == null)
			? (schedulerTypeClass = classForName("com.selsaVo.mlenum.SchedulerType"))
			: schedulerTypeClass);
	}

	/**
	 * Private constructor.
	 * @param	Type   value to associate the enumeration to.
	 */
	private SchedulerType(String Type) {
		// The constructor is private, so STRICT and WFQ are the only SchedulerType instances.
		super(Type);
	}

	/**
	 * Cached class used for the lookup.
	 */
	static Class schedulerTypeClass;

	/**
	 * Loads a class by name.
	 * @param	className   Class name to search.
	 * @return	Requested class.
	 */
	static Class classForName(String className) {
		// A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers need
		// no try block for ClassNotFoundException.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

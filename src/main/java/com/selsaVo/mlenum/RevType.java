package com.selsaVo.mlenum;

/**
 * This class is the Revision Type enumerated type. <P> For each enumerated value the Revision Type
 * string is saved.
 */
public class RevType extends StringEnumeration {
	public final static RevType PENDING =
		new RevType("PENDING", "Pending for SW Upgrade Revision");
	public final static RevType RUNNING = new RevType("RUNNING", "Running SW Revision");

	/**
	 * Lookup ignores case through getByValue. The Class object is resolved on the first call and
	 * cached in revTypeClass, so later calls skip Class.forName.
	 */
	public static RevType valueOf(String s) {
		return (RevType) getByValue(s, (revTypeClass == null)
			? (revTypeClass = classForName("com.selsaVo.mlenum.RevType"))
			: revTypeClass);
	}

	private RevType(String Type, String localizedDesc) {
		super(Type, localizedDesc);
	}

	static Class revTypeClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

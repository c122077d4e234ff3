package com.selsaVo.mlenum;

/**
 * This class is the SNTP Status enumerated type. <P> For each enumerated value the status
 * string is saved.
 */
public class SNTPStatus extends StringEnumeration {
	public final static SNTPStatus SYNCED = new SNTPStatus("SYNCED");
	public final static SNTPStatus NOTSYNCED = new SNTPStatus("NOTSYNCED");
	public final static SNTPStatus ALERT = new SNTPStatus("ALERT");
	public final static SNTPStatus NA = new SNTPStatus("N/A");

	/**
	 * NA is looked up by its literal string "N/A", not by the field name. Matching ignores case,
	 * so "n/a" also works.
	 */
	public static SNTPStatus valueOf(String s) {
		return (SNTPStatus) getByValue(s, (sntpStatusClass == null)
			? (sntpStatusClass = classForName("com.selsaVo.mlenum.SNTPStatus"))
			: sntpStatusClass);
	}

	private SNTPStatus(String Type) {
		super(Type);
	}

	static Class sntpStatusClass;

	/**
	 * A missing class becomes an unchecked NoClassDefFoundError, so valueOf declares no checked
	 * exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

package com.selsaVo.mlenum;

/**
 * This class is the Setup copy operation enumerated type. <p> For each enumerated value the Setup
 * copy operation string is saved.
 */
public class SetupCopyOperation extends StringEnumeration {
	/**
	 * Copy Setup from external host to local SDU
	 */
	public final static SetupCopyOperation HOSTTOLOCAL =
		new SetupCopyOperation("HOSTTOLOCAL", "Copy Setup from external host to local SDU");
	/**
	 * Copy Setup from external host to peer SDU
	 */
	public final static SetupCopyOperation HOSTTOPEER =
		new SetupCopyOperation("HOSTTOPEER", "Copy Setup from external host to peer SDU");
	/**
	 * Save setup from local SDU to external host
	 */
	public final static SetupCopyOperation LOCALTOHOST =
		new SetupCopyOperation("LOCALTOHOST", "Save setup from local SDU to external host");
	/**
	 * Save setup from peer SDU to external host
	 */
	public final static SetupCopyOperation PEERTOHOST =
		new SetupCopyOperation("PEERTOHOST", "Save setup from peer SDU to external host");

	/**
	 * Matches the four operation codes ignoring case, so "localtohost" yields LOCALTOHOST. Any
	 * other string throws InternalSoftwareException.
	 */
	public static SetupCopyOperation valueOf(String s) {
		return (SetupCopyOperation) getByValue(s, (setupCopyOperationClass == null)
			? (setupCopyOperationClass =
			classForName("com.selsaVo.mlenum.SetupCopyOperation"))
			: setupCopyOperationClass);
	}

	private SetupCopyOperation(String Type, String localizedDesc) {
		super(Type, localizedDesc);
	}

	/**
	 * Function to return the default enum value.
	 * @return	Default value
	 */
	public static ObjectEnumerationType getDefaultValue() {
		// LOCALTOHOST is the default, which saves the local SDU setup to the external host.
		return SetupCopyOperation.LOCALTOHOST;
	}

	static Class setupCopyOperationClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so valueOf declares
	 * nothing.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

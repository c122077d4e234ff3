/*
 * Defines three fixed bridge status constants and maps a status string back to one of them by
 * passing it, with this class's Class object, to the inherited getByValue.
 */
package com.selsaVo.mlenum;

/**
 * Used in {@link BridgeStatusEvent BridgeStatusEvent}
 */
public class
BridgeStatus extends StringEnumeration {
	public static final BridgeStatus OK = new BridgeStatus("OK");
	public static final BridgeStatus VLANMODMIS = new BridgeStatus("VLANMODMIS");
	public static final BridgeStatus MGMTVIDMIS = new BridgeStatus("MGMTVIDMIS");
	
	private BridgeStatus(String value) {
		super(value);
	}
	static Class	bridgeStatusClass;
	public static BridgeStatus valueOf(String s) {
		return (BridgeStatus) getByValue(s, bridgeStatusClass==null ? (bridgeStatusClass = loadClass("com.selsaVo.mlenum.BridgeStatus")) : bridgeStatusClass);
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrown as an unchecked Error, so callers need no catch clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

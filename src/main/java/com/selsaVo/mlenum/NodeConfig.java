/*
 * Enumerates the node placements CO, RT and CPE as StringEnumeration constants that each carry a
 * value and a description. valueOf maps a value string back to its constant through a lazily
 * cached Class.
 */
package com.selsaVo.mlenum;

/**
 * Node configuration enumeration 
 */
public class NodeConfig extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** CO - central office */
	public static final NodeConfig CO = new NodeConfig("CO", "CO for Central Office");

	/** RT- remote terminal */
	public static final NodeConfig RT = new NodeConfig("RT", "RT for Remote Terminal");

	/** CPE - customer premise equipment*/
	public static final NodeConfig CPE = new NodeConfig("CPE", "CPE for Customer Premise Equipment");
	
	/**
	 * Constructor
	 */
	private NodeConfig(String value,String desc) {
		super(value,desc);

	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static NodeConfig valueOf(String value) {
		// Resolves the class on first use and reuses the cached field afterwards. valueOf("RT")
		// returns RT, and any string outside the three values raises InternalSoftwareException
		// from getByValue.
		return (NodeConfig) getByValue(value, (nodeConfigClass == null ? (nodeConfigClass = classForName("com.selsaVo.mlenum.NodeConfig")) : nodeConfigClass));
	}

	/* Java lingo */
	static Class nodeConfigClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}

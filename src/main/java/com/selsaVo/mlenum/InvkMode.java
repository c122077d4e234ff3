/*
 * Two-value enumeration, FRCD and NORM, stored as text constants and looked up from text through
 * the inherited getByValue keyed by InvkMode.class.
 */
package com.selsaVo.mlenum;

public class InvkMode extends StringEnumeration {
// frcd/norm
	public final static InvkMode FRCD  		= new InvkMode("FRCD");
	public final static InvkMode NORM  		= new InvkMode("NORM");
	
	private InvkMode(String value) {
		super(value);
	}
	
	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static InvkMode valueOf(String value) {
		return (InvkMode) getByValue(value,InvkMode.class);
	}
	
}

/*
 * Two key types, RSA and DSA, as shared string constants that can be resolved from text.
 */
package com.selsaVo.mlenum;

public class KeyType extends StringEnumeration {
	
	public static final KeyType RSA = new KeyType("RSA");
	public static final KeyType DSA = new KeyType("DSA");
	
	private KeyType(String value) {
		super(value);
	}

	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static KeyType valueOf(String value) {
		return (KeyType) getByValue(value,KeyType.class);
	}
	
	/**
	 * Default is DSA, returned as the base type, so callers must cast to KeyType to use it as one.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return DSA;
	}

}

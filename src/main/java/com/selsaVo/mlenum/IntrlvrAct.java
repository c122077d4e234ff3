/*
 * Three IntrlvrAct settings, MAX, MIN and OFF, kept as shared string constants and resolved from
 * text by valueOf through the inherited lookup.
 */
package com.selsaVo.mlenum;

public class IntrlvrAct extends StringEnumeration {
	public final static IntrlvrAct MAX = new IntrlvrAct("MAX");
	public final static IntrlvrAct MIN = new IntrlvrAct("MIN");
	public final static IntrlvrAct OFF = new IntrlvrAct("OFF");
	
	private IntrlvrAct(String value){
		super(value);
	}
	
		/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static IntrlvrAct valueOf(String value) {
		return (IntrlvrAct) getByValue(value,IntrlvrAct.class);
	}


}

/*
 * Fixed set of six HSLCalibFlt text constants, each made once through the private constructor and
 * resolved from text through valueOf.
 */
package com.selsaVo.mlenum;

public class HSLCalibFlt extends StringEnumeration {
	public final static HSLCalibFlt CUTLINE = new HSLCalibFlt("CUTLINE");
	public final static HSLCalibFlt MLPSWAP = new HSLCalibFlt("MLPSWAP");
	public final static HSLCalibFlt NOCOMM = new HSLCalibFlt("NOCOMM");
	public final static HSLCalibFlt NONQUAL = new HSLCalibFlt("NONQUAL");
	public final static HSLCalibFlt PROCERR = new HSLCalibFlt("PROCERR");
	/**
	 * SGEO here is a different object from HSLSecondaryState.SGEO despite equal text, so ==
	 * between the two is false.
	 */
	public final static HSLCalibFlt SGEO = new HSLCalibFlt("SGEO");	
		
	private HSLCalibFlt(String value){
		super(value);
	}
	
		/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static HSLCalibFlt valueOf(String value) {
		return (HSLCalibFlt) getByValue(value,HSLCalibFlt.class);
	}


}

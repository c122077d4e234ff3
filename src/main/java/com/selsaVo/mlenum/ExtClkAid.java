/*
 * Creates one external clock input AID per slot at class load and serves these shared instances by
 * one-based slot, printed with a letter.
 */
package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

public class ExtClkAid extends Aid {

	public static final int NOF_EXTCLK_150 = 1;
	public static final int NOF_EXTCLK_1500 = 2;

	private static ExtClkAid clks[] = new ExtClkAid[NOF_EXTCLK_1500];
	
	static {
					
		for(int idx=0; idx < NOF_EXTCLK_1500 ; idx++) {					
			clks[idx] = new ExtClkAid(AIDType.EXTCLK,idx+1);
			clks[idx].setPrefix(AIDPrefix.EXTCLKIN);
		}					
	} 
	
	public static ExtClkAid EXTCLK(int slot) { 		
		try {  
		// Slot 1 reads entry 0; slot 3 falls outside the array and is reported with the letter C.
		return clks[slot-1];
		}
		catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException(AIDPrefix.EXTCLKIN + "-" +
					indexToLetter(slot)+" is not a valid AID");
		}
	}
	
	public String toString() {
		return getPrefix().toString()+'-'+indexToLetter(getIndexes()[0]);		
	}

	/**
	 * 1 gives 'A' and 2 gives 'B'.
	 */
	private static char indexToLetter(int index) {
		return (char)('A' + index - 1);
	}
	
    private ExtClkAid(AIDType type,int slot) {
        super(type,slot);
    }
}

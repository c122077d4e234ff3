/*
 * Holds four controller AIDs, CC-1 to CC-4, created once at class load and served either by
 * one-based index or as the whole list.
 */
package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

/** External Controller AID class
 */
public class ExtContAid extends Aid {

	public static final int NUM_OF_EXT_CONT = 4;

	private static ExtContAid CCs[] = new ExtContAid[NUM_OF_EXT_CONT];
	private int slot;

	static {
		for(int idx = 1; idx <= NUM_OF_EXT_CONT; idx++) {					
			CCs[idx-1] = new ExtContAid(idx);
			CCs[idx-1].setPrefix(AIDPrefix.CC);
		}					
	} 
	
	public static ExtContAid CC(int idx){ 		
		try {  
		// Index 1 reads entry 0; 0 or 5 falls outside the array and becomes
		// InternalSoftwareException.
		return CCs[idx - 1];
		}
		catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("CC-" +idx +" is not a valid AID");
		}
	}
	public static Aid[] getAIDList(){
		return CCs;
	}
    private ExtContAid(int idx) {
        super(AIDType.CONT,idx);
    }
}

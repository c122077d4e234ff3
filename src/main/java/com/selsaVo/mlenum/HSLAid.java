/*
 * Pre-builds the AIDs HSL-1 to HSL-100 at class load and returns them by one-based index.
 */
package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

public class HSLAid extends Aid {

	public static final int NOF_HSL = 100;

	private static HSLAid HSLs[] = new HSLAid[NOF_HSL];

	static {
					
		for(int idx=0; idx < NOF_HSL ; idx++) {					
			HSLs[idx] = new HSLAid(AIDType.HSL,idx+1);
			HSLs[idx].setPrefix(AIDPrefix.HSL);
		}					
	} 
	
	public static HSLAid HSL(int index){ 		
		try {  
		// Index 1 reads entry 0 and 100 reads entry 99; 0 or 101 throws InternalSoftwareException.
		return HSLs[index - 1];
		}
		catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("HSL-" +index +" is not a valid AID");
		}
	}
	
    private HSLAid(AIDType type,int index) {
        super(type,index);
    }
}

package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

/**
 * AID environment
 */
public class EnvAlmAid extends Aid {

	/**
	 * The number of external alarms that can be driven by the ml100. Currently 4 external 
	 * alarms are supported.
	 */
	public static final int NUM_OF_EXT_ALM_CO = 4;

	/**
	 * The number of external alarms that can be driven by the cpe. 
	 */
	public static final int NUM_OF_EXT_ALM_CPE = 100; 
	
	/**
	 * The number of all external alarms that can be driven by the ml100. 
	 */
	public static final int NUM_OF_EXT_ALM = NUM_OF_EXT_ALM_CO + NUM_OF_EXT_ALM_CPE; 

	/**
	 * AllECs holds the same objects as ECs and ECCPEs, in order EC 1..4 then ECCPE 1..100, for 104
	 * entries.
	 */
	private static EnvAlmAid [] ECs = new EnvAlmAid [NUM_OF_EXT_ALM_CO];

	private static EnvAlmAid [] ECCPEs = new EnvAlmAid [NUM_OF_EXT_ALM_CPE]; 

	private static EnvAlmAid[] AllECs = new EnvAlmAid[NUM_OF_EXT_ALM]; 
	
	private int slot;

	static {
		int iEnvAlm = 0;
		for (int i = 0; i < NUM_OF_EXT_ALM_CO; i++) { 
			ECs[i] = new EnvAlmAid(i+1);	
			ECs[i].setPrefix(AIDPrefix.EC);
			AllECs[iEnvAlm++] = ECs[i];
		}
		for (int i = 0; i < NUM_OF_EXT_ALM_CPE; i++) { 
			// ECCPE AIDs get a second index that is always 1. For example, ECCPE 7 is built with
			// (7, 1).
			ECCPEs[i] = new EnvAlmAid(i+1,1);
			ECCPEs[i].setPrefix(AIDPrefix.ECCPE);
			AllECs[iEnvAlm++] = ECCPEs[i];
		}
	}

	/**
	 * Get the EC AID. Currently 4 ECs are supported.
	 * @return The EC AID object
	 * @param idx the EC index (1 .. NuM_OF_EXT_ALM_CO)
	 */

	public static EnvAlmAid EC(int idx) {
		try {
			// idx is 1-based. A value of 0 or above NUM_OF_EXT_ALM_CO becomes an
			// InternalSoftwareException.
			return ECs[idx-1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("EC-" + idx + " is not a valid AID"); 
		}
	}
	/**
	 * Get the ECCPE AID. Currently 100 CPE ECs are supported.
	 * @return The ECCPE AID object
	 * @param idx the EC index (1 .. NuM_OF_EXT_ALM_CPE )
	 */

	public static EnvAlmAid ECCPE(int idx) {
		try {
			return ECCPEs[idx-1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("ECCPE-" + idx + " is not a valid AID"); 
		}
	}

	/**
	 * Get an array of AIDs for environment alarm conditions.
	 * 
	 * @return An array of all ENV AID objects (EC and ECCPE)
	 */
	public static Aid[] getAIDList() {
		// Returns the shared array itself, so a write into it changes the list for every caller.
		return AllECs;
	}

	private EnvAlmAid(int idx) {
		super(AIDType.ENV, idx);
	}
	
	private EnvAlmAid(int idx,int idx0) {
		super(AIDType.ENV, idx,idx0);
	}
}

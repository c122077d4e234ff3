package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

/**
 * AID : Equipment
 */
public class EQPTAid extends Aid {

	/**Number of MLU in a sub-sys (currently 4)*/
	public static final int NOF_MLU		= 4;
	/**Number of SDU in a sub-sys*/
	public static final int NOF_SDU		= 2;
	/**Number of CPE in a sub-sys (currently 100)*/
	public static final int NOF_CPE		= 100;
	
	/**Number of CPE in a sub-sys for 50 bas type */
	public static final int NOF_CPE_50 		= 1;
	/**Number of CPE in a sub-sys for 130 bas type*/
	public static final int NOF_CPE_130		= 16;
	
	/**Number of SFP ports in a SDU (currently 2)*/
	public static final int NOF_SFP		= 2;
	
	/**
	 * Each AID is built once during class initialization, and the getters always return that same
	 * instance.
	 */
	private static EQPTAid BPL = new EQPTAid(AIDType.EQPT);
		static { BPL.setPrefix(AIDPrefix.BPL); }
	
	private static EQPTAid FCM = new EQPTAid(AIDType.EQPT);
		static { FCM.setPrefix(AIDPrefix.FCM); }

	/**
	 * Indexed [SDU slot - 1][SFP port - 1]. It is filled by the static block below, which runs
	 * after these field initializers because static code runs in textual order.
	 */
	private static EQPTAid[][] SFPs = new EQPTAid[NOF_SDU][NOF_SFP];
		
	private static EQPTAid[] MLUs = new EQPTAid[NOF_MLU];
	
	private static EQPTAid PFM = new EQPTAid(AIDType.EQPT);
		static { PFM.setPrefix(AIDPrefix.PFM); }
	
	private static EQPTAid RLM = new EQPTAid(AIDType.EQPT);
		static { RLM.setPrefix(AIDPrefix.RLM); }
	
	private static EQPTAid SCM = new EQPTAid(AIDType.EQPT);
		static { SCM.setPrefix(AIDPrefix.SCM); }
	
	private static EQPTAid ML50 = new EQPTAid(AIDType.EQPT);
		static { ML50.setPrefix(AIDPrefix.ML50); }
	
	private static EQPTAid[] SDUs = new EQPTAid[NOF_SDU];
	
	private static EQPTAid[] CPEs = new EQPTAid[NOF_CPE];

	static {
		for (int i = 0; i < NOF_MLU; i++) { 
			// Stored 0-based but numbered 1-based: MLUs[0] is MLU 1.
			MLUs[i] = new EQPTAid(AIDType.EQPT, i+1);
			MLUs[i].setPrefix(AIDPrefix.MLU); 
		}
		for (int i = 0; i < NOF_SDU; i++) { 
			SDUs[i] = new EQPTAid(AIDType.EQPT, i+1);
			SDUs[i].setPrefix(AIDPrefix.SDU); 
		}
		for (int i = 0; i < NOF_CPE; i++) { 
			CPEs[i] = new EQPTAid(AIDType.EQPT, i+1);
			CPEs[i].setPrefix(AIDPrefix.CPE); 
		}
		for (int iSDU = 0; iSDU < NOF_SDU; iSDU++) { 
			for (int iSFP = 0; iSFP < NOF_SFP; iSFP++) { 
				// SFP AIDs carry two indexes. For example, SFPs[1][0] is SDU slot 2, SFP port 1.
				SFPs[iSDU][iSFP] = new EQPTAid(AIDType.EQPT, iSDU+1, iSFP+1);
				SFPs[iSDU][iSFP].setPrefix(AIDPrefix.SFP); 
			}
		}
	}

	/**
	 * Get the BPL AID object
	 * @return The EQPT-BPL AID object
	 */
	public static EQPTAid BPL() {
		return BPL;
	}

	/**
	 * Get the FCM AID object
	 * @return The EQPT-FCM AID object
	 */
	public static EQPTAid FCM() {
		return FCM;
	}

	/**
	 * Get the SFP AID object
	 * @return The EQPT-SFP-slot-port AID object
	 * @param slot the sfp slot (1,2)
	 * @param port the sfp port (1,2)
	 */
	public static EQPTAid SFP(int slot, int port) {
		// Unlike MLU, SDU and CPE, an out-of-range slot or port here throws
		// ArrayIndexOutOfBoundsException itself, not InternalSoftwareException.
		return SFPs[slot-1][port-1];
	}

	/**
	 * Get the MLU AID object
	 * @return The EQPT-MLU-slot AID object
	 * @param slot the mlu slot (1..4)
	 */
	public static EQPTAid MLU(int slot) {
		// A slot of 0, a negative slot or one above NOF_MLU becomes an InternalSoftwareException
		// naming the AID.
		try {
		return MLUs[slot-1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("MLU-" + slot + " is not a valid AID"); 
		}
	}

	/**
	 * Get the PFM AID object
	 * @return The EQPT-PFM AID object
	 */
	public static EQPTAid PFM() {
		return PFM;
	}
	
	/**
	 * Get the RLM AID object
	 * @return The EQPT-RLM AID object
	 */
	public static EQPTAid RLM() {
		return RLM;
	}
	
	/**
	 * Get the SCM AID object
	 * @return The EQPT-SCM AID object
	 */
	public static EQPTAid SCM() {
		return SCM;
	}

	/**
	 * Get the ML50 AID object
	 * @return The EQPT-ML50 AID object
	 */
	public static EQPTAid ML50() {
		return ML50;
	}

	/**
	 * Get the SDU AID object
	 * @return The EQPT-SDU-slot AID object
	 * @param slot the sdu slot (1,2)
	 */
	public static EQPTAid SDU(int slot) {
		try {
		return SDUs[slot-1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("SDU-" + slot + " is not a valid AID"); 
		}
	}

	/**
	 * Get the CPE AID object
	 * @return The EQPT-CPE-slot AID object
	 * @param slot the cpe slot (1..100)
	 */
	public static EQPTAid CPE(int slot) {
		try {
		// Accepts 1..NOF_CPE (100). NOF_CPE_50 and NOF_CPE_130 do not narrow this range.
		return CPEs[slot-1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("CPE-" + slot + " is not a valid AID"); 
		}
	}

	/**
	 * Private constructors mean the only instances are the ones built above.
	 */
	private EQPTAid(AIDType type) {
		super(type);
	}
	
	private EQPTAid(AIDType type, int index1) {
		super(type, index1);
	}

	private EQPTAid(AIDType type, int index1, int index2) {
		super(type, index1, index2);
	}

}

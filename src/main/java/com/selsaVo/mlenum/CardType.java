package com.selsaVo.mlenum;

/**
 Represents the type of a card. see description in {@link com.selsaVo.mlenum.CardId CardId}.
 */
public class
CardType extends StringEnumeration {
	public static final CardType BPL_100			= new CardType("BPL-100");
	public static final CardType CHS100				= new CardType("CHS-100");
	public static final CardType CHS100E		 	= new CardType("CHS-100E");
	public static final CardType CHS1000	 		= new CardType("CHS-1000");		// (LARA-4)
	public static final CardType CHS1000_19 		= new CardType("CHS-1000/19");
	public static final CardType CHS1000_23 		= new CardType("CHS-1000/23");
	public static final CardType CHS100E1	 		= new CardType("CHS-100E1");
	public static final CardType CHS100_B			= new CardType("CHS-100-B");	// (LARA-2)
	public static final CardType CHS100_C			= new CardType("CHS-100-C");	// reported by the CHS-100 installed on LARA-M2
	public static final CardType BPL_1500	 		= new CardType("BPL-1500");
	public static final CardType CHS1500			= new CardType("CHS-1500");		// (LARA-E)
	public static final CardType CHS300				= new CardType("CHS-300");		// (LARA-E)
	public static final CardType MLU_16N 			= new CardType("MLU-16N");
	public static final CardType MLU_8N 			= new CardType("MLU-8N");
	public static final CardType MLU_4N 			= new CardType("MLU-4N");
	public static final CardType MLU_16C 			= new CardType("MLU-16C");		// CTC Communication Trunk Concentrator
	public static final CardType MLU_8C 			= new CardType("MLU-8C");
	public static final CardType MLU_4C 			= new CardType("MLU-4C");
	public static final CardType MLU_12 			= new CardType("MLU-12");
	public static final CardType SDU_100L			= new CardType("SDU-100L"); 	// Also SDU-100 class
	public static final CardType SDU_100E			= new CardType("SDU-100E");		// Also SDU-100 class
	public static final CardType SDU_100			= new CardType("SDU-100");		// Also SDU-100 class
	public static final CardType SDU_50			 	= new CardType("SDU-50");
	public static final CardType SDU_50E 			= new CardType("SDU-50E");
	public static final CardType SDU_50E1 			= new CardType("SDU-50E1");
	public static final CardType SDU_52 			= new CardType("SDU-52");		// Also SDU-50E class
	public static final CardType SDU_51 			= new CardType("SDU-51");
	public static final CardType ML_51 		 		= new CardType("ML-51");
	public static final CardType ML_52		 		= new CardType("ML-52");
	public static final CardType ML_52N 	 		= new CardType("ML-52N");
	public static final CardType ML_54N 	 		= new CardType("ML-54N");
	public static final CardType ML_58N 	 		= new CardType("ML-58N");
	public static final CardType ML_54C 	 		= new CardType("ML-54C");
	public static final CardType ML_58C 	 		= new CardType("ML-58C");
    
	// P/Ns with no PID equivalent
	public static final CardType MLU				= new CardType("MLU");			// P/N: 11080-014 & -015 (REV. A03,A11) (LARA-3).
																					// Note: this type will not be reported by the card, but by default role.
	public static final CardType SDU				= new CardType("SDU");			// P/N: 91148-001. (LARA-3).
																					// Note: this type will not be reported by the card, but by default role.
	public static final CardType SDU_318			= new CardType("SDU-318");		// CP/N: 11024-003 (LARA-3) no PID, up to REV. A08
																					// The PID viewed by LARA-3 cards for this card is 0156.
	public static final CardType SDU_318A			= new CardType("SDU-318A");		// CP/N: 11024-006 (LARA-3) no PID, after REV. A10
	public static final CardType SDU_318G			= new CardType("SDU-318G");		// CP/N: 11024-016 (LARA-E v0) no PID, PCP-23 Gen. 42245-009
	public static final CardType SDU_340			= new CardType("SDU-340"); 		// CP/N: 11003-303 no PID (LARA-4)
	public static final CardType SDU_340G			= new CardType("SDU-340G"); 	// CP/N: 11024-020 no PID, PCP-24 Gen. 42245-010 (LARA-E)
	public static final CardType SDU_320 			= new CardType("SDU-320"); 		// CP/N: 11024-021 no PID, PCP-37 Gen. 42245-011H, PCP-42 Gen. 42245-007E (LARA-E)
	public static final CardType SDU_320G 			= new CardType("SDU-320G"); 	// CP/N: 11024-025 no PID, PCP-38 Gen. 42245-012 (LARA-E)
    
	// P/Ns with PIDs           
	public static final CardType SCM			    = new CardType("SCM");
	public static final CardType SCM_50				= new CardType("SCM-50");
	public static final CardType RLM			    = new CardType("RLM");
	public static final CardType RLM_16RP		    = new CardType("RLM-16RP");
	public static final CardType RLM_16			    = new CardType("RLM-16");
	public static final CardType BPL			    = new CardType("BPL");
	public static final CardType CHS			    = new CardType("CHS");
	public static final CardType PFM				= new CardType("PFM");
	public static final CardType AC_PFM				= new CardType("AC-PFM");
	public static final CardType DC_PFM				= new CardType("DC-PFM");
	public static final CardType FCM			    = new CardType("FCM");
	public static final CardType FCM_100			= new CardType("FCM-100");
	public static final CardType FCM_300			= new CardType("FCM-300");
	public static final CardType FCM_1000	        = new CardType("FCM-1000");
	public static final CardType FCM_1000_19 		= new CardType("FCM-1000/19");
	public static final CardType FCM_1000_23 		= new CardType("FCM-1000/23");
	public static final CardType SMFLX			    = new CardType("SMFLX");
	public static final CardType MMFSX			    = new CardType("MMFSX");
	/**
	 * Java identifiers cannot start with a digit, so these constants get a leading underscore
	 * while their values keep the plain name.
	 */
	public static final CardType _1000BT			= new CardType("1000BT");
	public static final CardType _1000BLX			= new CardType("1000BLX");
	public static final CardType _1000BSX			= new CardType("1000BSX");
	public static final CardType _100BFX_S			= new CardType("100BFX-S");
	public static final CardType _100BFX_M			= new CardType("100BFX-M");
	public static final CardType _1000T			    = new CardType("1000T");
	public static final CardType MIRIC_E3 			= new CardType("MIRIC-E3");
	public static final CardType MIRIC_T3 			= new CardType("MIRIC-T3");

    private CardType(String value) {
    	super(value);
    }

    /**
     * Check if the card is a Communication Trunk Concentrator (CTC)
     * @param type card type
     * @return true if card is CTC
     */
    public static boolean
    isCTCMLU(CardType type) {
        // Identity comparison is enough because the private constructor allows no instances beyond
        // these constants. A null argument simply yields false.
        return (type == MLU_16C || type == MLU_8C || type == MLU_4C);
    }

    /**
     * Check if the card is a Communication Trunk unit in a (CTC)
     * @param type card type
     * @return true if card is MLU unit in a (CTC)
     */
    public static boolean
    isCTCCPE(CardType type) {
        // Only the C-suffixed ML units count as CTC units; ML-54N and ML-58N do not.
        return (type == ML_54C || type == ML_58C);
    }
    
	static Class cardTypeClass;
	public static CardType valueOf(String s) {
		// The class object is loaded by name on first use and cached; the literal must track the
		// class's real package and name.
		return (CardType) getByValue(s, cardTypeClass==null ? (cardTypeClass = loadClass("com.selsaVo.mlenum.CardType")) : cardTypeClass);
	}
    /**
     * Int value can be retrieve only if the enumeration type is 
     * a combination of integer and characters like: ML-52N
     * The returning value is the first sequence of digits found
     * in the string.
     * @return the integer value of the string. -1 if no integer value
     * is found.
     */
    public int intValue() {
        // Examples: "ML-52N" gives 52, "CHS-1000/19" gives 1000 (stops at '/'), "SDU-50E1" gives
        // 50 (only the first run counts), "1000BT" gives 1000, "MLU" gives -1.
        String s = toString();
        StringBuffer b = new StringBuffer();
        // Leading non-digits are skipped. After the first digit has been seen, the next non-digit
        // ends the scan.
        boolean digitSequence = false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digitSequence = true;
                b.append(s.charAt(i));
            } else if(digitSequence) break;
        }
        // An empty buffer returns -1 rather than calling parseInt, which would throw on "". A run
        // of digits beyond int range would throw NumberFormatException, but no constant here has
        // one.
        return (b.length() > 0)? Integer.parseInt(b.toString()) : -1;
    }

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrown as an Error so the callers of loadClass need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

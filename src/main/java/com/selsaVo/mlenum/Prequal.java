package com.selsaVo.mlenum;

/**
 * Prequal enumeration. Represents prequalification status.
 * 
 */
public class Prequal extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** No prequalification done */
	public static final Prequal NOPREQ = new Prequal("NOPREQ", "No prequalification done");

	/** Executing Prequalification */
	public static final Prequal PREQEXEC = new Prequal("PREQEXEC", "Executing Prequalification");

	/** Prequalification failed - high attenuation */
	public static final Prequal PREQFLTATTHIGH = new Prequal("PREQFLTATTHIGH", "Prequalification failed - high attenuation");

	/** Prequalification failed - SNR differences */
	public static final Prequal PREQFLTSNRDIF = new Prequal("PREQFLTSNRDIF", "Prequalification failed - SNR differences");

	/** Prequalification failed - low SNR */
	public static final Prequal PREQFLTSNRLOW = new Prequal("PREQFLTSNRLOW", "Prequalification failed - low SNR");

	/** Prequalification failed - no synchronization */
	public static final Prequal PREQFLTSYNC = new Prequal("PREQFLTSYNC", "Prequalification failed - no synchronization");

	/** Prequalification succeded */
	public static final Prequal PREQOK = new Prequal("PREQOK", "Prequalification succeded");

	/**
	 * Constructor
	 */
	private Prequal(String value,String desc) {
		super(value,desc);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static Prequal valueOf(String value) {
		// Accepts the code, such as "PREQOK", never the description. The four PREQFLT codes each
		// stand for a different failure, so callers must not treat them as one value.
		return (Prequal) getByValue(value, (prequalClass == null ? (prequalClass = classForName("com.selsaVo.mlenum.Prequal")) : prequalClass));
	}

	/* Java lingo */
	static Class prequalClass;

	/**
	 * Rethrows as an unchecked error so valueOf need not declare ClassNotFoundException.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

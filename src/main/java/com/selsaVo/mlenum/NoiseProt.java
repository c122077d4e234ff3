/*
 * Enumerates three noise protection levels whose stored values are LOW, MEDIUM and HIGH, while the
 * constants are named ENHANCED, NORMAL and MAX. valueOf maps a stored value to its constant, and
 * getDefaultValue supplies NORMAL.
 */
package com.selsaVo.mlenum;

/**
 * Noise protection Enumeration.
 */
public class NoiseProt  extends StringEnumeration{

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	/** Low */
	public static final NoiseProt ENHANCED = new NoiseProt("LOW", "Enhanced Noise Protection level");

	/** Medium */
	public static final NoiseProt NORMAL = new NoiseProt("MEDIUM", "Normal Noise Protection level");

	/** High */
	public static final NoiseProt MAX = new NoiseProt("HIGH", "Maximum Noise Protection level");

	/**
	 * Constructor
	 */
	private NoiseProt(String value,String desc) {
		super(value,desc);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static NoiseProt valueOf(String value) {
		// Matches on the stored value, not the field name, so valueOf("MEDIUM") returns NORMAL
		// while valueOf("NORMAL") raises InternalSoftwareException.
		return (NoiseProt) getByValue(value, (noiseProtClass == null ? (noiseProtClass = classForName("com.selsaVo.mlenum.NoiseProt")) : noiseProtClass));
	}
	
	/**
	 * Override to provide default values 
	 */
	public static ObjectEnumerationType getDefaultValue() {
		// Being static, this hides rather than overrides the ObjectEnumerationType version, so the
		// caller must name NoiseProt; a call made through ObjectEnumerationType still returns
		// null.
		return NORMAL;
	}

	/* Java lingo */
	static Class noiseProtClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Lists spectral mode values and leaves twenty more slots for later modes. valueOf finds a mode by
 * case-insensitive text, getDefaultValue resolves "NA1" through that same lookup, and isEqual
 * compares a mode's own value with plain text.
 */
package com.selsaVo.mlenum;

/**
 * This class is the Spectral Mode enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class SpectralMode
		extends com.selsaVo.mlenum.StringEnumeration
{
	public static SpectralMode NA1  = new SpectralMode("NA1");
	public static SpectralMode NA2  = new SpectralMode("NA2");
	public static SpectralMode EU1  = new SpectralMode("EU1");
	public static SpectralMode EU2  = new SpectralMode("EU2");
	public static SpectralMode EU3  = new SpectralMode("EU3");
	public static SpectralMode EU4  = new SpectralMode("EU4");
	/**
	 * Its value is "EU5", so valueOf("EU5") or valueOf("eu5") reaches this constant, not the text
	 * "ANFP".
	 */
	public static SpectralMode ANFP = new SpectralMode("EU5");
	public static SpectralMode EU6  = new SpectralMode("EU6");
	/**
	 * TBD1 through TBD20 have no initializer, so they read null until some code assigns them.
	 */
	public static SpectralMode TBD1;
	public static SpectralMode TBD2;
	public static SpectralMode TBD3;
	public static SpectralMode TBD4;
	public static SpectralMode TBD5;
	public static SpectralMode TBD6;
	public static SpectralMode TBD7;
	public static SpectralMode TBD8;
	public static SpectralMode TBD9;
	public static SpectralMode TBD10;
	public static SpectralMode TBD11;
	public static SpectralMode TBD12;
	public static SpectralMode TBD13;
	public static SpectralMode TBD14;
	public static SpectralMode TBD15;
	public static SpectralMode TBD16;
	public static SpectralMode TBD17;
	public static SpectralMode TBD18;
	public static SpectralMode TBD19;
	public static SpectralMode TBD20;

	public static SpectralMode valueOf(String s)
	{
		return (SpectralMode) getByValue(s, (spectralModeClass == null)
									 ? (spectralModeClass = classForName("com.selsaVo.mlenum.SpectralMode"))
									 : spectralModeClass);
	}

	public SpectralMode(String Type)
	{
		super(Type);
	}

	/**
	 * Passes an empty description and str as the GUI string to the three-argument superclass
	 * constructor.
	 */
	public SpectralMode(String Type, String str)
	{
		super(Type, "", str);
	}

	/**
		Function to return the default enum.
		@return	Default value
	*/
	public static ObjectEnumerationType getDefaultValue()
	{
		// Goes through the lookup, so this throws InternalSoftwareException if no registered value
		// matches "NA1".
		return SpectralMode.valueOf("NA1");
	}

	//// RFU ////
	public static int getFutureSmodesCount()
	{
		// Equals the count of TBD fields declared above.
		return 20;
	}

	public boolean isEqual(String str)
	{
		// A null str gives false, as equalsIgnoreCase does.
		return ((String)getValue()).equalsIgnoreCase(str);
	}

	static Class spectralModeClass;
	static Class classForName(String className)
	{
		try { return Class.forName(className); }
		catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
}

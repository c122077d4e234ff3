/*
 * Defines the MLPProperty constants, each tying a TL1Position in the command and/or response to
 * the Java Class its value is expected to have. Most are response-only keyword fields in block 1;
 * MAXRATE, LOWSNRMTH and HIATTNTH also have a command position in block 6. Value classes are
 * resolved once per type through classForName and kept in the static cache fields. The constants
 * fill those caches in declaration order during static initialization.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This Property class contains all the properties related to MLP
 * <P> All properties will be initiated in each property constructor as following:
 * <OL>
 * 	<LI>Set the Property in the MLPProperty class.
 * 	<LI>Initiate the property with a new TL1Position and a Class instance resolved by its name
 * 	<LI>The TL1Position constructor will get the Block Number and the Index of the place that this property is defined in the command/response.
 * </OL>
 *
 */
public class MLPProperty extends Property
{
	/**
	 * Form with both a command position and a response position.
	 */
	private MLPProperty(TL1Position cmdPos, TL1Position rspPos, Class clss)
	{
		super(cmdPos, rspPos, clss);
	}
	
	/**
	 * Single-position form, used by the response-only constants.
	 */
	private MLPProperty(TL1Position rspPos, Class clss)
	{
		super(rspPos, clss);
	}

	public static final MLPProperty MAXRATE			= new MLPProperty(new TL1Position(6, "MAXRATE"), new TL1Position(1, "MAXRATE"), MLPProperty.maxRateClass == null ? (MLPProperty.maxRateClass = classForName("com.selsaVo.mlenum.MaxRate")) : MLPProperty.maxRateClass );
	/**
	 * Reads MLPProperty.integerClass through the qualified name because an unqualified read of a
	 * field declared below would be an illegal forward reference. This first Integer constant
	 * resolves java.lang.Integer, and the later ones reuse it.
	 */
	public static final MLPProperty CALIBRATE		= new MLPProperty(new TL1Position(1, "CALIBRATE"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty INITCALIBRATE	= new MLPProperty(new TL1Position(1, "INITCALIBRATE"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty CURRATE			= new MLPProperty(new TL1Position(1, "CURRATE"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty QUAL			= new MLPProperty(new TL1Position(1, "QUAL"), MLPProperty.qualClass == null ? (MLPProperty.qualClass = classForName("com.selsaVo.mlenum.Qual")) : MLPProperty.qualClass );
	public static final MLPProperty PEERMLP			= new MLPProperty(new TL1Position(1, "PEERMLP"), MLPProperty.mlpAidClass == null ? (MLPProperty.mlpAidClass = classForName("com.selsaVo.mlenum.MLPAid")) : MLPProperty.mlpAidClass );
	public static final MLPProperty SNR				= new MLPProperty(new TL1Position(1, "SNR"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty REMOTESNR		= new MLPProperty(new TL1Position(1, "REMOTESNR"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	/**
	 * Thresholds with a command position in block 6 and a response position in block 1 under the
	 * same keyword.
	 */
	public static final MLPProperty LOWSNRMTH		= new MLPProperty(new TL1Position(6, "LOWSNRMTH"), new TL1Position(1,"LOWSNRMTH"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty HIATTNTH		= new MLPProperty(new TL1Position(6, "HIATTNTH"), new TL1Position(1,"HIATTNTH"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty ATTN			= new MLPProperty(new TL1Position(1, "ATTN"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );
	public static final MLPProperty PEERATTN		= new MLPProperty(new TL1Position(1, "PEERATTN"), MLPProperty.integerClass == null ? (MLPProperty.integerClass = classForName("java.lang.Integer")) : MLPProperty.integerClass );


    /**
     * Lazily filled caches. Leaving them without initializers keeps the values stored by the
     * constants above from being overwritten when class initialization reaches these lines.
     */
    static Class mlpAidClass;
    static Class maxRateClass;
    static Class qualClass;
    static Class integerClass;

	/**
	 * Looks up the class with Class.forName and turns ClassNotFoundException into the unchecked
	 * NoClassDefFoundError, so it can be called from static field initializers, which cannot throw
	 * checked exceptions.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

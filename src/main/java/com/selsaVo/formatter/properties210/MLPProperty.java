/*
 * Defines the MLPProperty constants, each tying a TL1Position to the Java type of its value. CKTID
 * is the only one with a command position and forced quoting. Types are loaded by name once,
 * cached in the static fields during class initialization and shared by later constants. The
 * private constructors keep these constants as the only instances.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

//---------------------------------------------------------------
//					Property Class
//---------------------------------------------------------------

/**
* This class describes the properties of the MLP operations.
* An instance of this class describes a single MLP property, like circuit id,
* current rate, etc.
*/
public class MLPProperty extends Property
    {
// cached property type classes
	static Class mlpAidClass;
	/**
	 * Filled by MODULATION only.
	 */
	static Class modulationClass;
	/**
	 * Filled by QUAL only.
	 */
	static Class qualClass;
	/**
	 * Loaded by CALIBRATE and reused by INITCALIBRATE, CURRATE, SNRM and PEERSNRM.
	 */
	static Class integerClass;
	/**
	 * Loaded by CKTID, which is declared first, and reused by EXCTMLPS.
	 */
	static Class stringClass;

// properties implemented by this class:
	public static final MLPProperty CKTID       = new MLPProperty(new TL1Position(6 ,"CKTID"),new TL1Position(1 ,"CKTID"),(stringClass ==null) ? (stringClass =loadClass("java.lang.String")): stringClass,true);

	/**
	 * From CALIBRATE on, every constant has a single position and no forced quoting.
	 */
	public static final MLPProperty CALIBRATE   = new MLPProperty(new TL1Position(1, "CALIBRATE"),       (integerClass  ==null)?(integerClass=loadClass("java.lang.Integer"))   :integerClass);
	public static final MLPProperty INITCALIBRATE=new MLPProperty(new TL1Position(1, "INITCALIBRATE"),  (integerClass  ==null)?(integerClass=loadClass("java.lang.Integer"))   :integerClass);
	public static final MLPProperty CURRATE     = new MLPProperty(new TL1Position(1, "CURRATE"),         (integerClass  ==null)?(integerClass=loadClass("java.lang.Integer"))   :integerClass);
	public static final MLPProperty QUAL        = new MLPProperty(new TL1Position(1, "QUAL"),            (qualClass     ==null)?(qualClass    =loadClass("com.selsaVo.mlenum.Qual"))       :qualClass);
	public static final MLPProperty PEERMLP     = new MLPProperty(new TL1Position(1, "PEERMLP"),         (mlpAidClass   ==null)?(mlpAidClass  =loadClass("com.selsaVo.mlenum.MLPAid"))     :mlpAidClass);
	public static final MLPProperty SNRM        = new MLPProperty(new TL1Position(1, "SNRM"),            (integerClass  ==null)?(integerClass  =loadClass("java.lang.Integer") ) :integerClass);
	public static final MLPProperty PEERSNRM    = new MLPProperty(new TL1Position(1, "PEERSNRM"),        (integerClass   ==null)?(integerClass  =loadClass("java.lang.Integer") ):integerClass);
	/**
	 * The TL1 keyword is MOD, not the field name MODULATION.
	 */
	public static final MLPProperty MODULATION  = new MLPProperty(new TL1Position(1, "MOD"),             (modulationClass ==null)?(modulationClass =loadClass("com.selsaVo.mlenum.Modulation")):modulationClass);
	public static final MLPProperty EXCTMLPS    = new MLPProperty(new TL1Position(1, "EXCTMLPS"),        (stringClass ==null)?(stringClass  =loadClass("java.lang.String") ) 	 :stringClass);

// constructor overrides quoting generated according to this property's type
	private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean forcedQuoting)
		{
		// Called only for CKTID, with forcedQuoting true.
		super(commandPos, responsePos, type, forcedQuoting);
		}

// second constructor generates normal quoting according to this property's type
	private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type)
		{
		super(commandPos, responsePos, type);
		}

	/**
	 * Every constant except CKTID uses this constructor, giving one position and its type.
	 */
	private MLPProperty(TL1Position responsePos, Class type)
		{
		super(responsePos, type);
		}
/**
 * Load a class or die trying.
 */
	static Class loadClass(String classPath)
	{
		// An unknown class name becomes a NoClassDefFoundError, so it stops MLPProperty from
		// initializing instead of leaving a constant with a null type.
		try { return Class.forName(classPath); }
        catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());
        }
    }
 }

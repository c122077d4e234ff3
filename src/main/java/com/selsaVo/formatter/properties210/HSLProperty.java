/*
 * Defines a fixed set of HSLProperty constants. Each one binds a TL1Position keyword to the Java
 * type its value takes, for use through the Property base class. Both constructors are private, so
 * the constants declared here are the only instances. The static Class fields act as a cache
 * filled during class initialization: a constant's initializer loads a type by name through
 * loadClass the first time that type is needed, and reuses the stored Class after that. The
 * constants are built in declaration order, so failing to load any named type stops the whole
 * class from initializing.
 */
package com.selsaVo.formatter.properties210;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

//---------------------------------------------------------------
//					Property Class
//---------------------------------------------------------------

/**
* This class describes the properties of the HSL operations.
* An instance of this class describes a single HSL property, like BW-Target,
* lines requested, etc.
*/
public class HSLProperty extends Property
	{
// cached property type classes
	static Class boolYNClass;
    /**
     * Each cache field starts as null and is set by the first constant whose initializer needs
     * that type; intrlvrActClass is filled by INTERL and no other constant in this class reads it.
     */
    static Class intrlvrActClass;
    /**
     * Filled by INIT_EWLU and then reused by EWLU through the non-null branch of its conditional.
     */
    static Class lengthUnitClass;
    /**
     * Filled by INIT_MLPRATE; MLPRATE later finds it set and skips the load.
     */
    static Class maxRateClass;
    /**
     * Filled by INIT_SMODE and reused by SMODE.
     */
    static Class spectralModeClass;
	/**
	 * Shared by most constants here; only INIT_BWTARGET takes the loading branch, and every later
	 * Integer-typed constant reads the stored value.
	 */
	static Class integerClass;
	/**
	 * First filled by CALIBPROG, then reused by CALIBDATE, CALIBTIME, PEERREV and REPT_SST.
	 */
	static Class stringClass;

// TL1 properties implemented by this class:
// INITIALIZATION PARAMETERS
	public static final HSLProperty INIT_BWTARGET 	= new HSLProperty(new TL1Position(6 ,"BWTARGET"), 	null, (integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer")) 	:integerClass		);
	public static final HSLProperty INIT_LINESREQ 	= new HSLProperty(new TL1Position(6 ,"LINESREQ"), 	null, (integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty INIT_LINESPROTREQ= new HSLProperty(new TL1Position(6 ,"LINESPROTREQ"),null, (integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer")) 	:integerClass		);
	public static final HSLProperty INIT_BWPROTREQ	= new HSLProperty(new TL1Position(6 ,"BWPROTREQ"),	null, (integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer")) 	:integerClass		);
	public static final HSLProperty INIT_SNRMREQ 	= new HSLProperty(new TL1Position(6 ,"SNRMREQ"), 	null, (integerClass 	==null) ?(integerClass	=loadClass("java.lang.Integer"))	:integerClass		);
	/**
	 * First BoolYN user, so it loads the class; SEALCUR and FIXRATE later reuse the cached value.
	 */
	public static final HSLProperty INIT_FIXRATE 	= new HSLProperty(new TL1Position(6 ,"FIXRATE"), 	null, (boolYNClass		==null) ?(boolYNClass	=loadClass("com.selsaVo.mlenum.BoolYN"))	:boolYNClass		);
	public static final HSLProperty INIT_MLPRATE 	= new HSLProperty(new TL1Position(6 ,"MLPRATE"), 	null, (maxRateClass		==null) ?(maxRateClass	=loadClass("com.selsaVo.mlenum.MaxRate"))	:maxRateClass		);
	public static final HSLProperty INIT_SMODE 		= new HSLProperty(new TL1Position(6 ,"SMODE"), 		null, (spectralModeClass			==null)?(spectralModeClass			=loadClass("com.selsaVo.mlenum.SpectralMode"))			: spectralModeClass			);
	public static final HSLProperty INIT_EWL 		= new HSLProperty(new TL1Position(6 ,"EWL"), 		null, (integerClass 	==null) ?(integerClass	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty INIT_EWLU 		= new HSLProperty(new TL1Position(6 ,"EWLU"), 		null, (lengthUnitClass		==null) ?(lengthUnitClass		=loadClass("com.selsaVo.mlenum.LengthUnit"))	:lengthUnitClass	);
	public static final HSLProperty INIT_FORCERATE	= new HSLProperty(new TL1Position(6 ,"FORCERATE"),	null, (integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
// MLPCONFIG
	public static final HSLProperty INTERL 			= new HSLProperty(new TL1Position(6 ,"INTLVR"), new TL1Position(1 ,"INTLVR"), (intrlvrActClass		==null) ?(intrlvrActClass		=loadClass("com.selsaVo.mlenum.IntrlvrAct"))	:intrlvrActClass	);
	/**
	 * Like INTERL, SEALCUR has both a command position and a message position under the same
	 * keyword, so it uses the three-argument constructor.
	 */
	public static final HSLProperty SEALCUR			= new HSLProperty(new TL1Position(6 ,"SEALCUR"),new TL1Position(1 ,"SEALCUR"), (boolYNClass		==null) ?(boolYNClass		=loadClass("com.selsaVo.mlenum.BoolYN"))	:boolYNClass	);
	/**
	 * From here on each constant passes a single position to the two-argument constructor.
	 * BWTARGET shares its keyword with INIT_BWTARGET but is a separate constant with a different
	 * position number and no command position.
	 */
	public static final HSLProperty BWTARGET 		= new HSLProperty(new TL1Position(1 ,"BWTARGET"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer")) 	:integerClass		);
	public static final HSLProperty LINESREQ 		= new HSLProperty(new TL1Position(1 ,"LINESREQ"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty LINESPROTREQ	= new HSLProperty(new TL1Position(1 ,"LINESPROTREQ"),(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer")) 	:integerClass		);
	public static final HSLProperty BWPROTREQ		= new HSLProperty(new TL1Position(1 ,"BWPROTREQ"),	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer")) 	:integerClass		);
	public static final HSLProperty SNRMREQ 		= new HSLProperty(new TL1Position(1 ,"SNRMREQ"), 	(integerClass 	==null) ?(integerClass	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty FIXRATE 		= new HSLProperty(new TL1Position(1 ,"FIXRATE"), 	(boolYNClass		==null) ?(boolYNClass	=loadClass("com.selsaVo.mlenum.BoolYN"))	:boolYNClass		);
	public static final HSLProperty MLPRATE 		= new HSLProperty(new TL1Position(1 ,"MLPRATE"), 	(maxRateClass		==null) ?(maxRateClass	=loadClass("com.selsaVo.mlenum.MaxRate"))	:maxRateClass		);
	public static final HSLProperty SMODE 			= new HSLProperty(new TL1Position(1 ,"SMODE"), 		(spectralModeClass			==null)?(spectralModeClass			=loadClass("com.selsaVo.mlenum.SpectralMode"))			: spectralModeClass			);
	public static final HSLProperty EWL 			= new HSLProperty(new TL1Position(1 ,"EWL"), 		(integerClass 	==null) ?(integerClass	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty EWLU 			= new HSLProperty(new TL1Position(1 ,"EWLU"), 		(lengthUnitClass		==null) ?(lengthUnitClass		=loadClass("com.selsaVo.mlenum.LengthUnit"))	:lengthUnitClass	);
	public static final HSLProperty FORCERATE		= new HSLProperty(new TL1Position(1 ,"FORCERATE"),	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
// MLPSTATem
	public static final HSLProperty BWCALIB 		= new HSLProperty(new TL1Position(1 ,"BWCALIB"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	/**
	 * Like the MLPCONFIG entries, each status constant has only a message position, and most of
	 * them take Integer values.
	 */
	public static final HSLProperty LINESQUAL 		= new HSLProperty(new TL1Position(1 ,"LINESQUAL"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty LINESLOWRATE 	= new HSLProperty(new TL1Position(1 ,"LINESLOWRATE"),(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty LINESPROTAV 	= new HSLProperty(new TL1Position(1 ,"LINESPROTAV"),	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty LINESACT 		= new HSLProperty(new TL1Position(1 ,"LINESACT"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	/**
	 * First String-typed constant in the class, so its initializer loads String and stores it in
	 * stringClass.
	 */
	public static final HSLProperty CALIBPROG 		= new HSLProperty(new TL1Position(1 ,"CALIBPROG"), 	(stringClass	==null) ?(stringClass 		=loadClass("java.lang.String")) 	:stringClass		);
	public static final HSLProperty CALIBDATE 		= new HSLProperty(new TL1Position(1 ,"CALIBDATE"), 	(stringClass	==null) ?(stringClass 		=loadClass("java.lang.String")) 	:stringClass		);
	public static final HSLProperty CALIBTIME 		= new HSLProperty(new TL1Position(1 ,"CALIBTIME"), 	(stringClass	==null) ?(stringClass 		=loadClass("java.lang.String")) 	:stringClass		);
	public static final HSLProperty BWAV 			= new HSLProperty(new TL1Position(1 ,"BWAV"), 		(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty BWCONNS 		= new HSLProperty(new TL1Position(1 ,"BWCONNS"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty BWPROTAV 		= new HSLProperty(new TL1Position(1 ,"BWPROTAV"), 	(integerClass 	==null) ?(integerClass 	=loadClass("java.lang.Integer"))	:integerClass		);
	public static final HSLProperty PEERREV 		= new HSLProperty(new TL1Position(1 ,"PEERREV"), 	(stringClass	==null) ?(stringClass 		=loadClass("java.lang.String")) 	:stringClass		);
//MLP Autonomous Message
	public static final HSLProperty REPT_SST 		= new HSLProperty(new TL1Position(2, 0), 			(stringClass	==null) ?(stringClass 		=loadClass("java.lang.String")) 	:stringClass		);

// constructor generates normal quoting according to this property's type
	private HSLProperty(TL1Position commandPos, TL1Position messagePos, Class type)
		{
		// Passes all three values unchanged; the null messagePos given by the INIT_ constants is
		// handed on as it is.
		super(commandPos, messagePos, type);
		}

	/**
	 * Used by every constant that names a single position; that position reaches Property's
	 * two-argument constructor as the message position.
	 */
	private HSLProperty(TL1Position messagePos, Class type)
		{
		super(messagePos, type);
		}

/**
 * Load a class or die trying.
 */
	static Class loadClass(String classPath)
	{
		// Class.forName resolves the name with this class's loader and initializes the loaded
		// class. A missing class is rethrown as NoClassDefFoundError, which is an Error, so
		// ordinary Exception handlers do not catch it. Because it is raised from a static field
		// initializer, it leaves HSLProperty unusable.
		try { return Class.forName(classPath); }
        catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());
        }
    }
 }

package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * This is the property related to the Loopback class
 * <P> All properties will be initiated in each property constructor as following:
 * <OL>
 * 	<LI>Set the Property in the LoopbackProperty class.
 * 	<LI>Initiate the property with a new TL1Position and a Class instance resolved by its name
 * 	<LI>The TL1Position constructor will get the Block Number and the Index of the place that this property is defined in the command/response.
 * </OL>
 *
 */
public class LoopbackProperty extends Property 
{
	private LoopbackProperty(TL1Position cmdPos, TL1Position rspPos, Class clss)
	{
		super(cmdPos, rspPos, clss);
	}
	
	/**
	 * All four are command-only and sit at indices 0 to 3 of block 5, so their order must match
	 * the command layout. Only LPBKTYPE has a typed value; the others stay Strings.
	 */
	public static final LoopbackProperty LOCATION	= new LoopbackProperty(new TL1Position(5,0), null, LoopbackProperty.stringClass == null ? (LoopbackProperty.stringClass = classForName("java.lang.String")) : LoopbackProperty.stringClass );
	public static final LoopbackProperty ORIGIN		= new LoopbackProperty(new TL1Position(5,1), null, LoopbackProperty.stringClass == null ? (LoopbackProperty.stringClass = classForName("java.lang.String")) : LoopbackProperty.stringClass );
	public static final LoopbackProperty INT_EXT	= new LoopbackProperty(new TL1Position(5,2), null, LoopbackProperty.stringClass == null ? (LoopbackProperty.stringClass = classForName("java.lang.String")) : LoopbackProperty.stringClass );
	public static final LoopbackProperty LPBKTYPE	= new LoopbackProperty(new TL1Position(5,3), null, LoopbackProperty.lpbkTypeClass == null ? (LoopbackProperty.lpbkTypeClass = classForName("com.selsaVo.mlenum.LpbkType")) : LoopbackProperty.lpbkTypeClass );

	/**
	 * There is no initializer here, so the cached values set by the constants above are kept. An
	 * initializer would run later and reset them.
	 */
	static Class lpbkTypeClass;
	static Class stringClass;
	
	/**
	 * Turns ClassNotFoundException into an Error so the checked exception does not have to be
	 * handled in the static initializers above.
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

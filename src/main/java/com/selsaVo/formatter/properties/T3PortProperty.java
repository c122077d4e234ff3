/*
 * Defines six T3PortProperty constants, each tying TL1Position arguments to a value Class, and
 * passes them to Property. Each value class is cached in a private static field that the first
 * constant using it fills. ATMSCRAMBLER and ATMHECCOSET share the BoolYN cache. LPBKTYPE is the
 * only constant with a single position. A missing class stops initialization with
 * NoClassDefFoundError.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class T3PortProperty extends Property {
    static private Class ds3FormatSignalClass = null;
	public static final T3PortProperty FMT =
	    new T3PortProperty(new TL1Position(6, "FMT"),
				  new TL1Position(1, "FMT"),
				  ds3FormatSignalClass == null ?
				  (ds3FormatSignalClass = 
				   classForName("com.selsaVo.mlenum.DS3FormatSignal")) :
				  ds3FormatSignalClass);
	
	static private Class ds3LineCodeClass = null;
	/**
	 * The label is spelled "LINECDE", the same as in T1PortProperty.
	 */
	public static final T3PortProperty LINECODE =
	    new T3PortProperty(new TL1Position(6, "LINECDE"),
				  new TL1Position(1, "LINECDE"),
				  ds3LineCodeClass == null ?
				  (ds3LineCodeClass = 
				   classForName("com.selsaVo.mlenum.DS3LineCode")) :
				  ds3LineCodeClass);
	
	static private Class ds3LboClass = null;
	public static final T3PortProperty LBOSET =
	    new T3PortProperty(new TL1Position(6, "LBOSET"),
				  new TL1Position(1, "LBOSET"),
				  ds3LboClass == null ?
				  (ds3LboClass = 
				   classForName("com.selsaVo.mlenum.DS3LBO")) :
				  ds3LboClass);
	
	/**
	 * This boolYNClass belongs to T3PortProperty alone. Filling the field of the same name in
	 * SystemProperty has no effect on this one, so BoolYN is looked up again here.
	 */
	static private Class boolYNClass = null;
	public static final T3PortProperty ATMSCRAMBLER =
	    new T3PortProperty(new TL1Position(6, "ATMSCRAMBLER"),
				  new TL1Position(1, "ATMSCRAMBLER"),
				  boolYNClass == null ?
				  (boolYNClass = 
				   classForName("com.selsaVo.mlenum.BoolYN")) :
				  boolYNClass);
	
	public static final T3PortProperty ATMHECCOSET =
	    new T3PortProperty(new TL1Position(6, "ATMHECCOSET"),
				  new TL1Position(1, "ATMHECCOSET"),
				  boolYNClass == null ?
				  (boolYNClass = 
				   classForName("com.selsaVo.mlenum.BoolYN")) :
				  boolYNClass);
	
	static private Class lpbkTypeClass = null;
	/**
	 * Uses the single-position constructor, so no first position is set.
	 */
	public static final T3PortProperty LPBKTYPE =
	    new T3PortProperty(new TL1Position(1, "LPBKTYPE"),
				  lpbkTypeClass == null ?
				  (lpbkTypeClass = 
				   classForName("com.selsaVo.mlenum.LpbkType")) :
				  lpbkTypeClass);
	
	private T3PortProperty(TL1Position commandPos, 
			       TL1Position responsePos,
			       Class instanceClass)
	{
	    super(commandPos, responsePos, instanceClass);
	}
	
	private T3PortProperty(TL1Position responsePos,
			       Class instanceClass)
	{
	    super(responsePos, instanceClass);
	}
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, because static initializers cannot
	 * throw checked exceptions. Only the message is carried over.
	 */
	static Class classForName(String className) 
	{
	    try {
		return Class.forName(className);
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}

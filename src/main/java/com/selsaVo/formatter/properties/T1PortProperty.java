/*
 * Defines four T1PortProperty constants, each combining TL1Position arguments with an enum Class
 * fetched once through its own cache field, and passes them to Property. FMT, LINECODE and LBOSET
 * give two positions, while LPBKTYPE gives only one. A missing value class fails initialization
 * with NoClassDefFoundError.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class T1PortProperty extends Property {
    static private Class ds1FormatSignalClass = null;
	public static final T1PortProperty FMT =
	    new T1PortProperty(new TL1Position(6, "FMT"),
				  new TL1Position(1, "FMT"),
				  ds1FormatSignalClass == null ?
				  (ds1FormatSignalClass = 
				   classForName("com.selsaVo.mlenum.DS1FormatSignal")) :
				  ds1FormatSignalClass);
	
	static private Class ds1LineCodeClass = null;
	/**
	 * The TL1Position label is spelled "LINECDE".
	 */
	public static final T1PortProperty LINECODE =
	    new T1PortProperty(new TL1Position(6, "LINECDE"),
				  new TL1Position(1, "LINECDE"),
				  ds1LineCodeClass == null ?
				  (ds1LineCodeClass = 
				   classForName("com.selsaVo.mlenum.DS1LineCode")) :
				  ds1LineCodeClass);
	
	static private Class ds1LboClass = null;
	public static final T1PortProperty LBOSET =
	    new T1PortProperty(new TL1Position(6, "LBOSET"),
				  new TL1Position(1, "LBOSET"),
				  ds1LboClass == null ?
				  (ds1LboClass = 
				   classForName("com.selsaVo.mlenum.DS1LBO")) :
				  ds1LboClass);
	
	static private Class lpbkTypeClass = null;
	/**
	 * Two-argument constructor: only one position, with no first position.
	 */
	public static final T1PortProperty LPBKTYPE =
	    new T1PortProperty(new TL1Position(1, "LPBKTYPE"),
				  lpbkTypeClass == null ?
				  (lpbkTypeClass = 
				   classForName("com.selsaVo.mlenum.LpbkType")) :
				  lpbkTypeClass);
	
	private T1PortProperty(TL1Position commandPos, 
			       TL1Position responsePos,
			       Class instanceClass)
	{
	    super(commandPos, responsePos, instanceClass);
	}
	
	private T1PortProperty(TL1Position responsePos,
			       Class instanceClass)
	{
	    super(responsePos, instanceClass);
	}
	
	/**
	 * A separate copy of the lookup in SystemProperty, used only by this class's initializers so
	 * that checked exceptions can become an Error.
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

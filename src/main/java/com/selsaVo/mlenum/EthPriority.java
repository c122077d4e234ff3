/*
 * Lists the five Ethernet priority levels, from HIGHEST down to OFF, as shared constants, and
 * resolves a string to one of them through getByValue, with the class object loaded by name once
 * and then kept in cachedClass.
 */
package com.selsaVo.mlenum;

/** ETHPriority  */
public class EthPriority extends StringEnumeration {
	/** ETHERNET highest priority */
	public static final EthPriority HIGHEST	= new EthPriority("HIGHEST");
	
	public static final EthPriority HIGH	= new EthPriority("HIGH");
	
	public static final EthPriority MEDIUM	= new EthPriority("MEDIUM");
	
	public static final EthPriority LOW	= new EthPriority("LOW");
	
	public static final EthPriority OFF	= new EthPriority("OFF");
	
	
	private EthPriority(String value) {
		super(value);
	}
	
	static Class cachedClass;
    public static EthPriority valueOf(String aValue){
        return (EthPriority)getByValue(aValue
                                                 ,cachedClass == null ? cachedClass = classForName("com.selsaVo.mlenum.EthPriority") : cachedClass );
    }
     
     /**
      * Rethrows a failed class load as NoClassDefFoundError with the original message.
      */
     static Class classForName(String classname){
        try {
               return Class.forName(classname);
            } catch ( ClassNotFoundException e ) {
               throw new NoClassDefFoundError( e.getMessage() );
            }
    }
}

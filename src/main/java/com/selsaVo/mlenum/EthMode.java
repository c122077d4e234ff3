package com.selsaVo.mlenum;

/** ETHMode define the speed & duplex mode for an l ethernet interface: eth & gbe */
public class EthMode extends StringEnumeration {
	/** ETHERNET 10mb EHALF-DUPLE */
	public static final EthMode HALF_10	= new EthMode("10HALF", "10 Mbps, Half-duplex");
	
	/** ETHERNET 100mb EHALF-DUPLE */
	public static final EthMode HALF_100	= new EthMode("100HALF", "100 Mbps, Half-duplex");
	
	/** ETHERNET 1000mb EHALF-DUPLE */
	public static final EthMode HALF_1000	= new EthMode("1000HALF", "1000 Mbps, Half-duplex");
	
	/** ETHERNET 10mb FULL-DUPLE */
	public static final EthMode FULL_10	= new EthMode("10FULL", "10 Mbps, Full-duplex");
	
	/** ETHERNET 100mb FULL-DUPLE */
	public static final EthMode FULL_100	= new EthMode("100FULL", "100 Mbps, Full-duplex");
	
	/** ETHERNET 1000mb FULL-DUPLE */
	public static final EthMode FULL_1000	= new EthMode("1000FULL", "1000 Mbps, Full-duplex");
	
	/** ETHERNET AUTO-NEGOTIATION */
	public static final EthMode AUTO	= new EthMode("AUTO", "Auto negotiation");
	
	/**
	 * value is the mode string such as "100FULL". desc is the readable text such as "100 Mbps,
	 * Full-duplex".
	 */
	private EthMode(String value, String desc) {
		super(value, desc);
	}
	
	/**
	 * Set on the first valueOf call and reused after that. A racing first call stores the same
	 * Class object.
	 */
	static Class cachedClass;
    public static EthMode valueOf(String aValue){
        return (EthMode)getByValue(aValue
                                                 ,cachedClass == null ? cachedClass = classForName("com.selsaVo.mlenum.EthMode") : cachedClass );
    }
    /**
     * AUTO is the default mode, which leaves speed and duplex to negotiation.
     */
    public static ObjectEnumerationType getDefaultValue () {
    	return EthMode.AUTO;
    }
     
     /**
      * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so valueOf declares
      * no checked exception.
      */
     static Class classForName(String classname){
        try {
               return Class.forName(classname);
            } catch ( ClassNotFoundException e ) {
               throw new NoClassDefFoundError( e.getMessage() );
            }
    }
}

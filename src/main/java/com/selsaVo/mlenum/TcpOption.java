package com.selsaVo.mlenum;

/**
 * This class is the TCP Option enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class TcpOption extends  com.selsaVo.mlenum.StringEnumeration {
    public static final TcpOption TELNET 	= 	new TcpOption("TELNET");
    public static final TcpOption SSH			= 	new TcpOption("SSH");
    
    /**
     * Returns TELNET or SSH on a match that ignores case. Any other string throws
     * InternalSoftwareException.
     */
    public static TcpOption valueOf(String s) {
        return (TcpOption)getByValue(s,
            (tcpOptionClass == null) ?
            (tcpOptionClass = classForName("com.selsaVo.mlenum.TcpOption")) :
            tcpOptionClass);
    }
    private TcpOption(String val) {
        super(val);
    }
	/**
	 * Function to return the default enum value.
	 * @return	Default value
	 */
	public static ObjectEnumerationType getDefaultValue() {
		// TELNET is the default. It is returned from the field directly, without the string
		// lookup.
		return TcpOption.TELNET;
	}

    static Class tcpOptionClass;

    static Class classForName(String className) {
        try { return Class.forName(className); }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}

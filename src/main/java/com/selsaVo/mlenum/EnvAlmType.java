/*
 * Defines the fixed set of environment alarm and condition types as shared constants and resolves
 * text back to them. Each constant is built once from its text through the private constructor,
 * which hands the text to ConditionType, so callers compare against these instances rather than
 * creating new ones. valueOf looks a string up with getByValue, passing this class object, which
 * classForName loads by its full name on the first call and cachedClass keeps for all later calls.
 */
package com.selsaVo.mlenum;

/**
 * Environment alarm and condition type.
 */
public class EnvAlmType extends ConditionType {
	public static final EnvAlmType AIRCOMPR = new EnvAlmType("AIRCOMPR"); 
	public static final EnvAlmType AIRCOND = new EnvAlmType("AIRCOND"); 
	public static final EnvAlmType AIRDRYR = new EnvAlmType("AIRDRYR");
	public static final EnvAlmType BATDSCHRG = new EnvAlmType("BATDSCHRG"); 
	public static final EnvAlmType BATTERY = new EnvAlmType("BATTERY"); 
	public static final EnvAlmType CLFAN = new EnvAlmType("CLFAN");
	public static final EnvAlmType CPMAJOR = new EnvAlmType("CPMAJOR"); 
	public static final EnvAlmType CPMINOR = new EnvAlmType("CPMINOR"); 
	public static final EnvAlmType ENGINE = new EnvAlmType("ENGINE"); 
	public static final EnvAlmType ENGOPRG = new EnvAlmType("ENGOPRG");
	public static final EnvAlmType EXPLGS = new EnvAlmType("EXPLGS");
	public static final EnvAlmType FIRDETR = new EnvAlmType("FIRDETR");
	public static final EnvAlmType FIRE = new EnvAlmType("FIRE"); 
	public static final EnvAlmType FLOOD = new EnvAlmType("FLOOD"); 
	public static final EnvAlmType FUSE = new EnvAlmType("FUSE"); 
	public static final EnvAlmType GEN = new EnvAlmType("GEN"); 
	public static final EnvAlmType HIAIR = new EnvAlmType("HIAIR"); 
	public static final EnvAlmType HIHUM = new EnvAlmType("HIHUM"); 
	public static final EnvAlmType HITEMP = new EnvAlmType("HITEMP"); 
	public static final EnvAlmType HIWTR = new EnvAlmType("HIWTR"); 
	public static final EnvAlmType INTRUDER = new EnvAlmType("INTRUDER"); 
	public static final EnvAlmType LWBATVG = new EnvAlmType("LWBATVG");
	public static final EnvAlmType LWFUEL = new EnvAlmType("LWFUEL");
	public static final EnvAlmType LWHUM = new EnvAlmType("LWHUM");
	public static final EnvAlmType LWPRES = new EnvAlmType("LWPRES");
	public static final EnvAlmType LWTEMP = new EnvAlmType("LWTEMP");
	public static final EnvAlmType LWWTR = new EnvAlmType("LWWTR");
	public static final EnvAlmType MISC = new EnvAlmType("MISC");
	public static final EnvAlmType OPENDR = new EnvAlmType("OPENDR"); 
	public static final EnvAlmType POWER = new EnvAlmType("POWER"); 
	public static final EnvAlmType PUMP = new EnvAlmType("PUMP");
	public static final EnvAlmType PWR1 = new EnvAlmType("PWR1");
	public static final EnvAlmType PWR2 = new EnvAlmType("PWR2");
	public static final EnvAlmType RECT = new EnvAlmType("RECT");  
	public static final EnvAlmType RECTHI = new EnvAlmType("RECTHI");
	public static final EnvAlmType RECTLO = new EnvAlmType("RECTLO");
	public static final EnvAlmType SMOKE = new EnvAlmType("SMOKE");
	public static final EnvAlmType TOXICGAS = new EnvAlmType("TOXICGAS");
	public static final EnvAlmType VENTN = new EnvAlmType("VENTN");
	/**
	 * Private, so the constants above are the only instances of this type; each passes text equal
	 * to its field name on to ConditionType.
	 */
	private EnvAlmType(String s) {
		super(s);
	}
	
	/**
	 * Left null until the first valueOf call; it then holds the Class for this type, so later
	 * calls skip Class.forName.
	 */
	static Class cachedClass;
    /**
     * The result of getByValue is cast to EnvAlmType before being returned as a ConditionType, so
     * a result of any other type would raise ClassCastException here.
     */
    public static ConditionType valueOf(String aValue){
        return (EnvAlmType)getByValue(aValue
                                                 ,cachedClass == null ? cachedClass = classForName("com.selsaVo.mlenum.EnvAlmType") : cachedClass );
    }
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message, so valueOf needs no throws clause.
     */
    static Class classForName(String classname){
        try {
               return Class.forName(classname);
            } catch ( ClassNotFoundException e ) {
               throw new NoClassDefFoundError( e.getMessage() );
            }
    }

}

/*
 * Lists the card state strings as fixed constants and turns a string back into a constant through
 * the inherited getByValue. The Class object for the lookup is found by name on the first valueOf
 * call and kept in a static field, so later calls skip Class.forName.
 */
package com.selsaVo.mlenum;

public class
CardSST extends StringEnumeration {
	public static final CardSST INIT   =new CardSST("INIT");
	public static final CardSST FLT    =new CardSST("FLT");
	public static final CardSST HWFLT  =new CardSST("HWFLT");
	public static final CardSST READY  =new CardSST("READY");
	public static final CardSST UEQ    =new CardSST("UEQ");
	public static final CardSST EQ     =new CardSST("EQ");
	public static final CardSST ACT    =new CardSST("ACT");
	public static final CardSST STBY   =new CardSST("STBY");
	public static final CardSST MEA    =new CardSST("MEA");
	public static final CardSST PWLOW  =new CardSST("PWLOW");
	public static final CardSST PWFLT  =new CardSST("PWFLT");
	public static final CardSST PROGFLT=new CardSST("PROGFLT");
	public static final CardSST NOSETUP=new CardSST("NOSETUP");
	public static final CardSST INVSW  =new CardSST("INVSW");
	public static final CardSST LOCK   =new CardSST("LOCK");
	public static final CardSST PROT   =new CardSST("PROT");
	public static final CardSST WTR    =new CardSST("WTR");
	public static final CardSST AINS   =new CardSST("AINS");
	public static final CardSST AUPGRDIP=new CardSST("AUPGRDIP");
	public static final CardSST SYSMIS =new CardSST("SYSMIS");
	public static final CardSST SGEO   =new CardSST("SGEO");
	public static final CardSST ETHLOS =new CardSST("ETHLOS");
	public static final CardSST PWFLTA =new CardSST("PWFLTA");
	public static final CardSST PWFLTB =new CardSST("PWFLTB");
	public static final CardSST AUPGRIP=new CardSST("AUPGRIP");
	public static final CardSST UAS    =new CardSST("UAS");
	public static final CardSST SWLOADING=new CardSST("SWLOADING");
	public static final CardSST SWLOADED =new CardSST("SWLOADED");

    /**
     * Private, so only this class can create instances.
     */
    private CardSST(String value) {
    	super(value);
    }
	static Class cardSSTClass;
	public static CardSST valueOf(String s) {
		// On the first call cardSSTClass is null, so the assignment inside the conditional stores
		// the loaded class and also yields it for the lookup.
		return (CardSST) getByValue(s, cardSSTClass==null ? (cardSSTClass = loadClass("com.selsaVo.mlenum.CardSST")) : cardSSTClass);
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so valueOf can declare no exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

package com.selsaVo.mlenum;

/**
 * This class is the System Aid Type enumerated type. <P> For each enumerated value the Aid string
 * is saved.
 * The value represents the AID.
 * The use of this class must make sure that the enumerated classes are loaded from the same
 * ClassLoader.
 */
public class SysAid extends Aid {
	/** Communication alarm related.
	 */
	public final static SysAid COM = new SysAid();
	static {
		// The prefix is set after COM is built, because the constructor only receives the AID
		// type.
		COM.setPrefix(AIDPrefix.COM);
	}

	/**
	 * Private constructor.
	 */
	private SysAid() {
		super(AIDType.COM);
	}
}

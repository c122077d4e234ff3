package com.selsaVo.mlenum;

/**
 * This class is the System SST enumerated type. <p> For each enumerated value the SST string is
 * saved.
 */
public class SysSST extends StringEnumeration {
	/** An SDU has fault.
	 */
	public final static SysSST FLT = new SysSST("FLT");
	/** A System which has no uptime is connected.
	 */
	public final static SysSST SYSMIS = new SysSST("SYSMIS");
	/** The SW version of a System is not compatible (up or down) with other system in the same route or
	 * to the ML GUI.
	 */
	public final static SysSST SWMIS = new SysSST("SWMIS");
	/** DS3 configuration is incorrect.
	 */
	public final static SysSST DS3MIS = new SysSST("DS3MIS");
	/** CTC parameters of the two units in the same route are not compatible or one of the unit do
	 * not posses the CT SW.
	 */
	public final static SysSST CTCMIS = new SysSST("CTCMIS");
	/** Another SDU is connected
	 */
	public final static SysSST SDUNOPROT = new SysSST("SDUNOPROT");
	/** Another unit, beside SDU2+ is connected.
	 */
	public final static SysSST MLUNOPROT = new SysSST("MLUNOPROT");

	/**
	 * Private constructor.
	 * @param	Type    Value to associate the enumeration to.
	 */
	private SysSST(String Type) {
		// The constructor is private, so these seven constants are the only SysSST instances. Each
		// value string is the same as its field name.
		super(Type);
	}
}

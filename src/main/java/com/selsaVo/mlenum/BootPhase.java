package com.selsaVo.mlenum;

/**
 Represents the boot force of the system.

 In Lara2 there are six types of boot:
 <UL>
 <LI> COLD on which the SW on the location has a lower version than the SW on the shell. In that case the new SW is loaded from the main flash and run.
 <LI> PARTIAL is when the system boot and the current SW version is the same as the Boot (shell) version, and that is different than the target SW defined for booting <BR>
 (The current SW is run in this case).
 <LI> DUPLICATE is booting where the current SW version is the same as the target SW defined for booting but different than the Boot SW version.
 In this case a duplicate of the current SW is loaded to an unused bank in the flash the booted and run.
 <LI> RESTORE is booting where there is no current SW or the checksum was wrong.
 In that case the backup of the current SW from previous upgrade is loaded to the current bank in the flash
 and run. The position of the current bank is also changed to the bank in which the backup was loaded to.
 <LI> UPGRADE is booting where both current and boot versions are different than the target SW version for boot.
 The target SW in that case will be loaded to the current place in the flash, and the previous ( that has the same version as the boot)
 is used for duplication backup and kept as backup. The target SW is then booted.<BR>
 In the case there is no boot version (empty flash) downloading the first application to Lara will do merely download and boot.
 In that case there is no installation of a previous SW for dualism.
 <LI> FACTORY is launching SW from controlboot
 </UL>
 */
public class
BootPhase extends StringEnumeration {
	public static final BootPhase COLD      = new BootPhase("COLD");
	public static final BootPhase FACTORY   = new BootPhase("FACTORY");
	public static final BootPhase UPGRADE   = new BootPhase("UPGRADE");
	public static final BootPhase PARTIAL   = new BootPhase("PARTIAL");
	public static final BootPhase DUPLICATE = new BootPhase("DUPLICATE");
	public static final BootPhase RESTORE   = new BootPhase("RESTORE");
	/**
	 * These three carry the bare digit strings "0", "1" and "2" as values and sit in the same
	 * value set as the named phases, so valueOf can be given either form.
	 */
	public static final BootPhase PHASE_0   = new BootPhase("0");
	public static final BootPhase PHASE_1   = new BootPhase("1");
	public static final BootPhase PHASE_2   = new BootPhase("2");

	private BootPhase(String val) {
		super(val);
	}
	/**
	 * Left null until the first valueOf call. Concurrent first calls may each run the lookup, but
	 * both get the same Class from the same loader.
	 */
	static Class	bootPhaseClass;
	public static BootPhase valueOf(String s) {
		// The literal must match this class's fully qualified name; after a rename or move, the
		// first call throws NoClassDefFoundError.
		return (BootPhase) getByValue(s, bootPhaseClass==null ? (bootPhaseClass = loadClass("com.selsaVo.mlenum.BootPhase")) : bootPhaseClass);
	}
	/**
	 * COLD is the default boot phase.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return COLD;
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception is rethrown as an unchecked Error so callers need no try
			// block; only the message survives, not the cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

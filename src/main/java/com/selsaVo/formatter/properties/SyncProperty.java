/*
 * Defines the synchronization property constants, each tying TL1 positions to a value type that is
 * loaded by name and cached in the static Class fields, which are declared above the constants so
 * their null initializers run first.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class SyncProperty extends Property {

	static Class timingReferenceClass = null;
	static Class aidClass = null;
	static Class boolYnClass = null;
	
	private SyncProperty(TL1Position requestTL1Position,
			TL1Position responseTL1Position, Class classType) {
		super(requestTL1Position, responseTL1Position, classType);
	}

	private SyncProperty(TL1Position responseTL1Position, Class classType) {
		super(responseTL1Position, classType);
	}

	/**
	 * Request position only, with a null response; timingReferenceClass is loaded here and reused
	 * by SELECTED.
	 */
	public static final SyncProperty SWITCH_TO = new SyncProperty(
			new TL1Position(6, "SWTO"), 
				null,
				timingReferenceClass == null ?timingReferenceClass = loadClass("com.selsaVo.mlenum.TimingReference") : timingReferenceClass);

	public static final SyncProperty PRI = new SyncProperty(
			new TL1Position(6, "PRI"), 
				new TL1Position(0, "PRI"),
				aidClass == null ?aidClass = loadClass("com.selsaVo.mlenum.Aid") : aidClass);

	public static final SyncProperty SEC = new SyncProperty(
			new TL1Position(6, "SEC"), 
				new TL1Position(0, "SEC"),
				aidClass == null ?aidClass = loadClass("com.selsaVo.mlenum.Aid") : aidClass);

	public static final SyncProperty PRIOK = new SyncProperty(
			new TL1Position(0, "PRIOK"), 
				boolYnClass == null ?boolYnClass = loadClass("com.selsaVo.mlenum.BoolYN") : boolYnClass);

	public static final SyncProperty SECOK = new SyncProperty(
			new TL1Position(0, "SECOK"), 
				boolYnClass == null ?boolYnClass = loadClass("com.selsaVo.mlenum.BoolYN") : boolYnClass);

	public static final SyncProperty SELECTED = new SyncProperty(
			new TL1Position(0, "SELECTED"), 
				timingReferenceClass == null ?timingReferenceClass = loadClass("com.selsaVo.mlenum.TimingReference") : timingReferenceClass);


	/**
	 * Turns a missing class into NoClassDefFoundError, so a failed lookup aborts initialization of
	 * SyncProperty without a checked exception.
	 */
	static Class loadClass (String className) {
		Class loadedClass = null;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return loadedClass;
	}
}

/*
 * Enumerates the primary service states of an entity, each with a value and a description. valueOf
 * turns a state string into its shared constant through a lazily cached Class.
 */
package com.selsaVo.mlenum;

/**
 * PrimaryState enumeration. Represents the primary state of an entity.
 */
public class PrimaryState extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** IS */
	public static final PrimaryState IS = new PrimaryState("IS", "In-service: the entity is operational and no failure conditions are detected");

	/** OOS-AU */
	public static final PrimaryState OOS_AU = new PrimaryState("OOS-AU", "Out-of-service-autonomous: a failure condition is detected");
		
	/** OOS-MA */
	public static final PrimaryState OOS_MA = new PrimaryState("OOS-MA", "Out-of-service-Memory-Administration: the entity is not provosioned (deleted)");
	
	/** OOS-MT */
	public static final PrimaryState OOS_MT = new PrimaryState("OOS-MT", "Out-of-service-Maintenance");
	
	/**
	 * Constructor
	 */
	private PrimaryState(String value,String desc) {
		super(value,desc);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static PrimaryState valueOf(String value) {
		// Stored values use hyphens while field names use underscores, so valueOf("OOS-AU")
		// returns OOS_AU but valueOf("OOS_AU") raises InternalSoftwareException.
		return (PrimaryState) getByValue(value, (primaryStateClass == null ? (primaryStateClass = classForName("com.selsaVo.mlenum.PrimaryState")) : primaryStateClass));
	}

	/* Java lingo */
	static Class primaryStateClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			// Converts the checked exception to an error so that valueOf needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

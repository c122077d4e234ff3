/*
 * Defines the fixed set of network element models as StringEnumeration constants, each keyed by
 * its model string. valueOf turns a model string back into the shared constant. isModel50 and
 * isP2MP classify a model, and toFileNameString builds on both to choose a family name. The Class
 * used for lookup is loaded once by classForName and cached in a static field.
 */
package com.selsaVo.mlenum;

public class NEModel extends StringEnumeration {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** MetaLIGHT-1500 */
	public static final NEModel ML1500 = new NEModel("MetaLIGHT-1500");

	/** MetaLIGHT-100E */
	public static final NEModel ML100E = new NEModel("MetaLIGHT-100E");

	/** MetaLIGHT-100L */
	public static final NEModel ML100L = new NEModel("MetaLIGHT-100L");

	/** MetaLIGHT-100E/E1 */
	public static final NEModel ML100E_E1  = new NEModel("MetaLIGHT-100E/E1");

	/** MetaLIGHT-100E1 */
	public static final NEModel ML100E1  = new NEModel("MetaLIGHT-100E1");

	/** MetaLIGHT-51 */
	public static final NEModel ML51  = new NEModel("MetaLIGHT-51");

	/** MetaLIGHT-52 */
	public static final NEModel ML52 = new NEModel("MetaLIGHT-52");

	/** MetaLIGHT-52N */
	public static final NEModel ML52N = new NEModel("MetaLIGHT-52N");

	/** MetaLIGHT-54N */
	public static final NEModel ML54N  = new NEModel("MetaLIGHT-54N");

	/** MetaLIGHT-54C */
	public static final NEModel ML54C = new NEModel("MetaLIGHT-54C");
	
	/** MetaLIGHT-58N */
	public static final NEModel ML58N = new NEModel("MetaLIGHT-58N");

	/** MetaLIGHT-58C */
	public static final NEModel ML58C = new NEModel("MetaLIGHT-58C");
	

	/** MetaLIGHT-3000 */
	public static final NEModel ML3000 = new NEModel("MetaLIGHT-3000");

	/** MetaLIGHT-1300 */
	public static final NEModel ML1300 = new NEModel("MetaLIGHT-1300");

	/** MetaLIGHT-130 */
	public static final NEModel ML130 = new NEModel("MetaLIGHT-130");

	/** MetaLIGHT-150 */
	public static final NEModel ML150 = new NEModel("MetaLIGHT-150");
	
	/**
	 * Constructor
	 */
	private NEModel(String value) {
		super(value);
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static NEModel valueOf(String value) {
		// Loads and caches the class on the first call. getByValue then scans the instances
		// registered for that class, comparing stored values with equals, so "MetaLIGHT-52N"
		// yields ML52N and an unknown string raises InternalSoftwareException.
		return (NEModel)getByValue(value, (neModelClass == null ? (neModelClass = classForName("com.selsaVo.mlenum.NEModel")) : neModelClass));
	}
	
	public static boolean isModel50(NEModel neModel){
	
		// Compares by reference, so only these seven shared constants count, and null returns
		// false.
		if(neModel == ML51 
		|| neModel == ML52 
		|| neModel == ML52N  
		|| neModel == ML54N  
		|| neModel == ML58N 
		|| neModel == ML54C  
		|| neModel == ML58C
	)
			return true;
	else
		return false;
	}
	
	public boolean isP2MP(){
		
		if(equals(ML1300)			
			|| equals(ML130)			
				)
					
			return true;
			else
			return false;
			
	}
	
	public String toFileNameString(){
		
		// The family check runs first, so ML54C gives "ML50" and ML130 gives "ML1300"; a model in
		// neither group, such as ML3000, gives null.
		if(isModel50(this)) return "ML50";
		else if(isP2MP()) return "ML1300";
		else return null;

	}
	

	/* Java lingo */
	static Class neModelClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			// Rethrows as an unchecked error so that valueOf needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

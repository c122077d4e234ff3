/*
 * Near and far end locations, each pairing a short value with a readable description, resolved
 * from text by valueOf.
 */
package com.selsaVo.mlenum;

public class Location extends StringEnumeration {
	//fend/nend
	public final static Location FEND 			= new Location("FEND","Far End");
	public final static Location NEND 			= new Location("NEND","Near End");	
	
	private Location(String value, String description) {
		// Stores both the short value and its description in the parent.
		super(value,description);
	}
	
	/** Returns a ObjectEnumerationType instance with the given value (if exist)
	 * @param value value of the required ObjectEnumerationType
	 */
	public static Location valueOf(String value) {
		return (Location) getByValue(value,Location.class);
	}
	
}

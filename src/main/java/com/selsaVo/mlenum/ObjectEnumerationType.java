package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract superclass to provide a framework for enumeration types. Note
 * that this class (and all of its sub-classes) <b>do not</b> implement the
 * <i>AssociatedValue</i> interface or <i>java.io.Serrializable</i> since the
 * respective enumerated values should be <i>final</i> objects which
 * should be compared by reference-equality.
 */
public abstract class ObjectEnumerationType {


	// ***********************************************************************
	// BELOW - ALL PUBLIC STUFF
	// ***********************************************************************
	
	/**
	 * Constructor.
	 * @param value actual value
	 */
	protected ObjectEnumerationType(Object value) {
		this(value, "");
	}
	
	/**
	 * Constructor.
	 * @param value actual value
	 */
	protected ObjectEnumerationType(Object value, String desc) {
		// Each instance is added under its runtime class at construction, in creation order. That
		// list backs getValues and getByValue.
		this.value = value;
		// Keyed by getClass(), so every subclass keeps a list apart from its parent's and from
		// other enumerations.
		Class myClass = this.getClass();
		ArrayList enums = (ArrayList)enumHash.get(myClass);
		if (enums == null) {
			enums = new ArrayList();
			enumHash.put(myClass, enums);
		}
		enums.add(this);
	}
	
	/**
	 * Constructor.
	 * @param value actual value
	 */
	protected ObjectEnumerationType(Object value, String desc, String localString) {
		this.value = value;
		this.localString = localString;
		Class myClass = this.getClass();
		ArrayList enums = (ArrayList)enumHash.get(myClass);
		if (enums == null) {
			enums = new ArrayList();
			enumHash.put(myClass, enums);
		}
		enums.add(this);
	}
	
	/**
	 * Obtain the value associated witrh an enumeration
	 * @return value of enumeration
	 */
	public Object getValue() {return value;}
	
	/**
	 * Obtain the local string associated with an enumeration
	 * @return local string of enumeration
	 */
	public String getLocalString() {return localString;}
	
	/**
	 * getValues() - Obtain all possible enumerated values. 
	 * @return An array containing all enumerated values 
	 * @exception InternalSoftwareException
	 */
	public ObjectEnumerationType[] getValues() {
		return getValues(this.getClass());
	}
	
	/**
	 * Obtain an enumeration's value based on the enumerations <i>toString()</i>
	 * representation. This operation is probably most useful in getting values
	 * from a GUI.
	 * @param s the <i>toString()</i> of a value
	 * @return An object representing the enumerated value
	 */
	public static Object toValue(String s) {
		return s;
	}
	
	/**
	 * Obtain all possible enumerated values. Note that the "static overriding" 
	 * is simulated here by including a Class parameter.
	 * @param c the enumeration class whose values are requested
	 * @return An array containing all enumerated values 
	 * @exception InternalSoftwareException
	 */
	public static ObjectEnumerationType[] getValues(Class c) {
		// Returns a new array each call, so callers may change it without touching the stored
		// list.
		ArrayList arr = ((ArrayList)enumHash.get(c));
		if (arr == null)
			throw new InternalSoftwareException("Enumeration " + c.getName() + " not found");
		
		ObjectEnumerationType[] values = new ObjectEnumerationType[arr.size()];
		arr.toArray(values);
		return values;
	}

	/**
	 * Scans in creation order and returns the first constant whose value equals the argument, so
	 * with duplicate values the earlier constant wins. No match throws InternalSoftwareException.
	 */
	public static ObjectEnumerationType getByValue(Object value, Class c) {
		ArrayList enums = (ArrayList)enumHash.get(c);
		for(int i = 0; i < enums.size(); i++){
			if(((ObjectEnumerationType)enums.get(i)).value.equals(value))
				return (ObjectEnumerationType)enums.get(i);
		}
		throw new InternalSoftwareException("Enumeration not found");
	}
	
	/**
	 * Static, so subclass versions hide this one; the class named at the call site decides which
	 * runs.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return null;
	}
	
	/**
	 * Returns a string representation of the value (used also by GUI)
	 */
	public final String toString() {
		// Final, so every enumeration shows exactly its value, which is also what a GUI selection
		// gives back.
		return value.toString();
	}

	// ***********************************************************************
	// BELOW - ALL PRIVATE STUFF
	// ***********************************************************************

	/* Hashtable storing all enumerated values */ 
	protected static HashMap enumHash = new HashMap();

	/* This object's value */
	private Object value;

	private String localString;
}

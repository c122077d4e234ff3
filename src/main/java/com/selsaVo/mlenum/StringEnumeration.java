package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

import java.util.ArrayList;

/**
 * This class is the basis for all String enumerated types.
 */
public abstract class StringEnumeration extends ObjectEnumerationType {
	/**
	 * Protected constructor.
	 * @param	value	value to associate the enumeration to.
	 * @param	desc	Enumerator description.
	 */
	protected StringEnumeration(String value, String desc) {
		super(value, desc);
	}

	/**
	 * Protected constructor with GUI string.
	 * @param	value	value to associate the enumeration to.
	 * @param	desc	Enumerator description.
	 * @param	sGuiStr	GUI representation string.
	 */
	protected StringEnumeration(String value, String desc, String sGuiStr) {
		super(value, desc, sGuiStr);
	}

	/**
	 * Protected constructor.
	 * @param	value	Value to associate the enumeration to.
	 */
	protected StringEnumeration(String value) {
		// Passes a null description to the two-argument constructor.
		this(value, null);
	}

	/**
	 * Return the enumeration matching the given string, ignoring case.
	 * @param 	value	String to convert to enumeration representation.
	 * @param 	c		Class of enumeration to search in.
	 * @return	Enumerated type object; throws InternalSoftwareException if not found.
	 */
	public static StringEnumeration getByValue(String value, Class c) {
		// enumHash maps each enumeration class to the list of its instances. A class with no entry
		// leaves enums null, and size() then throws NullPointerException.
		ArrayList enums = (ArrayList) ObjectEnumerationType.enumHash.get(c);
		String enumStr;

		// This is a linear scan in list order, so the first value matching ignoring case wins. A
		// null value matches nothing and reaches the throw.
		for (int i = 0; i < enums.size(); i++) {
			enumStr = (String) ((ObjectEnumerationType) (enums.get(i))).getValue();
			if (enumStr.equalsIgnoreCase(value)) return (StringEnumeration) enums.get(i);
		}
		throw new InternalSoftwareException(new StringBuffer().append(
			"Enumeration not found - ").append(value).toString());
	}
}

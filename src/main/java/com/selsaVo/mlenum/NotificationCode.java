/*
 * Enumerates alarm notification codes, each with a value, a description and an integer severity
 * level used for ordering. compareTo and compare subtract levels, and valueOf maps a value string
 * to its constant. fromAgentEntityStatus translates four agent statuses into codes.
 */
package com.selsaVo.mlenum;

import com.selsaVo.pcgui.AgentEntityStatus;

/**
 * Notification Code Enumeration 
 */
public class NotificationCode extends StringEnumeration implements Comparable {

	// ----------------------------------------------------------------------
	// Enumerated values
	// ----------------------------------------------------------------------
	
	/** Cleared */
	public static final NotificationCode CL = new NotificationCode(0, "CL", "Cleared");

	/** Critical */
	public static final NotificationCode CR = new NotificationCode(4, "CR", "Critical");

	/** Major */
	public static final NotificationCode MG = new NotificationCode(3, "MJ", "Major");
	
	/** Minor */
	public static final NotificationCode MN = new NotificationCode(2, "MN", "Minor");

	/** Not alarm */
	public static final NotificationCode NA = new NotificationCode(1, "NA", "Not alarm");

	/** Not reported */
	public static final NotificationCode NR = new NotificationCode(0, "NR", "Not reported");

	/** Not alarm */
	public static final NotificationCode SC = new NotificationCode(1, "SC", "Not alarm");

	/** Transient condition */
	public static final NotificationCode TC = new NotificationCode(0, "TC", "Transient Condition");

	
	/**
	 * Constructor
	 */
	private NotificationCode(int level, String value, String desc) {
		super(value,desc);
		// Levels are 0 for CL, NR and TC, 1 for NA and SC, 2 for MN, 3 for MG and 4 for CR. Codes
		// that share a level compare as equal.
		this.level = level;
	}
	
	/*============*/
	/* Public API */
	/*============*/

	public static NotificationCode valueOf(String value) {
		// The major code is stored as "MJ", so valueOf("MJ") returns MG while valueOf("MG") raises
		// InternalSoftwareException.
		return (NotificationCode) getByValue(value, (notificationCodeClass == null ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass));
	}
	
	public int compare(NotificationCode nc) {
		// The result is positive when this code is more severe; for CR against MN it gives 4 - 2 =
		// 2.
		return level - nc.level;
	}
	
	public int compareTo(Object anObject) {
		// A null argument counts as lower, so any code compares above null.
		if (anObject == null)
			return 1;
		
		int retValue;
		
		// Any argument that is not a NotificationCode throws IllegalArgumentException instead of
		// returning a result.
		if (anObject instanceof NotificationCode)
			retValue = level - ((NotificationCode)anObject).level;
		else 
			throw new IllegalArgumentException();
		
		return retValue;
	}

	public static NotificationCode fromAgentEntityStatus(AgentEntityStatus agentEntityStatus) {
		if (agentEntityStatus.equals(AgentEntityStatus.Critical))
			return CR;
		else if (agentEntityStatus.equals(AgentEntityStatus.Major))
			return MG;
		else if (agentEntityStatus.equals(AgentEntityStatus.Minor))
			return MN;
		else if (agentEntityStatus.equals(AgentEntityStatus.NonAlarmed))
			return NA;
		
		// Any status other than the four tested maps to null, so callers must handle a missing
		// code.
		return null;
	}

	/* Severity level used for ordering */
	private int level;
	
	/* Java lingo */
	static Class notificationCodeClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}

package com.selsaVo.pcgui;

import com.selsaVo.metalight.AlarmStatus;

/**
 * This class is used for tables of hosts' statuses, network statuses etc.
 * The difference between the 'AlarmStatus' and this class is that the
 * latter one has constants that stand for hosts' states that have much to
 * do with alarms, but are not alarms exactly.
 * This class is compatible with 'AlarmStatus' in the sense that you
 * can create instances of this class from alarm statuses.
 */
public class AgentEntityStatus
	{
	public static final AgentEntityStatus Critical = new AgentEntityStatus(3,
																			"Critical");
	public static final AgentEntityStatus Major = new AgentEntityStatus(2,
		"Major");
	public static final AgentEntityStatus Minor = new AgentEntityStatus(1,
		"Minor");
	public static final AgentEntityStatus NonAlarmed = new AgentEntityStatus(0,
		"NonAlarmed");

	/**
	 * Every non-alarm state shares level -1. Level comparisons therefore treat them all as equal
	 * to each other and below NonAlarmed.
	 */
	public static final AgentEntityStatus Disabled = new AgentEntityStatus(-1,
		"Disabled");
	public static final AgentEntityStatus Enabled = new AgentEntityStatus(-1,
		"Enabled");
	public static final AgentEntityStatus Accessible = new AgentEntityStatus(
		-1, "Accessible");
	public static final AgentEntityStatus Inaccessible = new AgentEntityStatus(
		-1, "Inaccessible");
	/**
	 * Nothing is changing; the entity remains exactly as it is.
	 */
	public static final AgentEntityStatus Unchanging = new AgentEntityStatus(
		-1, "Unchanging");

	public static final AgentEntityStatus Maintenance = new AgentEntityStatus(
		-1, "Maintenance");

	private int alarmLevel;
	private String desc;

	private AgentEntityStatus(int alarmLevel, String desc)
		{
		this.desc = desc;
		this.alarmLevel = alarmLevel;
		}

	/**
	 * Compares by alarm level, not by string value.
	 */
	public int compareByLevel(AgentEntityStatus other)
		{
		// Returns -1, 0 or 1. For example, Critical vs Minor compares 3 with 1 and gives 1.
		return ((alarmLevel < other.alarmLevel)? -1:
				(alarmLevel == other.alarmLevel)? 0: 1);
		}

	/**
	 * Compares by level, not by string value.
	 */
	public boolean equalsByLevel(AgentEntityStatus other)
		{
		return (alarmLevel == other.alarmLevel);
		}

	/**
	 * Returns the 'maximal' status, when maximal is determined by the alarm
	 * level.
	 */
	public AgentEntityStatus maxByLevel(AgentEntityStatus other)
		{
		// On a tie the receiver is kept: Disabled.maxByLevel(Enabled) returns Disabled.
		return ((other.alarmLevel > alarmLevel)? other: this);
		}

	/**
	 * Returns the closest AgentEntityStatus that fits to a given AlarmStatus.
	 */
	public static AgentEntityStatus fromAlarmStatus(AlarmStatus status)
		{
		// Matches by identity. Any other status, including null, maps to NonAlarmed.
		if (status == AlarmStatus.CRITICAL) return Critical;
		if (status == AlarmStatus.MAJOR) return Major;
		if (status == AlarmStatus.MINOR) return Minor;
		return NonAlarmed;
		}

	}

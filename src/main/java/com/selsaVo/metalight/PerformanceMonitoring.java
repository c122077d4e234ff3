/*
 * Models performance monitoring for one configurable NE entity and builds the TL1 commands that
 * read PM counters, reset registers and read or set PM modes. A static table, keyed by private
 * identity objects, lists for each kind of entity the monitoring types it offers and the locations
 * and directions each type allows. getMonTypeKey chooses one key from the entity's class, its AID
 * type, its frame format and the NE's support flags, and the monitoring-type and mode-type queries
 * all read from that choice. PM retrieval runs its TL1 commands away from the Swing event thread,
 * then rebuilds the shared pmData array on that thread through invokeAndWait. The nested PMMode
 * holds the mode state for one location, and each instance keeps one for the near end and one for
 * the far end.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties210.PMProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS3FormatSignal;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.ModeType;
import com.selsaVo.mlenum.MonType;
import com.selsaVo.mlenum.PMState;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Tokenizer;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * <p>CLASS is a representation of the performance monitoring layer in MetaLIGHT NE, to represent and work with this layer.
 */
public class PerformanceMonitoring extends AgentEntity {

	/**
	 * Suffixes that refreshPMData appends after the numeric level to form the MONLEVEL value, so a
	 * level of 5 with UP_VALUE is sent as "5-UP".
	 */
	public static final String UP_VALUE = "-UP";
	public static final String DOWN_VALUE = "-DN";
	public static final int DEFAULT_INIT_VALUE = 0;
	public static final int VIEW_DEFAULT_VALUE = 1;

	/**
	 * Bounds for counter values; the upper bound equals Integer.MAX_VALUE.
	 */
	public static final int MAX_COUNTER_VALUE = 2147483647;
	public static final int MIN_COUNTER_VALUE = 0;

	/**
	 * Bare Objects used purely as identity keys: getMonTypeKey returns one of them, and
	 * getAvailablePMModeType compares them with ==, so each key must stay a distinct instance.
	 */
	private static final Object T1CHANNEL_KEY = new Object();
	private static final Object T1PORT_UNFR_KEY = new Object();
	private static final Object T1PORT_KEY = new Object();
	private static final Object T3_ATM_KEY = new Object();
	private static final Object T3_CBIT_KEY = new Object();
	private static final Object T3_M13_KEY = new Object();
	private static final Object T3_UNFR_KEY = new Object();
	private static final Object HSL_KEY = new Object();
	private static final Object E1PORT_UNFR_KEY = new Object();
	private static final Object MLP_KEY = new Object();
	private static final Object E1_MODEL_MLP_PORT_KEY = new Object();
	private static final Object E1_NODEL_E1_PORT_KEY = new Object();
	private static final Object ML50_MLP_TCA = new Object();

	/**
	 * Maps each key object above to a HashMap from MonType to MonTypeParams, which gives the
	 * locations and directions valid for that type on that kind of entity.
	 */
	private static final Map availableMonTypes = new HashMap();
    /**
     * One SimpleDateFormat shared by every instance and returned by getDateFormat, so changing its
     * pattern changes both the retrieve and init commands.
     */
    private static final DateFormat formatter;
	/**
	 * Mode holders for the far and near end, created once in the constructor; the far-end one is
	 * refreshed only when the NE supports far-end PM.
	 */
	private PMMode pmmode_fend;
	private PMMode pmmode_nend;
	/**
	 * Result of the last retrieval; each refresh replaces it on the Swing event thread, and
	 * getPMData returns this field directly.
	 */
	private PMData pmData[];
	private ConfigurableAgentEntity entity;

	static {
		// Every table entry is created first and then fetched back by its key to be filled, so the
		// registration and the entries below must use the same key object.
		availableMonTypes.put(T1PORT_KEY, new HashMap());
		HashMap map;

		map = (HashMap) availableMonTypes.get(T1PORT_KEY);
		// ALL covers receive and transmit here, while most single types allow receive only; UCSS_L
		// is the other entry that allows both.
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CV_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UAS_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.FC_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));

		availableMonTypes.put(T1PORT_UNFR_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(T1PORT_UNFR_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));

		availableMonTypes.put(E1PORT_UNFR_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(E1PORT_UNFR_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));

		availableMonTypes.put(T1CHANNEL_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(T1CHANNEL_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.SUSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.TRMT }));

		availableMonTypes.put(T3_CBIT_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(T3_CBIT_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CVP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ESP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SESP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UASP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.FC_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));

		availableMonTypes.put(T3_M13_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(T3_M13_KEY);
		// Unlike the other T3 tables, M13 framing allows ALL on receive only and has no UCSS_L
		// entry.
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CVP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ESP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SESP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UASP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.FC_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));

		availableMonTypes.put(T3_UNFR_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(T3_UNFR_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));

		availableMonTypes.put(T3_ATM_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(T3_ATM_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CVP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ESP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SESP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UASP_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.FC_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.OCD, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.DHECV, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.CHECV, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CELLS, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonType.OVFL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ATMAVGBW, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));

		availableMonTypes.put(HSL_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(HSL_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UAS_P, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));

		availableMonTypes.put(MLP_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(MLP_KEY);
		// For MLP entities ALL spans both far and near end, while each single type is bound to one
		// location: the *L types to near end and the *_LFE types to far end.
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.FEND, Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UASL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UAS_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));

		availableMonTypes.put(ML50_MLP_TCA, new HashMap());
		map = (HashMap) availableMonTypes.get(ML50_MLP_TCA);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.FEND, Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UASL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.LOSWSL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UAS_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.LOSWS_LFE, new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV }));

		availableMonTypes.put(E1_MODEL_MLP_PORT_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(E1_MODEL_MLP_PORT_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.LOSWSL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UASL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));

		availableMonTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap());
		map = (HashMap) availableMonTypes.get(E1_NODEL_E1_PORT_KEY);
		map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.SUSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.TRMT }));
		map.put(MonType.UAS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));

		// The comma in "MM-dd,HH-mm" lets callers split one formatted Date into a MONDATE part and
		// a MONTIME part; 7 March 14:30 becomes "03-07" and "14-30".
		formatter = new SimpleDateFormat("MM-dd,HH-mm");
	}

	public static DateFormat getDateFormat() {
		return formatter;
	}

	/**
	 * Looks up a declared field by name, makes it accessible and stores it under the given
	 * property, so the property map can fill private fields; a wrong name raises
	 * NoSuchFieldException.
	 */
	private static void associateProperty(Map map, Class c, Property prop, String field) throws NoSuchFieldException {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		map.put(prop, f);
	}

	/**
	 * entity must be assigned before the PMMode objects are built, because getAID reads entity and
	 * both modes take that AID.
	 */
	public PerformanceMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne) {
		super(ne);
		this.entity = entity;
		pmmode_fend = new PMMode(getAID(), ne, Location.FEND);
		pmmode_nend = new PMMode(getAID(), ne, Location.NEND);
	}

	/**
	 * Refreshes the far-end mode only when the NE supports far-end PM, since getPMMode rejects far
	 * end in the same case; the near-end mode is always refreshed.
	 */
	public void refresh() {
		if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
			pmmode_fend.refresh();
		pmmode_nend.refresh();
	}

	/**
	 * Any database-change message triggers a full mode refresh; the message content is not read.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	public Aid getAID() {
		return entity.getAID();
	}

	/**
	 * Throws for far end when the NE lacks far-end support; any location other than near or far
	 * end yields null.
	 */
	public PMMode getPMMode(Location loc) {
		if (loc == Location.FEND && !getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
			throw new InternalSoftwareException("PM Mode of type FEND is not supported by MetaLIGHT");
		return((loc == Location.NEND) ? pmmode_nend : (loc == Location.FEND) ? pmmode_fend : null );
	}

	/**
	 * True only if the near-end mode list, as of its last refresh, holds at least one mode other
	 * than NONE.
	 */
	public boolean isEnabled() {
		return(pmmode_nend.getModeTypes().length > 0 );
	}

	/**
	 * The returned order follows the HashMap key set, not the order in which the static block
	 * inserted the types.
	 */
	public MonType[] getAvailableMonTypes() {
		Map montypeMap = (Map) availableMonTypes.get(getMonTypeKey());
		MonType[] types = new MonType[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		return types;
	}

	/**
	 * Returns null for a type that is not in the table for this entity kind.
	 */
	public MonTypeParams getMonTypeValidParams(MonType type) {
		Map montypeMap = (Map) availableMonTypes.get(getMonTypeKey());
		return (MonTypeParams) montypeMap.get(type);
	}

	/**
	 * Picks the table key from the entity: T1Channel is tested first, then any entity whose AID
	 * type is T3, then T1Port, HSL, MLP and E1Port. The key stays null if no branch matches.
	 */
	private Object getMonTypeKey() {
		Object key = null;

		if (entity instanceof T1Channel)
			key = T1CHANNEL_KEY;
		else
			if (getAID().getAIDType() == AIDType.T3) {
				// A system-wide ATM DS3 type overrides the port's own frame format; otherwise
				// CBIT, M13 or UNFR framing chooses the key, and any other format leaves it null.
				// The casts assume every T3 AID belongs to a T3Port.
				if (getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM)
					key = T3_ATM_KEY;
				else
				if (((T3Port) entity).getFTM() == DS3FormatSignal.CBIT)
					key = T3_CBIT_KEY;
				else
				if (((T3Port) entity).getFTM() == DS3FormatSignal.M13)
					key = T3_M13_KEY;
				else
					if (((T3Port) entity).getFTM() == DS3FormatSignal.UNFR)
						key = T3_UNFR_KEY;

			} else
				if (entity instanceof T1Port) {
					// Unframed T1 ports get the reduced line-only table; every other T1 format
					// shares the full table.
					if (((T1Port) entity).getFTM() == DS1FormatSignal.UNFR)
						key = T1PORT_UNFR_KEY;
					else
						key = T1PORT_KEY;
				} else
					if (entity instanceof HSL) {
						key = HSL_KEY;
					} else
						if (entity instanceof MLP) {
							// The E1_MLP support flag is checked before ML50_PM_THRESHOLD, so an
							// NE reporting both gets the E1 MLP table.
							if (getMetaLightNE().isSupported(SupportItem.E1_MLP))
								key = E1_MODEL_MLP_PORT_KEY;
							else
							if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD))
								key = ML50_MLP_TCA;
							else
								key = MLP_KEY;
						} else
							if (entity instanceof E1Port) {
								// NEs with E1 PM support use the wider E1 table; other NEs fall
								// back to the unframed E1 table.
								if (getMetaLightNE().isSupported(SupportItem.E1_PM))
									key = E1_NODEL_E1_PORT_KEY;
								else
									key = E1PORT_UNFR_KEY;
							}
		return key;
	}

	/**
	 * Maps the chosen table key to the PM mode types that can be set on this entity; line-only
	 * tables give L, and framed T1 and T3 give L and P.
	 */
	public ModeType[] getAvailablePMModeType() {
		Object key = getMonTypeKey();

		if (key == HSL_KEY)
			return new ModeType[] { ModeType.P };
		else
			if (key == MLP_KEY || key == ML50_MLP_TCA)
				return new ModeType[] { ModeType.L, ModeType.L };
			else
				if (key == T1CHANNEL_KEY)
					return new ModeType[] { ModeType.L };
				else
					if (key == T1PORT_UNFR_KEY)
						return new ModeType[] { ModeType.L };
					else
						if (key == E1PORT_UNFR_KEY)
							return new ModeType[] { ModeType.L };
						else
							if (key == T1PORT_KEY)
								return new ModeType[] { ModeType.L, ModeType.P };
							else
								if (key == T3_ATM_KEY)
									return new ModeType[] { ModeType.L, ModeType.P, ModeType.SEG };
								else
									if (key == T3_CBIT_KEY)
										return new ModeType[] { ModeType.L, ModeType.P };
									else
										if (key == T3_M13_KEY)
											return new ModeType[] { ModeType.L, ModeType.P };
										else
											if (key == T3_UNFR_KEY)
												return new ModeType[] { ModeType.L };
											else
												if (key == E1_MODEL_MLP_PORT_KEY || key == E1_NODEL_E1_PORT_KEY)
													return new ModeType[] { ModeType.L };

		// Reached when getMonTypeKey returned null or a key with no branch above.
		throw new InternalSoftwareException("No available PM Mode could be found");
	}

	/**
	 * When called on the event dispatch thread the refresh is only queued, so this returns pmData
	 * as it stood before the call.
	 */
	public PMData[] getPMData( final MonType type, final int from, final String valueType, final Location loc, final Direction dir, final TimePer period, final Date begining, final boolean currentDate) {
		refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
		return pmData;
	}

	/**
	 * Same as above but retrieves every monitoring type with no filters; from the event thread it
	 * also returns the previous array.
	 */
	public PMData[] getPMData() {
		refreshPMData();
		return pmData;
	}

	/**
	 * Sends one retrieve per time period and stores one PMData per response line. With no period
	 * it issues a 15-minute and a 1-day retrieve and joins both results into one array.
	 */
	private void refreshPMData(final MonType type, final int from, final String valueType, final Location loc, final Direction dir, final TimePer period, final Date begining, final boolean currentDate) {
		// the TL1 retrieval must not run on the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			// Re-enters this method on the TL1 worker with the same arguments, which is why all
			// parameters are final.
			TL1Worker.invokeLater( new Runnable() {
				public void run() {
					refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAID());
		cmd.setProperty(PMProperty.MONTYPE, type);
		cmd.setProperty(PMProperty.MONLEVEL, new StringBuffer().append(String.valueOf(from)).append(valueType).toString());
		cmd.setProperty(PMProperty.LOCATION, loc);
		cmd.setProperty(PMProperty.DIRECTION, dir);
		// With currentDate set, no date or time is sent. Otherwise a null start date asks for
		// "ALL" and a given date is split into its date and time parts at the formatter's comma.
		if (!currentDate) {
			if (begining != null) {
				String date_str = formatter.format(begining);
				StringTokenizer t = new StringTokenizer(date_str, ",");
				cmd.setProperty(PMProperty.MONDATE, t.nextToken());
				cmd.setProperty(PMProperty.MONTIME, t.nextToken());
			} else {
				cmd.setProperty(PMProperty.MONDATE, "ALL");
				cmd.setProperty(PMProperty.MONTIME, "ALL");
			}
		}

		Line[] lines1tmp, lines2tmp;

		if (period != null) {
			cmd.setProperty(PMProperty.TMPER, period);
			// With an explicit period only one command is sent, and the empty second array keeps
			// the merge below uniform.
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			lines2tmp = new Line[0];

		} else {
			cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
			lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		// Final copies are needed so the anonymous Runnable can read the lines.
		final Line[] lines1 = lines1tmp;
		final Line[] lines2 = lines2tmp;

		try {
			// invokeAndWait rebuilds pmData on the event thread while the worker thread waits, so
			// Swing code never sees a partly filled array.
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run() {
					int i;
					// Clears the old array's slots before dropping it.
					if (pmData != null) {
						for (i=0; i<pmData.length; i++)
							pmData[i] = null;
						pmData = null;
						System.gc();
					}
					// 15-minute lines fill indices 0 to lines1.length-1 and daily lines follow;
					// with 3 and 2 lines the array has 5 slots, with the daily rows at 3 and 4.
					pmData = new PMData[lines1.length + lines2.length];
					// The loops count down, but each line still lands at its own index, so the
					// order in the array matches the response order.
					for (i=lines1.length; i>0; ) {
						--i;
						pmData[i] = new PMData(getAID(), getMetaLightNE());
						// Copies the parsed response fields into the new PMData through the
						// PMData's own property map.
						lines1[i].applyProperties(pmData[i], pmData[i].getProperties());
					}
					for (i=lines1.length+lines2.length; i>lines1.length; ) {
						--i;
						pmData[i] = new PMData(getAID(), getMetaLightNE());
						// Subtracts lines1.length to turn the combined index back into an index
						// into lines2.
						lines2[i-lines1.length].applyProperties(pmData[i], pmData[i].getProperties());
					}
				}
			});
		} catch (Exception exc) {
			// Exceptions from invokeAndWait, such as an interruption or an error while building
			// the array, go to the GUI exception handler instead of the caller.
			new com.selsaVo.pcgui.ExcHandler().handle(exc);
		}
	}

	/**
	 * Same thread handling and array rebuild as the filtered variant, but with one unfiltered
	 * command and a single set of lines.
	 */
	private void refreshPMData() {
		if (SwingUtilities.isEventDispatchThread()) {
			TL1Worker.invokeLater( new Runnable() {
				public void run() {
					refreshPMData();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAID());
		// Only MONTYPE is set, to ALL, so no location, direction, period or date filter is sent.
		cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL);

		final Line[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

		try {
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run() {
					int i;
					if (pmData != null) {
						for (i=0; i<pmData.length; i++)
							pmData[i] = null;
						pmData = null;
						System.gc();
					}
					pmData = new PMData[lines.length];
					for (i=lines.length; i>0; ) {
						--i;
						pmData[i] = new PMData(getAID(), getMetaLightNE());
						lines[i].applyProperties(pmData[i], pmData[i].getProperties());
					}
				}
			});
		} catch (Exception exc) {
			new com.selsaVo.pcgui.ExcHandler().handle(exc);
		}
	}

	/**
	 * Sets one register to the given value. Unlike retrieval, this runs on the caller's thread and
	 * passes the period through as given, so a null period is not expanded into two commands.
	 */
	public void initRegisterValue(MonType type, Integer value, Location loc, Direction dir, TimePer period, Date begining, boolean currentDate) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, getAID());
		cmd.setProperty(PMProperty.MONTYPE, type);
		cmd.setProperty(PMProperty.MONVAL, value);
		cmd.setProperty(PMProperty.LOCATION, loc);
		cmd.setProperty(PMProperty.DIRECTION, dir);
		cmd.setProperty(PMProperty.TMPER, period);

		// The date follows the same rule as retrieval: none with currentDate, "ALL" with a null
		// start, otherwise the date and time parts.
		if (!currentDate) {
			if (begining != null) {
				String date_str = formatter.format(begining);
				StringTokenizer t = new StringTokenizer(date_str, ",");
				cmd.setProperty(PMProperty.MONDATE, t.nextToken());
				cmd.setProperty(PMProperty.MONTIME, t.nextToken());
			} else {
				cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
			}
		}
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	/**
	 * Resets every register to "0" for all types, dates and times, first for 15-minute and then
	 * for 1-day periods.
	 */
	public void initAllRegisterValue() {
		MetaLightCommand cmd;

		// With E1 PM support the command is addressed by this entity's AID type; otherwise it is
		// addressed to ALL.
		if (getMetaLightNE().isSupported(SupportItem.E1_PM))
			cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, getAID().getAIDType());
		else
			cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, CommandModifier.ALL);

		cmd.setProperty(PMProperty.MONTYPE,CommandModifier.ALL.toString());
		cmd.setProperty(PMProperty.MONDATE,CommandModifier.ALL.toString());
		cmd.setProperty(PMProperty.MONTIME,CommandModifier.ALL.toString());
		cmd.setProperty(PMProperty.MONVAL,"0");

		cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15.toString());
		// TL1 errors are swallowed so a failed 15-minute reset does not prevent the daily reset;
		// other exceptions still reach the caller.
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException exc) {}

		// The same command object is reused and only its period changes.
		cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1.toString());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException exc) {}
	}

	/**
	 * Holds the PM mode of one entity at one location. Fields are filled through the reflected
	 * property map, and changes are sent as SET commands that carry the fixed location.
	 */
	public static class PMMode extends ConfigurableAgentEntity {

		/**
		 * Shared by all PMMode instances; its keys must name the declared fields below exactly, or
		 * class initialisation fails with an InternalSoftwareException.
		 */
		private static Map prop;

		static {
			try {
				prop = new HashMap();
				associateProperty(prop, PMMode.class, PMProperty.MODE_LOCN, "loc");
				associateProperty(prop, PMMode.class, PMProperty.MODE_TYPE, "type");
				associateProperty(prop, PMMode.class, PMProperty.PM_STATE, "state");
				associateProperty(prop, PMMode.class, PMProperty.MODE_LIST, "modes_list");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the PerformanceMonitoring.PMMode fields not found");
			}
		}

		/**
		 * Filled from retrieve responses through the property map, unlike location, which is fixed
		 * at construction and used to address commands.
		 */
		private Location loc;
		private ModeType type;
		private PMState state;
		private String modes_list;

		private ModeType[] modes;

		/**
		 * The near or far end this instance addresses; both command builders send it as MODE_LOCN.
		 */
		private Location location;

		private PMMode(Aid aid, MetaLightNE ne, Location loc) {
			super(aid,ne);
			location = loc;
		}

		/**
		 * Hands the reflected field and the new value to addSetCall instead of assigning the field
		 * directly.
		 */
		public void setModeType(ModeType type) {
			addSetCall(getField("type"), type);
		}

		public void setPMState(PMState state) {
			addSetCall(getField("state"), state);
		}

		/**
		 * Converts each &-separated token of the last retrieved mode list with ModeType.valueOf
		 * and drops NONE; a null or empty list yields an empty array.
		 */
		public ModeType[] getModeTypes() {
			if (modes_list != null && modes_list.length() > 0) {
				Tokenizer t = new Tokenizer(modes_list, "&");
				ArrayList list = new ArrayList();
				for (int i=0; i < t.countTokens(); i++) {
					ModeType type = ModeType.valueOf(t.getTokenAt(i));
					if (type != ModeType.NONE)
						list.add(type);
				}
				ModeType[] types = new ModeType[list.size()];
				list.toArray(types);
				return types;
			} else
				return new ModeType[0];
		}

		public String getModeTypesStr() {
			return modes_list;
		}

		/**
		 * Both builders address the mode by AID plus location, so the near-end and far-end
		 * instances of one entity read and write separate mode records.
		 */
		protected MetaLightCommand getUpdateCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMMODE, getAID());
			cmd.setProperty(PMProperty.MODE_LOCN, location);
			return cmd;
		}

		protected MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, getAID());
			cmd.setProperty(PMProperty.MODE_LOCN, location);
			return cmd;
		}

		/**
		 * Returns the shared static map, so every instance maps the same properties to the same
		 * fields.
		 */
		public Map getProperties() {
			return prop;
		}
	}
}

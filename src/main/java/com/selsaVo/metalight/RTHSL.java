package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties100e.HSLProperty;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

/**
 * This class presents a MetaLight HSL
 */

public class RTHSL extends HSL implements AutonomousClient {
	// event properties
	private static Map prop210 = new HashMap();
	/**
	 * prop maps serve get/set responses. rept_ maps serve autonomous HSL reports. Each comes in a
	 * 210 variant and a 100e variant.
	 */
	private static Map prop100e = new HashMap();

	private static Map rept_prop210 = new HashMap();
	private static Map rept_prop100e = new HashMap();
	static {
		// HSLProperty.REPT_SST should be providing same value as
		// Property.SST
		rept_prop100e.put(HSLProperty.REPT_SST, sstField);
		rept_prop210
				.put(
						com.selsaVo.formatter.properties210.HSLProperty.REPT_SST,
						sstField);

		prop210.put(Property.SST, sstField);
		prop100e.put(Property.SST, sstField);
		try {
			// autonomous properties for each product
			associateProperty(rept_prop100e, HSLProperty.LINESACT,
					"linesAct");
			associateProperty(rept_prop100e, HSLProperty.CALIBPROG,
					"calibProg");
			associateProperty(rept_prop210,
					com.selsaVo.formatter.properties210.HSLProperty.LINESACT,
					"linesAct");
			associateProperty(rept_prop210,
					com.selsaVo.formatter.properties210.HSLProperty.CALIBPROG,
					"calibProg");

			// get properties from "get/set" cmd response by platform
			associateProperty(prop100e, HSLProperty.PEERREV, "peerRev");
			associateProperty(prop100e, HSLProperty.LINESACT, "linesAct");
			associateProperty(prop100e, HSLProperty.CALIBPROG, "calibProg");

			associateProperty(prop210,
					com.selsaVo.formatter.properties210.HSLProperty.PEERREV,
					"peerRev");
			associateProperty(prop210,
					com.selsaVo.formatter.properties210.HSLProperty.LINESACT,
					"linesAct");
			associateProperty(prop210,
					com.selsaVo.formatter.properties210.HSLProperty.CALIBPROG,
					"calibProg");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the RTHSL fields not found");
		}
	}

	// Associates a property and a field into the property map
	private static void associateProperty(Map map, Property prop,
			String fieldName) throws NoSuchFieldException {
		// Only fields declared in RTHSL itself are found here.
		AccessibleObject ao = RTHSL.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}

	private String peerRev;
	private Integer linesAct;

	private String calibProg;
	private CalibrationProgress calibProgress;

	/**
	 * Constructor for the HSL object
	 * 
	 * @param idx
	 *                The serial number of HSL
	 * @param ne
	 *                The MetaLink which hosts the ClockDistribution
	 */
	public RTHSL(int idx, MetaLightNE ne) {
		super(HSLAid.HSL(idx), ne);
		calibProgress = new CalibrationProgress(idx, ne);
		// Registers for autonomous reports. destroy() must remove the registration, or the
		// dispatcher keeps the object.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * This method is used to determine if the message is destined to this
	 * object.
	 */
	public boolean accept(TL1Autonomous message) {
		// AIDs are compared by identity. The report must come from this NE's TID, be an HSL
		// report, and name this HSL.
		return (message.getSid().equals(getMetaLightNE().getTID())
				&& message.getReport() == AutonomousReport.HSL && (message
				.getLine().getPropertyValue(Property.ENTITY) == getAID()));
	}

	/**
	 * Destroys the object
	 */
	public void destroy() {
		// The registration is removed before super.destroy() so no report reaches a destroyed
		// object.
		calibProgress.destroy();
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.deleteClient(this);
		super.destroy();
	}

	/**
	 * Refreshes the attributes of the provided HSL cards
	 */
	public void refresh() {
		super.refresh();
		calibProgress.setSST(sst);
	}

	/**
	 * When an autonomous message is received, perform internal processing
	 * 
	 * @param msg
	 *                the autonomous message
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// The old status and SST are captured before the report is applied, because both
		// comparisons below depend on them.
		HSLOperationStatus old_opstatus = HSLOperationStatus
				.getOperationalStatus(this);
		String old_sst = getSST();

		// Update internal state
		entityChanged = msg.getLine().applyValues(this,
				getEventProperties(), false);

		String new_sst = getSST();

		// SST and calibration percentage are passed on every report, even when nothing changed.
		calibProgress.setSST(this.sst);
		calibProgress.setPercentDone(calibProg);

		// check if SST property changed perform "get" for this entity
		if (!old_sst.equalsIgnoreCase(new_sst)) {
			refresh();
		}

		// check if MLP state need to be updated by an alarm-notification
		HSLOperationStatus new_opstatus = HSLOperationStatus
				.getOperationalStatus(this);
		// The MLP alarms are refreshed only when the HSL crosses the UP boundary, in either
		// direction.
		if (((old_opstatus != HSLOperationStatus.UP) && (new_opstatus == HSLOperationStatus.UP))
				|| ((old_opstatus == HSLOperationStatus.UP) && new_opstatus != HSLOperationStatus.UP)) {
			getMetaLightNE().refreshAlarmedEntity(AIDType.MLP, false);
		}

		// Update VLANs state in NID for this HSL operation state
		if (old_opstatus != new_opstatus && getMetaLightNE().getProductSupport().isSupported(SupportItem.VLANS))
				getMetaLightNE().getVLANSet().refresh();

		// generate events in EventTable for local listeners
		manageEvents();
	}

	/**
	 * Gets the linesActive attribute of the HSL object
	 * 
	 * @return The linesActive value
	 */
	public Integer getLinesActive() {
		return linesAct;
	}

	/**
	 * Gets the calibration progress object of the HSL object
	 * 
	 * @return The calibration progress object
	 */
	public CalibrationProgress getCalibrationProgress() {
		return calibProgress;
	}

	/**
	 * Gets the peerRev attribute of the HSL object
	 * 
	 * @return The peerRev value
	 */
	public String getPeerRev() {
		return peerRev;
	}

	/**
	 * Sets the enabled attribute of the HSL object, which should not be called
	 * since HSL should always be enabled.
	 * 
	 * @param enabled
	 *                The new enabled value
	 */
	public void setEnabled(boolean enabled) {
		// HSL is always enabled, so any call throws.
		throw new InternalSoftwareException(
				"HSL enabled-state cannot be changed - always enabled");
	}

	/**
	 * Get a Class object which represents SSTVal for the respected product
	 * 
	 * @return a Class object which represents SSTVal type
	 */
	public Class getSSTClass() {
		return HSLSecondaryState.class;
	}

	/**
	 * Gets the properties attribute of the HSL object
	 * 
	 * @return The properties value for "Get" cmd by client
	 */
	public Map getProperties() //by product
	{
		Map retValue = null;
		ProductSupport productSupport = getMetaLightNE()
				.getProductSupport();
		// Products are checked in this order, so feature 20 takes precedence. If none match, null
		// is returned.
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
			retValue = prop210;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
			retValue = prop100e;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
			retValue = prop100e;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
			retValue = prop100e;
		return retValue;
	}

	/** returns the HSL_Autonomous properties map. */
	private Map getEventProperties() //by product
	{
		Map retValue = null;
		ProductSupport productSupport = getMetaLightNE()
				.getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
			retValue = rept_prop210;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
			retValue = rept_prop100e;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
			retValue = rept_prop100e;
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
			retValue = rept_prop100e;
		return retValue;
	}

	/** convert to string */
	public String toString() {
		return (getAID()
				+ ":"
				+ (isDisabled()
						? " DISABLED"
						: ("' SST='" + getSST() + "' Alarm Status='"
								+ getAlarmStatus() + "'")
								+ (getAlarmsCount() == 0
										? " No Alarms"
										: "\n" + super.toString())));
	}
}

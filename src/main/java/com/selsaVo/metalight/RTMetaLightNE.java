package com.selsaVo.metalight;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.SupportItem;

/**
 * This class presents a compound (clock+ports+systems) MetaLink
 */

public class RTMetaLightNE extends MetaLightNE {
	private RTClock clock;

	/**
	 * Constructs the RATE MetaLink NE
	 * 
	 * @param i_face
	 *                the i_face
	 * @param pair
	 *                the pair
	 * @param mlVer
	 *                the ml ver
	 * @param sw_version
	 *                the sw version
	 * @param features
	 *                the features
	 * @param sduCType
	 *                the sdu card type
	 * @param token
	 *                the TL1 version
	 */
	public RTMetaLightNE(TL1NEInterface i_face, MetaLightPair pair,
			MLVersion mlVer, String sw_version, String features,
			CardType sduCType, String token) {
		// Unlike other NEs, this one holds only one HSL, the clock and what the superclass
		// creates.
		super(i_face, pair, mlVer, sw_version, features, sduCType, token);
	}

	//	 gets rid of the clock object
	protected void destroyClock() {
		// Only the reference is dropped. Nothing is sent to the agent.
		clock = null;
	}

	// No enabled entities to destroy for this NE
	public void destroyEnabledEntities() {}

	// creates the entities
	protected void initEntities() {
		super.initEntities();

		// Exactly one HSL is created, at index 1.
		aidToEntity.put(HSLAid.HSL(1), createHSL(1));
		clock = createClock();
	}

	//prepares the group of entities to include in the refresh process
	protected void initRefreshEntities() {
		super.initRefreshEntities();
		// The clock is refreshed only when feature 8 is supported. HSL 1 is always refreshed.
		if (getProductSupport().isSupported(SupportItem.SYS_CLK))
			configurableEntitiesForRefresh.add(clock);
		configurableEntitiesForRefresh.add(getHSL(1));
	}

	// refreshes the calibration progress of each HSL
	protected void refreshProgressMonitors() {
		super.refreshProgressMonitors();
		// HSL indices run from 1 to getHSLCount(), so i + 1 is used. Each HSL must be an RTHSL.
		for (int i = getHSLCount(); i-- > 0;)
			((RTHSL) getHSL(i + 1)).getCalibrationProgress().refresh();
	}

	/**
	 * Gets the hSL attribute of the RTMetaLightNE object
	 * 
	 * @return The hSL value
	 */
	public HSL getHSL(int idx) {
		return (RTHSL) aidToEntity.get(HSLAid.HSL(idx));
	}

	/**
	 * Gets the clock attribute of the RTMetaLightNE object
	 * 
	 * @return The clock value
	 */
	public Clock getClock() {
		return clock;
	}

	// Causes an immediate refresh of the clock system
	public void refreshClock(TL1Autonomous msg) {
		// The message is ignored. Any clock report causes a full refresh.
		clock.refresh();
	}

	// Nothing to refresh for this NE
	public void refreshEnabledEntities() {}

	// Connections are not refreshed for this NE
	public void refreshConnections(Aid[] aids) {}

	/**
	 * Factory method creating the RTHSL objects
	 * 
	 * @param idx
	 *                The idx value
	 * @return The entity
	 */
	protected RTHSL createHSL(int idx) {
		return new RTHSL(idx, this);
	}

	/**
	 * Factory method creating the clock object
	 * 
	 * @return The entity
	 */
	protected RTClock createClock() {
		return new RTClock(this);
	}
}

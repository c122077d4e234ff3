package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;

/**
 * An SDU card in MetaLight
 */

public class SDU extends Card {
	private int slotIndex;

	/**
	 * Constructor for the SDU object - should not be called outside this
	 * package
	 * 
	 * @param slotIndex
	 *                The slot index of the card
	 * @param ne
	 *                The compound MetaLight entity
	 */
	SDU(int slotIndex, MetaLightNE ne) {
		// The slot index is used both for the AID and for getSlotIndex().
		super(EQPTAid.SDU(slotIndex), ne);
		this.slotIndex = slotIndex;
	}

	// Gets the slot index of the SDU
	public int getSlotIndex() {
		return slotIndex;
	}

	/**
	 * Destroys the SDU
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * Checks whether the SDU is enabled and active
	 * 
	 * @return is SDU active
	 */
	public boolean isActive() {
		if (isEnabled()) {
			SDUStatus status = SDUStatus.getSDUStatus(this);
			// A hardware fault in the active state still counts as active. A disabled SDU is never
			// active.
			return (status == SDUStatus.ACTIVE || status == SDUStatus.ACT_HWFLT);
		} else
			return false;
	}

	/**
	 * Check the SDU is enabled and is in standby protection state
	 * 
	 * @return is SDU enabled and in standby?
	 */
	public boolean isProtectedOK() {
		return isEnabled() && SDUStatus.getSDUStatus(this) == SDUStatus.STANDBY;
	}

	/** Initialise the activated SDU */
	public void init() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
				getAID());
		try {
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} finally {
			// Runs even if INIT throws. The state is re-read only when the SDU does not already
			// report active.
			if (!isActive()) // refresh the state if not active
				refresh();
		}
	}

	/** Switch any active SDU to the protect mode */
	public void protSwitch() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW,
				CommandModifier.TOPROTN, getAID());
		// No refresh follows, so the local state changes only when a refresh or report arrives.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	/** Convert to string */
	public String toString() {
		return getAID() + ": " + (isDisabled()
				? "DISABLED"
				: super.toString());
	}
}

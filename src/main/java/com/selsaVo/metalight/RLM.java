package com.selsaVo.metalight;

import com.selsaVo.mlenum.EQPTAid;

/**
 * The class presents RLM in MetaLight
 */

public class RLM extends Card { // The class is always "enabled"
	/**
	 * Constructor for the RLM object
	 * 
	 * @param ne
	 *                The compound MetaLight entity
	 */
	public RLM(MetaLightNE ne) {
		super(EQPTAid.RLM(), ne);
	}

	/**
	 * RLM can never be disabled.
	 */
	public boolean canBeDisabled() {
		return false;
	}

	public String toString() {
		return getAID() + ": " + (isDisabled()
				? "DISABLED"
				: super.toString());
	}
}

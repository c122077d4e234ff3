package com.selsaVo.metalight;

import com.selsaVo.mlenum.EQPTAid;

/**
 * The class presents SCM in MetaLight
 */

public class SCM extends Card { // The class is always "enabled"
	/**
	 * Constructor for the SCM object
	 * 
	 * @param ne
	 *                The compound MetaLight entity
	 */
	public SCM(MetaLightNE ne) {
		super(EQPTAid.SCM(), ne);
	}

	/**
	 * SCM can never be disabled.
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

package com.selsaVo.metalight;

import com.selsaVo.mlenum.EthAid;

/**
 * Represents an ethernet port identified by a GBE AID.
 *
 */

public class GBEPort extends EthernetPort
{
	/**
	 * Port whose AID is EthAid.GBE for the given index.
	 */
	public GBEPort(int idx, MetaLightNE metaLight) {
		super(EthAid.GBE(idx), metaLight);
	}
}

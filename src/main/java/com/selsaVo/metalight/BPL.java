/*
 * Builds the card entity at the fixed BPL equipment AID of an element.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.EQPTAid;

/**
 * The backplane (chassis) module.
 */
public class BPL extends Card
{
	public BPL(MetaLightNE ne)
	{
		super(EQPTAid.BPL(), ne);
	}
}

/*
 * Event that reports a new software revision string for a MetaLightNE, which is its source. The
 * constructor is package-private, so only this package can create it.
 */
package com.selsaVo.metalight.event;

import com.selsaVo.metalight.MetaLightNE;

import java.util.EventObject;

public class AgentSWVersionEvent extends EventObject
{
	private String newRevision;

	AgentSWVersionEvent(MetaLightNE ne, String newRevision)
	{
		super(ne);

		this.newRevision = newRevision;

	}

	public MetaLightNE getNE()
	{
		return (MetaLightNE) getSource();
	}

	public String getRevision()
	{
		return newRevision;
	}
}

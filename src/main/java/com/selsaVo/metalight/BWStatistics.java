/*
 * Keeps the element's set of monitored ports, keyed by AID text plus port type, and creates or
 * stops a BWStatisticsPort as ports are added or removed. The map is changed under this object's
 * lock, but listeners are notified outside it through refresh. Ports call refresh when they have
 * new samples; it reads nothing and only raises a change event.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortType;

import java.util.Map;
import java.util.TreeMap;

/**
 * The NE-wide bandwidth monitor: the set of monitored ports, each a BWStatisticsPort that polls
 * its own samples. Keys are the port AID text followed by the port type, e.g. "ETH-1LAN".
 * Listeners are told when a port is added or removed and whenever a port has new samples.
 */
public class BWStatistics extends AgentEntity
{
	/**
	 * A TreeMap, so getPorts returns the ports in key order.
	 */
	private Map ports = new TreeMap();

	public BWStatistics(MetaLightNE ne)
	{
		super(ne);
	}

	public synchronized BWStatisticsPort[] getPorts()
	{
		// A copy made under the lock, so callers can go through it while ports are added or
		// removed.
		BWStatisticsPort[] ret = new BWStatisticsPort[ports.size()];
		ports.values().toArray(ret);
		return ret;
	}

	public Map getPortsMap()
	{
		return ports;
	}

	/**
	 * Starts monitoring the port; a port already monitored is left as it is.
	 */
	public void setMonitoredPort(EthAid aid, PortType type)
	{
		synchronized(this)
		{
			String key = aid.toString() + type.toString();
			if(ports.containsKey(key))
				return;
			// Each monitored port gets its own BWStatisticsPort for this element.
			ports.put(key, new BWStatisticsPort(getMetaLightNE(), aid, type));
		}
		// Notification happens after the lock is released, so listeners do not run while holding
		// it.
		refresh();
	}

	/**
	 * Stops monitoring the port and its polling thread.
	 */
	public void clearMonitoredPort(EthAid aid, PortType type)
	{
		BWStatisticsPort port;
		synchronized(this)
		{
			port = (BWStatisticsPort)ports.remove(aid.toString() + type.toString());
		}
		// An unknown port is ignored, and no notification is sent.
		if(port == null)
			return;
		// The port is stopped outside the lock, after it is removed from the map.
		port.stop();
		refresh();
	}

	/**
	 * Nothing is read here: the ports poll on their own threads and call this when they have new
	 * samples, so this only notifies the listeners.
	 */
	public void refresh()
	{
		entityChanged = true;
		manageEvents();
	}
}

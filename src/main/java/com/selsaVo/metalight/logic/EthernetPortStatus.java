/*
 * Reports whether an NE's Ethernet port, looked up by its AID, is up or down, based on the port's
 * secondary-state text.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.StringEnumeration;

public class EthernetPortStatus extends StringEnumeration
{
    private EthernetPortStatus(String s)
    {
        super(s);
    }

    public static final EthernetPortStatus UP = new EthernetPortStatus("UP");

    public static final EthernetPortStatus DOWN = new EthernetPortStatus("DOWN");


    public static EthernetPortStatus getEthernetPortStatus(EthAid aid, MetaLightNE ne)
    {
        // The entity stored under this AID must be an EthernetPort, or the cast fails.
        EthernetPort port = ((EthernetPort) ne.getEntity(aid));

		// A disabled port, or a port without an SST, yields null instead of DOWN.
		if(port.isEnabled() && port.getSST() != null)
		{
			// Case-sensitive substring test: any SST that contains UP anywhere reports UP.
			if (port.getSST().indexOf("UP") == -1)
            {
                return DOWN;
            }
            else
            {
				return UP;
			}

		}
		else
		{
			return null;
		}
	}
}

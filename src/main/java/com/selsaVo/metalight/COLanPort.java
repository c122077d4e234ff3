/*
 * Ethernet port bound to the element's COLAN access identifier.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.EthAid;

public class COLanPort extends EthernetPort
{
    public COLanPort(MetaLightNE ne)
    {
        super(EthAid.COLAN(), ne);
    }
}

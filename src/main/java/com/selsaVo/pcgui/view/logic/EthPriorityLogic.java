package com.selsaVo.pcgui.view.logic;

import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.pcgui.GlobalResources;

/** Extracts the ethernet priority and QOS.
 *  All the logic desired should be here only.
 */
public class EthPriorityLogic
{
	/** Return the priority to display.
	 */
	public static String getPriority(EthernetPort eth_port, boolean L2_3_Supported)
	// Priority to display:
	// Port is Disabled                    -> "".
	// Priority is null                    -> "".
	// Not-Qos support                     -> priority = QOSMapping[eth_port.getPriority()]
	// Qos support (L23 support TLV):
	//   priority is OFF                   -> priority =  QOSMapping[eth_port.getQos()]
	//   otherwise                         -> priority =  QOSMapping[eth_port.getPriority()]
	{
		// A disabled port shows an empty priority whatever its priority or QoS value holds.
		if (eth_port.isDisabled())                 // Port Disabled
		{
			return ("");
		}

		// This is checked before the L2/3 branch, so both later branches get a non-null priority.
		if (eth_port.getPriority() == null)        // priority is null
		{
			return ("");                  
		}
		if (!L2_3_Supported)                       // L23 not supported
		{
			return (GlobalResources.getLocalString(eth_port.getPriority()));
		}

		// With L2/3 support an OFF priority defers to the port's QoS value, so the QoS text is
		// shown instead of the OFF text.
		if (eth_port.getPriority().equals(EthPriority.OFF))  
		{
			return (GlobalResources.getLocalString(eth_port.getQos()));
		}
		else                                       
		{
			return (GlobalResources.getLocalString(eth_port.getPriority()));
		}
	}
}

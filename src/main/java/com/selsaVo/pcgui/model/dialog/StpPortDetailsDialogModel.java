/*
 * Reports STP details for the first of the selected ports, reading each value either from the
 * entity itself or from the STP port found by its AID. Designated root and bridge IDs are also
 * split into a priority and a MAC string by fixed character positions. initFromView still passes
 * every selected AID to the STP handler.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.STP;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.mlenum.StpLinkType;
import com.selsaVo.mlenum.StpPortRole;
import com.selsaVo.mlenum.StpPortState;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class StpPortDetailsDialogModel extends MultipleEntitiesDialogModel {

	STP handler;
	
	public StpPortDetailsDialogModel() {
		super();
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getSTP();
		Aid[]	aids=new Aid[entities.length];
		for (int i=aids.length;i-->0;)
			aids[i]=((STPInstancePort)entities[i]).getAID();
			handler.setAids(aids);
	}

	public	BoolYN		getStpEnabled() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getStpEnabled();
	}
	
	public	Integer getPortPrio() {
		return ((STPInstancePort)entities[0]).getPortPrio();
	}
	public Integer getPortPathCost() {
		return ((STPInstancePort)entities[0]).getPortPathCost();
	}
	public BoolYN getEdgePort() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getEdgePort();
	}
	public StpLinkType getlinkType() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getlinkType();
	}
	
	public String getActualPortId() {
		return ((STPInstancePort)entities[0]).getActualPortId();
	}
	public StpPortState getActualState() {
		return ((STPInstancePort)entities[0]).getActualState();
	}
	public StpPortRole getActualPortRole() {
		return ((STPInstancePort)entities[0]).getActualPortRole();
	}
	public String getActualDesignatedRootId() {
		return ((STPInstancePort)entities[0]).getActualDesignatedRootId();
	}
	public String getActualDesignatedRootBridgeMAC() {
		String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
		String ret = "";
		// Null or empty IDs yield an empty string; otherwise everything from index 6 on is taken
		// as the MAC, so a non-empty ID needs at least six characters.
		if(s!=null && s.length()!=0) {
			ret = s.substring(6);
		}
		return ret;
	}
	public Integer getActualDesignatedRootBridgePrio() {
		String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
		Integer ret = null;
		// Null or empty IDs yield null rather than a number.
		if(s!=null && s.length()!=0) {
			// Characters 0-1 and 3-4 form a four-digit hex value, skipping index 2; for an ID
			// beginning "1A.2B." this gives "0x1A2B", which decodes to 6699.
			String toHex = "0x"+ s.substring(0, 2) + s.substring(3, 5);
			// Integer.decode throws NumberFormatException if those four characters are not hex
			// digits.
			ret = Integer.decode(toHex);
		}
		return ret;
	}
	public Integer getActualPortPathCost() {
		return ((STPInstancePort)entities[0]).getActualPortPathCost();
	}
	public String getActualDesignatedBridgeId() {
		return ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
	}
	public String getActualDesignatedBridgeMAC() {
		// Same layout as the root ID: MAC from index 6, empty string for a null or empty ID.
		String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
		String ret = "";
		if(s!=null && s.length()!=0) {
			ret = s.substring(6);
		}
		return ret;
	}
	public Integer getActualDesignatedBridgePrio() {
		// Same priority rule as for the root ID, built from characters 0-1 and 3-4.
		String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
		Integer ret = null;
		if(s!=null && s.length()!=0) {
			String toHex = "0x"+ s.substring(0, 2) + s.substring(3, 5);
			ret = Integer.decode(toHex);
		}
		return ret;
	}
	public String getActualDesignatedPortId() {
		return ((STPInstancePort)entities[0]).getActualDesignatedPortId();
	}
	public BoolYN getActualEdgePort() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getActualEdgePort();
	}
	public StpLinkType getActualLinkType() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getActualLinkType();
	}
	
	/**
	 * Port type comes from the STP port entry, while getSystemType reads the bridge-wide type.
	 */
	public STPTypes getActualPortType() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getActualPortType();
	}
	
	public STPTypes getSystemType() {
		return ne.getSTP().getStpType();
	}
	
	/**
	 * Checks the bridge-wide type, not this port's actual type.
	 */
	public boolean isStp() {
		return ne.getSTP().getStpType().equals(STPTypes.STP);
	}
	
	public	Object[]	getTitleParams() {
		return new Object[] {
				((STPInstancePort)entities[0]).getAID()
			};
	}
	
}

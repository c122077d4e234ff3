/*
 * Edits STP options for one or more selected ports. initFromView hands the AID of every selected
 * port to the STP handler, the setters forward their values to that handler, and performEdit calls
 * updateStpPorts on it. The getters show only the first selected port.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.STP;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.mlenum.StpLinkType;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class StpPortConfigDialogModel extends MultipleEntitiesDialogModel {

	/**
	 * Null until initFromView runs, so the setters and performEdit need that call first.
	 */
	STP handler;
	
	public StpPortConfigDialogModel() {
		super();
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = ne.getSTP();
		Aid[]	aids=new Aid[entities.length];
		// Walks the indexes from last to first; every entity is cast to STPInstancePort.
		for (int i=aids.length;i-->0;)
			aids[i]=((STPInstancePort)entities[i]).getAID();
			// Runs once, after the loop has filled every slot.
			handler.setAids(aids);
	}

	public	BoolYN		getStpEnabled() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAID()).getStpEnabled();
	}
	
	/**
	 * Priority and path cost come from the entity itself; enable, edge and link type come from the
	 * STP port looked up by its AID.
	 */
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
	public void setStpPortEnable(BoolYN stpPortEnable) {
		handler.setStpPortEnable(stpPortEnable);
	}
	public void setStpPortPrio(Integer stpPortPrio) {
		handler.setStpPortPrio(stpPortPrio);
	}
	public void setStpPortPathCost(Integer stpPortPathCost) {
		handler.setStpPortPathCost(stpPortPathCost);
	}
	public void setStpPortEdgePort(BoolYN stpEdgePort) {
		handler.setStpPortEdgePort(stpEdgePort);
	}
	public void setStpPortlinkType(StpLinkType stplinkType) {
		handler.setStpPortlinkType(stplinkType);
	}
	
	public	boolean	performEdit()
	{
		handler.updateStpPorts();
		return true;
	}
	
	public boolean isStp() {
		return ne.getSTP().getStpType().equals(STPTypes.STP);
	}
	
	public	Object[]	getTitleParams() {
		return new Object[] {
				((STPInstancePort)entities[0]).getAID()
			};
	}
	
}

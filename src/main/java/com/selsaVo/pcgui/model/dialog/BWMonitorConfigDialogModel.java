/*
 * Adds ports to the element's bandwidth-statistics monitored set, or removes them from it.
 * initFromView copies the AID and port type of each selected statistics port into two parallel
 * arrays, which removePort uses to clear them. addPort sets a single port directly. performEdit
 * writes nothing further, and canBeSkipped is true once setIsAdd(false) marks a removal.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.BWStatisticsPort;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortType;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.BWMonitorView;

import java.util.Map;

/**
 * <code>BWMonitorConfigDialogModel</code> Handles adding and removing ports from the 
 * <code>BWStatistics</code> image.
 * The actual model is a map of <code>BWStatisticsPort</code>s from the <code>BWStatistics</code> image.
 */

public class BWMonitorConfigDialogModel extends DualDialogModel {

	private boolean isAdd = true;
	private EthAid[] aid;
	private PortType[] type;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// With nothing selected, both arrays stay null.
		if (((BWMonitorView)view).getSelectedEntities().length != 0 ){
			 aid = new EthAid[((BWMonitorView)view).getSelectedEntities().length];
			 type = new PortType[((BWMonitorView)view).getSelectedEntities().length];
			for (int i= 0; i < ((BWMonitorView)view).getSelectedEntities().length; i++){
				BWStatisticsPort p = (BWStatisticsPort)((BWMonitorView)view).getSelectedEntities()[i];
				aid[i] = (EthAid)p.getAID();
				type[i] = p.getPortType();
			}
		}
		
	}

	public boolean performEdit(){
		return true;
	}
	
	public void addPort(EthAid a,PortType t){
		ne.getBWStat().setMonitoredPort(a,t);
	}
	
	public void removePort() {
		// The i-th AID is cleared together with the i-th port type.
		for (int i=0;i<aid.length;i++)
			ne.getBWStat().clearMonitoredPort(aid[i],type[i]);
	}
	
	public void setIsAdd(boolean add){
		isAdd = add;
	}
	
	public Object[]getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	public Object[] getInnerTitleParams(){
		// The inner title carries only the TID.
		return new Object[]{ne.getTID()};
	}
	
	public boolean canBeSkipped(){
		return !isAdd;
	}
	public Map getPortsMap(){
		return ne.getBWStat().getPortsMap();
	}
}

/*
 * Edits one or more connections selected in a view. initFromView must run first, because it builds
 * the ConnectionsGroup handler over the selected entities, and every setter and performEdit then
 * depend on it. Setters stage values in the handler, and performEdit applies them all through
 * handler.update().
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.ConnectionsGroup;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class ConnectionsDialogModel extends MultipleEntitiesDialogModel {
	ConnectionsGroup handler;
	
    public void initFromView(ConfigView view){
    	super.initFromView(view);
		handler = new ConnectionsGroup(ne);
		handler.setEntities(entities);
    }
	
	/**
	 * Only entities[0] is inspected; the NE's DS3 type must be ATM and that entity must resolve to
	 * a T3Port.
	 */
	public boolean isATMConnection(){
		return ne.getSystemParams().getDS3Type()==DS3Type.ATM &&
			(ne.getEntity(entities[0].getAID()) instanceof T3Port);
	}
	public boolean isEthConnection(){
		return entities[0].getAID().getAIDType() == AIDType.ETH;
	}
	
	// For ATM, returns the common required bandwidth, or null if the connections differ
	public Integer getRequierdBandwidth(){
		Integer ret=null;
		if (isATMConnection()) {
			for (int i=0;i<entities.length;i++){
				Connection conn = (Connection)entities[i];
				Integer bwreq = conn.getBWRequired();
				if (ret == null)
					ret = bwreq;
				else if (!ret.equals(bwreq)) {
					ret = null;
					break;
				}
			}
		} else if (isEthConnection()){
			// For Ethernet, only the first connection's bandwidth is reported.
			Connection conn = (Connection)entities[0];
			ret = conn.getBWRequired();
		}
		return ret;
	}
	
	public void setPriority(ConnPriority p){
		handler.setPriority(p);
	}
	
	public void setRequiredBandwidth(Integer bwreq){
		// When the connection is neither ATM nor Ethernet, the value is dropped.
		if (isATMConnection()) {
				handler.setRequiredBW(bwreq);
		} else if (isEthConnection()){
			handler.setRequiredBWEthernet(bwreq);
		}
	}
	
	
	public boolean performEdit() {
        handler.update();
	 	return true;
	 }

	public void setEnabled(Boolean idx) {
        handler.setEnabled(idx);
        // Also kept in the inherited enabled field, besides the handler.
        enabled=idx;
	}
	
	public Object[] getTitleParams(){
		if (isEthConnection())
			return new Object[] {GlobalResources.getLocalString("CPEUnit"),
								EQPTAid.CPE(entities[0].getAID().getIndexes()[0])};
		else return super.getTitleParams();
	}
	
	public Connection getEthConnection(){
		return (Connection)entities[0];
	}
	
}

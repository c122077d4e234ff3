package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.SNMP;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * Wraps the NE's SNMP object. Setters change only this object, and the agent sees the changes when
 * performEdit runs.
 */
public class SNMPConfigDialogModel extends DialogModel {

	private SNMP snmp;
		
	/**
	 * Initializes the model from the view
	 */
	public void initFromView(ConfigView v) {
		super.initFromView(v);
		// Every getter and setter below goes through this cached object, so initFromView must run
		// first or they throw NullPointerException.
		snmp = ne.getSNMP();
	}
	
	/********************* Model Specific Functionality **********************/	
	
	/**
	 * Applies "this" settings to the associated agent
	 */
	public boolean performEdit() {
		// All field changes made through the setters are sent here in a single update.
		snmp.updateAgent();
		return true;
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title 
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		// The array order is node config, then TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	
	/********************* View Specific Functionality **********************/
	// Get functionality of GUI field is equivalent to model field without prepending get.
	public String getReadCommunity() { return snmp.getReadCommunityStr(); }
	public String getWriteCommunity() { return snmp.getWriteCommunityStr(); }
	public String getContactName() { return snmp.getContact(); }
	public String getPhyLocation() { return snmp.getPhyLocation(); }
	public String getSysName() { return snmp.getSysName(); }
	public BoolYN getAuthtrap() { return snmp.getAuthtrap(); }
	public BoolYN getIflinktrap() { return snmp.getIflinktrap(); }
	public BoolYN getWarmstarttrap() { return snmp.getWarmstarttrap(); }
	public BoolYN getColdstarttrap() { return snmp.getColdstarttrap(); }
	public BoolYN getEntchgtrap() { return snmp.getEntchgtrap(); }
	public BoolYN getNewroottrap() { return snmp.getNewroottrap(); }
	public BoolYN getTopologychnagetrap() { return snmp.getTopologychnagetrap(); }
	/**
	 * Unlike the other getters, this one reads the TID from the system params and not from the
	 * SNMP object.
	 */
	public String getTl1Tid() { return ne.getSystemParams().getTID(); }
	// Set functionality of GUI field is equivalent to model field without prepending set.
	public void setReadCommunity(String s) { snmp.setReadCommunityStr(s); }
	public void setWriteCommunity(String s) { snmp.setWriteCommunityStr(s); }
	public void setContactName(String s) { snmp.setContact(s); }
	public void setPhyLocation(String s) { snmp.setPhyLocation(s); }
	public void setSysName(String s) { snmp.setSysName(s); }
	public void setAuthtrap(BoolYN b) { snmp.setAuthtrap(b); }
	public void setIflinktrap(BoolYN b) { snmp.setIflinktrap(b); }
	public void setWarmstarttrap(BoolYN b) { snmp.setWarmstarttrap(b); }
	public void setColdstarttrap(BoolYN b) { snmp.setColdstarttrap(b); }
	public void setEntchgtrap(BoolYN b) { snmp.setEntchgtrap(b); }
	public void setNewroottrap(BoolYN b) { snmp.setNewroottrap(b); }
	public void setTopologychnagetrap(BoolYN b) { snmp.setTopologychnagetrap(b); }
}

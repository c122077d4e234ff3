/*
 * Drives the dynamic forwarding-database dialog: on initFromView it either loads a first page of
 * learned entries or clears them on the agent and starts with an empty table, depending on whether
 * the element supports the FWD_DB_SNAPSHUT item. Later queries go through getDynamicForwardEntry
 * with an optional MAC, port, count and VLAN filter. deleteAll removes every dynamic entry, and
 * addAsStatic turns one MAC and port pair into a forwarding entry. The read-only flag is taken
 * from the view's privilege so the dialog can block those edits.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ForwardDB;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.StaticEntry;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.SupportItem;

/**
 * Bridge Dynamic model
 */

public class BridgeDynamicModel extends DialogModel{
    /**
     * Rows shown by the dialog; rebuilt only by initFromView.
     */
    EntityTableData tableData;
	/**
	 * True only when the view's privilege is exactly UserPrivilege.R.
	 */
	private boolean isReadOnlyUser;
	public static final String MAC = "MACAddress";
	public static final String PORT = "Port";
	public static final String VLAN = "VID";
	public static final String TYPE = "VlanType";
	
	public BridgeDynamicModel() {
		super();
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		isReadOnlyUser = (view.getModel().getPrivilege() == UserPrivilege.R);
		// Without snapshot support the table is seeded from the agent with no MAC, port or VLAN
		// filter and a count of 20.
		if(!ne.isSupported(SupportItem.FWD_DB_SNAPSHUT))
			tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, new Integer(20), null));
		// clear dynamic FDB entries instead of loading them, start with an empty table
		else{
			clearDynamicForwardEntries();
			tableData = new EntityTableData();
		}
	}
	
	public boolean needsInitialization() {
		return true;
	}
	
	public boolean performEdit() {
		return true;
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}

	public void clearDynamicForwardEntries(){
		ne.getForwardDB().clearDynamicForwardEntries();
	}
	
	/**
	 * True only when the bridge ageing time is 0, meaning learned entries never age out.
	 */
	public boolean isAgingParameterIsOFF() {
		return (ne.getBridge().getAgeingTime().intValue() == 0);
	}
	
	/**
	 * Same query as the four-argument form with no VLAN filter.
	 */
	public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, Aid port, Integer countEntries) {
		ForwardDB.ForwardEntry[] entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, null);
		return entry;
	}
	
	public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, Aid port, Integer countEntries, Integer vlan) {
		ForwardDB.ForwardEntry[] entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, vlan);
		return entry;
	}
	
	/**
	 * Deletes by entry type DYNAMIC, so static entries stay; tableData is not refreshed here.
	 */
	public void deleteAll() {
		ne.getForwardDB().deleteForwardEntry(StaticEntry.DYNAMIC);
	}
	
	/**
	 * Writes the MAC and port pair through updateForwardEntry.
	 */
	public void addAsStatic(MACAddress mac, Aid port){
		ne.getForwardDB().updateForwardEntry(mac, port);
	}

	public boolean isReadOnlyUser() {
		return isReadOnlyUser;
	}
	
	public VLAN[] getAllVlans() {
        return ne.getVLANSet().getVLANs();
	}	

}

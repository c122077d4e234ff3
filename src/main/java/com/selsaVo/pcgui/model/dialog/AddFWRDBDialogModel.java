/*
 * Adds a MAC-address-to-port entry to the element's forwarding database. initFromView fetches the
 * database, the setters hold the address and port, and performEdit writes them with
 * updateForwardEntry.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ForwardDB;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.MACAddress;

public class AddFWRDBDialogModel extends DialogModel {
	
	private ForwardDB db;
	private MACAddress address;
	private Aid port;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		db = ne.getForwardDB();
	}
	
	public void setAddress(MACAddress address) {
		this.address = address;
	}
	
	public void setPort(Aid port) {
		this.port = port;
	}
	
	public boolean contains(MACAddress addr) {
		ForwardDB.ForwardEntry[] entries = db.getForwardEntries();
		int count = entries.length;
		// Walks from the last entry to the first: for length 3 it checks indices 2, 1 and 0. An
		// empty database returns false. It needs initFromView to have set db.
		while (count-- > 0) {
			if (entries[count].getMACAddress().equals(addr))
				return true;
		}
		return false;
	}

	public boolean performEdit() {
		db.updateForwardEntry(address, port);
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}

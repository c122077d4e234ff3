package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ForwardDB;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.BridgeView;
import com.selsaVo.util.MACAddress;

/**
 * Model class implementing the application logic for the "Edit FDB Entry Dialog.
 * <P>
 * This class defines an internal MetaLight NE object "shadow" that is only
 * committed to the real entity when the user explicitly commits his changes.
 * 
 */

public class EditFWRDBDialogModel extends DialogModel {
	
	/**
	 * Set once upon initialization, contains a reference to the Forwarding DB.
	 */
	private ForwardDB db;
	/**
	 * Set once upon initialization, contains a reference to the selected entry.
	 */
	private ForwardDB.ForwardEntry entry;
	
	/**
	 * A "shadow" internal object which is modified interactively by user and
	 * is committed to the real entity only on commit.
	 */
	private Aid port;
	
	/**
	 * Constructor.
	 */
	public EditFWRDBDialogModel() {
		super();
	}
	
	/**
	 * Initialize the dialog from the read-only entity data in the model.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The database comes from the NE; the entry comes from the row selected in the view, so
		// the view must be a BridgeView with a selection.
		db = ne.getForwardDB();
		entry =((BridgeView)view).getSelectedEntry();
	}
	
	/**
	 * Get the MACAddress associated with this entry.
	 * 
	 * @return MACAddress object associated with this entry.
	 */
	public MACAddress getMACAddress() {
		return entry.getMACAddress();
	}	
	
	/**
	 * Get the current port allocated for this entry.
	 * 
	 * @return port AID allocated for this entry.
	 */
	public Aid getPort() {
		// Returns the port stored in the entry, not the one given to setPort, so the current
		// allocation shows until commit.
		return entry.getPort();
	}
	
	public void setPort(Aid p) {
		port = p;
	}
	
	public boolean performEdit() {
		// The MAC address identifies the entry and is never edited; only the port changes.
		db.updateForwardEntry(entry.getMACAddress(), port);
		return true;
	}
	
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}

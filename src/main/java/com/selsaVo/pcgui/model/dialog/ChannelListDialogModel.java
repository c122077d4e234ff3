package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * The model for the channel list dialog
 * it consists of: 
 * <ul> 
 * <li><code>{@link EntityTableData}</code> - the channel entity table data from <code>{@link UserDB}</code> for the given NE
 * </ul>
 * PROPERTIES
 */


public class ChannelListDialogModel extends DialogModel {

    public static final String UID = "UID";
    public static final String CID = "CID";

    /**
     * The entity table data 
     */

    EntityTableData tableData;

    /**
     * Initialization, Setting the NE and entityTableData
     * @param view  The initiating view
     * 
     */
    public void initFromView(ConfigView view) {
    	super.initFromView(view);
    	// The table is filled once here. Later changes on the NE show only after performRefresh or
    	// updateChannelDetails.
    	tableData = new EntityTableData(ne.getUserDB().getAllChannelDetails());
    }

    /**
     *
     * @return the entity table data
     */
    public EntityTableData getEntityTableData() {
        return tableData;
    }

    /** Returns true as eveyrhing is done in the logout
    */
    public boolean performEdit() {
        // Channels are logged out straight away through logout, so there is nothing left to
        // commit.
        return true;
    }

    /** Refresh the channels databse
     */
    public void performRefresh() {
        // The database is refreshed first so the table is rebuilt from newly read data.
        // updateChannelDetails reuses the current data without a refresh.
        ne.getUserDB().refresh();
        tableData.setEntities(ne.getUserDB().getAllChannelDetails());
    }

    public void updateChannelDetails() {
         tableData.setEntities(ne.getUserDB().getAllChannelDetails());
    }

    /** Logout a channel
     *
     * @param cid The channel ID to logout
     * @param uid The user to logout
     * @param refresh true to refresh view of channels after logout
     */

    
    public void logout(String cid, String uid, boolean refresh) {
        // The refresh flag is passed through unchanged to the user database.
        ne.getUserDB().logoutChannel(cid, uid, refresh);
    }


    /**
     * The title parameters are those for the regular standard parent NE 
     * @return the NE nodeConfig, the NE TID
     */
    public Object[] getTitleParams() {
        return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
}

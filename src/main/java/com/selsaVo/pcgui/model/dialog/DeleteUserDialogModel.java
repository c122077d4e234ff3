/*
 * Backs a dialog that deletes one user account from the current network element and, if asked,
 * from its paired peer. initFromView takes the user ID from the selected row of a UserListView.
 * The peer choice goes through setDeleteFromPeer, which refuses true unless canDeleteFromPeer
 * holds. performEdit deletes on this element first and then on the peer, gathering TL1 errors and
 * timeouts into one list that is thrown as a single OperationFailedException. The remaining
 * getters supply the peer's identity and the session user IDs for the dialog text.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.UserListView;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;

import java.util.LinkedList;

public class DeleteUserDialogModel extends DialogModel {
    private String userID;
    /**
     * Set only through setDeleteFromPeer, so it can be true only if the peer check passed when it
     * was set.
     */
    private boolean peerDelete = false;

    @Override
    public void initFromView(ConfigView view) {
	super.initFromView(view);
	
	// Assumes the view is a UserListView with a selected user; any other view type fails the cast.
	userID = ((UserListView)view).getSelectedUser().getUID();
    }
    
    public String getUID() {
	return userID;
    }
    
    public NodeConfig getPeerConfig() {
	return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
    }
    
    public String getPeerTID() {
	return ne.getPair().getPeer(ne).getTID();
    }
    
    public boolean canDeleteFromPeer() {
	// True only when the peer is adminable and the peer's own user database holds this ID; the
	// local database is not consulted.
	return isPeerAdminable() && ne.getPair().getPeer(ne).getUserDB().getUser(userID)!=null;
    }
    
    public void setDeleteFromPeer(boolean val) {
	if (val && !canDeleteFromPeer())
	    throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
	
	peerDelete = val;
    }
    

    @Override
    public boolean performEdit() {
	// Failures are gathered rather than thrown at once, so a local TL1 error still lets the peer
	// delete run; the list stays null until the first failure.
	LinkedList excList = null;
	boolean continueEdit = true;
	try {
	    ne.getUserDB().deleteUser(userID);
	}
	catch (TL1ErrorException exc) {
	    if (excList == null)
		excList = new LinkedList();
	    excList.addLast(exc);
	}
	catch (TimeoutException exc) {
	    if (excList == null)
		excList = new LinkedList();
	    excList.addLast(exc);
	    // A local timeout stops the peer delete, while a local TL1 error does not.
	    continueEdit = false;
	}
	
	if (peerDelete && continueEdit) {
	    try {
		ne.getPair().getPeer(ne).getUserDB().deleteUser(userID);
	    }
	    catch (TL1ErrorException exc) {
		if (excList == null)
		    excList = new LinkedList();
		excList.addLast(exc);
	    }
	    catch (TimeoutException exc) {
		if (excList == null)
		    excList = new LinkedList();
		excList.addLast(exc);
	    }
	}
	
	// Any collected failure, local or peer, becomes one exception, so true is returned only when
	// every delete that ran succeeded.
	if (excList != null)
	    throw new OperationFailedException(excList, "Failed adding user");
	
	return true;
    }

    @Override
    public boolean canBeSkipped() {
	return !canDeleteFromPeer();
    }

    @Override
    public Object[] getTitleParams() {
	return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
    
    
    public String getMyAttachedUID() {
	// Prefers this element's session; otherwise falls back to whichever pair member is attached,
	// but only when the peer check passes.
	if (ne.isAttached())
	    return ne.getSession().getUID();
	else if (canDeleteFromPeer())
	    return ne.getPair().getAttached().getSession().getUID();
	else return null;
    }
    public String getMyPeerUID() {
	if (canDeleteFromPeer())
	    return ne.getPair().getPeer(ne).getSession().getUID();
	else return null;
    }
    public NodeConfig getMyPeerConfig() {
	return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
    }
    public String getMyPeerTID() {
	return ne.getPair().getPeer(ne).getTID();
    }

}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.UserListView;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * This class is a model for {@link pcgui.dialog.CancelUserDialog CancelUserDialog} 
 * <br> The attaibutes of this model are:
 * <ul>
 * <li> peerCancel - indicates whether to cancel the session on the peer NE also
 * <li> peer - The peer <code>{@link MetaLightNE}</code>
 * <li> userID - The user ID the is to have his session canceled
 * </ul>
 *  <br>PROPERTIES
 */

public class CancelUserDialogModel extends DialogModel {


    /**
     * The peer
     * <br> PROPERTIES : none
     */
    private MetaLightNE peer;
    /**
     * The userID to use for cancelling the session
     * <br> PROPERTIES : none
     */
    private String userID;
    /**
     * Do also cancel the session on the peer
     * <br> PROPERTIES : none
     */

    /* needs to be done also on peer */
    private boolean peerCancel = false;

    /**
     * Set common properties and configuration for the model from the view.
     *  
     * @param  view       The view from which information is required
     * @see pcgui.model.DialogModel#initFromView(ConfigView)
     * <br> Post conditions:
     * <br> The peer and the user ID are set accordingly
     * 
     */
    public void initFromView(ConfigView view) {
    	super.initFromView(view);
    	// The peer is resolved relative to this NE, and canCancelFromPeer dereferences it, so
    	// initFromView must run before any peer query. The cast requires the view to be a
    	// UserListView.
    	peer=ne.getPair().getPeer(ne);
        userID = ((UserListView)view).getSelectedUser().getUID();
    }

    /**
     * Get the userID to be canceled.
     * @return the user ID
     */
    public String getUID() {
        return userID;
    }

    /**
     * Check whether the NE is the attached one
     * @return true if the NE is attached
     */
    public boolean isAttached() {
        return ne.isAttached();
    }


    /** 
     * @return the UID of the session on the attached NE, or null if this NE is not attached
     * and the user cannot be canceled from the peer
     */
    public String getMyAttachedUID() {
        if (ne.isAttached())
            return ne.getSession().getUID();
        else if (canCancelFromPeer())
        	return ne.getPair().getAttached().getSession().getUID();
        else
        	return null; 
    }

    /**
     * @return the UID of the session on the peer, or null if the user cannot be canceled
     * from the peer
     */
    public String getMyPeerUID() {
        if (canCancelFromPeer()) 
        	return ne.getPair().getPeer(ne).getSession().getUID();
        else
        	return null;
    }

    /** 
     * @return the NodeConfig of the peer.  
     */
    public NodeConfig getMyPeerConfig() {
        return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig(); 
    }

    /** 
     * @return the TID (NE clei) on the peer.  
     */
    public String getMyPeerTID() {
        return ne.getPair().getPeer(ne).getTID(); 
    }

    /** 
     * @return the TID (NE clei) of the peer.  
     */
    public String getPeerTID() {
        return ne.getPair().getPeer().getTID(); 
    }
    /** 
     * @return the NodeConfig (the TL1 designated node) of the peer.  
     */
    public NodeConfig getPeerConfig() {
        return ne.getPair().getPeer().getSystemParams().getNodeConfig(); 
    }

    /**
     * Check whether the user is also logged into the peer and can be canceld thereof
     * @return true if the user can be canceld from the peer
     */
    public boolean canCancelFromPeer() { 
    	// True only when the peer is administrable, the user exists in the peer user database and
    	// that user is marked logged in.
    	return isPeerAdminable() && peer.getUserDB().getUser(userID) !=null &&
    			peer.getUserDB().getUser(userID).getLoggedIn() == Boolean.TRUE;
    }


    /**
     * Set wether to cancel the user also from the other NE 
     * @param op true if to (peer) cancel the user also from the other NE
     */
    public void setCancelFromPeer(boolean op) { 
    	// Enabling peer cancel is refused when canCancelFromPeer is false. Disabling is always
    	// accepted.
    	if (op==true && !canCancelFromPeer())
    		throw new InternalSoftwareException
    		("setCancelFromPeer(true) called while not logged into peer or peer is not available");
    	
    	peerCancel=op;
    }

    /**
     * Cancel the session.
     * <br> Cancel is made here.
     * If the NE is the attached and the applic sent to it too - disconnect
     * If we go backwards and said YES to the peer - disconnect from the peer
     * 
     * @return true 
     * @throws OperationFailedException in case of failure of cancel session.
     */
    public boolean performEdit() {

    	// Set to false after a timeout on the local logout, which then skips the peer logout.
    	boolean todo=true;
        LinkedList excList=null;
        // When the selected user is this client's own session, the connection is dropped and the
        // method returns at once, without sending a logout command.
        if (disconnectMyselfSession()) {
       		GlobalResources.getTopFrame().getVersionNetworkElement().
				getConnectionManager().disconnect();
            return true;
        }
		// When the selected user is this client's own session on the peer, the peer connection is
		// dropped before any logout is sent.
		if (logoutMyselfFromPeer()) {
	        GlobalResources.getTopFrame().getVersionNetworkElement().
			getConnectionManager().disconnectPeer();
		}

		// The local logout is sent when this NE is attached, or when the user is not this client's
		// own peer session.
		if (isAttached() || !logoutMyselfFromPeer()) {
            try {
				ne.getUserDB().logoutUser(userID);
			} catch (TL1ErrorException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
				
			} catch (TimeoutException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
                todo=false; // no point to continue
			}
        }

        // The peer logout needs peerCancel and no local timeout. It is also skipped when this NE
        // is attached and the peer session was already dropped above.
        if (!(isAttached() && logoutMyselfFromPeer()) && peerCancel && todo) {

            try {
				peer.getUserDB().logoutUser(userID);
			} catch (TL1ErrorException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
				
			} catch (TimeoutException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
 			}
        }

        // TL1 errors and timeouts from both logouts are collected and reported together in one
        // failure.
        if (excList != null) {
            throw new OperationFailedException(excList, "Failed to logout user");
        }
        return true;
    }

	/** True if not logged into the peer
	 */
	public boolean canBeSkipped() {
		// Skippable when the peer cannot cancel the user, or when the user is this client's own
		// session on the attached NE.
		return (!canCancelFromPeer() || cancelMyselfFromAttached());
	}

    /**
     * The title parameters are those for the regular standard parent NE 
     * @return the NE nodeConfig, the NE TID
     */
    public Object[] getTitleParams() {
        return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }


    /* Implementation */


    // match this user to myself attached
    private boolean cancelMyselfFromAttached() {
        // True when the selected UID is this client's own session and this NE is the attached one.
        return getMyAttachedUID().equals(getUID()) && isAttached();
    }

    // match this user to myself attached and I have a session
    private boolean disconnectMyselfSession() {
        // A null from getMyAttachedUID compares as not equal, so the result is false.
        return getUID().equals(getMyAttachedUID()) && (isAttached()||peerCancel);
    }

    // match this user to myselfs peer
    private boolean logoutMyselfFromPeer() {
        // A null from getMyPeerUID compares as not equal, so the result is false.
        return getUID().equals(getMyPeerUID()) && (!isAttached() || peerCancel);
    }

}

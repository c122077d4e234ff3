package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserStatus;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.UserListView;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * DialogModel for locking and unlocking users.
 */
public class LockUserDialogModel extends DialogModel {

	/**
	 * true if we should apply this action also to the peer NE, false otherwise.
	 */
	private boolean		applyToPeer = false;

	/**
	 * uid of the selected user.
	 */
	private String		userID;
	
	public LockUserDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view must be a UserListView with a selected user; any other view fails on the cast.
		userID = ((UserListView)view).getSelectedUser().getUID();
	}
	
	public String getUID() {
		return userID;
	}
	
	public UserStatus getUserStatus() {
		return ne.getUserDB().getUser(userID).getUserStatus();
	}
	
	/**
	 * @return the config of the peer NE.
	 */
	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}

	/**
	 * @return the TID of the peer NE.
	 */
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	/**
	 * @return true if the current user can lock the selected
	 * user on the peer NE.
	 */
	public boolean canApplyPeer() {
		// Peer actions need admin access on the peer and the same UID in the peer's user DB;
		// getUser returning null means the user is absent there.
		return isPeerAdminable() &&
		ne.getPair().getPeer(ne).getUserDB().getUser(userID) != null;
	}
	
	/**
	 * If set to true before {@link #lock()} is called, this
	 * will cause locking the selected user also on the peer NE in the pair. 
	 * Note that if the current user is not logged into the peer NE, calling this
	 * with a true parameter will result in an InternalSoftwareException.
	 * 
	 * @param applyToPeer whether to perform the selected action on the peer NE or not.
	 *    by default it is false, set it to true to perform the action also on the peer NE.
	 */
	public void applyToPeer(boolean applyToPeer) {
		// Rejects the request here, so lock and unlock never reach the peer without access;
		// setting false is always accepted.
		if (applyToPeer && !canApplyPeer()) {
			throw new InternalSoftwareException(
			"LockPeer(true) called while not logged into peer or peer is not available");
		}
		this.applyToPeer = applyToPeer;
	}

	/**
	 * lock the current user. If applyToPeer was set to true before calling this, the
	 * user will be locked also on the peer NE.
	 */
	public boolean lock() {
		// A timeout on the local NE clears this flag so the peer is not tried, while a TL1 error
		// still lets the peer attempt run.
		boolean continueEdit = true;
		LinkedList<Throwable>  excList = null;
		try {
			ne.getUserDB().lockUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null) excList =
				new LinkedList<Throwable>();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null) excList =
				new LinkedList<Throwable>();
			excList.addLast(exc);
			continueEdit = false;
		}
		if (applyToPeer && continueEdit) {
			try {
				ne.getPair().getPeer(ne).getUserDB().lockUser(userID);
			} catch (TL1ErrorException exc) {
				if (excList == null) excList =
					new LinkedList<Throwable>();
				excList.addLast(exc);
			} catch (TimeoutException exc) {
				if (excList == null) excList =
					new LinkedList<Throwable>();
				excList.addLast(exc);
			}
		}		
		// Failures from both NEs are collected and thrown together, so a local TL1 error does not
		// hide the peer's result.
		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding user");
		}
		return true;
	}

	/**
	 * unlock the current user. If applyToPeer was set to true before calling this, the
	 * user will be unlocked also on the peer NE.
	 */
	public boolean unlock() {
		// Same failure handling as lock(): a local timeout skips the peer, and all errors are
		// thrown together at the end.
		boolean continueEdit = true;
		LinkedList<Throwable>  excList = null;
		try {
			ne.getUserDB().unlockUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null) excList =
				new LinkedList<Throwable>();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null) excList =
				new LinkedList<Throwable>();
			excList.addLast(exc);
			continueEdit = false;
		}
		if (applyToPeer && continueEdit) {
			try {
				ne.getPair().getPeer(ne).getUserDB().unlockUser(userID);
			} catch (TL1ErrorException exc) {
				if (excList == null) excList =
					new LinkedList<Throwable>();
				excList.addLast(exc);
			} catch (TimeoutException exc) {
				if (excList == null) excList =
					new LinkedList<Throwable>();
				excList.addLast(exc);
			}
		}		
		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding user");
		}
		return true;
	}

	@Override
	public boolean performEdit() {
		UserStatus status =
			ne.getUserDB().getUser(userID).getUserStatus();
		// LOCKED or INHIBITED users are unlocked and any other status is locked, so the same
		// dialog toggles the user.
		if (status == UserStatus.LOCKED || status == UserStatus.INHIBITED) {
			unlock();
		} else {
			lock();
		}
		return true;
	}

	@Override
	public boolean canBeSkipped() {
		// The dialog may be skipped exactly when the peer option cannot be offered.
		return !canApplyPeer();
	}

	public Object[] getTitleParams() {
		return new Object[] {
				getUserStatus() == UserStatus.LOCKED || getUserStatus() == UserStatus.INHIBITED ? "Unlock" : "Lock",
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()};
	}
}

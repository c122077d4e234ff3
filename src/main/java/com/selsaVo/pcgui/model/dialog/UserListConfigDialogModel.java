/*
 * Dialog model for password and login policy on the node's user database and on its peer's.
 * Setters only store values; update and updatePeer then call updateAgent on the local or peer
 * UserDB, passing needRefresh. The InPeer setters, getPeerConfig and getPeerTID reach the peer
 * with no availability check, so they need a peer that isPeerAvailable accepts.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.DialogModel;

public class UserListConfigDialogModel extends DialogModel {
    /**
     * Passed to updateAgent by both update and updatePeer; stays true unless setNeedRefresh
     * changes it.
     */
    private boolean needRefresh = true;

    public UserListConfigDialogModel() {
	}

    public Integer getDeafultPasswordAging() {
		return ne.getUserDB().getDeafultPasswordAging();
	}


	public void setDeafultPasswordAging(Integer default_pass_age) {
		ne.getUserDB().setDeafultPasswordAging(default_pass_age);
	}
	
	public void setDeafultPasswordAgingInPeer(Integer default_pass_age) {
		ne.getPair().getPeer(ne).getUserDB().setDeafultPasswordAging(default_pass_age);
	}

	public Integer getDeafultPasswordFlip() {
		return ne.getUserDB().getDeafultPasswordFlip();
	}

	public void setDeafultPasswordFlip(Integer default_pass_flip) {
		ne.getUserDB().setDeafultPasswordFlip(default_pass_flip);
	}
	
	public void setDeafultPasswordFlipInPeer(Integer default_pass_flip) {
		ne.getPair().getPeer(ne).getUserDB().setDeafultPasswordFlip(default_pass_flip);
	}

	public Integer getMaxInvalid() {
		return ne.getUserDB().getMaxInvalid();
	}

	public void setMaxInvalid(Integer maxinv) {
		ne.getUserDB().setMaxInvalid(maxinv);
	}
	
	public void setMaxInvalidInPeer(Integer maxinv) {
		ne.getPair().getPeer(ne).getUserDB().setMaxInvalid(maxinv);
	}

	public String getDuration() {
		return ne.getUserDB().getDuration();
	}

	public void setDuration(String duration) {
		ne.getUserDB().setDuration(duration);
	}
	
	public void setDurationInPeer(String duration) {
		ne.getPair().getPeer(ne).getUserDB().setDuration(duration);
	}

	public Boolean getPasswordComplex() {
		return ne.getUserDB().getPasswordComplex();
	}

	public void setPasswordComplex(boolean pass_complex) {
		ne.getUserDB().setPasswordComplex(pass_complex);
	}
	
	public void setPasswordComplexInPeer(boolean pass_complex) {
		ne.getPair().getPeer(ne).getUserDB().setPasswordComplex(pass_complex);
	}
	
	/**
	 * @param needRefresh the needRefresh to set
	 */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
	/**
	 * Performs editing at object model level (optional because update is anyway performed later on
	 * DialogModel.update() method)
	 *
	 * @return always true
	 */
	public boolean performEdit() {
		return true;
	}

	/**
	 * Does the actual update of the changes to the agent
	 */
	public boolean update() {
		ne.getUserDB().updateAgent(needRefresh);
		return true;
	}
	
	/**
	 * Does the actual update of the changes to the peer agent 
	 */
	public boolean updatePeer() {
		ne.getPair().getPeer(ne).getUserDB().updateAgent(needRefresh);
		return true;
	}


	public Object[] getTitleParams() {
		return new Object[] {
			 ne.getSystemParams().getNodeConfig(),
			 ne.getTID()
		};
	}

	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
	
	/**
	 * The && chain stops at the first false, so a null ne or a logged-out node never reaches
	 * getPeer, and the peer must also be logged in.
	 */
	public boolean isPeerAvailable() {
		return 
			ne != null &&
			ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN &&
			ne.getPair().getPeer(ne) != null &&
			ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * Editable means the peer is available and its session privilege is anything other than R.
	 */
	public boolean isPeerEditable() {
		return
			isPeerAvailable() &&
            ne.getPair().getPeer(ne).getSession().getPrivilege() != UserPrivilege.R;
	}
	
	/**
	 * Admin rights need the peer's privilege to be exactly RWA.
	 */
	public boolean isPeerAdminable() {
		return
			isPeerAvailable() &&
            ne.getPair().getPeer(ne).getSession().getPrivilege() == UserPrivilege.RWA;
	}
}

/*
 * Deletes one ACL host, taken from the ACL view's selection, from the local element and optionally
 * from its peer. initFromView must run first to set the IP. setDeleteFromPeer(true) is accepted
 * only while canDeleteFromPeer holds. performEdit gathers TL1 errors and timeouts from both
 * deletes and reports them together in one OperationFailedException.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ACLHost;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.ACLView;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;

import java.util.LinkedList;

public class ACLHostDeleteDialogModel extends DialogModel {
	
	private String ip;
	private boolean peerDelete = false;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Needs an ACLView with at least one selected entity; only the first one is used.
		ACLHost host = (ACLHost) ((ACLView)view).getSelctedEntities()[0];
		ip = host.getIP();
	}
	
	public String getIp() {
		return ip;
	}
	
	public boolean isACLEnabled() {
		return ne.getACL().isEnabled();
	}
	
	public NodeConfig getPeerNodeConfig() {
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}
	
	public String getPeerTID() {
		// Empty string when the peer is not editable.
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}

	public Object[] getTitleParams() {
		return new Object[] {ip, ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	public boolean canDeleteFromPeer() {
		// Requires an adminable peer that holds the same IP, with either ACL disabled or more than
		// one host. For example, with ACL enabled and one host this returns false; with two hosts
		// it returns true.
		return isPeerAdminable() && ne.getPair().getPeer(ne).getACL().getACLHost(ip) != null &&
			(!ne.getPair().getPeer(ne).getACL().isEnabled() || (ne.getPair().getPeer(ne).getACL().getACLHosts().length > 1 &&
				ne.getPair().getPeer(ne).getACL().isEnabled()));
	}
	
	public void setDeleteFromPeer(boolean enable) {
		if (enable && !canDeleteFromPeer())
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		peerDelete = enable;
	}
	
	public boolean performEdit() {
		boolean success = true;
		LinkedList exceptions = null;
		try {
			ne.getACL().deleteACLHost(ip);
		} catch (TL1ErrorException e) {
			// The list is created only on the first failure, so null means nothing failed.
			if (exceptions == null)
				exceptions = new LinkedList();
			exceptions.addLast(e);
		} catch (TimeoutException e) {
			if (exceptions == null)
				exceptions = new LinkedList();
			exceptions.addLast(e);
			// A TL1 error leaves success true, so the peer delete still runs; only a local timeout
			// skips it.
			success = false;
		}
		if (peerDelete && success)
			try {
				ne.getPair().getPeer(ne).getACL().deleteACLHost(ip);
			} catch (TL1ErrorException e) {
				if (exceptions == null)
					exceptions = new LinkedList();
				exceptions.addLast(e);
			} catch (TimeoutException e) {
				if (exceptions == null)
					exceptions = new LinkedList();
				exceptions.addLast(e);
			}
		// A failure on either side throws; true is returned only when both deletes succeeded or
		// the peer delete was not requested.
		if (exceptions != null)
			throw new OperationFailedException(exceptions, "Failed adding host");
		
		return true;
	}
	
	public boolean canBeSkipped() {
		// The peer step can be skipped exactly when deleting from the peer is not possible.
		return !canDeleteFromPeer();
	}

}

/*
 * Reads and sets the system date, time and GMT offset of the network element and of its paired
 * peer. initFromView resolves the peer after base initialization and refreshes only the local
 * date. The setters stage values in SystemDate. performEdit, performPeerEdit and doUpdateTimeZone
 * then commit them separately. Peer methods that read or write a date throw
 * InternalSoftwareException when no peer is available, while the TID and config getters return
 * null instead.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.GMTOffset;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.InternalSoftwareException;

import java.util.Date;

/**
 * An extension of the <code>DialogModel</code> mainly used by the <code>AdjustTimeDialog</code>
 */

public class AdjustTimeDialogModel extends DialogModel {
	private MetaLightNE peer;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The peer is cached once here, and every later peer call uses it.
		peer = ne.getPair().getPeer(ne);
		// Only the local date is refreshed here; the peer is refreshed only through
		// performPeerRefresh.
		ne.getSystemDate().refresh();


	}



	 /* this dialog must be refreshed at this point.
	 * It makes the dialog busy.
	 * we must continue the creation in a new thread
	 */
	public boolean needsInitialization(){
		return true;
	}



	public void performRefresh() {
			ne.getSystemDate().refresh();
		}
	public void performPeerRefresh() {
			peer.getSystemDate().refresh();
	}

	public Date getDate(){
			return ne.getSystemDate().getDate();
	}
	public GMTOffset getGMTOffset() {
			return ne.getSystemDate().getGMTOffset();
	}
	public BoolYN getAutoSync() {
			return ne.getSystemDate().getAutoSync();
	}
	public Date getPeerDate() {
		if (!isPeerAvailable())
			throw new InternalSoftwareException("getPeerDate called while peer is not available");
		return peer.getSystemDate().getDate();
	}
	public String getTIDCO() {
		// Picks the CO node's TID: this node's if it is CO, else the peer's if available, else
		// null; getTIDRT mirrors this.
		return this.isCO()?ne.getTID():this.isPeerAvailable()?peer.getTID():null;
	}
	public String getTIDRT() {
		return this.isCO()?this.isPeerAvailable()?peer.getTID():null:ne.getTID();
	}
	public void setPeerDate(Date date) {
		if (!isPeerAvailable())
			throw new InternalSoftwareException("setPeerDate called while peer is not available");

		peer.getSystemDate().setDate(date);
	}
	public void setDate(Date date) {
		ne.getSystemDate().setDate(date);
	}
	public void setGMTOffset(GMTOffset offset) {
		ne.getSystemDate().setGMTOffset(offset);
	}
	public boolean doUpdateTimeZone() {
		// The time zone is committed on its own, because performEdit commits only the date.
		ne.getSystemDate().doUpdateTimeZone();
		return true;
	}
	public boolean performEdit() {
		ne.getSystemDate().doUpdateDate();
		return true;
	}
	public boolean performPeerEdit() {
		if (isPeerAvailable()) {
			peer.getSystemDate().doUpdateDate();
			return true;
		} else throw new InternalSoftwareException("performPeerEdit called while peer is not available");
	}

	public NodeConfig getPeerConfig() {
		return this.isPeerAvailable()?peer.getSystemParams().getNodeConfig():null;	
	}
	public String getPeerTID() {
		return this.isPeerAvailable()?peer.getTID():null;	
	}

		public Object[] getTitleParams() {
			return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID() };
		}

}

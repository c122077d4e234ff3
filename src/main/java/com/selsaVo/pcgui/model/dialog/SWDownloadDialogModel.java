package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.CopyRevProgress;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.CopyRevOperation;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.SWReleaseView;
import com.selsaVo.util.IPAddress;

/**
 * Model implementation for SWDownloadDialog object
 * This class centralizes all validation and model setters & getters. 
 * The model acts as a proxy to the underlying agent object, while encapsulating validation logic as user interaction with the
 * dialog occurs. 
 * The functionality of underlying agent object varies according to the configuration and the MetaLightNE the object is associated
 * with. Other methods, working with the underlying agent object, may not be valid in this context.
 */
public class SWDownloadDialogModel extends DialogModel {
	
	/** The peer NE of this NE's pair. */
	private MetaLightNE peer;
	
	/**
	 * Cached reference to only copy/rev on this agent 
	 */
	private CopyRevProgress copyRev;
	
	/**
	 * Kept from initFromView.
	 */
	private SWReleaseView view;
	
	/** Whether it is an HTTP download */
	private boolean isHTTP;
	
	@Override
	public void initFromView(ConfigView v) {
		super.initFromView(v);
		this.view = (SWReleaseView)v;
		// The peer may be null; isPeerAccessible checks for that before the peer is used.
		peer = ne.getPair().getPeer(ne);
		copyRev = ne.getCopyRevProgress();
	}

	/**
	 * Returns the IP address of this NE
	 * @return the IP address of this NE
	 */
	public String getHost() { return ne.getCommunication().getIPAddr().toString(); }
	
	/**
	 * Returns the user name of this NE's pair
	 * @return the user name of this NE's pair
	 */
	public String getUser() { return ne.getPair().getUser(ne); }

	/**
	 * Returns the password of this NE's pair
	 * @return the password of this NE's pair
	 */
	public String getPasswd() { return ne.getPair().getPassword(ne); }
	
	public String getPeerTID() {
		// Returns null when the peer is missing or not logged in.
		return isPeerAccessible() ? peer.getTID() : null;
	}

	public NodeConfig getPeerNodeConfig() {
		// Returns null when the peer is missing or not logged in.
		return isPeerAccessible() ? peer.getSystemParams().getNodeConfig() : null;
	}

	/**
	 * Returns true is peer is logged in
	 * @return true is peer is logged in
	 */
	public boolean isPeerAccessible() {		
		// Both the null check and the LOGGED_IN state are required before the peer is used.
		return peer != null && peer.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	/**
	 * Set the installation parameters in the agent and initiate SW Installation
	 * @param oper the operation to perform
	 * @param host the host to download from (at the agent perspective)
	 * @param file the file to download
	 * @param proto the protocol to use for download
	 * @param user the FTP user name
	 * @param password the FTP password
	 */
	public void doDownload(CopyRevOperation oper, IPAddress host, String file, Protocol proto,
			String user, String password) {
		// Every parameter is set before updateAgent, so the agent gets them all in one update.
		copyRev.setCopyOperation(oper);
		copyRev.setSrcHost(host);
		copyRev.setFileName(file);
		copyRev.setProtocol(proto);
		copyRev.setFTPUser(user);
		copyRev.setFTPPassword(password);
		copyRev.updateAgent();
	}
	
	/**
	 * Blocks the calling thread for 5 seconds (5000 ms) so the download has started before the
	 * refresh reads its state.
	 */
	public boolean performEdit() {
		// await download process commencement
		try { Thread.sleep(5000); } catch (InterruptedException e) {}
		// refresh obsolete SW release information from agent
		copyRev.refresh(); 
		return true;
	}
	
	public void setIsHTTPDownload(boolean b) {
		isHTTP = b;
	}
	
	/**
	 * Return parameters expected to appear in Title.
	 * @return parameters expected to appear in Title
	 */
	public Object[] getTitleParams() {
		// The array order is the active SDU's AID, then node config, then TID.
		return new Object[] { ne.getActiveSDU().getAID(), 
				ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	/**
	 * 
	 * @return the associated MetaLight NE
	 */
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	/**
	 * Perform HTTP download
	 * @param httpFileName the HTTP file to use
	 */
	public void downloadHttp(String httpFileName) {
		// Starts the HTTP download on the cached copy/rev object. performEdit only waits and then
		// refreshes.
		copyRev.downloadHttp(httpFileName);
	}
}

/*
 * Collects one ACL host entry, an IP address plus four protocol flags, through setters.
 * doUpdateACLHost writes it to the local element and doUpdateACLHostToPeer writes it to the peer.
 * performEdit does no work, so callers invoke these writes themselves. Existence checks and the
 * peer host count let the dialog decide whether the peer can take the entry.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.IPAddress;

public class ACLHostAddDialogModel extends DialogModel {
	
	/**
	 * Holds the string form of the IPAddress given to setIP; null until then.
	 */
	protected String ip;
	protected boolean http;
	protected boolean ssh;
	protected boolean telnet;
	protected boolean snmp;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}
	
	public boolean performEdit() {
		return true;
	}
	
	public void doUpdateACLHost() {
		ne.getACL().updateACLHost(ip, http, ssh, telnet, snmp);
	}
	
	public void doUpdateACLHostToPeer() {
		ne.getPair().getPeer(ne).getACL().updateACLHost(ip, http, ssh, telnet, snmp);
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public NodeConfig getPeerNodeConfig() {
		// The peer type is the opposite of the local one: a CO element gives RT, anything else
		// gives CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}
	
	public void setIP(IPAddress ip) {
		this.ip = ip.toString();
	}
	
	public void setHttp(boolean isEnabled) {
		this.http=isEnabled;
	}
	
	public void setTelnet(boolean isEnabled) {
		this.telnet=isEnabled;
	}
	
	public void setSnmp(boolean isEnabled) {
		this.snmp=isEnabled;
	}
	
	public void setSsh(boolean isEnabled) {
		this.ssh=isEnabled;
	}
	
	public boolean existsOnLocalNode(String ip) {
		return ne.getACL().getACLHost(ip) != null;
	}
	
	public boolean existsOnPeerNode(String ip) {
		// Returns false without any lookup when the peer is not adminable.
		return isPeerAdminable() && ne.getPair().getPeer(ne).getACL().getACLHost(ip) != null;
	}
	
	public int getHostsCountOnPeer() {
		// -1 means the peer is not adminable, which keeps it distinct from a real count of 0.
		return isPeerAdminable() ? ne.getPair().getPeer(ne).getACL().getACLHosts().length : -1;
	}
	
	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

}

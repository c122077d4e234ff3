/*
 * Edits an existing ACL host: the first entity selected in the ACL view. It reuses the add
 * dialog's fields and update calls. The selected host supplies the title, IP and current protocol
 * flags. Values set through the inherited setters are then written to the local element or the
 * peer.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.ACLHost;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.ACLView;

public class ACLHostEditDialogModel extends ACLHostAddDialogModel {
	
	protected ACLHost aclHost;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Set after super.initFromView and needs a non-empty selection in an ACLView.
		aclHost = (ACLHost) ((ACLView)view).getSelctedEntities()[0];
	}
	
	public Object[] getTitleParams() {
		return new Object[]{aclHost.getIP(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public String getIp() {
		return aclHost.getIP();
	}
	
	public boolean isProtoEnabled(Protocol proto) {
		return aclHost.isProtoEnabled(proto);
	}
	
	public NodeConfig getPeerConfig() {
		return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
	}
	
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean isApplyToPeerAvailable() {
		MetaLightNE peer = ne.getPair().getPeer(ne);
		// Applying to the peer is offered only when the peer is adminable and already has a host
		// with this IP.
		return isPeerAdminable() && ne.getPair().getPeer(ne).getACL().getACLHost(aclHost.getIP()) != null;
	}
	
	public void doUpdateACLHost() {
		ne.getACL().updateACLHost(ip, http, ssh, telnet, snmp);
	}
	
	public void doUpdateACLHostToPeer() {
		ne.getPair().getPeer(ne).getACL().updateACLHost(ip, http, ssh, telnet, snmp);
	}
	
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

}

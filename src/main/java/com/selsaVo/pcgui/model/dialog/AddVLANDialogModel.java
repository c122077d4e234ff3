/*
 * Collects VLAN attributes from the add/edit dialog and commits them to the network element's VLAN
 * set in performEdit. When the element supports RT_AS_PEER, it writes one VLAN with a single port,
 * name and tag locally, and optionally on the paired peer. Otherwise it writes tagged, untagged
 * and stacked port-list strings, either for one VID or for a range of VIDs. initFromView captures
 * the first selected VLAN, and the getters and per-VLAN checks read it, so they need a selection.
 * The other queries go straight to the local or peer VLAN set.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.VLANView;
import com.selsaVo.version.SupportItem;

/**
 * An extension of the <code>DialogModel</code> mainly used by the <code>AddVLANDialog</code>
 */

public class AddVLANDialogModel extends DialogModel {
	protected Integer vid;
	protected Integer endVid;
	protected EthAid port;
	protected String name;
	protected BoolYN tag;
	protected EthAid peerPort;
	protected String peerName;
	protected BoolYN peerTag;
	protected BoolYN srcTag;
	protected EthAid srcAid;
	protected EthAid dstAid;
	protected String ports;
	protected String uports;
	protected String sports;
	protected boolean forceEnter;
	protected boolean isRange;
	private VLAN vlan;


	public void initFromView(ConfigView view) {
		// Only the first selected entity is kept; with no selection, vlan keeps its previous
		// value, which starts as null.
		if (((VLANView) view).getSelctedEntities()!= null) {
			vlan = (VLAN)((VLANView)view).getSelctedEntities()[0];
		}
		 super.initFromView(view);

	}



	public boolean performEdit() {
		if (ne.isSupported(SupportItem.RT_AS_PEER)) {
			// A CO node that supports traffic edit changes the VLAN in place and returns at once,
			// so the peer is not touched on this path.
			if (this.isCO() && isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
				ne.getVLANSet().editVLAN(vid, port, name, tag);
				return true;
			} else {
				ne.getVLANSet().updateVLAN(vid, port, name, tag);
			}
			// The peer gets the same VID but its own port, name and tag, and it is skipped when no
			// peer port was set.
			if (peerPort != null)
				ne.getPair().getPeer(ne).getVLANSet().updateVLAN(vid, peerPort, peerName, peerTag);
		} else {
			// Range mode adds every VID from vid to endVid with the same port strings; single mode
			// also passes name, srcTag and forceEnter.
			if (isRange) ne.getVLANSet().addVlans(vid,endVid,ports,uports,sports);
			else ne.getVLANSet().updateVLAN(vid, ports, uports, sports, name, srcTag,forceEnter);
		}

		// Every path reports success, so failures can only surface from the VLAN set calls.
		return true;
	}


	public void setForceEnter(boolean ft) {
		this.forceEnter = ft;
	}
	public void setIsRange(boolean ir) {
		this.isRange = ir;
		// The range flag is pushed to the shared VLAN set at once, not at commit.
		ne.getVLANSet().setAddingInRange(ir);
	}

	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	public String getPeerTID() {
		// Returns an empty string rather than null when no peer is available.
		String ret = "";
		if (this.isPeerAvailable()) {
			ret = ne.getPair().getPeer(ne).getTID();
		}
		return ret;
	}
	public NodeConfig getPeerNodeConfig() {
		// The peer always has the opposite role: a CO node reports RT, anything else reports CO.
		if (this.isCO()) {
		return NodeConfig.RT;
		} else return NodeConfig.CO;
	}

	public void setVID(Integer vid) {
		this.vid=vid;
	}
	public void setEndVID(Integer v) {
		this.endVid=v;
	}
	public void setPort(EthAid port) {
		this.port = port;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTag(BoolYN tag) {
		this.tag = tag;
	}
	 public void setSrcTag(BoolYN tag) {
			this.srcTag = tag;
		}
	public void setSrcAid(EthAid port) {
		this.srcAid = port;
	}
	public void setDstAid(EthAid port) {
		this.dstAid = port;
	}
	public void setPorts(String ports) {
		this.ports = ports;
	}
	public void setUports(String uports) {
		this.uports = uports;
	}
	
	public void setSports(String sports) {
		this.sports = sports;
	}
	public void setPeerPort(EthAid port) {
		this.peerPort = port;
	}
	public void setPeerName(String name) {
		this.peerName = name;
	}
	public void setPeerTag(BoolYN tag) {
		this.peerTag = tag;
	}


	public boolean isUntaggedOnLocalNode(Aid port) {
		// A null port is treated as not untagged instead of being looked up.
		if (port != null )
	    return ne.getVLANSet().isUntagged(port);
		else return false;
	}
	public boolean isUntaggedOnPeerNode(Aid port) {
		if (port != null )
	    return ne.getPair().getPeer(ne).getVLANSet().isUntagged(port);
		else return false;
	}

	public  boolean existsOnPeerNode(Integer vid) {
		// A VID exists when the VLAN set lookup returns non-null.
		return ne.getPair().getPeer(ne).getVLANSet().getVLAN(vid)!=null;
	}
	public  boolean existsOnLocalNode(Integer vid) {
		return  ne.getVLANSet().getVLAN(vid)!=null;
	}

	/**
	 * The getters below read the VLAN captured in initFromView.
	 */
	public Integer getVID() {
		return vlan.getVID();
	}
	public String getName() {
		return vlan.getName();
	}
	public Aid[] getPorts() {
		return vlan.getPorts();
	}
	public Aid[] getUports() {
		return vlan.getUntaggedPorts();
	}
	public Aid[] getSports() {
		return vlan.getStackedPorts();
	}
	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}
	public boolean isUntagged(Aid port) {
		 // False when either the port or the selected VLAN is missing.
		 if (port!=null && vlan != null ) return vlan.isUntagged(port);
		 else return false;
	}
	
	public boolean isStacked(Aid port) {
		 if (port!=null && vlan != null ) return vlan.isStacked(port);
		 else return false;
	}
	// vlan editing stuff
	public Aid getPort() {
		// Scans from the last port down, so it returns the last ETH port other than the COLAN
		// port, or null if there is none.
		Aid[] ps = vlan.getPorts();
		for (int i = ps.length; i--> 0;)
			if (ps[i].getAIDType() == AIDType.ETH && ps[i] != EthAid.COLAN())
				return ps[i];
		return null;
	}

	
	public boolean isHslHaveVlan(EthAid port) {
		// Non-HSL ports fail at once; otherwise any non-management VLAN whose second port entry is
		// an HSL with the same first index counts, e.g. index 2 matches a VLAN whose ports[1] is
		// HSL index 2.
		if (port.getPrefix()!=AIDPrefix.HSL) return false;
		for (int i=0;i<ne.getVLANSet().getVLANs().length;i++) {
			
			if (ne.getVLANSet().getVLANs()[i].getType()!=VLANType.MGMT &&
				ne.getVLANSet().getVLANs()[i].getPorts()[1].getPrefix()==AIDPrefix.HSL &&
				ne.getVLANSet().getVLANs()[i].getPorts()[1].getIndexes()[0]==port.getIndexes()[0])
				return true;
		}
		return false;
		
	}


	public boolean isContainsPort(Aid port) {
		// These checks span every VLAN in the local set, unlike isVlanContainsPort, which checks
		// only the selected VLAN.
		return ne.getVLANSet().isContainsPortQuick(port);
	}
	public int getPortAppearence(Aid port) {
		return ne.getVLANSet().getPortApperance(port);
	}
	public boolean isContainsUport(Aid port) {
		return ne.getVLANSet().isUntagged(port);
	}

	public boolean isContainsSport(Aid port) {
		return ne.getVLANSet().isStacked(port);
	}
	public boolean isVlanContainsPort(Aid port) {
		// Matches by equals against the selected VLAN's ports.
		Aid[] ps = vlan.getPorts();
		for (int i = ps.length; i--> 0;)
			if (ps[i].equals(port))
				return true;
		return false;
	}




	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	public int getMaxVLAN() {
		// The limits come from the local VLAN set, for the dialog to check its input.
		return ne.getVLANSet().getMaxVLAN();
	}
	public int getMaxRange() {
		return ne.getVLANSet().getMaxRange();
	}

	public boolean isRefreshInProgress() {
		return ne.getVLANSet().isRefreshInProgress();
	}


	
}

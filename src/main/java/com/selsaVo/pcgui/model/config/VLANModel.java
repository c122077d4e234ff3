/*
 * Backs the VLAN configuration screen for one network element. The constructor registers this
 * model as a change listener on the element's VLAN set and bridge, and fills a table data object
 * with every VLAN; destroy removes both listeners, so each constructed model needs a matching
 * destroy call. filter narrows the table to VLANs that contain a given port. A change event resets
 * the table to the full VLAN list, but only when the element supports RT_AS_PEER and this model is
 * not the one shown in the current view. Self status and VLAN mode are read from the bridge.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.metalight.VLANSet;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.BridgeStatus;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.ArrayList;

public class VLANModel extends ConfigScreenModel {
	public static final String VID = "VID";
	public static final String TYPE = "Type";
	public static final String NAME = "Name";
	public static final String PORT = "Ports";
	public static final String UNTAGGED_PORT = "UntaggedPorts";
	public static final String STACKED_PORT = "StackedPorts";

	/**
	 * Single table object shared by getTableData and getEntityTableData; filter and doAgentChanged
	 * replace its rows.
	 */
	EntityTableData tableData;
	
	/**
	 * Null means no port filter, so getEntities keeps every non-null VLAN.
	 */
	EthAid filterPort = null;

	public VLANModel(MetaLightNE ne) {
		super(ConfigViewTypeSpecifier.VLAN , ne);
		VLANSet vlanSet = ne.getVLANSet();
		vlanSet.addAgentChangeListener(this);
		ne.getBridge().addAgentChangeListener(this);
		tableData = new EntityTableData(ne.getVLANSet().getVLANs());
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
	}
	
	public void destroy() {
		super.destroy();
		// Each listener is removed only if its source still exists, so destroy does not fail on a
		// missing element, VLAN set or bridge.
		if (ne != null && ne.getVLANSet() != null)
			ne.getVLANSet().removeAgentChangeListener(this);
		if (ne != null && ne.getBridge() != null)
			ne.getBridge().removeAgentChangeListener(this);
	}

	public int getVLANsCount() {
		return ne.getVLANSet().getVLANs().length;
	}
	
	public int getMaxVLAN() {
		return ne.getVLANSet().getMaxVLAN();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	@Override
	public void doRefreshFromNE() {
		ne.getVLANSet().refresh();
	}
	public boolean isCo() {
		return (ne!=null && ne instanceof COMetaLightNE);
	}
	
	protected void recalculateSelfStatus() {
		VlanMode mode = getVlanMode();
		// Only HUB mode makes the screen Inaccessible; any other mode, including null, gives
		// Unchanging.
		if (mode == VlanMode.HUB)
			selfStatus = AgentEntityStatus.Inaccessible;
		else
			selfStatus = AgentEntityStatus.Unchanging;
	}

	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}
	
	public BridgeStatus getVlanModeStatus() {
		return ne.getBridge().getStatus();
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	public void setFilterPort(EthAid port) {
		filterPort = port;
	}
	
	public EthAid getFilterPort() {
		return filterPort;
	}
	
	private ConfigurableAgentEntity[] getEntities() {
		ArrayList vlanList = new ArrayList();
		int vlanCount = getVLANsCount();
		// Null slots are skipped, so the result can be shorter than getVLANsCount().
		for (int i = 0; i < vlanCount; i++) {
			VLAN vlan = ne.getVLANSet().getVLANs()[i];
			if (vlan != null && (filterPort == null || vlan.isContainsPort(filterPort)))
				vlanList.add(vlan);
		}
		// Passing an array of the exact size makes toArray fill and return that typed array.
		ConfigurableAgentEntity[] vlans = new ConfigurableAgentEntity[vlanList.size()];
		return (ConfigurableAgentEntity[]) vlanList.toArray(vlans);
	}
	
	public Object[] getTitleLabelArgs() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	
	protected void doAgentChanged(AgentChangeEvent e) {
		super.doAgentChanged(e);
		// Elements without RT_AS_PEER support keep their current table rows.
		if (!getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
			return;
		// The reset is skipped while this model is the current view's model, so a filter the user
		// applied stays on screen. The reset puts all VLANs back but leaves filterPort as it was.
		if (GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView().getModel() == null ||
		    !GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView().getModel().equals(this))
			tableData.setEntities(ne.getVLANSet().getVLANs());
	}
	
	public void filter(EthAid port) {
		setFilterPort(port);
		tableData.setEntities(getEntities());
	}
	
	public VlanMode getPeerVlanMode() {
		// Null when the peer is not accessible.
		return isPeerAccessible() ? ne.getPair().getPeer(ne).getBridge().getVlanMode() : null;
	}

}

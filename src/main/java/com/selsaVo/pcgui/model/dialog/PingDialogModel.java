/*
 * Drives a ping from the network element's bridge. initFromView takes the Ping entity and
 * registers this model as its agent-change listener, and dispose removes it. In between, the
 * dialog sets address and count, sends them with updateAgent, reads status, address, size and
 * time, and may cancel.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.Bridge;
import com.selsaVo.mlenum.PingStatus;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * Responsible for all user actions that are done inside the <code>PingDialog</code>.
 * 
 */
public class PingDialogModel extends DialogModel {
	
	/**
	 * Ping entity.
	 */
	private Bridge.Ping ping;

	public PingDialogModel() {
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ping = ne.getBridge().getPing();
		ping.addAgentChangeListener(this);
	}
	
	/**
	 * Returns true without action, because the ping settings go out through updateAgent rather
	 * than on commit.
	 */
	public boolean performEdit() {
		return true;
	}
	
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public void cancel() {
		ping.cancel();
	}
	
	public PingStatus getStatus() { return ping.getStatus(); };	
	public String getAddress() { return ping.getAddress(); };
	public Integer getSize() { return ping.getSize(); };	
	public Integer getTime() { return ping.getTime(); };
	
	public void updateAgent() { ping.updateAgent(); };
	public void setAddress(String addr) { ping.setAddress(addr); };
	public void setCount (Integer count) { ping.setCount(count); };
	
	public void dispose() {
		ping.removeAgentChangeListener(this);
	}
	
	public int getCPEPortCount() {
		return ping.getMetaLightNE().getCPECount();
	}
}

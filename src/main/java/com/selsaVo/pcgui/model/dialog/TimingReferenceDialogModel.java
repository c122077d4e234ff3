/*
 * Dialog model for picking the primary and secondary timing sources of a node's clock.
 * getAvailablePortAIDs builds the list of candidate sources from the node's enabled, supported
 * ports; the setters store the choice on the clock, and performEdit sends it with updateAgent.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.E1Port;
import com.selsaVo.metalight.ExternalClock;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.metalight.T1Port;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.version.SupportItem;

import java.util.ArrayList;

public class TimingReferenceDialogModel extends DialogModel {
	
	public boolean performEdit() {
		((COMetaLightNE)ne).getClock().updateAgent();
		return true;
	}
	
	public DS3Type getDS3Type() {
		return ne.getSystemParams().getDS3Type();
	}
	
	/**
	 * Collects AIDs in this order: enabled T1 ports 1-4, enabled T1 channels 1-28 of T3 port 1
	 * when the DS3 type is CHANN, T3 port 1, external clocks 1 to getExternlaClockCount(), then E1
	 * ports 1-4. A group is added only if its SupportItem is supported, and an empty array comes
	 * back when nothing qualifies.
	 */
	public Aid[] getAvailablePortAIDs() {
		ArrayList<Aid> aids = new ArrayList<Aid>();
		T1Port t1port;
		T1Channel channel;
		T3Port t3port;
		ExternalClock ext_clk;
		E1Port e1port;
		
		if(ne.isSupported(SupportItem.T1_PORTS)) {
			for(int i = 1; i <= 4; i++) {
				t1port = ne.getT1Port(i);
				if(t1port.isEnabled())
					aids.add(t1port.getAID());
			}
		}
		 
		if(ne.isSupported(SupportItem.T3_PORTS)) {
			// The loop runs only for i = 1, so only T3 port 1 and its channels are checked.
			for(int i = 1; i <= 1; i++) {
				// add channels only if channelized
				if(ne.getSystemParams().getDS3Type() == DS3Type.CHANN){ 
					for(int j = 1; j <= 28; j++) {
						channel = ne.getT1Channel(i,j);
						if(channel.isEnabled())
							aids.add(channel.getAID());
					}
				}
				t3port = ne.getT3Port(i);
				if(t3port.isEnabled())
					aids.add(t3port.getAID());
				
			}
		}
		
		if(ne.isSupported(SupportItem.EXT_CLK)) {
			for(int i = 1; i <= ((COMetaLightNE)ne).getExternlaClockCount(); i++) {
				ext_clk = ((COMetaLightNE)ne).getExternlaClock(i);
				if(ext_clk.isEnabled())
					aids.add(ext_clk.getAID());
			}
		}

		if(ne.isSupported(SupportItem.E1_PORTS)) {
			for(int i = 1; i <= 4; i++) {
				e1port = ne.getE1Port(i);
				if(e1port.isEnabled())
					aids.add(e1port.getAID());
			}
		} 
		
		// ret is sized to the list, so toArray fills it in place and the same array is returned.
		Aid[] ret = new Aid[aids.size()];
		aids.toArray(ret);
		return ret;
	}
	
	public Aid getPrimarySource() {
		return ((COMetaLightNE)ne).getClock().getPrimarySource();
	}
	
	public Aid getSecondarySource() {
		return ((COMetaLightNE)ne).getClock().getSecondarySource();
	}
	
	public void setPrimarySource(Aid aid) {
		((COClock)ne.getClock()).setPrimarySource(aid);
	}
	
	public void setSecondarySource(Aid aid) {
		((COClock)ne.getClock()).setSecondarySource(aid);
	}

	public Object[] getTitleParams() {
		return new Object[] {
			 ne.getSystemParams().getNodeConfig(),
			 ne.getTID()
		};
	}
}

/*
 * Screen model for one external clock that listens both to the clock and to the element's shared
 * Clock, so changes to either reach it. Its timing reference comes from matching this clock's AID
 * against the Clock's primary and secondary sources.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.ExternalClock;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

public class ExtClkModel extends AlarmedScreenModel {

	private ExternalClock ext_clock;
	private Clock clock;
	private Connection conn;

	public ExtClkModel(ExternalClock ext_clock) {
		super(ConfigViewTypeSpecifier.EXTCLK, ext_clock);
		this.ext_clock = ext_clock;
		// The shared Clock holds source selection, so changing primary or secondary sources
		// notifies this model too.
		clock = ne.getClock();
		clock.addAgentChangeListener(this);
		ext_clock.addAgentChangeListener(this);
		
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
	}

	public void doRefreshFromNE() {
		ext_clock.refresh();
		clock.refresh();
	}
	
	public Boolean getIsLoopback() {
		return ext_clock.getIsLoopback();
	}
	
	public TimingReference getTimingReference() {
		// AIDs are compared by reference; primary is checked first, so a clock that is both
		// sources reports PRI, and one that is neither gives null.
		if (clock.getPrimarySource() == ext_clock.getAID())
			return TimingReference.PRI;
		if (clock.getSecondarySource() == ext_clock.getAID())
			return TimingReference.SEC;
		return null;
	}
		
	public boolean isTimingReferenceInUse() {
		// When this clock is neither source, null is passed to isSelected.
		return clock.isSelected(getTimingReference());
	}
	
	public boolean isEnabled() {
		return ext_clock.isEnabled();
	}
	
	public Object[] getTreeLabelArgs() {
		return new Object[] { getAID() };
	}
	
	public Object[] getTitleLabelArgs() {
		return new Object[] { getAID(), ne.getActiveSDU().getAID(),
				ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}

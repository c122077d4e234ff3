/*
 * Screen model for one E1 port. It listens for changes on the port, its near-end PM mode, the
 * element clock when the port's element is a CO, and, when the pair's CO is logged in at
 * construction, the CO connection keyed by the port's AID. Connection getters repeat the CO lookup
 * on each call and return null while the CO is not logged in, so callers must handle null. destroy
 * removes the listeners the constructor could have added, using the same null checks.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.E1Port;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.PerformanceMonitoringThreshold;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.E1FormatSignal;
import com.selsaVo.mlenum.E1LineCode;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.PerformanceMonitoredModel;
import com.selsaVo.pcgui.model.PerformanceMonitoredThresholdModel;

import java.text.MessageFormat;

public class E1Model extends AlarmedScreenModel implements PerformanceMonitoredModel, PerformanceMonitoredThresholdModel {
	private E1Port port;
	/**
	 * Set only when the port's element is a CO; stays null otherwise, which empties the timing
	 * reference.
	 */
	private Clock clock;
	/**
	 * Set only if the CO was logged in at construction; later getters do not use this field and
	 * look the connection up again.
	 */
	private Connection conn;

	public E1Model(E1Port ifc) {
		super(ConfigViewTypeSpecifier.E1PORT,ifc);
		port=ifc;
		if (ne instanceof COMetaLightNE) {
			clock=ne.getClock();
			clock.addAgentChangeListener(this);
		}
		if (isCOAccessible()) {
			// The cast requires the port's AID to be an EFacilityAid.
			conn=ne.getPair().getCO().getConnection((EFacilityAid)port.getAID());
			conn.addAgentChangeListener(this);
		}
		port.addAgentChangeListener(this);
		port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("E1View.TreeLabelFormat"));
	}

	public void destroy() {
		super.destroy();
		if (conn!=null)
			conn.removeAgentChangeListener(this);
		if (clock!=null)
			clock.removeAgentChangeListener(this);
		port.removeAgentChangeListener(this);
		port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
	}
	public boolean isCOAccessible() {
		// False when the pair has no CO element, otherwise true only while that CO is logged in.
		return ne.getPair().getCO()!=null?ne.getPair().getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN:false;
	}

	public boolean isEntityInCO() {
		return ne instanceof COMetaLightNE;
	}

	public PerformanceMonitoring getPerformanceMonitoring() {
		return port.getPerformanceMonitoring();
	}
	
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return port.getPerformanceMonitoringThreshold();
	}
	
	public void doRefreshFromNE() {
		port.refresh();
		if (clock!=null)
			clock.refresh();
		// The CO connection is refreshed only while the CO is logged in.
		if (isCOAccessible())
			ne.getPair().getCO().getConnection((EFacilityAid)port.getAID()).refresh();
	}
	public LpbkType getLoopbackType() {
		return port.getLoopbackType();
	}
	public E1FormatSignal getFTM() {
		return port.getFTM();
	}
	public E1LineCode getLineCode() {
		return port.getLineCode();
	}
	/**
	 * Returns PRI when the port is the clock's primary source, SEC when secondary, null when
	 * neither or without a clock; sources are compared by identity.
	 */
	public TimingReference getTimingReference() {
		if (clock!=null) {
			if (clock.getPrimarySource()==port.getAID())
				return TimingReference.PRI;
			if (clock.getSecondarySource()==port.getAID())
				return TimingReference.SEC;
		}
		return null;
	}
	public boolean isTimingReferenceInUse() {
		// False without a clock; otherwise asks the clock whether this port's reference, possibly
		// null, is selected.
		return clock!=null&&clock.isSelected(getTimingReference());
	}
	public boolean isEnabled() {
		return port.isEnabled();
	}
	public Object[] getTreeLabelArgs() {
		return new Object[]{(port).getAID()};
	}
	public Object[] getTitleLabelArgs() {
		return new Object[]{getAID(),ne.getActiveSDU().getAID(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	public ConnPriority getConnPrio() {
		return isCOAccessible()?ne.getPair().getCO().getConnection((EFacilityAid)port.getAID()).getPriority():null;
	}
	
	public Boolean getIsSuspended() {
		return isCOAccessible()?ne.getPair().getCO().getConnection((EFacilityAid)port.getAID()).getIsSuspended():null;
	}
	
	public ConnStatus getConnStatus() {
		return isCOAccessible()?ne.getPair().getCO().getConnection((EFacilityAid)port.getAID()).getStatus():null;
	}
	
	public Aid getPeerAID()
	{
		// Returns this model's own AID only when the peer is accessible, null otherwise.
		return this.isPeerAccessible()?this.aid:null;
	}
	
	public boolean isPeerChannelAccessible()
	{
		// Looks up the CO connection for this model's AID, so the pair must have a CO whenever
		// isPeerAccessible is true.
		return isPeerAccessible() && ne.getPair().getCO().getConnection((EFacilityAid)aid).isEnabled();
	}
}

/*
 * Activates or releases loopback on a single T1, T3 or E1 port or on an external clock.
 * initFromView picks the entity from the view's screen model or from the selected row of a port or
 * clock list, setLoopbackType stages the wanted type, and performEdit applies it.
 * hasActiveConnection lets a caller warn when the port carries live traffic by looking the port up
 * in the pair's CO connection table, and canBeSkipped decides from the entity's current state
 * whether the step is optional.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.E1Port;
import com.selsaVo.metalight.ExternalClock;
import com.selsaVo.metalight.T1Port;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.PortFacilityAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.E1PortListView;
import com.selsaVo.pcgui.view.config.E1View;
import com.selsaVo.pcgui.view.config.ExtClkListView;
import com.selsaVo.pcgui.view.config.ExtClkView;
import com.selsaVo.pcgui.view.config.T1PortListView;
import com.selsaVo.pcgui.view.config.T1View;
import com.selsaVo.pcgui.view.config.T3ATMView;
import com.selsaVo.pcgui.view.config.T3ChannView;
import com.selsaVo.pcgui.view.config.T3UnchannView;
import com.selsaVo.util.InternalSoftwareException;

/**
 * DialogModel for performing (and releasing) loopback activation on T1, T3 and E1 ports
 * and on external clocks. 
 */
public class LoopbackDialogModel extends DialogModel {

	/**
	 * the entity on which to perform loopback or clock activation.
	 */
	private ConfigurableAgentEntity entity;
	
	/**
	 * the neconfig
	 */
	private NodeConfig neConfig;
	/**
	 * the type of loopback to activate on the port, or null if released.
	 */
	private LpbkType	lpbkType;
	
	public LoopbackDialogModel() {
		super();
	}
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		if (view instanceof T1View || view instanceof T3ChannView || view instanceof T3UnchannView
				|| view instanceof T3ATMView || view instanceof E1View || view instanceof ExtClkView) {
			// Single-entity screens hold their entity in an AlarmedScreenModel, while list views
			// supply the currently selected row.
			entity = ((AlarmedScreenModel)view.getModel()).getEntity();
		} 
		else if (view instanceof T1PortListView) {
			entity = ((T1PortListView)view).getSelectedPort();
		}
		else if (view instanceof E1PortListView) {
			entity = ((E1PortListView)view).getSelectedPort();
		} else if (view instanceof ExtClkListView) {
			entity =((ExtClkListView)view).getSelectedClock();
		}
		else {
			// Any other view is rejected here rather than leaving entity unset.
			throw new InternalSoftwareException("Not a T1Port, T3Port, E1port or ExternalClock related view");
		}
	}
	
	public NodeConfig getNEConfig () {
		return ne.getSystemParams().getNodeConfig();
	}
	
	public void setLoopbackType(LpbkType lpbkType) {
		this.lpbkType = lpbkType;
	}
	
	public Aid getEntityAID() {
		return entity.getAID();
	}
	
	/**
	 * 
	 * @return true if an active connection uses the port on which the loopback is activated,
	 * or false if there is no active connection on that port. Returns null if can't tell. 
	 */
	public Boolean hasActiveConnection() {
		COMetaLightNE co = ne.getPair().getCO();
		if (co != null) {
			// These are ports whose own AID is the connection endpoint: T1 and E1 ports, and T3
			// ports whose NE is not set to channelized DS3. A connection counts as active when it
			// is enabled and not suspended, and a null suspended flag counts as not suspended.
			if ((entity instanceof T1Port) || (entity instanceof E1Port) || 
					((entity instanceof T3Port) && (entity.getMetaLightNE().getSystemParams().getDS3Type() != DS3Type.CHANN)) ) {
				Connection conn = co.getConnection((PortFacilityAid)entity.getAID());
				if (conn != null) {
					return Boolean.valueOf(conn.isEnabled() && (conn.getIsSuspended()!= Boolean.TRUE)); 
				}
				return Boolean.FALSE;
			} 
			else { // channelized T3Port: check the connections of its T1 channels
				T3Port p = (T3Port)entity;
				// Checks channels 28 down to 1. i starts at 29 and is decremented before each
				// pass, so the loop stops once i reaches 1. The first active channel connection
				// returns TRUE.
				for (int i = 29; i-- > 1; ) {
					Connection conn = co.getConnection((DSFacilityAid)p.getT1Channel(i).getAID());
					if (conn != null && conn.isEnabled() && (conn.getIsSuspended() != Boolean.TRUE)) {
						return Boolean.TRUE;
					}
				}
				return Boolean.FALSE;
			}
		}
		// With no CO in the pair there is no connection table to check, so the answer is unknown.
		return null;
	}

	@Override
	public boolean performEdit() {
		if (entity instanceof ExternalClock)
		{
			// External clocks toggle: a loopback flag of TRUE releases the loopback, while FALSE
			// or null activates it, and lpbkType is ignored.
			if (((ExternalClock)entity).getIsLoopback() == Boolean.TRUE)
			{
				((ExternalClock)entity).releaseLoopback();
			}
			else {
				((ExternalClock)entity).activateLoopback();
			}
			
		}
		else {
			// A null lpbkType, which is the default, means release. Entities of any other type are
			// left unchanged.
			if (lpbkType == null) {
				if (entity instanceof T1Port) {
					((T1Port)entity).releaseLoopback();
				} else if (entity instanceof T3Port) {
					((T3Port)entity).releaseLoopback();
				} else if (entity instanceof E1Port) {
					((E1Port)entity).releaseLoopback();
				}
			} else {
				if (entity instanceof T1Port) {
					((T1Port)entity).activateLoopback(lpbkType);
				} else if (entity instanceof T3Port) {
					((T3Port)entity).activateLoopback(lpbkType);
				} else if (entity instanceof E1Port) {
					((E1Port)entity).activateLoopback(lpbkType);
				}
			}
		}
		return true;
	}
	
	
	public Object[] getTitleParams() {
		return new Object[] {
				GlobalResources.getLocalString(
					"AIDPrefix." + entity.getAID().getPrefix() + ".Single" ), 
				entity.getAID(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID(),
		};
	}
	
	public boolean canBeSkipped() {
		if (entity instanceof ExternalClock) {
			return true;
		}
		// A port is skippable only while a loopback type is currently set on it.
		if (entity instanceof T1Port ) {
			return ((T1Port)entity).getLoopbackType() != null;
		} else if (entity instanceof T3Port) {	
			return ((T3Port)entity).getLoopbackType() != null;
		} else if (entity instanceof E1Port) {
			return ((E1Port)entity).getLoopbackType() != null;
		}
		return super.canBeSkipped();
	}
	
	public boolean isSelectedClock()
	{
		// RT nodes always answer false without querying the NE clock.
		if (this.getNEConfig() == NodeConfig.RT )
		{
			return false;
		}
		// true if this clock is a clock source of the NE
		return getMetaLightNE().getClock().isAidClockSource(this.getEntityAID());
	}
}

/*
 * Shows read-only details of one MLP and keeps them current. initFromView finds the MLP by the AID
 * of the view's model, registers this model as its agent change listener and triggers a refresh.
 * Getters mostly read the MLP directly or derive rates and statuses through MLPRate and MLPStatus,
 * and dispose must be called to remove the listener again.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.logic.MLPRate;
import com.selsaVo.metalight.logic.MLPStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.Modulation;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * DialogModel for MLP Details. 
 */
public class MLPDetailsDialogModel extends DialogModel {

	/**
	 * aid of the shown MLP.
	 */
	private Aid aid;

	/**
	 * The MLP whose details are shown 
	 */
	private MLP mlp;

	public MLPDetailsDialogModel() {
		super();
	}

	@Override
	public boolean performEdit() {
		// Nothing is written to the agent; the dialog only displays data.
		return true;
	}

	@Override
	public void performRefresh() {
		mlp.refresh();
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		aid = view.getModel().getAID();
		mlp = (MLP)ne.getEntity(aid);
		// This registration pairs with dispose, which removes the same listener.
		mlp.addAgentChangeListener(this);
		mlp.refresh();

	}
	
	public Aid getAID() {
		return mlp.getAID();
	}
	
	public Integer getQualifiedRate() {
		return MLPRate.getQualifiedRate(mlp);
	}
	
	public Integer getAdjustedRate() {
		return MLPRate.getAdjustedRate(mlp);
	}
	
	public Integer getCurrentRate() {
		return mlp.getCurrentRate();
	}
	
	public MLPStatus getOperationalStatus() {
		return MLPStatus.getOperationalStatus(mlp);
	}
	
	public Modulation getModulation() {
		return mlp.getMod();
	}

	public MLPStatus getQualificationStatus() {
		return MLPStatus.getQualificationStatus(mlp);
	}
	
	public MLPStatus getInfoStatus() {
		return MLPStatus.getInformationStatus(mlp);
	}
	
	public boolean isProtected() {
		return MLPStatus.isProtected(mlp);
	}
	
	public Integer getSNRMargin() {
		Integer snr = mlp.getSNRMargin(); 
		return snr;
	}
	
	public Integer getRemoteSNRMargin() {
		Integer snr = mlp.getRemoteSNRMargin(); 
		return snr;
	}
	
	public MLPAid getPeerModem() {
		return mlp.getPeerMLP();
	}
	
	public String getExcessiveCTMLPs() {
		return mlp.getExctmlps();
	}
	public boolean isEnabled()
	{
		return mlp.isEnabled();
	}
	
	public boolean needsInitialization() {
		return true;
	}

	public void dispose() {
		mlp.removeAgentChangeListener(this);
	}
	
	/**
	 * The title arguments are the MLP AID, the node config and the TID, in that order.
	 */
	public Object[] getTitleParams() {
		return new Object[] { 
				mlp.getAID(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}
	public Boolean isMaintenance()
	{
		return mlp.getMaintenance();
	}
}

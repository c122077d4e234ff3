package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.SetupBackup;
import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.mlenum.SetupCopyOperation;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.IPAddress;

/**
 * model for the setup (copy,apply) dialog
 *
 */
public class SetupDialogModel extends DialogModel {

	/**
	 * the "back-end" object that receives the setup copy and apply requests
	 */
	private	SetupBackup	setupBackup;
	
	
	public	SetupDialogModel() {
		super();
	}
	
	/**
	 * called explicitly to initialize the model from the view from which the
	 * dialog is called
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// setupBackup stays null until this runs, so isHSLActive, getStatus, doCopySetup and
		// doApplySetup all require initFromView first.
		setupBackup=ne.getSetupBackup();
	}
	
	public	boolean	isHSLActive() {
		// Only HSL number 1 is checked.
		return setupBackup.getMetaLightNE().getHSL(1).isUp();
	}
	
	public	String	getHostIpAddr() {
		return ne.getCommunication().getIPAddr().toString();
	}
	
	public	String	getUser() {
		return ne.getPair().getUser(ne);
	}
	
	public	String	getPasswd() {
		return ne.getPair().getPassword(ne);
	}
	
	public	ProgStatus	getStatus() {
		return setupBackup.getStatus();
	}
	
	public	void	doCopySetup(SetupCopyOperation oper,
					IPAddress ipAddr,String file,
					Protocol protocol,
					String user,String password) {
		// Arguments go to the back end unchanged; this model validates none of them.
		setupBackup.copySetup(oper,ipAddr,file,protocol,
						user,password);
	}
	
	public	void	doApplySetup(BootPhase boot) {
		setupBackup.applySetup(boot);
	}
	
	public	boolean	isACLEnabled() {
		return ne.getACL().isEnabled();
	}
	
	
	//--------------------------------------------------------------------------
	// Implementation of the DialogModel abstract functions
	//--------------------------------------------------------------------------
	
	public	boolean	performEdit() {
		// Copy and apply are sent directly by doCopySetup and doApplySetup, so confirming the
		// dialog has nothing left to write and always reports success.
		return true;
	}
	
	public	Object[]	getTitleParams() {
		// Title parameters in order: active SDU AID, node config, TID.
		return new Object[] {
				ne.getActiveSDU().getAID(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()
			};
	}
	
	/**
	 * MetaLight-specific function that returns the MetaLightNE object for the
	 * configured entity.
	 */
	public	MetaLightNE	getMetaLightNE() {
		return ne;
	}
}

package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.Log;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ModalDialog;
import com.selsaVo.pcgui.TechLogListDialog;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.LogListView;
import com.selsaVo.util.IPAddress;
import com.selsaVo.version.SupportItem;

/**
 * The model for <code>{@link CopyLogDialog}</code>
 * it consists of: 
 * <ul> 
 * <li><code>{@link Log}</code> - the selected log
 * 
 * </ul>
 * PROPERTIES 
 */

public class CopyLogDialogModel extends DialogModel {
	/**
	 * The LOG itself
	 */
	private Log log;
	
    /**
     * Initialization, Setting the NE and the selected log
     * @param view  The initiating view
     * 
     */
    public void initFromView(ConfigView view){
    	super.initFromView(view);
    	// The log comes from the view's selected AID. initFromDialog replaces it, and whichever
    	// initializer ran last wins.
    	log = ne.getLog(((LogListView) view).getSelectedAID());
    }
	
	
	// services
    /**
     * Check if the first HSL is up
     * @return true if the first HSL is up
     */
	public boolean isHSLActive() {
		// Only HSL index 1 is checked.
		return log.getMetaLightNE().getHSL(1).isUp();
	}
	
    /**
     * Check whether this NE is protected
     * @return true  whether this NE is protected
     */
	public boolean isLocalProtected() {
		// Protection is read from the NE that owns the log.
		return log.getMetaLightNE().getSystemParams().getSDUProt()==BoolYN.YES;
	}
	
    /**
     * Check if the ACL is enabled.
     * @return true  whether the ACL is enabled
     */
	public boolean isACLEnabled() {
		return ne.getACL().isEnabled();
	}
	
    /**
     * Checkif the peer is protected
     * @return true  whether the peer is protected
     */
	
	public boolean isPeerProtected() {
		// False whenever feature 29 is unsupported. Otherwise an unavailable peer counts as
		// protected, so the peer's parameters are read only when the peer is available.
		return log.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT) && (!isPeerAvailable() ||
				log.getMetaLightNE().getPair().getPeer().getSystemParams().
			getSDUProt()==BoolYN.YES);
	}
	
    /**
     * The LOG copy operation
     * @param oper   - the LOG copy operation to be used
     * @param ip   - the IP Address of location to be uploaded into  
     * @param dir   - the path to be used for the log upload/download
     * @param proto   - the upload protocol
     * @param uid   - the user for FTP operations
     * @param pid   - the user password for FTP operations
     * 
     */
	public void doCopyLog(CopyLogOperation oper, IPAddress ip,String dir,
			Protocol proto,String uid,String pid) {
		
			// Every parameter is stored on the copy progress before copyLog, so the copy sees the
			// full set.
			log.getCopyProgress().setCopyOperation(oper);
			log.getCopyProgress().setHost(ip);
			log.getCopyProgress().setDirectory(dir);
			log.getCopyProgress().setProtocol(proto);
			log.getCopyProgress().setFTPUser(uid);
			log.getCopyProgress().setFTPPassword(pid);
			log.getCopyProgress().copyLog();
			
	}
	
    /**
     * Get the LOG AID
     * @return log.getAID()
     * 
     */ 
	public Aid getLogAID() { 
		return log.getAID(); 
	}
	
    /**
     * Get the host
     * @return ne.getCommunication().getIPAddr().toString()
     * 
     */	
	public String getHost() { 
		return ne.getCommunication().getIPAddr().toString(); 
	}
	
    /**
     * Get the userId from the connect dialog
     * @return ne.getPair().getUser(ne)
     * 
     */	
	public String getUser() { 
		// The user name is the one the pair holds for this NE.
		return ne.getPair().getUser(ne); 
	}
	
    /**
     * Get the password from the connect dialog
     * @return ne.getPair().getPassword(ne) 
     * 
     */
	public String getPasswd() {
	    // The password is the one the pair holds for this NE.
	    return  ne.getPair().getPassword(ne);
	}

	
	public boolean performEdit() {
		// The copy is started by doCopyLog, so there is nothing to commit here.
		return true;
	}
	
    /**
     * The title parameters are the log type name, the log AID and its equipment
     * @return the log type name, the log AID, the log EQPT
     */
    public Object[] getTitleParams() {
           // The localized name key is built as "AIDPrefix." + prefix + ".Single".
           return new Object[] {
			   GlobalResources.getLocalString("AIDPrefix." +
					   log.getAID().getPrefix() + ".Single"),
			   log.getAID(),log.getEQPT()};
    }
    
	public void initFromDialog(ModalDialog dialog){
		super.initFromDialog(dialog);
		// The dialog must be a TechLogListDialog.
		log = ne.getLog(((TechLogListDialog)dialog).getSelectedAID());
	}

    
    
}

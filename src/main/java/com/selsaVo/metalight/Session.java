/*
 * Holds the logged-in user's security data for a network element and keeps it in step with the
 * element. refresh reads the user record off the Swing thread, then copies each value into its
 * field on the Swing thread, setting the change flag for each value that differs before
 * manageEvents. When the record says the account has expired, the user is notified and either the
 * element connection or the peer connection is closed. The day getters turn text such as "30-DAY"
 * into numbers.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.SecurityProperty;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;

import javax.swing.SwingUtilities;

public class Session extends AgentEntity{
	private UserPrivilege privilege;
	private int timeout;
	private String user;
	private String reqChange;
	private BoolYN expires;
	private String allowedChange;
	private String cid;


	public Session(MetaLightNE ne){super(ne);}


	public void login(String user, String password){

	}

    
	public void logout(){

	}
    

	public void changePassword(String newPassword){
		
	}

    
	public UserPrivilege getPrivilege(){
		return privilege;
	}
    
	public String getUID(){
		return user;
	}
    
	public int getTimeOutMinutes(){
		return timeout;
	}
    
	/**
	 * Parses the digits before "-DAY". For "30-DAY", indexOf gives 2, substring(0, 2) is "30" and
	 * the result is 30; a null value returns null.
	 */
	public Integer getReqChange(){
		if(reqChange == null){
		    return null;
		}
		int index = reqChange.indexOf("-DAY");
		return new Integer(Integer.parseInt( reqChange.substring(0, index)));
	}
	public BoolYN isExpires(){
		if(expires == null){
		    return null;
		}
		return expires;
	}
    
	public Integer getAllowedChange(){
		if(allowedChange == null){
		    return null;
		}
		// Uses the same parsing as getReqChange, applied to the allowed-change value.
		int index = allowedChange.indexOf("-DAY");
		return new Integer(Integer.parseInt(allowedChange.substring(0,index)));
	}
	public String getCID(){
		return cid;
	}
    
	public void refresh(){
		// On the event thread the method queues itself through TL1Worker and returns, so the
		// command is never sent from that thread.
		if(SwingUtilities.isEventDispatchThread()){
		    TL1Worker.invokeLater(new Runnable(){
				    public void run(){
					refresh();
				    }
				});
		    return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
		TL1Response resp = 
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
        final Line[] lines = resp.getLines();
        try{
			// Fields are written and manageEvents is called on the event thread. invokeAndWait
			// holds this thread until that finishes, so the expiry check below sees the new
			// values.
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					// The privilege is taken from the reply only while it is still unset, so later
					// refreshes keep the first value.
					if(privilege == null){
						UserPrivilege tempPrivilege = (UserPrivilege)
								lines[0].getPropertyValue(SecurityProperty.PRIVILEGE);
						if(privilege != tempPrivilege){
							privilege = tempPrivilege;
							entityChanged = true;
						}
					}

					int tempTimeout =
							((Integer)lines[0].getPropertyValue(SecurityProperty.TIMEOUT_SECU)).intValue();
					if(timeout != tempTimeout){
						timeout = tempTimeout;
						entityChanged = true;
					}
					String tempUser =
							(String)lines[0].getPropertyValue(SecurityProperty.UID);
					if(!isEqual(user, tempUser)){
						user = tempUser;
						entityChanged = true;
					}
					String tempReqChange =
							(String)lines[0].getPropertyValue(SecurityProperty.APAGE_SECU);
					if(!isEqual(reqChange, tempReqChange)){
						reqChange = tempReqChange;
						entityChanged = true;
					}
					BoolYN tempExpires =
							(BoolYN)lines[0].getPropertyValue(SecurityProperty.EXP_SECU);
					if(!isEqual(tempExpires, expires)){
						expires = tempExpires;
						entityChanged = true;
					}
					String tempAllowedChange =
							(String)lines[0].getPropertyValue(SecurityProperty.APFLIP_SECU);
					if(!isEqual(tempAllowedChange, allowedChange)){
						allowedChange = tempAllowedChange;
						entityChanged = true;
					}
					String tempCid =
							(String)lines[0].getPropertyValue(SecurityProperty.CID);
					if(!isEqual(tempCid, cid)){
						cid = tempCid;
						entityChanged = true;
					}
					manageEvents();
				}
			});
		}catch(Exception exc){new ExcHandler().handle(exc);}

		// Runs after the update. Only an expiry flag of yes ends the session, and isAttached
		// decides whether the main connection or the peer connection is closed.
		if (isExpires() != null && isExpires().booleanValue()) {
			if (this.getMetaLightNE().isAttached()) {
				MessageDialog.showNotificationDialog(
					GlobalResources.getTopFrame(),
					GlobalResources.getLocalString("Session.AttachUserExpired"));
				GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().disconnect();
			} else {
				MessageDialog.showNotificationDialog(GlobalResources.getTopFrame(),
					GlobalResources.getLocalString("Session.PeerUserExpired"));
				GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().disconnectPeer();
			}
		}	
    }
    
	/**
	 * Null-safe comparison: two nulls are equal, and a null against a value is unequal.
	 */
	private boolean isEqual(Object obj1, Object obj2){
		if(obj1 == null){
			return obj2 == null;
		}
		return obj1.equals(obj2);
	
	}
	
	public boolean isCPEConnection() {
		if (cid != null) {
			// True when the CID contains "CPE" anywhere; a null CID gives false.
			int index = cid.indexOf("CPE");
			return index != -1;
		}
		return false;
	}
}

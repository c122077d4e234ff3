package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.version.SupportItem;

/**
 * The model for the craft configuration dialog.
 *  
 */
public class CraftConfigDialogModel extends DialogModel
{

	/**
     * Indicates whether to update the agent
     */
	private boolean needRefresh=true;

    /**
     * Get the craft rate
     * @return Craft rate
     */
    public CraftRate getCraftRate(){
        return ne.getCommunication().getCraftRate();
    } 
    
    /**
     * Get the default craft rate
     * @return Craft rate
     */
    public CraftRate getDefaultCraftRate(){
        // The default depends on feature 102: 38400 bps when supported, otherwise 9600.
        if (ne.isSupported(SupportItem.RT_AS_PEER))
            return CraftRate.BitPS_38400;
        else
            return CraftRate.BitPS_9600;
    } 

    /**
     * Get whether craft is enabled
     * @return Craft BoolYN
     */
	public BoolYN getCraftEnabled(){
	    return ne.getCommunication().getCraftEnabled();
	} 

    /**
     * Set the craft rate
     * @param rate Craft rate
     */
	public void setCraftRate(CraftRate rate) {
	    ne.getCommunication().setCraftRate(rate);
	}

    /**
     * Set whether craft is enabled
     * @param enabled true to enable craft
     */
	public void setCraftEnabled(boolean enabled){
	    // The request is silently ignored when feature 30 is unsupported.
	    if ((ne.isSupported(SupportItem.CRAFT_ENABLE)))
	        ne.getCommunication().setCraftEnabled(enabled);
	}
	
    /**
     * Indicates whether this is a craft session
     * @return Boolean value
     */
	public boolean isCraftSession() {
	    // A craft session here means the pair uses a serial connection.
	    return ne.getPair().isSerialConnection();
	}

    /**
     * Indicates whether this is a CPE connection
     * @return Boolean value
     */
	public boolean isCpeSession() {
	    return ne.getSession().isCPEConnection();
	}
	
    /**
     * Flag that the edit needs to update the agent
     * @param doRefresh Boolean value
     */
	public void setNeedRefresh(boolean doRefresh){
	    needRefresh=doRefresh;
	}
	
    /**
     * Edit is done - Refresh NE if required
     * @return Boolean value
     */
	public boolean performEdit(){
	    // needRefresh starts true, so the agent update refreshes unless setNeedRefresh(false) was
	    // called.
	    ne.getCommunication().updateAgent(needRefresh);
	    return true;
	}
	
    /**
     * Gets the title parameters passed to the dialog.
     * @return the title's parameters
     */
    public Object[] getTitleParams(){
        return new Object[] {
    	        ne.getSystemParams().getNodeConfig(),
    	        ne.getTID()
    		    };
    }
}

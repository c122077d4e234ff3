/*
 * Puts a CPE and everything bound to it into maintenance, or takes them out: the CPE, the HSL and
 * CPE port with the same first index, and each enabled MLP whose HSL has that index. Then it
 * rewrites the CPE's environmental alarm entry. Each agent update sits in its own try block, so a
 * TL1 error on one entity does not stop the rest, and the method still returns true.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.MLP;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EnvAlmType;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.CardView;
import com.selsaVo.tl1.TL1ErrorException;

public class CPESuspendAllDialogModel extends DialogModel {
    
    /**
     * The CPE shown by the CardView that opened the dialog.
     */
    private CPE cpe;

    public CPESuspendAllDialogModel() {
        super();
    }
    
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        cpe = (CPE)((AlarmedScreenModel)(((CardView)view).getModel())).getEntity();
    }
    
    public Card getCard() {
        return cpe;
    }
    
    /**
     * The plain edit takes the CPE out of maintenance (suspend false).
     */
    public boolean performEdit() {
    	return performEdit(false);
    }
    
    /**
     * suspend true sets maintenance on every affected entity; false clears it.
     */
    public boolean performEdit(boolean suspend) {

    	// CPE
        cpe.setMaintenance(suspend);
        
        // TL1 errors are ignored here so the HSL, port, MLPs and alarm are still processed.
        try{
        	cpe.updateAgent();
        }
        catch(TL1ErrorException ex){
        	
        }

    	// HSL
        ne.getHSL(cpe.getAID().getIndexes()[0]).setMaintenance(suspend);
        
        // The HSL and CPE port are selected by the CPE AID's first index, so they share its
        // number.
        try{
        	ne.getHSL(cpe.getAID().getIndexes()[0]).updateAgent();
        }
        catch(TL1ErrorException ex){
        	
        }
        
        // CPE Port
        ne.getCPEPort(cpe.getAID().getIndexes()[0]).setMaintenance(suspend);
        
        try{
        	ne.getCPEPort(cpe.getAID().getIndexes()[0]).updateAgent();
        }
        catch(TL1ErrorException ex){
        	
        }

		// enabled MLPs assigned to this CPE's HSL
    	for (int mlu = 1; mlu<=ne.getMLUCount(); mlu++) {
    		// Slots run up to this MLU's own MLP count.
    		int mlpCount = ne.getMLU(mlu).getMLPCount();
    		for(int slot = 1; slot <= mlpCount; slot++) {
    			MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu,slot));
    			// Disabled MLPs are skipped; for example, with CPE index 3 an enabled MLP whose
    			// HSL first index is 3 is updated, while one on HSL 4 is not.
    			if(mlp.isEnabled() && mlp.getHSL().getIndexes()[0] == cpe.getAID().getIndexes()[0]){
    				mlp.setMaintenance(suspend);
    				try{
    					mlp.updateAgent();
    				}
    				catch(TL1ErrorException ex){
    				
    				}
    			}
    		}
    	}
        
        // Suspending clears the alarm type, description and notification code; resuming sets type
        // RECT and code MN with no description.
        if(suspend){
	        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).setAlarmType(null);
	        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).setDescription(null);
	        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).setNotificationCode(null);
        }
        else{
	        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).setAlarmType(EnvAlmType.RECT);
	        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).setNotificationCode(NotificationCode.MN);
	        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).setDescription(null);        	
        }
        // One update pushes all three alarm fields after they have been set.
        try{
        	ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAID().getIndexes()[0])).updateAgent();
        }
        catch(TL1ErrorException ex){
        	
        }
        
        return true;
    }
    
    public boolean canBeSkipped() {
    	return true;
    }
}

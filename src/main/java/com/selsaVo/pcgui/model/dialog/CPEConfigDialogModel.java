/*
 * Backs the CPE configuration dialog for the single CPE in entities[0]. performEdit applies the
 * inherited enable and field edits. When the CPE is being disabled it first removes the MLPs and
 * HSL that depend on it, and when it is enabled it brings up a disabled HSL. A separate flag sends
 * the staged management setting through doEditCpeComm. Helper queries report the HSL state and
 * count the MLPs bound to the CPE's HSL.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPsGroup;
import com.selsaVo.metalight.MLU;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.util.Vector;

public class CPEConfigDialogModel extends MultipleEntitiesDialogModel{
    
    MLPsGroup	handler;
    
    /**
     * Seeded from the CTypeConfig enumeration value at init and kept in step with the entity by
     * setCType.
     */
    CardType ctype;

	/**
	 * Staged by setMgmt; only sent when performEdit is called with editCpeComm true.
	 */
	private BoolYN mgmt;

	private boolean modemDelitionSucceded = false;
    
    public CPEConfigDialogModel() {
        super();
    }
    
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        ctype = getCType();
    }
    
    /**
     * The default edit applies the CPE settings but not the management setting.
     */
    public boolean performEdit() {
    	return performEdit(true,false);
    }
    
    /**
     * Order matters: when disabling while the HSL is enabled, deleteMlpAndHsl runs before
     * super.performEdit; for example enabled false with an enabled HSL first disables its MLPs and
     * HSL, then the CPE. Afterwards, enabled true with an HSL that exists but is disabled calls
     * enterHSL, whichever flags were passed.
     */
    public boolean performEdit(boolean editCpe, boolean editCpeComm) {
		if(editCpe){
    		if (!enabled && isHslEnabled())
    			deleteMlpAndHsl();
			super.performEdit();
	    }
    	
    	if (editCpeComm)
    		((CPE)entities[0]).doEditCpeComm(mgmt);
    	if(enabled && ((CPE)entities[0]).getHsl() != null && !isHslEnabled())
    		enterHSL();
        return true;
    }
        
    public boolean isEquipped() {
        return true; 
    }
    
    /**
     * Writes the inherited enabled flag, which performEdit uses to choose between teardown and
     * bring-up.
     */
    public void changeEnabled(Boolean enabled){
    	this.enabled = enabled;
    }
    
    public CardType getCType() {
        return (CardType)super.getEnumerationValue("CTypeConfig");
    }

    public void setCType(CardType ctype){
	  this.ctype = ctype;
	  ((CPE)entities[0]).setCType(ctype);
    }
    
    public boolean isHslEnabled() {
    	if (((CPE)entities[0]).getHsl() == null)
    		return false;
    	return ((CPE)entities[0]).getHsl().isEnabled();
    }
    
    /**
     * A CPE with no HSL, or an HSL whose CPECTC value is null, reports false.
     */
    public boolean isHslCTC() {
    	if (((CPE)entities[0]).getHsl() == null)
    		return false;
    	if (((COHSL)((CPE)entities[0]).getHsl()).getCPECTC() == null)
    		return false;
    	return ((COHSL)((CPE)entities[0]).getHsl()).getCPECTC().booleanValue();
    }
    
    /**
     * Scans slots 1 to 16 on each MLU regardless of its MLP count and counts MLPs whose HSL AID
     * equals this CPE's HSL AID; for example 2 MLUs mean 32 lookups. Gives 0 when the CPE has no
     * HSL.
     */
    public int getNumOfAssignMlp() {
        int mluCount = ne.getMLUsCount();
    	if (((CPE)entities[0]).getHsl() == null)
    		return 0;
        Aid hsl = ((CPE)entities[0]).getHsl().getAID();
        int ret = 0;
        MLP mlp;
        for (int i = 1; i <= mluCount; i++)
            for (int j = 1; j <= 16; j++) {
                mlp = (MLP)ne.getEntity(MLPAid.MLP(i,j));
                if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hsl))
                	ret ++;
            }
        return ret;
    }
    
    public BoolYN getMgmt(){
        return ((CPE)entities[0]).getMgmt();
    }
    
    public void setMgmt(BoolYN mgmt){
    	 this.mgmt = mgmt;
    }
    
    /**
     * True when there is no HSL or the HSL is disabled; otherwise the HSL's diagnostic flag.
     */
    public boolean isHslDiag() {
    	HSL hsl = ((CPE)entities[0]).getHsl();
    	if (hsl != null)
    		return !hsl.isEnabled() || hsl.isDiagnostic();
    	return true;
    }       
    
    /**
     * MLPs are disabled before the HSL itself is disabled and pushed.
     */
    private void deleteMlpAndHsl() {
    	HSL hsl = ((CPE)entities[0]).getHsl();
    	deleteAssignMLP(hsl);
    	hsl.setEnabled(false);
		hsl.updateAgent();
    }
    
    /**
     * Unlike getNumOfAssignMlp, this stops at each MLU's own MLP count. Matching AIDs are
     * collected and disabled together in one group update.
     */
    private void deleteAssignMLP(HSL hsl) {
		MLPsGroup handler = new MLPsGroup(ne);
		Vector aids = new Vector();
		for (int i = 1; i <= ne.getMLUsCount(); i++) {
            MLU mlu = ne.getMLU(i);
            for (int y = 1; y <= mlu.getMLPCount(); y++)
            	if ((((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i,y))).getHSL() != null) && ((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i,y))).getHSL().equals(hsl.getAID()))
            		aids.add(MLPAid.MLP(i,y));
		}
		MLPAid[] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		handler.setAIDs(aidArray);
		handler.setEnabled(false);
		handler.update();
    }
    
    /**
     * Enabling also resets CPECTC to false before the HSL is pushed to the agent.
     */
    private void enterHSL() {
    	HSL hsl = ((CPE)entities[0]).getHsl();
		hsl.setEnabled(true);
		((COHSL)hsl).setCPECTC(Boolean.FALSE);
		hsl.updateAgent();
    }
}

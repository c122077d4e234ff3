/*
 * Edits one HSL, chosen by the first AID index of the view's model. Getters and setters act
 * directly on the NE's COHSL object. Sealing current is kept either on the HSL or in the system
 * parameters, depending on NE support. performEdit optionally unassigns this HSL's MLPs, pushes
 * the HSL, and may push the system sealing current separately.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPsGroup;
import com.selsaVo.metalight.MLU;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.IntrlvrAct;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.model.config.COHSLModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.SupportItem;

import java.util.Vector;

public class HSLConfigDialogModel extends MultipleEntitiesDialogModel {
	private COHSL	hsl;
	private int 	HSLId;
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
		COHSLModel model = (COHSLModel)view.getModel();
		HSLId = model.getAID().getIndexes()[0];
		hsl = (COHSL)ne.getHSL(HSLId);
	}
	
	public IntrlvrAct getInterleaver(){
		return hsl.getInterLeaverActivation() ;
	}
	
	public int getHslId(){
		return HSLId ;
	}
	
	public void setInterleaver(IntrlvrAct intrlvr){
		// The value is silently dropped when the NE does not support the interleaver.
		if ( ne.isSupported(SupportItem.INTELEAVER) )
			hsl.setInterleaverActivation(intrlvr) ;
	}
	
	
	public void setCPECTC(boolean cpectc){
		hsl.setCPECTC(cpectc ? Boolean.TRUE : Boolean.FALSE);
	}
	public void setLnkId(String lnkid){
		hsl.setLnkId(lnkid);
	}
	
	public boolean isCPECTC(){
		return (hsl.getCPECTC() == BoolYN.YES);
	}
	
	public String  getLnkId(){
		return hsl.getLnkid();
	}
	
	public Integer getLines(){
		return hsl.getLines();
	}

	public BoolYN getAutoCalib(){
		return hsl.getAutoCalib();
	}
	
	public void setAutoCalib(BoolYN autoCalib){
		 hsl.setAutoCalib(autoCalib);
	}
	/**
	 * With SEAL_CURRENT_IN_HSL the flag lives on the HSL, otherwise in the NE-wide system
	 * parameters. The setter below follows the same split.
	 */
	public boolean isSealingCurrent(){
		if ( ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL) )
			return( hsl.getSealCurr() == BoolYN.YES );
		else 
			return( (ne.getSystemParams()).getSealCurr() == BoolYN.YES ) ;
	}
	
	public void setSealingCurrent(boolean sealingCurrent){
		if ( ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL) )
			hsl.setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE) ;
		else
			(ne.getSystemParams()).setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE) ;
	}
	
	/**
	 * The MLP unassignment runs before the HSL is pushed. The system sealing current is pushed
	 * separately only on RT_AS_PEER NEs where the flag is NE-wide. Always returns true.
	 */
	public boolean performEdit(){
		if ((enabled==Boolean.FALSE) && (ne.isSupported(SupportItem.RT_AS_PEER) == false))
		   deleteAssignMLP();

		hsl.updateAgent();
		if (ne.isSupported(SupportItem.RT_AS_PEER) && ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)==false){
			(ne.getSystemParams()).doUpdateSealCurr() ;
		}
	   return true;
	}
	
	public boolean isDiagnostic(){
		return hsl.isDiagnostic();
	}
	
	public boolean isEnabled(){
		return hsl.isEnabled();
	}
	
	/**
	 * Only records the flag for performEdit. The HSL itself is not changed here.
	 */
	public void changeEnabled(Boolean enabled){
		this.enabled=enabled;
	}
	
	public Object[] getTitleParams(){
		return (new Object[]{hsl.getAID(), GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(hsl.getAID().getIndexes()[0])});
	}
	
	public Object[] getInnerTitleParams(){       
        return (new Object[]{ne.getTID()});
	}
	
	/**
	 * Walks MLU 1..getMLUsCount and each MLU's MLP 1..getMLPCount, collects every MLP whose HSL
	 * equals this one, and disables them as a single MLPsGroup update. If none match, the group
	 * update gets an empty array.
	 */
	private void deleteAssignMLP() {
		MLPsGroup handler = new MLPsGroup(ne);
		Vector<Aid> aids = new Vector<Aid>();
		for(int i = 1 ; i<=ne.getMLUsCount() ; i++){
			MLU mlu = ne.getMLU(i) ;
			for(int y = 1; y<=mlu.getMLPCount(); y++){
				if (((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i,y))).getHSL()!=null)
					if (((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i,y))).getHSL().equals( hsl.getAID())){
						aids.add(MLPAid.MLP(i,y));
					}
			}
		}
		MLPAid[] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		handler.setAIDs(aidArray);
		handler.setEnabled(false);
		handler.update();
	}
	
	/**
	 * True only when a preset is set and is false. A null preset gives false.
	 */
	public boolean isAutoCalibEnabled(){
		if (getMetaLightNE().getSystemParams().getPreset()!=null)
			return !getMetaLightNE().getSystemParams().getPreset().booleanValue();
		return false;
	}
	
	/**
	 * Unlike deleteAssignMLP, this checks a fixed 16 MLP slots per MLU and skips slots with no
	 * entity.
	 */
	public int getNumOfAssignMlp(){
		MLP mlp;
		int mluCount = ne.getMLUsCount();
		int ret=0;
		Aid hslId = hsl.getAID();
		for(int i = 1 ; i<=mluCount ; i++){
			for(int j = 1; j<=16; j++){
				mlp=(MLP)ne.getEntity(MLPAid.MLP(i,j));
				if (mlp!=null && mlp.getHSL()!=null && mlp.getHSL().equals(hslId))
					ret++;
			}
		}
		return ret;
	}
}

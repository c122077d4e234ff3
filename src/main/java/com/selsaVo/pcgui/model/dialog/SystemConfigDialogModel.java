/*
 * Backs the system configuration dialog by reading and writing the system parameters of this
 * element and of its pair's peer and attached elements. The node config, DS3 type and CTC setters
 * compare the new value with the current one before writing it. They fold the result into the
 * refresh and deleteDS3 flags. Both flags start true and are only ever ANDed, so once false they
 * stay false for this model. performEdit uses both flags: updateDs3 reads deleteDS3 and may
 * disable T3 port 1, then the system edit receives refresh. The query helpers scan MLUs, HSLs and
 * MLPs so the dialog can check choices before an edit.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPsGroup;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.PortsGroup;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AlarmLedMode;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.version.SupportItem;

public class SystemConfigDialogModel extends DialogModel {
    /**
     * Passed to doEditSystem; a node config or DS3 type change clears it, and so does a CTC change
     * from one definite value to the other.
     */
    private boolean refresh = true;
    /**
     * Read by updateDs3; setNodeConfig clears it on any change, and setDS3Type keeps it only when
     * the type really changes and DS3 port 1 is enabled.
     */
    private boolean deleteDS3 = true;

    public boolean isATMSupported() {
        return true;
    }

    public NodeConfig getNodeConfig() {
        return ne.getSystemParams().getNodeConfig();
    }

    public void setNodeConfig(NodeConfig nc) {
        // The comparison reads the current value before the setter below overwrites it; in the
        // other order both sides would always be equal and the flag would never drop.
        refresh = refresh && nc == getNodeConfig();
        deleteDS3 = deleteDS3 && nc == getNodeConfig();
        ne.getSystemParams().setNodeConfig(nc);
    }

    public DS3Type getDS3Type()
    {
        return ne.getSystemParams().getDS3Type();
    }

    public void setDS3Type(DS3Type type)
    {
        refresh = refresh && type == getDS3Type();
        // Unlike refresh, choosing the same type clears this flag, so it survives only a real
        // change with port 1 enabled; a later call that reselects the current type still clears
        // it.
        deleteDS3 = deleteDS3 && type != getDS3Type() && isDS3PortEnabled();
        ne.getSystemParams().setDS3Type(type);
    }


    public Boolean getMLUAutoProv() {
        // Returns null when the parameter is unset, which keeps unset distinct from false.
        if (ne.getSystemParams().getMLUAutoProv() != null)
            return ne.getSystemParams().getMLUAutoProv().toBoolean();
        else
            return null;
    }

    public void setMLUAutoProv(BoolYN b) {
        ne.getSystemParams().setMLUAutoProv(b);
    }

    public BoolYN getMLUProt(){
        return ne.getSystemParams().getMLUProt();
    }

    public void setMLUProt(BoolYN b) {
        ne.getSystemParams().setMLUProt(b);
    }

    public BoolYN getSDUProt(){
        return ne.getSystemParams().getSDUProt();
    }

    public BoolYN getSealCurr(){
        return ne.getSystemParams().getSealCurr();
    }

    public void setSDUProt(BoolYN b) {
        ne.getSystemParams().setSDUProt(b);
    }

    public boolean isDS3PortEnabled(){
        // Only T3 port 1 is checked; a missing port counts as disabled.
        return ne.getT3Port(1) != null && ne.getT3Port(1).isEnabled();
    }

    public BoolYN getCTC() {
        return ne.getSystemParams().getCTC();
    }

    public BoolYN getPeerCTC() {
        // Reads the CTC of the pair's peer, while getAttCTC reads the attached element.
        return ne.getPair().getPeer().getSystemParams().getCTC();
    }

    public BoolYN getAttCTC() {
        return ne.getPair().getAttached().getSystemParams().getCTC();
    }
    
    
    public AlarmLedMode getAlarmLed(){
    	return ne.getPair().getAttached().getSystemParams().getAlarmLed();
    }

    public void setCTC(BoolYN b) {
        // The flag survives when the new or the current value is null or both agree; only a
        // definite flip, such as current Y and new N, clears it.
        refresh = refresh && (b == null || getCTC() == null || b.booleanValue() == getCTC().booleanValue());
        ne.getSystemParams().setCTC(b);
    }

    public void setCTCInPeer(BoolYN b) {
        refresh = refresh && (b == null || getPeerCTC() == null || b.booleanValue() == getPeerCTC().booleanValue());
        ne.getPair().getPeer().getSystemParams().setCTC(b);
    }

    public void setCTCInAtt(BoolYN b) {
       refresh = refresh && (b == null || getAttCTC() == null || b.booleanValue() == getAttCTC().booleanValue());
        ne.getPair().getAttached().getSystemParams().setCTC(b);
    }

    public BoolYN getExternalControl() {
        return ne.getSystemParams().getExternalControl();
    }

    public void setExternalControl(BoolYN b) {
        ne.getSystemParams().setExternalControl(b);
    }
    
    public void setSealCurr(BoolYN b) {
    	// Stores a Boolean built from b rather than the BoolYN itself, so b must be non-null here.
    	ne.getSystemParams().setSealCurr(new Boolean(b.booleanValue()));
    }
    
    public void setAlarmLed(AlarmLedMode mode){
    	ne.getPair().getAttached().getSystemParams().setAlarmLed(mode);
    }

    /**
     * Returns true at the first enabled MLU whose configured card type is none of MLU_16C, MLU_4C
     * or MLU_8C.
     */
    public boolean hasNonCTCMLUs()
    {
      for( int i = 0; i < ne.getMLUsCount(); i++ ) {
        // MLUs are numbered from 1, hence i + 1.
        MLU mlu = ne.getMLU(i + 1);
        if ( mlu != null && mlu.isEnabled() &&
            (mlu.getCTypeConfig() != CardType.MLU_16C) &&
            (mlu.getCTypeConfig() != CardType.MLU_4C) &&
            (mlu.getCTypeConfig() != CardType.MLU_8C) ) {
            return true;
          }
        }
      return false;
    }

    /**
     * Unlike hasNonCTCMLUs, this asks each enabled MLU through isCtcSupported rather than checking
     * card types.
     */
    public boolean hasCTCMLUs()
    {
      for( int i = 0; i < ne.getMLUsCount(); i++ ) {
        MLU mlu = ne.getMLU(i + 1);
        if ( mlu != null && mlu.isEnabled() ) {
          if (  mlu.isCtcSupported()){
            return true;
          }
        }
      }
      return false;
    }

    /**
     * Missing or disabled HSLs are skipped, so with no enabled HSL the result is true.
     */
    public boolean isAllHslsInDiag()
    {
        for(int i = 0; i < ne.getHSLCount(); i++) {
            HSL hsl = ne.getHSL(i+1);
            if (hsl != null && hsl.isEnabled()) {
                if (!hsl.isDiagnostic())
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each HSL is cast to COHSL; the result is true unless an enabled one reports CPECTC as true,
     * and a null CPECTC counts as not set.
     */
    public boolean isAllHslNotCTC()
     {
         for(int i = 0; i < ne.getHSLCount(); i++) {
             COHSL hsl = (COHSL)ne.getHSL(i+1);
             if (hsl != null && hsl .isEnabled()) {
                 if (hsl.getCPECTC() != null && hsl.getCPECTC().booleanValue())
                 {
                     return false;
                 }
             }
         }
         return true;
     }

    public boolean isHslUp()
    {
      // Only HSL 1 is consulted.
      HSL hsl =  ne.getHSL(1);
      if((hsl != null) && (hsl.isEnabled()) && (hsl.isUp()))
        return true;
      return false;
    }

    public boolean hasMLPsDefined(EQPTAid mluAid)
    {
      MLU mlu = (MLU) ne.getEntity(mluAid);
      // The i-- > 0 loop visits i = count-1 down to 0, so with a count of 3 it checks MLP 3, 2 and
      // 1 in the MLU's slot.
      for(int i = mlu.getMLPCount(); i-- > 0;)
      {
        MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i + 1));
        if(mlp.isEnabled())
         return true;
      }
      return false;
    }

    /**
     * Builds the AID of every MLP in the MLU's slot and sends one group update that disables them
     * all.
     */
    public void deleteMLPs(EQPTAid mluAid)
    {
      MLPsGroup handler = new MLPsGroup(ne);
      MLU mlu = (MLU) ne.getEntity(mluAid);
      Aid[] mlps = new Aid[mlu.getMLPCount()];

      for(int i = mlu.getMLPCount(); i-- > 0;)
        mlps[i] = MLPAid.MLP(mlu.getSlotNumber(), i + 1);

      // The AIDs and the enabled value must be set before update() sends them.
      handler.setAIDs(mlps);
      handler.setEnabled(false);
      handler.update();

    }

    /**
     * MLU 4 must be enabled and have at least as many MLPs as every MLU, itself included; for
     * example counts 8, 8, 4, 8 pass, while a 16 on any MLU fails.
     */
    public boolean isMLUProtPossible()
    {
      MLU mlu4 = ne.getMLU(4);
      if((mlu4 != null) && mlu4.isEnabled())
      {
        for(int i = ne.getMLUsCount(); i-- > 0;)
        {
          if(mlu4.getMLPCount() < ne.getMLU(i + 1).getMLPCount())
            return false;
        }
        return true;
      }

      return false;
    }

    public String getTID()
    {
      return ne.getSystemParams().getTID();
    }

    public boolean performEdit()
    {
       // The edit is sent only when isSupported(SupportItem.RT_AS_PEER) is false, and true is returned either way.
       // Port 1 is disabled before the system edit is sent.
       if(!isSupported(SupportItem.RT_AS_PEER))
       {
         // updateDs3 acts only when the element supports T3 ports and deleteDS3 has survived the
         // setters.
         updateDs3();
         // refresh is false here if a tracked setter saw a value change.
         ne.getSystemParams().doEditSystem(refresh);
       }
       return true;
    }

    public void updateDs3() {
        if (ne.isSupported(SupportItem.T3_PORTS) && deleteDS3) {
            PortsGroup portsGroup = new PortsGroup(ne);
            // The group holds only T3 port 1.
            portsGroup.setEntities(new ConfigurableAgentEntity[] {ne.getT3Port(1)});
            portsGroup.setEnabled(false);
            portsGroup.update();
          }
    }

    public void doEditSystem()
    {
      // Sends the attached element's system edit, which setAlarmLed and setHRates write to.
      ne.getPair().getAttached().getSystemParams().doEditSystem(refresh);
    }

     public void doEditPeerSystem()
    {
      ne.getPair().getPeer().getSystemParams().doEditSystem(refresh);
    }

     public Object[] getTitleParams()
    {
      return new Object[]{ne.getSystemParams().getNodeConfig(),
                          ne.getTID()};
    }

    public boolean isDownloading()
    {
      // Maps the copy-revision progress to a software status and tests it for LOADING.
      return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
    }

    public boolean canBeSkipped()
    {
      // True while software is loading, being invoked or being restored.
      return isDownloading() || isInvoking() || isRestoring();
    }

    public NodeConfig getPeerConfig()
    {
      // Asks the pair for the peer of this element specifically.
      return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
    }

    public String getPeerTID()
    {
      return ne.getPair().getPeer(ne).getTID();
    }

    public boolean isPresetEnabled()
    {
      if(getMetaLightNE().getSystemParams().getPreset() != null)
        return getMetaLightNE().getSystemParams().getPreset().booleanValue();
      return false;
    }

    public boolean isAlarmLedEnabled()
    {
      // This is the negation of isPresetEnabled, but both return false when the preset is unset.
      if(getMetaLightNE().getSystemParams().getPreset() != null)
        return !getMetaLightNE().getSystemParams().
               getPreset().booleanValue();
      return false;
    }
    

	/** 
	 * @return the hrates attribute.
	 */
	public BoolYN getHRates()
	{
		return getMetaLightNE().getSystemParams().getHrates();
	}
	/**
	 * @param mode - hrates mode to set.
	 */
	public void setHRates(BoolYN mode){
		// The value is read through getMetaLightNE() but written to the attached element's
		// parameters.
		ne.getPair().getAttached().getSystemParams().setHrates(mode);
	}
}

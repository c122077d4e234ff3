/*
 * Builds a loopback operation command whose command text is fixed at construction as OPR_LPBK plus
 * either the AID type or ALL. The facility-AID constructors also fill the AID block through
 * setAID. Only the four listed LoopbackProperty values can be set; any other makes setProperty
 * throw InternalSoftwareException.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.LoopbackProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Command;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;

public class OperateLoopBack extends MetaLightCommand {
    AIDType aidType;
    
	public OperateLoopBack(AIDType aidType){
        this.aidType = aidType;
        setCommand(Command.OPR_LPBK.toString()+"-"+aidType.toString());
    }

    public OperateLoopBack(DSFacilityAid aid){
    	this( aid.getAIDType() );
    	setAID(aid);
    }	
    
    public OperateLoopBack(EFacilityAid aid){
    	this( aid.getAIDType() );
    	setAID(aid);
    }	
    
    public OperateLoopBack(){
        setCommand(Command.OPR_LPBK.toString()+"-ALL");
    }
    
    protected boolean isValidProperty(Property property){
        return 
            property == LoopbackProperty.LPBKTYPE ||
            property == LoopbackProperty.LOCATION ||
            property == LoopbackProperty.ORIGIN ||
            property == LoopbackProperty.INT_EXT;
    }

}

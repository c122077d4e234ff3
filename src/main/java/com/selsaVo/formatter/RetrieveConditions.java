/*
 * Builds the TL1 command that reads fault conditions, with the verb RTRV_COND suffixed by an AID
 * type or ALL, and accepts only the four COND fault properties.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.Command;

/**
 * This metalight command is used to retrieve fault conditions for an AID.
 *
 */
public class RetrieveConditions extends MetaLightCommand
{
    public RetrieveConditions(AIDType type) 
    {
      setCommand(new StringBuffer().append(Command.RTRV_COND.toString()).append("-").
        append(type.toString()).toString());
    }  
    
    public RetrieveConditions(Aid aid)
    {
        this(aid.getAIDType());
        // An AID of type COM is not written into the command, although the verb still carries the
        // COM type from the chained constructor.
        if (aid.getAIDType() != AIDType.COM) {
            setAID(aid);
        }
    }       
    
    public RetrieveConditions() {
        setCommand(new StringBuffer().append(Command.RTRV_COND.toString()).append("-ALL").toString());
        
    }	
    
	
	protected boolean isValidProperty(Property property) 
    {
        // Identity comparison with the FaultProperty constants.
        return property == FaultProperty.COND_CONDITION ||
               property == FaultProperty.COND_SERVICE_EFFECT ||
               property == FaultProperty.COND_LOCATION ||
               property == FaultProperty.COND_DIRECTION;   
    }

}

/*
 * Builds the TL1 command that reads fault attributes, with the verb RTRV_ATTR suffixed by an AID
 * type or ALL. The Aid form also sets that AID, and only the six ATTR fault properties are
 * accepted.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.Command;

/**
 * This metalight command is used to retrieve the fault properties available for a given AID
 *
 */
public class RetrieveAttributes extends MetaLightCommand
{
    public RetrieveAttributes(AIDType type) 
    {
      setCommand(new StringBuffer().append(Command.RTRV_ATTR.toString()).append("-").
        append(type.toString()).toString());
    }  
    
    public RetrieveAttributes(Aid aid)
    {
        this(aid.getAIDType());
        setAID(aid);
    }       
    
    public RetrieveAttributes() 
    {
        // No AID is set; only the verb suffix changes to ALL.
        setCommand(new StringBuffer().append(Command.RTRV_ATTR.toString()).append("-ALL").toString());
        
    }	
	
	protected boolean isValidProperty(Property property) 
    {
        // Compared by identity against the FaultProperty constants.
        return property == FaultProperty.ATTR_CONDITION ||
               property == FaultProperty.ATTR_DIRECTION ||
               property == FaultProperty.ATTR_LOCATION ||
               property == FaultProperty.ATTR_NOTIFICATION ||
               property == FaultProperty.ATTR_SERVICE_EFFECT ||
               property == FaultProperty.ATTR_TMPER;   
    }

}

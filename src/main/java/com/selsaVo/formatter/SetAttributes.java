/*
 * Builds the TL1 command that sets fault attributes, with the verb SET_ATTR suffixed by an AID
 * type or ALL. The Aid form also records the AID, and the same six ATTR properties as attribute
 * retrieval are accepted.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.Command;

/**
 * This metalight command is used to set the fault attributes for a given AID
 *
 */
public class SetAttributes extends MetaLightCommand
{
    public SetAttributes(AIDType type)
    {
      setCommand(new StringBuffer().append(Command.SET_ATTR.toString()).append("-").
        append(type.toString()).toString());
    }  
    
    public SetAttributes(Aid aid)
    {
        // The verb is fixed from the AID's type before the AID itself is recorded.
        this(aid.getAIDType());
        setAID(aid);
    }       
    
    public SetAttributes()
    {
        setCommand(new StringBuffer().append(Command.SET_ATTR.toString()).append("-ALL").toString());
    }   
    
    
    protected boolean isValidProperty(Property property)
    {
        return property == FaultProperty.ATTR_CONDITION ||
               property == FaultProperty.ATTR_DIRECTION ||
               property == FaultProperty.ATTR_LOCATION ||
               property == FaultProperty.ATTR_NOTIFICATION ||
               property == FaultProperty.ATTR_SERVICE_EFFECT || 
               property == FaultProperty.ATTR_TMPER;		
    }

}

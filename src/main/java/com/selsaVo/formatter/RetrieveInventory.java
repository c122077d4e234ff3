/*
 * Builds the inventory retrieval command, optionally for one shelf AID; its verb has no type
 * suffix and it accepts no properties.
 */
package com.selsaVo.formatter;

import com.selsaVo.mlenum.Command;
import com.selsaVo.mlenum.EQPTAid;

public class RetrieveInventory extends MetaLightCommand
{
    
    public RetrieveInventory(EQPTAid shelf) 
    {
        this();
        setAID(shelf);
    }
    
    public RetrieveInventory() 
    {
        setCommand(Command.RTRV_INVENTORY.toString());
    }
    
    protected boolean isValidProperty(Property property)
    {
        return false;
    }
}

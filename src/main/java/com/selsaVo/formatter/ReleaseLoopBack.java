/*
 * Builds the TL1 command that releases a loopback. The verb is RLS_LPBK followed by either an AID
 * type or ALL, and the command can be bound to a single facility AID. Accepted properties are
 * limited to the four loopback ones.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.LoopbackProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Command;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;

/**
 * This metalight command is used to release a LoopBack for a facility
 *
 */
public class ReleaseLoopBack extends MetaLightCommand
{
    public ReleaseLoopBack(AIDType aidType) 
    {
      setCommand(new StringBuffer().append(Command.RLS_LPBK).append("-").
        append(aidType.toString()).toString());
      
    }
    
    public ReleaseLoopBack(DSFacilityAid aid) 
    {
        // The verb is fixed from the AID's type first, then the AID itself is recorded; the
        // EFacilityAid constructor does the same.
        this(aid.getAIDType());
        setAID(aid);
    }
    public ReleaseLoopBack(EFacilityAid aid) 
    {
        this(aid.getAIDType());
        setAID(aid);
    }
    
    public ReleaseLoopBack() 
    {
        setCommand(new StringBuffer().append(Command.RLS_LPBK).append("-ALL").
          toString());
    }
    
    protected boolean isValidProperty(Property property) 
    {
        // Identity comparison, so only the shared LoopbackProperty constant instances pass.
        return property == LoopbackProperty.LPBKTYPE ||
               property == LoopbackProperty.LOCATION ||
               property == LoopbackProperty.ORIGIN   ||
               property == LoopbackProperty.INT_EXT;
    }
}

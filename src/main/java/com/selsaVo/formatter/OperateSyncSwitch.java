/*
 * Builds the OPR_SYNCSW command; setProperty accepts only SyncProperty.SWITCH_TO and throws
 * InternalSoftwareException for any other property.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.SyncProperty;
import com.selsaVo.mlenum.Command;

public class OperateSyncSwitch extends MetaLightCommand {

	public OperateSyncSwitch(){
        setCommand(Command.OPR_SYNCSW.toString());
    }

	protected boolean isValidProperty(Property property){
        if(property == SyncProperty.SWITCH_TO)
        	return true;
        return false;
    }

}

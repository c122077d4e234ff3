/*
 * Builds the OPR_ACO command, which takes no properties: isValidProperty rejects all of them, so
 * setProperty always throws.
 */
package com.selsaVo.formatter;

import com.selsaVo.mlenum.Command;

public class OperateAlarmCutoff extends MetaLightCommand {

	public OperateAlarmCutoff(){
        setCommand(Command.OPR_ACO.toString());
    }

	protected boolean isValidProperty(Property property){
        return false;
    }

}

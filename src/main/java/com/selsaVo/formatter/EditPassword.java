/*
 * Builds a password-change command with the ED_PID command text, placing the user and the old and
 * new values at each SecurityProperty's command position; every property is accepted.
 */
package com.selsaVo.formatter;

import com.selsaVo.formatter.properties.SecurityProperty;
import com.selsaVo.mlenum.Command;

public class EditPassword extends MetaLightCommand {
	
    public EditPassword( String user, String oldPid, String newPid ){
        setCommand(Command.ED_PID.toString());
        setProperty( SecurityProperty.UID, user );
        setProperty( SecurityProperty.OLD_PID, oldPid );
        setProperty( SecurityProperty.NEW_PID, newPid );
    }
    
    protected boolean isValidProperty(Property property) {
        return true;
    }
    
}

/*
 * A DynamicButton for alarm provisioning whose refresh chooses the action command. By default the
 * command invokes the AlarmEditDialogContent dialog, and when setAlternateAid has set both the AID
 * type and prefix, they are appended to it. When the button is enabled and the entity table has a
 * selection, the command becomes a showerror key in three cases: the selection mixes entity
 * classes, a selected entity is disabled, or the first entity is a BPL whose NE lacks CHS_ALARM
 * support.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.version.SupportItem;

import java.awt.Insets;

public class AlarmProvisioningButton extends DynamicButton {
    String aidType;
    String aidPrefix;
    
    public AlarmProvisioningButton() {
        super();
        enableCriterion = 1;
        enabledOnReadOnly = true;
        writePermissionText = GlobalResources.getLocalString
                ("AlarmProvisioningButton.WriteAccessText");
        readOnlyPermissionText = GlobalResources.getLocalString
                ("AlarmProvisioningButton.ReadOnlyText");
        // The button starts with the write-access label; the read-only text is only stored here.
        setText(writePermissionText);
        setMargin(new Insets(-2,2,-1,2));
    }
    
    public void refresh() {
        // The superclass refresh runs before the command is chosen and before isEnabled is read.
        super.refresh();
        if((aidType != null) && (aidPrefix != null)) {
            // Fields are joined by colons: aidType "X" with prefix "Y" gives
            // invokedialog:com.selsaVo.pcgui.view.dialog.AlarmEditDialogContent:X:Y.
            setActionCommand("invokedialog:"+
                             "com.selsaVo.pcgui.view.dialog.AlarmEditDialogContent:"+
                             aidType + ":" + aidPrefix);
        } else {
            setActionCommand("invokedialog:"+
                             "com.selsaVo.pcgui.view.dialog.AlarmEditDialogContent");
        }
        
        if (isEnabled()) {
            if (entityTable != null) {
                
                AgentEntity[] entities = entityTable.getSelectedEntities();
                if (entities == null || entities.length == 0)
                    return;
                Class entClass =
                        entities[0] != null ? entities[0].getClass() : null;
                
                // The loop stops at the first entity that fails, so only one error key is set; the
                // class check runs before the enabled check, and each entity is cast to
                // AlarmedAgentEntity.
                for (int i=0;i<entities.length;i++) {
                    
                    if (!entClass.equals(entities[i].getClass())) {
                        setActionCommand("showerror:"+
                                "AlarmProvisioningButton.ErrorMsg.EntityDiff");
                        break;
                    } else if (!((AlarmedAgentEntity) entities[i]).isEnabled()) {
                        setActionCommand("showerror:"+
                                "AlarmProvisioningButton.ErrorMsg.EntityDisabled");
                        break;
                    }                    
                }
                // BPL alarm provisioning needs explicit product support
                if ((entities[0] != null) && 
                    (((ConfigurableAgentEntity)entities[0]).getAID() == EQPTAid.BPL()) &&
                    !((ConfigurableAgentEntity)entities[0]).getMetaLightNE().
                    getProductSupport().isSupported(SupportItem.CHS_ALARM)) {
                    setActionCommand("showerror:"+
                                "AlarmProvisioningButton.ErrorMsg.BPL");                    
                }
            }
        }
        
    }
    
    /**
     * Takes effect on the next refresh; a null in either argument brings back the plain dialog
     * command.
     */
    public void setAlternateAid(String aidType, String aidPrefix) {
        this.aidType = aidType;
        this.aidPrefix = aidPrefix;
    }
    
}

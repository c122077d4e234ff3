/*
 * Button whose text flips on each refresh: Resume while the containing view's tree status is
 * Maintenance, otherwise Suspend.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.GlobalResources;

public class RemoveRestoreButton extends DynamicButton {
    
    String restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
    
    String removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
    
    public RemoveRestoreButton() {
        // Shows Resume until the first refresh sets the real wording.
        setText(restoreText);
    }
    
    public void refresh() {
        super.refresh();
        if(containingConfigView.getModel().getTreeStatus().equals(
        AgentEntityStatus.Maintenance)) {
            setText(restoreText);
        } else {
            setText(removeText);
        }
        // Both states open the same dialog content class.
        setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.RemoveRestoreDialogContent");
    }
}

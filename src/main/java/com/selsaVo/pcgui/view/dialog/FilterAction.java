/*
 * Opens the filter dialog for the PM view, reusing the one cached on the content. When the filter
 * is accepted it reloads the table, and if nothing matches it shows a notice and closes the view.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.model.dialog.PMViewDialogModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FilterAction extends AbstractAction {
    private final PMViewDialogContent content;

    FilterAction(PMViewDialogContent content, String title) {
        super(title);
        this.content = content;
    }

    public void actionPerformed(ActionEvent e) {
        // The dialog is built on first use, or after destroy has cleared it; otherwise the kept
        // one is shown again.
        if (content.pMViewFilterDialog == null) {
            content.pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) content.getModelObject());
        }
        else  content.pMViewFilterDialog.setVisible(true);


        if (content.pMViewFilterDialog.performEdit()) {
            content.setEntityTableData();
            if (content.table.getEntityTableData().getEntityCount() == 0) {
                MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
                content.destroy();
            }
        }
    }
}

/*
 * A confirmation-only panel with no controls of its own: it always asks for confirmation with a
 * localized "are you sure" message, then runs the model's performEdit and returns its result.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.view.DialogContent;

public class LogRestartDialogContent extends DialogContent
{
    /**
     * The argument is ignored.
     */
    public LogRestartDialogContent(String[] arg)
    {
        this();
    }

    public LogRestartDialogContent()
    {
        try { jbInit(); } catch(Exception e) { e.printStackTrace(); }
    }

    public boolean performEdit()
    {
        return(model.performEdit());
    }

    public boolean needWarning()
    {
        return(true);
    }

    public String getWarningMessage()
    {
        return(GlobalResources.getLocalString("LogRestartDialogContent.WarnMsg.AreYouSure"));
    }

    public Class getModelClass()
    {
        return(com.selsaVo.pcgui.model.dialog.LogRestartDialogModel.class);
    }

    /**
     * There are no controls, so nothing is loaded from the model.
     */
    public void getFromModel()
    {
    }

    private void jbInit() throws Exception
    {
        
    }
}

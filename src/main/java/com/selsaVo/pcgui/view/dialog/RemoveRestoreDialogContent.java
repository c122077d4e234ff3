/*
 * Dialog panel with no input controls of its own that hands the remove/restore action to its
 * RemoveRestoreDialogModel, reached through the inherited model field and cast on each use.
 * needWarning asks for confirmation whenever the model reports it is not in maintenance. The
 * warning text comes from a resource key built from the class name, ".WarningMaint." and the AID
 * type text. getModelClass loads the model class by name once and caches it in a static field.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.RemoveRestoreDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class RemoveRestoreDialogContent extends DialogContent 
{

    public RemoveRestoreDialogContent(String[] arg)
    {
        this();
    }

    public RemoveRestoreDialogContent()
    {
        try
	{
	    jbInit();
	}
        catch(Exception e)
	{
	    e.printStackTrace();
	}
    }

    public boolean performEdit()
    {
	RemoveRestoreDialogModel model = (RemoveRestoreDialogModel) this.model;
	model.performEdit();
	// Always reports success; anything thrown by the model's performEdit propagates to the caller.
	return true;
    }

    static Class removeRestoreDialogModelClass;

    public Class getModelClass()
    {
	return (removeRestoreDialogModelClass == null) ? 
	    (removeRestoreDialogModelClass = loadClass(
		"com.selsaVo.pcgui.model.dialog.RemoveRestoreDialogModel")):
		    removeRestoreDialogModelClass;
    }

    public void getFromModel()
    {}

    public boolean needWarning()
    {
	RemoveRestoreDialogModel model = (RemoveRestoreDialogModel) this.model;
	return (!model.isMaintenance());
    }

    public String getWarningMessage()
    {
	String warningMessage = "";
	RemoveRestoreDialogModel model = (RemoveRestoreDialogModel) this.model;
	String type = model.getAid().getAIDType().toString();
	// For AID type text "X" the key looked up is
	// "com.selsaVo.pcgui.view.dialog.RemoveRestoreDialogContent.WarningMaint.X".
	warningMessage = GlobalResources.getLocalString(getClass().getName() +
	    ".WarningMaint." + type);
	return warningMessage;
    }

    private void jbInit() throws Exception
    {
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
     * getModelClass needs no throws clause.
     */
    static Class loadClass(String className)
    { try
        { return Class.forName(className); }
      catch (ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
    }
}

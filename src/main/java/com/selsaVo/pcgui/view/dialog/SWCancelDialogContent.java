/*
 * Passes the edit straight to SWCancelDialogModel and loads no fields from it. A warning is
 * requested only when the model's isShowWarningMessage flag is set, and the warning text comes
 * from a resource key under the InvkModeDialogContent prefix.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.SWCancelDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class SWCancelDialogContent extends DialogContent 
{
	/**
	 * @{inheritDoc}
	 */
	public boolean performEdit() 
	{
		return model.performEdit();
	}
	
	/**
	 * Empty method 
	 */
	public void getFromModel() 
	{

	}
	
	/**
	 * Get the dialog model class
	 * @return SWCancelDialogModel.class
	 */
	public Class getModelClass() 
	{
		// Looked up by name on first use, then cached in the static field.
		return (cancelModelClass==null)?(cancelModelClass=loadClass("com.selsaVo.pcgui.model.dialog.SWCancelDialogModel")):(cancelModelClass);
	}
	
	/**
	 * @{inheritDoc}
	 */
	public boolean needWarning() 
	{
		boolean ret = false;
		if (((SWCancelDialogModel)model).isShowWarningMessage())
			ret = true;
		return ret;
	}
	
	/**
	 * @{inheritDoc}
	 */
	public String getWarningMessage() 
	{
		// Stays an empty string when no warning applies, matching needWarning returning false.
		String ret = "";
		if (((SWCancelDialogModel)model).isShowWarningMessage())
			ret = GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
		return ret;
	}
	
    static Class cancelModelClass;
    
	static Class loadClass(String name) 
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

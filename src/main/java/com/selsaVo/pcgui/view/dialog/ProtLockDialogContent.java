package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.view.DialogContent;

/**
 * Dialog content that delegates the operation to its model.
 */
public class ProtLockDialogContent extends DialogContent
{
	/**
	 * This method is called to perform the task (delegates to <code>model</code>).
	 */
	public boolean performEdit()
	{
		// All work is delegated, and this content has no fields of its own.
		return model.performEdit();
	}
	
	/**
	 * This method is called by constructor to get the model for this content.
	 * This method is used to make sure the correct model is used.
	 */
	public Class getModelClass() {return protLockDialogModelClass == null ?
        (protLockDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ProtLockDialogModel")) : protLockDialogModelClass;}
	/**
	 * Cached after the first lookup.
	 */
	static Class protLockDialogModelClass;
	
	public void getFromModel() {}
    /**
     * This method translates Strings to classes.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

/*
 * Dialog content with no fields of its own: getFromModel does nothing and performEdit returns
 * whatever the model's performEdit returns. getModelClass resolves the model class by name on
 * first use and caches it in a static field.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.view.DialogContent;

public class ExternalControlOperateDialogContent extends DialogContent {
    static Class externalControlOperateDialogModelClass;

    /**
     * Default constructor
     */
    public ExternalControlOperateDialogContent() {
    }

    public boolean performEdit() {
        return model.performEdit();
    }

    public Class getModelClass() {
		return externalControlOperateDialogModelClass == null ? (externalControlOperateDialogModelClass = loadClass("com.selsaVo.pcgui.model.dialog.ExternalControlOperateDialogModel")) : externalControlOperateDialogModelClass;
    }

    public void getFromModel() {}
    static Class loadClass(String className) {
        Class res = null;
    	try {
			res = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return res;
    }
}

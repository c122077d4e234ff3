/*
 * Dialog content with no components of its own, tied to MlpToneInjectionDialogModel. performEdit
 * runs the model's edit, discards its result and reports true on every call. getFromModel and
 * jbInit have empty bodies. getModelClass resolves the model class by name once and caches it in a
 * static field, and classForName turns a ClassNotFoundException into a NoClassDefFoundError that
 * carries only the message.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.model.dialog.MlpToneInjectionDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class MlpToneInjectionDialogContant extends DialogContent {

	public MlpToneInjectionDialogContant() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The argument is ignored; construction is the same as the no-arg constructor.
	 */
	public MlpToneInjectionDialogContant(String[] arg) {
		this();
	}
	public boolean performEdit() {
		MlpToneInjectionDialogModel model = (MlpToneInjectionDialogModel)this.model;		
		model.performEdit();		
		return true;
	}

	public Class getModelClass() {
		return (mlpToneInjectionDialogModelClass != null) ? mlpToneInjectionDialogModelClass
				: (mlpToneInjectionDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.MlpToneInjectionDialogModel"));
	}

	static Class mlpToneInjectionDialogModelClass;

	public void getFromModel() {
	}

	private void jbInit() throws Exception {
	}

	/**
	 * Wraps Class.forName, translating ClassNotFoundException into
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		Class ret = null;
		try {
			ret = Class.forName(className);
		} catch (java.lang.ClassNotFoundException notFound) {
			throw new java.lang.NoClassDefFoundError(notFound.getMessage());
		}
		return ret;
	}
}

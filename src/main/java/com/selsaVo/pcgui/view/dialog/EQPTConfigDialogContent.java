/*
 * A panel with no input fields of its own that pins its width at 200 pixels and passes edits and
 * enable changes straight to an EQPTConfigDialogModel. changeEnabled stores the tri-state flag and
 * forwards it unchanged to the model, and performEdit returns the model's result.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.model.dialog.EQPTConfigDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;

public class EQPTConfigDialogContent extends InnerDialogContent {
	private Boolean enabled;

	public EQPTConfigDialogContent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The model class is looked up by name once and cached in this static field.
	 */
	static Class eqptConfigDialogModelClass;

	public Class getModelClass() {
		return eqptConfigDialogModelClass == null ? (eqptConfigDialogModelClass = classForName(
				"com.selsaVo.pcgui.model.dialog.EQPTConfigDialogModel")) : eqptConfigDialogModelClass;
	}

	public void setVersionSupport(MLSupport ver) {
	}

	public void getFromModel() {
		EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;

	}

	public boolean performEdit() {
		return this.model.performEdit();

	}

	public void changeEnabled(Boolean enable) {
		this.enabled = enable;
		boolean b = (this.enabled != null && this.enabled.booleanValue());

		((EQPTConfigDialogModel) this.model).changeEnabled(enable);

	}

	private void jbInit() throws Exception {
		// The height is whatever size the panel has when the constructor runs; only the width is
		// fixed, for the current, preferred, minimum and maximum sizes alike.
		int hight = this.getSize().height;
		this.setSize(200, hight);
		this.setPreferredSize(new Dimension(200, hight));
		this.setMinimumSize(new Dimension(200, hight));
		this.setMaximumSize(new Dimension(200, hight));

	}		
	
	// Loads a class by name for the lazily cached class reference.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

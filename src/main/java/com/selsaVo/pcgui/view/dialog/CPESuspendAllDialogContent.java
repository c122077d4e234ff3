/*
 * Dialog content with no fields that passes a suspend-or-resume choice to
 * CPESuspendAllDialogModel. The choice is fixed when the object is built, and the same flag
 * decides whether a warning is requested, so only the suspend case asks for confirmation text.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.CPESuspendAllDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

public class CPESuspendAllDialogContent extends DialogContent {
	boolean suspend;
	
	public CPESuspendAllDialogContent(String[] args) {
		this();
		// The match is exact and case-sensitive, so only "Suspend" sets true and any other text
		// gives false. this() has already run jbInit, so a null or empty array throws only after
		// layout setup.
		suspend = args[0].equals("Suspend");
	}
	
	public CPESuspendAllDialogContent() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean performEdit() {
		((CPESuspendAllDialogModel)model).performEdit(suspend);
		return true;
	}
	
	public Class getModelClass() {
		// The model Class is resolved by name on first use and cached in the static field that
		// every instance shares.
		return cpeSuspendAllDialogModelClass == null
			? ( cpeSuspendAllDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.CPESuspendAllDialogModel"))
			: cpeSuspendAllDialogModelClass;
	}

	public void getFromModel() {
	}
	
	public boolean needWarning() {
		return suspend;
	}
	
	public String getWarningMessage() {
		return GlobalResources.getLocalString("CPESuspendAllDialogContent.Warning.SuspendAll");
	}
	
	private void jbInit() throws Exception {
	}
	
	static Class cpeSuspendAllDialogModelClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

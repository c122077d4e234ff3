/*
 * A dialog with no widgets of its own that confirms initializing a card: getFromModel and jbInit
 * do nothing. performEdit runs the model's edit. needWarning decides from the card type and the
 * network element's feature support whether to ask first. getWarningMessage picks the text from
 * HSL_FOR_3000 support, the card type and MLU_CARD_SINGLE support.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.MLU;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.InitMLUDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.SupportItem;

public class InitMLUDialogContent extends DialogContent {
    public InitMLUDialogContent(String[] args) {
	this();
    }
    
    public InitMLUDialogContent() {
	try  {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * The model's result is discarded; this always reports true.
     */
    public boolean performEdit() {
	model.performEdit();
	return true;
    }

    public void getFromModel() {
    }

    static Class initMLUDialogModelClass;

    public Class getModelClass() {
	return initMLUDialogModelClass == null ?
	    initMLUDialogModelClass =
		classForName("com.selsaVo.pcgui.model.dialog.InitMLUDialogModel")
	    : initMLUDialogModelClass;
    }

    private void jbInit() throws Exception{
    }

    /**
     * For an MLU card with HSL_SINGLE, the answer is hasModemsUsedByHSL. For an MLU card without
     * it, the answer is hasModemsThatAreAsssignToHSL. A CPE always warns. Any other card, or a
     * null card (instanceof is false), gives false.
     */
    public boolean needWarning() {
	if(((InitMLUDialogModel)model).getCard() instanceof MLU){
	    if(((InitMLUDialogModel)model).getMetaLightNE().isSupported(SupportItem.HSL_SINGLE))
				return ((InitMLUDialogModel)model).hasModemsUsedByHSL();
	    else
				return ((InitMLUDialogModel)model).hasModemsThatAreAsssignToHSL();
	}
	if (((InitMLUDialogModel)model).getCard() instanceof CPE)
			return true;

		return false;
    }

    /**
     * The checks run in order. With HSL_FOR_3000, an MLU or a CPE each get their own message.
     * Otherwise MLU_CARD_SINGLE support chooses: for example, an MLU card without HSL_FOR_3000 but
     * with MLU_CARD_SINGLE gets HasModemsUsedByHSL100.
     */
    public String getWarningMessage() {
	if(model.isSupported(SupportItem.HSL_FOR_3000) && ((InitMLUDialogModel)model).getCard() instanceof MLU)
	    return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsAssignToHSL");
	if (model.isSupported(SupportItem.HSL_FOR_3000) && ((InitMLUDialogModel)model).getCard() instanceof CPE)
			return GlobalResources.getLocalString("InitMLUDialogContent.MSG.restartCPE");
	if(!model.isSupported(SupportItem.MLU_CARD_SINGLE))
	    return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL");
	else
	    return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL100");
    }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw
		new NoClassDefFoundError(e.getMessage());
	}
    }
}

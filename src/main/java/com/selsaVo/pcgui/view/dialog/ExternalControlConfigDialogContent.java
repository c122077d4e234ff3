/*
 * Lets the user choose an external control type from a combo box of ContType values, with a blank
 * entry standing for no type. getFromModel copies the model's type into the combo, and performEdit
 * copies the selection back before asking the model to perform the edit. Both the model class and
 * ContType are resolved by name through loadClass and cached in static fields.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.ContType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.model.dialog.ExternalControlConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ExternalControlConfigDialogContent extends DialogContent {

    private static final String NULL_SELECTION = " ";
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_type = new DialogBoldLabel();
    /**
     * The combo is built from the ContType class, loaded once and cached in contTypeClass; a
     * missing class surfaces as NoClassDefFoundError during construction.
     */
    DialogComboBox cb_type = new DialogComboBox(contTypeClass==null ? (contTypeClass=loadClass("com.selsaVo.mlenum.ContType")) : contTypeClass);	
    JLabel jLabel1 = new JLabel();
    static Class contTypeClass;
    static Class externalControlConfigDialogModelClass;

    /**
     * Default constructor
     */
    public ExternalControlConfigDialogContent() {
	    try {
		    jbInit();
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
        // Inserted after jbInit at index 0, so the blank entry comes before every ContType value.
        cb_type.insertItemAt(NULL_SELECTION,0);
    }

    public Class getModelClass() {
		return externalControlConfigDialogModelClass==null ? (externalControlConfigDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.ExternalControlConfigDialogModel")) : externalControlConfigDialogModelClass;
    }

    public void getFromModel() {
        ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel)this.model;
        ContType type = model.getControlType();
        // A null model type selects the blank entry.
        cb_type.setSelectedItem(type!=null ? type : NULL_SELECTION);
    }

    public boolean performEdit() {
        ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel)this.model;
        Object selection = cb_type.getSelectedItem();
        // Compares by reference against the same NULL_SELECTION constant that was inserted, so
        // choosing the blank entry sets a null type.
        model.setControlType(selection!=NULL_SELECTION ? (ContType)selection : null);
        return model.performEdit();
    }
    private void jbInit() throws Exception {
        l_type.setText(GlobalResources.getLocalString("ExternalControlConfigDialogContent.ControlType"));
        setLayout(gridBagLayout1);
        add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // Row 0 holds only this textless label; its 350-pixel right inset across both columns sets
        // a minimum width for the content.
        add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));

    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }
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

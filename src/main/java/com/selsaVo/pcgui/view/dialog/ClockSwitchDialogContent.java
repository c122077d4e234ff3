/*
 * Shows a dialog panel where the user picks the primary or secondary timing reference, and passes
 * that choice to a ClockSwitchDialogModel. jbInit puts two radio buttons in one button group
 * inside a titled sub-panel. getFromModel then relabels each button with its source from the
 * model, disables any button whose source is null, and preselects the model's current choice.
 * Validation reports an error while the group has no selection. performEdit writes the selected
 * TimingReference to the model before delegating the edit to it.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.ClockSwitchDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ClockSwitchDialogContent extends DialogContent {

    /**
     * The label starts as the "not defined" text and is replaced in getFromModel only when the
     * model has a primary source.
     */
    EnumerationRadioButton rb_pri = new EnumerationRadioButton(TimingReference.PRI);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton rb_sec = new EnumerationRadioButton(TimingReference.SEC);
    /**
     * The group is keyed by the TimingReference class, which is resolved once through classForName
     * and cached in the static field.
     */
    EnumerationButtonGroup group = new EnumerationButtonGroup(timingReferenceClass == null ? (timingReferenceClass = classForName("com.selsaVo.mlenum.TimingReference")) : timingReferenceClass);
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();

    /**
     * The argument is ignored, so construction is the same as the no-argument form.
     */
    public ClockSwitchDialogContent(String[] arg) {
        this();
    }

    public ClockSwitchDialogContent() {
        // A failure while building the components is printed, and the panel may be left partly
        // built instead of failing construction.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    public boolean performEdit() {
        ((ClockSwitchDialogModel) model).setTargetReference((TimingReference) (group.getSelectedValue()));
        return model.performEdit();
    }

    public Class getModelClass() {
        return clockSwitchDialogModelClass == null ? (clockSwitchDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.ClockSwitchDialogModel")) : clockSwitchDialogModelClass;
    }

    public void getFromModel() {
        ClockSwitchDialogModel model = (ClockSwitchDialogModel) (this.model);
        Aid pri = model.getPrimarySource();
        Aid sec = model.getSecondarySource();
        // MessageFormat substitutes the Aid as argument {0} of the localized pattern.
        if (pri != null)
            rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), pri));
        else {
            rb_pri.setSelected(false);
            rb_pri.setEnabled(false);
        }
        if (sec != null)
            rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), sec));
        else {
            rb_sec.setSelected(false);
            rb_sec.setEnabled(false);
        }
        // This runs after the buttons are cleared, so the model's current choice is what ends up
        // selected.
        group.setSelected(model.getSelected());
    }

    public boolean hasInputErrors() {
        return (group.getSelectedValue() == null);
    }

    public String getInputErrorMessage() {
        if (group.getSelectedValue() == null)
            return GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection");
        return super.getInputErrorMessage();
    }

    /**
     * With no selection this returns without calling the superclass, leaving focus where it is.
     */
    public void setFocusOnErrorField() {
        if (group.getSelectedValue() == null)
            return;
        super.setFocusOnErrorField();
    }

    private void jbInit()

            throws Exception {
        rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
        setLayout(gridBagLayout1);
        rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
        dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("ClockSwitchDialogContent.PanelTitle"));
        group.add(rb_pri);
        group.add(rb_sec);
        // The sub-panel fills row 0 horizontally; inside it, the secondary button's weighty of 1.0
        // takes any spare vertical space.
        add(dialogSubGroupPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(rb_pri, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(rb_sec, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so callers need no
     * checked-exception handling; callers cache the result in the static fields below.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static Class timingReferenceClass;
    static Class clockSwitchDialogModelClass;
}

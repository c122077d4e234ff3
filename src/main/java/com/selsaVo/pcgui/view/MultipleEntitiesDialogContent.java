package com.selsaVo.pcgui.view;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * The content of a dialog that allows to edit an RT or to edit multiple RTs.
 * In addition to the regular edit (implemented by the {@link InnerDialogContent} ), this content
 * implements a check box that controls the enabling/disabling the entity.
 *
 */

public class MultipleEntitiesDialogContent extends DialogContent {
    MultiValueCheckBox mc_enabled = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel innerPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    private InnerDialogContent innerContent;
    private boolean supportRtAsPeer;

    /**
     * Constructor used to dynamically instantiate the content using reflection.
     * @param args  the content class name and its constructor's arguments
     */
    public MultipleEntitiesDialogContent(String[] args) {
        // Runs jbInit first, so innerPanel already has its BorderLayout when setInnerContent adds
        // the content.
        this();
        InnerDialogContent content = null;
        try {
            // args[0] is the content class name. Any further args go to that class's String[]
            // constructor as one array, e.g. {"a.B","x","y"} gives new B(new String[]{"x","y"}).
            Class cls = Class.forName(args[0]);
            if (args.length == 1)
                content = (InnerDialogContent)cls.newInstance();
            else {
                String[] cargs = new String[args.length-1];
                System.arraycopy(args, 1, cargs, 0, args.length - 1);
                // "[Ljava.lang.String;" is the JVM name of String[]. The Class is looked up once
                // and kept in a static field.
                Constructor cons = cls.getConstructor(
                    stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")));

                // The array is wrapped in an Object[] so that it arrives as one constructor
                // argument instead of being spread into separate ones.
                content = (InnerDialogContent)cons.newInstance(new Object[] {cargs});
            }
        }
        catch (Exception exc) {
            // A missing class, a missing constructor, a class that is not an InnerDialogContent,
            // or a throwing constructor all end here, and only the message is kept.
            throw new InternalSoftwareException("failed to instantiate inner content: " + exc.getMessage());
        }

        setInnerContent(content);
    }

    /**
     * Constructor used when direct instantiation is used.
     * @param content   the content
     */
    public MultipleEntitiesDialogContent(InnerDialogContent content) {
        this();
        setInnerContent(content);
    }

    /**
     * Default constructor.
     */
    public MultipleEntitiesDialogContent()
    {
        // A layout failure is printed, not rethrown, so the object is still built.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the inner content.
     * @return  the content
     */
    public DialogContent getInnerContent() {
        return innerContent;
    }

    /**
     * Get the update delay of the inner content.
     */
    public int getUpdateDelay() {
        return innerContent.getUpdateDelay();
    }

    /**
     * Get the flag that controls if the editing operation can be skipped when the user didn't enter any input.
     */
    public boolean skipEditWhenNoUserInput() {
        return innerContent.skipEditWhenNoUserInput();
    }

    /**
     * Get requested enabling state.
     */
    public Boolean getEnablingState() {
        return mc_enabled.getSelected();
    }

    /**
     * Set a new inner content.
     * @param content   the content to set
     */
    public void setInnerContent(InnerDialogContent content) {
        innerContent = content;
        innerPanel.add(content, BorderLayout.CENTER);
        // Without check box support, the box is hidden and forced on. getEnablingState then
        // returns TRUE, and hasInputErrors and needWarning always delegate.
        if (!content.isSupportEnabledCheckBox()) {
            mc_enabled.setVisible(false);
            mc_enabled.setSelected(true);
        }
    }

    /**
     * Store the specified EO model object.
     */
    public void setModelObject(DialogModel model) {
        innerContent.setModelObject(model);
        super.setModelObject(model);
    }

    /**
     * Set the content variables from the EO model object.
     */
    public void getFromModel() {
        MultipleEntitiesDialogModel rtm = (MultipleEntitiesDialogModel)model;
        // The model must be a MultipleEntitiesDialogModel. The box can be changed only when the
        // inner content allows deletion.
        mc_enabled.setSelected(rtm.getEnabled());
        mc_enabled.setEnabled(innerContent.canDelete());
    }

    /**
     * Edit the content.
     * @return  <code>true</code> - successful edit
     */
    public boolean performEdit() {
        if (!innerContent.isSupportEnabledCheckBox()) {
            MultipleEntitiesDialogModel rtm = (MultipleEntitiesDialogModel)model;
            return innerContent.performEdit();
        }

        // A null selection means no definite choice. Nothing is edited and the edit reports
        // success.
        if (mc_enabled.getSelected() != null) {
            MultipleEntitiesDialogModel rtm = (MultipleEntitiesDialogModel)model;
            // The enabled flag is stored in the model before either branch runs.
            rtm.setEnabled(mc_enabled.getSelected().booleanValue());
            try {
                if (mc_enabled.getSelected().booleanValue()) {
                    return innerContent.performEdit();
                }
                else {
                    // When disabling, the inner edit is skipped and the model performs the edit
                    // itself. The peer is updated first only if setVersionSupport saw support
                    // level 3.
                    if (supportRtAsPeer)
                        innerContent.updateApplyToPeer();
                    return rtm.performEdit();
                }
            }
            catch (TL1ErrorException exc) {
                // TL1 errors from either branch go to the inner content, whose answer becomes the
                // result.
                return innerContent.handleException(exc);
            }
        }
        return true;
    }

    /**
     * Check if edit operations are enabled.
     * @return   <code>true</code> - the operations are enabled
     */
    public boolean isOperationAvailable()
    {
        return innerContent.isOperationAvailable();
    }

    /**
     * Get the reason for denying edit operations.
     */
    public String getDenyReason()
    {
        return innerContent.getDenyReason();
    }

    /**
     * Check if the content is attached to non-valid data.
     * @return  <code>true</code> - the entered command parameters contain errors
     */
    public boolean hasInputErrors() {
        // With no definite check box choice performEdit changes nothing, so no input errors are
        // reported.
        if (innerContent.isSupportEnabledCheckBox() && mc_enabled.getSelected() ==  null)
            return false;
        else
            return innerContent.hasInputErrors();
    }

    /**
     * Get the input error message.
     * Used when check of the correctness of the entered command parameters fails
     * @return  the message
     */
    public String getInputErrorMessage() {
        return innerContent.getInputErrorMessage();
    }

    /**
     * Set focus on the field that was found incorrect.
     */
    public void setFocusOnErrorField() {
        innerContent.setFocusOnErrorField();
    }

    /**
     * Checks if the user should be warned before proceeding with the operation.
     * @return  <code>true</code> - warning required
     */
    public boolean needWarning() {
        // No warning is shown for the same reason: an undetermined check box means no edit.
        if (innerContent.isSupportEnabledCheckBox() && mc_enabled.getSelected() ==  null)
            return false;
        else
            return innerContent.needWarning();
    }

    /**
     * Get the warning message.
     * @return  the message
     */
    public String getWarningMessage() {
        return innerContent.getWarningMessage();
    }

    /**
     * Get the model class corresponding to this content.
     */
    public Class getModelClass() {
        // The inner content's model class takes precedence. MultipleEntitiesDialogModel is used
        // only when it returns null.
        Class cls = innerContent.getModelClass();
        if (cls != null)
            return cls;
        else
            return multipleEntitiesDialogModelClass != null? multipleEntitiesDialogModelClass :
                           (multipleEntitiesDialogModelClass = classForName("com.selsaVo.pcgui.model.MultipleEntitiesDialogModel"));
    }

    /**
     * Get the format of the dialog title.
     * Use resource name <classname>.TitleFormat.("Single"|"Multiple")
     */
    public String getTitleFormat() {
        // The key uses the inner content's class name, not this class's name.
        return GlobalResources.getLocalString(
                       innerContent.getClass().getName() + ".TitleFormat." + (((MultipleEntitiesDialogModel)model).isMultiple()? "Multiple" : "Single"));
    }

    /**
     * Checks if a multiple entities should be edited.
     */
    public boolean isMultipleSelection() {
        return ((MultipleEntitiesDialogModel)getModelObject()).isMultiple();
    }

    private void jbInit() throws Exception {
        mc_enabled.setText(GlobalResources.getLocalString("MultipleEntitiesDialogContent.CheckBoxEnabled"));
        mc_enabled.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changeEnabled();
            }
        });
        this.setLayout(gridBagLayout1);
        innerPanel.setLayout(borderLayout1);
        innerPanel.setOpaque(false);

        // The check box row gets no vertical weight. The inner panel in row 1 takes the rest of
        // the space, 5 px below the box and indented 17 px.
        this.add(mc_enabled, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(innerPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 17, 0, 0), 0, 0));
    }

    void changeEnabled() {
        // Called on every item change. The selection passed on may be null.
        innerContent.changeEnabled(mc_enabled.getSelected());
    }

    /**
     * Setup for new version support.
     * @param ver  the version support
     */
    public void setVersionSupport(MLSupport ver) {
        // Defaults to false until this is called.
        supportRtAsPeer = ver.getRtAsPeerSupport() == 3;
    }

    /**
     * Get the label of the Cancel button for this dialog.
     */
    public String getCancelButtonLabel() {
        return innerContent.getCancelButtonLabel();
    }

    /**
     * Get actions to be added to dialog's menu bar.
     */
    public Action[] getActions() {
        return innerContent.getActions();
    }

    static Class stringArrayClass;
    static Class multipleEntitiesDialogModelClass;

    /**
     * The failure becomes an Error, which a catch(Exception) block does not catch.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        }
        catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}

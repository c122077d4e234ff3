/*
 * Chooses a facility or terminal loopback for the model. getFromModel always preselects facility,
 * and it decides whether terminal can be chosen and whether a note is shown. performEdit writes
 * the chosen type unless the model can be skipped. needWarning and getWarningMessage use the same
 * test, so the traffic warning appears exactly when a warning is requested.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.LpbkType;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.LoopbackDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class LoopbackDialogContent extends DialogContent
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    /**
     * Built without enum constants; their texts come from LpbkType in jbInit, and performEdit maps
     * the selection to LpbkType itself.
     */
    EnumerationRadioButton
        radioButtonFacility = new EnumerationRadioButton(),
        radioButtonTerminal = new EnumerationRadioButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    DialogNoteLabel l_note = new DialogNoteLabel();
    JLabel jLabel1 = new JLabel();

    public LoopbackDialogContent(String[] arg)
    {
        this();
    }

    public LoopbackDialogContent()
    {
        try { jbInit(); } catch(Exception e) { e.printStackTrace(); }
    }

    public boolean skipEditWhenNoUserInput()
    {
        return(false);
    }

    public boolean performEdit()
    {
        LoopbackDialogModel model=(LoopbackDialogModel)this.model;

        if(model.canBeSkipped()==false) {
            // Only facility is tested, so any other state maps to TERMINAL.
            model.setLoopbackType(radioButtonFacility.isSelected()?LpbkType.FACILITY:LpbkType.TERMINAL);
        }
        // Reports whatever the model's performEdit returns.
        return(model.performEdit());
    }

    public Class getModelClass()
    {
        return(com.selsaVo.pcgui.model.dialog.LoopbackDialogModel.class);
    }

    public void getFromModel()
    {
        LoopbackDialogModel model=(LoopbackDialogModel)this.model;

        // 160: product support option id
        if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.CO_TERMINAL_LOOPBACK)==true) {
            if(model.isSelectedClock()==true) {
                radioButtonTerminal.setEnabled(false);
                l_note.setVisible(true);
                l_note.setText(GlobalResources.getLocalString("LoopbackDialogContent.NoteClockSelected"));
            } else {
                l_note.setVisible(false);
            }
        } else {
            boolean isRT=model.getNEConfig()==NodeConfig.RT;
            l_note.setVisible(!isRT);
            radioButtonTerminal.setEnabled(isRT);
        }
        // Preselecting facility gives performEdit a definite choice even when terminal is
        // disabled.
        radioButtonFacility.setSelected(true);
    }

    private void jbInit() throws Exception
    {
        fieldLabel1.setText(GlobalResources.getLocalString("LoopbackDialogContent.Loopback"));
        this.setLayout(gridBagLayout1);
        radioButtonFacility.setText(GlobalResources.getLocalString(LpbkType.FACILITY));
        radioButtonTerminal.setText(GlobalResources.getLocalString(LpbkType.TERMINAL));
        l_note.setText(GlobalResources.getLocalString("LoopbackDialogContent.Note"));
        this.add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(radioButtonFacility, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(radioButtonTerminal, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // An empty filler whose vertical weight takes the spare height, pushing the rows up; its
        // right inset of 350 sets a minimum width.
        this.add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
        buttonGroup1.add(radioButtonTerminal);
        buttonGroup1.add(radioButtonFacility);
    }

    @Override
    public boolean needWarning()
    {
        // Only Boolean.FALSE suppresses the warning. A null (unknown) connection state warns just
        // as TRUE does.
        return((model.canBeSkipped()==false)&&(((LoopbackDialogModel)model).hasActiveConnection()!=Boolean.FALSE));
    }
    
    @Override
    public String getWarningMessage()
    {
        Boolean hasConnection=((LoopbackDialogModel)model).hasActiveConnection();
        // Same test as needWarning. MessageFormat fills the localized pattern with the entity AID,
        // and otherwise the base class message is used.
        if((model.canBeSkipped()==false)&&(hasConnection!=Boolean.FALSE)) {
            return(MessageFormat.format(GlobalResources.getLocalString("LoopbackDialogContent.WarnMsg.WillAffectTrafic"), new Object[]{((LoopbackDialogModel)model).getEntityAID()}));
        }
        return(super.getWarningMessage());
    }
}

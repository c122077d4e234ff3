/*
 * Shows a craft enable checkbox and a rate combo box, filled from a CraftConfigDialogModel by
 * getFromModel and written back by performEdit. The checkbox's item listener calls changeEnabled,
 * which greys out the rate label, combo and bps label whenever craft is unticked.
 * setVersionSupport removes or restores the two highest rates in the combo. needWarning and
 * performEdit share one test for the case where unticking craft would cut the session the edit is
 * sent over; then the model skips its refresh and the connection is dropped once the edit is
 * applied.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.CraftConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * A common content class to view/edit the Craft parameters - rate and CRAFT
 * availability.
 */
public class CraftConfigDialogContent extends DialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
    DialogBoldLabel fieldLabel7 = new DialogBoldLabel();
    /**
     * The CraftRate Class object is looked up once and cached in the static field, so later
     * instances reuse it; it is passed to the combo's constructor.
     */
    DialogComboBox cb_rate = new DialogComboBox(craftRateClass == null ? craftRateClass = loadClass("com.selsaVo.mlenum.CraftRate") : craftRateClass);
    MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    DialogPlainLabel l_bps = new DialogPlainLabel();
    JLabel jLabel1 = new JLabel();

    /**
     * The arguments are ignored; this builds the same panel as the no-argument constructor.
     */
    public CraftConfigDialogContent(String[] args) {
        this();
    }
    
    public CraftConfigDialogContent() {
        try {
            // A layout failure is only printed, so the panel is still created, possibly
            // incomplete.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes: checkbox editable and ticked writes enabled=true and the combo's rate;
     * editable and unticked writes enabled=false and a null rate; checkbox disabled leaves the
     * enabled flag untouched and writes the combo's rate. Always returns true.
     */
    public boolean performEdit() {
        CraftConfigDialogModel model = ((CraftConfigDialogModel)this.model);
        if(cb_enabled.isEnabled()) {
            model.setCraftEnabled(cb_enabled.isSelected());
            if(!cb_enabled.isSelected()) {
                model.setCraftRate(null);
            }
        }
        
        if(!cb_enabled.isEnabled() || cb_enabled.isSelected()) {
            model.setCraftRate((CraftRate)cb_rate.getSelectedItem());
        }
        
        // True only when the user unticks craft while attached over a craft session that is not a
        // CPE session, the same test needWarning uses.
        boolean willDisconnect = model.isAttached() && model.isCraftSession() && !model.isCpeSession() && cb_enabled.isEnabled() && !cb_enabled.isSelected();
        if(willDisconnect) {
            //the session is about to be disconnected, so skip the refresh
            model.setNeedRefresh(false);
        }
        // The edit is applied first; the disconnect below runs only after it returns.
        model.performEdit();
        if(willDisconnect) {
            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().disconnect(false);
        }
        return true;
    }

    public Class getModelClass() {
        return craftConfigDialogModelClass == null ? craftConfigDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.CraftConfigDialogModel") : craftConfigDialogModelClass;
    }
    
    public void getFromModel() {
        CraftConfigDialogModel model = ((CraftConfigDialogModel)this.model);
        // A null rate in the model falls back to the model's default, so the combo always shows a
        // rate.
        cb_rate.setSelectedItem(model.getCraftRate() != null ? model.getCraftRate() : model.getDefaultCraftRate());
        // The checkbox is locked when the model reports CO or lacks CRAFT_ENABLE support, unless
        // CRAFT_ENABLE_ALWAYS is supported; nothing here enables it again.
        if(model.isCO() || !model.isSupported(SupportItem.CRAFT_ENABLE)) {
            if(!model.isSupported(SupportItem.CRAFT_ENABLE_ALWAYS)) {
               cb_enabled.setEnabled(false);
            }
        }
        // Any value other than BoolYN.NO, null included, shows craft as ticked.
        cb_enabled.setSelected(model.getCraftEnabled() != BoolYN.NO);
        // Called directly so the rate widgets match the checkbox even when setSelected fires no
        // item event.
        changeEnabled();
    }

    /**
     * Uses the same conditions as willDisconnect in performEdit, so the warning appears exactly
     * when saving will disconnect.
     */
    public boolean needWarning() {
        
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
        return (cb_enabled.isEnabled() && model.isCraftSession() && !model.isCpeSession() && !cb_enabled.isSelected() && model.isAttached());
        
    }
    
    public String getWarningMessage() {
        return GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DisablingCraft");
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        
        cb_enabled.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.CraftEnabled"));
        cb_enabled.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changeEnabled();
            }

        });
        this.fieldLabel7.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BaudRate"));
        l_bps.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel"));
        // Row 0 holds the checkbox across three columns; row 1 indents the rate label by 16
        // pixels, and the bps label's weightx of 1 takes any spare width so the row stays
        // left-aligned.
        this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(fieldLabel7, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        this.add(cb_rate, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_bps, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        // This label has no text; its 350-pixel right inset gives the panel a minimum width.
        this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
        
    }

    /**
     * Enables the rate label, combo and bps label only while craft is ticked.
     */
    void changeEnabled() {
        l_bps.setEnabled(cb_enabled.isSelected());
        fieldLabel7.setEnabled(cb_enabled.isSelected());      
        cb_rate.setEnabled(cb_enabled.isSelected());
      }
    
    public void setVersionSupport(MLSupport ver) {
        // Any support value other than 3 removes 115200 and 57600; with 3 both are appended, and
        // the 57600 check keeps repeat calls from adding duplicates.
        if(ver.getCraftHighRateSupport() != 3) {
            cb_rate.removeItem(CraftRate.BitPS_115200);
            cb_rate.removeItem(CraftRate.BitPS_57600);
        } else {
            if (cb_rate.indexOf(CraftRate.BitPS_57600) == -1) {
                cb_rate.addItem(CraftRate.BitPS_57600);
                cb_rate.addItem(CraftRate.BitPS_115200);
            }
        }
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookup can run
     * inside field initializers.
     */
    static Class loadClass(String className){
	    try{
		return Class.forName(className);
	    }catch(ClassNotFoundException ex){throw new NoClassDefFoundError(ex.getMessage());}
    }

    /**
     * Caches filled on first use by the lazy lookups and shared by all instances; never cleared.
     */
    static Class craftRateClass;
    static Class craftConfigDialogModelClass;

}

/*
 * Edits spanning tree settings: enable flag, STP type, max age, hello time, forward delay and
 * bridge priority, each through a combo box. jbInit fills the numeric boxes with fixed ranges and
 * lays out rows of label, box and, for the timers, a seconds label. getFromModel selects the
 * model's current values, and performEdit writes every selection back before calling the model's
 * performEdit. hasInputErrors rejects timer combinations that break the relation between max age,
 * forward delay and hello time. A warning is requested only when the chosen STP type differs from
 * the model's.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.StpConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class StpConfigDialogContent extends DialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The BoolYN Class is resolved by name once, cached in boolYNClass, and handed to this box.
     * The four numeric boxes below get no class and are filled with Integer items in jbInit.
     */
    DialogComboBox cb_enable = new DialogComboBox(boolYNClass != null ? boolYNClass : (boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")));
    DialogBoldLabel l_enable = new DialogBoldLabel();
    /**
     * Same lazy lookup as above, using the STPTypes Class cached in stpTypesClass.
     */
    DialogComboBox cb_stpType = new DialogComboBox(stpTypesClass != null ? stpTypesClass : (stpTypesClass = classForName("com.selsaVo.mlenum.STPTypes")));
    DialogBoldLabel l_stpType = new DialogBoldLabel();
    
    DialogComboBox cb_maxAge = new DialogComboBox();
    DialogBoldLabel l_maxAge = new DialogBoldLabel();
    DialogComboBox cb_helloTime = new DialogComboBox();
    DialogBoldLabel l_helloTime = new DialogBoldLabel();
    DialogComboBox cb_frwdDelay = new DialogComboBox();
    DialogBoldLabel l_frwdDelay = new DialogBoldLabel();
    DialogComboBox cb_bridgePrio = new DialogComboBox();
    DialogBoldLabel l_bridgePrio = new DialogBoldLabel();
    
    DialogNoteLabel l_note = new DialogNoteLabel();
    
    DialogPlainLabel l_sec1 = new DialogPlainLabel();	// maxAge
    DialogPlainLabel l_sec2 = new DialogPlainLabel();	// helloTime
    DialogPlainLabel l_sec3 = new DialogPlainLabel();	// forwardDelay

    private static Class boolYNClass;
    private static Class stpTypesClass;

    public StpConfigDialogContent() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Each cast assumes the item types set up at construction: the enumerations for the first two
     * boxes and Integer for the four numeric ones.
     */
    public boolean performEdit() {
        StpConfigDialogModel m = (StpConfigDialogModel)model;
    	m.setStpEnable((BoolYN)cb_enable.getSelectedItem());
    	m.setStpType((STPTypes)cb_stpType.getSelectedItem());
    	m.setMaxAge((Integer)cb_maxAge.getSelectedItem());
    	m.setHelloTime((Integer)cb_helloTime.getSelectedItem());
    	m.setFrwdDelay((Integer)cb_frwdDelay.getSelectedItem());
    	m.setBridgePrio((Integer)cb_bridgePrio.getSelectedItem());
    	// All six values are set before the model's performEdit, so it sees the full set at once.
    	// Its result is discarded and true is returned.
    	m.performEdit();
        return true;
    }
    
    private static Class stpConfigDialogModelClass;
    /**
     * Caches the model Class on first use, in the same way as the enumeration classes.
     */
    public Class getModelClass() {return stpConfigDialogModelClass != null ? stpConfigDialogModelClass : (stpConfigDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.StpConfigDialogModel"));}
    public void getFromModel() {
        StpConfigDialogModel m = (StpConfigDialogModel)model;
        // Each box is given the model's current value. The numeric lists only contain the values
        // built in jbInit, for example bridge priorities that are multiples of 4096.
        cb_enable.setSelectedItem(m.getStpEnable());
        cb_stpType.setSelectedItem(m.getStpType());
        cb_maxAge.setSelectedItem(m.getMaxAge());
        cb_helloTime.setSelectedItem(m.getHelloTime());
        cb_frwdDelay.setSelectedItem(m.getFrwdDelay());
        cb_bridgePrio.setSelectedItem(m.getBridgePrio());
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_enable.setText(GlobalResources.getLocalString("StpConfigDialogContent.Enable"));
        l_stpType.setText(GlobalResources.getLocalString("StpConfigDialogContent.StpType"));
        l_maxAge.setText(GlobalResources.getLocalString("StpConfigDialogContent.MaxAge"));
        l_helloTime.setText(GlobalResources.getLocalString("StpConfigDialogContent.HelloTime"));
        l_frwdDelay.setText(GlobalResources.getLocalString("StpConfigDialogContent.FrwdDelay"));
        l_bridgePrio.setText(GlobalResources.getLocalString("StpConfigDialogContent.BridgePrio"));
        l_note.setText(GlobalResources.getLocalString("StpConfigDialogContent.Note"));
        l_sec1.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
        l_sec2.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
        l_sec3.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
    
        // MIN = 6
        // MAX = 40
        for (int i=6; i <= 40; i++) {
        	// Adds 35 items, 6 through 40 inclusive.
        	cb_maxAge.addItem(new Integer(i));
        }
        
        // MIN = 1
        // MAX = 10
        for (int i=1; i <= 10; i++) {
        	// Adds 10 items, 1 through 10.
        	cb_helloTime.addItem(new Integer(i));
        }
        
        // MIN = 4
        // MAX = 30
        for (int i=4; i <= 30; i++) {
        	// Adds 27 items, 4 through 30.
        	cb_frwdDelay.addItem(new Integer(i));
        }
        
        // MIN = 0
        // MAX = 61440
        // Interval = 4096
        for (int i=0; i <= 61440; i+=4096) {
        	// Adds 16 items, 0, 4096, 8192 up to 61440, which is 15 × 4096.
        	cb_bridgePrio.addItem(new Integer(i));
        }
        
        // Column 0 holds labels, column 1 the boxes, and column 2 the seconds labels of the three
        // timer rows. No component uses row 2, so GridBagLayout gives it no height.
        this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Weightx 1 on this box and on cb_stpType makes column 1 take all spare width.
        this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_stpType, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_stpType, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_maxAge, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_maxAge, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        // The 40-pixel right inset on this first seconds label sets the width of column 2 for all
        // three timer rows.
        this.add(l_sec1, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(5, 0, 0, 40), 0, 0));
        this.add(l_helloTime, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_helloTime, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_sec2, new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_frwdDelay, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_frwdDelay, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        this.add(l_sec3, new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_bridgePrio, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        this.add(cb_bridgePrio, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        // The note spans all three columns and fills its cell in both directions.
        this.add(l_note, new GridBagConstraints(0, 7, 3, 1, 1, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0)); 
    }
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }
    
    public boolean hasInputErrors() {
        // Only the three timers take part in the check; enable, type and priority are not
        // validated.
        int forwardDelay = ((Integer)cb_frwdDelay.getSelectedItem()).intValue();
        int maxAge = ((Integer)cb_maxAge.getSelectedItem()).intValue();
        int helloTime = ((Integer)cb_helloTime.getSelectedItem()).intValue();
        
        // valid when 2 * (forwardDelay - 1) >= maxAge >= 2 * (helloTime + 1)
        if (maxAge > (2 * (forwardDelay -1)) || 
        	maxAge < (2 * (helloTime + 1))) {
        		// Example: with forward delay 15 and hello time 2, max age may be 6 through 28. A
        		// max age of 30 exceeds 2 × (15 − 1) = 28 and is rejected, and so is max age 6
        		// with hello time 3, since 6 is below 2 × (3 + 1) = 8.
        		return true;
        }
        return false;
    }
    
    public String getInputErrorMessage() {
        // Gives one message for both bounds, because hasInputErrors does not tell which bound
        // failed.
        return GlobalResources.getLocalString("StpConfigDialogContent.Combination.Error");
    }
    
    /**
     * Left empty, so no combo box gets focus from this method when the check fails.
     */
    public void setFocusOnErrorField() {
    }
   

    public boolean needWarning() {
        // Compares the selected type with the model's type using equals. Changing only the timers,
        // the priority or the enable flag raises no warning.
        return (! cb_stpType.getSelectedItem().equals(
        	((StpConfigDialogModel)model).getStpType()));
    }
    
    public String getWarningMessage() {
		return GlobalResources.getLocalString("StpConfigDialogContent.StpTypeChange.Warnning");
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the field initializers above can
     * call it without a try block.
     */
    static Class classForName(String t) {
	try {
	    return Class.forName(t);
	}catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    
}

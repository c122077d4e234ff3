/*
 * Edits daylight saving settings: an enable checkbox, start and end rules each made of sequence,
 * weekday, month and hour combos, and a read-only bias field. getFromModel fills each combo from
 * the DSTConfigDialogModel, or from its default when the stored value is null, and performEdit
 * writes every combo back and applies the model. Ticking or unticking the checkbox enables or
 * disables all eight combos through an item listener. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField share one check, equal start and end months; the latter two must only be
 * called after hasInputErrors returns true.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.DSTDay;
import com.selsaVo.mlenum.DSTMonth;
import com.selsaVo.mlenum.DSTSeq;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.DSTConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.PlainDocument;

/**
 * Keeps no values of its own between getFromModel and performEdit; the widgets are the only state.
 */
public class DSTDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_start = new DialogBoldLabel();
    DialogBoldLabel l_end = new DialogBoldLabel();
    DialogPlainLabel l_startText1 = new DialogPlainLabel();
    DialogPlainLabel l_endText1 = new DialogPlainLabel();
    DialogPlainLabel l_startText2 = new DialogPlainLabel();
    DialogPlainLabel l_endText2 = new DialogPlainLabel();
    /**
     * The time combos hold Integer hours 0 to 23, added in jbInit and drawn by TimeRenderer.
     */
    DialogComboBox cb_startTime = new DialogComboBox();
    DialogComboBox cb_endTime = new DialogComboBox();
    /**
     * The start and end sequence combos share one cached DSTSeq Class; whichever initializer runs
     * first loads it and the other reuses it.
     */
    DialogComboBox cb_startSeqOrder = new DialogComboBox(dstSeqClass == null ? dstSeqClass=loadClass("com.selsaVo.mlenum.DSTSeq") : dstSeqClass);
    DialogComboBox cb_endSeqOrder = new DialogComboBox(dstSeqClass== null ? dstSeqClass=loadClass("com.selsaVo.mlenum.DSTSeq") : dstSeqClass);
    /**
     * The day combos share the cached DSTDay Class the same way.
     */
    DialogComboBox cb_startDay = new DialogComboBox(dstDayClass == null ? dstDayClass=loadClass("com.selsaVo.mlenum.DSTDay") : dstDayClass);
    DialogComboBox cb_endDay = new DialogComboBox(dstDayClass == null ? dstDayClass=loadClass("com.selsaVo.mlenum.DSTDay") : dstDayClass);
    /**
     * The month combos share the cached DSTMonth Class the same way.
     */
    DialogComboBox cb_startMonth = new DialogComboBox(dstMonthClass == null ? dstMonthClass=loadClass("com.selsaVo.mlenum.DSTMonth") : dstMonthClass);
    DialogComboBox cb_endMonth = new DialogComboBox(dstMonthClass == null ? dstMonthClass=loadClass("com.selsaVo.mlenum.DSTMonth") : dstMonthClass);
    MultiValueCheckBox ch_enabled = new MultiValueCheckBox();
    DialogBoldLabel l_bias = new DialogBoldLabel();
    /**
     * Shows a localized default bias and is disabled in getFromModel; performEdit never reads it.
     */
    DialogTextField tf_bias = new DialogTextField();
    DialogPlainLabel l_hour = new DialogPlainLabel();
    JLabel jLabel1 = new JLabel();
    

    /**
     * The arguments are ignored; this builds the same panel as the no-argument constructor.
     */
    public DSTDialogContent(String[] args) {
        this();
    }
    
    public DSTDialogContent() {
        try {
            // A layout failure is only printed; the renderer and document setup below still run.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after jbInit, giving the bias field a fresh PlainDocument; getFromModel fills its
        // text later.
        tf_bias.setDocument(new PlainDocument());
        // Each time combo gets its own renderer instance, so hours show as formatted times rather
        // than bare integers.
        cb_startTime.setRenderer(new TimeRenderer());
        cb_endTime.setRenderer(new TimeRenderer());
    }
    
    public Class getModelClass() {
        return dstConfigDialogModelClass == null ? dstConfigDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.DSTConfigDialogModel") : dstConfigDialogModelClass;
    }
    
    /**
     * The checkbox is set first, so its listener, when it fires, adjusts the combos before they
     * are filled; each combo then takes the model value or, when that is null, the model's default
     * for its kind.
     */
    public void getFromModel() {
        DSTConfigDialogModel model = ((DSTConfigDialogModel)this.model);
        ch_enabled.setSelected(model.isEnabled());
        cb_startSeqOrder.setSelectedItem(model.getStartSeq() != null ? model.getStartSeq() : model.getDefaultSeq());
        cb_startDay.setSelectedItem(model.getStartDay() != null ? model.getStartDay() : model.getDefaultDay());
        cb_startMonth.setSelectedItem(model.getStartMonth() != null ? model.getStartMonth() : model.getDefaultMonth());
        cb_startTime.setSelectedItem(model.getStartTime() != null ? model.getStartTime() : model.getDefaultTime());
        cb_endSeqOrder.setSelectedItem(model.getEndSeq() != null ? model.getEndSeq() : model.getDefaultSeq());
        cb_endDay.setSelectedItem(model.getEndDay() != null ? model.getEndDay() : model.getDefaultDay());
        cb_endMonth.setSelectedItem(model.getEndMonth() != null ? model.getEndMonth() : model.getDefaultMonth());
        cb_endTime.setSelectedItem(model.getEndTime() != null ? model.getEndTime() : model.getDefaultTime());
        // The bias is not loaded from the model: the field always shows the localized default text
        // and stays disabled.
        tf_bias.setText(GlobalResources.getLocalString("DSTDialogContent.DSTBiasDefault"));
        tf_bias.setEnabled(false);
    }
    
    /**
     * Every combo is written whatever the checkbox state, so a disabled rule keeps the values last
     * shown. Hours go over as the Integer items, e.g. picking the entry for hour 2 stores 2.
     * Always returns true.
     */
    public boolean performEdit() {
        DSTConfigDialogModel model = ((DSTConfigDialogModel)this.model);
        model.setDSTEnabled(ch_enabled.isSelected() ? BoolYN.YES : BoolYN.NO);
        model.setStartSeq((DSTSeq)cb_startSeqOrder.getSelectedItem());
        model.setStartDay((DSTDay)cb_startDay.getSelectedItem());
        model.setStartMonth((DSTMonth)cb_startMonth.getSelectedItem());
        model.setStartTime((Integer)cb_startTime.getSelectedItem());
        model.setEndSeq((DSTSeq)cb_endSeqOrder.getSelectedItem());
        model.setEndDay((DSTDay)cb_endDay.getSelectedItem());
        model.setEndMonth((DSTMonth)cb_endMonth.getSelectedItem());
        model.setEndTime((Integer)cb_endTime.getSelectedItem());
        model.performEdit();
        return true;
    }
    
    /**
     * Rejects a rule whose start and end fall in the same month, e.g. March to March, whatever the
     * days or hours; otherwise returns false.
     */
    public boolean hasInputErrors() {
        if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Must follow a true hasInputErrors; with no error it throws InternalSoftwareException instead
     * of returning a message.
     */
    public String getInputErrorMessage() {
        if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
        {
            return GlobalResources.getLocalString("DSTDialogContent.Error.StartEndMonthEqual");
        }
        throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
    }

    /**
     * Moves focus to the start month combo for the same-month error; like getInputErrorMessage, it
     * throws when there is no error.
     */
    public void setFocusOnErrorField() {
        if(cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
        {
            cb_startMonth.requestFocus();
            return;
        }
        throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
    }

    private void jbInit() throws Exception {
        ch_enabled.setText(GlobalResources.getLocalString("DSTDialogContent.Enable"));
        l_start.setText(GlobalResources.getLocalString("DSTDialogContent.StartDay"));
        l_end.setIconTextGap(4);
        l_end.setText(GlobalResources.getLocalString("DSTDialogContent.EndDay"));
        l_bias.setText(GlobalResources.getLocalString("DSTDialogContent.Bias"));
        l_hour.setText(GlobalResources.getLocalString("DSTDialogContent.HourLabel"));
        l_startText2.setText(GlobalResources.getLocalString("DSTDialogContent.AtText"));
        l_endText2.setText(GlobalResources.getLocalString("DSTDialogContent.AtText"));
        l_startText1.setText(GlobalResources.getLocalString("DSTDialogContent.OfText"));
        l_endText1.setText(GlobalResources.getLocalString("DSTDialogContent.OfText"));

        // Adds hours 0 through 23 to both combos, one Integer per hour, so each list has 24
        // entries.
        for(int i=0;i<24;i++) {
            cb_startTime.addItem(new Integer(i));
            cb_endTime.addItem(new Integer(i));
        }
        this.setLayout(gridBagLayout1);
        tf_bias.setColumns(6);
        // Keeps the eight rule combos enabled only while DST is ticked; the bias field is not
        // touched here.
        ch_enabled.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cb_startDay.setEnabled(ch_enabled.isSelected());
                cb_startMonth.setEnabled(ch_enabled.isSelected());
                cb_startSeqOrder.setEnabled(ch_enabled.isSelected());
                cb_startTime.setEnabled(ch_enabled.isSelected());
                cb_endDay.setEnabled(ch_enabled.isSelected());
                cb_endMonth.setEnabled(ch_enabled.isSelected());
                cb_endSeqOrder.setEnabled(ch_enabled.isSelected());
                cb_endTime.setEnabled(ch_enabled.isSelected());
            }
        });
        this.setOpaque(false);
        this.add(ch_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        
        // Rows 1 and 2 mirror each other: a label indented 16 pixels, then sequence, weekday, the
        // "of" text, month, the "at" text and hour. The hour combo's weightx of 1 and horizontal
        // fill take the spare width.
        this.add(l_start, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        this.add(cb_startSeqOrder, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_startDay, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_startText1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_startMonth, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_startText2, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_startTime, new GridBagConstraints(6, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        this.add(l_end, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        this.add(cb_endSeqOrder, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endDay, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_endText1, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endMonth, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_endText2, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_endTime, new GridBagConstraints(6, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        // Row 3 has weighty 1 and NORTHWEST anchors, so extra height falls below the bias row and
        // the rows above stay at the top; the labels use a top inset of 8 against 5 for the field.
        this.add(l_bias, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 16, 0, 0), 0, 0));
        this.add(tf_bias, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_hour, new GridBagConstraints(2, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
        // This text-less label occupies the same cells as the bias label and field.
        this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
    }

    /**
     * Nothing in this panel changes with the version.
     */
    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so the lookup can run inside
     * field initializers.
     */
    static Class loadClass(String className){
	try{
	    return Class.forName(className);
	}catch(ClassNotFoundException ex){throw new NoClassDefFoundError(ex.getMessage());}
    }

    /**
     * Renders an hour Integer as a short time string; the list items themselves stay Integers.
     */
    private static class TimeRenderer extends DefaultListCellRenderer {
        
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Builds a Date at the given hour and minute 0 on a fixed day, so only the hour
            // affects the text; e.g. 14 renders as the short time format of 14:00.
            Date date = new Date(2004, 1, 1, ((Integer)value).intValue(), 0);
            label.setText(GlobalResources.formatShortTime(date));
            return label;
        }
        
    }

    /**
     * Caches filled on first use by the lazy lookups and shared by all instances; never cleared.
     */
    static Class dstDayClass;
    static Class dstMonthClass;
    static Class dstSeqClass;
    static Class dstConfigDialogModelClass;

}

/*
 * Shows three counters read from the model as a two-column grid of bold captions and plain values
 * inside a titled sub-panel. Each value reads "---" until getFromModel copies the model's counter
 * strings into it. The OK, Refresh and Cancel buttons get localized labels, and edit and refresh
 * go straight to the model. The model class is loaded by name on first use and kept in a static
 * field.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.model.dialog.HslPmStatsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class HslPmStatsDialogContent extends DialogContent {

    DialogBoldLabel l_es = new DialogBoldLabel();
    DialogPlainLabel v_es = new DialogPlainLabel();
    DialogBoldLabel l_ses = new DialogBoldLabel();
    DialogPlainLabel v_ses = new DialogPlainLabel();
    DialogBoldLabel l_uas = new DialogBoldLabel();
    DialogPlainLabel v_uas = new DialogPlainLabel();
    DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    /**
     * The arguments are ignored; construction is the same as with the no-argument constructor.
     */
    public HslPmStatsDialogContent(String[] args) {
	this();
    }
    
    public HslPmStatsDialogContent() {
	// A layout failure is only printed, so construction goes on and the button labels are still
	// set.
	try  {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	setOKButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.OKButton"));	
	setRefreshButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.RefreshButton"));	
	setCancelButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.CancelButton"));	
    }
    
    public boolean performEdit() {
	return model.performEdit();
    }

    public void performRefresh() {
	model.performRefresh();
    }

    /**
     * Each non-null counter string is used as a localization key, not shown as is. A null counter
     * shows the NotAvailable text instead. For example, getSesCounter() returning null gives v_ses
     * that text, while v_es and v_uas still show their own values. The cast throws
     * ClassCastException if the model is of any other type.
     */
    public void getFromModel() {
	// This local shadows the inherited model field for the rest of the method.
	HslPmStatsDialogModel model = (HslPmStatsDialogModel)this.model;
	v_es.setText(
	    model.getEsCounter() == null ?
	    GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable") :
	    GlobalResources.getLocalString(model.getEsCounter()));
	v_ses.setText(
	    model.getSesCounter() == null ?
	    GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable") :
	    GlobalResources.getLocalString(model.getSesCounter()));
	v_uas.setText(
	    model.getUasCounter() == null ?
	    GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable") :
	    GlobalResources.getLocalString(model.getUasCounter()));
    }

    /**
     * Null until the first getModelClass call fills it.
     */
    static Class hslPmStatsDialogModelClass;

    /**
     * The first call loads the class by name and stores it; later calls return the stored Class.
     */
    public Class getModelClass() {
	return hslPmStatsDialogModelClass == null ?
 	hslPmStatsDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.HslPmStatsDialogModel")
	: hslPmStatsDialogModelClass;
    }

    /**
     * Column 0 holds the captions with a 23-pixel left inset, and column 1 holds the values with a
     * 10-pixel inset. Rows 1 and 2 add a 3-pixel top gap. The panel fills cell (0,0) of the
     * content with weight 1.0 both ways.
     */
    private void jbInit() throws Exception{
	this.setLayout(gridBagLayout1);
	stats_panel.setLayout(gridBagLayout1);
	l_es.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.EsCounter"));
	l_ses.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.SesCounter"));
	l_uas.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.UasCounter"));
	// These placeholders stay visible until getFromModel runs.
	v_es.setText("---");
	v_ses.setText("---");
	v_uas.setText("---");
	stats_panel.setTitle(GlobalResources.getLocalString("HslPmStatsDialogContent.StatsPanelTitle"));
	this.add(stats_panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
	// Only v_es has a horizontal weight, so column 1 takes all the extra width and the captions
	// stay pressed to the left.
	stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	stats_panel.add(l_ses, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
	stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
	stats_panel.add(l_uas, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
	stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
	// jLabel1 has no text; its 230-pixel right inset reserves width in row 2 of the content.
	this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
    }

    public boolean disposeAfterEdit() {
	return false;
    }

    public boolean isRefreshEnabled() {
	return true;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * getModelClass needs no throws clause.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw
		new NoClassDefFoundError(e.getMessage());
	}
    }
}

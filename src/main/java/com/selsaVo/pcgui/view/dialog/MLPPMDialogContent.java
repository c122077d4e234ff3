/*
 * Shows three counters (ES, SES, UAS) from an MLPPMDialogModel as localized text in a titled
 * panel. The constructor builds the layout with jbInit, which fills each value with "---", and
 * then sets the OK, refresh and cancel button labels. getFromModel later replaces the placeholders
 * with model values. performEdit and performRefresh hand off to the model. getModelClass resolves
 * the model class by name once and caches it in a static field.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.model.dialog.MLPPMDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLPPMDialogContent extends DialogContent {


	/**
	 * Each counter is a pair: a bold caption in column 0 and a plain value in column 1 of
	 * stats_panel.
	 */
	DialogBoldLabel l_es = new DialogBoldLabel();
	DialogPlainLabel v_es = new DialogPlainLabel();

	DialogBoldLabel l_ses = new DialogBoldLabel();
	DialogPlainLabel v_ses = new DialogPlainLabel();

	DialogBoldLabel l_uas = new DialogBoldLabel();
	DialogPlainLabel v_uas = new DialogPlainLabel();

	DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();

	/**
	 * The same GridBagLayout instance is set on both this and stats_panel in jbInit.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * These labels have no text; jbInit places them with large insets or padding only to give the
	 * grid minimum widths.
	 */
	JLabel jLabel1 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();

	/**
	 * The argument is ignored; construction is the same as the no-arg constructor.
	 */
	public MLPPMDialogContent(String[] arg) {
		this();
	}

	public MLPPMDialogContent() {
		// A failure in jbInit is printed and swallowed, so the button labels below are still set.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.setOKButtonLabel(
							GlobalResources.getLocalString("MLPPMDialogContent.OKButton"));
		this.setRefreshButtonLabel(
								GlobalResources.getLocalString("MLPPMDialogContent.RefreshButton"));
		this.setCancelButtonLabel(
								GlobalResources.getLocalString("MLPPMDialogContent.CancelButton"));
	}

	public boolean performEdit() {
		return model.performEdit();
	}

	public void performRefresh() {
		model.performRefresh();
	}

	/**
	 * Each model value is itself used as a resource key and localized; a null value shows the
	 * localized NotAvailable text instead. Example: getSES() returning null makes v_ses show the
	 * text for "MLPPMDialogContent.NotAvailable".
	 */
	public void getFromModel() {
		// The local variable shadows the inherited field to give typed access; the cast fails with
		// ClassCastException if the model is of another class.
		MLPPMDialogModel model = (MLPPMDialogModel)this.model;
		v_es.setText(model.getES()!=null
					? GlobalResources.getLocalString(model.getES())
					: GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
		v_ses.setText(model.getSES()!=null
					 ? GlobalResources.getLocalString(model.getSES())
					 : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
		v_uas.setText(model.getUAS()!=null
					 ? GlobalResources.getLocalString(model.getUAS())
					 : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
	}

	/**
	 * On the first call the class is looked up by name and stored in the static field; later calls
	 * return the cached value.
	 */
	public Class getModelClass() { return mlppmDialogModelClass!=null ? mlppmDialogModelClass : (mlppmDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.MLPPMDialogModel")); }
	static Class mlppmDialogModelClass;

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		stats_panel.setLayout(gridBagLayout1);
		l_es.setText(GlobalResources.getLocalString("MLPPMDialogContent.EsCounter"));
		l_ses.setText(GlobalResources.getLocalString("MLPPMDialogContent.SesCounter"));
		l_uas.setText(GlobalResources.getLocalString("MLPPMDialogContent.UasCounter"));
		v_es.setText("---");
		v_ses.setText("---");
		v_uas.setText("---");
		stats_panel.setTitle(GlobalResources.getLocalString("MLPPMDialogContent.StatsPanelTitle"));
		// Weights of 1.0 and fill BOTH let stats_panel take all extra space in this container.
		this.add(stats_panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
													  , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// weightx 1.0 gives column 0 the panel's spare width, and the left inset of 23 indents
		// every caption.
		stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
													  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
		stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
													  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Rows 1 and 2 use a top inset of 3 for spacing; the captions there span two columns while
		// their values also sit in column 1 of the same row.
		stats_panel.add(l_ses, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
													  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
		stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
													  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		stats_panel.add(l_uas, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
													  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
		stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
													  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		// The right inset of 210 forces column 0 to be at least 210 pixels wide.
		stats_panel.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
													  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
		// ipadx 290 makes this cell at least the label's minimum width plus 290 pixels, widening
		// column 1.
		stats_panel.add(jLabel4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
													  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 290, 0));
		// Placed in row 2 below stats_panel, its right inset of 210 sets a minimum width for the
		// whole content.
		this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
													  , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
	}

	public boolean disposeAfterEdit() { return false; }

	public boolean isRefreshEnabled() { return true; }

	/**
	 * Wraps Class.forName, translating ClassNotFoundException into
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException notFound) {
			// Only the message is carried over; the ClassNotFoundException is not attached as the
			// cause.
			throw new java.lang.NoClassDefFoundError(notFound.getMessage());
		}
	}
}

/*
 * Builds a grid of labels once in jbInit, with one row per entry of COUNTERS and one column per
 * prefix in COLUMNS, and hides cells instead of removing them. getFromModel decides which columns
 * are visible and fills each visible cell through reflection, calling the model getter named by
 * prefix plus counter. The "HSL" argument only switches the model class; getFromModel reads either
 * model as an ETHStatsDialogModel. performEdit and performRefresh simply delegate to the model.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.model.dialog.ETHStatsDialogModel;
import com.selsaVo.pcgui.model.dialog.HSLStatsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Ethernet counters of a port, or of an HSL when invoked with the argument "HSL". A CPE port also
 * shows its LAN side, its HSL and, where there is one, the integrated ETH port. OK clears the
 * counters and Refresh reads them again; the dialog stays open.
 */
public class ETHStatsDialogContent extends DialogContent {

	/** Counter names: the model getter is "get" + column prefix + name. */
	static final String[] COUNTERS = { "RxFrames", "RxBytes", "RxCrcErrors", "RxAlignErrors",
		"RxUndersizeErrors", "RxOversizeErrors", "RxDiscards", "TxFrames", "TxBytes", "TxErrors",
		"TxDiscards", "Collisions" };
	/** Column prefixes: the port itself, its LAN side, its HSL, the integrated ETH port. */
	static final String[] COLUMNS = { "", "LAN", "HSL", "ETH" };

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel[] l_columns = new DialogBoldLabel[COLUMNS.length];
	/**
	 * The value labels are indexed as [counter][column], matching the grid at (column + 1, counter
	 * + 1).
	 */
	DialogPlainLabel[][] v_counters = new DialogPlainLabel[COUNTERS.length][COLUMNS.length];
	private boolean hsl;

	public ETHStatsDialogContent(String[] args) {
		this();
		// Set after this() has built the layout; only getModelClass reads it.
		hsl = args.length > 0 && args[0].equals("HSL");
	}

	public ETHStatsDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Gives the OK button the clear text.
		labelOK = GlobalResources.getLocalString("ETHStatsDialogContent.ClearButton");
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		for (int j = 0; j < COLUMNS.length; j++) {
			l_columns[j] = new DialogBoldLabel();
			l_columns[j].setText(GlobalResources.getLocalString("ETHStatsDialogContent.Column" + COLUMNS[j]));
			// Headers start at grid column 1 because column 0 holds the counter names.
			this.add(l_columns[j], new GridBagConstraints(j + 1, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		}
		for (int i = 0; i < COUNTERS.length; i++) {
			DialogBoldLabel l_counter = new DialogBoldLabel();
			l_counter.setText(GlobalResources.getLocalString("ETHStatsDialogContent." + COUNTERS[i]));
			this.add(l_counter, new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			for (int j = 0; j < COLUMNS.length; j++) {
				v_counters[i][j] = new DialogPlainLabel();
				this.add(v_counters[i][j], new GridBagConstraints(j + 1, i + 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));
			}
		}
	}

	public Class getModelClass() {
		return hsl ? HSLStatsDialogModel.class : ETHStatsDialogModel.class;
	}

	public void getFromModel() {
		ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
		for (int j = 0; j < COLUMNS.length; j++) {
			// The extra columns belong to CPE ports; the ETH one needs the integrated port.
			boolean shown = j == 0 || model.isCpeStats() && (j < 3 || model.isSupported(SupportItem.ETH_PORTS_50_EFM));
			l_columns[j].setVisible(shown);
			for (int i = 0; i < COUNTERS.length; i++) {
				v_counters[i][j].setVisible(shown);
				if (shown)
					v_counters[i][j].setText(GlobalResources.getLocalString(getCounter(model, COLUMNS[j] + COUNTERS[i])));
			}
		}
	}

	/** Reads one counter through the model getter of that name. */
	private static Object getCounter(ETHStatsDialogModel model, String name) {
		try {
			// For example, prefix "LAN" with "RxFrames" calls getLANRxFrames; the getter must be
			// public on ETHStatsDialogModel, and any failure becomes an InternalSoftwareException.
			return ETHStatsDialogModel.class.getMethod("get" + name).invoke(model);
		}
		catch(Exception e) {
			throw new InternalSoftwareException("failed to read counter " + name + ": " + e);
		}
	}

	public boolean performEdit() {
		return model.performEdit();
	}

	public boolean isRefreshEnabled() {
		return true;
	}

	public void performRefresh() {
		model.performRefresh();
	}

	/**
	 * OK runs performEdit even when nothing was typed, because clearing needs no input.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/** The dialog stays open and shows the cleared counters. */
	public boolean disposeAfterEdit() {
		return false;
	}

	public boolean needWarning() {
		// A warning comes before every clear.
		return true;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("ETHStatsDialogContent.WarnMsg.Clear");
	}
}

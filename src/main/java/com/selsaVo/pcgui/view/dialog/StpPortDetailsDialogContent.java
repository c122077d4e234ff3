/*
 * Builds a two-panel read-only view of one STP port. jbInit lays out the titled config and actual
 * panels, and getFromModel fills each with label/value rows through addRow, numbering the rows per
 * panel. The RSTP-only rows are added only when the model says the port is not plain STP. There is
 * no apply step: the only action is Cancel, and no enable box is offered.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.model.dialog.StpPortDetailsDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;

/**
 * Read-only details of an STP port: its configuration and the actual values reported by the
 * bridge. The edge port and link type exist only under RSTP.
 */
public class StpPortDetailsDialogContent extends InnerDialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogSubGroupPanel p_config = new DialogSubGroupPanel();
	DialogSubGroupPanel p_actual = new DialogSubGroupPanel();

	public StpPortDetailsDialogContent(String[] args) {
		this();
	}

	public StpPortDetailsDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_config.setTitle(GlobalResources.getLocalString("StpPortDetailsDialogContent.ConfigTitle"));
		p_actual.setTitle(GlobalResources.getLocalString("StpPortDetailsDialogContent.ActualTitle"));
		// weightx 1.0 with HORIZONTAL fill stretches both panels to the full width; the 7-pixel
		// top inset on the second panel sets it apart from the first.
		this.add(p_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_actual, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));
	}

	public Class getModelClass() {
		return StpPortDetailsDialogModel.class;
	}

	public void getFromModel() {
		StpPortDetailsDialogModel model = (StpPortDetailsDialogModel)this.model;
		// With RSTP each panel gets two more rows: the config panel has 6 instead of 4, and the
		// actual panel 12 instead of 10.
		boolean rstp = !model.isStp();
		int row = 0;
		addRow(p_config, row++, "SystemType", model.getSystemType());
		addRow(p_config, row++, "StpEnabled", model.getStpEnabled());
		addRow(p_config, row++, "PortPrio", model.getPortPrio());
		addRow(p_config, row++, "PortPathCost", model.getPortPathCost());
		if (rstp) {
			addRow(p_config, row++, "EdgePort", model.getEdgePort());
			addRow(p_config, row++, "LinkType", model.getlinkType());
		}
		// Each panel has its own grid, so numbering starts again at 0.
		row = 0;
		addRow(p_actual, row++, "PortId", model.getActualPortId());
		addRow(p_actual, row++, "State", model.getActualState());
		addRow(p_actual, row++, "Role", model.getActualPortRole());
		addRow(p_actual, row++, "PortPathCost", model.getActualPortPathCost());
		addRow(p_actual, row++, "RootPrio", model.getActualDesignatedRootBridgePrio());
		addRow(p_actual, row++, "RootMAC", model.getActualDesignatedRootBridgeMAC());
		addRow(p_actual, row++, "BridgePrio", model.getActualDesignatedBridgePrio());
		addRow(p_actual, row++, "BridgeMAC", model.getActualDesignatedBridgeMAC());
		addRow(p_actual, row++, "DesignatedPortId", model.getActualDesignatedPortId());
		addRow(p_actual, row++, "PortType", model.getActualPortType());
		if (rstp) {
			addRow(p_actual, row++, "EdgePort", model.getActualEdgePort());
			addRow(p_actual, row++, "LinkType", model.getActualLinkType());
		}
	}

	/** One "label: value" row; texts are shown as they are, other values localized. */
	private static void addRow(DialogSubGroupPanel panel, int row, String key, Object value) {
		DialogBoldLabel label = new DialogBoldLabel();
		label.setText(GlobalResources.getLocalString("StpPortDetailsDialogContent." + key));
		DialogPlainLabel text = new DialogPlainLabel();
		// Only a String is shown as given; any other value, null included, goes to
		// getLocalString(Object).
		text.setText(value instanceof String ? (String)value : GlobalResources.getLocalString(value));
		// The label column keeps its width and the value column takes the spare width (weightx
		// 1.0), with 10 pixels between them.
		panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panel.add(text, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 5), 0, 0));
	}

	/** Nothing to apply: only Cancel closes the dialog. */
	public Action[] getActions() {
		return new Action[] { ControlDialog.CANCEL_ACTION };
	}

	/**
	 * There is no enable check box here, and changeEnabled is empty to match.
	 */
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	public void changeEnabled(Boolean enabled) {
	}
}

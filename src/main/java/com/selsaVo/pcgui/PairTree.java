/*
 * A JTree over a PairTreeModel that uses the model's own selection model in single-selection mode,
 * and draws each node with its formatted tree label and a status icon.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PairTreeModel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of the NE pair. Its nodes are the ConfigScreenModels of a PairTreeModel, each shown with
 * its tree label and an icon for its tree status. Selection goes through the model's own selection
 * model (which refuses inaccessible nodes), one node at a time.
 */
public class PairTree extends JTree {

	public PairTree(PairTreeModel model) {
		super(model);
		// The tree shares the model's selection model instead of keeping its own, so the model's
		// selection rules apply to clicks. Single selection is set after the swap so that it lands
		// on the shared model.
		setSelectionModel(model.getSelectionModel());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setShowsRootHandles(true);
		setCellRenderer(new StatusRenderer());
	}

	/**
	 * Alarmed and maintenance nodes get the alarm table icons; inaccessible nodes are greyed.
	 */
	private static final class StatusRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Every node must be a ConfigScreenModel; any other value throws ClassCastException.
			ConfigScreenModel model = (ConfigScreenModel) value;
			// The superclass gets the formatted label instead of the node, so the model's toString
			// is never shown. It also picks the default icon and colours, which the lines below
			// may override.
			super.getTreeCellRendererComponent(tree, model.getTreeLabelFormat().format(model.getTreeLabelArgs()),
					selected, expanded, leaf, row, hasFocus);
			AgentEntityStatus status = model.getTreeStatus();
			Icon icon = status == AgentEntityStatus.Critical ? UIResources.ICON_ALARM_CR_TABLE
					: status == AgentEntityStatus.Major ? UIResources.ICON_ALARM_MG_TABLE
					: status == AgentEntityStatus.Minor ? UIResources.ICON_ALARM_MN_TABLE
					: status == AgentEntityStatus.Maintenance ? UIResources.ICON_ALARM_MAINTENANCE_TABLE
					: null;
			// Any other status keeps the leaf or folder icon that the superclass chose.
			if (icon != null) {
				setIcon(icon);
			}
			if (status == AgentEntityStatus.Inaccessible) {
				// Set after the superclass call, which sets the foreground again on every call, so
				// the grey of an inaccessible node does not carry over to the next node this
				// shared renderer paints.
				setForeground(UIResources.getColorResource("Tree.Disabled.FG"));
			}
			return this;
		}
	}
}

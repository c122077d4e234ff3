/*
 * Holds the pair tree in a scroll pane under a Back/Forward bar, inside a JRootPane whose glass
 * pane can block input. navigate selects a node in code. updateHistory records a visit, and
 * navigateBack and navigateForward step through the recorded visits by selecting the node again.
 * While such a step selects its node, historyMove makes updateHistory skip recording and only
 * refresh the buttons; this matters only when the selection handling calls updateHistory during
 * navigate.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PairModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * The left-hand panel: the pair tree, whose selection drives the config screen panel, under Back
 * and Forward buttons that walk the history of visited nodes. The buttons send "navigate:back" and
 * "navigate:forward" to the Controller, which listens to every button of this panel.
 */
public class PairTreePanel extends JPanel {

	private PairTree tree;
	private JRootPane root = new JRootPane();
	private JScrollPane treeScroll = new JScrollPane();
	private JPanel p_buttons = new JPanel();
	private DialogButton b_back = new DialogButton();
	private DialogButton b_forward = new DialogButton();

	/** Visited nodes, oldest first; historyIndex is the one shown. */
	private ArrayList history = new ArrayList();
	/**
	 * -1 means the history is empty. Otherwise 0 ≤ historyIndex < history.size().
	 */
	private int historyIndex = -1;
	/** True while Back or Forward selects a node, so that the visit is not recorded again. */
	private boolean historyMove;

	public PairTreePanel(PairModel model) {
		tree = new PairTree(model.getTreeModel());
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Presses on the glass pane beep; setSensitive(false) shows the pane to block the tree.
		root.getGlassPane().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Toolkit.getDefaultToolkit().beep();
			}
		});
		// With the history empty, both buttons start disabled.
		updateButtons();
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
		b_back.setText(GlobalResources.getLocalString("PairTreePanel.Back"));
		b_back.setActionCommand("navigate:back");
		b_forward.setText(GlobalResources.getLocalString("PairTreePanel.Forward"));
		b_forward.setActionCommand("navigate:forward");
		p_buttons.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
		p_buttons.setBackground(UIResources.getColorResource("MenuBar.BG"));
		p_buttons.add(b_back);
		p_buttons.add(b_forward);
		treeScroll.getViewport().add(tree);
		root.getContentPane().add(p_buttons, BorderLayout.NORTH);
		root.getContentPane().add(treeScroll, BorderLayout.CENTER);
		add(root, BorderLayout.CENTER);
	}

	public PairTree getTree() {
		return tree;
	}

	/**
	 * Selects the node, which makes the Controller show its screen. With closeOtherBranches every
	 * expanded branch that does not lead to the node is collapsed. A null model does nothing.
	 */
	public void navigate(ConfigScreenModel model, boolean closeOtherBranches) {
		if (model == null) {
			return;
		}
		// The path is built from the model's own chain of nodes, so it must match the tree's nodes
		// for selection and the descendant test to work.
		TreePath path = new TreePath(model.getPath());
		if (closeOtherBranches) {
			// Rows are walked from the bottom, so collapsing one does not move the rows still to come.
			for (int row = tree.getRowCount(); row-- > 1; ) {
				TreePath p = tree.getPathForRow(row);
				// True when p is the target itself or one of its ancestors, so the branches on the
				// way to the node stay open.
				if (tree.isExpanded(p) && !p.isDescendant(path)) {
					tree.collapsePath(p);
				}
			}
		}
		// scrollPathToVisible also expands the node's ancestors before it scrolls to the node.
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	/**
	 * Records a visit. A visit after going back drops the nodes that were ahead.
	 */
	public void updateHistory(ConfigScreenModel model) {
		// Nothing is recorded during a Back/Forward step, and reselecting the node already shown
		// adds no duplicate. For example, with [A, B, C] at index 0 after two Backs, visiting D
		// removes B and C and leaves [A, D] at index 1.
		if (!historyMove && (historyIndex < 0 || history.get(historyIndex) != model)) {
			while (history.size() > historyIndex + 1) {
				history.remove(history.size() - 1);
			}
			history.add(model);
			historyIndex++;
		}
		// The buttons are updated even when nothing is recorded, which is how a Back/Forward step
		// gets its buttons updated.
		updateButtons();
	}

	public void resetHistory() {
		history.clear();
		historyIndex = -1;
		updateButtons();
	}

	public void navigateBack() {
		move(-1);
	}

	public void navigateForward() {
		move(1);
	}

	/**
	 * Nodes that have left the tree since they were visited are skipped.
	 */
	private void move(int step) {
		// Whether a visited node is still in the tree is judged against the tree model's current
		// root.
		ConfigScreenModel treeRoot = (ConfigScreenModel) tree.getModel().getRoot();
		int i = historyIndex + step;
		// With [A, B, C] at index 2 and B gone from the tree, Back skips B and lands on A at index
		// 0. If no entry in that direction is still in the tree, the method returns with the index
		// unchanged.
		while (i >= 0 && i < history.size() && !treeRoot.isNodeDescendant((ConfigScreenModel) history.get(i))) {
			i += step;
		}
		if (i < 0 || i >= history.size()) {
			return;
		}
		historyIndex = i;
		// The finally clears the flag even when navigate throws; otherwise every later visit would
		// go unrecorded.
		historyMove = true;
		try {
			navigate((ConfigScreenModel) history.get(i), false);
		} finally {
			historyMove = false;
		}
		updateButtons();
	}

	private void updateButtons() {
		// The buttons follow the index alone: at index 0 of three entries, Back is disabled and
		// Forward is enabled.
		b_back.setEnabled(historyIndex > 0);
		b_forward.setEnabled(historyIndex < history.size() - 1);
	}

	public void setSensitive(boolean sensitive) {
		// While visible, the glass pane takes the mouse presses, which beep, so neither the tree
		// nor the buttons get them.
		root.getGlassPane().setVisible(!sensitive);
	}
}

/*
 * Check box with three states, TRUE, FALSE and mixed (null), kept in the selection field next to
 * the Swing model. Mixed shows as a selected box with the mixed icon. The custom model resets the
 * selected icon to checked and updates selection on every model change, so the order of calls in
 * setSelected(Boolean) matters. Enabling and painting depend on supportType through MLSupportUtil.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

public class MultiValueCheckBox extends JCheckBox implements MLSupportable {

	private int supportType = 3;
	int iconWidth = 16;
	int iconHeight = 16;
	static final Icon checked = UIResources.ICON_CHECKBOX_SELECTED;
	private static final Icon unchecked = UIResources.ICON_CHECKBOX_UNSELECTED;
	private static final Icon mixed = UIResources.ICON_CHECKBOX_SELECTED_MULTIPLE;
	Boolean selection = Boolean.FALSE;

	public MultiValueCheckBox() {
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		setIcon(unchecked);
		setSelectedIcon(checked);
		setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
		setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);
		setMargin(new Insets(-3, -2, -3, -2));
		setFocusPainted(false);
		setModel(new JToggleButton.ToggleButtonModel() {
			// Runs for user clicks too: clicking a mixed box deselects the model, turning
			// selection into FALSE.
			public void setSelected(boolean b) {
				setSelectedIcon(checked);
				// keep the mixed state when it is being shown as selected
				if (selection == null && b)
					;
				else
					selection = b ? Boolean.TRUE : Boolean.FALSE;
				super.setSelected(b);
			}
		});
	}

	public Boolean getSelected() {
		return selection;
	}

	public void setSelected(Boolean b) {
		selection = b;
		if (b != null)
			setSelected(b.booleanValue());
		else {
			// The mixed icon must follow setSelected(true), because the model override resets the
			// selected icon to checked; selection was set to null first so the override keeps it.
			setSelected(true);
			setSelectedIcon(mixed);
		}
	}

	public static void main(String[] args) {
		final MultiValueCheckBox box = new MultiValueCheckBox();
		box.setSelected(null);
		box.setText("check");
		JFrame f = new JFrame();
		f.getContentPane().add(box);
		f.setBounds(100, 100, 200, 70);
		f.setVisible(true);
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ev) {
				System.out.println("selected = " + box.getSelected());
			}
		});
	}
	
	public int getSupport() {
		return supportType;
	}
	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	public void paint(Graphics g) {
		// When supportType is 1 the box is not painted at all.
		if (supportType != 1)
			super.paint(g);
	}
	
	public void setEnabled(boolean b) {
		MLSupportUtil.setEnabled(this, supportType, b);
	}
	
	public void doEnable(boolean b) {
		super.setEnabled(b);
	}
}

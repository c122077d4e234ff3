/*
 * A label whose font and colour follow the nearest GroupPanel or SubGroupPanel ancestor: bold
 * inside a GroupPanel, plain inside a SubGroupPanel. The style is resolved in addNotify, when the
 * label joins a displayed hierarchy. Enabling is sent through MLSupportUtil. doEnable shows the
 * disabled state by recolouring, as long as a disabled colour is set.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class FieldLabel extends JLabel 
implements MLSupportable {
	/**
	 * Per instance, unlike the shared static fonts and colours below, so setDisabledForeground
	 * affects only this label.
	 */
	private Color disabledColor = UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG");
	private static Font boldfont      = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
	private static Color boldcolor    = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
	private static Color plaincolor   = UIResources.getColorResource("ObjectArea.FieldLabelPlain.FG");
	private static Font plainfont     = UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT");
	private boolean isBold;
	private boolean isEnabled = true; 
	
	private int supportType = 3;

	public FieldLabel() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public FieldLabel(String text) {
		this();
		setText(text);
	}

	private void jbInit() throws Exception {
		this.setFont(boldfont);
		this.setForeground(boldcolor);
		isBold = true;
		setOpaque(false);
	}
	
	public void setText(String text) {
		// Null or empty text is stored as a single space, so getText never returns an empty
		// string.
		if (text == null || text.length() == 0)
			super.setText(" ");
		else
			super.setText(text);
	}
	
	public void setDisabledForeground(Color c) {
		disabledColor = c;
	}
	
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}
	
	public void addNotify() {
		// Runs before super.addNotify, where getParent is already set, so the style is chosen for
		// the new ancestor chain.
		setFontByParent(this, getParent());
		super.addNotify();
	}
	
	/**
	 * Walks up the parents recursively; the first GroupPanel or SubGroupPanel found decides the
	 * style. If no ancestor is either type, the font and colour are left unchanged.
	 */
	private static void setFontByParent(FieldLabel l, Container parent) {
		if (parent == null)
			return;
		if (parent instanceof GroupPanel) {
			l.setFont(boldfont);
			l.setForeground(l.isEnabled ? boldcolor : l.disabledColor);
			l.isBold = true;
		}
		else if (parent instanceof SubGroupPanel) {
			l.setFont(plainfont);
			l.setForeground(l.isEnabled ? plaincolor : l.disabledColor);
			l.isBold = false;
		}
		else
			setFontByParent(l, parent.getParent());
	}

	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	
	
	public void paint(Graphics g) {
		if (supportType != 1)
			super.paint(g);
	}
	
	public void doEnable(boolean enabled) {
		isEnabled = enabled;
		// With a disabled colour set, only the foreground changes and JLabel's own enabled flag is
		// untouched. Once the colour is set to null, the label uses plain JLabel disabling
		// instead. isEnabled is kept so that a later re-parenting picks the right colour.
		if (disabledColor != null)
			setForeground((enabled) ? ((isBold) ? boldcolor : plaincolor ) : disabledColor);
		else
			super.setEnabled(enabled);
	}
}

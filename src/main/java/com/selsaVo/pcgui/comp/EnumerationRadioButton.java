/*
 * A radio button that carries an ObjectEnumerationType value and is labelled with that value's
 * localized string. Support state and enabling are routed through MLSupportUtil. doEnable is the
 * only path here to the plain JRadioButton enable.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.mlenum.ObjectEnumerationType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JRadioButton;

public class EnumerationRadioButton extends JRadioButton
	implements MLSupportable
	{
	private int supportType = 3;
	
	/**
	 * Null when built with the no-argument constructor.
	 */
	ObjectEnumerationType value;
	
	public EnumerationRadioButton(ObjectEnumerationType value) {
		super(GlobalResources.getLocalString(value));
		this.value = value;
		initUI();
	}

	public EnumerationRadioButton() {
		super();
		initUI();
	}
	
	private void initUI() {
		
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		// The negative insets pull the content tighter than the default margin.
		setMargin(new Insets(-3,-2,-3,-2));
		setFocusPainted(false);
	}
	
	public ObjectEnumerationType getEnumValue() {
		return this.value;
	}
	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	
	public void paint(Graphics g) {
		// With support type 1 nothing at all is painted, so the button is not visible.
		if (supportType != 1)
			super.paint(g);
	}
	
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}
	
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
}

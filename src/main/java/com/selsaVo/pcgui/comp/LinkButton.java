/*
 * A hyperlink-style DynamicButton: no border, no filled area and a hand cursor. Its icon is a
 * one-pixel line as wide as the current text, drawn under the text. Separate enabled and disabled
 * texts are swapped in by setEnabled. refresh replaces the enabled text with
 * readOnlyPermissionText when the containing view's privilege is R.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFrame;

public class LinkButton extends DynamicButton {
	private LinkIcon icon = new LinkIcon();
	
	private String enabledText;
	private String disabledText;

	public LinkButton() {
		// Passing null leaves enabledText and disabledText null, so the first non-null setText
		// fills both.
		this(null);
	}
	
	public LinkButton(String text) {
		super();
		setText(text);
		setVerticalTextPosition(AbstractButton.TOP);
		setHorizontalTextPosition(AbstractButton.CENTER);
		// The negative top and bottom margins pull the text and underline closer to the button's
		// edges.
		setMargin(new Insets(-4,0,-8,0));
		setIcon(icon);
		setForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
		setFont(UIResources.getFontResource("ObjectArea.Link.FONT"));
		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		super.setEnabledOnReadOnly(true);
		setEnabledOnWizardMode(false);
	}
	
	public void setEnabledText(String text) {
		this.enabledText = text;
	}
	
	public void setDisabledText(String text) {
		this.disabledText = text;
	}
	
	public void setText(String text) {
		// Only the first text fills an unset field; later calls change the shown text without
		// touching the stored pair. In main, setText("Link Button") fills both, and
		// setDisabledText then replaces the disabled one.
		if (enabledText == null) this.enabledText = text;
		if (disabledText == null) this.disabledText = text;
		super.setText(text);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Because the stored texts are already non-null, this setText call only changes the shown
		// text.
		setText(enabled ? enabledText : disabledText);
	}

	private class LinkIcon implements Icon {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			// When disabled, the line takes a darker shade of the background instead of the
			// foreground.
			g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
			// With the text placed above the icon, drawing 6 pixels above the icon's y puts the
			// line under the text.
			g.drawLine(x, y - 6, x + getIconWidth(), y - 6);
			g.setColor(oldColor);
		}
		
		private int getFontHieght() {
			return getFontMetrics(getFont()).getHeight();
		}
		
		public int getIconHeight() {
			return 1;
		}
		
		public int getIconWidth() {
			// The width follows the current text, so swapping between the enabled and disabled
			// texts resizes the underline; null text gives width 0.
			return getFontMetrics(getFont()).stringWidth(getText() != null ? getText() : "");
		}
	}
	
	public void refresh() {
		boolean readOnly = this.containingConfigView.getModel().getPrivilege() == UserPrivilege.R;
		// The read-only text stays in enabledText, so it is what setEnabled(true) shows from then
		// on.
		enabledText = readOnly ? readOnlyPermissionText : enabledText;
		super.refresh(); 
	}
	
	
	public static void main(String [] args) {
		final LinkButton b = new LinkButton();
		b.setText("Link Button");
		b.setDisabledText(b.getText() + "(not accessible)");
		
		JFrame f = new JFrame();
		f.getContentPane().add(b);
		f.setBounds(100, 100, 200, 70);
		f.setVisible(true);
		
		
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Click");
				// After the first click the text becomes "Link Button(not accessible)" and the
				// button no longer responds.
				b.setEnabled(false);
			}
		});

	}
	
	
}

/*
 * Shows a text label in link colors with an underline painted by a zero-height icon below the
 * text, and switches between enabled and disabled wording whenever the enabled state changes.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LinkLabel extends ActionLabel {
    
    private UnderlineIcon linkIcon = new UnderlineIcon();
    private String enabledText;
    private String disabledText;
    private Dimension size;
    
    public LinkLabel() {
        setIcon(linkIcon);
        setVerticalTextPosition(SwingConstants.TOP);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
        setDisabledForeground(UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));
        setFont(UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT"));
    }
    
    /**
     * Re-applies the current enabled state so the new wording shows at once if the label is
     * enabled.
     */
    public void setEnabledText(String text) {
        enabledText = text;
        setEnabled(isEnabled());
    }
    
    public void setDisabledText(String text) {
        disabledText = text;
        setEnabled(isEnabled());
    }
    
    /**
     * A null variant for the requested state leaves the current text as it is; e.g. with only
     * enabledText set, disabling keeps the enabled wording.
     */
    public void setEnabled(boolean enabled) {
        setText(enabled ? enabledText != null ? enabledText : getText()
        : disabledText != null ? disabledText : getText());
        super.setEnabled(enabled);
    }
    
    private class UnderlineIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Disabled labels show no underline.
            if(!getIsEnabled())
                return;
            Color oldColor = g.getColor();
            g.setColor(getEnabledForeground());
            g.drawLine(x,y-6,x+getIconWidth(),y-6);
            g.setColor(oldColor);
        }
        
        private int getFontHieght() {
            return LinkLabel.this.getFontMetrics(LinkLabel.this.getFont()).getHeight();
        }
        
        public int getIconHeight() {
            return 0;
        }
        
        /**
         * Width follows the current text, so the underline spans the whole text; null text gives
         * width 0.
         */
        public int getIconWidth() {
            return LinkLabel.this.getFontMetrics(LinkLabel.this.getFont())
                    .stringWidth(LinkLabel.this.getText() != null ? LinkLabel.this.getText() : "");
        }
    }
}

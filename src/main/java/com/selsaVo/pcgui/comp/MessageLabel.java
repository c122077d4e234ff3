/*
 * Multi-line read-only label styled with the message dialog's font and foreground color, which
 * MultiLineLabel applies when the label is added to a displayable hierarchy.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

public class MessageLabel extends MultiLineLabel {
    public MessageLabel() {
        super(null, 0, 0);
    }
    
    public MessageLabel(String text) {
        super(text, 0, 0);
    }
    
    public MessageLabel(int rows, int columns) {
        super(null, rows, columns);
    }
    
    public MessageLabel(String text, int rows, int columns) {
        super(text, rows, columns);
    }
    
    public void setLabelFontAndForeground() {
        setFont(UIResources.getFontResource("MessageDialog.Message.FONT"));
        setForeground(UIResources.getColorResource("MessageDialog.Message.FG"));
    }
}

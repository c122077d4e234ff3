/*
 * A JScrollPane whose scroll bars are Scroll instances that carry a ScrollUI, so the public
 * setters can recolor the thumb, track, arrow buttons and track highlight of both bars at once.
 * JScrollPane calls the two create methods to build its bars. Each setter casts the bar's current
 * UI to ScrollUI, so it relies on those bars and their UIs staying installed.
 */
package com.selsaVo.pcgui.comp;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class CustomScrollPane extends JScrollPane   {
   
    public CustomScrollPane () {
        super();        
        // A plain panel fills the upper right corner where the vertical bar meets the column
        // header.
        this.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER,new JPanel());        
    }
    
    public JScrollBar createHorizontalScrollBar() {
        return new Scroll(this, JScrollBar.HORIZONTAL);
    }

    public JScrollBar createVerticalScrollBar() {
        return new Scroll(this, JScrollBar.VERTICAL);
    }  

	public void setScrollThumbColor (Color c) {
		((ScrollUI)super.getVerticalScrollBar().getUI()).setThumbColor(c);        
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setThumbColor(c);
	}
	
	public void setScrollBackground (Color c) {
		((ScrollUI)super.getVerticalScrollBar().getUI()).setBackground(c);        
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setBackground(c);
	}
	
	public void setScrollArrowButtonsColor (Color c) {
		((ScrollUI)super.getVerticalScrollBar().getUI()).setArrowButtonsBackground(c);        
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setArrowButtonsBackground(c);
	}
	
	public void setScrollTrackHighlightColor (Color c) {
		((ScrollUI)super.getVerticalScrollBar().getUI()).setTrackHighlightColor(c);        
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setTrackHighlightColor(c);
	}

    
    /**
     * Writes the protected color fields of BasicScrollBarUI directly; changes appear on the next
     * repaint, and the arrow buttons exist only once the UI is installed.
     */
    private static class ScrollUI extends BasicScrollBarUI {
        void setBackground(Color bg) {
            trackColor = bg;
        }
        
        void setThumbColor(Color c){
            thumbColor = c;
        }
        
        void setArrowButtonsBackground(Color c) {
            decrButton.setBackground(c);
            incrButton.setBackground(c);
        }
        
        void setTrackHighlightColor(Color c) {
            trackHighlightColor = c;
        }
        
    }    
    
    private final static class Scroll extends JScrollPane.ScrollBar{
        
        Scroll(CustomScrollPane pane, int orientation) {
            // JScrollPane.ScrollBar is an inner class and needs its enclosing pane
            pane.super(orientation);
            this.setUI((ComponentUI) new ScrollUI());
            // Each arrow click or unit scroll moves the view by 15 units.
            this.setUnitIncrement(15);
        }
    }
    
}

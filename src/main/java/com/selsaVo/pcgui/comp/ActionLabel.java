/*
 * A clickable Swing label that behaves like a link: a mouse click asks for focus and, when both
 * the isEnabled field and linkingEnabled are true, fires an ActionEvent to the listeners kept in
 * the inherited listenerList. setEnabled hands the state to MLSupportUtil along with the current
 * supportType. doEnable records a state and swaps the icon, foreground and cursor using the stored
 * enabled or disabled variants, keeping the current value when a variant is null. A FocusHandler
 * adds a dashed border on focus gain when borderPainted is set and clears it on focus loss. paint
 * draws nothing while supportType is 1.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

public class ActionLabel extends JLabel implements MLSupportable {
    
    /**
     * Icons applied by doEnable; a null entry leaves the current icon unchanged for that state.
     */
    private Icon enabledIcon;
    private Icon disabledIcon;
    
    /**
     * Foregrounds applied by doEnable; a null entry keeps whatever foreground is already set.
     */
    private Color enabledFG;
    private Color disabledFG;
    
    /**
     * Single border instance installed by focusPic; it delegates its drawing back to this label's
     * drawBrokenRect.
     */
    private Border border = new DashedBorder(this);
    private boolean borderPainted = false;
    /**
     * Enabled state recorded by doEnable, kept apart from the component's own enabled flag; click
     * firing, tool tips and cursor choice all read this field.
     */
    private boolean isEnabled = true;
    private String actionCommand;
    
    /**
     * Package-visible switch that stops clicks from firing and hides tool tips without changing
     * icons or colors.
     */
    boolean linkingEnabled = true;
    
    /**
     * Passed to MLSupportUtil on each setEnabled and setSupport call; the value 1 also suppresses
     * painting in paint.
     */
    private int supportType = 3;
    
    public ActionLabel(){
        addFocusListener(new FocusHandler(this));
        setRequestFocusEnabled(true);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        
        addMouseListener(
                new MouseAdapter (){
                    public void mouseClicked(MouseEvent e) {
                        // Focus is requested before the enabled check, so a disabled or unlinked
                        // label can still take focus, and its dashed border, on click.
                        requestFocus();
                        if (getIsEnabled() && linkingEnabled) {
                            // Inside the adapter, this is the MouseAdapter, so the label is named
                            // explicitly as the event source.
                            fireActionPerformed(
                                    new ActionEvent(
                                            ActionLabel.this, ActionEvent.ACTION_FIRST, getActionCommand()
                                    )
                            );
                        }
                    }
                }
        );
        
    }
    
    /**
     * Listeners are keyed by the ActionListener Class object, which loadClass resolves once and
     * caches in actionListenerClass; fireActionPerformed and removeActionListener match on the
     * same key.
     */
    public void addActionListener(ActionListener aListener) {
        listenerList.add((actionListenerClass == null) ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) :actionListenerClass, aListener);
    }
    
    public void setActionCommand(String command) {
        actionCommand = command;
    }
    /**
     * Falls back to the label text when no command was set, so the event follows later text
     * changes; text "Details" with no command yields "Details".
     */
    public String getActionCommand() {
        return actionCommand != null ? actionCommand : getText();
    }
    
    public void removeActionListener(ActionListener aListener) {
        listenerList.remove((actionListenerClass == null) ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) :actionListenerClass, aListener);
    }
    
    /**
     * listenerList holds class and listener pairs in one flat array, so the loop walks the pairs
     * from the end in steps of two and notifies the most recently added listener first; pairs with
     * other listener types are skipped.
     */
    final void fireActionPerformed(ActionEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i -= 2) {
            if (listeners[i]==((actionListenerClass == null) ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) :actionListenerClass)) {
                ((ActionListener)listeners[i+1]).actionPerformed(event);
            }
        }
    }
    
    /**
     * Returning null while disabled or unlinked hides the tip but keeps the stored text for when
     * the label is enabled again.
     */
    public String getToolTipText() {
        return (isEnabled && linkingEnabled) ? super.getToolTipText() : null;
    }
    
    /**
     * Acts only on mouse-entered events: it measures a throwaway JToolTip holding the current text
     * and, if the tip shown below the pointer would pass the root pane's bottom, moves it above
     * the pointer; returning null lets Swing choose its default location.
     */
    public Point getToolTipLocation (MouseEvent event) {
        if (event.getID() ==  MouseEvent.MOUSE_ENTERED)
        {
            JToolTip temptip = new JToolTip();
            temptip.setTipText(getToolTipText());
            JRootPane pane = this.getRootPane();
            int cursor_height = 20;
            // getLocationOnScreen needs the root pane and the label to be showing; the two points
            // convert between screen and label coordinates.
            Point p_pane = pane.getLocationOnScreen();
            Point p_label = this.getLocationOnScreen();
            Point p_event = new Point(p_label.x+event.getX(),p_label.y+event.getY());
            
            boolean exceedBottom = ((p_event.y+cursor_height+temptip.getPreferredSize().height > p_pane.y+pane.getHeight()));
            boolean exceedRight = ((p_event.x+temptip.getPreferredSize().width > p_pane.y+pane.getWidth()));
            if (exceedBottom )
            {
                // Label-relative y at which the tip's bottom edge meets the root pane's bottom
                // edge.
                int max_height = p_pane.y-p_label.y+pane.getHeight()-temptip.getPreferredSize().height;
                // With a tip 30 pixels high and the pointer at y=10, the candidate is -20, just
                // above the pointer, unless max_height is lower.
                int y = Math.min(max_height,event.getY()-temptip.getPreferredSize().height);
                int x = event.getX();
                return new Point(x,y);
            }
            else
                return (null);
        }
        else
            return (null);
    }
    
    /**
     * Each icon and color setter reapplies the current enabled state so the new value shows at
     * once.
     */
    public void setEnabledIcon(Icon enabledIcon) {
        this.enabledIcon = enabledIcon;
        setEnabled(getIsEnabled());
    }
    
    public void setDisabledIcon(Icon disabledIcon) {
        this.disabledIcon = disabledIcon;
        setEnabled(getIsEnabled());
    }
    
    public void setEnabledForeground(Color c) {
        enabledFG = c;
        setEnabled(getIsEnabled());
    }
    
    public void setDisabledForeground(Color c) {
        disabledFG = c;
        setEnabled(getIsEnabled());
    }
    
    public Color getEnabledForeground() {
        return enabledFG;
    }
    public Color getDisabledForeground() {
        return disabledFG;
    }
    
    /**
     * Routes the enabled change through MLSupportUtil with supportType instead of changing the
     * component directly.
     */
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }
    
    
    /**
     * The hand cursor needs both linking and the enabled field, the same rule doEnable applies.
     */
    public void setLinkingEnabled(boolean linkingEnabled) {
        this.linkingEnabled = linkingEnabled;
        if(linkingEnabled && isEnabled)
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        else
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    public boolean isLinkingEnabled(){
        return linkingEnabled;
    }
    
    public boolean getIsEnabled() {
        return isEnabled;
    }
    
    public void setBorderPainted(boolean b) {
        borderPainted = b;
    }
    
    public boolean isBorderPainted() {
        return borderPainted;
    }
    
    /**
     * Reads the component's isEnabled, not the isEnabled field returned by getIsEnabled.
     */
    public boolean isFocusTraversable() {
        return isEnabled();
    }
    
    /**
     * Draws dashes three pixels long (drawLine includes both end points), one every 4 pixels along
     * each edge: at x, x+4, x+8 and onward while below x+width, and likewise down the sides.
     */
    private void drawBrokenRect(Graphics g, int x, int y, int width, int height) {
        for(int i=x;i<x+width;i+=4) {
            g.drawLine(i,y,i+2,y);
            g.drawLine(i,y+height-1,i+2,y+height-1);
        }
        for(int i=y;i<y+height;i+=4) {
            g.drawLine(x,i,x,i+2);
            g.drawLine(x+width-1,i,x+width-1,i+2);
        }
    }
    
    /**
     * The dashed border appears only when borderPainted is set; with it off, a focused label keeps
     * no border.
     */
    private void focusPic() {
        setBorder(borderPainted ? border : null);
    }
    
    private void unfocusPic() {
        setBorder(null);
    }
    
    /**
     * Stores the type before handing it to MLSupportUtil so later setEnabled and paint calls use
     * it.
     */
    public void setSupport(int type){
        supportType = type;
        MLSupportUtil.setSupport(this, type);
    }
    
    /**
     * With supportType 1 nothing is drawn, though the label still takes its place in the layout.
     */
    public void paint(Graphics g) {
        if(supportType != 1){
            super.paint(g);
        }
    }
    
    /**
     * Records the state in the field, then picks the icon and foreground from the stored variants
     * for that state and sets the cursor by the same rule as setLinkingEnabled.
     */
    public void doEnable(boolean e){
        isEnabled = e;
        setIcon( e ?
            (enabledIcon != null ? enabledIcon : getIcon()) :
            (disabledIcon != null ? disabledIcon : getIcon()));
        setForeground( e ?
            (enabledFG != null ? enabledFG : getForeground()) :
            (disabledFG != null ? disabledFG : getForeground()));
        setCursor(e && linkingEnabled ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Demo: shows a label with an icon in a frame and prints "action" on each click.
     */
    public static void main(String[] args) {
        ActionLabel l = new ActionLabel();
        l.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
        l.setEnabled(true);
        l.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent e) {
                System.out.println("action");
            }
        });
        JFrame f = new JFrame();
        f.getContentPane().add(l);
        f.setBounds(100,100,200,70);
        f.setVisible(true);
    }
    
    /**
     * Static nested border that holds its label explicitly so it can call the label's private
     * drawBrokenRect.
     */
    private static class DashedBorder extends AbstractBorder {
        
        private final ActionLabel actionLabel;
        
        private DashedBorder(ActionLabel label){
            this.actionLabel = label;
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            actionLabel.drawBrokenRect(g, x, y, width, height);
        }
    }
    
    /**
     * Maps focus gain and loss to focusPic and unfocusPic; the constructor registers one per
     * label.
     */
    static class FocusHandler extends FocusAdapter {
        
        private final ActionLabel actionLabel;
        
        FocusHandler(ActionLabel label){
            this.actionLabel = label;
        }
        
        public void focusGained(FocusEvent e) {
            actionLabel.focusPic();
        }
        
        public void focusLost(FocusEvent e) {
            actionLabel.unfocusPic();
        }
    }
    /**
     * ActionListener Class object, resolved on first use and shared by all labels as the
     * listenerList key.
     */
    static private Class actionListenerClass;
    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers
     * need no try block.
     */
    static Class loadClass(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    
    
}

/*
 * Renders table header cells as labels with a two-color border and, for tables implementing
 * SortableTable, a small triangle showing the column's sort direction. One instance serves every
 * header cell: getTableCellRendererComponent restyles and returns the same label on each call, so
 * text, enabled state and icon must be set per call. Header values added to the support list are
 * drawn disabled; other headers follow the setDisabled flag. The resource setters look up fonts
 * and colors by key and write border colors straight into the shared SpecBorder.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class MLTableHeaderRenderer extends JLabel implements TableCellRenderer {
    
    /**
     * Stacked rectangles narrow from a wide top row to a point below, forming a downward triangle.
     */
    private static final Icon DESCENDING_ICON = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(Color.black);
            g.drawRect(x,y,5,1);
            g.drawRect(x+1,y+1,3,1);
            g.drawRect(x+2,y+2,1,1);
            g.setColor(oldColor);
        }
        
        public int getIconWidth() {
            return 5;
        }
        
        public int getIconHeight() {
            return 3;
        }
    };
    
    
    /**
     * Same rows as the descending icon in reverse vertical order, so the point is on top.
     */
    private static final Icon ASCENDING_ICON = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(Color.black);
            g.drawRect(x,y+2,5,1);
            g.drawRect(x+1,y+1,3,1);
            g.drawRect(x+2,y,1,1);
            g.setColor(oldColor);
        }
        
        public int getIconWidth() {
            return 5;
        }
        
        public int getIconHeight() {
            return 3;
        }
    };
    
    private SpecBorder border;
    private boolean disabled = false;
    /**
     * Header values to render disabled; matched with contains against the cell value, so only
     * values equal to the added names hit.
     */
    private HashSet columnSupportList = new HashSet();
    
    public MLTableHeaderRenderer() {
        setBorder(border = new SpecBorder());
        setOpaque(true);
        // 2 is SwingConstants.LEFT, placing the text to the left of the sort icon.
        super.setHorizontalTextPosition(2);
    }
    
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        
        // One leading space pads the header text away from the border.
        setText(new StringBuffer().append(" ").append(value.toString()).toString());
        // Support-list headers are disabled even when setDisabled(false) is in force.
        if(columnSupportList.contains(value)) {
            setEnabled(false);
        } else {
            setEnabled(!disabled);
        }
        // For other tables the icon is not touched here and keeps whatever was last set.
        if(table instanceof SortableTable) {
            Boolean isAscending = ((SortableTable)table
                    ).getColumnAscending(column);
            // Each branch sets the icon, since the shared label would otherwise carry the previous
            // column's arrow.
            if(isAscending==null) {
                setIcon(null);
            } else if(isAscending.booleanValue()) {
                setIcon(ASCENDING_ICON);
            } else {
                setIcon(DESCENDING_ICON);
            }
        }
        
        return this;
    }
    
    public void addColumnSupportList(String columnName) {
        columnSupportList.add(columnName);
    }
    
    public void removeColumnSupportList(String columnName) {
        columnSupportList.remove(columnName);
    }
    
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    
    public void setFontResource(String r) {
        setFont(UIResources.getFontResource(r));
    }
    
    public void setBGResource(String bg) {
        setBackground(UIResources.getColorResource(bg));
    }
    
    public void setFGResource(String fg) {
        setForeground(UIResources.getColorResource(fg));
    }
    
    public void setInnerBorderColorResource(String ibr) {
        border.innerColor = UIResources.getColorResource(ibr);
    }
    
    public void setOuterBorderColorResource(String obr) {
        border.outerColor = UIResources.getColorResource(obr);
    }
    
    private static final class SpecBorder implements Border {
        private Color innerColor;
        private Color outerColor;
        
        /**
         * Draws an inner rectangle one pixel in from the edge, then outer lines along the bottom
         * and right edges.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Color oldColor = g.getColor();
            g.setColor(innerColor);
            g.drawRect(x+1,y+1,x+width-4,y+height-4);
            g.setColor(outerColor);
            g.drawLine(x,y+ height-1,x+width,y+ height-1);
            g.drawLine(x+ width-1,y,x+ width-1,y+ width);
            g.setColor(oldColor);
        }
        
        public Insets getBorderInsets(Component c) {
            // The larger bottom and right insets leave room for the outer lines drawn there.
            return new Insets(2,2,3,3);
        }
        
        public boolean isBorderOpaque() {
            return false;
        }
    }
}

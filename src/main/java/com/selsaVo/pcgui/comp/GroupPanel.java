/*
 * A transparent GridBagLayout panel topped by a titled header band. SeparationBorder reserves 18
 * pixels at the top and fills that band with the section background. It then right-aligns a
 * gradient icon, draws an underline icon along the band's lower edge, and writes the title. The
 * title colour depends on whether the panel's supportType is 3. FieldLabel switches to its bold
 * style when placed under a GroupPanel.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class GroupPanel extends JPanel 
implements MLSupportable {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	private int supportType = 3;
	
	public GroupPanel() {
		super();
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void jbInit() throws Exception {
		this.setBorder(new SeparationBorder());
		this.setOpaque(false);
		this.setLayout(gridBagLayout1);
	}
	
	public void setTitle(String title) {
		((SeparationBorder) this.getBorder()).setTitle(title);
	}

	public void doEnable(boolean b) {
		super.setEnabled(b);
	}
	
	public void paint(Graphics g) {
		if (supportType != 1)
			super.paint(g);
	}

	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	
	/**
	 * A single border instance shares its static icons and insets with every GroupPanel, while
	 * each panel keeps its own title.
	 */
	private final static class SeparationBorder implements Border {
		private final static Icon    gradient   = UIResources.ICON_SEPARATED_GRADIENT;
		private final static Icon    underline  = UIResources.ICON_SEPARATED_UNDERLINE;
		/**
		 * The 18-pixel top inset is the header band that paintBorder draws into; the sides and
		 * bottom take no space.
		 */
		private final static Insets  insets     = new Insets(18,0,0,0);
		private String title = "Title";
		
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Font oldFont = g.getFont();
			Color oldColor = g.getColor();
			
			g.setColor(UIResources.getColorResource("ObjectArea.Section.BG"));
			// Fills one pixel less than the band in each direction. For example, a 600-wide panel
			// fills 599 by 17 pixels.
			g.fillRect(x, y, width - 1, insets.top 	-1 );
			
			// Right-aligned: with width 600 and a 200-pixel icon, it is drawn at x + 400.
			gradient.paintIcon(c, g, x + width - gradient.getIconWidth(), y);
			
			// Lines up the underline's bottom edge with the gradient's bottom edge.
			underline.paintIcon(c, g, x, y + gradient.getIconHeight() - underline.getIconHeight());
			
			g.setFont(UIResources.getFontResource("ObjectArea.Section.FONT"));
			
			// The cast means this border can only paint on a GroupPanel. Any supportType other
			// than 3 uses the disabled section colour.
			g.setColor(((GroupPanel)c).supportType == 3 ? UIResources.getColorResource("ObjectArea.Section.FG") :	UIResources.getColorResource("ObjectArea.Section.Disabled.FG"));
			
			// The x position is fixed at 9 and ignores the x offset; the baseline sits one ascent
			// below the top, so the text hangs inside the band.
			g.drawString(title, 9, y + g.getFontMetrics().getAscent());

			// Restores the Graphics font and colour so that later painting is unaffected.
			g.setFont(oldFont);
			g.setColor(oldColor);
		}//paintBorder()
		
		public Insets getBorderInsets(Component c) {
			return insets;
		}
		public boolean isBorderOpaque() {
			return true;
		}
		
		void setTitle(String title) {
			this.title = title;
		}
	}//inner class SeparationBorder

	
	public static void main(String [] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new GroupPanel());
		frame.setBounds(100,100,600,150);
		frame.setVisible(true);
	}
}

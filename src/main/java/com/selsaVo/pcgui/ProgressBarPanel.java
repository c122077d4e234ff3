/*
 * Builds a panel with a preferred size of 190 by 33 that holds a progress bar ranged 0 to 100
 * inside a layered border, with colors and fonts taken from UIResources. Callers drive the bar
 * through setProgressValue or through the bar returned by getProgressBar.
 */
package com.selsaVo.pcgui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ProgressBarPanel extends JPanel
{
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel label = new JLabel();
  JProgressBar jProgressBar1 = new JProgressBar();
  Border border_empty_out;
  Border border_bevel;
  Border border_line;
  Border border_empty_in;

  public ProgressBarPanel()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The range is set after jbInit, so 50 fills half the bar.
    getProgressBar().setMinimum(0);
    getProgressBar().setMaximum(100);
  }

  public void setText(String txt) {
    label.setText(txt);
  }

  public JProgressBar getProgressBar() {
    return jProgressBar1;
  }

  public void setProgressValue(int value) {
    // Values outside 0..100 are clamped by the bar's model, so 150 shows as 100 and -5 as 0.
    getProgressBar().setValue(value);
  }

  private void jbInit() throws Exception
  {

    border_line = BorderFactory.createLineBorder(
        UIResources.getColorResource("ProgressBar.Bar.Border.COLOR"), 1);

    // define background color
    setBackground(UIResources.getColorResource("ProgressBar.Label.BG"));

    // create complex border
    border_bevel = BorderFactory.createRaisedBevelBorder();
    border_empty_out = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    border_empty_in = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    // From the outside in: raised bevel, 4 px empty, 1 px line, 3 px empty. Each side therefore
    // loses 8 px plus the bevel, so at most 17 px of the 33 px preferred height are left for the
    // bar.
    Border border_panel = BorderFactory.createCompoundBorder(border_bevel,
        BorderFactory.createCompoundBorder(border_empty_out,
        BorderFactory.createCompoundBorder(border_line, border_empty_in)));

    label.setText("Download");
    label.setForeground(UIResources.getColorResource("ProgressBar.Label.FG"));
    label.setFont(UIResources.getFontResource("ProgressBar.Label.FONT"));

    setLayout(gridBagLayout1);
    // set the border
    setBorder(border_panel);
    // define the preferred size
    setPreferredSize(new Dimension(190, 33));

    // define progressbar colors
    jProgressBar1.setBackground(UIResources.getColorResource("ProgressBar.Bar.BG"));
    jProgressBar1.setForeground(UIResources.getColorResource("ProgressBar.Bar.FG"));
    // define the progressbar border
    jProgressBar1.setBorder(null);

    // The bar fills the panel inside the border in both directions.
    add(jProgressBar1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH
        , new Insets(0, 0, 0, 0), 0, 0));
  }
}

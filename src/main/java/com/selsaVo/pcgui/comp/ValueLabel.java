package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * ValueLabel implements MLSupportable
 */
public class ValueLabel extends JLabel implements MLSupportable {
  /**
   * Locale number format with grouping; for example, 40000 shows as "40,000" in a US locale.
   */
  private static MessageFormat integerFormat = new MessageFormat("{0, number}");
  private int supportType = 3;

  public ValueLabel() {
      setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
      Font font = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
      setFont(font);
  }

  public ValueLabel(String text) {
    this();
    setText(text);
  }

  // don't allow empty or null text; a single space is shown instead
  public void setText(String text) {
    if (text == null || text.length() == 0) {
      super.setText(" ");
    }
    else {
      super.setText(text);
    }
  }

  // null is shown as blank, integers are formatted as numbers
  public void setText(Object value) {
    if (value == null) {
      setText("");
    }
    else if (value instanceof Integer) {
      // Integers get grouped digits; other types use toString.
      setText(integerFormat.format(new Object[] {(Integer) value}));
    }
    else {
      setText(value.toString());
    }
  }

  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  // painting happens only for support type 3
  public void paint(Graphics g) {
    if (supportType == 3) {
      super.paint(g);
    }
  }

  // enabling is delegated to MLSupportUtil
  public void setEnabled(boolean en) {
    // Routed through MLSupportUtil with the current supportType; doEnable is the direct path.
    MLSupportUtil.setEnabled(this, supportType, en);
  }

  /**
   * Sets the JLabel state directly, bypassing MLSupportUtil.
   */
  public void doEnable(boolean en) {
    super.setEnabled(en);
  }

  /**
   * Prints the grouped form of 40000.
   */
  public static void main(String[] args) {
    ValueLabel val = new ValueLabel();
    val.setText(new Integer(40000));
    System.out.println(val.getText());
  }
}

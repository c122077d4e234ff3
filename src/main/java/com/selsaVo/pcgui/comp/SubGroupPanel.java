/*
 * Builds a transparent GridBagLayout panel with a titled line border whose color and font come
 * from UIResources, and ties its painting and enabling to a support type that is also passed to
 * MLSupportUtil.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SubGroupPanel extends JPanel implements MLSupportable {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Default 3 paints normally; only type 1 suppresses painting.
   */
  private int supportType = 3;

  public SubGroupPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    // setTitle and doEnable cast getBorder() to TitledBorder, so this border must stay in place.
    setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"), 1),"Title",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,UIResources.getFontResource("ObjectArea.Group.FONT"),UIResources.getColorResource("ObjectArea.Group.FG")));
    setOpaque(false);
    setLayout(gridBagLayout1);
  }
  /**
   * Pads the title with one space on each side.
   */
  public void setTitle(String title){
    ((TitledBorder)getBorder()).setTitle(" "+title+" ");
  }

  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  // painting is skipped for support type 1
  public void paint(Graphics g) {
    if (supportType != 1) {
      super.paint(g);
    }
  }

  public void doEnable(boolean en) {
    ((TitledBorder)getBorder()).setTitleColor(!en ? Color.gray : UIResources.getColorResource("ObjectArea.Group.FG"));
    super.setEnabled(en);
  }
}

/*
 * Holds the COHSLView given at construction and passes every ActionEvent, unchanged, to its
 * cb_ewl_actionPerformed.
 */
package com.selsaVo.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the EWL checkbox actions to the view's package-private handler.
 */
class COHSLView_cb_ewl_actionAdapter implements ActionListener {
  COHSLView adaptee;

  COHSLView_cb_ewl_actionAdapter(COHSLView adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cb_ewl_actionPerformed(e);
  }
}

/*
 * Forwards action events from the auto-refresh check box to
 * BridgeTracerView.refreshEvery15CheckBox_actionPerformed, through the view reference that the
 * constructor stores.
 */
package com.selsaVo.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeTracerView_refreshEvery15CheckBox_actionAdapter implements ActionListener {
  BridgeTracerView adaptee;

  BridgeTracerView_refreshEvery15CheckBox_actionAdapter(BridgeTracerView adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.refreshEvery15CheckBox_actionPerformed(e);
  }
}

/*
 * Forwards each action event from the filter combo box to CPEListView.filter_actionPerformed,
 * which switches the model's filter.
 */
package com.selsaVo.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CPEListView_filter_actionAdapter implements ActionListener {
  CPEListView adaptee;

  CPEListView_filter_actionAdapter(CPEListView adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.filter_actionPerformed(e);
  }
}

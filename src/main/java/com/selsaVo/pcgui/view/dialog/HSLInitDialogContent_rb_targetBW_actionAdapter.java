/*
 * Forwards each action event unchanged to rb_targetBW_actionPerformed of the HSLInitDialogContent
 * given at construction.
 */
package com.selsaVo.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLInitDialogContent_rb_targetBW_actionAdapter implements ActionListener {
	HSLInitDialogContent adaptee;

	HSLInitDialogContent_rb_targetBW_actionAdapter(HSLInitDialogContent adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.rb_targetBW_actionPerformed(e);
	}
}

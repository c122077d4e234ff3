/*
 * Forwards each action event it receives to ch_tl1Tid_actionPerformed on the
 * SNMPConfigDialogContent given to its constructor.
 */
package com.selsaVo.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SNMPConfigDialogContent_ch_tl1Tid_actionAdapter 
implements ActionListener {
    SNMPConfigDialogContent adaptee;

    SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(SNMPConfigDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.ch_tl1Tid_actionPerformed(e);
    }
}

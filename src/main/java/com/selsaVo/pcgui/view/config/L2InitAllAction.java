/*
 * A Swing action carrying the given label; when fired it calls doInitAll on the L2PrioView passed
 * to its constructor.
 */
package com.selsaVo.pcgui.view.config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class L2InitAllAction extends AbstractAction {
    private final L2PrioView owner;

    L2InitAllAction (L2PrioView view, String label) {
        super(label);
        this.owner = view;
    }

    public void actionPerformed (ActionEvent e) {
        owner.doInitAll();
    }

}

/*
 * A Swing action carrying the given label; when fired it calls doInitAll on the L3PrioView passed
 * to its constructor.
 */
package com.selsaVo.pcgui.view.config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class L3InitAllAction extends AbstractAction {
    private final L3PrioView owner;

    L3InitAllAction (L3PrioView view, String label) {
        super(label);
        this.owner = view;
    }

    public void actionPerformed (ActionEvent e) {
        owner.doInitAll();
    }

}

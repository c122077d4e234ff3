/*
 * Prints the PM view table, which serves as the Printable, after the user confirms the system
 * print dialog.
 */
package com.selsaVo.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;

class PrintAction extends AbstractAction {
   private final PMViewDialogContent content;

    PrintAction(PMViewDialogContent content, String title) {
        super(title);
        this.content = content;
    }

    public void actionPerformed(ActionEvent e) {
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(content.table);
        // Cancelling the dialog prints nothing, and an exception during printing produces no
        // message.
        if(pj.printDialog()){
            try{ pj.print();}
            catch(Exception ex){}
        }

    }
}

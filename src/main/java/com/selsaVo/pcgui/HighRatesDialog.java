/*
 * Shows a modal dialog with one checkbox, preset from the attached element's high-rates system
 * parameter. OK queues an ED SYS command on the TL1 worker that sets the high-rates property from
 * the checkbox, then refreshes the system parameters and closes the dialog. Cancel only closes it.
 */
package com.selsaVo.pcgui;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties210.SystemProperty;
import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HighRatesDialog extends ModalDialog {
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox cb_highRates = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JButton b_ok = new JButton();
  JButton b_cancel = new JButton();

 
  public HighRatesDialog  () 
    {
        // The dialog is owned by the other-package top frame but positioned against the main top
        // frame, so both must be set before construction.
        super( GlobalResources.getComTopFrame(), "High Rates");
        /* Position relative to the top frame */
        this.setLocationRelativeTo(GlobalResources.getTopFrame());
	try  
	  {
	    jbInit();
	    pack();
	  }
	catch(Exception ex) 
	  {
	    ex.printStackTrace();
	  }
	// Needs a pair model with an attached element whose high-rates value is non-null, since the
	// chain is dereferenced without checks.
	cb_highRates.setSelected((GlobalResources.getTopFrame().getPairModel()).getAttached().getSystemParams().getHrates().booleanValue());
    }
  
  void jbInit() throws Exception {
    panel1.setLayout(gridBagLayout1);
    cb_highRates.setText("Enable");
    panel1.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));
    jPanel1.setLayout(gridLayout1);
    b_ok.setText("OK");
    b_ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doOK(e);
      }
    });
    b_cancel.setText("Cancel");
    b_cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doCancel(e);
      }
    });
    gridLayout1.setHgap(4);
    getContentPane().add(panel1);
    panel1.add(cb_highRates,
	       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				      GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
  
    // Grid row 8 with full weights and a southeast anchor pushes the button row to the bottom
    // right under the checkbox.
    panel1.add(jPanel1,
	       new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, 
				      GridBagConstraints.SOUTHEAST,
				      GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(b_ok,null);
    jPanel1.add(b_cancel,null);
  }

  public static final void setDefaults ( boolean developmentMode )
  {
  }

  void doOK(ActionEvent e)
  {
    // The command is built and sent on the TL1 worker, away from the event thread, so the GUI does
    // not block on the element's reply.
    TL1Worker.invokeLater
      (
       new Runnable()
      	 {
           public void run ()
             {
	       MetaLightCommand command =new MetaLightCommand(CommandVerb.ED,
							      CommandModifier.SYS);
	       // BoolYN.valueOf turns the checkbox state into the yes or no value the command carries.
	       command.setProperty(SystemProperty.HRATES,BoolYN.valueOf(cb_highRates.isSelected()));    
	       GlobalResources.getTopFrame().getPairModel().getAttached().getInterface().executeCommand(command.createTL1Command()); 	
             }
      	 }
       );

    /* Refresh the system parameters */

    GlobalResources.getTopFrame().getPairModel().getAttached().getSystemParams().refresh();
 
    dispose();
  }
  
  void doCancel(ActionEvent e)
  {
    dispose();
  }
}

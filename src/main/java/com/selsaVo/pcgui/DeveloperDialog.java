/*
 * A modal dialog that switches diagnostic and connection settings held in static state of other
 * classes: exception printing and saving, log-window buffering and enablement, memory-status
 * logging, keep-alive, TL1 file logging and a TCP pipe flag. The constructor builds the layout in
 * jbInit and then copies each setting's current value into its checkbox. OK writes every checkbox
 * back to its setting and closes; Cancel closes without writing. setDefaults applies a start-up
 * preset without opening the dialog.
 */
package com.selsaVo.pcgui;

import com.actelis.pcgui.LoginDialog;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.tl1.TL1CommunicationInterface;
import com.selsaVo.util.MemoryLogWriter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DeveloperDialog extends ModalDialog {
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox cb_tolog = new JCheckBox();
  JCheckBox cb_tofile = new JCheckBox();
  JCheckBox cb_longbuffer = new JCheckBox();
  JCheckBox cb_memory = new JCheckBox();
  JCheckBox cb_logenabled = new JCheckBox();
  JCheckBox cb_keepalive = new JCheckBox();
  JCheckBox cb_tl1logfile = new JCheckBox();

  JCheckBox cb_tcppipe = new JCheckBox();

  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JButton b_ok = new JButton();
  JButton b_cancel = new JButton();

  public DeveloperDialog()
  {
    super(GlobalResources.getComTopFrame(), "Development Modes");
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    // A failure while building or packing the layout is only printed, and the constructor still
    // goes on to set the checkboxes below.
    try {
        jbInit();
        pack();
    }
    catch(Exception ex) {
        ex.printStackTrace();
    }

    // Each checkbox shows the live value at the moment the dialog opens, so changes made
    // elsewhere, for example by setDefaults, appear when it is reopened.
    cb_tolog.setSelected(ExcHandler.isPrintToLogEnabled());
    cb_tofile.setSelected(ExcHandler.isSaveToLogEnabled());
    cb_longbuffer.setSelected(LogWindow.getInstance().isLongBufferEnabled());
    cb_memory.setSelected(MemoryLogWriter.isMemoryLogEnabled());
    cb_logenabled.setSelected(LogWindow.getInstance().isLogEnabled());
    cb_keepalive.setSelected(MetaLightNE.isKeepAliveEnabled());
    cb_tl1logfile.setSelected(TL1CommunicationInterface.isLogToFileEnabled());
    cb_tcppipe.setSelected(LoginDialog.pipe_enabled);

  }

  /**
   * Lays out the eight checkboxes left-aligned in one column, rows 0 to 7, with the button panel
   * in row 8. Adding a checkbox means moving the button row down.
   */
  void jbInit() throws Exception
  {
    panel1.setLayout(gridBagLayout1);
    cb_tolog.setText("Print Exceptions to Log");
    cb_tofile.setText("Save Exceptions to File");
    cb_longbuffer.setText("Long Log Buffer");
    cb_memory.setText("Print Memory Status");
    cb_logenabled.setText("Log Window Enabled");
    cb_keepalive.setText("Keep Alive Enabled");
    cb_tl1logfile.setText("Write TL1 to File");

    cb_tcppipe.setText("Enable TCP Pipe");

    panel1.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));
    jPanel1.setLayout(gridLayout1);
    b_ok.setText("OK");
    b_ok.addActionListener(new DeveloperDialog_b_ok_actionAdapter(this));
    b_cancel.setText("Cancel");
    b_cancel.addActionListener(new DeveloperDialog_b_cancel_actionAdapter(this));
    // GridLayout's no-argument form uses one row, so OK and Cancel sit side by side with a 4-pixel
    // gap.
    gridLayout1.setHgap(4);
    getContentPane().add(panel1);
    panel1.add(cb_tolog, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tofile, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_longbuffer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_memory, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_logenabled, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_keepalive, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tl1logfile, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    panel1.add(cb_tcppipe, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Only this cell has weight 1.0, so it takes all spare space and anchors the buttons to the
    // bottom-right corner.
    panel1.add(jPanel1, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(b_ok, null);
    jPanel1.add(b_cancel, null);
  }

  /**
   * Exception printing and saving, the long buffer and memory logging follow developmentMode. The
   * log window and keep-alive are always on and TL1 file logging is always off. The TCP pipe flag
   * is left unchanged, so setDefaults(false) still enables the log window.
   */
  public static final void setDefaults(boolean developmentMode )
  {
    ExcHandler.setPrintToLogEnabled(developmentMode);
    ExcHandler.setSaveToLogEnabled(developmentMode);

    LogWindow.getInstance().setLongBufferEnabled(developmentMode);
    LogWindow.getInstance().setLogEnabled(true);
    MemoryLogWriter.setMemoryLogEnabled(developmentMode);
    MetaLightNE.setKeepAliveEnabled(true);
    TL1CommunicationInterface.setLogToFileEnabled(false);
  }


  /**
   * Shows the dialog on its own; if the system look and feel cannot be set, the error is printed
   * and the current look and feel stays.
   */
  public static void main(String[] args)
  {
    try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception exc) {
        exc.printStackTrace();
    }

    new DeveloperDialog().setVisible(true);


  }

  /**
   * Writes each checkbox back to the setting it was read from and then closes. The values are
   * static, so they hold for the whole process, not only for this dialog.
   */
  void doOK(ActionEvent e) {
    ExcHandler.setPrintToLogEnabled(cb_tolog.isSelected());
    ExcHandler.setSaveToLogEnabled(cb_tofile.isSelected());
    LogWindow.getInstance().setLongBufferEnabled(cb_longbuffer.isSelected());
    MemoryLogWriter.setMemoryLogEnabled(cb_memory.isSelected());
    LogWindow.getInstance().setLogEnabled(cb_logenabled.isSelected());
    MetaLightNE.setKeepAliveEnabled(cb_keepalive.isSelected());
    TL1CommunicationInterface.setLogToFileEnabled(cb_tl1logfile.isSelected());
    LoginDialog.pipe_enabled = cb_tcppipe.isSelected();

    dispose();
  }

  void doCancel(ActionEvent e) {
    dispose();
  }
}

/**
 * Forwards the Cancel button's action to doCancel on the dialog it was built with.
 */
class DeveloperDialog_b_cancel_actionAdapter implements java.awt.event.ActionListener {
  DeveloperDialog adaptee;

  DeveloperDialog_b_cancel_actionAdapter(DeveloperDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.doCancel(e);
  }
}

/**
 * Forwards the OK button's action to doOK on the dialog it was built with.
 */
class DeveloperDialog_b_ok_actionAdapter implements java.awt.event.ActionListener {
  DeveloperDialog adaptee;

  DeveloperDialog_b_ok_actionAdapter(DeveloperDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.doOK(e);
  }
}

/*
 * Shows the statistics output of a CPE session. Sending writes "show\n" to an output stream, and a
 * background thread appends whatever arrives on the paired input stream to a read-only text area.
 * One shared instance lives in a static field. showDialog creates it or points it at new streams,
 * starts the reader, clears the log, sends the command and shows the window, in that order, so the
 * reader is running before the reply arrives. Closing sets stopRead, which ends the reader loop,
 * and disposes the window. The instance is kept for the next showDialog.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CPEStatsDialog extends ModalDialog
{
  JPanel panel1 = new JPanel();
  JPanel button_panel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  FieldLabel fieldLabel1 = new FieldLabel();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  FieldLabel fieldLabel2 = new FieldLabel();
  DialogButton b_send = new DialogButton();
  DialogButton b_clear = new DialogButton();
  JTextArea ta_log = new JTextArea();
  DialogButton jButton1 = new DialogButton();
  private InputStream in;
  private OutputStream out;
  private boolean stopRead;
  /**
   * The single shared dialog, reused across showDialog calls, even after it has been disposed.
   */
  private static CPEStatsDialog currentInstance;
  /**
   * The last reader started and the stream it reads; both are kept so startReadingFromInput can
   * reuse a live reader on the same stream.
   */
  private Thread readerThread;
  private InputStream readerIn;
  
  /**
   * The frame, title and modal arguments are not read. The parent frame and the localized title
   * come from GlobalResources.
   */
  public CPEStatsDialog (Frame frame, String title, boolean modal, InputStream in, OutputStream out)
  {
    super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("CPEStatsDialog.Title"));
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      // A layout failure is only printed; the streams are still stored and the dialog is still
      // placed.
      ex.printStackTrace();
    }
    this.in=in;
    this.out = out;
	setLocationRelativeTo(GlobalResources.getTopFrame());
  }
  
  public CPEStatsDialog(InputStream in, OutputStream out)
  {
    this(null, "", false, in, out);
  }
  
  void jbInit() throws Exception
  {
    getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
    setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
    panel1.setLayout(gridBagLayout1);
    b_send.setText(GlobalResources.getLocalString("CPEStatsDialog.ShowButton"));
    b_send.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sendCommand();
      }
    });
    b_clear.setText(GlobalResources.getLocalString("CPEStatsDialog.ClearButton"));
    b_clear.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        clear();
      }
    });
    ta_log.setEditable(false);
    ta_log.setRows(25);
    ta_log.setColumns(80);
    ta_log.setWrapStyleWord(true);
    jButton1.setText(GlobalResources.getLocalString("CPEStatsDialog.CloseButton"));
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        hideDialog();
      }
    });
    panel1.setOpaque(false);
    button_panel.setOpaque(false);
    ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
    ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
    ta_log.setFont(new Font("Courier New", Font.BOLD, 11));
    jScrollPane1.setBackground(ta_log.getBackground());
    jScrollPane1.getViewport().setBackground(ta_log.getBackground());
    getContentPane().add(panel1);
    panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
    panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
    jScrollPane1.getViewport().add(ta_log, null);
    panel1.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
    panel1.add(button_panel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    button_panel.add(b_send, null);
    button_panel.add(b_clear, null);
    button_panel.add(jButton1, null);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  }
  
  private void sendCommand()
  {
    // The CPE session is expected to answer this command on the input stream, where the reader
    // thread picks up the reply.
    String command = "show\n";
    try
    {
      out.write(command.getBytes());
      out.flush();
    }
    catch(IOException ex)
    {
    }
  }
  
  private void clear()
  {
    ta_log.setText(null);
  }
  
  private void hideDialog()
  {
    // Setting the flag first makes the reader loop exit at its next check instead of appending to
    // a disposed window.
    stopRead=true;
    if(currentInstance != null)
    {
      currentInstance.dispose();
    }
  }
  
  /**
   * Each call retargets the shared dialog to the given streams and starts over with an empty log.
   */
  public static CPEStatsDialog showDialog(InputStream in, OutputStream out)
  {
    if(currentInstance == null)
    {
      currentInstance= new CPEStatsDialog(in, out);
    }
    else
    {
      currentInstance.setInputOutput(in, out);
    }
	// The reader starts before the command is sent so the start of the reply is not lost. Clearing
	// happens before sending so old output does not mix with the new.
	currentInstance.startReadingFromInput();
	currentInstance.clear();
	currentInstance.sendCommand();
	currentInstance.setVisible(true);
	return currentInstance;
  }
  
  /**
   * Clearing stopRead lets a new reader run after the dialog was closed. Replacing in also ends an
   * older reader, whose loop requires in to still be its own stream.
   */
  public void setInputOutput(InputStream in, OutputStream out)
  {
    this.in=in;
    this.out=out;
    stopRead = false;
  }
  
  /**
   * Reads up to 4000 bytes at a time on a separate thread. When a read returns 0 bytes, the thread
   * sleeps 10 ms and tries again. The loop ends when stopRead is set, the input is null or
   * replaced, or a read fails. A reader still alive on the same input is reused.
   */
  public void startReadingFromInput()
  {
    if(readerThread != null && readerThread.isAlive() && readerIn == in)
    {
      return;
    }
    // The stream is captured in a final local so the loop can tell when in has been replaced by
    // setInputOutput.
    final InputStream stream = in;
    readerIn = stream;
    Thread t = new Thread(new Runnable()
    {
      public void run()
      {
        byte[] b=new byte[4000];
        int byteRead = 0;
        while(stopRead != true && stream != null && in == stream)
        {
          try
          {
            byteRead = stream.read(b);
          }
          catch(IOException ex)
          {
            break;
          }
          if(byteRead == 0)
          {
            try
            {
              Thread.sleep(10);
            }
            catch(InterruptedException ex1)
            {
            }
            continue;
          }
          // Bytes are decoded with the platform default charset, one buffer at a time.
          String s = new String(b,0,byteRead);
          ta_log.append(s);
          ta_log.repaint();
          // scroll to the bottom once the CPE prompt arrives
          if(jScrollPane1 != null && jScrollPane1.getVerticalScrollBar().isShowing() && s.indexOf("CPE>") != -1)
          {
            // Uses the text area's full height as the view's y position so that the last lines
            // come into view.
            int hight= (int)ta_log.getBounds().getHeight();
            jScrollPane1.getViewport().setViewPosition(new Point(0,hight));
            ta_log.repaint();
          }
        }
      }
    });
    // Recorded so a later call can detect that this reader is still alive on the same stream.
    readerThread = t;
    t.start();
  }
  
  
}
